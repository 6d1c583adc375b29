/*
 * Switches MainTabActivity's tab host to index 3, the fourth tab, and makes IndexActivity load a
 * fixed local page. Both steps run in one Runnable posted through sTabHost, so the tab changes
 * before the page load is requested on the UI thread. The arguments are ignored and no success
 * callback is sent.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.MainTabActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 切换到第四个标签页并打开业务首页
 *
 */
public class ToQYLPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray arg1,
						   CallbackContext callbackContext) throws JSONException {
		try {
			MainTabActivity.sTabHost.post(new Runnable() {
				@Override
				public void run() {
					MainTabActivity.sTabHost.setCurrentTab(3);
					IndexActivity.sActivity.loadUrl("file:///android_asset/www/plat/index.html#!/kinbao/business/index.html");
				}
			});
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
		 
		return true;
	}
}
