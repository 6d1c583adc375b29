/*
 * Reads the first row of a stock detail reply into twenty-five typed fields, one per column, and
 * exposes each through a getter. Column positions appear only as literal indexes inside Parse, so
 * that method alone ties each getter to its column. Every field is a reference type that stays
 * null until a row has been read. A nonzero errorNo or an empty results array leaves the fields
 * unchanged.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktStockDetails extends DataObject
{
	private String mStockName;
	private String mMarketType;
	private String mStockCode;
	private Double mNow;
	private Double mRise;
	private Double mRisePercent;
	private Double mOpen;
	private Double mYesClose;
	private Double mAmount;
	private Double mFlux;
	private Double mHigh;
	private Double mLow;
	private Double mVolume;
	private Double mInside;
	private Double mOutside;
	private Double mTotalValue;
	private Double mPValues;
	private Double mFlowValues;
	private Double mTurnOverRate;
	private String mStkType;
	private Double mNetAssetsPer;
	private Double mVolumeRatio;
	private Double mWB;
	/**
	 * This is the only column read with getInt (index 23); the others are read as strings or
	 * doubles.
	 */
	private Integer mWC;
	private String mIsSuSpend;

	public String getStockName()
	{
		return mStockName;
	}

	public String getMarketType()
	{
		return mMarketType;
	}

	public String getStockCode()
	{
		return mStockCode;
	}

	public Double getNow()
	{
		return mNow;
	}

	public Double getRise()
	{
		return mRise;
	}

	public Double getRisePercent()
	{
		return mRisePercent;
	}

	public Double getOpen()
	{
		return mOpen;
	}

	public Double getYesClose()
	{
		return mYesClose;
	}

	public Double getAmount()
	{
		return mAmount;
	}

	public Double getFlux()
	{
		return mFlux;
	}

	public Double getHigh()
	{
		return mHigh;
	}

	public Double getLow()
	{
		return mLow;
	}

	public Double getVolume()
	{
		return mVolume;
	}

	public Double getInside()
	{
		return mInside;
	}

	public Double getOutside()
	{
		return mOutside;
	}

	public Double getTotalValue()
	{
		return mTotalValue;
	}

	public Double getPValues()
	{
		return mPValues;
	}

	public Double getFlowValues()
	{
		return mFlowValues;
	}

	public Double getTurnOverRate()
	{
		return mTurnOverRate;
	}

	public String getStkType()
	{
		return mStkType;
	}

	public Double getNetAssetsPer()
	{
		return mNetAssetsPer;
	}

	public Double getVolumeRatio()
	{
		return mVolumeRatio;
	}

	public Double getWB()
	{
		return mWB;
	}

	public Integer getWC()
	{
		return mWC;
	}

	public String getIsSuSpend()
	{
		return mIsSuSpend;
	}

	@Override
	public void Parse(String string) throws JSONException
	{
		JSONObject root = new JSONObject(string);
		// Both keys are required, because getString and getInt throw JSONException when either is
		// missing.
		mErrorInfo = root.getString("errorInfo");
		mErrorNo = root.getInt("errorNo");

		if (mErrorNo == 0)
		{
			JSONArray dataSet = root.getJSONArray("results");

			if (dataSet.length() > 0)
			{				
				// The row must hold at least 25 entries, at indexes 0 to 24. With a shorter row
				// the first out-of-range read throws JSONException. Fields assigned earlier in
				// this call then keep their new values, and the rest keep their old ones.
				JSONArray jArray = dataSet.getJSONArray(0);
				mStockName = jArray.getString(0);
				mMarketType = jArray.getString(1);
				mStockCode = jArray.getString(2);
				// getDouble accepts numbers and numeric strings, but a non-numeric value at any of
				// these positions throws JSONException.
				mNow = jArray.getDouble(3);
				mRise = jArray.getDouble(4);
				mRisePercent = jArray.getDouble(5);
				mOpen = jArray.getDouble(6);
				mYesClose = jArray.getDouble(7);
				mAmount = jArray.getDouble(8);
				mFlux = jArray.getDouble(9);
				mHigh = jArray.getDouble(10);
				mLow = jArray.getDouble(11);
				mVolume = jArray.getDouble(12);
				mInside = jArray.getDouble(13);
				mOutside = jArray.getDouble(14);
				mTotalValue = jArray.getDouble(15);
				mPValues = jArray.getDouble(16);
				mFlowValues = jArray.getDouble(17);
				mTurnOverRate = jArray.getDouble(18);
				// Index 19 is read as text between numeric columns, so getStkType returns it
				// exactly as sent.
				mStkType = jArray.getString(19);

				mNetAssetsPer = jArray.getDouble(20);
				mVolumeRatio = jArray.getDouble(21);
				mWB = jArray.getDouble(22);
				mWC = jArray.getInt(23);
				mIsSuSpend = jArray.getString(24);
			}
		}
	}
}
