/*
 * Handles a Cordova call whose first argument is a JSON object with a "state" string. The call
 * changes the side menu's slideState field and the clickability of six bottom-bar views together.
 * "open" sets slideState to 8 and makes the views clickable, and "close" sets it to 1 and makes
 * them unclickable. Any other non-empty value changes nothing but still reports success.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.activities.MainActivity;
import com.jalvirex.android.invest.activities.TopActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置左侧菜单是否可以呼出
 * 
 */
public class SetSlideMenuStatePlugin extends CordovaPlugin {

	/**
	 * The action name is ignored, so every action routed here behaves the same way.
	 */
	@Override
	public boolean execute(String action, JSONArray arg1,
			CallbackContext callbackContext) throws JSONException {
		try {
			JSONObject json = arg1.getJSONObject(0);
			String state = json.optString("state");
			// A missing key gives an empty string from optString, so it lands in this error branch
			// and returns false instead of throwing.
			if (Utilities.isEmptyAsString(state)) {
				callbackContext
						.error("\u5f00\u5173\u6807\u8bc6[state]\u4e0d\u80fd\u4e3a\u7a7a\uff0ceg: open, close");
				return false;
			}

			if ("open".equals(state)) {
				TopActivity.sSlideMenu.slideState = 8;
				// slideState is written at once on the calling thread, but the view changes are
				// queued on the UI thread through sJlr, so they may apply after success has been
				// sent.
				MainActivity.sJlr.post(new Runnable() {
					@Override
					public void run() {
						MainActivity.sJlr.setClickable(true);
						MainActivity.sMe.setClickable(true);
						MainActivity.sPrice.setClickable(true);
						MainActivity.sJYB.setClickable(true);
						MainActivity.rbTransaction.setClickable(true);
						MainActivity.sMore.setClickable(true);
					}
				});
			} else if ("close".equals(state)) {
				TopActivity.sSlideMenu.slideState = 1;
				MainActivity.sJlr.post(new Runnable() {
					@Override
					public void run() {
						MainActivity.sJlr.setClickable(false);
						MainActivity.sMe.setClickable(false);
						MainActivity.sPrice.setClickable(false);
						MainActivity.sJYB.setClickable(false);
						MainActivity.rbTransaction.setClickable(false);
						MainActivity.sMore.setClickable(false);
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
