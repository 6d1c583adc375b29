/*
 * Holds one message-box entry as plain strings. The type field tells the kinds apart, and the
 * stock, subscription and title fields sit side by side in one class. Setters store values
 * unchanged, getters return them, and nothing is parsed or checked.
 */
package com.teldatro.android.price.beans;

import java.io.Serializable;

/**
 * One message of the message box: a new-stock subscription ("list"), a notice, a market or a
 * news message (type).
 */
public class MessageBoxInfo implements Serializable {

	/**
	 * Fixed at 1 so that serialized entries are still read after fields are added; fields absent
	 * from the stored data come back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * stockcode and stockcode_name are set separately, and nothing keeps them consistent with each
	 * other.
	 */
	private String stockcode;
	private String stockcode_name;
	private String exchange;
	/**
	 * Kept as the text received, so sorting by it compares strings, not times.
	 */
	private String datetime;
	private String msg_id;
	private String catalogid;
	private String title;
	/**
	 * These four subscription values are also text; issue_price and subscribe_unit must be parsed
	 * before any arithmetic.
	 */
	private String subscribe_code;
	private String issue_price;
	private String subscribe_date;
	private String subscribe_unit;
	private String type;

	public String getStockcode() {
		return stockcode;
	}

	public void setStockcode(String stockcode) {
		this.stockcode = stockcode;
	}

	public String getStockcode_name() {
		return stockcode_name;
	}

	public void setStockcode_name(String stockcode_name) {
		this.stockcode_name = stockcode_name;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getCatalogid() {
		return catalogid;
	}

	public void setCatalogid(String catalogid) {
		this.catalogid = catalogid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubscribe_code() {
		return subscribe_code;
	}

	public void setSubscribe_code(String subscribe_code) {
		this.subscribe_code = subscribe_code;
	}

	public String getIssue_price() {
		return issue_price;
	}

	public void setIssue_price(String issue_price) {
		this.issue_price = issue_price;
	}

	public String getSubscribe_date() {
		return subscribe_date;
	}

	public void setSubscribe_date(String subscribe_date) {
		this.subscribe_date = subscribe_date;
	}

	public String getSubscribe_unit() {
		return subscribe_unit;
	}

	public void setSubscribe_unit(String subscribe_unit) {
		this.subscribe_unit = subscribe_unit;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
