/*
 * Selects a bottom tab of MainActivity from a JSON "page" key. "touch", "trade", "kinbao", "jlr"
 * and "hq" map to sMe, rbTransaction, sJYB, sJlr and sPrice. Before checking the chosen view, the
 * code sets the shared static flag MainActivity.sJustSetChecked to true. A tab that is already
 * checked, or an unknown page name, leaves both the views and the flag unchanged.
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
 * 标签页切换
 */
public class SwitchPagePlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray arg1, CallbackContext callbackContext) throws JSONException {
        String page;
        try {
            JSONObject json = arg1.getJSONObject(0);
            page = json.optString("page");
            // An empty or missing page is reported as an error and returns false before anything
            // is posted.
            if (Utilities.isEmptyAsString(page)) {
                callbackContext.error("页面标识[page]不能为空");
                return false;
            }

            // The isChecked test and the setChecked call both run later on the UI thread, posted
            // through sMe, so the test sees the state at that moment rather than when execute was
            // called.
            MainActivity.sMe.post(new Runnable() {
                @Override
                public void run() {
                    // For example, page "trade" with rbTransaction unchecked sets the flag and
                    // checks it; if it is already checked, nothing happens and the flag keeps its
                    // previous value.
                    if (page.equals("touch") && !MainActivity.sMe.isChecked()) {
                        MainActivity.sJustSetChecked = true;
                        MainActivity.sMe.setChecked(true);
                    } else if (page.equals("trade") && !MainActivity.rbTransaction.isChecked()) {
                        MainActivity.sJustSetChecked = true;
                        MainActivity.rbTransaction.setChecked(true);
                    } else if (page.equals("kinbao") && !MainActivity.sJYB.isChecked()) {
                        MainActivity.sJustSetChecked = true;
                        MainActivity.sJYB.setChecked(true);
                    } else if (page.equals("jlr") && !MainActivity.sJlr.isChecked()) {
                        MainActivity.sJustSetChecked = true;
                        MainActivity.sJlr.setChecked(true);
                    } else if (page.equals("hq") && !MainActivity.sPrice.isChecked()) {
                        MainActivity.sJustSetChecked = true;
                        MainActivity.sPrice.setChecked(true);
                    }
                }
            });

        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
            return false;
        }
        // On this path no success message is sent; only the empty-page and exception paths call
        // back.
        return true;
    }
}
