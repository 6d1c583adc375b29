package com.jalvirex.android.app_engine.interfaces;

/**
 * The engine's control service as the modules hold it.
 */
public interface IAppControl {
}
