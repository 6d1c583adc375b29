/*
 * Holds a per-stock breakdown of buy and sell figures split into four bands, each band carrying an
 * amount and a matching Per value, set and read field by field. The empty constructor leaves
 * stockCode null and all sixteen doubles at 0.0. Nothing here computes the Per values from the
 * amounts or checks that the bands add up. Whoever fills the object must keep each amount and its
 * Per value consistent.
 */
package com.teldatro.android.price.beans;

public class Order {
	private String stockCode;
	/**
	 * Buy amounts, one per band from biggest to small. A band with no data reads 0.0, the same as
	 * a real zero.
	 */
	private double biggestBillBuy;
	private double bigBillBuy;
	private double middleBillBuy;
	private double smallBillBuy;
	/**
	 * Per values are independent fields. Setting biggestBillBuy does not change biggestBillBuyPer,
	 * so both must be set.
	 */
	private double biggestBillBuyPer;
	private double bigBillBuyPer;
	private double middleBillBuyPer;
	private double smallBillBuyPer;
	/**
	 * The sell side mirrors the buy side field for field, with the same 0.0 default and no link
	 * between the two sides.
	 */
	private double biggestBillSell;
	private double bigBillSell;
	private double middleBillSell;
	private double smallBillSell;
	private double biggestBillSellPer;
	private double bigBillSellPer;
	private double middleBillSellPer;
	private double smallBillSellPer;

	/**
	 * The body is empty, so construction assigns nothing and every field keeps its Java default.
	 */
	public Order() {

	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public double getBiggestBillBuy() {
		return biggestBillBuy;
	}

	public void setBiggestBillBuy(double biggestBillBuy) {
		this.biggestBillBuy = biggestBillBuy;
	}

	public double getBigBillBuy() {
		return bigBillBuy;
	}

	public void setBigBillBuy(double bigBillBuy) {
		this.bigBillBuy = bigBillBuy;
	}

	public double getMiddleBillBuy() {
		return middleBillBuy;
	}

	public void setMiddleBillBuy(double middleBillBuy) {
		this.middleBillBuy = middleBillBuy;
	}

	public double getSmallBillBuy() {
		return smallBillBuy;
	}

	public void setSmallBillBuy(double smallBillBuy) {
		this.smallBillBuy = smallBillBuy;
	}

	public double getBiggestBillBuyPer() {
		return biggestBillBuyPer;
	}

	public void setBiggestBillBuyPer(double biggestBillBuyPer) {
		this.biggestBillBuyPer = biggestBillBuyPer;
	}

	public double getBigBillBuyPer() {
		return bigBillBuyPer;
	}

	public void setBigBillBuyPer(double bigBillBuyPer) {
		this.bigBillBuyPer = bigBillBuyPer;
	}

	public double getMiddleBillBuyPer() {
		return middleBillBuyPer;
	}

	public void setMiddleBillBuyPer(double middleBillBuyPer) {
		this.middleBillBuyPer = middleBillBuyPer;
	}

	public double getSmallBillBuyPer() {
		return smallBillBuyPer;
	}

	public void setSmallBillBuyPer(double smallBillBuyPer) {
		this.smallBillBuyPer = smallBillBuyPer;
	}

	public double getBiggestBillSell() {
		return biggestBillSell;
	}

	public void setBiggestBillSell(double biggestBillSell) {
		this.biggestBillSell = biggestBillSell;
	}

	public double getBigBillSell() {
		return bigBillSell;
	}

	public void setBigBillSell(double bigBillSell) {
		this.bigBillSell = bigBillSell;
	}

	public double getMiddleBillSell() {
		return middleBillSell;
	}

	public void setMiddleBillSell(double middleBillSell) {
		this.middleBillSell = middleBillSell;
	}

	public double getSmallBillSell() {
		return smallBillSell;
	}

	public void setSmallBillSell(double smallBillSell) {
		this.smallBillSell = smallBillSell;
	}

	public double getBiggestBillSellPer() {
		return biggestBillSellPer;
	}

	public void setBiggestBillSellPer(double biggestBillSellPer) {
		this.biggestBillSellPer = biggestBillSellPer;
	}

	public double getBigBillSellPer() {
		return bigBillSellPer;
	}

	public void setBigBillSellPer(double bigBillSellPer) {
		this.bigBillSellPer = bigBillSellPer;
	}

	public double getMiddleBillSellPer() {
		return middleBillSellPer;
	}

	public void setMiddleBillSellPer(double middleBillSellPer) {
		this.middleBillSellPer = middleBillSellPer;
	}

	public double getSmallBillSellPer() {
		return smallBillSellPer;
	}

	/**
	 * Like the other setters, this one assigns without range checks, so negative values are kept
	 * as given.
	 */
	public void setSmallBillSellPer(double smallBillSellPer) {
		this.smallBillSellPer = smallBillSellPer;
	}
}
