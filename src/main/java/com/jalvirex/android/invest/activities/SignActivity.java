/*
 * Shows a Cordova page inside a web view on a black background and reports resume and pause events
 * to Umeng analytics.
 */
package com.jalvirex.android.invest.activities;

import android.content.res.Resources;
import android.os.Bundle;

import com.jalvirex.mobile.account_fz.R;
import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.DroidGap;

public class SignActivity extends DroidGap {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = this.getResources();
        // init() creates appView, so it has to run before the background is set; the colour and
        // splash properties are set before loadUrl starts the page.
        super.init();
        appView.setBackgroundDrawable(res.getDrawable(R.color.black));
        super.setIntegerProperty("backgroundColor",
                res.getColor(R.color.black));
        super.setIntegerProperty("splashscreen", R.color.black);
        super.loadUrl("file:///android_asset/www/plat/index.html#!/invest/investSignFirst.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟分析
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟分析
        MobclickAgent.onPause(this);

    }
}
