/*
 * Saves the user id and the longest and shortest times from JavaScript through PrefenceService,
 * then opens ShareprefTestActivity with the same three values and reports success. It also
 * implements SchedulerCallBack, whose handler sends the result field through the webview stored by
 * the latest execute call.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.content.Context;
import android.content.Intent;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.mobile.account.activitys.ShareprefTestActivity;
import com.jalvirex.mobile.account.tools.PrefenceService;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class SharePrefencePilugin extends CordovaPlugin implements CallBack.SchedulerCallBack {
    public static CordovaWebView sWebView = null;
    private Context context;
    private PluginResult result;
    private StringBuilder sb;
    private PrefenceService prefenceService;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        // Set before the try, so even a call that fails below replaces the static webview used by
        // handler.
        sWebView = webView;

        try {
            context = cordova.getActivity().getApplicationContext();
            prefenceService = new PrefenceService(context);

            // getString throws JSONException when a key is absent; the catch turns that into an
            // error callback and a false return, and nothing is saved.
            String userId = args.getJSONObject(0).getString("user_id");
            String longesTime = args.getJSONObject(0).getString("longestTime");
            String shortestTime = args.getJSONObject(0).getString("shortestTime");
            // Read before save, so sb holds the stored data as it was before this call's values
            // were written.
            sb = prefenceService.getData();
            prefenceService.save(userId, longesTime, shortestTime);
            Intent intent = new Intent(cordova.getActivity(), ShareprefTestActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("longestTime", longesTime);
            intent.putExtra("shortestTime", shortestTime);
            cordova.getActivity().startActivity(intent);
            callbackContext.success();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.getLocalizedMessage());
        }
        return false;
    }


    @Override
    public void handler(MessageAction messageAction) {
        // Needs execute to have run at least once, since sWebView is null until then. The result
        // is sent with an empty string as its callback id.
        sWebView.sendPluginResult(result, "");

    }

}
