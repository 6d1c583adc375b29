/*
 * Stand-in for Apache Cordova Android 2.x (org.apache.cordova.api.CordovaPlugin): the base of every plugin.
 * The plugin manager sets cordova and webView, then calls execute(action, JSONArray, callback); a plugin that
 * overrides only the CordovaArgs form gets the call handed on to it (as Cordova 2.4+ did).
 */
package org.apache.cordova.api;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class CordovaPlugin {

	public CordovaInterface cordova;
	public CordovaWebView webView;

	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		this.cordova = cordova;
		this.webView = webView;
	}

	/** Returns false for an action the plugin does not know. */
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		return execute(action, new CordovaArgs(args), callbackContext);
	}

	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		return false;
	}

	/** Called when the activity that holds the web view is destroyed. */
	public void onDestroy() {
	}
}
