/*
 * Result callback where result carries one of the codes 0 to 5 declared here and returnMsg an
 * untyped map of returned data.
 */
package com.teldatro.android.price.baseclass;

import java.util.Map;

public interface PriceBasicCallBack {
	
	public static final int OK = 0;

	public static final int SERVER_ERROR = 1;

	public static final int NETWORK_ERROR = 2;

	public static final int USER_NOT_LOGIN = 3;

	public static final int LOGIN_OTHER_PLACE = 4;

	public static final int INTERNAL_ERROR = 5;
	
	
	public void callback(int result, Map returnMsg);

}
