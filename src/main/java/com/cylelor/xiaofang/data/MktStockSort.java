/*
 * Turns a JSON reply of ranked stock rows into a list of StockSortData records and exposes each
 * column through getters that take a row index. Parse logs the whole reply and stores the
 * inherited error text and number. It reads "results" only when errorNo is 0, converting each
 * row's fifteen positional cells to strings, doubles and ints by the indices declared below. A row
 * with a missing or mistyped cell throws, and the rows Parse already added in that call stay in
 * the list.
 */
package com.cylelor.xiaofang.data;

import android.text.TextUtils;
import android.util.Log;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MktStockSort.java
 */
public final class MktStockSort extends DataObject {

    /**
     * Parse appends rows here and nothing clears the list, so reusing one object for two replies
     * keeps the first reply's rows ahead of the second's.
     */
    private List<StockSortData> mList = new ArrayList<StockSortData>();

    /**
     * These are cell positions within each results row. Index 14, the suspension flag, has no
     * label and is the only cell Parse converts by hand.
     */
    private static final int STOCK_NAME = 0;    //股票全称
    private static final int STOCK_CODE = 1;    //证券代码
    private static final int PRICE = 2;         //当前价
    private static final int HIGH = 3;          //当日最高成交价格
    private static final int LOW = 4;           //当日最低成交价格
    private static final int OPEN = 5;          //开盘价
    private static final int YES_CLOSE = 6;     //昨收
    private static final int TOTAL_AMOUNT = 7;  //当前总成交金额
    private static final int TOTAL_VOLUME = 8;  //当前总成交量
    private static final int MARKET_CODE = 9;    //证券编码

    private static final int STOCK_TYPE = 10;    //证券类型

    private static final int RISE = 11;    //涨跌

    private static final int RISE_PERCENT = 12;    //涨跌幅

    private static final int TURNOVER_RATE = 13;    //换手率

    private static final int IS_SUSPEND = 14;

    public MktStockSort() {

    }


    /**
     * Returns the row count after Parse. The index getters accept 0 to getSize() - 1 and throw
     * IndexOutOfBoundsException for any other index.
     */
    public int getSize()
    {
        return mList.size();
    }


    public String getStockCode(int index) {
        return mList.get(index).getStockCode();
    }

    public String getStockName(int index) {
        return mList.get(index).getStockName();
    }

    /**
     * The boxed getters never return null for a parsed row, because Parse sets every boxed field
     * of a row before adding it, or throws.
     */
    public Integer getStockType(int index) {
        return mList.get(index).getStockType();
    }

    public String getMarketCode(int index) {
        return mList.get(index).getMarketCode();
    }

    public Double getYesClose(int index) {
        return mList.get(index).getYesClose();
    }

    public Double getOpen(int index) {
        return mList.get(index).getOpen();
    }

    public Double getHigh(int index) {
        return mList.get(index).getHigh();
    }

    public Double getLow(int index) {
        return mList.get(index).getLow();
    }

    public Double getPrice(int index) {
        return mList.get(index).getPrice();
    }

    public Double getTotalVolume(int index) {
        return mList.get(index).getTotalVolume();
    }

    public Double getTotalAmount(int index) {
        return mList.get(index).getTotalAmount();
    }

    public Double getRise(int index) {
        return mList.get(index).getRise();
    }

    public Double getRisePercent(int index) {
        return mList.get(index).getRisePercent();
    }

    public Double getTurnOverRate(int index) {
        return mList.get(index).getTurnOverRate();
    }

    /**
     * Returns 0 when the row's suspension cell was empty, because the int field then keeps its
     * default.
     */
    public int getIsSuspend(int index) {
        return mList.get(index).getIsSuspend();
    }

    @Override
    public void Parse(String json) throws JSONException {

        // The full reply goes to the log at info level before parsing, even when parsing later
        // fails.
        Log.i("mktstock", json);

        JSONObject jsonObject = new JSONObject(json);
        mErrorInfo = jsonObject.getString("errorInfo");
        mErrorNo = jsonObject.getInt("errorNo");

        // With a nonzero errorNo the results array is not read at all, so getSize() stays at its
        // previous value.
        if(mErrorNo == 0){
            JSONArray data = jsonObject.getJSONArray("results");

            for(int i=0; i < data.length(); i++) {
                StockSortData item = new StockSortData();

                // Each result must itself be an array; otherwise getJSONArray throws
                // JSONException.
                JSONArray jsonArray = data.getJSONArray(i);
                item.setStockName(jsonArray.getString(STOCK_NAME));
                item.setStockCode(jsonArray.getString(STOCK_CODE));
                // getDouble also accepts numeric text, so a price sent as a string still parses.
                item.setPrice(jsonArray.getDouble(PRICE));
                item.setHigh(jsonArray.getDouble(HIGH));
                item.setLow(jsonArray.getDouble(LOW));
                item.setOpen(jsonArray.getDouble(OPEN));
                item.setYesClose(jsonArray.getDouble(YES_CLOSE));
                item.setTotalAmount(jsonArray.getDouble(TOTAL_AMOUNT));
                item.setTotalVolume(jsonArray.getDouble(TOTAL_VOLUME));
                item.setMarketCode(jsonArray.getString(MARKET_CODE));
                // Stock type is read with getInt, so a fractional cell such as 1.5 is stored as 1.
                item.setStockType(jsonArray.getInt(STOCK_TYPE));
                item.setRise(jsonArray.getDouble(RISE));
                item.setRisePercent(jsonArray.getDouble(RISE_PERCENT));
                item.setTurnOverRate(jsonArray.getDouble(TURNOVER_RATE));
                // The suspension cell is read as text and converted here. An empty string leaves
                // the flag at 0. Text that is not an integer, such as "1.0" or a JSON null
                // returned as "null", makes parseInt throw NumberFormatException, which is not a
                // JSONException.
                String isSusp = jsonArray.getString(IS_SUSPEND);
                if(!TextUtils.isEmpty(isSusp)){
                    item.setIsSuspend(Integer.parseInt(isSusp));
                }

                mList.add(item);
            }
        }

    }

    /**
     * This is the per-row record. Parse fills it through the setters and only then adds it to
     * mList, so a row that throws partway is never added.
     */
    private final class StockSortData {

        public String mStockName;
        public String mStockCode;
        public Double mYesClose;
        public Double mOpen;
        public Double mHigh;
        public Double mLow;
        public Double mPrice;
        public Double mTotalVolume;
        public Double mTotalAmount;
        public String mMarketCode;
        //证券类型
        public Integer mStockType;
        //涨跌
        public Double mRise;
        //涨跌百分比
        public Double mRisePercent;
        public Double mTurnOverRate;
        /**
         * This field is a primitive int, unlike the boxed fields, so an unset flag reads as 0
         * rather than null.
         */
        public int mIsSuspend;

        public String getStockCode() {
            return mStockCode;
        }


        public String getStockName() {
            return mStockName;
        }


        public Double getYesClose() {
            return mYesClose;
        }


        public Double getOpen() {
            return mOpen;
        }


        public Double getHigh() {
            return mHigh;
        }


        public Double getLow() {
            return mLow;
        }


        public Double getPrice() {
            return mPrice;
        }


        public Double getTotalVolume() {
            return mTotalVolume;
        }


        public Double getTotalAmount() {
            return mTotalAmount;
        }


        public String getMarketCode() {
            return mMarketCode;
        }


        public Integer getStockType() {
            return mStockType;
        }


        public Double getRise() {
            return mRise;
        }


        public Double getRisePercent() {
            return mRisePercent;
        }


        public void setStockCode(String stockCode) {
            this.mStockCode = stockCode;
        }


        public void setStockName(String stockName) {
            this.mStockName = stockName;
        }


        public void setYesClose(Double yesClose) {
            this.mYesClose = yesClose;
        }


        public void setOpen(Double open) {
            this.mOpen = open;
        }


        public void setHigh(Double high) {
            this.mHigh = high;
        }


        public void setLow(Double low) {
            this.mLow = low;
        }


        public void setPrice(Double price) {
            this.mPrice = price;
        }


        public void setTotalVolume(Double totalVolume) {
            this.mTotalVolume = totalVolume;
        }


        public void setTotalAmount(Double totalAmount) {
            this.mTotalAmount = totalAmount;
        }


        public void setMarketCode(String marketCode) {
            this.mMarketCode = marketCode;
        }


        public void setStockType(Integer stockType) {
            this.mStockType = stockType;
        }


        public void setRise(Double rise) {
            this.mRise = rise;
        }


        public void setRisePercent(Double risePercent) {
            this.mRisePercent = risePercent;
        }

        public Double getTurnOverRate() {
            return mTurnOverRate;
        }

        public void setTurnOverRate(Double mTurnOverRate) {
            this.mTurnOverRate = mTurnOverRate;
        }


        public int getIsSuspend() {
            return mIsSuspend;
        }

        public void setIsSuspend(int mIsSuspend) {
            this.mIsSuspend = mIsSuspend;
        }
    }
}
