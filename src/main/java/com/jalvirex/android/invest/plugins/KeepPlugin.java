/*
 * Stores the web view this plugin belongs to in a public static field each time it is called, so
 * other code can reach that view without holding the plugin.
 */
package com.jalvirex.android.invest.plugins;

import android.util.Log;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 保存插件所在的WebView
 * 
 */

public class KeepPlugin extends CordovaPlugin{
	
	//保存当前的CordovaWebView，供其他地方静态访问
	public static CordovaWebView sWebView; 

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {

		try {
			sWebView = this.webView;
			Log.i("", "KeepPlugin");
			// Returns true without calling the callback, so the page receives no success reply.
			return true;
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
	}
	
	
}
