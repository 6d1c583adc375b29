/*
 * Stand-in for Apache Cordova Android 2.x (org.apache.cordova.CordovaArgs): the arguments of a plugin call,
 * a wrapper over the JSON array the page sent. The app calls only getJSONObject(int).
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaArgs {

	private final JSONArray baseArgs;

	public CordovaArgs(JSONArray args) {
		this.baseArgs = args;
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		return baseArgs.getJSONObject(index);
	}
}
