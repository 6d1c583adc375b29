/*
 * Returns the device model and the Android release string from Build as "model" and "release",
 * ignoring the action and arguments. Any exception is reported as an error instead.
 */
package com.jalvirex.android.invest.plugins;

import android.os.Build;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取手机型号和系统版本
 * 
 */
public class GetPhoneInfoPlugin extends CordovaPlugin {

	/**
	 * Uses the CordovaArgs overload of execute, unlike the JSONArray form used by most other
	 * plugins here.
	 */
	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext)
			throws JSONException {
		
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("model", Build.MODEL);
			jsonObject.put("release", Build.VERSION.RELEASE);
			
			callbackContext.success(jsonObject);
			return true;
			
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
	}

}
