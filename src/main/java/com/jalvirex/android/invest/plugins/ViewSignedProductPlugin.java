/*
 * Lets the page trigger message 10 on IndexActivity's static handler, ignoring the action and
 * arguments; a thrown exception is passed to the page as an error and the call returns false.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.android.invest.activities.IndexActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ViewSignedProductPlugin extends CordovaPlugin{

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		boolean result=true;
		try {
			// Fails through the catch below if the static handler has not been set.
			IndexActivity.sHandler.sendEmptyMessage(10);
		}catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			result=false;
		}
		return result;
		
	}

}
