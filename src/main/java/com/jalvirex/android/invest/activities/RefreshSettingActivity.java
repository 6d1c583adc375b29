/*
 * Lets the user pick one of three refresh intervals, 5, 10 or 30, separately for cellular and
 * Wi-Fi. The choices are kept in the private "setting_info" preferences under
 * "cellular_refresh_time" and "wifi_refresh_time". onCreate opens the preferences, binds the views
 * and listeners, and builds the two tick-icon arrays before restoring the saved state, because
 * initViews indexes those arrays. A tap on a row goes through onClick to a handler that shows only
 * that row's tick and saves the matching value at once, with getTimeByItem and getItemByTime
 * converting between list position and stored value.
 */
package com.jalvirex.android.invest.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvirex.mobile.account_fz.R;

public class RefreshSettingActivity extends Activity implements View.OnClickListener {
    
    private ImageView mIvBack;
    /**
     * Tappable rows, each paired with the tick icon of the same network and value declared below.
     */
    private RelativeLayout mRlCellular5;
    private RelativeLayout mRlCellular10;
    private RelativeLayout mRlCellular30;
    private RelativeLayout mRlWifi5;
    private RelativeLayout mRlWifi10;
    private RelativeLayout mRlWifi30;
    /**
     * Tick icons; the one shown in each group marks the saved value, and the handlers reach them
     * through mIvCellulars and mIvWifis.
     */
    private ImageView mIvCellular5;
    private ImageView mIvCellular10;
    private ImageView mIvCellular30;
    private ImageView mIvWifi5;
    private ImageView mIvWifi10;
    private ImageView mIvWifi30;
    
    private SharedPreferences mPrefs;
    /**
     * One editor obtained in onCreate and reused for every save.
     */
    private SharedPreferences.Editor mEditor;
    
    /**
     * Ordered 5, 10, 30, so an array index equals the item position used by getTimeByItem and
     * getItemByTime.
     */
    private ImageView[] mIvCellulars;
    private ImageView[] mIvWifis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_setting);
        
        // Same file name and mode as the main settings screen, so both screens see the same keys.
        mPrefs = getSharedPreferences("setting_info", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        
        findViews();
        setListeners();
        
        // Must come after findViews, or the arrays would be filled with nulls.
        mIvCellulars = new ImageView[] {
                mIvCellular5,
                mIvCellular10,
                mIvCellular30,
        };
        mIvWifis = new ImageView[] {
                mIvWifi5,
                mIvWifi10,
                mIvWifi30,
        };
        
        // Runs last because it indexes the arrays built just above.
        initViews();
    }

    private void initViews() {
        // A missing key reads as 0, which getItemByTime maps to position 0, so the 5 option is
        // ticked until the user chooses.
        int cellularTime = mPrefs.getInt("cellular_refresh_time", 0);
        int wifiTime = mPrefs.getInt("wifi_refresh_time", 0);
        // Only makes one icon visible per group; nothing is hidden here.
        mIvCellulars[getItemByTime(cellularTime)].setVisibility(View.VISIBLE);
        mIvWifis[getItemByTime(wifiTime)].setVisibility(View.VISIBLE);
    }

    private void findViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRlCellular5 = (RelativeLayout) findViewById(R.id.rl_cellular_5);
        mRlCellular10 = (RelativeLayout) findViewById(R.id.rl_cellular_10);
        mRlCellular30 = (RelativeLayout) findViewById(R.id.rl_cellular_30);
        mRlWifi5 = (RelativeLayout) findViewById(R.id.rl_wifi_5);
        mRlWifi10 = (RelativeLayout) findViewById(R.id.rl_wifi_10);
        mRlWifi30 = (RelativeLayout) findViewById(R.id.rl_wifi_30);
        
        mIvCellular5 = (ImageView) findViewById(R.id.iv_cellular_5);
        mIvCellular10 = (ImageView) findViewById(R.id.iv_cellular_10);
        mIvCellular30 = (ImageView) findViewById(R.id.iv_cellular_30);
        mIvWifi5 = (ImageView) findViewById(R.id.iv_wifi_5);
        mIvWifi10 = (ImageView) findViewById(R.id.iv_wifi_10);
        mIvWifi30 = (ImageView) findViewById(R.id.iv_wifi_30);
    }
    
    private void setListeners() {
        mIvBack.setOnClickListener(this);
        mRlCellular5.setOnClickListener(this);
        mRlCellular10.setOnClickListener(this);
        mRlCellular30.setOnClickListener(this);
        mRlWifi5.setOnClickListener(this);
        mRlWifi10.setOnClickListener(this);
        mRlWifi30.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row passes its position in its group: 0 for 5, 1 for 10 and 2 for 30, matching the
        // array order.
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.rl_cellular_5:
            handleCellularTimeSelection(0);
            break;
        case R.id.rl_cellular_10:
            handleCellularTimeSelection(1);
            break;
        case R.id.rl_cellular_30:
            handleCellularTimeSelection(2);
            break;
        case R.id.rl_wifi_5:
            handleWifiTimeSelection(0);
            break;
        case R.id.rl_wifi_10:
            handleWifiTimeSelection(1);
            break;
        case R.id.rl_wifi_30:
            handleWifiTimeSelection(2);
            break;
        default:
            break;
        }
    }

    /**
     * Hides every tick in the group first so exactly one stays shown, then saves the value for the
     * position, e.g. position 1 stores 10; commit() writes before returning.
     */
    private void handleCellularTimeSelection(int clickedItem) {
        for (ImageView imageView : mIvCellulars) {
            imageView.setVisibility(View.INVISIBLE);
        }
        
        mIvCellulars[clickedItem].setVisibility(View.VISIBLE);
        
        mEditor.putInt("cellular_refresh_time", getTimeByItem(clickedItem));
        mEditor.commit();
    }
    
    /**
     * Same steps as the cellular handler, on the Wi-Fi group and key.
     */
    private void handleWifiTimeSelection(int clickedItem) {
        for (ImageView imageView : mIvWifis) {
            imageView.setVisibility(View.INVISIBLE);
        }
        
        mIvWifis[clickedItem].setVisibility(View.VISIBLE);
        
        mEditor.putInt("wifi_refresh_time", getTimeByItem(clickedItem));
        mEditor.commit();
    }
    
    /**
     * Position to stored value: 0 gives 5, 1 gives 10, and any other position, 2 included, gives
     * 30.
     */
    private int getTimeByItem(int item) {
        int time = 30;
        switch (item) {
        case 0:
            time = 5;
            break;
        case 1:
            time = 10;
            break;
        default:
            break;
        }
        return time;
    }
    
    /**
     * Inverse of getTimeByItem: 10 gives 1, 30 gives 2, and any other value, 5 or the default 0
     * included, gives 0, so the result is always a valid array index.
     */
    private int getItemByTime(int time) {
        int index = 0;
        switch (time) {
        case 10:
            index = 1;
            break;
        case 30:
            index = 2;
            break;
        default:
            break;
        }
        return index;
    }

}
