/*
 * Formats a double with exactly two decimals and cuts a double to n decimal places with
 * BigDecimal, getCeil rounding toward negative infinity and getFloor away from zero.
 */
package com.jalvirex.android.invest.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DateFormatUtil {
	/***
	 * double保留两位小数
	 * @param d 
	 * @return "#####0.00" 转化后的格式
	 */
	public static String twoPointForDouble(double d){
		DecimalFormat decimalFormat = new DecimalFormat("#####0.00");
		return decimalFormat.format(d);
	}
	
	/**
	 * 保留小数位n为,d为被保留小数的数**/
	public static double getCeil(double d, int n) 
	{ 
		 BigDecimal bg = new  BigDecimal(String.valueOf(d)); 
		 // For example, getCeil(2.567, 2) is 2.56 and getCeil(-2.561, 2) is -2.57.
		 return bg.divide(BigDecimal.ONE, n, BigDecimal.ROUND_FLOOR).doubleValue(); 
    } 
	
	/**
	 * 保留小数位n为,d为被保留小数的数
	 * **/
	public static double getFloor(double d, int n){
		
		// Building from String.valueOf(d) rounds the printed decimal, so getFloor(0.1, 2) stays
		// 0.1 where the binary value would round up to 0.11; ROUND_UP moves away from zero, so
		// getFloor(-2.561, 2) is -2.57.
		BigDecimal bg = new BigDecimal(String.valueOf(d));
		
		double ceil  = bg.divide(BigDecimal.ONE,n,BigDecimal.ROUND_UP).doubleValue();
		
		return ceil;
	}
}
