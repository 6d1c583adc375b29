/*
 * Carries a quote for one instrument together with a second block of contract-prefixed quote
 * fields, each set and read through its own accessor. No constructor is declared, so the implicit
 * one leaves every double at 0.0 and every String at null. Because the numbers are primitives, a
 * field that was never set reads the same as a real zero. Nothing here relates the two blocks to
 * each other, so whoever fills the object decides which fields are meaningful.
 */
package com.teldatro.android.price.beans;

public class NDOInfo {
	/**
	 * Identity fields; type and contractType are independent strings, and no accessor checks one
	 * against the other.
	 */
	private String name;
	private String market;
	private String code;
	private String type;
	/**
	 * Primitive doubles default to 0.0, so a getter such as getUppercent cannot tell a value that
	 * was never set from an actual zero.
	 */
	private double uppercent;
	private double now;
	private double up;
	/**
	 * volume is text while the quote figures around it are doubles, so sorting or summing by it
	 * needs parsing first. A null volume means its setter was never called.
	 */
	private String volume;
	private double hsl;
	private double open;
	private double yesterday;
	/**
	 * inside is held as a String but outside as a double, so comparing the two needs inside parsed
	 * first, and a null inside must be handled.
	 */
	private String inside;
	private double outside;
	private double high;
	private double low;
	/**
	 * Start of the contract block. contractCode, contractExecutePrice, contractUp and contractName
	 * are text, so the execute price must be parsed before it can be used with the double-valued
	 * contract prices below.
	 */
	private String contractCode;
	private String contractExecutePrice;
	private String contractUp;
	private String contractName;
	/**
	 * Contract price and change fields default to 0.0 and are stored exactly as set, with no
	 * rounding. None is recomputed from another, so contractChangeAmount is not derived from
	 * contractCurrentPrice and contractClose here.
	 */
	private double contractCurrentPrice;
	private double contractChangeAmount;
	private double contractChangeRatio;
	private double contractOpen;
	private double contractClose;
	private double contractInvisibleFluctuate;
	private double contractClearing;
	private double contractSurplus;
	/**
	 * Descriptive contract fields, held as text and null until set.
	 */
	private String contractType;
	private String contractUnit;
	private String contractStatus;
	/**
	 * Volume, amount and position figures are doubles, so large counts cannot overflow as an int
	 * would, but they lose exactness beyond 2^53.
	 */
	private double contractOutVol;
	private double contractInVol;
	private double contractAveragePrice;
	private double contractHigh;
	private double contractLow;
	private double contractCurrentVolume;
	private double contractTotalVolume;
	private double contractAmount;
	private double contractPosition;
	private double contractPositionDifference;
	/**
	 * contractExpire is text in whatever form the caller supplies; no parsing or format check
	 * happens here.
	 */
	private String contractExpire;

	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getUppercent() {
		return uppercent;
	}

	public void setUppercent(double uppercent) {
		this.uppercent = uppercent;
	}

	public double getNow() {
		return now;
	}

	/**
	 * Stores the value as given. up and uppercent are set separately and are not recomputed from
	 * now and yesterday.
	 */
	public void setNow(double now) {
		this.now = now;
	}

	public double getUp() {
		return up;
	}

	public void setUp(double up) {
		this.up = up;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public double getHsl() {
		return hsl;
	}

	public void setHsl(double hsl) {
		this.hsl = hsl;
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

	public String getInside() {
		return inside;
	}

	public void setInside(String inside) {
		this.inside = inside;
	}

	public double getOutside() {
		return outside;
	}

	public void setOutside(double outside) {
		this.outside = outside;
	}

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public String getContractCode() {
		return contractCode;
	}

	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

	public String getContractExecutePrice() {
		return contractExecutePrice;
	}

	public void setContractExecutePrice(String contractExecutePrice) {
		this.contractExecutePrice = contractExecutePrice;
	}

	public String getContractUp() {
		return contractUp;
	}

	public void setContractUp(String contractUp) {
		this.contractUp = contractUp;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public double getContractCurrentPrice() {
		return contractCurrentPrice;
	}

	public void setContractCurrentPrice(double contractCurrentPrice) {
		this.contractCurrentPrice = contractCurrentPrice;
	}

	public double getContractChangeAmount() {
		return contractChangeAmount;
	}

	public void setContractChangeAmount(double contractChangeAmount) {
		this.contractChangeAmount = contractChangeAmount;
	}

	public double getContractChangeRatio() {
		return contractChangeRatio;
	}

	public void setContractChangeRatio(double contractChangeRatio) {
		this.contractChangeRatio = contractChangeRatio;
	}

	public double getContractOpen() {
		return contractOpen;
	}

	public void setContractOpen(double contractOpen) {
		this.contractOpen = contractOpen;
	}

	public double getContractClose() {
		return contractClose;
	}

	public void setContractClose(double contractClose) {
		this.contractClose = contractClose;
	}

	public double getContractInvisibleFluctuate() {
		return contractInvisibleFluctuate;
	}

	public void setContractInvisibleFluctuate(double contractInvisibleFluctuate) {
		this.contractInvisibleFluctuate = contractInvisibleFluctuate;
	}

	public double getContractClearing() {
		return contractClearing;
	}

	public void setContractClearing(double contractClearing) {
		this.contractClearing = contractClearing;
	}

	public double getContractSurplus() {
		return contractSurplus;
	}

	public void setContractSurplus(double contractSurplus) {
		this.contractSurplus = contractSurplus;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getContractUnit() {
		return contractUnit;
	}

	public void setContractUnit(String contractUnit) {
		this.contractUnit = contractUnit;
	}

	public String getContractStatus() {
		return contractStatus;
	}

	public void setContractStatus(String contractStatus) {
		this.contractStatus = contractStatus;
	}

	public double getContractOutVol() {
		return contractOutVol;
	}

	public void setContractOutVol(double contractOutVol) {
		this.contractOutVol = contractOutVol;
	}

	public double getContractInVol() {
		return contractInVol;
	}

	public void setContractInVol(double contractInVol) {
		this.contractInVol = contractInVol;
	}

	public double getContractAveragePrice() {
		return contractAveragePrice;
	}

	public void setContractAveragePrice(double contractAveragePrice) {
		this.contractAveragePrice = contractAveragePrice;
	}

	public double getContractHigh() {
		return contractHigh;
	}

	/**
	 * No range or consistency check is made, so a caller may store contractHigh below contractLow
	 * without error.
	 */
	public void setContractHigh(double contractHigh) {
		this.contractHigh = contractHigh;
	}

	public double getContractLow() {
		return contractLow;
	}

	public void setContractLow(double contractLow) {
		this.contractLow = contractLow;
	}

	public double getContractCurrentVolume() {
		return contractCurrentVolume;
	}

	public void setContractCurrentVolume(double contractCurrentVolume) {
		this.contractCurrentVolume = contractCurrentVolume;
	}

	public double getContractTotalVolume() {
		return contractTotalVolume;
	}

	public void setContractTotalVolume(double contractTotalVolume) {
		this.contractTotalVolume = contractTotalVolume;
	}

	public double getContractAmount() {
		return contractAmount;
	}

	public void setContractAmount(double contractAmount) {
		this.contractAmount = contractAmount;
	}

	public double getContractPosition() {
		return contractPosition;
	}

	public void setContractPosition(double contractPosition) {
		this.contractPosition = contractPosition;
	}

	public double getContractPositionDifference() {
		return contractPositionDifference;
	}

	public void setContractPositionDifference(double contractPositionDifference) {
		this.contractPositionDifference = contractPositionDifference;
	}

	public String getContractExpire() {
		return contractExpire;
	}
	/**
	 * Passing null is accepted and makes getContractExpire return null again.
	 */
	public void setContractExpire(String contractExpire) {
		this.contractExpire = contractExpire;
	}
}
