/*
 * Copies four balance figures from the page's first argument into text views on the LoginActivity
 * singleton, posting the updates to that activity's UI thread.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.android.invest.activities.LoginActivity;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存登录时刷新右边的资产数据
 * 
 */

public class RefreshRightAssetDataPlugin  extends CordovaPlugin{
    
    
    
    

    @Override
    public boolean execute(String action, CordovaArgs args,
            CallbackContext callbackContext) throws JSONException {
        
        // There is no try/catch here, so a missing field throws JSONException out of execute
        // before any view is touched, rather than sending an error callback.
        JSONObject data = args.getJSONObject(0);
        final String assert_val = data.getString("assert_val");
        final String enable_balance = data.getString("enable_balance");
        final String fetch_balance = data.getString("fetch_balance");
        final String market_val = data.getString("market_val");
        
        // The values are final so the Runnable can capture them. Success is sent once the update
        // is queued, before it runs.
        LoginActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LoginActivity.getInstance().value.setText(assert_val);
                LoginActivity.getInstance().availFunds.setText(enable_balance);
                LoginActivity.getInstance().availAmount.setText(fetch_balance);
                // 持仓市值
                LoginActivity.getInstance().ccszValue
                        .setText(market_val);
            }
            
        });
       
        
        
        callbackContext.success();
        return true;
    }

}
