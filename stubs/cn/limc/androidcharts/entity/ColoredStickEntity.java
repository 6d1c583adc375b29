/*
 * Stand-in for limc Android-Charts (cn.limc.androidcharts.entity, the app's modified copy; no registry serves
 * it): a volume bar with its colour; the app's copy adds the amount (setTransaction/getTransaction).
 */
package cn.limc.androidcharts.entity;

public class ColoredStickEntity extends StickEntity {

	private static final long serialVersionUID = 1L;

	private int color;

	public ColoredStickEntity(double high, double low, int date, int color) {
		super(high, low, date);
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
