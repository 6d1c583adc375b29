/*
 * Opens ShareSJActivity with a title, content and url read from a nested JSON array in the first
 * argument, then reports success. The three strings are held in instance fields between parsing
 * and building the Intent.
 */
package com.jalvirex.android.invest.plugins;

import android.content.Intent;

import com.jalvirex.android.invest.activities.ShareSJActivity;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 分享
 */
public class ShareSJPlugin extends CordovaPlugin {

    /**
     * These fields are filled by each execute call and keep their last values on the plugin
     * instance afterwards.
     */
    String title;
    String content;
    String url;

    @Override
    public boolean execute(String action, JSONArray arg1, CallbackContext callbackContext) throws JSONException {
        try {
            // The first argument must itself be an array; for example ["T","C",x,"U"] gives title
            // T, content C and url U, and index 2 is not read.
            JSONArray json = arg1.getJSONArray(0);
            title = json.getString(0);
            content = json.getString(1);
            url = json.getString(3);
        } catch (Exception e) {
            callbackContext.error(e.getMessage());
            // This returns true even after an error, so Cordova still treats the action as
            // handled.
            return true;
        }

        // A parse failure is reported to the caller and the share screen is not opened.
        Intent intent = new Intent(cordova.getActivity(), ShareSJActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("url", url);
        cordova.getActivity().startActivity(intent);
        callbackContext.success();
        return true;
    }
}
