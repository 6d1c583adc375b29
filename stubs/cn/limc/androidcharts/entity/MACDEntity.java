/*
 * Stand-in for limc Android-Charts (cn.limc.androidcharts.entity, the app's modified copy; no registry serves
 * it): one MACD bar: DIFF, DEA and MACD of a date.
 */
package cn.limc.androidcharts.entity;

import java.io.Serializable;

public class MACDEntity implements IStickEntity, Serializable {

	private static final long serialVersionUID = 1L;

	private double dea;
	private double diff;
	private double macd;
	private int date;

	public MACDEntity() {
	}

	public double getDea() {
		return dea;
	}

	public void setDea(double dea) {
		this.dea = dea;
	}

	public double getDiff() {
		return diff;
	}

	public void setDiff(double diff) {
		this.diff = diff;
	}

	public double getMacd() {
		return macd;
	}

	public void setMacd(double macd) {
		this.macd = macd;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	/** The bar spans 0 to macd and the two lines. */
	public double getHigh() {
		return Math.max(Math.max(macd, 0), Math.max(diff, dea));
	}

	public double getLow() {
		return Math.min(Math.min(macd, 0), Math.min(diff, dea));
	}

	public double getOpen() {
		return 0;
	}

	public double getTransaction() {
		return 0;
	}
}
