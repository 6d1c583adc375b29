package com.jalvirex.android.app_engine.impl;

import com.jalvirex.android.app_engine.interfaces.IAppControl;

/**
 * The engine's control service as handed to the modules (they only keep it).
 */
public class AppControlImpl implements IAppControl {
}
