/*
 * Holds one five-level order-book snapshot as plain fields with no logic, together with the quote
 * of the same moment. sellN pairs with sellValumeN and buyN with buyValumeN by index. Prices and
 * level volumes are doubles that read 0.0 when unset, while inside, outside, totalValume and
 * volume are ints. Same-named fields differ in type from PriceInfo: there inside is a String,
 * outside a double and stktype a double, so copying between the two beans needs conversions.
 */
package com.teldatro.android.price.beans;

import java.io.Serializable;

/**
 * Five-level order book of one stock (买一..买五, 卖一..卖五) with the quote fields sent beside it.
 * Cached per stock under "wuDangInfo<market>:<code>". The volume fields keep the servers' spelling "Valume".
 */
public class WuDangInfo implements Serializable {

	/**
	 * If it changes, instances serialized earlier, including copies stored under the per-stock
	 * cache key, fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private String market;
	private String stktype;
	/**
	 * date and minute stay as the source's text; the snapshot's time is read from these, not from
	 * a clock.
	 */
	private String date;
	private String minute;
	private String pyname;
	/**
	 * Five ask prices, one per level; nothing here orders them or rejects zero, negative or NaN
	 * values.
	 */
	private double sell1;
	private double sell2;
	private double sell3;
	private double sell4;
	private double sell5;
	private double sellValume1;
	private double sellValume2;
	private double sellValume3;
	private double sellValume4;
	private double sellValume5;
	private double buy1;
	private double buy2;
	private double buy3;
	private double buy4;
	private double buy5;
	/**
	 * buyValumeN goes with buyN by index, the same pairing as on the sell side.
	 */
	private double buyValume1;
	private double buyValume2;
	private double buyValume3;
	private double buyValume4;
	private double buyValume5;
	/**
	 * yesterday, open, high, low and now have independent setters, and nothing keeps low <= now <=
	 * high. A partly filled snapshot can therefore hold now 10.2 while high is still 0.0.
	 */
	private double yesterday;
	private double open;
	private double high;
	private double low;
	private double now;
	private double totalAmount;
	/**
	 * up and uppercent are stored as given and are not derived here from now and yesterday.
	 */
	private double up;
	private double uppercent;
	private double volrate;
	private double pgr;
	/**
	 * inside, outside, totalValume and volume are ints, so they hold at most 2,147,483,647, and a
	 * larger count cannot be represented in them.
	 */
	private int inside;
	private int outside;
	private int totalValume;
	private int volume;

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

	public String getStktype() {
		return stktype;
	}

	public void setStktype(String stktype) {
		this.stktype = stktype;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getPyname() {
		return pyname;
	}

	public void setPyname(String pyname) {
		this.pyname = pyname;
	}

	public double getSell1() {
		return sell1;
	}

	public void setSell1(double sell1) {
		this.sell1 = sell1;
	}

	public double getSell2() {
		return sell2;
	}

	public void setSell2(double sell2) {
		this.sell2 = sell2;
	}

	public double getSell3() {
		return sell3;
	}

	public void setSell3(double sell3) {
		this.sell3 = sell3;
	}

	public double getSell4() {
		return sell4;
	}

	public void setSell4(double sell4) {
		this.sell4 = sell4;
	}

	public double getSell5() {
		return sell5;
	}

	public void setSell5(double sell5) {
		this.sell5 = sell5;
	}

	public double getSellValume1() {
		return sellValume1;
	}

	public void setSellValume1(double sellValume1) {
		this.sellValume1 = sellValume1;
	}

	public double getSellValume2() {
		return sellValume2;
	}

	public void setSellValume2(double sellValume2) {
		this.sellValume2 = sellValume2;
	}

	public double getSellValume3() {
		return sellValume3;
	}

	public void setSellValume3(double sellValume3) {
		this.sellValume3 = sellValume3;
	}

	public double getSellValume4() {
		return sellValume4;
	}

	public void setSellValume4(double sellValume4) {
		this.sellValume4 = sellValume4;
	}

	public double getSellValume5() {
		return sellValume5;
	}

	public void setSellValume5(double sellValume5) {
		this.sellValume5 = sellValume5;
	}

	public double getBuy1() {
		return buy1;
	}

	public void setBuy1(double buy1) {
		this.buy1 = buy1;
	}

	public double getBuy2() {
		return buy2;
	}

	public void setBuy2(double buy2) {
		this.buy2 = buy2;
	}

	public double getBuy3() {
		return buy3;
	}

	public void setBuy3(double buy3) {
		this.buy3 = buy3;
	}

	public double getBuy4() {
		return buy4;
	}

	public void setBuy4(double buy4) {
		this.buy4 = buy4;
	}

	public double getBuy5() {
		return buy5;
	}

	public void setBuy5(double buy5) {
		this.buy5 = buy5;
	}

	public double getBuyValume1() {
		return buyValume1;
	}

	public void setBuyValume1(double buyValume1) {
		this.buyValume1 = buyValume1;
	}

	public double getBuyValume2() {
		return buyValume2;
	}

	public void setBuyValume2(double buyValume2) {
		this.buyValume2 = buyValume2;
	}

	public double getBuyValume3() {
		return buyValume3;
	}

	public void setBuyValume3(double buyValume3) {
		this.buyValume3 = buyValume3;
	}

	public double getBuyValume4() {
		return buyValume4;
	}

	public void setBuyValume4(double buyValume4) {
		this.buyValume4 = buyValume4;
	}

	public double getBuyValume5() {
		return buyValume5;
	}

	public void setBuyValume5(double buyValume5) {
		this.buyValume5 = buyValume5;
	}

	public double getYesterday() {
		return yesterday;
	}

	public void setYesterday(double yesterday) {
		this.yesterday = yesterday;
	}

	public double getOpen() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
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

	public double getNow() {
		return now;
	}

	public void setNow(double now) {
		this.now = now;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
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

	public double getVolrate() {
		return volrate;
	}

	public void setVolrate(double volrate) {
		this.volrate = volrate;
	}

	public void setPgr(double pgr) {
		this.pgr = pgr;
	}

	public int getInside() {
		return inside;
	}

	public void setInside(int inside) {
		this.inside = inside;
	}

	public int getOutside() {
		return outside;
	}

	public void setOutside(int outside) {
		this.outside = outside;
	}

	public void setTotalValume(int totalValume) {
		this.totalValume = totalValume;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}
}
