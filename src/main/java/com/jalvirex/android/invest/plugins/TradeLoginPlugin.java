/*
 * Starts a trade login requested from web content. It sets LoginActivity.sLoginType to 5 and
 * stores the incoming JSON in the shared DataCache under "H5_LOGIN_PARAM". When a LoginActivity
 * instance exists, it runs doLoginTrade with the same JSON on that activity's UI thread.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.android.invest.activities.LoginActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeLoginPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray arg1, CallbackContext callbackContext) throws JSONException {
        try {
            // The object is final because the Runnable below passes it to doLoginTrade.
            final JSONObject json = arg1.getJSONObject(0);
            LoginActivity.sLoginType = 5;
            DataCache.getInstance().getCache().addCacheItem("H5_LOGIN_PARAM", json);
            // When sActivity is null, only the login type and the cache entry are updated, and
            // success is still sent.
            if (LoginActivity.sActivity != null) {
                LoginActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginActivity.sActivity.doLoginTrade(json);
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
