/*
 * Reports success for any action and any arguments without doing anything else. The catch branch
 * runs only if the success callback itself throws.
 */
package com.jalvirex.android.invest.plugins;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索股票
 * 
 */
public class ToSearchStockPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray arg1, CallbackContext callbackContext) throws JSONException {
        try {
            callbackContext.success();
        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
            return false;
        }
        return true;
    }
}
