/*
 * Holds one snapshot of a ten-level order book as plain fields with no logic. The fields pair by
 * index: sellN goes with sellVolumeN, and buyN goes with buyVolumeN. Prices and volumes are
 * doubles, so a level the source did not fill reads 0.0 rather than null, and a reader cannot tell
 * an empty level from a zero one. Unlike PriceInfo, stktype is a String here, so copying it
 * between the two beans needs a conversion.
 */
package com.teldatro.android.price.beans;

import java.io.Serializable;

/**
 * Ten-level order book of one Hong Kong stock (买一..买十, 卖一..卖十).
 */
public class ShiDangInfo implements Serializable {

	/**
	 * Fixed serialization identity: changing it makes instances serialized earlier fail with
	 * InvalidClassException, so change it only when the field layout stops being compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private String stktype;
	private String market;
	/**
	 * date and minute stay as the source's text with no format check, so comparing two snapshots
	 * by time means parsing these strings first.
	 */
	private String date;
	private String minute;
	/**
	 * Ten ask prices, one per level; nothing here orders them or rejects zero, negative or NaN
	 * values, and the setters accept any value in any order.
	 */
	private double sell1;
	private double sell2;
	private double sell3;
	private double sell4;
	private double sell5;
	private double sell6;
	private double sell7;
	private double sell8;
	private double sell9;
	private double sell10;
	/**
	 * Held as doubles, so counts above Integer.MAX_VALUE (2,147,483,647) still fit, unlike the int
	 * volumes of WuDangInfo. Whole numbers stay exact up to 2^53.
	 */
	private double sellVolume1;
	private double sellVolume2;
	private double sellVolume3;
	private double sellVolume4;
	private double sellVolume5;
	private double sellVolume6;
	private double sellVolume7;
	private double sellVolume8;
	private double sellVolume9;
	private double sellVolume10;
	/**
	 * Ten bid prices, accepted as given on the same terms as the ask side.
	 */
	private double buy1;
	private double buy2;
	private double buy3;
	private double buy4;
	private double buy5;
	private double buy6;
	private double buy7;
	private double buy8;
	private double buy9;
	private double buy10;
	/**
	 * buyVolumeN belongs to buyN; setting one without the other leaves that level half filled.
	 */
	private double buyVolume1;
	private double buyVolume2;
	private double buyVolume3;
	private double buyVolume4;
	private double buyVolume5;
	private double buyVolume6;
	private double buyVolume7;
	private double buyVolume8;
	private double buyVolume9;
	private double buyVolume10;
	/**
	 * yesterday is the only reference price in the bean. A change computed against it, such as
	 * (sell1 - yesterday) / yesterday, gives 0.05 for 10.5 against 10.0. If yesterday was never
	 * set, the division is by 0.0 and gives Infinity or NaN instead of throwing.
	 */
	private double yesterday;
	/**
	 * totalVolume and totalAmount are set separately from the per-level fields; nothing here
	 * derives them from the twenty level volumes or keeps them consistent.
	 */
	private double totalVolume;
	private double totalAmount;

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

	public String getStktype() {
		return stktype;
	}

	public void setStktype(String stktype) {
		this.stktype = stktype;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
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

	/**
	 * Like every accessor here, it returns the stored double with no rounding, so 10.125 reads
	 * back as 10.125.
	 */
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

	public double getSell6() {
		return sell6;
	}

	public void setSell6(double sell6) {
		this.sell6 = sell6;
	}

	public double getSell7() {
		return sell7;
	}

	public void setSell7(double sell7) {
		this.sell7 = sell7;
	}

	public double getSell8() {
		return sell8;
	}

	public void setSell8(double sell8) {
		this.sell8 = sell8;
	}

	public double getSell9() {
		return sell9;
	}

	public void setSell9(double sell9) {
		this.sell9 = sell9;
	}

	public double getSell10() {
		return sell10;
	}

	public void setSell10(double sell10) {
		this.sell10 = sell10;
	}

	public double getSellVolume1() {
		return sellVolume1;
	}

	public void setSellVolume1(double sellVolume1) {
		this.sellVolume1 = sellVolume1;
	}

	public double getSellVolume2() {
		return sellVolume2;
	}

	public void setSellVolume2(double sellVolume2) {
		this.sellVolume2 = sellVolume2;
	}

	public double getSellVolume3() {
		return sellVolume3;
	}

	public void setSellVolume3(double sellVolume3) {
		this.sellVolume3 = sellVolume3;
	}

	public double getSellVolume4() {
		return sellVolume4;
	}

	public void setSellVolume4(double sellVolume4) {
		this.sellVolume4 = sellVolume4;
	}

	public double getSellVolume5() {
		return sellVolume5;
	}

	public void setSellVolume5(double sellVolume5) {
		this.sellVolume5 = sellVolume5;
	}

	public double getSellVolume6() {
		return sellVolume6;
	}

	public void setSellVolume6(double sellVolume6) {
		this.sellVolume6 = sellVolume6;
	}

	public double getSellVolume7() {
		return sellVolume7;
	}

	public void setSellVolume7(double sellVolume7) {
		this.sellVolume7 = sellVolume7;
	}

	public double getSellVolume8() {
		return sellVolume8;
	}

	public void setSellVolume8(double sellVolume8) {
		this.sellVolume8 = sellVolume8;
	}

	public double getSellVolume9() {
		return sellVolume9;
	}

	public void setSellVolume9(double sellVolume9) {
		this.sellVolume9 = sellVolume9;
	}

	public double getSellVolume10() {
		return sellVolume10;
	}

	public void setSellVolume10(double sellVolume10) {
		this.sellVolume10 = sellVolume10;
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

	public double getBuy6() {
		return buy6;
	}

	public void setBuy6(double buy6) {
		this.buy6 = buy6;
	}

	public double getBuy7() {
		return buy7;
	}

	public void setBuy7(double buy7) {
		this.buy7 = buy7;
	}

	public double getBuy8() {
		return buy8;
	}

	public void setBuy8(double buy8) {
		this.buy8 = buy8;
	}

	public double getBuy9() {
		return buy9;
	}

	public void setBuy9(double buy9) {
		this.buy9 = buy9;
	}

	public double getBuy10() {
		return buy10;
	}

	public void setBuy10(double buy10) {
		this.buy10 = buy10;
	}

	public double getBuyVolume1() {
		return buyVolume1;
	}

	public void setBuyVolume1(double buyVolume1) {
		this.buyVolume1 = buyVolume1;
	}

	public double getBuyVolume2() {
		return buyVolume2;
	}

	public void setBuyVolume2(double buyVolume2) {
		this.buyVolume2 = buyVolume2;
	}

	public double getBuyVolume3() {
		return buyVolume3;
	}

	public void setBuyVolume3(double buyVolume3) {
		this.buyVolume3 = buyVolume3;
	}

	public double getBuyVolume4() {
		return buyVolume4;
	}

	public void setBuyVolume4(double buyVolume4) {
		this.buyVolume4 = buyVolume4;
	}

	public double getBuyVolume5() {
		return buyVolume5;
	}

	public void setBuyVolume5(double buyVolume5) {
		this.buyVolume5 = buyVolume5;
	}

	public double getBuyVolume6() {
		return buyVolume6;
	}

	public void setBuyVolume6(double buyVolume6) {
		this.buyVolume6 = buyVolume6;
	}

	public double getBuyVolume7() {
		return buyVolume7;
	}

	public void setBuyVolume7(double buyVolume7) {
		this.buyVolume7 = buyVolume7;
	}

	public double getBuyVolume8() {
		return buyVolume8;
	}

	public void setBuyVolume8(double buyVolume8) {
		this.buyVolume8 = buyVolume8;
	}

	public double getBuyVolume9() {
		return buyVolume9;
	}

	public void setBuyVolume9(double buyVolume9) {
		this.buyVolume9 = buyVolume9;
	}

	public double getBuyVolume10() {
		return buyVolume10;
	}

	public void setBuyVolume10(double buyVolume10) {
		this.buyVolume10 = buyVolume10;
	}

	public double getYesterday() {
		return yesterday;
	}

	public void setYesterday(double yesterday) {
		this.yesterday = yesterday;
	}

	public double getTotalVolume() {
		return totalVolume;
	}

	public void setTotalVolume(double totalVolume) {
		this.totalVolume = totalVolume;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
}
