/*
 * Holds one option contract's quote, which Parse fills from a JSON reply whose "results" array
 * carries rows of positional cells. Parse stores the inherited error text and number, then copies
 * the first row's cells into typed fields using the column indices declared below, and the getters
 * return those fields. Parse does not check errorNo before reading "results", and it ignores every
 * row after the first. Each field stays null until a Parse call reaches its column.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MktStockOptionMarket数据包
 */
public final class MktStockOptionMarket extends DataObject{

	/**
	 * These are column positions within a result row. They are not declared in index order, so
	 * look a column up by its value, not by its place in this list.
	 */
	private static final int CONTRACT_SYMBOL = 2;//合约交易代码
	private static final int SECURITY_ID = 1;//证券代码
	private static final int STOCK_CODE = 0;//证券id
	private static final int LAST_PRICE = 3;//最新价
	private static final int UP = 4;//涨跌幅度
	private static final int RISE_PERCENT = 5;//涨跌百分比
	private static final int OPEN = 6;//开盘价
	private static final int PRE_CLOSE = 7;//合约前收价
	private static final int HIDDEN_WAVE = 8;
	private static final int BALANCE = 9;
	private static final int MATURITY = 10;//到期日
	private static final int TYPE = 11;//合约类型（1--认沽合约，2—认购合约）
	private static final int UNIT = 12;//每日调整合约单位
	private static final int STATE = 13;//合约状态（1--期初建仓，2—连续交易，3—交易暂停，4—到期行权，5—到期不行权）
	private static final int OUT_VOL = 14;//主动卖手
	private static final int IN_VOL = 15;//主动买手
	private static final int AVERAGE = 16;
	private static final int HIGH = 17;//当日最高成交价格
	private static final int LOW = 18;//当日最低成交价格
	private static final int THE_AMOUNT = 19;//合约总金额
	private static final int TRADE_VOLUME = 20;//成交总量
	private static final int AMOUNT = 21;
	private static final int POSITIONS = 22;//持仓量
	private static final int POSITION_DIFFERENCE = 23;//持仓变化（持仓需要/未平仓合约只数）
	private static final int SURPLUS = 24;//最新维持担保品（元）
					
	/**
	 * Boxed types keep each field null until Parse assigns it, so callers can tell an unparsed
	 * field from a zero.
	 */
	private String mStockCode;
	private String mSecurityID;
	private String mContractSymbol;
	private Double mLastPrice;
	private Double mUp;
	private Double mRisePercent;
	private Double mOpen;
	private Double mPreClose;
	private Double mHiddenWave;
	private Double mBalance;
	private String mMaturity;
	private String mType;
	private Integer mUnit;
	private String mState;
	private Integer mOutVol;
	private Integer mInVol;
	private Double mAverage;
	private Double mHigh;
	private Double mLow;
	private Integer mTheAmount;
	private Integer mTradeVolume;
	private Double mAmount;
	private Integer mPositions;
	private Integer mPositionDifference;
	private Double mSurplus;
					
	public MktStockOptionMarket(){
		
	}
					
	public String getStockCode() {
		return mStockCode;
	}

	public String getSecurityID() {
		return mSecurityID;
	}

	public String getContractSymbol() {
		return mContractSymbol;
	}

	public Double getLastPrice() {
		return mLastPrice;
	}

	public Double getUp() {
		return mUp;
	}

	public Double getRisePercent() {
		return mRisePercent;
	}

	public Double getOpen() {
		return mOpen;
	}

	public Double getPreClose() {
		return mPreClose;
	}

	public Double getHiddenWave() {
		return mHiddenWave;
	}

	public Double getBalance() {
		return mBalance;
	}

	public String getMaturity() {
		return mMaturity;
	}

	public String getType() {
		return mType;
	}

	public Integer getUnit() {
		return mUnit;
	}

	public String getState() {
		return mState;
	}

	public Integer getOutVol() {
		return mOutVol;
	}

	public Integer getInVol() {
		return mInVol;
	}

	public Double getAverage() {
		return mAverage;
	}

	public Double getHigh() {
		return mHigh;
	}

	public Double getLow() {
		return mLow;
	}

	public Integer getTheAmount() {
		return mTheAmount;
	}

	public Integer getTradeVolume() {
		return mTradeVolume;
	}

	public Double getAmount() {
		return mAmount;
	}

	public Integer getPositions() {
		return mPositions;
	}

	public Integer getPositionDifference() {
		return mPositionDifference;
	}

	public Double getSurplus() {
		return mSurplus;
	}

	@Override
	public void Parse(String json) throws JSONException{
		JSONObject jsonObject = new JSONObject(json);
		// getString, getInt and getJSONArray throw JSONException when errorInfo, errorNo or
		// results is absent, so such a reply fails before any row is read.
		mErrorInfo = jsonObject.getString("errorInfo");
		mErrorNo = jsonObject.getInt("errorNo");

		JSONArray data = jsonObject.getJSONArray("results");
		// An empty results array leaves every field as it was: null on a new object, or the values
		// from a previous Parse.
		if (data.length() > 0) {
			// Only the first row is read; with two rows, for example, the second contract is
			// discarded.
			JSONArray item = data.getJSONArray(0);
			mStockCode = item.getString(STOCK_CODE);
			mSecurityID = item.getString(SECURITY_ID);
			mContractSymbol = item.getString(CONTRACT_SYMBOL);
			// In Android's org.json, getDouble also accepts numeric text such as "12.5", so a
			// price sent as a string still parses.
			mLastPrice = item.getDouble(LAST_PRICE);
			mUp = item.getDouble(UP);
			mRisePercent = item.getDouble(RISE_PERCENT);
			mOpen = item.getDouble(OPEN);
			mPreClose = item.getDouble(PRE_CLOSE);
			// getDouble and getInt throw on a JSON null or non-numeric cell, and getInt drops any
			// fractional part. One bad column aborts Parse partway, leaving the earlier fields
			// already set.
			mHiddenWave = item.getDouble(HIDDEN_WAVE);
			mBalance = item.getDouble(BALANCE);
			// Maturity, type and state are read with getString, so a numeric cell is stored as its
			// text form, not converted to a number or checked against the codes listed beside
			// their indices.
			mMaturity = item.getString(MATURITY);
			mType = item.getString(TYPE);
			mUnit = item.getInt(UNIT);
			mState = item.getString(STATE);
			mOutVol = item.getInt(OUT_VOL);
			mInVol = item.getInt(IN_VOL);
			mAverage = item.getDouble(AVERAGE);
			mHigh = item.getDouble(HIGH);
			mLow = item.getDouble(LOW);
			mTheAmount = item.getInt(THE_AMOUNT);
			mTradeVolume = item.getInt(TRADE_VOLUME);
			mAmount = item.getDouble(AMOUNT);
			mPositions = item.getInt(POSITIONS);
			mPositionDifference = item.getInt(POSITION_DIFFERENCE);
			mSurplus = item.getDouble(SURPLUS);
		}
	}
}
