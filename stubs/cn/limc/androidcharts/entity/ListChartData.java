/*
 * Stand-in for limc Android-Charts (cn.limc.androidcharts.entity, the app's modified copy; no registry serves
 * it): a chart data series over a list.
 */
package cn.limc.androidcharts.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListChartData<T> implements IChartData<T>, Serializable {

	private static final long serialVersionUID = 1L;

	private final List<T> datas;

	public ListChartData(List<T> datas) {
		this.datas = datas != null ? datas : new ArrayList<T>();
	}

	public int size() {
		return datas.size();
	}

	public T get(int index) {
		return datas.get(index);
	}

	public void add(T item) {
		datas.add(item);
	}
}
