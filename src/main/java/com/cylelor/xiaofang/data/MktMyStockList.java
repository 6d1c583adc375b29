/*
 * Builds a list of saved stock records from a JSON reply and exposes each record's fields by
 * index. Parse copies "error_info" and "error_no", then reads "results" as an array of objects and
 * takes values by key name. The object's key count decides whether a client name is also read.
 * Each record goes into a private myStock holder appended to mList, which the indexed getters
 * read.
 */
package com.cylelor.xiaofang.data;

import android.util.Log;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktMyStockList extends DataObject {

	/**
	 * Key names for both record shapes. Each HD_ key holds the same string as its plain
	 * counterpart, so both branches of Parse read the same JSON keys.
	 */
	private static final String CHANCEL = "chancel";
	private static final String STOCK_CODE = "stockcode";
	private static final String FUND_CODE = "fundcode";
	private static final String CREATE_TIME = "createtime";
	private static final String CLIENT_NAME = "clientname";
	private static final String HD_STOCK_CODE = "stockcode";
	private static final String HD_FUND_CODE = "fundcode";
	private static final String HD_CREATE_TIME = "createtime";
	private static final String HD_CHANCEL = "chancel";
	/**
	 * Records in response order. Parse only appends, so reusing one object across replies
	 * accumulates records.
	 */
	private List<myStock> mList = new ArrayList<myStock>();

	private final class myStock {
		private String mClientName;
		private String mStockCode;
		private String mFundCode;
		private String mChancel;
		private String mCreateTime;

		public String getClientName() {
			return mClientName;
		}

		public void setClientName(String mClientName) {
			this.mClientName = mClientName;
		}

		public String getStockCode() {
			return mStockCode;
		}

		public void setStockCode(String mStockCode) {
			this.mStockCode = mStockCode;
		}

		public String getFundCode() {
			return mFundCode;
		}

		public void setFundCode(String mFundCode) {
			this.mFundCode = mFundCode;
		}

		public String getChancel() {
			return mChancel;
		}

		public void setChancel(String mChancel) {
			this.mChancel = mChancel;
		}

		public String getCreateTime() {
			return mCreateTime;
		}

		public void setCreateTime(String mCreateTime) {
			this.mCreateTime = mCreateTime;
		}
	}

	/**
	 * The indexed getters below throw IndexOutOfBoundsException for positions outside 0 to
	 * getSize() minus 1. getClientName returns null for records parsed without a client name.
	 */
	public int getSize() {
		return mList.size();
	}

	public String getStockCode(int position) {
		return mList.get(position).getStockCode();
	}

	public String getClientName(int position) {
		return mList.get(position).getClientName();
	}

	public String getFundCode(int position) {
		return mList.get(position).getFundCode();
	}
	
	public String getChancel(int position) {
		return mList.get(position).getChancel();
	}
	
	public String getCreateTime(int position) {
		return mList.get(position).getCreateTime();
	}
	
	@Override
	public void Parse(String jsonResults) throws JSONException {
        JSONObject Response = new JSONObject(jsonResults);
        mErrorInfo = Response.getString("error_info");
        mErrorNo = Response.getInt("error_no");
        // Unlike the other parsers, this reads "results" whatever error_no holds, so a reply
        // without that key throws JSONException even when it reports an error.
        JSONArray resultJson = Response.getJSONArray("results");
        if (resultJson.length()>0) {
			for (int i = 0; i < resultJson.length(); i++) {
				JSONObject resultData = resultJson.getJSONObject(i);
				myStock resultArray = new myStock();
				// records with more than four fields also carry the client name
				if (resultData.length()>4) {
					// JSONObject.length() counts keys, so a record with exactly four keys takes
					// the else branch and any record with five or more takes this one. Each value
					// is cast to String, which throws ClassCastException if a key holds, say, a
					// number.
					resultArray.setStockCode((String) resultData.get(STOCK_CODE));
					resultArray.setCreateTime((String) resultData.get(CREATE_TIME));
					resultArray.setFundCode((String) resultData.get(FUND_CODE));
					resultArray.setChancel((String) resultData.get(CHANCEL));
					resultArray.setClientName((String) resultData.get(CLIENT_NAME));
					// Logs the stock code at info level under the tag "zxg_datadata---"; only
					// records in this branch are logged.
					Log.i("zxg_datadata---", (String) resultData.get(STOCK_CODE));
				}else {
					// Records with four or fewer keys leave the client name null. If one of the
					// four keys is missing, get throws JSONException and records parsed before it
					// stay in mList.
					resultArray.setStockCode((String) resultData.get(HD_STOCK_CODE));
					resultArray.setCreateTime((String) resultData.get(HD_CREATE_TIME));
					resultArray.setFundCode((String) resultData.get(HD_FUND_CODE));
					resultArray.setChancel((String) resultData.get(HD_CHANCEL));
				}
				mList.add(resultArray);
			}
		}
	}
}
