/*
 * Stand-in for Apache Cordova Android 2.x (org.apache.cordova.api.PluginManager): maps the service names of
 * res/xml/config.xml (<plugins><plugin name="Service" value="plugin class"/></plugins>) to plugin classes,
 * makes each plugin once (cordova and webView set) and runs its execute(action, args, callbackContext) on the
 * calling thread (in a page: the JavaScript bridge thread). Answers go back through the web view.
 */
package org.apache.cordova.api;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class PluginManager {

	private static final String TAG = "PluginManager";

	private final CordovaWebView app;
	private final CordovaInterface ctx;
	private Map<String, String> classes;
	private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

	public PluginManager(CordovaWebView app, CordovaInterface ctx) {
		this.app = app;
		this.ctx = ctx;
	}

	/** Called by the page: args is the JSON array of the call's arguments. */
	@JavascriptInterface
	public void exec(String service, String action, String callbackId, String rawArgs) {
		CordovaPlugin plugin = getPlugin(service);
		if (plugin == null) {
			app.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION), callbackId);
			return;
		}
		CallbackContext callbackContext = new CallbackContext(callbackId, app);
		try {
			if (!plugin.execute(action, new JSONArray(rawArgs), callbackContext)) {
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
			}
		} catch (JSONException e) {
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
		}
	}

	/** Hands the activity's destroy on to every plugin made. */
	public synchronized void onDestroy() {
		for (CordovaPlugin plugin : plugins.values()) {
			plugin.onDestroy();
		}
	}

	/** The plugin named service in config.xml, made on first use; null if none is named or it can't be made. */
	public synchronized CordovaPlugin getPlugin(String service) {
		CordovaPlugin plugin = plugins.get(service);
		if (plugin != null) {
			return plugin;
		}
		String className = services().get(service);
		if (className == null) {
			Log.w(TAG, "no plugin named " + service);
			return null;
		}
		try {
			plugin = (CordovaPlugin) Class.forName(className).newInstance();
		} catch (Throwable e) {
			Log.e(TAG, "can't make " + className, e);
			return null;
		}
		plugin.initialize(ctx, app);
		plugins.put(service, plugin);
		return plugin;
	}

	private Map<String, String> services() {
		if (classes != null) {
			return classes;
		}
		classes = new HashMap<String, String>();
		Activity activity = ctx.getActivity();
		int id = activity.getResources().getIdentifier("config", "xml", activity.getPackageName());
		if (id == 0) {
			Log.e(TAG, "res/xml/config.xml is missing");
			return classes;
		}
		XmlResourceParser xml = activity.getResources().getXml(id);
		try {
			for (int type = xml.getEventType(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
				if (type == XmlPullParser.START_TAG && "plugin".equals(xml.getName())) {
					classes.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "can't read config.xml", e);
		} finally {
			xml.close();
		}
		return classes;
	}
}
