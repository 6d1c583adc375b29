/*
 * Hosts the bundled local page www/m/index.html in a Cordova DroidGap activity, with the
 * nav_font_df colour as the web view background and splash. It reports each resume and pause to
 * MobclickAgent.
 */
package com.jalvirex.android.invest.activities;

import android.content.res.Resources;
import android.os.Bundle;

import com.jalvirex.mobile.account_fz.R;
import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.DroidGap;

public class AccountActivity extends DroidGap {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        // init() creates appView, so it must run before appView and the integer properties are
        // used below.
        super.init();
        appView.setBackgroundDrawable(res.getDrawable(R.color.nav_font_df));
        super.setIntegerProperty("backgroundColor", res.getColor(R.color.nav_font_df));
        super.setIntegerProperty("splashscreen", R.color.nav_font_df);
        super.loadUrl("file:///android_asset/www/m/index.html");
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

}
