/*
 * Parses a JSON reply whose "results" array holds one row of positional cells per stock into a
 * private list of MktStockPoolInfoData records, then answers lookups by row index. For each row,
 * Parse copies name, market code, stock code, pyname and type, putting "HK" in place of a missing
 * market code and "-2" in place of a missing type. The index getters read that list, so they only
 * return data after Parse has run.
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
* MktStockPoolInfoList.java
*/
public class MktStockPoolInfoList extends DataObject {

    /**
     * Parse appends to this list and nothing clears it, so a second Parse on the same object adds
     * its rows after the first set.
     */
    private List<MktStockPoolInfoData> mList = new ArrayList<MktStockPoolInfoData>();

    private static final int NAME = 0;

    private static final int MARKET_CODE = 1;

    private static final int STOCK_CODE = 2;

    private static final int PYNAME = 3;

    private static final int STOCK_TYPE = 4;

    public MktStockPoolInfoList() {

    }


    /**
     * Valid indexes for the getters below run from 0 to getSize() - 1; any other index makes
     * List.get throw IndexOutOfBoundsException.
     */
    public int getSize()
    {
        return mList.size();
    }


    public String getName(int index) {
        return mList.get(index).getName();
    }


    public String getMarketCode(int index) {
        return mList.get(index).getMarketCode();
    }


    public String getStockCode(int index) {
        return mList.get(index).getStockCode();
    }


    public String getPyname(int index) {
        return mList.get(index).getPyname();
    }


    public String getStockType(int index) {
        return mList.get(index).getStockType();
    }


    @Override
    public void Parse(String json) throws JSONException {
        // These logs read the last five characters, so json must be at least five characters long
        // or charAt throws before any parsing starts.
        Log.i("chart", "" + json.length());
        Log.i("chart", ""+ json.charAt(json.length() - 1 ));
        Log.i("chart", ""+ json.charAt(json.length() - 2 ));
        Log.i("chart", ""+ json.charAt(json.length() - 3 ));
        Log.i("chart", ""+ json.charAt(json.length() - 4 ));
        Log.i("chart", ""+ json.charAt(json.length() - 5 ));


        JSONObject jsonObject = new JSONObject(json);
        mErrorInfo = jsonObject.getString("errorInfo");
        mErrorNo = jsonObject.getInt("errorNo");

        JSONArray data = jsonObject.getJSONArray("results");

        // Parse does not test errorNo, and an empty results array leaves the list unchanged.
        if (data.length() > 0){
            for(int i=0; i < data.length(); i++) {
            	MktStockPoolInfoData item = new MktStockPoolInfoData();

                JSONArray jsonArray = data.getJSONArray(i);
                item.setName(jsonArray.getString(NAME));
                // Android's getString returns a JSON null cell as the text "null", so that cell,
                // like a literal "null", falls back to "HK".
                if(jsonArray.getString(MARKET_CODE) != null && !jsonArray.getString(MARKET_CODE).equals("null")){
                    item.setMarketCode(jsonArray.getString(MARKET_CODE));
                }else {
                    item.setMarketCode("HK");
                }
                
                item.setStockCode(jsonArray.getString(STOCK_CODE));
                item.setPyname(jsonArray.getString(PYNAME));
                item.setStockType(jsonArray.getString(STOCK_TYPE));
                // Column 4 is STOCK_TYPE, so this replaces the value set just above; a "null" cell
                // becomes "-2".
                if(jsonArray.getString(4) != null && !jsonArray.getString(4).equals("null")) {
                    item.setStockType(jsonArray.getString(4));
                }else {
                    item.setStockType("-2");
                }

                mList.add(item);
            }
        }
    }

    private final class MktStockPoolInfoData {
        public String mName;

        public String mMarketCode;

        public String mStockCode;

        public String mPyname;

        public String mStockType;


        public String getName() {
            return mName;
        }


        public String getMarketCode() {
            return mMarketCode;
        }


        public String getStockCode() {
            return mStockCode;
        }


        public String getPyname() {
            return mPyname;
        }


        public String getStockType() {
            return mStockType;
        }


        public void setName(String name) {
            this.mName = name;
        }


        public void setMarketCode(String marketCode) {
            mMarketCode = marketCode;
        }


        public void setStockCode(String stockCode) {
            mStockCode = stockCode;
        }


        public void setPyname(String pyname) {
            mPyname = pyname;
        }


        public void setStockType(String stockType) {
            mStockType = stockType;
        }
    }
}
