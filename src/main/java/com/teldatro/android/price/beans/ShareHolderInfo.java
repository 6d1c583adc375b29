/*
 * Holds one row of a shareholder list with every value, shares, percentages and change included,
 * kept as a String, so no parsing, rounding or unit handling happens here. Each getter returns
 * exactly what its setter last stored, or null when never set.
 */
package com.teldatro.android.price.beans;

public class ShareHolderInfo {//十大流通股东
	private String totalShares;
	/**
	 * The accessors are getaFloats and setaFloats, keeping the field's lowercase a after get and
	 * set.
	 */
	private String aFloats;//占a股比例
	private String totalSh;
	private String avgShare;
	private String shNames;//股东名称
	private String pctofTotalShares;//占总股比例
	/**
	 * Text, so any sign or unit in the change stays as received.
	 */
	private String holdSumChange;
	
	public String getTotalShares() {
		return totalShares;
	}
	public void setTotalShares(String totalShares) {
		this.totalShares = totalShares;
	}
	public String getaFloats() {
		return aFloats;
	}
	public void setaFloats(String aFloats) {
		this.aFloats = aFloats;
	}
	public String getTotalSh() {
		return totalSh;
	}
	public void setTotalSh(String totalSh) {
		this.totalSh = totalSh;
	}
	public String getAvgShare() {
		return avgShare;
	}
	public void setAvgShare(String avgShare) {
		this.avgShare = avgShare;
	}
	public String getShNames() {
		return shNames;
	}
	public void setShNames(String shNames) {
		this.shNames = shNames;
	}
	public String getPctofTotalShares() {
		return pctofTotalShares;
	}
	public void setPctofTotalShares(String pctofTotalShares) {
		this.pctofTotalShares = pctofTotalShares;
	}
	public String getHoldSumChange() {
		return holdSumChange;
	}
	public void setHoldSumChange(String holdSumChange) {
		this.holdSumChange = holdSumChange;
	}
	
}
