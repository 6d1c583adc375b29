/*
 * Stand-in for limc Android-Charts (cn.limc.androidcharts.entity, the app's modified copy; no registry serves
 * it): one K-line stick: open, high, low, close of a date; the app's copy adds clone().
 */
package cn.limc.androidcharts.entity;

import java.io.Serializable;

public class OHLCEntity implements IStickEntity, Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private double open;
	private double high;
	private double low;
	private double close;
	private int date;
	private double transaction;

	public OHLCEntity(double open, double high, double low, double close, int date) {
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.date = date;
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

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	public int getDate() {
		return date;
	}

	public double getTransaction() {
		return transaction;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
