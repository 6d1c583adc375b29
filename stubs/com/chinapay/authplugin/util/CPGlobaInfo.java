/*
 * Stand-in for the ChinaPay (UnionPay) identity-auth SDK (com.chinapay.authplugin.util.CPGlobaInfo;
 * proprietary): init() clears the SDK's state, the last result included.
 */
package com.chinapay.authplugin.util;

public class CPGlobaInfo {

	public static void init() {
		Utils.setPayResult("");
	}
}
