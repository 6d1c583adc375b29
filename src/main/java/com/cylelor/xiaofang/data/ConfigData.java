/*
 * Holds the fixed base endpoints that requests are sent to, one per market data service. The
 * cash-flow and my-stock constants hold the same string, so TaskFactory, which keys tasks by URL,
 * lets only one request to either run at a time.
 */
package com.cylelor.xiaofang.data;

public final class ConfigData 
{
	//行情取数地址
	public static final String HTTP_URL = "http://market1.example:8989/market/json";
	
	//执行详情取数地址
	public static final String EXE_DETAIL_HTTP_URL = "http://203.0.113.10:8080/market/json";
	
	//港股取数地址
	public static final String HK_STOCK_URL = "http://203.0.113.22:8484/market/json";
	
	//股票期权取数地址
	public static final String STOCK_OPTION_URL = "http://203.0.113.28:8686/market/json";
	
	//资金流向取数地址
	public static final String CASH_FLOW_HTTP_URL = "http://market2.example:9393/servlet/json";
	
	/**
	 * 我的股票取数地址
	 */
	public static final String MY_STOCK_HTTPS_URL = "http://market2.example:9393/servlet/json";
}
