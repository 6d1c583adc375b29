/*
 * Plain data holder for a quote date, a second date, the server time and a stock count, each with
 * an unchecked getter and setter. The strings are null and stkNum is 0 until set.
 */
package com.jalvirex.android.invest.beans;

public class StkStateDateInFo {
	private String hqDate;	//行情日期
	private String zmDate;	//证明日期
	private String serverDate;	//服务器时间
	private int stkNum;		//股票数量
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
