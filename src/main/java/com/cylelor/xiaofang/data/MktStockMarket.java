/*
 * Parses a JSON quote reply whose rows all use one fixed fifteen-column layout into a list of
 * PriceData, then serves each column by row index. Parse stores errorInfo and errorNo, and builds
 * rows only when errorNo is 0. Each inner array of "results" is read by position and appended to
 * mList. The getters are valid only after Parse, for indexes below getSize(). Unlike the other
 * columns, the suspension flag is kept as a string.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktStockMarket extends DataObject {
	/**
	 * Appended to by Parse and never cleared, so a second Parse call adds its rows after the
	 * existing ones.
	 */
	private List<PriceData> mList = new ArrayList<PriceData>();
	
	public int getSize() {
		return mList.size();
	}
	
	public String getStockCode(int index) {
		return mList.get(index).getStockCode();
	}
	
	public String getStockName(int index) {
		return mList.get(index).getStockName();
	}
	
	public Integer getStockType(int index) {
		return mList.get(index).getStockType();
	}
	
	public String getMarketCode(int index) {
		return mList.get(index).getMarketCode();
	}
	
	/**
	 * Returns the value stored in mYesClose, which is read from index 6 of the row.
	 */
	public Double getPreClose(int index) {
		return mList.get(index).getYesClose();
	}
	
	public Double getOpen(int index) {
		return mList.get(index).getOpen();
	}
	
	public Double getHigh(int index) {
		return mList.get(index).getHigh();
	}
	
	public Double getLow(int index) {
		return mList.get(index).getLow();
	}
	
	public Double getPrice(int index) {
		return mList.get(index).getPrice();
	}
	
	public Integer getTotalVolume(int index) {
		return mList.get(index).getTotalVolume();
	}
	
	public Double getTotalAmount(int index) {
		return mList.get(index).getTotalAmount();
	}
	
	public Double getRise(int index) {
		return mList.get(index).getRise();
	}
	
	public Double getRisePercent(int index) {
		return mList.get(index).getRisePercent();
	}
	
	public Double getMarketCapitalization(int index) {
		return mList.get(index).getMarketCapitalization();
	}
	
	/**
	 * Returned as a String, so callers compare it as text rather than as a number.
	 */
	public String getIsSuSpend(int index) {
		return mList.get(index).getIsSuSpend();
	}
	
	@Override 
	public void Parse(String json) throws JSONException {
	    JSONObject jsonObject = new JSONObject(json);
	    mErrorInfo = jsonObject.getString("errorInfo");
	    mErrorNo = jsonObject.getInt("errorNo");
	    // With a nonzero errorNo the list stays as it was and "results" is not read, so an error
	    // reply need not carry that key.
	    if (mErrorNo == 0) {
	    	JSONArray dataSet = jsonObject.getJSONArray("results");
	        for (int i = 0; i < dataSet.length(); i++) {
	        	PriceData priceData = new PriceData();
	            // Each element of "results" must itself be a JSON array; anything else makes
	            // getJSONArray throw.
	            JSONArray item = dataSet.getJSONArray(i);
	         
	            // Positions 0 to 14 are read without a length check, so every row needs at least
	            // fifteen entries. A shorter row throws JSONException, and earlier rows are left
	            // in mList.
	            priceData.mStockName = item.getString(0);
	            priceData.mStockCode = item.getString(1);
	            priceData.mPrice = item.getDouble(2);
	            priceData.mHigh = item.getDouble(3);
	            priceData.mLow = item.getDouble(4);
	            priceData.mOpen = item.getDouble(5);
	            priceData.mYesClose = item.getDouble(6);
	            priceData.mTotalAmount = item.getDouble(7);
	            priceData.mTotalVolume = item.getInt(8);
	            priceData.mMarketCode = item.getString(9);
	            priceData.mStockType = item.getInt(10);
				priceData.mRise = item.getDouble(11);
				priceData.mRisePercent = item.getDouble(12);
				priceData.mMarketCapitalization = item.getDouble(13);
				// The flag is read with getString, so its text form is stored whether the reply
				// sends it as text or as a number.
				priceData.mIsSuSpend = item.getString(14);
	         
	            mList.add(priceData);
	        }
	    }
	}
	
	/**
	 * Holds one parsed row. Parse, as code of the enclosing class, writes its private fields
	 * directly.
	 */
	private final class PriceData {
		private Double mMarketCapitalization;
		/**
		 * 证券名称String
		 */
		private String mStockName;
		/**
		 * double /*最新价格
		 */
		private Double mPrice;
		/**
		 * double /*最高价
		 */
		private Double mHigh;
		/*
		 * double /*最低价
		 */
		private Double mLow;
		/**
		 * double /*开盘价
		 */
		private Double mOpen;
		/**
		 * double /*昨收
		 */
		private Double mYesClose;
		/**
		 * double /*成交总金额
		 */
		private Double mTotalAmount;
		/**
		 * int /*成交总量
		 */
		private Integer mTotalVolume;
		/*
		 * cstring /*市场代码
		 */
		private String mMarketCode;
		/*
		 * int /*EquityType
		 */
		private Integer mStockType;
		/*
		 * String 证券代码
		 */
		private String mStockCode;
		/*
		 * 涨跌
		 */
		private Double mRise;
		/*
		 * 涨跌幅
		 */
		private Double mRisePercent;
		/*
		 * 是否停牌
		 */
		private String mIsSuSpend;
		
		
		public String getIsSuSpend() {
			return mIsSuSpend;
		}
		public void setIsSuSpend(String mIsSuSpend) {
			this.mIsSuSpend = mIsSuSpend;
		}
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
		public Double getRise() {
			return mRise;
		}
		public Double getRisePercent() {
			return mRisePercent;
		}
		public Double getMarketCapitalization() {
			return mMarketCapitalization;
		}
		public void setMarketCapitalization(Double mMarketCapitalization) {
			this.mMarketCapitalization = mMarketCapitalization;
		}

		
	}
}
