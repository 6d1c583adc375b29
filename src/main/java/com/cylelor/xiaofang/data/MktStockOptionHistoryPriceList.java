/*
 * Parses a list of historical option price rows and exposes each row's values by index. Parse
 * stores errorInfo and errorNo in the inherited fields. It then builds a
 * MktStockOptionHistoryPriceData for every array row in results, reading eleven columns at the
 * positions given by the constants at the end of the class, and appends it to mList. The index
 * getters delegate to that list, so they need Parse to have run and an index from 0 to getSize() -
 * 1.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MktStockOptionHistoryPriceList extends DataObject {

    /**
     * Appended to on each Parse and never cleared, so rows from successive responses accumulate in
     * order.
     */
    private List<MktStockOptionHistoryPriceData> mList = new ArrayList<MktStockOptionHistoryPriceData>();

    public int getSize() {
        return mList.size();
    }

    public Integer getDate(int index) {
        return mList.get(index).getDate();
    }

    public Double getOpenPrice(int index) {
        return mList.get(index).getOpenPrice();
    }

    public Double getHighPrice(int index) {
        return mList.get(index).getHighPrice();
    }

    public Double getPreSettlPrice(int index) {
        return mList.get(index).getPreSettlPrice();
    }

    public Double getLowPrice(int index) {
        return mList.get(index).getLowPrice();
    }

    public Integer getVolume(int index) {

        return mList.get(index).getVolume();
    }

    public Double getTurnover(int index) {
        return mList.get(index).getTurnover();
    }

    public Integer getMA5(int index) {
        return mList.get(index).getMA5();
    }

    /**
     * This getter and its row counterpart are spelled getmMA10 while the setter is setMA10, and
     * callers must use this exact spelling to read the MA10 column.
     */
    public Integer getmMA10(int index) {
        return mList.get(index).getmMA10();
    }

    public Integer getMA20(int index) {
        return mList.get(index).getMA20();
    }

    public Integer getMA60(int index) {
        return mList.get(index).getMA60();
    }

    @Override
    public void Parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        mErrorInfo = jsonObject.getString("errorInfo");
        mErrorNo = jsonObject.getInt("errorNo");
        // Read without checking errorNo. An error response that lacks results therefore throws
        // JSONException after the error fields are already set.
        JSONArray dataSet = jsonObject.getJSONArray("results");
        if (dataSet.length() > 0) {
            for (int i = 0; i < dataSet.length(); i++) {
                MktStockOptionHistoryPriceData data = new MktStockOptionHistoryPriceData();
                JSONArray obj = dataSet.getJSONArray(i);
                // getInt on a fractional number keeps only the integer part, so DATE, VOLUME and
                // the four MA columns drop any decimals. For example, a value of 7.9 in column 7
                // gives getMA5(i) == 7.
                data.setDate(obj.getInt(DATE));
                data.setOpenPrice(obj.getDouble(OPEN_PRICE));
                data.setHighPrice(obj.getDouble(HIGH_PRICE));
                data.setPreSettlPrice(obj.getDouble(PRE_SETTL_PRICE));
                data.setLowPrice(obj.getDouble(LOW_PRICE));
                data.setVolume(obj.getInt(VOLUME));
                data.setTurnover(obj.getDouble(TURNOVER));
                data.setMA5(obj.getInt(MA5));
                data.setMA10(obj.getInt(MA10));
                data.setMA20(obj.getInt(MA20));
                data.setMA60(obj.getInt(MA60));
                // A row with fewer than eleven elements throws JSONException before this add, so a
                // partial row is never stored. Rows from earlier iterations remain in the list.
                mList.add(data);
            }
        }

    }

    /**
     * This is a non-static inner class, so creating one outside needs an enclosing
     * MktStockOptionHistoryPriceList instance. Parse is the only place shown that creates rows.
     */
    public final class MktStockOptionHistoryPriceData {

        public Integer getDate() {
            return mDate;
        }

        public Double getOpenPrice() {
            return mOpenPrice;
        }

        public Double getHighPrice() {
            return mHighPrice;
        }

        public Double getPreSettlPrice() {
            return mPreSettlPrice;
        }

        public Double getLowPrice() {
            return mLowPrice;
        }

        public Integer getVolume() {
            return mVolume;
        }

        public Double getTurnover() {
            return mTurnover;
        }

        public Integer getMA5() {
            return mMA5;
        }

        public Integer getmMA10() {
            return mMA10;
        }

        public Integer getMA20() {
            return mMA20;
        }

        public Integer getMA60() {
            return mMA60;
        }

        private Integer mDate;

        private Double mOpenPrice;

        private Double mHighPrice;

        private Double mPreSettlPrice;

        private Double mLowPrice;

        private Integer mVolume;

        private Double mTurnover;

        private Integer mMA5;

        private Integer mMA10;

        private Integer mMA20;

        private Integer mMA60;

        public void setDate(Integer mDate) {
            this.mDate = mDate;
        }

        public void setOpenPrice(Double mOpenPrice) {
            this.mOpenPrice = mOpenPrice;
        }

        public void setHighPrice(Double mHighPrice) {
            this.mHighPrice = mHighPrice;
        }

        public void setPreSettlPrice(Double mPreSettlPrice) {
            this.mPreSettlPrice = mPreSettlPrice;
        }

        public void setLowPrice(Double mLowPrice) {
            this.mLowPrice = mLowPrice;
        }

        public void setVolume(Integer mVolume) {
            this.mVolume = mVolume;
        }

        public void setTurnover(Double mTurnover) {
            this.mTurnover = mTurnover;
        }

        public void setMA5(Integer mMA5) {
            this.mMA5 = mMA5;
        }

        public void setMA10(Integer mMA10) {
            this.mMA10 = mMA10;
        }

        public void setMA20(Integer mMA20) {
            this.mMA20 = mMA20;
        }

        public void setMA60(Integer mMA60) {
            this.mMA60 = mMA60;
        }

    }

    /**
     * Column positions within one results row: 0 date, 1 open, 2 high, 3 PreSettl, 4 low, 5
     * volume, 6 turnover, and 7 to 10 the MA5, MA10, MA20 and MA60 values. Any change must match
     * the server's column order.
     */
    private static final int DATE = 0;

    private static final int OPEN_PRICE = 1;

    private static final int HIGH_PRICE = 2;

    private static final int PRE_SETTL_PRICE = 3;

    private static final int LOW_PRICE = 4;

    private static final int VOLUME = 5;

    private static final int TURNOVER = 6;

    private static final int MA5 = 7;

    private static final int MA10 = 8;

    private static final int MA20 = 9;

    private static final int MA60 = 10;

}
