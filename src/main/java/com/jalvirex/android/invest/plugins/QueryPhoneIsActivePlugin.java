/*
 * Starts MainActivity's phone binding check with the parent of the current activity, then reports
 * success. It neither reads the arguments nor waits for any result of the check.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.android.invest.activities.MainActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 查询手机是否激活
 * 
 */

public class QueryPhoneIsActivePlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		
		try {
			
			MainActivity.checkPhoneBindStatus(this.cordova.getActivity().getParent());
			callbackContext.success();
			return true;
			
		} catch (Exception e) {
			 callbackContext.error(e.getLocalizedMessage());
			 return false;
		}

	}

}
