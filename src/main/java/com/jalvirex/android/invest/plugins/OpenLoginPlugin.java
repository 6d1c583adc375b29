/*
 * Opens TopActivity's static slide menu by posting the open call to the menu view's thread,
 * whatever the action or arguments.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.android.invest.activities.TopActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 打开登录
 * 
 */

public class OpenLoginPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		
		try {
			
			TopActivity.sSlideMenu.post(new Runnable() {
				
				@Override
				public void run() {
					TopActivity.sSlideMenu.open(true, true);
					
				}
			});
			
			// Success is sent once the task has been posted, before the menu actually opens.
			callbackContext.success();
			return true;
			
		} catch (Exception e) {
			 callbackContext.error(e.getLocalizedMessage());
			 return false;
		}

	}

}
