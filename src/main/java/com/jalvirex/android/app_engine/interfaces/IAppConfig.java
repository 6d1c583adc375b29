package com.jalvirex.android.app_engine.interfaces;

/**
 * The app's settings, a value by section (storeKey) and key (innerKey).
 */
public interface IAppConfig {

	String getStrValue(String storeKey, String innerKey);
}
