/*
 * Asks HttpFactory for a client each call, using the CHARSET value of the system configuration
 * section.
 */
package com.jalvirex.mobile.account.media.callback;

import com.jalvirex.adf.invocation.http.HttpFactory;
import com.jalvirex.adf.tools.ConfigStore;

import org.apache.http.client.HttpClient;

/**
 * 网络请求回调：提供下载用的 HttpClient
 */
public class NetCallBack {

	public HttpClient getHttpClient() {
		return HttpFactory.getHttpClient(ConfigStore.getConfigValue("system", "CHARSET"));
	}
}
