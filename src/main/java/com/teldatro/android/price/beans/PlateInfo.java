/*
 * Holds a quote for one plate together with a quote for its leading stock, each filled and read
 * through individual accessors. The constructor assigns nothing, so text fields start null and
 * numeric fields start at 0.0. The plate figures and the leading-stock figures are separate
 * fields, not derived from each other, so the caller must fill both sets.
 */
package com.teldatro.android.price.beans;

public class PlateInfo {
	private String plateCode;
	private String plateName;
	private double plateNow; //现价
	private double plateChangeRatio; //涨跌幅
	private double plateUpAndDown; //涨跌
	private double open; //开盘
	private double low; //最低
	private double height; //最高
	private double yesterday; //昨收
	private String plateType;
	private String plateMarket;
	/**
	 * quantum and rental are set and read only through their own accessors; nothing here derives
	 * them from the price fields.
	 */
	private double quantum;
	/**
	 * stockCode is separate from upLeaderStockCode; setting one leaves the other unchanged.
	 */
	private String stockCode;
	private double rental;

	private String upLeaderStockName; //领涨股票名称
	private String upLeaderStockCode; //领涨股票code
	private double upLeaderStockChangeRatio; //领涨股票涨跌幅
	private double upLeaderStockNow; //领涨股票现价
	private double upLeaderStockUpAndDown; //领涨股票涨跌
	
	public PlateInfo() {
		super();
	}
 
	/**
	 * These leading-stock accessors behave like the rest: plain assignment and return with no
	 * checks.
	 */
	public double getUpLeaderStockUpAndDown() {
		return upLeaderStockUpAndDown;
	}


	public void setUpLeaderStockUpAndDown(double upLeaderStockUpAndDown) {
		this.upLeaderStockUpAndDown = upLeaderStockUpAndDown;
	}


	public double getUpLeaderStockNow() {
		return upLeaderStockNow;
	}


	public void setUpLeaderStockNow(double upLeaderStockNow) {
		this.upLeaderStockNow = upLeaderStockNow;
	}


	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	
	public String getUpLeaderStockCode() {
		return upLeaderStockCode;
	}

	public void setUpLeaderStockCode(String upLeaderStockCode) {
		this.upLeaderStockCode = upLeaderStockCode;
	}

	public String getPlateName() {
		return plateName;
	}

	public void setPlateName(String plateName) {
		this.plateName = plateName;
	}

	public String getPlateCode() {
		return plateCode;
	}

	public void setPlateCode(String plateCode) {
		this.plateCode = plateCode;
	}

	public double getPlateNow() {
		return plateNow;
	}

	/**
	 * Stores into plateNow; the parameter's name differs from the field's, but nothing else
	 * happens.
	 */
	public void setPlateNow(double now) {
		this.plateNow = now;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}


	public double getOpen() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
	}

	public double getYesterday() {
		return yesterday;
	}

	public void setYesterday(double yesterday) {
		this.yesterday = yesterday;
	}

	public double getRental() {
		return rental;
	}

	public void setRental(double rental) {
		this.rental = rental;
	}

	public double getQuantum() {
		return quantum;
	}

	public void setQuantum(double quantum) {
		this.quantum = quantum;
	}

	public String getPlateMarket() {
		return plateMarket;
	}

	public void setPlateMarket(String plateMarket) {
		this.plateMarket = plateMarket;
	}

	public String getPlateType() {
		return plateType;
	}

	public void setPlateType(String plateType) {
		this.plateType = plateType;
	}

	/**
	 * plateUpAndDown and plateChangeRatio are stored separately and neither is recomputed from
	 * plateNow and yesterday. For example, setting plateNow to 10.5 with yesterday at 10.0 leaves
	 * plateUpAndDown at 0.0.
	 */
	public double getPlateUpAndDown() {
		return plateUpAndDown;
	}

	public void setPlateUpAndDown(double plateUpAndDown) {
		this.plateUpAndDown = plateUpAndDown;
	}

	public double getPlateChangeRatio() {
		return plateChangeRatio;
	}

	public void setPlateChangeRatio(double plateChangeRatio) {
		this.plateChangeRatio = plateChangeRatio;
	}
	
	public String getUpLeaderStockName() {
		return upLeaderStockName;
	}

	public void setUpLeaderStockName(String upLeaderStockName) {
		this.upLeaderStockName = upLeaderStockName;
	}

	/**
	 * The leading stock's ratio is stored as given; like the plate ratio, it is not computed from
	 * upLeaderStockNow.
	 */
	public double getUpLeaderStockChangeRatio() {
		return upLeaderStockChangeRatio;
	}

	public void setUpLeaderStockChangeRatio(double upLeaderStockChangeRatio) {
		this.upLeaderStockChangeRatio = upLeaderStockChangeRatio;
	}

}
