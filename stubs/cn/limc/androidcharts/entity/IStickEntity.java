/*
 * Stand-in for limc Android-Charts (cn.limc.androidcharts.entity, the app's modified copy; no registry serves
 * it): a chart stick (K-line or volume bar); the app's copy adds getOpen and getTransaction (amount).
 */
package cn.limc.androidcharts.entity;

public interface IStickEntity {

	double getHigh();

	double getLow();

	int getDate();

	double getOpen();

	double getTransaction();
}
