/*
 * Answers every call with success after posting a task to TopActivity's static slide menu view. If
 * that static menu field is null, the post throws and the page gets an error reply instead.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.android.invest.activities.TopActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 打开快捷菜单（当前投递的任务为空操作）
 * 
 */

public class OpenQuickMenuPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		
		try {
			
			TopActivity.sSlideMenu.post(new Runnable() {
				
				@Override
				public void run() {
				}
			});
			
			callbackContext.success();
			return true;
			
		} catch (Exception e) {
			 callbackContext.error(e.getLocalizedMessage());
			 return false;
		}

	}

}
