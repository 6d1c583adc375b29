/*
 * Stand-in for Apache Cordova Android 2.x (org.apache.cordova.api.PluginResult): the status and message a
 * plugin call answers with; the message is kept JSON-encoded, ready for the page.
 */
package org.apache.cordova.api;

import org.json.JSONObject;

public class PluginResult {

	public enum Status {
		NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
		MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
	}

	private final int status;
	private final String encodedMessage;

	public PluginResult(Status status) {
		this(status, status.name());
	}

	public PluginResult(Status status, String message) {
		this.status = status.ordinal();
		this.encodedMessage = JSONObject.quote(message);
	}

	public PluginResult(Status status, JSONObject message) {
		this.status = status.ordinal();
		this.encodedMessage = message.toString();
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return encodedMessage;
	}
}
