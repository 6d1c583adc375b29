/*
 * Turns a JSON reply of Hong Kong stock quotes into a list of rows and serves each field by row
 * index. Parse first copies the inherited error fields. Only when the error number is 0 does it
 * walk the "results" array, where each element is itself an array whose columns are picked by the
 * fixed index constants. Each column goes through a setter into a private HKStockMarketData
 * holder, and the holder is appended to mList. The public getters then look a row up by position
 * and return one field, so Parse must run before any of them.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktHKStockMarket extends DataObject {
	/**
	 * Column positions inside one result row. Every row needs at least 15 entries (0 through 14),
	 * because a missing index makes the JSONArray getter throw JSONException. RISE_PERCENT, FLUX
	 * and RISE sit at 9, 10 and 11 in that order, which differs from the field order in the holder
	 * class.
	 */
	private static final int STOCK_NAME = 0;
	private static final int STOCK_CODE = 1;
	private static final int PRICE = 2;
	private static final int HIGH = 3;
	private static final int LOW = 4;
	private static final int OPEN = 5;
	private static final int YES_CLOSE = 6;
	private static final int TOTAL_VALUE_TRADED = 7;
	private static final int TRADE_VOLUME = 8;
	private static final int RISE_PERCENT =9;
	private static final int FLUX = 10;
	private static final int RISE = 11;
	private static final int BUY_PRICE_ONE = 12;
	private static final int SELL_PRICE_ONE = 13;
	private static final int IS_SU_SPEND = 14;
	/**
	 * Rows in the order they appear in "results". The list is only ever appended to and never
	 * cleared, so a second Parse call on the same object adds its rows after those of the first.
	 */
	private List<HKStockMarketData> mList = new ArrayList<HKStockMarketData>();

	/**
	 * Holder for one parsed row. Numeric columns are kept as boxed Double, filled from the
	 * primitive values that getDouble returns, so a row filled by Parse holds no null numbers.
	 */
	private final class HKStockMarketData {
		private String mStockName;
		private String mStockCode;
		private Double mPrice;
		private Double mHigh;
		private Double mLow;
		private Double mOpen;
		private Double mYesClose;
		private Double mTotalValueTraded;
		private Double mTradeVolume;
		private Double mFlux;
		private Double mBuyPriceOne;
		private Double mSellPriceOne;
		private Double mRise;
		private Double mRisePercent;
		private String mIsSuSpend;

		
		
		public Double getFlux() {
			return mFlux;
		}

		public void setFlux(Double mFlux) {
			this.mFlux = mFlux;
		}

		public Double getBuyPriceOne() {
			return mBuyPriceOne;
		}

		public void setBuyPriceOne(Double mBuyPriceOne) {
			this.mBuyPriceOne = mBuyPriceOne;
		}

		public Double getSellPriceOne() {
			return mSellPriceOne;
		}

		public void setSellPriceOne(Double mSellPriceOne) {
			this.mSellPriceOne = mSellPriceOne;
		}

		public Double getRise() {
			return mRise;
		}

		public void setRise(Double mRise) {
			this.mRise = mRise;
		}

		public Double getRisePercent() {
			return mRisePercent;
		}

		public void setRisePercent(Double mRisePercent) {
			this.mRisePercent = mRisePercent;
		}

		public String getIsSuSpend() {
			return mIsSuSpend;
		}

		public void setIsSuSpend(String mIsSuSpend) {
			this.mIsSuSpend = mIsSuSpend;
		}

		public String getStockName() {
			return mStockName;
		}

		public void setStockName(String mStockName) {
			this.mStockName = mStockName;
		}

		public String getStockCode() {
			return mStockCode;
		}

		public void setStockCode(String mStockCode) {
			this.mStockCode = mStockCode;
		}

		public Double getPrice() {
			return mPrice;
		}

		public void setPrice(Double mPrice) {
			this.mPrice = mPrice;
		}

		public Double getHigh() {
			return mHigh;
		}

		public void setHigh(Double mHigh) {
			this.mHigh = mHigh;
		}

		public Double getLow() {
			return mLow;
		}

		public void setLow(Double mLow) {
			this.mLow = mLow;
		}

		public Double getOpen() {
			return mOpen;
		}

		public void setOpen(Double mOpen) {
			this.mOpen = mOpen;
		}

		public Double getYesClose() {
			return mYesClose;
		}

		public void setYesClose(Double mYesClose) {
			this.mYesClose = mYesClose;
		}

		public Double getTotalValueTraded() {
			return mTotalValueTraded;
		}

		public void setTotalValueTraded(Double mTotalValueTraded) {
			this.mTotalValueTraded = mTotalValueTraded;
		}

		public Double getTradeVolume() {
			return mTradeVolume;
		}

		public void setTradeVolume(Double mTradeVolume) {
			this.mTradeVolume = mTradeVolume;
		}

	}

	/**
	 * Number of rows parsed so far. Valid positions for the indexed getters run from 0 to
	 * getSize() minus 1; anything outside that range makes mList.get throw
	 * IndexOutOfBoundsException.
	 */
	public int getSize() {
		return mList.size();
	}

	/**
	 * Each indexed getter below fetches the row at position and returns one field of it unchanged,
	 * with no range check of its own.
	 */
	public String getStockCode(int position) {
		return mList.get(position).getStockCode();
	}
	
	public String getStockName(int position) {
		return mList.get(position).getStockName();
	}

	public Double getPrice(int position) {
		return mList.get(position).getPrice();
	}
	
	public Double getHigh(int position) {
		return mList.get(position).getHigh();
	}
	public Double getLow(int position) {
		return mList.get(position).getLow();
	}
	public Double getOpen(int position) {
		return mList.get(position).getOpen();
	}
	public Double getYesClose(int position) {
		return mList.get(position).getYesClose();
	}
	public Double getTotalValueTraded(int position) {
		return mList.get(position).getTotalValueTraded();
	}
	public Double getTradeVolume(int position) {
		return mList.get(position).getTradeVolume();
	}
	public Double getRise(int position) {
		return mList.get(position).getRise();
	}
	
	public Double getFlux(int position) {
		return mList.get(position).getFlux();
	}
	public Double getRisePercent(int position) {
		return mList.get(position).getRisePercent();
	}
	public Double getBuyPriceOne(int position) {
		return mList.get(position).getBuyPriceOne();
	}
	public Double getSellPriceOne(int position) {
		return mList.get(position).getSellPriceOne();
	}
	public String getIsSuSpend(int position) {
		return mList.get(position).getIsSuSpend();
	}
	
	
	
	/**
	 * The top-level object must contain "errorInfo" and "errorNo"; a missing key or text that is
	 * not a JSON object throws JSONException before any row is read.
	 */
	@Override  
    public void Parse(String jsonResults) throws JSONException {
		JSONObject Response = new JSONObject(jsonResults);
		mErrorInfo = Response.getString("errorInfo");
		mErrorNo = Response.getInt("errorNo");
		// A non-zero error number skips "results" entirely and leaves mList as it was, so only the
		// error fields report what happened.
		if (mErrorNo == 0) {
			JSONArray result = Response.getJSONArray("results");
			for (int i = 0; i < result.length(); i++) {
				HKStockMarketData resultArray = new HKStockMarketData(); 
				// Each element of "results" must itself be an array, read by position. For
				// example, an element whose column 2 is 12.5 yields getPrice(i) == 12.5. If any
				// row fails with JSONException, rows added before it stay in mList.
				JSONArray resultData = result.getJSONArray(i);
				resultArray.setStockName(resultData.getString(STOCK_NAME));
				resultArray.setStockCode(resultData.getString(STOCK_CODE));
				// getDouble accepts a JSON number or a numeric string and throws JSONException for
				// anything else.
				resultArray.setPrice(resultData.getDouble(PRICE));
				resultArray.setHigh(resultData.getDouble(HIGH));
				resultArray.setLow(resultData.getDouble(LOW));
				resultArray.setOpen(resultData.getDouble(OPEN));
				resultArray.setYesClose(resultData.getDouble(YES_CLOSE));
				resultArray.setTotalValueTraded(resultData.getDouble(TOTAL_VALUE_TRADED));
				resultArray.setTradeVolume(resultData.getDouble(TRADE_VOLUME));
				resultArray.setRisePercent(resultData.getDouble(RISE_PERCENT));
				resultArray.setFlux(resultData.getDouble(FLUX));
				resultArray.setRise(resultData.getDouble(RISE));
				resultArray.setBuyPriceOne(resultData.getDouble(BUY_PRICE_ONE));
				resultArray.setSellPriceOne(resultData.getDouble(SELL_PRICE_ONE));
				// The suspension column is read as text, not as a boolean, so getIsSuSpend returns
				// the string form of what the reply held.
				resultArray.setIsSuSpend(resultData.getString(IS_SU_SPEND));
				mList.add(resultArray);
			}

		}
	}
}
