/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): makes the Apache HTTP
 * client of HttpRequest.
 */
package com.jalvirex.adf.invocation.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpFactory {

	/** A DefaultHttpClient (10 s to connect, 30 s to read) whose content charset is charset. */
	public static HttpClient getHttpClient(String charset) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpProtocolParams.setContentCharset(params, charset);
		return new DefaultHttpClient(new PoolingClientConnectionManager(), params);
	}
}
