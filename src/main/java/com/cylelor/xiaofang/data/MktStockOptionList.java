/*
 * Parses a response listing option subjects into rows of subject code, market type and subject
 * name, each readable by index. Parse stores errorInfo and errorNo, then converts every positional
 * row in results into a StockOptionData and appends it to mList.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期权标的列表数据
 */
public final class MktStockOptionList extends DataObject {

    /**
     * mList is declared further down, but as an instance field initializer it is created with the
     * object, so this returns 0 before any Parse.
     */
    public int getSize() {
        return mList.size();
    }

    public String getSubjectCode(int index) {
        return mList.get(index).getSubjectCode();
    }

    public String getSubjectName(int index) {
        return mList.get(index).getSubjectName();
    }

    public String getMarketType(int index) {
        return mList.get(index).getMarketType();
    }

    @Override
    public void Parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        mErrorInfo = jsonObject.getString("errorInfo");
        mErrorNo = jsonObject.getInt("errorNo");
        JSONArray dataSet = jsonObject.getJSONArray("results");
        if (dataSet.length() > 0) {

            for (int i = 0; i < dataSet.length(); i++) {
                StockOptionData data = new StockOptionData();
                JSONArray obj = dataSet.getJSONArray(i);
                // Columns are read out of position order: code from index 2, market type from 1
                // and name from 0. Only the constant values decide which column goes where.
                data.setSubjectCode(obj.getString(SUBJECT_CODE));
                data.setMarketType(obj.getString(MARKET_TYPE));
                data.setSubjectName(obj.getString(SUBJECT_NAME));
                mList.add(data);
            }
        }

    }

    private List<StockOptionData> mList = new ArrayList<StockOptionData>();

    private final class StockOptionData {

        public String getSubjectCode() {
            return mSubjectCode;
        }

        public void setSubjectCode(String mSubjectCode) {
            this.mSubjectCode = mSubjectCode;
        }

        public String getMarketType() {
            return mMarketType;
        }

        public void setMarketType(String mMarketType) {
            this.mMarketType = mMarketType;
        }

        public String getSubjectName() {
            return mSubjectName;
        }

        public void setSubjectName(String mSubjectName) {
            this.mSubjectName = mSubjectName;
        }

        private String mSubjectCode;

        private String mMarketType;

        private String mSubjectName;
    }

    /**
     * A row needs at least three elements. The name sits first and the code last, the reverse of
     * the order of setter calls in Parse.
     */
    private static final int SUBJECT_NAME = 0;

    private static final int MARKET_TYPE = 1;

    private static final int SUBJECT_CODE = 2;

}
