/*
 * Shows or hides MainActivity's static menu bar according to the "visible" field of the first
 * argument. The change is posted to the bar's own thread rather than applied directly.
 */
package com.jalvirex.android.invest.plugins;

import android.view.View;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.activities.MainActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 隐藏菜单 
 * 
 */

public class HideMenuPlugin extends CordovaPlugin{
	
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		
		try {
			String visible = args.getJSONObject(0).optString("visible");
			if(Utilities.isEmptyAsString(visible)){
				callbackContext.error("是否显示标识[visible]不能为空，eg: true, false");
				return false;
			}
			// Only the exact string "true" shows the bar. Any other non-empty value, such as
			// "false" or "yes", hides it with GONE, which also removes its layout space.
			if("true".equals(visible)){
				MainActivity.sMenuBar.post(new Runnable() {
					
					@Override
					public void run() {
						MainActivity.sMenuBar.setVisibility(View.VISIBLE);
						
					}
				});
				
			}else{
				MainActivity.sMenuBar.post(new Runnable() {
					
					@Override
					public void run() {
						MainActivity.sMenuBar.setVisibility(View.GONE);
						
					}
				});
			}
			
			// Success is reported as soon as the change is posted, before it actually runs.
			callbackContext.success();
			return true;
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
		
	}

}
