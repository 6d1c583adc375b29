/*
 * Finishes the activity that hosts this plugin and reports success; the action and arguments are
 * ignored.
 */
package com.jalvirex.android.invest.plugins;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 关闭当前Activity并返回
 * 
 */

public class ReturnToMainPlugin extends CordovaPlugin{
    
    
    

    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext) throws JSONException {

        try {
            
            this.cordova.getActivity().finish();
            
            // finish() only requests that the activity close, so the success callback is still
            // sent from this same call.
            callbackContext.success();
            
            return true;
        
        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
            return false;
        }
    }

}
