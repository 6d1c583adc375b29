/*
 * Marks one of four signing buttons on LoginActivity as applied when a JSON call carries an
 * integer protocol_id. The id picks the button inside a Runnable posted through sBtnCJJY, so the
 * text and the gray background change on the UI thread. Ids 1 to 4 map to sBtnTGFW, sBtnJYB,
 * sBtnCJJY and sBtnJSJY, and other ids change nothing.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.android.invest.activities.LoginActivity;
import com.jalvirex.mobile.account_fz.R;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约成功：将对应按钮置为已申请
 *
 */
public class SignInvestSuccessPlugin extends CordovaPlugin {
	@Override
	public boolean execute(String action, JSONArray arg1, CallbackContext callbackContext) throws JSONException {
		try {
			JSONObject json = arg1.getJSONObject(0);
			// getInt throws when protocol_id is missing or not numeric, which sends the error
			// callback and returns false. The value is final so that the posted Runnable can read
			// it.
			final int protocolId = json.getInt("protocol_id");
			LoginActivity.sBtnCJJY.post(new Runnable() {
				@Override
				public void run() {
					// For example, protocol_id 2 sets sBtnJYB to the applied text and the
					// qy_btn_gray background.
					switch (protocolId){
						case 1:
							LoginActivity.sBtnTGFW.setText("已申请");
							LoginActivity.sBtnTGFW.setBackgroundResource(R.drawable.qy_btn_gray);
							break;
						case 2:
							LoginActivity.sBtnJYB.setText("已申请");
							LoginActivity.sBtnJYB.setBackgroundResource(R.drawable.qy_btn_gray);
							break;
						case 3:
							LoginActivity.sBtnCJJY.setText("已申请");
							LoginActivity.sBtnCJJY.setBackgroundResource(R.drawable.qy_btn_gray);
							break;
						case 4:
							LoginActivity.sBtnJSJY.setText("已申请");
							LoginActivity.sBtnJSJY.setBackgroundResource(R.drawable.qy_btn_gray);
							break;
					}
				}
			});
		} catch (Exception e) {
			callbackContext.error(e.getLocalizedMessage());
			return false;
		}

		return true;
	}
}
