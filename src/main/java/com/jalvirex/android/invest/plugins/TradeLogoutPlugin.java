/*
 * Asks an existing LoginActivity to log out by sending a message with code 1 to its mHandler. When
 * the JSON key isFromH5 equals "true", the message carries that value in a Bundle under
 * "isFromH5"; otherwise an empty message with the same code is sent. If no LoginActivity instance
 * exists, nothing is sent, yet success is still reported.
 */
package com.jalvirex.android.invest.plugins;

import android.os.Bundle;
import android.os.Message;

import com.jalvirex.android.invest.activities.LoginActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易登出
 */
public class TradeLogoutPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray arg1, CallbackContext callbackContext) throws JSONException {
        try {
            JSONObject json = arg1.getJSONObject(0);
            // A missing isFromH5 key gives an empty string, which takes the empty-message branch.
            String isFromH5 = json.optString("isFromH5");
            if (LoginActivity.sActivity != null) {
                if ("true".equals(isFromH5)) {
                    // A full Message is built here, instead of the empty-message shortcut, so that
                    // the Bundle can be attached.
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("isFromH5", isFromH5);
                    msg.setData(b);
                    LoginActivity.sActivity.mHandler.sendMessage(msg);
                } else {
                    LoginActivity.sActivity.mHandler.sendEmptyMessage(1);
                }
            }
            callbackContext.success();
        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
            return false;
        }

        return true;
    }
}
