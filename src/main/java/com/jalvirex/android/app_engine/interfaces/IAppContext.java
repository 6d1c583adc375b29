package com.jalvirex.android.app_engine.interfaces;

import android.content.Context;

/**
 * The engine's services, asked for by IID (IID_IAppInfo, IID_IAppControl, ...).
 */
public interface IAppContext {

	Object queryInterface(Context context, String iid);
}
