/*
 * Holds values returned for one server query: three date strings kept as text and one int count,
 * with plain accessors and no parsing.
 */
package com.teldatro.android.price.beans;

/**
 *  stk_state_date 	获取指定接口的某一天日期 
 * 
 */
public class StkStateDateInFo {
	
	private String hqDate; //行情日期
	private String zmDate;//资金数据截至日期
	private String serverDate;//服务器传回的精确到毫秒的服务器时间
	/**
	 * An int, so it reads 0 until set.
	 */
	private int stkNum;//服务器传回的每根K线数
	
	public String getHqDate() {
		return hqDate;
	}
	public void setHqDate(String hqDate) {
		this.hqDate = hqDate;
	}
	public String getZmDate() {
		return zmDate;
	}
	public void setZmDate(String zmDate) {
		this.zmDate = zmDate;
	}
	public String getServerDate() {
		return serverDate;
	}
	public void setServerDate(String serverDate) {
		this.serverDate = serverDate;
	}
	public int getStkNum() {
		return stkNum;
	}
	public void setStkNum(int stkNum) {
		this.stkNum = stkNum;
	}
	
}
