/*
 * Screen-name strings used as markers for passed data; matching is by string value, not by
 * constant name.
 */
package com.jalvirex.android.invest.constants;

//用于传递过来的数据标识
public class ActivityConstant {
	public static final String STOCKACTIVITY = "StockaAtivity";
	public static final String STOCKDETAILSACTIVITY = "StockDetailsActivity";
	public static final String TIMESHARGINGPLANACTIVITY = "BigStockChartActivity";
}
