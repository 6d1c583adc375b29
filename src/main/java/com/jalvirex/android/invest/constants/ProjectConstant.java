/*
 * Integer error markers 1 to 4, each distinct, so a handler can switch on them.
 */
package com.jalvirex.android.invest.constants;

public class ProjectConstant {
	
	 public static final int  REQUEST_TIME_OUT= 0x01;//请求超时
	 
	 public static final int  NO_DATA= 0x02;  //服务器无数据异常标识
	 
	 public static final int  NET_CANT_USE= 0x03;   //网络无法使用异常标识
	 
	 public static final int  TING_PAI= 0x04;   //股票最后交易日交易停牌异常标识
}
