/*
 * Parses a JSON reply holding article bodies into a list of strings served by index. Parse stores
 * error_info and error_no, then reads "content" from each object in "results" and appends it to
 * mList.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MktStockNewsContent extends DataObject{
	
	private static final int CONTENT = 0;
	/**
	 * Appended to by each Parse call and never cleared.
	 */
	private List<MktStockNewsContentData>mList = new ArrayList<MktStockNewsContentData>();

	public int getSize() {
		return mList.size();
	}
	
	public String getContent(int index) {
		return mList.get(index).getContent();
	}

	@Override 
	public void Parse(String json) throws JSONException {
	    JSONObject jsonObject = new JSONObject(json);
	    mErrorInfo = jsonObject.getString("error_info");
	    mErrorNo = jsonObject.getInt("error_no");
	    // Rows are read whatever error_no holds, so "results" must be present even in an error
	    // reply or getJSONArray throws.
	    JSONArray dataSet = jsonObject.getJSONArray("results");
        if (dataSet.length() > 0) {
            for (int i = 0; i < dataSet.length(); i++) {
            	MktStockNewsContentData mMktStockNewsContentData = new MktStockNewsContentData();
            	JSONObject	obj = dataSet.getJSONObject(i);  
            	// A missing "content" key throws JSONException, leaving earlier rows in mList.
            	mMktStockNewsContentData.setContent(obj.getString("content"));
	            
	            mList.add(mMktStockNewsContentData);
			}
		}
	}
	private final class MktStockNewsContentData {
		public String mContent;

		public String getContent() {
			return mContent;
		}

		public void setContent(String mContent) {
			this.mContent = mContent;
		}
		
	}

}
