/*
 * Stand-in for Apache Cordova Android 2.x (org.apache.cordova.CordovaWebView), which no registry serves: the
 * web view of a DroidGap activity. It owns the plugin manager (also offered to the page as "_cordovaNative",
 * exec(service, action, callbackId, argsJson)); what goes back to the page (sendJavascript, and the plugin
 * results sendPluginResult turns into cordova.callbackFromNative(...) calls) is kept in sentJavascript, in
 * order, and run in the page on the UI thread.
 */
package org.apache.cordova;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cordova.api.PluginManager;
import org.apache.cordova.api.PluginResult;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

public class CordovaWebView extends WebView {

	public PluginManager pluginManager;

	/** Every script sent to the page, oldest first. */
	public final List<String> sentJavascript = Collections.synchronizedList(new ArrayList<String>());

	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public CordovaWebView(Context context) {
		super(context);
		if (context instanceof CordovaInterface) {
			pluginManager = new PluginManager(this, (CordovaInterface) context);
			getSettings().setJavaScriptEnabled(true);
			addJavascriptInterface(pluginManager, "_cordovaNative");
		} else {
			Log.d("CordovaWebView", "the context is no CordovaInterface: no plugins");
		}
	}

	public void sendJavascript(final String statement) {
		sentJavascript.add(statement);
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				evaluateJavascript(statement, null);
			}
		});
	}

	public void sendPluginResult(PluginResult result, String callbackId) {
		int status = result.getStatus();
		boolean success = status == PluginResult.Status.OK.ordinal()
				|| status == PluginResult.Status.NO_RESULT.ordinal();
		sendJavascript("cordova.callbackFromNative('" + callbackId + "'," + success + "," + status + ","
				+ result.getMessage() + ",false);");
	}
}
