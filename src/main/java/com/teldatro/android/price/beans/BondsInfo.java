/*
 * Carries one bond quote as strings exactly as received, without parsing or validation. Each
 * setter stores its argument unchanged, each getter returns it, and unset fields stay null. It
 * implements Serializable with a fixed serialVersionUID, so instances can be passed wherever Java
 * serialization is used, such as Intent extras.
 */
package com.teldatro.android.price.beans;

import java.io.Serializable;

/**
 * One bond row of function 30003 (national, corporate, convertible, repo); every column as
 * the server sends it. height = high, begin = open.
 */
public class BondsInfo implements Serializable {

	/**
	 * With the id fixed at 1, a serialized copy is accepted after the field set changes; removed
	 * fields are dropped and new ones come back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No field has a default or is trimmed, so a missing column stays null.
	 */
	private String name;
	private String code;
	/**
	 * Prices, amounts and changes are text here, so any arithmetic or comparison needs the caller
	 * to parse them first and to handle null or non-numeric values.
	 */
	private String now;
	private String height;
	private String low;
	private String begin;
	private String yesterday;
	private String totalAmount;
	private String totalQuantum;
	private String marketCode;
	private String type;
	private String ups_and_downs;
	private String ups_and_downs_amount;
	private String uporyield;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNow() {
		return now;
	}

	public void setNow(String now) {
		this.now = now;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public void setBegin(String begin) {
		this.begin = begin;
	}

	public String getYesterday() {
		return yesterday;
	}

	public void setYesterday(String yesterday) {
		this.yesterday = yesterday;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTotalQuantum(String totalQuantum) {
		this.totalQuantum = totalQuantum;
	}

	public String getMarketCode() {
		return marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUps_and_downs() {
		return ups_and_downs;
	}

	public void setUps_and_downs(String ups_and_downs) {
		this.ups_and_downs = ups_and_downs;
	}

	public void setUps_and_downs_amount(String ups_and_downs_amount) {
		this.ups_and_downs_amount = ups_and_downs_amount;
	}

	public String getUporyield() {
		return uporyield;
	}

	public void setUporyield(String uporyield) {
		this.uporyield = uporyield;
	}
}
