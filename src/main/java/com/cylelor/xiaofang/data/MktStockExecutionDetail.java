/*
 * Reads a list of execution rows from a JSON reply, each holding a minute, a price, a volume and a
 * trade flag, and serves them by index. Parse appends one ExecuteDetailData per results row to a
 * private list. getSize bounds the index each getter accepts, and every getter goes through
 * List.get, which throws IndexOutOfBoundsException past that bound.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktStockExecutionDetail extends DataObject
{
	private static final int MINUTE = 0;
	private static final int PRICE = 1;
	private static final int VOLUME = 2;
	private static final int TRADE_FLAG = 3;
	
	/**
	 * Nothing clears this list, so parsing a second reply into the same object appends its rows
	 * after the first reply's rows.
	 */
	private List<ExecuteDetailData> mList = new ArrayList<ExecuteDetailData>();

	public int getSize()
	{
		return mList.size();
	}
	
	/**
	 * Returns the MINUTE column (index 0) of the row at the given index.
	 */
	public Integer getMinutes(int index)
	{
		return mList.get(index).getMinute();
	}
	
	public Double getPrice(int index)
	{
		return mList.get(index).getPrice();
	}
	
	public Integer getVolume(int index)
	{
		return mList.get(index).getVolume();
	}
	
	public String getTradeFlag(int index)
	{
		return mList.get(index).getTradeFlag();
	}
	
	@Override
	public void Parse(String string) throws JSONException
	{
		JSONObject root = new JSONObject(string);
		mErrorInfo = root.getString("errorInfo");
		mErrorNo = root.getInt("errorNo");
		
		// A nonzero errorNo skips results entirely and leaves the list as it was, which is empty
		// on a fresh object.
		if(mErrorNo == 0)
		{
			JSONArray dataSet = root.getJSONArray("results");
			
			for (int i = 0; i < dataSet.length(); i++) 
			{
				ExecuteDetailData data = new ExecuteDetailData();
				// Each row needs at least four entries of the right kinds. A short or mistyped row
				// throws JSONException before mList.add, so earlier rows stay in the list and the
				// failing row is dropped.
				JSONArray jArray = dataSet.getJSONArray(i);
				
				data.setMinute(jArray.getInt(MINUTE));
				data.setPrice(jArray.getDouble(PRICE));
				data.setVolume(jArray.getInt(VOLUME));
				data.setTradeFlag(jArray.getString(TRADE_FLAG));
				
				mList.add(data);
			}
		}
	}
	
	private final class ExecuteDetailData
	{
		private Integer mMinute;
		private Double mPrice;
		private Integer mVolume;
		private String mTradeFlag;
		
		public Integer getMinute()
		{
			return mMinute;
		}
		
		public Double getPrice()
		{
			return mPrice;
		}
		
		public Integer getVolume()
		{
			return mVolume;
		}
		
		public String getTradeFlag()
		{
			return mTradeFlag;
		}
		
		public void setMinute(Integer minute)
		{
			mMinute = minute;
		}
		
		public void setPrice(Double price)
		{
			mPrice = price;
		}
		
		public void setVolume(Integer volume)
		{
			mVolume = volume;
		}
		
		public void setTradeFlag(String tradeFlag)
		{
			mTradeFlag = tradeFlag;
		}
	}
}
