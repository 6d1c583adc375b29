/*
 * Parses an option-contract list response whose results are positional rows rather than named
 * objects, and serves each row's fields by index. Parse stores the errorInfo and errorNo values in
 * the inherited error fields. It then turns every row of results into a StockOptionData, reading
 * each column at the index given by the constants at the end of the class, and appends it to
 * mList.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MktStockOptionContractList extends DataObject {

    /**
     * Grows by one entry per row on each Parse call and is never cleared. The getters throw
     * IndexOutOfBoundsException for an index outside 0 to getSize() - 1.
     */
    private List<StockOptionData> mList = new ArrayList<StockOptionData>();

    public int getSize() {
        return mList.size();
    }

    public String getSecurityID(int index) {
        return mList.get(index).getSecurityID();
    }

    public Double getExercisePrice(int index) {
        return mList.get(index).getExercisePrice();
    }

    public Double getTradePrice(int index) {
        return mList.get(index).getTradePrice();
    }

    public Double getUpRise(int index) {
        return mList.get(index).getUpRise();
    }

    public Double getUpPercent(int index) {
        return mList.get(index).getUpPercent();
    }

    public String getContractSymbol(int index) {
        return mList.get(index).getContractSymbol();
    }

    @Override
    public void Parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        mErrorInfo = jsonObject.getString("errorInfo");
        mErrorNo = jsonObject.getInt("errorNo");
        // Read regardless of errorNo, so a response without a results array throws JSONException.
        JSONArray dataSet = jsonObject.getJSONArray("results");
        if (dataSet.length() > 0) {
            for (int i = 0; i < dataSet.length(); i++) {
                StockOptionData data = new StockOptionData();
                // Each element of results must itself be an array. A row shorter than six elements
                // throws JSONException at the first missing column.
                JSONArray obj = dataSet.getJSONArray(i);
                data.setSecurityID(obj.getString(SECURITY_ID));
                // getDouble yields a primitive that is boxed here, so the Double getters are
                // non-null for every parsed row. For example, a row whose element 1 is 2.5 gives
                // getExercisePrice(i) == 2.5.
                data.setExercisePrice(obj.getDouble(EXERCISE_PRICE));
                data.setTradePrice(obj.getDouble(TRADE_PRICE));
                data.setUpRise(obj.getDouble(UP_RISE));
                data.setUpPercent(obj.getDouble(UP_PERCENT));
                data.setContractSymbol(obj.getString(CONTRACT_SYMBOL));
                mList.add(data);
            }
        }
    }

    private final class StockOptionData {
        
        public String getSecurityID() {
            return mSecurityID;
        }

        public Double getExercisePrice() {
            return mExercisePrice;
        }

        public Double getTradePrice() {
            return mTradePrice;
        }

        public Double getUpRise() {
            return mUpRise;
        }

        public Double getUpPercent() {
            return mUpPercent;
        }

        public String getContractSymbol() {
            return mContractSymbol;
        }

        public String mSecurityID;
        
        public Double mExercisePrice;
        
        public Double mTradePrice;
        
        public Double mUpRise;
        
        public Double mUpPercent;
        
        public String mContractSymbol;

        public void setSecurityID(String mSecurityID) {
            this.mSecurityID = mSecurityID;
        }

        public void setExercisePrice(Double mExercisePrice) {
            this.mExercisePrice = mExercisePrice;
        }

        public void setTradePrice(Double mTradePrice) {
            this.mTradePrice = mTradePrice;
        }

        public void setUpRise(Double mUpRise) {
            this.mUpRise = mUpRise;
        }

        public void setUpPercent(Double mUpPercent) {
            this.mUpPercent = mUpPercent;
        }

        public void setContractSymbol(String mContractSymbol) {
            this.mContractSymbol = mContractSymbol;
        }
        
    }

    /**
     * Column positions inside one results row, used only by Parse. They must match the server's
     * column order. A shift would put values under the wrong getter with no error whenever the
     * types still match.
     */
    private static final int SECURITY_ID = 0;

    private static final int EXERCISE_PRICE = 1;

    private static final int TRADE_PRICE = 2;

    private static final int UP_RISE = 3;

    private static final int UP_PERCENT = 4;

    private static final int CONTRACT_SYMBOL = 5;
}
