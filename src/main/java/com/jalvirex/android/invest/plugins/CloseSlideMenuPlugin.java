package com.jalvirex.android.invest.plugins;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.activities.TopActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭左右菜单栏
 */
public class CloseSlideMenuPlugin extends CordovaPlugin {

    /**
     * @param action          The action to execute.
     * @param args            JSONArry of arguments for the plugin.
     * @param callbackContext The callback id used when calling back into JavaScript.
     * @return true if the request was handled, false otherwise.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // {'type': type ,'which_menu': whichMenu}
        try {
            JSONObject obj = args.getJSONObject(0);
            // optString gives "" for a missing key, so an absent type goes to the error branch. An
            // absent which_menu matches no close branch.
            String type = obj.optString("type");
            String whichMenu = obj.optString("which_menu");
            if (Utilities.isEmptyAsString(type)) {
                callbackContext.error("开关标识[type]不能为空，eg: open, close");
            } else {
                if (type.equals("open")) {
                    // The numeric slideState and direction values are passed to sSlideMenu as they
                    // stand: open uses 8 and 3, close all uses 1, left 1, right 2.
                    TopActivity.sSlideMenu.slideState = 8;
                    TopActivity.sSlideMenu.setSlideDirection(3);
                } else if (type.equals("close")) {
                    if ("all".equals(whichMenu)) {
                        TopActivity.sSlideMenu.slideState = 1;
                    } else if (whichMenu.equals("left")) {
                        TopActivity.sSlideMenu.setSlideDirection(1);
                    } else if (whichMenu.equals("right")) {
                        TopActivity.sSlideMenu.setSlideDirection(2);
                    }
                }
                // A type other than open or close still reports success without touching the menu.
                callbackContext.success();
                return true;
            }
        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
        }
        // false is returned both after the empty-type error and after an exception; the error
        // callback has already been sent in each case.
        return false;
    }

}
