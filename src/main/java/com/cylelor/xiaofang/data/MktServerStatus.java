/*
 * Reads a single row of server status values, namely a stock count, a quotation date and three
 * machine times, into fields that the getters return. Only the first row of "results" is used, and
 * any later rows are ignored.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktServerStatus extends DataObject
{
	/**
	 * These are the public column positions of each value inside the first results row.
	 */
	public static final int STOCK_COUNT = 0;
	public static final int QUOTATION_DATE = 1;
	public static final int TRANS_MACHINE_TIME = 2;
	public static final int MARKET_MACHINE_TIME = 3;
	public static final int HK_MARKET_MACHINE_TIME = 4;

	private Integer mStockCount;
	private String mQuotationDate;
	private String mTransMachineTime;
	private String mMarketMachineTime;
	private String mHKMarketMachineTime;
	
	public Integer getStockCount()
	{
		return mStockCount;
	}
	
	public String getQuotationDate()
	{
		return mQuotationDate;
	}
	
	public String getTransMachineTime()
	{
		return mTransMachineTime;
	}
	
	public String getMarketMachineTime()
	{
		return mMarketMachineTime;
	}
	
	public String getHKMarketMachineTime()
	{
		return mHKMarketMachineTime;
	}
	
	@Override
	public void Parse(String string) throws JSONException
	{
		JSONObject root = new JSONObject(string);
		
		// optString and optInt turn a missing errorInfo into an empty string and a missing errorNo
		// into 0. The 0 counts as success, so Parse goes on to getJSONArray("results"), which
		// throws if that key is absent.
		mErrorInfo = root.optString("errorInfo");
		mErrorNo = root.optInt("errorNo");
		
		if(mErrorNo == 0)
		{
			JSONArray dataSet = root.getJSONArray("results");
			
			// An empty results array leaves every field as it was, which is null on an object that
			// has never been filled.
			if(dataSet.length() > 0)
			{
				JSONArray jArray = dataSet.getJSONArray(0);
				
				mStockCount = jArray.getInt(STOCK_COUNT);
				mQuotationDate = jArray.getString(QUOTATION_DATE);
				mTransMachineTime = jArray.getString(TRANS_MACHINE_TIME);
				mMarketMachineTime = jArray.getString(MARKET_MACHINE_TIME);
				mHKMarketMachineTime = jArray.getString(HK_MARKET_MACHINE_TIME);
			}
		}
	}
}
