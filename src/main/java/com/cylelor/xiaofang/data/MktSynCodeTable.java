/*
 * Loads a code-table reply into a list of SynCodeData rows, one per stock, each holding pinyin,
 * name, market, type, market code, stock code and classification. Parse stores the inherited error
 * text and number and converts the results rows only when errorNo is 0; the index getters then
 * read those rows back. Nothing clears the list, so each Parse call adds to whatever earlier calls
 * loaded.
 */
package com.cylelor.xiaofang.data;

import android.util.Log;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MktSynCodeTable.java
 */
public final class MktSynCodeTable extends DataObject {

    private List<SynCodeData> mList = new ArrayList<SynCodeData>();

    /**
     * These are the positions of the seven cells in each results row. Parse reads cells only by
     * these numbers, so they must match the reply's row layout.
     */
    private static final int PIN_YIN = 0;
    private static final int STOCK_NAME = 1;
    private static final int STOCK_MARKET = 2;
    private static final int STOCK_TYPE = 3;
    private static final int MARKET_CODE = 4;
    private static final int STOCK_CODE = 5;
    private static final int CLASSIFICATION = 6;


    /**
     * The getters accept indexes 0 to getSize() - 1; any other index makes List.get throw
     * IndexOutOfBoundsException.
     */
    public int getSize()
    {
        return mList.size();
    }


    public String getPinYin(int index) {
        return mList.get(index).getPinYin();
    }


    public String getStockName(int index) {
        return mList.get(index).getStockName();
    }

    public String getStockMarket(int index) {
        return mList.get(index).getStockMarket();
    }

    public Integer getStockType(int index) {
        return mList.get(index).getStockType();
    }

    public String getMarketCode(int index) {
        return mList.get(index).getMarketCode();
    }

    public String getStockCode(int index) {
        return mList.get(index).getStockCode();
    }

    public String getClassification(int index) {
        return mList.get(index).getClassification();
    }


    @Override
    public void Parse(String json) throws JSONException {

    	// Logs at most the last ten characters of the reply, before any JSON is read.
    	Log.i("ceshi", json.substring(Math.max(0, json.length() - 10)));
        JSONObject jsonObject = new JSONObject(json);
        mErrorInfo = jsonObject.getString("errorInfo");
        mErrorNo = jsonObject.getInt("errorNo");

        // A nonzero errorNo skips the results array, so a failed reply adds no rows and keeps the
        // earlier ones.
        if(mErrorNo == 0){

            JSONArray data = jsonObject.getJSONArray("results");
            for(int i=0; i < data.length(); i++) {
                SynCodeData item = new SynCodeData();

                // A missing cell or a non-array row throws JSONException partway through. Rows
                // already added stay in mList, but the current row is not added.
                JSONArray jsonArray = data.getJSONArray(i);
                item.setPinYin(jsonArray.getString(PIN_YIN));
                item.setStockName(jsonArray.getString(STOCK_NAME));
                item.setStockMarket(jsonArray.getString(STOCK_MARKET));
                // Only the type is numeric, and getInt drops any fractional part; the other six
                // cells are stored as text.
                item.setStockType(jsonArray.getInt(STOCK_TYPE));
                item.setMarketCode(jsonArray.getString(MARKET_CODE));
                item.setStockCode(jsonArray.getString(STOCK_CODE));
                item.setClassification(jsonArray.getString(CLASSIFICATION));

                mList.add(item);
            }
        }

    }

    /**
     * This class is public and non-static, so outside code needs an MktSynCodeTable instance to
     * create one; the table itself creates them only in Parse.
     */
    public final class SynCodeData {

        private String mPinYin;
        private String mStockName;
        private String mStockMarket;
        private Integer mStockType;
        private String mMarketCode;
        private String mStockCode;
        private String mClassification;


        public String getPinYin() {
            return mPinYin;
        }


        public String getStockName() {
            return mStockName;
        }


        public String getStockMarket() {
            return mStockMarket;
        }


        public Integer getStockType() {
            return mStockType;
        }


        public String getMarketCode() {
            return mMarketCode;
        }


        public String getStockCode() {
            return mStockCode;
        }


        public String getClassification() {
            return mClassification;
        }


        public void setPinYin(String pinYin) {
            this.mPinYin = pinYin;
        }


        public void setStockMarket(String stockMarket) {
            this.mStockMarket = stockMarket;
        }


        public void setStockName(String stockName) {
            this.mStockName = stockName;
        }


        public void setStockType(Integer stockType) {
            this.mStockType = stockType;
        }


        public void setMarketCode(String marketCode) {
            this.mMarketCode = marketCode;
        }


        public void setStockCode(String stockCode) {
            this.mStockCode = stockCode;
        }


        public void setClassification(String classification) {
            this.mClassification = classification;
        }
    }
}
