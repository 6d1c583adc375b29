/*
 * A minimal plugin skeleton: it reads the first argument as a JSON object, looks up an optional
 * "param" string and reports success. It fails only when the first argument is missing or not an
 * object.
 */
package com.jalvirex.android.invest.plugins;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板
 * 
 */
public class TemplatePlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray arg1,
			CallbackContext callbackContext) throws JSONException {
		try {
			JSONObject json = arg1.getJSONObject(0);
			json.optString("param");

			callbackContext.success();
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
		return true;
	}
}
