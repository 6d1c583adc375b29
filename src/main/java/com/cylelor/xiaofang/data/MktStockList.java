/*
 * Turns a JSON quote-list reply into an in-memory list of rows and serves each column by row
 * index. Parse first stores errorInfo and errorNo. Only when errorNo is 0 does it walk the
 * "results" array, building one StockListData per inner array and appending it to mList. Each
 * inner array is read by position, using one of two column layouts chosen by the row's length. The
 * per-index getters then read from mList, so they are meaningful only after Parse has run, and
 * only for an index below getSize().
 */
package com.cylelor.xiaofang.data;

import android.util.Log;

import com.cylelor.framework.data.DataObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktStockList extends DataObject {
	
	/**
	 * Column positions for rows longer than seven entries. The highest index read is 14, so such
	 * rows need fifteen entries or getDouble/getInt throws JSONException.
	 */
	private static final int STOCK_NAME = 0;
	private static final int STOCK_CODE = 1; 
	private static final int PRICE = 2; 
	private static final int HIGH = 3; 
	private static final int LOW = 4; 
	private static final int OPEN = 5; 
	private static final int YES_CLOSE = 6; 
	private static final int TOTAL_AMOUNT = 7; 
	private static final int TOTAL_VOLUME = 8; 
	private static final int MARKET_CODE = 9;
	private static final int StockType = 10;
	private static final int RISE = 11;
	private static final int RISE_AMPLITUDE = 12;
	private static final int MARKET_CAPITALIZATION = 13;
	private static final int IS_SU_SPEND = 14;
	
	/**
	 * Column positions for rows of seven entries or fewer. The highest index read is 6, so a row
	 * shorter than seven entries throws JSONException.
	 */
	private static final int HK_STOCK_NAME = 0;
	private static final int HK_STOCK_CODE = 1; 
	private static final int HK_PRICE = 2; 
	private static final int HK_RISE_AMPLITUDE = 3; 
	private static final int HK_HIGH = 4; 
	private static final int HK_RISE = 5; 
	private static final int HK_IS_SU_SPEND = 6; 
	
	/**
	 * Filled only by Parse, which appends and never clears it, so parsing a second reply adds its
	 * rows after those already held.
	 */
	private List<StockListData> mList = new ArrayList<StockListData>();

	/**
	 * Hands out the live list, so changes made through it are seen by every per-index getter
	 * below.
	 */
	public List<StockListData> getList() {
		return mList;
	}

	public int getSize() {
		return mList.size();
	}

	public String getStockName(int index) {
		return mList.get(index).getStockName();
	}

	/**
	 * Returns the value stored from the code column of the row at that index.
	 */
	public String getBondCode(int index) {
		return mList.get(index).getStockCode();
	}

	public Double getPrice(int index) {
		return mList.get(index).getPrice();
	}

	public Double getHigh(int index) {
		return mList.get(index).getHigh();
	}

	/**
	 * Low, open, previous close, total amount, total volume, market code, stock type and market
	 * capitalization are set only by the long layout, so for rows parsed from the short layout
	 * these getters return null.
	 */
	public Double getLow(int index) {
		return mList.get(index).getLow();
	}

	public Double getOpen(int index) {
		return mList.get(index).getOpen();
	}

	public Double getYesClose(int index) {
		return mList.get(index).getYesClose();
	}

	public Double getTotalAmount(int index) {
		return mList.get(index).getTotalAmount();
	}

	public Integer getTotalVolume(int index) {
		return mList.get(index).getTotalVolume();
	}

	public String getMarketCode(int index) {
		return mList.get(index).getMarketCode();
	}

	public Integer getStockType(int index) {
		return mList.get(index).getStockType();
	}
	public Double getRise(int index) {
		return mList.get(index).getRise();
	}
	public Double getRiseAmplitude(int index) {
		return mList.get(index).getRiseAmplitude();
	}
	public Double getMarketCapitalization(int index) {
		return mList.get(index).getMarketCapitalization();
	}
	/**
	 * Unboxes the stored Integer to int. Both layouts set this field, so a row built by Parse does
	 * not yield null here.
	 */
	public int getIsSuSpend(int index) {
		return mList.get(index).getIsSuSpend();
	}

	@Override
	public void Parse(String json) throws JSONException {
		// Logs the whole reply at info level before any parsing, so the raw text is visible even
		// when parsing then throws.
		Log.i("mktstocklist_json", json);
		JSONObject jsonObject = new JSONObject(json);
		this.mErrorInfo = jsonObject.getString("errorInfo");
		this.mErrorNo = jsonObject.getInt("errorNo");
		// A nonzero errorNo leaves mList unchanged, so an error reply and an empty result both
		// show getSize() of 0 and are told apart only by the error number stored just above.
		if (this.mErrorNo == 0) {
			JSONArray dataSet = jsonObject.getJSONArray("results");
			if (dataSet.length() > 0) {
				// If a later row throws JSONException, the rows appended before it stay in mList.
				for (int i = 0; i < dataSet.length(); i++) {
					StockListData mStockListData = new StockListData();
					JSONArray obj = dataSet.getJSONArray(i);
					
					// US symbols fix the decimal separator to '.', so the formatted text parses
					// back with Double.parseDouble under any device locale.
					final DecimalFormat df = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
					// Rows with more than seven entries take the fifteen-column layout. Rows of
					// seven or fewer take the short layout.
					if(obj.length()>7){
						mStockListData.mStockName = obj.getString(STOCK_NAME);
						mStockListData.mStockCode = obj.getString(STOCK_CODE);
						mStockListData.mPrice = obj.getDouble(PRICE);
						mStockListData.mHigh = obj.getDouble(HIGH);
						mStockListData.mLow = obj.getDouble(LOW);
						mStockListData.mOpen = obj.getDouble(OPEN);
						mStockListData.mYesClose= obj.getDouble(YES_CLOSE);
						mStockListData.mTotalAmount = obj.getDouble(TOTAL_AMOUNT);
						mStockListData.mTotalVolume = obj.getInt(TOTAL_VOLUME);
						mStockListData.mMarketCode = obj.getString(MARKET_CODE);
						mStockListData.mStockType = obj.getInt(StockType);
						mStockListData.mRise = obj.getDouble(RISE);
						mStockListData.mRiseAmplitude = obj.getDouble(RISE_AMPLITUDE);
						mStockListData.mMarketCapitalization=obj.getDouble(MARKET_CAPITALIZATION);
						mStockListData.mIsSuSpend=obj.getInt(IS_SU_SPEND);
					}else{
						mStockListData.mStockName = obj.getString(HK_STOCK_NAME);
						mStockListData.mStockCode = obj.getString(HK_STOCK_CODE);
						// Price, high and rise are rounded to three decimals by formatting and
						// reparsing; for example, 12.34567 becomes "12.346" and then 12.346. The
						// rise-amplitude column is stored without rounding.
						mStockListData.mPrice = Double.parseDouble(df.format(obj.getDouble(HK_PRICE)));
						mStockListData.mRiseAmplitude = obj.getDouble(HK_RISE_AMPLITUDE);
						mStockListData.mHigh = Double.parseDouble(df.format(obj.getDouble(HK_HIGH)));
						mStockListData.mRise = Double.parseDouble(df.format(obj.getDouble(HK_RISE)));
						mStockListData.mIsSuSpend=obj.getInt(HK_IS_SU_SPEND);
					}
			
					
					mList.add(mStockListData);

				}
			}
		}
	}

	/**
	 * Holds one parsed row. Parse writes its public fields directly, not through setters.
	 */
	private class StockListData {
		/**
		 * 证券名称String
		 */
		public String mStockName;
		
		/**
		 * double /*最新价格
		 */
		public Double mPrice;
		
		/**
		 * double /*最高价
		 */
		public Double mHigh;
		/*
		 * double /*最低价
		 */
		public Double mLow;
		/**
		 * double /*开盘价
		 */
		public Double mOpen;
		/**
		 * double /*昨收
		 */
		public Double mYesClose;
		/**
		 * double /*成交总金额
		 */
		public Double mTotalAmount;
		/**
		 * int /*成交总量
		 */
		public Integer mTotalVolume;
		/*
		 * cstring /*市场代码
		 */
		public String mMarketCode;
		/*
		 * int /*EquityType ST
		 */
		public Integer mStockType;
		/*
		 * String 股票代码
		 */
		public String mStockCode;
		/*
		 * 涨跌
		 */
		public Double mRise;
		/*
		 * 涨跌幅
		 */
		public Double mRiseAmplitude;
		/*
		 * 总市值
		 */
		public Double mMarketCapitalization;
		
		public String getStockName() {
			return mStockName;
		}
		public String getStockCode() {
			return mStockCode;
		}
		public Double getPrice() {
			return mPrice;
		}
		public Double getHigh() {
			return mHigh;
		}
		public Double getLow() {
			return mLow;
		}
		public Double getOpen() {
			return mOpen;
		}
		public Double getYesClose() {
			return mYesClose;
		}
		public Double getTotalAmount() {
			return mTotalAmount;
		}
		public Integer getTotalVolume() {
			return mTotalVolume;
		}
		public String getMarketCode() {
			return mMarketCode;
		}
		public Integer getStockType() {
			return mStockType;
		}
		public Double getRise() {
			return mRise;
		}
		public Double getRiseAmplitude() {
			return mRiseAmplitude;
		}
		public Double getMarketCapitalization() {
			return mMarketCapitalization;
		}
		public void setMarketCapitalization(Double mMarketCapitalization) {
			this.mMarketCapitalization = mMarketCapitalization;
		}
		/*
		 * 是否停牌
		 */
		public Integer mIsSuSpend;
		/**
		 * Read by position from the last column of whichever layout the row used.
		 */
		public Integer getIsSuSpend() {
			return mIsSuSpend;
		}

		
	}
}
