/*
 * A Cordova-based screen that loads a local HTML trade login page and exposes a
 * JavaScriptInterface to it as "dataStorage". A one-shot query string stored in the shared cache
 * under TRANSACTION_PARAM is appended to the URL and then cleared, both on create and on every
 * resume.
 */
package com.jalvirex.android.invest.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.interfaces.JavaScriptInterface;
import com.jalvirex.mobile.account_fz.R;

public class TransactionActivity extends CordovaOnJsAlertBug{
    /**
     * Cleared in onDestroy only while it still points at this instance, so a newer instance is not
     * unset.
     */
    public static TransactionActivity sActivity = null;
    public static String sBaseUrl = "file:///android_asset/www/plat/index.html#!/trade/user/login.html";
    private MemberCache mCache = DataCache.getInstance().getCache();
    public TransactionActivity(){

    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        // Tells IndexActivity's handler with code 33; that handler must already exist.
        IndexActivity.sHandler.sendEmptyMessage(33);

        Resources res = getResources();
        super.init();
        appView.setBackgroundDrawable(res.getDrawable(R.color.black));
        super.setIntegerProperty("backgroundColor", res.getColor(R.color.black));
        super.setIntegerProperty("splashscreen", R.color.black);
        appView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "dataStorage");
        // Example: a cached "a=1" loads sBaseUrl + "?a=1", then null is stored, so the onResume
        // that follows does not load the page again.
        if (mCache.getCacheItem("TRANSACTION_PARAM") != null) {
            super.loadUrl(sBaseUrl + "?" + mCache.getStringCacheItem("TRANSACTION_PARAM"));
            mCache.addCacheItem("TRANSACTION_PARAM", null);
        } else {
            super.loadUrl(sBaseUrl);
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// A parameter cached while the screen was paused reloads the page with it on return.
    	if (mCache.getCacheItem("TRANSACTION_PARAM") != null) {
            super.loadUrl(sBaseUrl + "?" + mCache.getStringCacheItem("TRANSACTION_PARAM"));
            Log.i("", "====="+sBaseUrl + "?" + mCache.getStringCacheItem("TRANSACTION_PARAM"));
            mCache.addCacheItem("TRANSACTION_PARAM", null);
        }
    }

    @Override
    protected void onDestroy() {
        if (sActivity == this) {
            sActivity = null;
        }
        super.onDestroy();
    }
}
