/*
 * Parses a JSON reply of expiry dates into a list of string pairs, each holding an expiry date and
 * a day count kept as text. Rows are served by index after Parse has run.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktStockMonthORDate extends DataObject{
	
	private static final int EXPIRE_DATE = 0;
	private static final int LEAVE_DAY = 1;

	/**
	 * Appended to by each Parse call and never cleared.
	 */
	private List<StockMonthORDateData>mList = new ArrayList<StockMonthORDateData>();

	public int getSize() {
		return mList.size();
	}
	
	public String getExpireDate(int index) {
		return mList.get(index).getExpireDate();
	}
	public String getLeaveDay(int index) {
		return mList.get(index).getLeaveDay();
	}

	@Override
	public void Parse(String json) throws JSONException {
	    JSONObject jsonObject = new JSONObject(json);
	    mErrorInfo = jsonObject.getString("errorInfo");
	    mErrorNo = jsonObject.getInt("errorNo");
	    // "results" is read whatever errorNo holds, so an error reply without that key throws
	    // JSONException after the error fields are already set.
	    JSONArray dataSet = jsonObject.getJSONArray("results");
        if (dataSet.length() > 0) {
            for (int i = 0; i < dataSet.length(); i++) {
            	
            	StockMonthORDateData mStockMonthORDateData = new StockMonthORDateData();
	            JSONArray obj = dataSet.getJSONArray(i);
	            
	            // Positions 0 and 1 are both read as strings. A row with fewer than two entries
	            // throws, leaving earlier rows in mList.
	            mStockMonthORDateData.setExpireDate(obj.getString(0));
	            mStockMonthORDateData.setLeaveDay(obj.getString(1));
	            
	            mList.add(mStockMonthORDateData);

			}
		}
	}
	
	private final class StockMonthORDateData {
		
		private String mExpireDate;
		private String mLeaveDay;
		public String getExpireDate() {
			return mExpireDate;
		}
		public String getLeaveDay() {
			return mLeaveDay;
		}
		public void setExpireDate(String mExpireDate) {
			this.mExpireDate = mExpireDate;
		}
		public void setLeaveDay(String mLeaveDay) {
			this.mLeaveDay = mLeaveDay;
		}
		

	}
}
