package com.teldatro.android.price.beans;

import java.io.Serializable;

/**
 * One security's quote (minimal: the members the price push uses; read from the "priceinfo" extra).
 */
public class PriceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private double now;
	private double open;
	private double high;
	private double low;
	private double yesterday;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public double getNow() {
		return now;
	}

	public void setNow(double now) {
		this.now = now;
	}

	public double getOpen() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
	}

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public double getYesterday() {
		return yesterday;
	}

	public void setYesterday(double yesterday) {
		this.yesterday = yesterday;
	}
}
