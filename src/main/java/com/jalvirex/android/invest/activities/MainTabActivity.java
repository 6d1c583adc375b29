/*
 * Builds a five-tab TabHost main screen in which each tab hosts its own activity and uses its own
 * inflated indicator layout. The TabHost is kept in a static field. onNewIntent lets a caller
 * switch tabs with an int "tab" extra, or show and hide the tab bar with a "hide" string extra.
 * onTabChanged loads the web page of the "泉友利" and "交易" tabs at most once each per instance, and
 * only while a stored "userInfo" session exists. MobclickAgent is notified on resume and pause.
 */
package com.jalvirex.android.invest.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.jalvirex.android.invest.utils.SessionDataStorageUtil;
import com.jalvirex.mobile.account_fz.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面
 */
public class MainTabActivity extends TabActivity implements TabHost.OnTabChangeListener {
	public static TabHost sTabHost;
	
	/**
	 * Stays false until the trade tab is opened with a session present. After that the page is not
	 * reloaded on later visits.
	 */
	private boolean isTradeLoaded = false;
	
	private boolean isQYLLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		getResources();
		sTabHost = getTabHost();

		TabHost.TabSpec spec;
		Intent intent;
		
		// 我
		intent = new Intent().setClass(this, IndexActivity.class);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.tab_main, null);
		spec = sTabHost.newTabSpec("我").setIndicator(view).setContent(intent);
		sTabHost.addTab(spec);

		// 行情
		Intent intent2 = new Intent().setClass(this, PriceFragmentActivity.class);
		view = inflater.inflate(R.layout.tab_price, null);
		spec = sTabHost.newTabSpec("行情").setIndicator(view).setContent(intent2);
		sTabHost.addTab(spec);

		// 普通交易
		intent = new Intent().setClass(this, TransactionActivity.class);
		view = inflater.inflate(R.layout.tab_transaction, null);
		spec = sTabHost.newTabSpec("交易").setIndicator(view).setContent(intent);
		sTabHost.addTab(spec);

		// 泉友利
		intent = new Intent().setClass(this, InofActivity.class);
		view = inflater.inflate(R.layout.tab_info, null);
		spec = sTabHost.newTabSpec("泉友利").setIndicator(view).setContent(intent);
		sTabHost.addTab(spec);

		// 投顾
		intent = new Intent().setClass(this, InvestActivity.class);
		view = inflater.inflate(R.layout.tab_invest, null);
		spec = sTabHost.newTabSpec("投顾").setIndicator(view).setContent(intent);
		sTabHost.addTab(spec);

		// The listener is registered after the first tab is selected, so this initial selection
		// does not reach onTabChanged.
		sTabHost.setCurrentTab(0);
		sTabHost.setOnTabChangedListener(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// "tab" wins over "hide". A "hide" value other than "true" or "false" is ignored, and a
		// missing tab index defaults to 0.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("tab")) {
				int currentTab = intent.getIntExtra("tab", 0);
				sTabHost.setCurrentTab(currentTab);
			} else if (bundle.containsKey("hide")) {
				String hide = intent.getStringExtra("hide");
				if("true".equals(hide)){
					sTabHost.getTabWidget().setVisibility(View.GONE);
				}else if("false".equals(hide)){
					sTabHost.getTabWidget().setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onTabChanged(String tabId) {

		// 取出账号
		String session = SessionDataStorageUtil.readPreference(this, "userInfo");
		try {
			Log.i("session", String.valueOf(session != null));
		} catch (Exception e) {
			
		}
		
		// 加载泉友利
		if (tabId.equals("泉友利") && session != null) {
			// The tab ids compared here must match the names given to newTabSpec. The flag is set
			// only after a load, so a first visit before login leaves the page to load on a later
			// visit.
			if (!isQYLLoaded) {
				InofActivity.sActivity.loadUrl("file:///android_asset/www/plat/index.html#!/kinbao/business/index.html");				
				isQYLLoaded = true;
			}
		}else 
		// 加载交易页面
		if (tabId.equals("交易") && session != null) {
			if(!isTradeLoaded){
				// Uses TransactionActivity's static instance and base URL, so the trade tab's
				// activity must already have been created.
				TransactionActivity.sActivity.loadUrl(TransactionActivity.sBaseUrl);
				isTradeLoaded = true;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
