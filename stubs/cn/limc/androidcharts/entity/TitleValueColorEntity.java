/*
 * Stand-in for limc Android-Charts (cn.limc.androidcharts.entity, the app's modified copy; no registry serves
 * it): a titled value with a colour (chart labels, order-size rows); the app's copy adds the 4-argument form
 * with the amount text (getMoney) and the value given as formatted text.
 */
package cn.limc.androidcharts.entity;

import java.io.Serializable;

public class TitleValueColorEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String money;
	private float value;
	private int color;

	public TitleValueColorEntity(String title, float value, int color) {
		this.title = title;
		this.value = value;
		this.color = color;
	}

	/** value: a number as text (e.g. "12.34"). */
	public TitleValueColorEntity(String title, String money, String value, int color) {
		this(title, Float.parseFloat(value), color);
		this.money = money;
	}

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}

	public float getValue() {
		return value;
	}

	public int getColor() {
		return color;
	}
}
