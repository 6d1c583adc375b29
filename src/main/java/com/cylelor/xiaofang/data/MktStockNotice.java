/*
 * Turns a notice-list JSON response into an in-memory list and exposes each entry's string fields
 * by position. Parse first records the response's error text and code in the inherited error
 * fields. It then walks the objects in the data array of the first element of results, copies nine
 * named string fields from each into a private MktStockNoticeData holder, and appends that holder
 * to mList. Every index getter reads from mList, so callers must call Parse first and keep indexes
 * within 0 to getSize() - 1.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MktStockNotice extends DataObject {

    /**
     * Only Parse fills this list and nothing clears it, so parsing a second response appends its
     * entries after the first.
     */
    private List<MktStockNoticeData> mList = new ArrayList<MktStockNoticeData>();

    public int getSize() {
        return mList.size();
    }

    /**
     * Each index getter delegates to List.get, so an index below zero or at least getSize() throws
     * IndexOutOfBoundsException instead of returning null.
     */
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
        // This response names its error keys in snake case, unlike the option parsers. Both keys
        // are set before the data is read, so they hold the new values even when a later step
        // throws.
        mErrorInfo = jsonObject.getString("error_info");
        mErrorNo = jsonObject.getInt("error_no");
        // Only the data array of the first element of results is read. The chain throws
        // JSONException if results is missing or empty, or if that element has no data array,
        // whatever error_no says.
        JSONArray dataJsonArray = jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("data");
        if (dataJsonArray.length() > 0) {
            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject obj = dataJsonArray.getJSONObject(i);
                MktStockNoticeData data = new MktStockNoticeData();
                // Every key is required. A missing one throws JSONException, and entries appended
                // in earlier iterations stay in mList.
                data.setGuid(obj.getString("guid"));
                data.setArticleid(obj.getString("articleid"));
                data.setTitle(obj.getString("title"));
                data.setAuthor(obj.getString("author"));
                data.setSource(obj.getString("source"));
                data.setLastmodifytime(obj.getString("lastmodifytime"));
                data.setCreatedate(obj.getString("createdate"));
                data.setGatheruptime(obj.getString("gatheruptime"));
                data.setGathertime(obj.getString("gathertime"));
                mList.add(data);
            }
        }
    }
    
    /**
     * Per-entry holder, private to this class, so callers see its values only through the outer
     * index getters.
     */
    private final class MktStockNoticeData {
        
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

        public String mGuid;

        public String mArticleid;

        public String mTitle;

        public String mAuthor;

        public String mSource;

        public String mLastmodifytime;

        public String mCreatedate;

        public String mGatheruptime;

        public String mGathertime;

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
