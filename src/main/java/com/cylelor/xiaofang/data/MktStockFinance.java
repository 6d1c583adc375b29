/*
 * Reads the first row of a finance reply into six fields that the getters return. The private
 * constants give the column of each value in that row.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktStockFinance extends DataObject
{
	private static final int STOCK_CODE = 0;
	private static final int NET_PROFIT = 1;
	private static final int NET_ASSET = 2;
	private static final int FLOAT_A_SHARES = 3;
	private static final int TOTAL_A_SHARES = 4;
	private static final int QUARTER_REPORT = 5;
	
	private String mStockCode;
	private Double mNetProfit;
	private Double mNetAsset;
	private Double mFloatAShares;
	private Double mTotalAShares;
	/**
	 * Read with getInt from column 5, while every other numeric field here is a double.
	 */
	private Integer mQuarterReport;

	public String getStockCode(){
		return mStockCode;
	}
	
	public Double getNetProfit()
	{
		return mNetProfit;
	}
	
	public Double getNetAsset()
	{
		return mNetAsset;
	}
	
	public Double getFloatAShares()
	{
		return mFloatAShares;
	}
	
	public Double getTotalAShares()
	{
		return mTotalAShares;
	}

	public Integer getQuarterReport()
	{
		return mQuarterReport;
	}
	
	@Override
	public void Parse(String string) throws JSONException
	{
		JSONObject root = new JSONObject(string);
		// Both keys must exist, since getString and getInt throw JSONException otherwise.
		mErrorInfo = root.getString("errorInfo");
		mErrorNo = root.getInt("errorNo");
		
		if(mErrorNo == 0){
			
			JSONArray dataSet = root.getJSONArray("results");
			// An empty results array leaves every field as it was, null on a fresh object, so the
			// getters can return null even when errorNo is 0.
			if(dataSet.length() > 0)
			{
				JSONArray jArray = dataSet.getJSONArray(0);
				mStockCode = jArray.getString(STOCK_CODE);
				mNetProfit = jArray.getDouble(NET_PROFIT);
				mNetAsset = jArray.getDouble(NET_ASSET);
				mFloatAShares = jArray.getDouble(FLOAT_A_SHARES);
				mTotalAShares = jArray.getDouble(TOTAL_A_SHARES);
				mQuarterReport = jArray.getInt(QUARTER_REPORT);
			}
		}
	}
}
