/*
 * Three spellings of the function-number field name; FUNC_NO and FUNC_NO_ZX differ only in letter
 * case.
 */
package com.jalvirex.android.invest.constants;

public class Function {

	/**
	 * 功能号字段名
	 */
	public static final String FUNC_ID = "funcid";

	/**
	 * 功能号字段名
	 */
	public static final String FUNC_NO = "funcno";

	/**
	 * 功能号字段名称
	 */
	public static final String FUNC_NO_ZX = "funcNo";

}
