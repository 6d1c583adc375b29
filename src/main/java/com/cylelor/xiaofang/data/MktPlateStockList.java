/*
 * Turns a JSON reply whose "results" is an array of rows, each row itself an array, into one
 * PlateStockData entry per row, and serves those entries by index. Parse fills the private list
 * and getSize gives its length. Every getter reads the entry at the index it is given, so callers
 * run Parse first and keep indexes below getSize. A nonzero errorNo leaves the list as it was.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktPlateStockList extends DataObject
{
	/**
	 * Column indexes of a result row: plate name, plate code, plate type,
	 * yesterday's close and the list of constituent stock codes.
	 */
	private static final int PLATE_NAME = 0;
	private static final int PLATE_CODE = 1;
	private static final int PLATE_TYPE = 2;
	private static final int YES_CLOSE = 3;
	private static final int STOCK_LIST = 4;
	
	/**
	 * Only Parse adds to this list and nothing clears it, so a second Parse on the same object
	 * appends its rows after those of the first.
	 */
	private List<PlateStockData> mList = new ArrayList<PlateStockData>();

	public int getSize()
	{
		return mList.size();
	}
	
	@Override
	public void Parse(String string) throws JSONException
	{
		JSONObject root = new JSONObject(string);
		// getString and getInt throw JSONException when errorInfo or errorNo is absent, so the
		// parse fails before any row is read.
		mErrorInfo = root.getString("errorInfo");
		mErrorNo = root.getInt("errorNo");
		
		if(mErrorNo == 0)
		{
			JSONArray dataSet = root.getJSONArray("results");
			
			for (int i = 0; i < dataSet.length(); i++) 
			{
				JSONArray jArray = dataSet.getJSONArray(i);
				
				PlateStockData data = new PlateStockData();
				data.setPlateName(jArray.getString(PLATE_NAME));
				data.setPlateCode(jArray.getString(PLATE_CODE));
				data.setPlateType(jArray.getInt(PLATE_TYPE));
				data.setYesClose(jArray.getDouble(YES_CLOSE));
				
				// Column 4 must itself be a JSON array. Its codes are kept in the order sent, so
				// getStockCode(p, 0) is the first code listed for plate p. An empty array gives a
				// plate whose getStockListSize is 0.
				JSONArray srtsList = jArray.getJSONArray(STOCK_LIST);
				for (int j = 0; j < srtsList.length(); j++) 
				{
					data.addStockCode(srtsList.getString(j));
				}

				mList.add(data);
			}
		}
	}
	
	public String getPlateName(int index)
	{
		return mList.get(index).getPlateName();
	}
	
	public String getPlateCode(int index)
	{
		return mList.get(index).getPlateCode();
	}
	
	public Integer getPlateType(int index)
	{
		return mList.get(index).getPlateType();
	}
	
	public Double getYesClose(int index)
	{
		return mList.get(index).getYesClose();
	}
	
	public int  getStockListSize(int index)
	{
		return mList.get(index).getSize();
	}
	
	/**
	 * Both indexes go straight to List.get, so an index outside either list throws
	 * IndexOutOfBoundsException rather than returning null.
	 */
	public String getStockCode(int plateIndex, int stockCodeIndex)
	{
		return mList.get(plateIndex).getStockCode(stockCodeIndex);
	}

	/**
	 * Holds one parsed row and its stock codes. Callers reach it only through the outer class's
	 * index getters.
	 */
	private final class PlateStockData
	{
		public String mPlateName;
		public String mPlateCode;
		public Integer mPlateType;
		public Double mYesClose;
		public List<String> mStockCodes = new ArrayList<String>();
		
		public int getSize(){
			return mStockCodes.size();
		}
		
		public String getPlateName()
		{
			return mPlateName;
		}
		
		public String getPlateCode()
		{
			return mPlateCode;
		}
		
		public Integer getPlateType()
		{
			return mPlateType;
		}
		
		public Double getYesClose()
		{
			return mYesClose;
		}
		
		public String  getStockCode(int index)
		{
			return mStockCodes.get(index);
		}
		
		public void setPlateName(String plateName)
		{
			mPlateName = plateName;
		}
		
		public void setPlateCode(String plateCode)
		{
			mPlateCode = plateCode;
		}
		
		public void setPlateType(Integer plateType)
		{
			mPlateType = plateType;
		}
		
		public void setYesClose(Double yesClose)
		{
			mYesClose = yesClose;
		}
		
		public void addStockCode(String stockCode)
		{
			mStockCodes.add(stockCode);
		}
	}
}
