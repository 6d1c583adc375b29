/*
 * Parses a bond quote list in which each row is a positional JSON array, not an object, with the
 * index constants naming which slot holds which value. Parse reads errorInfo and errorNo, then
 * appends one BondData per row to mList whatever the error number is; the public getters take a
 * row index and forward to that row. Rows are appended rather than replacing the list, so calling
 * Parse twice on one instance keeps both sets.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 债券行情列表数据对象 用于数据解析
 */
public final class MktBondList extends DataObject 
{
	//解析json中对应的字段的顺序
	private static final int BOND_NAME       = 0;
	/**
	 * A row must have at least thirteen entries, with slot 12 the last read; a shorter row throws
	 * JSONException at its first missing index.
	 */
	private static final int BOND_CODE       = 1;
	private static final int PRICE           = 2;
	private static final int HIGH            = 3;
	private static final int LOW             = 4;
	private static final int OPEN            = 5;
	private static final int YES_CLOSE       = 6;
	private static final int TOTAL_AMOUNT    = 7;
	private static final int TOTAL_VOLUME    = 8;
	private static final int MARKET_CODE     = 9;
	private static final int STOCK_TYPE      = 10;
	private static final int RISE            = 11;
	private static final int RISE_PERCENT    = 12;
	
	/**
	 * Filled only by Parse, in the order the rows appear in results.
	 */
	private List<BondData> mList = new ArrayList<BondData>();
	
	//单条债券行情数据
	private final class BondData
	{
		//债券名称
		private String  mBondName;
		
		//债券代码
		private String  mBondCode;
		
		//现价
		private Double  mPrice;
		
		//最高
		private Double  mHigh;
		
		//最低
		private Double  mLow;
		
		//开盘
		private Double  mOpen;
		
		//昨收
		private Double  mYesClose;
		
		//总金额
		private Double  mTotalAmount;
		
		//总成交量
		private Long    mTotalVolume;
		
		//市场代码
		private String  mMarketCode;
		
		//证券类型
		private Integer mStockType;
		
		//涨跌
		private Double  mRise;
		
		//涨跌幅
		private Double  mRisePercent;
		
		/**
		 * Getters return the boxed values set from one parsed row; all of them are null until the
		 * matching setter runs.
		 */
		public String  getBondName()
		{
			return mBondName;
		}
		
		public String  getBondCode()
		{
			return mBondCode;
		}
		
		public Double  getPrice()
		{
			return mPrice;
		}
		
		public Double  getHigh()
		{
			return mHigh;
		}
		
		public Double  getLow()
		{
			return mLow;
		}
		
		public Double  getOpen()
		{
			return mOpen;
		}
		
		public Double  getYesClose()
		{
			return mYesClose;
		}
		
		public Double  getTotalAmount()
		{
			return mTotalAmount;
		}
		
		public Long    getTotalVolume()
		{
			return mTotalVolume;
		}
		
		public String  getMarketCode()
		{
			return mMarketCode;
		}
		
		public Integer getStockType()
		{
			return mStockType;
		}
		
		public Double  getRise()
		{
			return mRise;
		}
		
		public Double  getRisePercent()
		{
			return mRisePercent;
		}
		
		/**
		 * Setters are called only from Parse, one per index constant.
		 */
		public void setBondName(String bondName)
		{
			mBondName = bondName;
		}
		
		public void setBondCode(String bondCode)
		{
			mBondCode = bondCode;
		}
		
		public void setPrice(Double price)
		{
			mPrice = price;
		}
		
		public void setHigh(Double high)
		{
			mHigh = high;
		}
		
		public void setLow(Double low)
		{
			mLow = low;
		}
		
		public void setOpen(Double open)
		{
			mOpen = open;
		}
		
		public void setYesClose(Double yesClose)
		{
			mYesClose = yesClose;
		}
		
		public void setTotalAmount(Double totalAmount)
		{
			mTotalAmount = totalAmount;
		}
		
		public void setTotalVolume(Long totalVolume)
		{
			mTotalVolume = totalVolume;
		}
		
		public void setMarketCode(String marketCode)
		{
			mMarketCode = marketCode;
		}
		
		public void setStockType(Integer stockType)
		{
			mStockType = stockType;
		}
		
		public void setRise(Double rise)
		{
			mRise = rise;
		}
		
		public void setRisePercent(Double risePercent)
		{
			mRisePercent = risePercent;
		}
	}
	
	/**
	 * Valid row indexes for the getters below run from 0 to getSize() - 1.
	 */
	public int getSize()
	{
		return mList.size();
	}
	
	/**
	 * An index outside 0 to getSize() - 1 throws IndexOutOfBoundsException from the list.
	 */
	public String  getBondName(int index)
	{
		return mList.get(index).getBondName();
	}
	
	public String  getBondCode(int index)
	{
		return mList.get(index).getBondCode();
	}
	
	public Double  getPrice(int index)
	{
		return mList.get(index).getPrice();
	}
	
	public Double  getHigh(int index)
	{
		return mList.get(index).getHigh();
	}
	
	public Double  getLow(int index)
	{
		return mList.get(index).getLow();
	}
	
	public Double  getOpen(int index)
	{
		return mList.get(index).getOpen();
	}
	
	public Double  getYesClose(int index)
	{
		return mList.get(index).getYesClose();
	}
	
	public Double  getTotalAmount(int index)
	{
		return mList.get(index).getTotalAmount();
	}
	
	public Long    getTotalVolume(int index)
	{
		return mList.get(index).getTotalVolume();
	}
	
	public String  getMarketCode(int index)
	{
		return mList.get(index).getMarketCode();
	}
	
	public Integer getStockType(int index)
	{
		return mList.get(index).getStockType();
	}
	
	public Double  getRise(int index)
	{
		return mList.get(index).getRise();
	}
	
	/**
	 * Returns the value parsed from slot 12, the same value stored as the row's rise percent.
	 */
	public Double  getRiseAmplitude(int index)
	{
		return mList.get(index).getRisePercent();
	}
	
	@Override
	public void Parse(String string) throws JSONException 
	{
		JSONObject jsonObject = new JSONObject(string);
		
		// These keys are camelCase, unlike the error_info and error_no keys read by the other data
		// classes, and both must be present.
		this.mErrorInfo = jsonObject.getString("errorInfo");
		this.mErrorNo   = jsonObject.getInt("errorNo");
		
		// A missing results key throws JSONException; an empty array leaves mList unchanged.
		JSONArray dataSet = jsonObject.getJSONArray("results");
		
		if(dataSet.length() > 0)
		{
			for (int i = 0; i < dataSet.length(); i++) 
			{
				BondData data = new BondData();
				
				// Each element must itself be an array; a JSON object here makes getJSONArray
				// throw.
				JSONArray obj = dataSet.getJSONArray(i);
				
				 data.setBondName(obj.getString(BOND_NAME));
				 data.setBondCode(obj.getString(BOND_CODE));
				 // getDouble also accepts a numeric string such as "10.5", but non-numeric text
				 // throws JSONException.
				 data.setPrice(obj.getDouble(PRICE));
				 data.setHigh(obj.getDouble(HIGH));
				 data.setLow(obj.getDouble(LOW));
				 data.setOpen(obj.getDouble(OPEN));
				 data.setYesClose(obj.getDouble(YES_CLOSE));
				 data.setTotalAmount(obj.getDouble(TOTAL_AMOUNT));
				 // A decimal volume is truncated, for example 1234.7 becomes 1234.
				 data.setTotalVolume(obj.getLong(TOTAL_VOLUME));
				 data.setMarketCode(obj.getString(MARKET_CODE));
				 data.setStockType(obj.getInt(STOCK_TYPE));
				 data.setRise(obj.getDouble(RISE));
				 data.setRisePercent(obj.getDouble(RISE_PERCENT));
				 
				 // A row that throws partway is never added, though earlier rows stay in mList;
				 // the exception reaches the task, which then returns null instead of this object.
				 mList.add(data);
			}
		}
	}
	
}
