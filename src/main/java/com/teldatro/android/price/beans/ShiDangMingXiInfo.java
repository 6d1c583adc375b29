/*
 * Holds one detail row: a minute string, a double price and two more strings. It is filled either
 * all at once by the four-argument constructor or field by field through setters after the
 * no-argument one.
 */
package com.teldatro.android.price.beans;

public class ShiDangMingXiInfo {
	
	private String mMinute;
	/**
	 * The only numeric field; the rest stay text as passed in.
	 */
	private double mPrice;
	private String mThedeal;
	private String mTradeMark;
	
	public ShiDangMingXiInfo(String mMinute, double mPrice, String mThedeal,
			String mTradeMark) {
		super();
		this.mMinute = mMinute;
		this.mPrice = mPrice;
		this.mThedeal = mThedeal;
		this.mTradeMark = mTradeMark;
	}
	/**
	 * Leaves every field at its default, null for the strings and 0.0 for the price, until a
	 * setter is called.
	 */
	public ShiDangMingXiInfo() {
		super();
	}
	public String getmMinute() {
		return mMinute;
	}
	public void setmMinute(String mMinute) {
		this.mMinute = mMinute;
	}
	public double getmPrice() {
		return mPrice;
	}
	public void setmPrice(double mPrice) {
		this.mPrice = mPrice;
	}
	public String getmThedeal() {
		return mThedeal;
	}
	public void setmThedeal(String mThedeal) {
		this.mThedeal = mThedeal;
	}
	public String getmTradeMark() {
		return mTradeMark;
	}
	public void setmTradeMark(String mTradeMark) {
		this.mTradeMark = mTradeMark;
	}
	
	
	
}
