/*
 * String keys that AppContextImpl.queryInterface compares with equals to choose which service
 * object to build. Each value is the simple name of its interface.
 */
package com.jalvirex.android.app_engine.interfaces;

/**
 * Names of the services IAppContext.queryInterface gives.
 */
public class IID {

	public static final String IID_IAppConfig = "IAppConfig";
	public static final String IID_IAppInfo = "IAppInfo";
	public static final String IID_IDevice = "IDevice";
	public static final String IID_IMemCache = "IMemCache";
	public static final String IID_ILogger = "ILogger";
	public static final String IID_IDiskCache = "IDiskCache";
	public static final String IID_IAppControl = "IAppControl";
}
