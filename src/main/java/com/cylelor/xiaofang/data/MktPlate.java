/*
 * Parses a JSON reply listing market plates into rows and serves each field by row index. Parse
 * reads "errorInfo" and "errorNo", and only when the error number is 0 does it walk "results".
 * Each element of "results" is an array of 13 positional columns named by the index constants.
 * Each column goes through a setter into a private PlateData holder. The rise percent is not read
 * from the reply but computed from two parsed columns before the row is appended to mList, and the
 * public getters then look rows up by position.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktPlate extends DataObject {

	/**
	 * Column positions 0 to 12 in one row; a row shorter than 13 entries makes the positional
	 * getter throw JSONException. There is no rise-percent column, since that value is computed.
	 */
	private static final int PLATE_NAME = 0;
	private static final int PLATE_CODE = 1;
	private static final int PRICE = 2;
	private static final int HIGH = 3;
	private static final int LOW = 4;
	private static final int OPEN =5;
	private static final int YES_CLOSE = 6;
	private static final int TOTAL_AMOUNT = 7;
	private static final int TOTAL_VOLUME = 8;
	private static final int TOP_STOCK_RISE_PERCENT =9;
	private static final int TOP_STOCK_CODE = 10;
	private static final int RISE = 11;
	private static final int TOP_STOCK_NAME = 12;
	
	/**
	 * Rows in response order, only appended to, so a second Parse call on the same object adds its
	 * rows after the first call's.
	 */
	private List<PlateData> mList = new ArrayList<PlateData>();
	
	/**
	 * Holder for one plate row, including the code, name and rise percent of the plate's top
	 * stock. Total volume is kept as Long, while the other numbers are Double.
	 */
	private class PlateData {

		private String mPlateName;
		private String mPlateCode;
		private String mTopStockCode;
		private String mTopStockName;
		private Double mPrice;
		private Double mHigh;
		private Double mLow;
		private Double mOpen;
		private Double mYesClose;
		private Double mRise;
		private Double mRisePercent;
		private Double mTotalAmount;
		private Long mTotalVolume;
		private Double mTopStockRisePercent;
		
		public String getPlateName() {
			return mPlateName;
		}

		public String getPlateCode() {
			return mPlateCode;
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

		public Double getTopStockRisePercent() {
			return mTopStockRisePercent;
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
		
		public String getTopStockCode() {
			return mTopStockCode;
		}
		
		public void setPlateName(String plateName) {
			mPlateName = plateName;
		}
		public void setPlateCode(String plateCode) {
			mPlateCode = plateCode;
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
		public void setRise(Double rise) {
			mRise = rise;
		}
		public void setRisePercent(Double risePercent) {
			mRisePercent = risePercent;
		}
		public void setTotalAmount(Double totalAmount) {
			mTotalAmount = totalAmount;
		}
		public void setTotalVolume(Long totalVolume) {
			mTotalVolume = totalVolume;
		}
		public void setTopStockRisePercent(Double topStockRisePercent) {
			mTopStockRisePercent = topStockRisePercent;
		}
		public void setTopStockCode(String topStockCode) {
			mTopStockCode = topStockCode;
		}
		public void setTopStockName(String topStockName) {
			mTopStockName = topStockName;
		}
		
	}
	
	/**
	 * Bounds the indexed getters: any position outside 0 to getSize() minus 1 makes mList.get
	 * throw IndexOutOfBoundsException.
	 */
	public int getSize() {
		return mList.size();
	}
	
	public String getPlateName(int position) {
		return mList.get(position).getPlateName();
	}
	
	public String getPlateCode(int position) {
		return mList.get(position).getPlateCode();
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
	
	public Double getTopStockRisePercent(int position) {
		return mList.get(position).getTopStockRisePercent();
	}

	public Double getRise(int position) {
		return mList.get(position).getRise();
	}
	public Double getRisePercent(int position) {
		return mList.get(position).getRisePercent();
	}
	
	
	public String getTopStockName(int position) {
		return mList.get(position).getTopStockName();
	}
	
	public String getTopStockCode(int position) {
		return mList.get(position).getTopStockCode();
	}
	
	/**
	 * Either key missing, or text that is not a JSON object, throws JSONException before any row
	 * is read.
	 */
	@Override  
    public void Parse(String jsonResults) throws JSONException {
		JSONObject Response = new JSONObject(jsonResults);
		mErrorInfo = Response.getString("errorInfo");
		mErrorNo = Response.getInt("errorNo");
		// A non-zero error number leaves mList untouched, so only the error fields carry the
		// outcome.
		if (mErrorNo == 0) {
			JSONArray result = Response.getJSONArray("results");
			for (int i = 0; i < result.length(); i++) {
				PlateData resultArray = new PlateData(); 
				// Each element must be a JSON array. A JSONException on any column of any row ends
				// Parse, and rows from earlier iterations stay in mList.
				JSONArray resultData = result.getJSONArray(i);
				resultArray.setPlateName(resultData.getString(PLATE_NAME));
				resultArray.setPlateCode(resultData.getString(PLATE_CODE));
				resultArray.setPrice(resultData.getDouble(PRICE));
				resultArray.setHigh(resultData.getDouble(HIGH));
				resultArray.setLow(resultData.getDouble(LOW));
				resultArray.setOpen(resultData.getDouble(OPEN));
				resultArray.setYesClose(resultData.getDouble(YES_CLOSE));
				resultArray.setTotalAmount(resultData.getDouble(TOTAL_AMOUNT));
				// Column 8 is read with getLong, so a fractional value such as 1500.7 is truncated
				// to 1500.
				resultArray.setTotalVolume(resultData.getLong(TOTAL_VOLUME));
				resultArray.setTopStockRisePercent(resultData.getDouble(TOP_STOCK_RISE_PERCENT));
				resultArray.setTopStockCode(resultData.getString(TOP_STOCK_CODE));
				resultArray.setRise(resultData.getDouble(RISE));
				resultArray.setTopStockName(resultData.getString(TOP_STOCK_NAME));
				// the plate's rise ratio is derived from the rise and yesterday's close
				resultArray.setRisePercent(resultArray.getRise()/resultArray.getYesClose());
				mList.add(resultArray);
			}

		}
	}

}
