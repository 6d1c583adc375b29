/*
 * One static check for strings that are missing or hold only whitespace.
 */
package com.jalvirex.mobile.account.base.utils;

/**
 * 字符串工具
 */
public class StringHelper {

	/** null、空串或只含空白时为 true */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
