/*
 * Reports app and device details to the engine. Version and name come from the package manager,
 * the model and OS release come from Build constants, and the content view size comes from the
 * engine's main view. Version lookups go through getPackageInfo, which falls back to an empty
 * PackageInfo when the package is not found.
 */
package com.jalvirex.android.app_engine.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.app_engine.interfaces.IAppInfo;

public class AppInfoImpl implements IAppInfo {

    private AppEngine     mEngine;
    private Context mContext = null;

    public AppInfoImpl(AppEngine avatar, Context context) {
        mContext = context;
        mEngine = avatar;
    }

    /**
     * Returns versionCode as text. When the package lookup fails, the fallback PackageInfo makes
     * this "0".
     */
    @Override
    public String getVersion() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo.versionCode + "";
    }

    @Override
    public String getAppName() {
        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        return (String) mContext.getPackageManager().getApplicationLabel(applicationInfo);
    }

    /**
     * Never returns null: NameNotFoundException is swallowed and a default PackageInfo is
     * returned, whose fields hold their default values.
     */
    @Override
    public PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        String packageName = mContext.getPackageName();
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo == null) {
            packageInfo = new PackageInfo();
        }
        return packageInfo;
    }

    @Override
    public String getModel() {
        return android.os.Build.MODEL;
    }

    @Override
    public String getRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    @Override
    public String getSDKVersion() {
        return android.os.Build.VERSION.SDK_INT + "";
    }

    // 10002 is the id of the content view inside the main view
    @Override
    public float getContentViewWidth() {
        // The pixel width is widened to float and is 0 until the view has been laid out.
        // findViewById returns null when the main view holds no view with this id.
        return mEngine.getMainView().findViewById(10002).getWidth();
    }

    @Override
    public float getContentViewHeight() {
        return mEngine.getMainView().findViewById(10002).getHeight();
    }
}
