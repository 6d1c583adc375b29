/*
 * Enables or disables five bottom-menu views of MainActivity from a JSON "enable" value. "true"
 * makes them clickable and "false" makes them unclickable. Any other non-empty value leaves them
 * alone but still reports success. Unlike the slide-menu plugin, it does not touch sMore or any
 * slide state.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.activities.MainActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置是否启用底部菜单
 * 
 */
public class SwitchBottomMenuPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray arg1,
			CallbackContext callbackContext) throws JSONException {
		try {
			JSONObject json = arg1.getJSONObject(0);
			String enable = json.optString("enable");
			// A missing key gives an empty string from optString, so it ends here with an error
			// and false rather than an exception.
			if (Utilities.isEmptyAsString(enable)) {
				callbackContext
						.error("\u662f\u5426\u542f\u7528\u6807\u8bc6[enable]\u4e0d\u80fd\u4e3a\u7a7a\uff0ceg: true, false");
				return false;
			}

			// optString turns a JSON boolean into its text, so both true and "true" match here.
			if ("true".equals(enable)) {
				// The change is posted through sJlr to run on the UI thread, possibly after
				// execute has already sent success and returned true.
				MainActivity.sJlr.post(new Runnable() {
					@Override
					public void run() {
						MainActivity.sJlr.setClickable(true);
						MainActivity.sMe.setClickable(true);
						MainActivity.sPrice.setClickable(true);
						MainActivity.sJYB.setClickable(true);
						MainActivity.rbTransaction.setClickable(true);
					}
				});
			} else if ("false".equals(enable)) {
				MainActivity.sJlr.post(new Runnable() {
					@Override
					public void run() {
						MainActivity.sJlr.setClickable(false);
						MainActivity.sMe.setClickable(false);
						MainActivity.sPrice.setClickable(false);
						MainActivity.sJYB.setClickable(false);
						MainActivity.rbTransaction.setClickable(false);
					}
				});
			}
			callbackContext.success();
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}
		return true;
	}
}
