/*
 * Starts AccountActivity and reports success; the arguments are not read.
 */
package com.jalvirex.android.invest.plugins;

import android.content.Intent;

import com.jalvirex.android.invest.activities.AccountActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 进入账户
 */
public class ToAccountPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray arg1,
			CallbackContext callbackContext) throws JSONException {
		try {
			Intent it = new Intent(cordova.getActivity(), AccountActivity.class);
			// The Intent is launched from the grandparent of the Cordova host activity. If either
			// parent is missing, a NullPointerException is thrown and reported as an error.
			cordova.getActivity().getParent().getParent().startActivity(it);
		
			callbackContext.success();
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
		 
		return true;
	}
}
