/*
 * String keys that name screens for navigation; any comparison sees only the values, which differ
 * from the constant names.
 */
package com.teldatro.android.price.constants;

/**
 * Activity 跳转常量.
 */

public class ActivityConstant {
    public static final String STOCKACTIVITY = "StockaAtivity";//行情
    public static final String STOCKDETAILSACTIVITY = "StockDetailsActivity";//详情
    public static final String TIMESHARGINGPLANACTIVITY = "BigStockChartActivity";//分时
}
