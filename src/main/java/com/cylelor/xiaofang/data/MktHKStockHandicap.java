/*
 * Holds one order-book snapshot for a single stock: identity strings, ten ask and ten bid price
 * levels with their sizes, and the previous close. Parse stores errorInfo and errorNo and, only
 * when errorNo is 0, copies the first row of "results" into the fields by fixed column positions;
 * any further rows are ignored. Getters just return those fields, so before a successful Parse
 * strings read null and numbers 0.0. After a response with a non-zero errorNo they keep whatever
 * an earlier Parse left.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktHKStockHandicap extends DataObject {

	/**
	 * Column positions within the first result row; Parse reads literal indexes with the same
	 * values rather than these constants, so changing a position means changing both places.
	 */
	private static final int STOCK_SYMBOL = 0;
	private static final int STOCK_NAME = 1;
	private static final int STOCK_TYPE = 2;
	private static final int MARKET_TYPE = 3;
	/**
	 * Ask levels run backwards through the row: column 6 is level 10 and column 15 is level 1, and
	 * sizes follow the same order in columns 16 to 25. Columns 4 and 5 are never read.
	 */
	private static final int ASK_10 = 6;
	private static final int ASK_9 = 7;
	private static final int ASK_8 = 8;
	private static final int ASK_7 = 9;
	private static final int ASK_6 = 10;
	private static final int ASK_5 = 11;
	private static final int ASK_4 = 12;
	private static final int ASK_3 = 13;
	private static final int ASK_2 = 14;
	private static final int ASK_1 = 15;
	private static final int ASK_SIZE_10 = 16;
	private static final int ASK_SIZE_9 = 17;
	private static final int ASK_SIZE_8 = 18;
	private static final int ASK_SIZE_7 = 19;
	private static final int ASK_SIZE_6 = 20;
	private static final int ASK_SIZE_5 = 21;
	private static final int ASK_SIZE_4 = 22;
	private static final int ASK_SIZE_3 = 23;
	private static final int ASK_SIZE_2 = 24;
	private static final int ASK_SIZE_1 = 25;
	/**
	 * Bid levels run forwards: column 26 is level 1 through column 35 as level 10, with sizes 1 to
	 * 10 in columns 36 to 45.
	 */
	private static final int BID_1 = 26;
	private static final int BID_2 = 27;
	private static final int BID_3 = 28;
	private static final int BID_4 = 29;
	private static final int BID_5 = 30;
	private static final int BID_6 = 31;
	private static final int BID_7 = 32;
	private static final int BID_8 = 33;
	private static final int BID_9 = 34;
	private static final int BID_10 = 35;
	private static final int BID_SIZE_1 = 36;
	private static final int BID_SIZE_2 = 37;
	private static final int BID_SIZE_3 = 38;
	private static final int BID_SIZE_4 = 39;
	private static final int BID_SIZE_5 = 40;
	private static final int BID_SIZE_6 = 41;
	private static final int BID_SIZE_7 = 42;
	private static final int BID_SIZE_8 = 43;
	private static final int BID_SIZE_9 = 44;
	private static final int BID_SIZE_10 = 45;
	private static final int PRE_CLOSE = 46;

	/**
	 * Each field is written only by Parse and keeps its previous value whenever a Parse skips or
	 * fails before reaching it.
	 */
	private String mStockSymbol;
	private String mStockName;
	private String mStockType;
	private String mMarketType;
	private double mAsk2;
	private double mAsk1;
	private double mAskSize2;
	private double mAskSize1;
	private double mBid1;
	private double mBidSize1;
	private double mBid2;
	private double mBidSize2;
	private double mBid3;
	private double mBidSize3;
	private double mBid4;
	private double mBidSize4;
	private double mBid5;
	private double mBidSize5;
	private double mBid6;
	private double mBidSize6;
	private double mBid7;
	private double mBidSize7;
	private double mBid8;
	private double mBidSize8;
	private double mBid9;
	private double mBidSize9;
	private double mBid10;
	private double mBidSize10;
	private double mPreClose;
	private double mAsk10;
	private double mAskSize10;
	private double mAsk9;
	private double mAskSize9;
	private double mAsk8;
	private double mAskSize8;
	private double mAsk7;
	private double mAskSize7;
	private double mAsk6;
	private double mAskSize6;
	private double mAsk5;
	private double mAskSize5;
	private double mAsk4;
	private double mAskSize4;
	private double mAsk3;
	private double mAskSize3;

	public String getStockSymbol() {
		return this.mStockSymbol;
	}

	public String getStockName() {
		return this.mStockName;
	}

	public String getStockType() {
		return this.mStockType;
	}

	public String getMarketType() {
		return this.mMarketType;
	}

	/**
	 * Getters come in price and size pairs per level; e.g. getAsk1 and getAskSize1 come from
	 * columns 15 and 25.
	 */
	public double getAsk10() {
		return this.mAsk10;
	}

	public double getAskSize10() {
		return this.mAskSize10;
	}

	public double getAsk9() {
		return this.mAsk9;
	}

	public double getAskSize9() {
		return this.mAskSize9;
	}

	public double getAsk8() {
		return this.mAsk8;
	}

	public double getAskSize8() {
		return this.mAskSize8;
	}

	public double getAsk7() {
		return this.mAsk7;
	}

	public double getAskSize7() {
		return this.mAskSize7;
	}

	public double getAsk6() {
		return this.mAsk6;
	}

	public double getAskSize6() {
		return this.mAskSize6;
	}

	public double getAsk5() {
		return this.mAsk5;
	}

	public double getAskSize5() {
		return this.mAskSize5;
	}

	public double getAsk4() {
		return this.mAsk4;
	}

	public double getAskSize4() {
		return this.mAskSize4;
	}

	public double getAsk3() {
		return this.mAsk3;
	}

	public double getAskSize3() {
		return this.mAskSize3;
	}

	public double getAsk2() {
		return this.mAsk2;
	}

	public double getAskSize2() {
		return this.mAskSize2;
	}

	public double getAsk1() {
		return this.mAsk1;
	}

	public double getAskSize1() {
		return this.mAskSize1;
	}

	public double getBid1() {
		return this.mBid1;
	}

	public double getBidSize1() {
		return this.mBidSize1;
	}

	public double getBid2() {
		return this.mBid2;
	}

	public double getBidSize2() {
		return this.mBidSize2;
	}

	public double getBid3() {
		return this.mBid3;
	}

	public double getBidSize3() {
		return this.mBidSize3;
	}

	public double getBid4() {
		return this.mBid4;
	}

	public double getBidSize4() {
		return this.mBidSize4;
	}

	public double getBid5() {
		return this.mBid5;
	}

	public double getBidSize5() {
		return this.mBidSize5;
	}

	public double getBid6() {
		return this.mBid6;
	}

	public double getBidSize6() {
		return this.mBidSize6;
	}

	public double getBid7() {
		return this.mBid7;
	}

	public double getBidSize7() {
		return this.mBidSize7;
	}

	public double getBid8() {
		return this.mBid8;
	}

	public double getBidSize8() {
		return this.mBidSize8;
	}

	public double getBid9() {
		return this.mBid9;
	}

	public double getBidSize9() {
		return this.mBidSize9;
	}

	public double getBid10() {
		return this.mBid10;
	}

	public double getBidSize10() {
		return this.mBidSize10;
	}

	public double getPreClose() {
		return this.mPreClose;
	}

	@Override
	public void Parse(String jsonString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);

		this.mErrorInfo = jsonObject.getString("errorInfo");
		this.mErrorNo = jsonObject.getInt("errorNo");

		// A non-zero errorNo skips "results" entirely, so the snapshot from any earlier Parse
		// survives unchanged.
		if (this.mErrorNo == 0) {
			JSONArray dataSet = jsonObject.getJSONArray("results");
			// An empty results array also leaves every field untouched.
			if (dataSet.length() > 0) {
				// Only row 0 is read; it must hold at least 47 elements, since column 46 is the
				// last one read.
				JSONArray row = dataSet.getJSONArray(0);
				this.mStockSymbol = row.getString(0);
				this.mStockName = row.getString(1);
				this.mStockType = row.getString(2);
				this.mMarketType = row.getString(3);
				// Fields are assigned one by one, so a JSONException partway, e.g. a non-numeric
				// column 30, leaves all asks, ask sizes and bids 1 to 4 updated while bid 5 onward
				// keep older values.
				this.mAsk10 = row.getDouble(6);
				this.mAsk9 = row.getDouble(7);
				this.mAsk8 = row.getDouble(8);
				this.mAsk7 = row.getDouble(9);
				this.mAsk6 = row.getDouble(10);
				this.mAsk5 = row.getDouble(11);
				this.mAsk4 = row.getDouble(12);
				this.mAsk3 = row.getDouble(13);
				this.mAsk2 = row.getDouble(14);
				this.mAsk1 = row.getDouble(15);
				this.mAskSize10 = row.getDouble(16);
				this.mAskSize9 = row.getDouble(17);
				this.mAskSize8 = row.getDouble(18);
				this.mAskSize7 = row.getDouble(19);
				this.mAskSize6 = row.getDouble(20);
				this.mAskSize5 = row.getDouble(21);
				this.mAskSize4 = row.getDouble(22);
				this.mAskSize3 = row.getDouble(23);
				this.mAskSize2 = row.getDouble(24);
				this.mAskSize1 = row.getDouble(25);
				this.mBid1 = row.getDouble(26);
				this.mBid2 = row.getDouble(27);
				this.mBid3 = row.getDouble(28);
				this.mBid4 = row.getDouble(29);
				this.mBid5 = row.getDouble(30);
				this.mBid6 = row.getDouble(31);
				this.mBid7 = row.getDouble(32);
				this.mBid8 = row.getDouble(33);
				this.mBid9 = row.getDouble(34);
				this.mBid10 = row.getDouble(35);
				this.mBidSize1 = row.getDouble(36);
				this.mBidSize2 = row.getDouble(37);
				this.mBidSize3 = row.getDouble(38);
				this.mBidSize4 = row.getDouble(39);
				this.mBidSize5 = row.getDouble(40);
				this.mBidSize6 = row.getDouble(41);
				this.mBidSize7 = row.getDouble(42);
				this.mBidSize8 = row.getDouble(43);
				this.mBidSize9 = row.getDouble(44);
				this.mBidSize10 = row.getDouble(45);
				// Previous close is the last column read; a row of exactly 46 elements fails only
				// here, after every other field was overwritten.
				this.mPreClose = row.getDouble(46);
			}
		}
	}
}
