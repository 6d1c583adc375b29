/*
 * Stand-in for the ChinaPay (UnionPay) identity-auth SDK (com.chinapay.authplugin.util.Utils; proprietary):
 * the result of the last bank-card authentication, "" until its Initialize screen ends.
 */
package com.chinapay.authplugin.util;

public class Utils {

	private static String packageName;
	private static volatile String payResult = "";

	/** The app that started the authentication. */
	public static void setPackageName(String name) {
		packageName = name;
	}

	public static String getPayResult() {
		return payResult;
	}

	/** Set by the SDK's own screen when it ends, and reset by CPGlobaInfo.init(). */
	public static void setPayResult(String result) {
		payResult = result;
	}
}
