/*
 * Stand-in for limc Android-Charts (cn.limc.androidcharts.entity, the app's modified copy; no registry serves
 * it): a value of a date on a line (e.g. a moving average).
 */
package cn.limc.androidcharts.entity;

import java.io.Serializable;

public class DateValueEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private float value;
	private int date;

	public DateValueEntity(float value, int date) {
		this.value = value;
		this.date = date;
	}

	public float getValue() {
		return value;
	}

	public int getDate() {
		return date;
	}
}
