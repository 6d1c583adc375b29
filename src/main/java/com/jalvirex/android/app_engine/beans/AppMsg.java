package com.jalvirex.android.app_engine.beans;

import org.json.JSONObject;

/**
 * A message between the engine and its modules: the module it goes to, the message id
 * ("10004" hide, "10005" show, "60001" ...) and an optional JSON body.
 */
public class AppMsg {

	private String moduleName;
	private String msgId;
	private JSONObject message;

	public AppMsg(String moduleName, String sender, String msgId, JSONObject message) {
		this.moduleName = moduleName;
		this.msgId = msgId;
		this.message = message;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getMsgId() {
		return msgId;
	}

	public JSONObject getMessage() {
		return message;
	}
}
