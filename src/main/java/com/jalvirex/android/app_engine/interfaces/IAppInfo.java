package com.jalvirex.android.app_engine.interfaces;

import android.content.pm.PackageInfo;

/**
 * The app's and the system's facts: version, name, model, release, SDK, and the size of the
 * engine's content view.
 */
public interface IAppInfo {

	String getVersion();

	String getAppName();

	PackageInfo getPackageInfo();

	String getModel();

	String getRelease();

	String getSDKVersion();

	float getContentViewWidth();

	float getContentViewHeight();
}
