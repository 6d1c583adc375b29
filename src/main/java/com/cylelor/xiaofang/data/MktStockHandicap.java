/*
 * Reads the first row of a quote reply into fields with one getter each. The row holds identity
 * values, five price and volume levels on each side, the day's prices and totals, and a few
 * ratios. The int constants map each field to its column, from 0 to 40. Parse also sets size,
 * which getSize reports: 1 after a row has been read or after a nonzero errorNo, and 0 when
 * results is an empty array. So size alone does not tell a filled row from an error reply.
 */
package com.cylelor.xiaofang.data;

import android.util.Log;

import com.cylelor.framework.data.DataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktStockHandicap extends DataObject {
	private final int STOCK_CODE = 0;
	private final int STOCK_NAME = 1;
	private final int STOCK_TYPE = 2;
	private final int MARKET_CODE = 3;
	private final int DATE = 4;
	private final int MINUTE = 5;

	/**
	 * Sell levels are laid out from 5 down to 1, with SELL_PRICE_5 at column 6 and SELL_PRICE_1 at
	 * column 10. Their volumes repeat that order in columns 11 to 15.
	 */
	private final int SELL_PRICE_5 = 6;
	private final int SELL_PRICE_4 = 7;
	private final int SELL_PRICE_3 = 8;
	private final int SELL_PRICE_2 = 9;
	private final int SELL_PRICE_1 = 10;

	private final int SELL_VOLUME_5 = 11;
	private final int SELL_VOLUME_4 = 12;
	private final int SELL_VOLUME_3 = 13;
	private final int SELL_VOLUME_2 = 14;
	private final int SELL_VOLUME_1 = 15;

	/**
	 * Buy levels run the other way, from 1 up to 5, with BUY_PRICE_1 at column 16 and BUY_PRICE_5
	 * at column 20. Their volumes follow in columns 21 to 25.
	 */
	private final int BUY_PRICE_1 = 16;
	private final int BUY_PRICE_2 = 17;
	private final int BUY_PRICE_3 = 18;
	private final int BUY_PRICE_4 = 19;
	private final int BUY_PRICE_5 = 20;

	private final int BUY_VOLUME_1 = 21;
	private final int BUY_VOLUME_2 = 22;
	private final int BUY_VOLUME_3 = 23;
	private final int BUY_VOLUME_4 = 24;
	private final int BUY_VOLUME_5 = 25;

	private final int YES_CLOSE = 26;
	private final int OPEN = 27;
	private final int HIGH = 28;
	private final int LOW = 29;
	private final int PRICE = 30;

	private final int TOTAL_VOLUME = 31;
	private final int TOTAL_AMOUNT = 32;

	/**
	 * These are two aggregate columns, separate from the per-level BUY_VOLUME_n and SELL_VOLUME_n
	 * columns above, and Parse reads both with getInt.
	 */
	private final int BUY_VOLUME = 33;
	private final int SELL_VOLUME = 34;

	private final int RISE = 35;
	private final int RISE_AMPLITUDE = 36;

	private final int VOLUME = 37;
	private final int VOLUME_RATIO = 38;

	private final int PE = 39;
	private final int PINYIN = 40;

	private String mStockCode;
	private String mStockName;
	private Integer mStockType;
	private String mMarketCode;

	private Integer mDate;
	private Integer mMinute;

	private Double mSellPrice5;
	private Double mSellPrice4;
	private Double mSellPrice3;
	private Double mSellPrice2;
	private Double mSellPrice1;

	private Double mSellVolume5;
	private Double mSellVolume4;
	private Double mSellVolume3;
	private Double mSellVolume2;
	private Double mSellVolume1;

	private Double mBuyPrice1;
	private Double mBuyPrice2;
	private Double mBuyPrice3;
	private Double mBuyPrice4;
	private Double mBuyPrice5;

	private Double mBuyVolume1;
	private Double mBuyVolume2;
	private Double mBuyVolume3;
	private Double mBuyVolume4;
	private Double mBuyVolume5;

	private Double mYesClose;
	private Double mOpen;
	private Double mHigh;
	private Double mLow;
	private Double mPrice;

	/**
	 * mTotalVolume, mBuyVolume, mSellVolume and mVolume are Integers filled by getInt, while the
	 * per-level volumes above are Doubles.
	 */
	private Integer mTotalVolume;
	private Double mTotalAmount;

	private Integer mBuyVolume;
	private Integer mSellVolume;

	private Double mRise;
	private Double mRiseAmplitude;

	private Integer mVolume;
	private Double mVolumeRatio;

	private Double mPE;
	private String mPinyin;

	public String getStockCode() {
		return mStockCode;
	}

	public String getStockName() {
		return mStockName;
	}

	public Integer getStockType() {
		return mStockType;
	}

	public String getMarketCode() {
		return mMarketCode;
	}

	public Integer getDate() {
		return mDate;
	}

	public Integer getMinute() {
		return mMinute;
	}

	public Double getSellPrice5() {
		return mSellPrice5;
	}

	public Double getSellPrice4() {
		return mSellPrice4;
	}

	public Double getSellPrice3() {
		return mSellPrice3;
	}

	public Double getSellPrice2() {
		return mSellPrice2;
	}

	public Double getSellPrice1() {
		return mSellPrice1;
	}

	public Double getSellVolume5() {
		return mSellVolume5;
	}

	public Double getSellVolume4() {
		return mSellVolume4;
	}

	public Double getSellVolume3() {
		return mSellVolume3;
	}

	public Double getSellVolume2() {
		return mSellVolume2;
	}

	public Double getSellVolume1() {
		return mSellVolume1;
	}

	public Double getBuyPrice5() {
		return mBuyPrice5;
	}

	public Double getBuyPrice4() {
		return mBuyPrice4;
	}

	public Double getBuyPrice3() {
		return mBuyPrice3;
	}

	public Double getBuyPrice2() {
		return mBuyPrice2;
	}

	public Double getBuyPrice1() {
		return mBuyPrice1;
	}

	public Double getBuyVolume5() {
		return mBuyVolume5;
	}

	public Double getBuyVolume4() {
		return mBuyVolume4;
	}

	public Double getBuyVolume3() {
		return mBuyVolume3;
	}

	public Double getBuyVolume2() {
		return mBuyVolume2;
	}

	public Double getBuyVolume1() {
		return mBuyVolume1;
	}

	public Double getYesClose() {
		return mYesClose;
	}

	public Double getOpen() {
		return mOpen;
	}

	public Double getHigh() {
		return mHigh;
	}

	public Double getLow() {
		return mLow;
	}

	public Double getPrice() {
		return mPrice;
	}

	public Integer getTotalVolume() {
		return mTotalVolume;
	}

	public Double getTotalAmount() {
		return mTotalAmount;
	}

	public Integer getBuyVolume() {
		return mBuyVolume;
	}

	public Integer getSellVolume() {
		return mSellVolume;
	}

	public Double getRise() {
		return mRise;
	}

	public Double getRiseAmplitude() {
		return mRiseAmplitude;
	}

	public Integer getVolume() {
		return mVolume;
	}

	public Double getVolumeRatio() {
		return mVolumeRatio;
	}

	public Double getPE() {
		return mPE;
	}

	public String getPinyin() {
		return mPinyin;
	}

	/**
	 * Only Parse sets this, and it is 0 until Parse first runs. If a later call throws before
	 * reaching an assignment, it keeps its last value.
	 */
	private int size;
	public int getSize() {
		return size;
	}

	@Override
	public void Parse(String string) throws JSONException {
		// Writes the whole raw reply to the Android log at error level under the tag "err" on
		// every call, before any parsing.
		Log.e("err",string);

		JSONObject root = new JSONObject(string);

		// Both keys are required. If either is absent, getString or getInt throws JSONException
		// and all fields and size stay unchanged.
		mErrorInfo = root.getString("errorInfo");
		mErrorNo = root.getInt("errorNo");

		if (mErrorNo == 0) {
			JSONArray dataSet = root.getJSONArray("results");

			if (dataSet.length() > 0) {
				// Only the first row is read, and it must reach column 40. A missing or
				// non-numeric value throws JSONException part-way. The fields before it then hold
				// new values, while size and the later fields keep their old ones.
				JSONArray jArray = dataSet.getJSONArray(0);

				mStockCode = jArray.getString(STOCK_CODE);
				mStockName = jArray.getString(STOCK_NAME);
				mStockType = jArray.getInt(STOCK_TYPE);
				mMarketCode = jArray.getString(MARKET_CODE);

				mDate = jArray.getInt(DATE);
				mMinute = jArray.getInt(MINUTE);

				mSellPrice5 = jArray.getDouble(SELL_PRICE_5);
				mSellPrice4 = jArray.getDouble(SELL_PRICE_4);
				mSellPrice3 = jArray.getDouble(SELL_PRICE_3);
				mSellPrice2 = jArray.getDouble(SELL_PRICE_2);
				mSellPrice1 = jArray.getDouble(SELL_PRICE_1);

				mSellVolume5 = jArray.getDouble(SELL_VOLUME_5);
				mSellVolume4 = jArray.getDouble(SELL_VOLUME_4);
				mSellVolume3 = jArray.getDouble(SELL_VOLUME_3);
				mSellVolume2 = jArray.getDouble(SELL_VOLUME_2);
				mSellVolume1 = jArray.getDouble(SELL_VOLUME_1);

				mBuyPrice1 = jArray.getDouble(BUY_PRICE_1);
				mBuyPrice2 = jArray.getDouble(BUY_PRICE_2);
				mBuyPrice3 = jArray.getDouble(BUY_PRICE_3);
				mBuyPrice4 = jArray.getDouble(BUY_PRICE_4);
				mBuyPrice5 = jArray.getDouble(BUY_PRICE_5);

				mBuyVolume1 = jArray.getDouble(BUY_VOLUME_1);
				mBuyVolume2 = jArray.getDouble(BUY_VOLUME_2);
				mBuyVolume3 = jArray.getDouble(BUY_VOLUME_3);
				mBuyVolume4 = jArray.getDouble(BUY_VOLUME_4);
				mBuyVolume5 = jArray.getDouble(BUY_VOLUME_5);

				mYesClose = jArray.getDouble(YES_CLOSE);
				mOpen = jArray.getDouble(OPEN);
				mHigh = jArray.getDouble(HIGH);
				mLow = jArray.getDouble(LOW);
				mPrice = jArray.getDouble(PRICE);

				mTotalVolume = jArray.getInt(TOTAL_VOLUME);
				mTotalAmount = jArray.getDouble(TOTAL_AMOUNT);

				mSellVolume = jArray.getInt(SELL_VOLUME);
				mBuyVolume = jArray.getInt(BUY_VOLUME);

				mRise = jArray.getDouble(RISE);
				mRiseAmplitude = jArray.getDouble(RISE_AMPLITUDE);

				mVolume = jArray.getInt(VOLUME);
				mVolumeRatio = jArray.getDouble(VOLUME_RATIO);

				mPE = jArray.getDouble(PE);
				mPinyin = jArray.getString(PINYIN);
				size = 1;
			}
			else
				size = 0;
		}else{
			// A nonzero errorNo also yields size 1 and touches no field. A caller going by getSize
			// then reads values from an earlier parse, or nulls.
			size = 1;
		}
	}
}
