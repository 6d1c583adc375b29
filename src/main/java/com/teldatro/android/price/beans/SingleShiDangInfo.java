/*
 * Pairs a label string with one ShiDangInfo object. The constructor takes both, and the setters
 * can replace either later; the object is held by reference, so changes made to it elsewhere show
 * here.
 */
package com.teldatro.android.price.beans;

public class SingleShiDangInfo {

	private String itemName;
	private ShiDangInfo shiDangInfo;

	public SingleShiDangInfo(String itemName, ShiDangInfo shiDangInfo) {
		this.itemName = itemName;
		this.shiDangInfo = shiDangInfo;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public ShiDangInfo getShiDangInfo() {
		return shiDangInfo;
	}

	public void setShiDangInfo(ShiDangInfo shiDangInfo) {
		this.shiDangInfo = shiDangInfo;
	}

}
