/*
 * Parses a JSON news-list reply into a list of headline records and serves each field by row
 * index. Parse stores error_info and error_no. It then takes the "data" array inside the first
 * object of "results" and turns each of its objects into one MktStockNewsData with nine string
 * fields read by key. Rows are appended to mList, so the getters work only after Parse and for
 * indexes below getSize().
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MktStockNews extends DataObject{
	
	private static final int GUID = 0;
	private static final int ARTICLEID = 1;
	private static final int TITLE = 2;
	private static final int AUTHOR = 3;
	private static final int SOURCE = 4;
	private static final int LASTMODIFYTIME = 5;
	private static final int CREATEDATE = 6;
	private static final int GATHERUPTIME = 7;
	private static final int GATHERTIME = 8;
	
	/**
	 * Appended to by each Parse call and never cleared.
	 */
	private List<MktStockNewsData>mList = new ArrayList<MktStockNewsData>();

	public int getSize() {
		return mList.size();
	}
	
	public String getGuid(int index) {
		return mList.get(index).getGuid();
	}
	public String getArticleid(int index) {
		return mList.get(index).getArticleid();
	}
	public String getTitle(int index) {
		return mList.get(index).getTitle();
	}
	public String getAuthor(int index) {
		return mList.get(index).getAuthor();
	}
	public String getSource(int index) {
		return mList.get(index).getSource();
	}
	public String getLastmodifytime(int index) {
		return mList.get(index).getLastmodifytime();
	}
	
	public String getCreatedate(int index) {
		return mList.get(index).getCreatedate();
	}
	public String getGatheruptime(int index) {
		return mList.get(index).getGatheruptime();
	}
	public String getGathertime(int index) {
		return mList.get(index).getGathertime();
	}

	@Override 
	public void Parse(String json) throws JSONException {
	    JSONObject jsonObject = new JSONObject(json);
	    // This reply names its error fields error_info and error_no, unlike the camel-case
	    // errorInfo and errorNo read by the quote parsers in this package.
	    mErrorInfo = jsonObject.getString("error_info");
	    mErrorNo = jsonObject.getInt("error_no");
	    // Only the first element of "results" is read, and an empty "results" array makes
	    // getJSONObject(0) throw JSONException. The data is parsed whatever error_no holds.
	    JSONArray dataJsonArray = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("data");
        if (dataJsonArray.length() > 0) {
            for (int i = 0; i < dataJsonArray.length(); i++) {
            	// Each row is a JSON object whose fields are looked up by name, so key order
            	// within the object does not matter.
            	JSONObject obj = dataJsonArray.getJSONObject(i);
            	MktStockNewsData mMktStockNewsData = new MktStockNewsData();

	            // getString throws on any missing key, which stops the parse with earlier rows
	            // already in mList. Number values are stored as their text.
	            mMktStockNewsData.setGuid(obj.getString("guid"));
	            mMktStockNewsData.setArticleid(obj.getString("articleid"));
	            mMktStockNewsData.setTitle(obj.getString("title"));
	            mMktStockNewsData.setAuthor(obj.getString("author"));
	            mMktStockNewsData.setSource(obj.getString("source"));
	            mMktStockNewsData.setLastmodifytime(obj.getString("lastmodifytime"));	            
	            mMktStockNewsData.setCreatedate(obj.getString("createdate"));
	            mMktStockNewsData.setGatheruptime(obj.getString("gatheruptime"));
	            mMktStockNewsData.setGathertime(obj.getString("gathertime"));
	            mList.add(mMktStockNewsData);
			}
		}
	}
	/**
	 * One headline record. All nine fields are strings, including the time and date fields, which
	 * are kept as sent.
	 */
	private final class MktStockNewsData {
		public String mGuid;
		public String mArticleid;
		public String mTitle;
		public String mAuthor;
		public String mSource;
		public String mLastmodifytime;
		public String mCreatedate;
		public String mGatheruptime;
		public String mGathertime;
		
		public String getGuid() {
			return mGuid;
		}
		public String getArticleid() {
			return mArticleid;
		}
		public String getTitle() {
			return mTitle;
		}
		public String getAuthor() {
			return mAuthor;
		}
		public String getSource() {
			return mSource;
		}
		public String getLastmodifytime() {
			return mLastmodifytime;
		}
		public String getCreatedate() {
			return mCreatedate;
		}
		public String getGatheruptime() {
			return mGatheruptime;
		}
		public String getGathertime() {
			return mGathertime;
		}
		public void setGuid(String mGuid) {
			this.mGuid = mGuid;
		}
		public void setArticleid(String mArticleid) {
			this.mArticleid = mArticleid;
		}
		public void setTitle(String mTitle) {
			this.mTitle = mTitle;
		}
		public void setAuthor(String mAuthor) {
			this.mAuthor = mAuthor;
		}
		public void setSource(String mSource) {
			this.mSource = mSource;
		}
		public void setLastmodifytime(String mLastmodifytime) {
			this.mLastmodifytime = mLastmodifytime;
		}
		public void setCreatedate(String mCreatedate) {
			this.mCreatedate = mCreatedate;
		}
		public void setGatheruptime(String mGatheruptime) {
			this.mGatheruptime = mGatheruptime;
		}
		public void setGathertime(String mGathertime) {
			this.mGathertime = mGathertime;
		}

	}
	
}
