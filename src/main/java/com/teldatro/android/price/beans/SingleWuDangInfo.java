/*
 * Pairs a label string with one WuDangInfo object. The constructor takes both, and the setters can
 * replace either later; the object is held by reference, so changes made to it elsewhere show
 * here.
 */
package com.teldatro.android.price.beans;

public class SingleWuDangInfo {

	private String itemName;
	private WuDangInfo wuDangInfo;

	public SingleWuDangInfo(String itemName, WuDangInfo wuDangInfo) {
		this.itemName = itemName;
		this.wuDangInfo = wuDangInfo;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public WuDangInfo getWuDangInfo() {
		return wuDangInfo;
	}

	public void setWuDangInfo(WuDangInfo wuDangInfo) {
		this.wuDangInfo = wuDangInfo;
	}

}
