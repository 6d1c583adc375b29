/*
 * Stand-in for limc Android-Charts (cn.limc.androidcharts.entity, the app's modified copy; no registry serves
 * it): a stick between high and low of a date (in the app: a volume bar, volume as high).
 */
package cn.limc.androidcharts.entity;

import java.io.Serializable;

public class StickEntity implements IStickEntity, Serializable {

	private static final long serialVersionUID = 1L;

	private double high;
	private double low;
	private int date;
	private double transaction;

	public StickEntity(double high, double low, int date) {
		this.high = high;
		this.low = low;
		this.date = date;
	}

	public double getHigh() {
		return high;
	}

	public double getLow() {
		return low;
	}

	public int getDate() {
		return date;
	}

	/** A plain stick has no open: its low. */
	public double getOpen() {
		return low;
	}

	public double getTransaction() {
		return transaction;
	}

	public void setTransaction(double transaction) {
		this.transaction = transaction;
	}
}
