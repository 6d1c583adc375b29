/*
 * Parses a JSON reply of per-minute price points into a list of MinuteData. Rows come in two
 * forms: a six-column form that also carries a date and a previous-day figure, and a four-column
 * form without them. Parse stores errorInfo and errorNo, reads "results" only when errorNo is 0,
 * and appends one entry per inner array. The getters return that entry's fields by index and are
 * valid only after Parse, for indexes below getSize().
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktStockMinute extends DataObject {
	/**
	 * Appended to by Parse and never cleared, so repeated calls accumulate rows.
	 */
	private List<MinuteData> mList = new ArrayList<MinuteData>();
	
	private static final int DATE = 0;
	private static final int MINUTE = 1;
	private static final int PRICE = 2;
	private static final int AVG_PRICE = 3;
	private static final int VOLUME = 3;
	
	public int getSize() {
		return mList.size();
	}
	
	/**
	 * Null for rows parsed from the four-column form, and getYesterday likewise.
	 */
	public Integer getDate(int index) {
		return mList.get(index).getDate();
	}

	public Double getYesterday(int index)
	{
		return mList.get(index).getYesterday();
	}

	public Integer getMinutes(int index) {
		return mList.get(index).getMinutes();
	}
	public Double getPrice(int index) {
		return mList.get(index).getPrice();
	}
	
	public Double getAvgPrice(int index) {
		return mList.get(index).getAvgPrice();
	}
	
	public Integer getVolume(int index) {
		return mList.get(index).getVolume();
	}
	
	@Override 
	public void Parse(String json) throws JSONException {
	    JSONObject jsonObject = new JSONObject(json);
	    mErrorInfo = jsonObject.getString("errorInfo");
	    mErrorNo = jsonObject.getInt("errorNo");
	    if (mErrorNo == 0) {
	    	JSONArray dataSet = jsonObject.getJSONArray("results");
	        for (int i = 0; i < dataSet.length(); i++) {
	        	MinuteData minuteData = new MinuteData();
	            // Rows longer than four entries must hold six, since indexes up to 5 are read. A
	            // row of exactly five entries makes getInt throw JSONException.
	            JSONArray item = dataSet.getJSONArray(i);
	            // long rows: date, yesterday, minutes, price, avgPrice, volume
	            if(item.length()>4){
	            	minuteData.mDate=item.getInt(DATE);
	            	minuteData.mYesterday=item.getDouble(MINUTE);
	            	minuteData.mMinutes=item.getInt(PRICE);
	            	minuteData.mPrice=item.getDouble(VOLUME);
	            	minuteData.mAvgPrice=item.getDouble(4);
	            	minuteData.mVolume=item.getInt(5);
	            }else{
	            	 // Short rows hold minutes, price, average price and volume at positions 0 to
	            	 // 3. Date and the previous-day value stay null.
	            	 minuteData.mMinutes = item.getInt(0);
	  	            minuteData.mPrice = item.getDouble(1);
	  	            minuteData.mAvgPrice = item.getDouble(2);
	  	            minuteData.mVolume = item.getInt(3);
	            }
	            mList.add(minuteData);
	        }
	    }
	}
	
	/**
	 * Holds one minute's values. Parse sets its public fields directly.
	 */
	private final class MinuteData {
		public Integer mDate;
		public Integer mMinutes;
		public Double mPrice;
		public Double mAvgPrice;
		public Integer mVolume;

    	public Double mYesterday;
		public Integer getDate() {
			return mDate;
		}
		public Integer getMinutes() {
			return mMinutes;
		}

		public Double getYesterday() {return mYesterday;}
		public Double getPrice() {
			return mPrice;
		}
		public Double getAvgPrice() {
			return mAvgPrice;
		}
		public Integer getVolume() {
			return mVolume;
		}
		
		public void setYesterday(Double mYesterday)
		{
			this.mYesterday = mYesterday;
		}
		
		public void setDate(Integer date) {
			mDate=date;
		}
		public void setMinutes(Integer minutes) {
			mMinutes=minutes;
		}
		public void setPrice(Double price) {
			mPrice=price;
		}
		public void setAvgPrice(Double avgPrice) {
			mAvgPrice=avgPrice;
		}
		public void setVolume(Integer volume) {
			mVolume=volume;
		}

	}
}
