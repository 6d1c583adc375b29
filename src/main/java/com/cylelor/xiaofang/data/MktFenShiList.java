/*
 * Parses a JSON response of intraday snapshot rows into a list and exposes each column by row
 * position. Parse stores errorInfo and errorNo, then for each array in "results" fills a private
 * MktFenShiData from the six column index constants and appends it to mList in response order.
 * Getters only read mList, so callers run Parse first and keep index below getSize().
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//分时快照数据
public final class MktFenShiList extends DataObject {

	/**
	 * Only Parse adds to this list and never clears it, so parsing two responses into one object
	 * yields the rows of both, oldest first.
	 */
	private List<MktFenShiData> mList = new ArrayList<MktFenShiData>();
	
	// column indexes within each result row
	private static final int MINUTES = 0;
	private static final int TRADE_PRICE = 1;
	private static final int AVERAGE_PRICE = 2;
	private static final int VOLUME = 3;
	private static final int YESTERDAY = 4;
	private static final int THEDEAL = 5;
	
	public int getSize() {
		return mList.size();
	}
	
	public Integer getMinutes(int index) {
		return mList.get(index).getMinutes();
	}
	
	public Double getTradePrice(int index) {
		return mList.get(index).getTradePrice();
	}
	
	public Double getAveragePrice(int index) {
		return mList.get(index).getAveragePrice();
	}
	
	/**
	 * Volume and Thedeal come from getInt, so a fractional number in those columns is truncated to
	 * an int before boxing.
	 */
	public Integer getVolume(int index) {
		return mList.get(index).getVolume();
	}
	
	public Double getYesterday(int index) {
		return mList.get(index).getYesterday();
	}

	public Integer getThedeal(int index) {
		return mList.get(index).getThedeal();
	}
	
	@Override
	public void Parse(String jsonString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		
		this.mErrorInfo = jsonObject.getString("errorInfo");
		this.mErrorNo = jsonObject.getInt("errorNo");
		
		JSONArray dataSet = jsonObject.getJSONArray("results");
		
		if(dataSet.length() > 0){
			for(int i = 0; i < dataSet.length(); i++){
				MktFenShiData data= new MktFenShiData();
				
				JSONArray row = dataSet.getJSONArray(i);

				data.setMinutes(row.getInt(MINUTES));
				data.setTradePrice(row.getDouble(TRADE_PRICE));
				data.setAveragePrice(row.getDouble(AVERAGE_PRICE));
				data.setVolume(row.getInt(VOLUME));
				data.setYesterday(row.getDouble(YESTERDAY));
				// Column 5 is read last; a row shorter than six elements throws JSONException
				// here, after the holder is built but before it is appended.
				data.setThedeal(row.getInt(THEDEAL));
				
				this.mList.add(data);

			}
		}
	}
		
	private final class MktFenShiData {
		private Integer mMinutes;
		private Double mTradePrice;
		private Double mAveragePrice;
		private Integer mVolume;
		private Double mYesterday;
		private Integer mThedeal;
		
		
		public Integer getMinutes() {
			return mMinutes;
		}
		public Double getTradePrice() {
			return mTradePrice;
		}
		public Double getAveragePrice() {
			return mAveragePrice;
		}
		public Integer getVolume() {
			return mVolume;
		}
		public Double getYesterday() {
			return mYesterday;
		}
		public Integer getThedeal() {
			return mThedeal;
		}
		
		
		public void setMinutes(Integer mMinutes) {
			this.mMinutes = mMinutes;
		}
		public void setTradePrice(Double mTradePrice) {
			this.mTradePrice = mTradePrice;
		}
		public void setAveragePrice(Double mAveragePrice) {
			this.mAveragePrice = mAveragePrice;
		}
		public void setVolume(Integer mVolume) {
			this.mVolume = mVolume;
		}
		public void setYesterday(Double mYesterday) {
			this.mYesterday = mYesterday;
		}
		public void setThedeal(Integer mThedeal) {
			this.mThedeal = mThedeal;
		}
	}

}
