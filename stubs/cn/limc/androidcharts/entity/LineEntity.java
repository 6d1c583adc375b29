/*
 * Stand-in for limc Android-Charts (cn.limc.androidcharts.entity, the app's modified copy; no registry serves
 * it): a line of a chart: title, colour and its points.
 */
package cn.limc.androidcharts.entity;

import java.io.Serializable;
import java.util.List;

public class LineEntity<T extends DateValueEntity> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private int lineColor;
	private List<T> lineData;

	public LineEntity() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public List<T> getLineData() {
		return lineData;
	}

	public void setLineData(List<T> lineData) {
		this.lineData = lineData;
	}
}
