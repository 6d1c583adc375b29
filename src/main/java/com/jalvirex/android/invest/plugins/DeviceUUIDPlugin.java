/*
 * Answers every call, whatever its action or arguments, with a JSON object whose "UUID" field
 * holds the device identifier from GetUDIDUtil. If anything throws, the page gets an error with
 * the exception message.
 */
package com.jalvirex.android.invest.plugins;

import com.teldatro.android.price.utils.GetUDIDUtil;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备标号
 * 
 */

public class DeviceUUIDPlugin extends CordovaPlugin {
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		
		try {
	
			JSONObject json = new JSONObject();
			json.put("UUID", GetUDIDUtil.getUdid(cordova.getActivity()));
			
			callbackContext.success(json);
			
			return true;
			
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
	}
	

}
