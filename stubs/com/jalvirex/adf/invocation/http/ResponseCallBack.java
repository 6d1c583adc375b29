/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): the answer of an HTTP
 * request made with a call-back.
 */
package com.jalvirex.adf.invocation.http;

public interface ResponseCallBack {

	/** Status 200: result[0] is the body. */
	void handler(Object[] result);

	/** Another status: result[0] is the body or null. */
	void exception(int statusCode, Object[] result);
}
