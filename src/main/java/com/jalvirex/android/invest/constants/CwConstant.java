package com.jalvirex.android.invest.constants;

/**
 * 持仓Activity传递数据时 所用到的常量值
 * 
 */
public class CwConstant {

	/**
	 * 返回的事件响应类型 1表示 无数据异常
	 */
	public static final int NO_DATA = 1;
}
