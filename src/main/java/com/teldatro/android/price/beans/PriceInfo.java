/*
 * Holds one quote as plain get and set state with no logic, so each value is whatever the last
 * setter wrote. DBPriceListManager stores ten of these fields and finds them by their field names
 * through reflection. It writes each one as text and parses it back according to the field's
 * declared type. Every other field comes back from that cache at its default. Renaming one of the
 * ten makes the cache's field lookup throw IllegalArgumentException, and retyping one changes how
 * its stored text is parsed back.
 */
package com.teldatro.android.price.beans;

import java.io.Serializable;

/**
 * One security's quote row as the lists, the detail screens and the watch list pass it around.
 * Read from Intent extras and Bundles, so it is Serializable. Prices are doubles; volume, amount, inside,
 * zsz and ltsz are Strings as the servers send them. A field never set reads 0.0 or null.
 */
public class PriceInfo implements Serializable {

	/**
	 * Part of the serialized form: if it changes, instances written earlier into Bundles or Intent
	 * extras fail to deserialize with InvalidClassException, so keep it while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * code, name, market and type are cached in _stock_code, _stock_name, _market and _type, and
	 * they are read back unchanged as Strings.
	 */
	private String code;
	private String name;
	private String market;
	private String type;
	private String pyname;
	private String amount;
	private String volume;
	private String inside;
	private String zsz;
	private String ltsz;
	private String userid;
	/**
	 * mIsSuSpend is cached in _onmarketflag. A null value is written as SQL NULL, and on reading
	 * DBPriceListManager.set skips a null column, so the field stays null.
	 */
	private String mIsSuSpend;
	private String xrXdDateTime;
	private String everyHand;
	private String mbuyprice1;
	private String mSellprice1;
	/**
	 * now, up, uppercent, hsl and upAccumulativeTotal are cached as the text of the double: 12.5
	 * is stored as "12.5" and parsed back with Double.valueOf. An unset price is stored as "0.0",
	 * not as NULL.
	 */
	private double now;
	private double up;
	private double uppercent;
	private double open;
	private double yesterday;
	private double high;
	private double low;
	private double flux;
	private double hsl;
	private double outside;
	private double prg;
	private double mgjz;
	private double volrate;
	private double scl;
	private double stktype;
	private double upAccumulativeTotal;
	private double newStockInTheMarketOpenPrice;
	private double giveStock;
	private double rationedShares;
	private double rationedSharesPrice;
	private double bonusShares;
	/**
	 * id and sort start at 0 and are not cached, so beans rebuilt from the price-list cache carry
	 * 0 in both; their order there comes from row insertion instead.
	 */
	private int id;
	private int sort;
	/**
	 * Starts false and is not among the cached fields, so every bean rebuilt from the price-list
	 * cache has it false whatever it was when written.
	 */
	private boolean checkBoxBooean;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPyname() {
		return pyname;
	}

	public void setPyname(String pyname) {
		this.pyname = pyname;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getInside() {
		return inside;
	}

	public void setInside(String inside) {
		this.inside = inside;
	}

	public String getZsz() {
		return zsz;
	}

	public void setZsz(String zsz) {
		this.zsz = zsz;
	}

	public String getLtsz() {
		return ltsz;
	}

	public void setLtsz(String ltsz) {
		this.ltsz = ltsz;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getmIsSuSpend() {
		return mIsSuSpend;
	}

	public void setmIsSuSpend(String mIsSuSpend) {
		this.mIsSuSpend = mIsSuSpend;
	}

	public String getXrXdDateTime() {
		return xrXdDateTime;
	}

	public void setXrXdDateTime(String xrXdDateTime) {
		this.xrXdDateTime = xrXdDateTime;
	}

	public void setEveryHand(String everyHand) {
		this.everyHand = everyHand;
	}

	public void setMbuyprice1(String mbuyprice1) {
		this.mbuyprice1 = mbuyprice1;
	}

	public void setmSellprice1(String mSellprice1) {
		this.mSellprice1 = mSellprice1;
	}

	public double getNow() {
		return now;
	}

	public void setNow(double now) {
		this.now = now;
	}

	public double getUp() {
		return up;
	}

	public void setUp(double up) {
		this.up = up;
	}

	public double getUppercent() {
		return uppercent;
	}

	public void setUppercent(double uppercent) {
		this.uppercent = uppercent;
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

	public double getFlux() {
		return flux;
	}

	public void setFlux(double flux) {
		this.flux = flux;
	}

	public double getHsl() {
		return hsl;
	}

	public void setHsl(double hsl) {
		this.hsl = hsl;
	}

	public double getOutside() {
		return outside;
	}

	public void setOutside(double outside) {
		this.outside = outside;
	}

	public double getPrg() {
		return prg;
	}

	public void setPrg(double prg) {
		this.prg = prg;
	}

	public void setMgjz(double mgjz) {
		this.mgjz = mgjz;
	}

	public double getVolrate() {
		return volrate;
	}

	public void setVolrate(double volrate) {
		this.volrate = volrate;
	}

	public void setScl(double scl) {
		this.scl = scl;
	}

	public double getStktype() {
		return stktype;
	}

	public void setStktype(double stktype) {
		this.stktype = stktype;
	}

	public double getUpAccumulativeTotal() {
		return upAccumulativeTotal;
	}

	public void setUpAccumulativeTotal(double upAccumulativeTotal) {
		this.upAccumulativeTotal = upAccumulativeTotal;
	}

	public double getNewStockInTheMarketOpenPrice() {
		return newStockInTheMarketOpenPrice;
	}

	public void setNewStockInTheMarketOpenPrice(double newStockInTheMarketOpenPrice) {
		this.newStockInTheMarketOpenPrice = newStockInTheMarketOpenPrice;
	}

	public double getGiveStock() {
		return giveStock;
	}

	public void setGiveStock(double giveStock) {
		this.giveStock = giveStock;
	}

	public double getRationedShares() {
		return rationedShares;
	}

	public void setRationedShares(double rationedShares) {
		this.rationedShares = rationedShares;
	}

	public double getRationedSharesPrice() {
		return rationedSharesPrice;
	}

	public void setRationedSharesPrice(double rationedSharesPrice) {
		this.rationedSharesPrice = rationedSharesPrice;
	}

	public double getBonusShares() {
		return bonusShares;
	}

	public void setBonusShares(double bonusShares) {
		this.bonusShares = bonusShares;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public boolean isCheckBoxBooean() {
		return checkBoxBooean;
	}

	public void setCheckBoxBooean(boolean checkBoxBooean) {
		this.checkBoxBooean = checkBoxBooean;
	}
}
