/*
 * Hosts the bundled plat page at sBaseUrl in a Cordova DroidGap activity with a black background
 * and splash. It exposes a JavaScriptInterface to page scripts and publishes the live instance
 * through the static sActivity.
 */
package com.jalvirex.android.invest.activities;

import android.content.res.Resources;
import android.os.Bundle;

import com.jalvirex.android.invest.interfaces.JavaScriptInterface;
import com.jalvirex.mobile.account_fz.R;
import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.DroidGap;

public class InofActivity extends DroidGap {

	public static final String sBaseUrl = "file:///android_asset/www/plat/index.html#!/kinbao/business/index.html";
	/**
	 * This is set in onCreate. It is cleared in onDestroy only when it still points to this
	 * instance, so a newer instance created before the old one is destroyed keeps its reference.
	 */
	public static InofActivity sActivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        Resources res = getResources();
        super.init();
        appView.setBackgroundDrawable(res.getDrawable(R.color.black));
        super.setIntegerProperty("backgroundColor", res.getColor(R.color.black));
        super.setIntegerProperty("splashscreen", R.color.black);
        // Page scripts reach the interface object under the name "dataStorage". It is added before
        // loadUrl so the first page load already sees it.
        appView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "dataStorage");
        super.loadUrl(sBaseUrl);
    }

	@Override
	protected void onResume() {
		super.onResume();
    	MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
    	MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		if (sActivity == this) {
			sActivity = null;
		}
		super.onDestroy();
	}

}
