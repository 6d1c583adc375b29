/*
 * Builds the engine's services on request, choosing the implementation by comparing the IID string
 * against the IID constants. Each call creates a new object, and the context passed in is used by
 * the info, device and disk-cache services.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;

import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IID;

/**
 * The engine's services by IID, each working with the context it is asked with; null for an
 * unknown IID.
 */
public class AppContextImpl implements IAppContext {

	private AppEngine mEngine;

	public AppContextImpl(AppEngine engine) {
		mEngine = engine;
	}

	@Override
	public Object queryInterface(Context context, String iid) {
		// The comparison is called on the constant, so a null iid matches nothing and the method
		// returns null instead of throwing.
		if (IID.IID_IAppInfo.equals(iid)) {
			return new AppInfoImpl(mEngine, context);
		} else if (IID.IID_IAppConfig.equals(iid)) {
			return new AppConfigImpl();
		} else if (IID.IID_IDevice.equals(iid)) {
			return new DeviceImpl(context);
		} else if (IID.IID_IMemCache.equals(iid)) {
			return new MemCacheImpl();
		} else if (IID.IID_ILogger.equals(iid)) {
			return new LoggerImpl();
		} else if (IID.IID_IDiskCache.equals(iid)) {
			return new DiskCacheImpl(context);
		} else if (IID.IID_IAppControl.equals(iid)) {
			return new AppControlImpl();
		}
		return null;
	}
}
