/*
 * Reports which tab of MainActivity is selected by testing its static check controls in a fixed
 * order and returning the first match as "page". When none is checked, "page" is an empty string.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.android.invest.activities.MainActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前页面
 * 
 */

public class GetCurrentPagePlugin extends CordovaPlugin{
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		
		try {
			String page = "";
			
			// The order of this chain decides the answer: if more than one control were checked,
			// the earliest one here would win.
			if(MainActivity.sMe.isChecked()){
				page = "touch";
				
			}
			
			else if(MainActivity.sJYB.isChecked()){
				page = "kinbao";
			}
			
			else if(MainActivity.sJlr.isChecked()){
				page = "jlr";
			}
			
			else if(MainActivity.rbTransaction.isChecked()){
				page = "trade";
			}
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			
			callbackContext.success(jsonObject);
			return true;
			
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
	}
	

}
