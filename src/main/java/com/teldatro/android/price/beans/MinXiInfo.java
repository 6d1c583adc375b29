/*
 * Holds one tick with its price as a double and the time, volume and mark as strings. The
 * four-argument constructor fills every field at once. The no-argument one leaves the strings null
 * and the price 0.
 */
package com.teldatro.android.price.beans;

import java.io.Serializable;

/**
 * One tick of the deal detail (分笔): time, price, deal volume and the buy/sell mark.
 */
public class MinXiInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String minute;
	/**
	 * The only numeric field, so prices can be compared or formatted without parsing; an unset
	 * tick reads 0.
	 */
	private double now;
	private String thedeal;
	private String tradeMark;

	public MinXiInfo() {
	}

	/**
	 * Arguments are stored as given, with no trimming or null checks.
	 */
	public MinXiInfo(String minute, double now, String thedeal, String tradeMark) {
		this.minute = minute;
		this.now = now;
		this.thedeal = thedeal;
		this.tradeMark = tradeMark;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public double getNow() {
		return now;
	}

	public void setNow(double now) {
		this.now = now;
	}

	public String getThedeal() {
		return thedeal;
	}

	public void setThedeal(String thedeal) {
		this.thedeal = thedeal;
	}

	public String getTradeMark() {
		return tradeMark;
	}

	public void setTradeMark(String tradeMark) {
		this.tradeMark = tradeMark;
	}
}
