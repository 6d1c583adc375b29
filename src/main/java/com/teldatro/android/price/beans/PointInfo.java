package com.teldatro.android.price.beans;

/**
 * A drawn point of the intraday line: its x, its y and the minute it shows. The cross-line looks
 * the touched point up in a list of these.
 */
public class PointInfo {

	private float startX;
	private float valueY;
	private MinuteInfo minuteInfo;

	public PointInfo(float startX, float valueY, MinuteInfo minuteInfo) {
		this.startX = startX;
		this.valueY = valueY;
		this.minuteInfo = minuteInfo;
	}

	public float getStartX() {
		return startX;
	}

	public float getValueY() {
		return valueY;
	}

	public MinuteInfo getMinuteInfo() {
		return minuteInfo;
	}
}
