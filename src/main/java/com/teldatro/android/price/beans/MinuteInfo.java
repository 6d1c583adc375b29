package com.teldatro.android.price.beans;

import java.io.Serializable;

/**
 * One point of the intraday line (minimal: the members the price push uses); date is "yyyyMMdd".
 */
public class MinuteInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private int minute;
	private double now;
	private double avgPrice;
	private double volume;

	public MinuteInfo(String date, int minute, double now, double avgPrice, double volume) {
		this.date = date;
		this.minute = minute;
		this.now = now;
		this.avgPrice = avgPrice;
		this.volume = volume;
	}

	public int getMinute() {
		return minute;
	}

	public double getNow() {
		return now;
	}
}
