/*
 * Parses a JSON reply of sorted plate rows, each also describing a leading stock, and serves the
 * fields by row index. Parse copies "errorInfo" and "errorNo" into the inherited fields, and only
 * when the error number is 0 does it read "results" as an array of 18-column arrays. Every column
 * is copied by its index constant into a private PlateSortingData holder appended to mList. The
 * rise percent is taken from the reply rather than computed. The public getters read one field of
 * the row at a given position, and several return top-stock fields under shorter names.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktPlateSorting extends DataObject {

	/**
	 * Column positions 0 through 17; a row with fewer than 18 entries throws JSONException at the
	 * first missing index. Columns 14 to 17 describe the plate's top stock, while column 10 is a
	 * separate stock code.
	 */
	private static final int BK_NAME = 0;
	private static final int BK_CODE = 1;
	private static final int PRICE = 2;
	private static final int HIGH = 3;
	private static final int LOW = 4;
	private static final int OPEN =5;
	private static final int YES_CLOSE = 6;
	private static final int TOTAL_AMOUNT = 7;
	private static final int TOTAL_VOLUME = 8;
	private static final int MARKET_CODE =9;
	private static final int STOCK_CODE = 10;
	private static final int MARKET_TYPE = 11;
	private static final int RISE = 12;
	private static final int RISE_PERCENT = 13;
	private static final int TOP_STOCK_NAME = 14;
	private static final int TOP_STOCK_RISE_PERCENT = 15;
	private static final int TOP_STOCK_PRICE = 16;
	private static final int TOP_STOCK_RISE = 17;
	
	/**
	 * Rows in the order of "results". Parse only appends, so parsing twice into one object yields
	 * the rows of both replies.
	 */
	private List<PlateSortingData> mList = new ArrayList<PlateSortingData>();
	
	/**
	 * Holder for one row, set once by Parse. Total volume is a Long, the codes, names and market
	 * type are Strings, and the remaining numbers are Doubles.
	 */
	private final class PlateSortingData{
		private String mBKName;
		private String mBKCode;
		private Double mPrice;
		private Double mHigh;
		private Double mLow;
		private Double mOpen;
		private Double mYesClose;
		private Double mTotalAmount;
		private Long mTotalVolume;
		private String mMarketCode;
		private String mStockCode;
		private String mMarketType;
		private Double mRise;
		private Double mRisePercent;
		private String mTopStockName;
		private Double mTopStockRisePercent;
		private Double mTopStockPrice;
		private Double mTopStockRise;
		
		public String getBKName() {
			return mBKName;
		}
		public String getBKCode() {
			return mBKCode;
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
		public Long getTotalVolume() {
			return mTotalVolume;
		}
		public String getMarketCode() {
			return mMarketCode;
		}
		public String getStockCode() {
			return mStockCode;
		}
		public String getMarketType() {
			return mMarketType;
		}
		public Double getRise() {
			return mRise;
		}
		public Double getRisePercent() {
			return mRisePercent;
		}
		public String getTopStockName() {
			return mTopStockName;
		}
		public Double getTopStockRisePercent() {
			return mTopStockRisePercent;
		}
		public Double getTopStockPrice() {
			return mTopStockPrice;
		}
		public Double getTopStockRise() {
			return mTopStockRise;
		}
		
		public void setBKName(String bkName) {
			mBKName = bkName;
		}
		
		public void setBKCode(String bkCode) {
			mBKCode = bkCode;
		}
		
		public void setPrice(Double price) {
			mPrice = price;
		}
		
		public void  setHigh(Double high) {
			mHigh = high;
		}
		
		public void setLow(Double low) {
			mLow = low;
		}
		
		public void setOpen(Double open) {
			mOpen = open;
		}
		
		public void setYesClose(Double yesClose) {
			mYesClose = yesClose;
		}
		
		public void setTotalAmount(Double totalAmount) {
			mTotalAmount = totalAmount;
		}

		public void setTotalVolume(Long totalVolume) {
			mTotalVolume = totalVolume;
		}
		
		public void setMarketCode(String marketCode) {
			mMarketCode = marketCode;
		}

		public void setStockCode(String stockCode) {
			mStockCode = stockCode;
		}
		
		public void setMarketType(String marketType) {
			mMarketType = marketType;
		}

		public void setRise(Double rise) {
			mRise = rise;
		}
		
		public void setRisePercent(Double risePercent) {
			mRisePercent = risePercent;
		}

		public void setTopStockName(String topStockName) {
			mTopStockName = topStockName;
		}
		
		public void setTopStockRisePercent(Double topStockRisePercent) {
			mTopStockRisePercent = topStockRisePercent;
		}
		
		public void setTopStockPrice(Double topStockPrice) {
			mTopStockPrice = topStockPrice;
		}
		
		public void setTopStockRise(Double topStockRise) {
			mTopStockRise = topStockRise;
		}
		
	}
	
	/**
	 * Valid positions for the indexed getters are 0 to getSize() minus 1; any other position makes
	 * mList.get throw IndexOutOfBoundsException.
	 */
	public int getSize() {
		return mList.size();
	}
	
	public String getBKName(int position) {
		return mList.get(position).getBKName();
	}
	
	public String getBKCode(int position) {
		return mList.get(position).getBKCode();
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
	public Double getTotalAmount(int position) {
		return mList.get(position).getTotalAmount();
	}
	
	public Long getTotalVolume(int position) {
		return mList.get(position).getTotalVolume();
	}
	
	public String getMarketCode(int position) {
		return mList.get(position).getMarketCode();
	}
	
	/**
	 * Returns column 10, not the top stock's code. The top stock's name, price, rise and rise
	 * percent come from getStockName, getStockPrice, getStockRise and getStockRisePercent.
	 */
	public String getStockCode(int position) {
		return mList.get(position).getStockCode();
	}
	
	public String getMarketType(int position) {
		return mList.get(position).getMarketType();
	}
	
	public Double getRise(int position) {
		return mList.get(position).getRise();
	}
	
	public Double getRisePercent(int position) {
		return mList.get(position).getRisePercent();
	}
	
	/**
	 * Returns the top stock's name from column 14, so getStockName(i) and getStockCode(i) are read
	 * from different columns, 14 and 10.
	 */
	public String getStockName(int position) {
		return mList.get(position).getTopStockName();
	}
	
	public Double getStockRisePercent(int position) {
		return mList.get(position).getTopStockRisePercent();
	}
	
	public Double getStockPrice(int position) {
		return mList.get(position).getTopStockPrice();
	}
	
	public Double getStockRise(int position) {
		return mList.get(position).getTopStockRise();
	}
	
	/**
	 * The keys here are camel case, unlike the "error_info" and "error_no" read by the saved-stock
	 * parsers; a missing key throws JSONException.
	 */
	@Override  
    public void Parse(String jsonResults) throws JSONException {
		JSONObject Response = new JSONObject(jsonResults);
		mErrorInfo = Response.getString("errorInfo");
		mErrorNo = Response.getInt("errorNo");
		// A non-zero error number skips "results" and leaves mList unchanged, so only the error
		// fields report the outcome.
		if (mErrorNo == 0) {
			JSONArray result = Response.getJSONArray("results");
			// An empty "results" array adds no rows, and getSize stays as it was.
			if (result.length()>0) {
				for (int i = 0; i < result.length(); i++) {
					PlateSortingData resultArray = new PlateSortingData(); 
					// Each element must be a JSON array. For example, a row whose column 13 holds
					// 0.032 gives getRisePercent(i) == 0.032 as sent, with no scaling. A
					// JSONException on any row leaves earlier rows in mList.
					JSONArray resultData = result.getJSONArray(i);
					resultArray.setBKName(resultData.getString(BK_NAME));
					resultArray.setBKCode(resultData.getString(BK_CODE));
					resultArray.setPrice(resultData.getDouble(PRICE));
					resultArray.setHigh(resultData.getDouble(HIGH));
					resultArray.setLow(resultData.getDouble(LOW));
					resultArray.setOpen(resultData.getDouble(OPEN));
					resultArray.setYesClose(resultData.getDouble(YES_CLOSE));
					resultArray.setTotalAmount(resultData.getDouble(TOTAL_AMOUNT));
					// getLong truncates a fractional volume, so 1200.9 becomes 1200.
					resultArray.setTotalVolume(resultData.getLong(TOTAL_VOLUME));
					resultArray.setMarketCode(resultData.getString(MARKET_CODE));
					resultArray.setStockCode(resultData.getString(STOCK_CODE));
					resultArray.setMarketType(resultData.getString(MARKET_TYPE));
					resultArray.setRise(resultData.getDouble(RISE));
					resultArray.setRisePercent(resultData.getDouble(RISE_PERCENT));
					resultArray.setTopStockName(resultData.getString(TOP_STOCK_NAME));
					// Columns 15 to 17 fill the top stock's rise percent, price and rise, which
					// the public getters expose as getStockRisePercent, getStockPrice and
					// getStockRise.
					resultArray.setTopStockRisePercent(resultData.getDouble(TOP_STOCK_RISE_PERCENT));
					resultArray.setTopStockPrice(resultData.getDouble(TOP_STOCK_PRICE));
					resultArray.setTopStockRise(resultData.getDouble(TOP_STOCK_RISE));
					mList.add(resultArray);
				}
			}

		}
	}

}
