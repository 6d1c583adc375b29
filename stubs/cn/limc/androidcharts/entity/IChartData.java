/*
 * Stand-in for limc Android-Charts (cn.limc.androidcharts.entity, the app's modified copy; no registry serves
 * it): the data series a chart draws.
 */
package cn.limc.androidcharts.entity;

public interface IChartData<T> {

	int size();

	T get(int index);

	void add(T item);
}
