package com.teldatro.android.price.beans;

import java.io.Serializable;

/**
 * One point of the intraday (分时) line: minute of the day (570 = 09:30), price, average price and
 * volume of that minute; date is "yyyyMMdd".
 */
public class MinuteInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private int minute;
	private double now;
	private double avgPrice;
	private double volume;
	private double yesterday;

	public MinuteInfo() {
	}

	public MinuteInfo(String date, int minute, double now, double avgPrice, double volume) {
		this.date = date;
		this.minute = minute;
		this.now = now;
		this.avgPrice = avgPrice;
		this.volume = volume;
	}

	/**
	 * Option contracts send yesterday's close with every point; the last value (change or deal
	 * count) is not kept.
	 */
	public MinuteInfo(String date, int minute, double now, double avgPrice, double volume,
			double yesterday, double increase) {
		this(date, minute, now, avgPrice, volume);
		this.yesterday = yesterday;
	}

	/**
	 * Five-day line rows: date and yesterday's close come first.
	 */
	public MinuteInfo(String date, double yesterday, int minute, double now, double avgPrice,
			int volume) {
		this(date, minute, now, avgPrice, volume);
		this.yesterday = yesterday;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public double getNow() {
		return now;
	}

	public void setNow(double now) {
		this.now = now;
	}

	public double getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(double avgPrice) {
		this.avgPrice = avgPrice;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public double getYesterday() {
		return yesterday;
	}

	public void setYesterday(double yesterday) {
		this.yesterday = yesterday;
	}
}
