/*
 * Hosts the bundled invest page in a Cordova DroidGap activity with a black background and splash,
 * exposing a JavaScriptInterface as "dataStorage". On every resume it reads INVEST_PARAM from the
 * MemberCache. When the value equals NAVIGATE_TO_SIGN, it loads the investSignFirst page instead
 * and then clears the item.
 */
package com.jalvirex.android.invest.activities;

import android.content.res.Resources;
import android.os.Bundle;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.interfaces.JavaScriptInterface;
import com.jalvirex.mobile.account_fz.R;
import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.DroidGap;

public class InvestActivity extends DroidGap {

	/**
	 * This value in the INVEST_PARAM cache item makes onResume switch to the sign page.
	 */
	public static final int NAVIGATE_TO_SIGN = 1;
    /**
     * The cache comes from the DataCache singleton, and INVEST_PARAM is looked up there.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        super.init();
        appView.setBackgroundDrawable(res.getDrawable(R.color.black));
        super.setIntegerProperty("backgroundColor", res.getColor(R.color.black));
        super.setIntegerProperty("splashscreen", R.color.black);
		appView.addJavascriptInterface(
				new JavaScriptInterface(getActivity()),
				"dataStorage");
		super.loadUrl("file:///android_asset/www/plat/index.html#!/invest/index.html");
    }
	@Override
    protected void onResume()
    {
    	super.onResume();
    	MobclickAgent.onResume(this);
    	// The check runs on every resume, including the first one after onCreate. So a 1 stored
    	// before launch replaces the invest index page right away.
    	int data = mCache.getIntegerCacheItem("INVEST_PARAM");

		if (NAVIGATE_TO_SIGN == data) {
			super.loadUrl("file:///android_asset/www/plat/index.html#!/invest/investSignFirst.html");
			// The item is set to null after the redirect, so the 1 it held triggers only this one
			// navigation.
			mCache.addCacheItem("INVEST_PARAM", null);
		}
    }
    @Override
    protected void onPause()
    {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
}
