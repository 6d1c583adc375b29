/*
 * Parses a JSON response into an ordered list of per-trade intraday rows and exposes each column
 * by row position. Parse stores errorInfo and errorNo, then maps each array in "results" to a
 * private MktFenShiDetailData through the column index constants, appending in response order. The
 * getters index into that list, so Parse must run first.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//逐笔分时成交明细
public final class MktFenShiDetailList extends DataObject {
	/**
	 * Parse appends without clearing, so repeated Parse calls on one object accumulate rows;
	 * getters throw IndexOutOfBoundsException for an index outside 0 to getSize()-1.
	 */
	private List<MktFenShiDetailData> mList = new ArrayList<MktFenShiDetailData>();

	// column indexes within each result row
	private static final int MINUTES = 0;
	private static final int TRADE_PRICE = 1;
	private static final int HAND_COUNT = 2;
	private static final int TRADE_MARK = 3;
	private static final int YESTERDAY = 4;

	public int getSize() {
		return mList.size();
	}

	public Integer getMinutes(int index) {
		return mList.get(index).getMinutes();
	}

	public Double getTradePrice(int index) {
		return mList.get(index).getTradePrice();
	}

	public Integer getHandCount(int index) {
		return mList.get(index).getHandCount();
	}

	public Integer getTradeMark(int index) {
		return mList.get(index).getTradeMark();
	}

	public Double getYesterday(int index) {
		return mList.get(index).getYesterday();
	}

	@Override
	public void Parse(String jsonString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);

		this.mErrorInfo = jsonObject.getString("errorInfo");
		this.mErrorNo = jsonObject.getInt("errorNo");

		JSONArray dataSet = jsonObject.getJSONArray("results");

		// An empty "results" array leaves the list as it was, so getSize is unchanged.
		if (dataSet.length() > 0) {
			for (int i = 0; i < dataSet.length(); i++) {
				MktFenShiDetailData data = new MktFenShiDetailData();

				JSONArray row = dataSet.getJSONArray(i);

				// getInt and getDouble throw JSONException when a column is missing or not
				// numeric; the half-built row is then dropped and rows already appended stay in
				// mList.
				data.setMinutes(row.getInt(MINUTES));
				data.setTradePrice(row.getDouble(TRADE_PRICE));
				data.setHandCount(row.getInt(HAND_COUNT));
				data.setmTradeMark(row.getInt(TRADE_MARK));
				data.setYesterday(row.getDouble(YESTERDAY));
				
				mList.add(data);


			}
		}
	}

	private final class MktFenShiDetailData {
		private Integer mMinutes;
		private Double mTradePrice;
		private Integer mHandCount;
		private Integer mTradeMark;
		private Double mYesterday;

		public Integer getMinutes() {
			return mMinutes;
		}

		public Double getTradePrice() {
			return mTradePrice;
		}

		public Integer getHandCount() {
			return mHandCount;
		}

		public Integer getTradeMark() {
			return mTradeMark;
		}

		public Double getYesterday() {
			return mYesterday;
		}

		public void setMinutes(Integer mMinutes) {
			this.mMinutes = mMinutes;
		}

		public void setTradePrice(Double mTradePrice) {
			this.mTradePrice = mTradePrice;
		}

		public void setHandCount(Integer mHandCount) {
			this.mHandCount = mHandCount;
		}

		public void setmTradeMark(Integer mTradeMark) {
			this.mTradeMark = mTradeMark;
		}

		public void setYesterday(Double mYesterday) {
			this.mYesterday = mYesterday;
		}
	}

}
