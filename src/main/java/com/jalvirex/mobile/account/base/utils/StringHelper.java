package com.jalvirex.mobile.account.base.utils;

/**
 * String checks of the account-opening plug-ins.
 */
public class StringHelper {

	/**
	 * true for null, "" or only blanks.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
