/*
 * Holds one snapshot of an option's quote: a security ID, five levels each of buy and sell prices,
 * five levels each of buy and sell volumes, and a value kept as YesClose. Parse stores errorInfo
 * and errorNo. Only when errorNo is 0 and results is non-empty does it read the first row of
 * results, a positional array whose columns are mapped by the index constants below. Getters
 * simply return the stored fields, so they return null until a successful Parse has filled them.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期权盘口数据
 */
public final class MktStockOptionHandicap extends DataObject {

    /**
     * Returns null unless some Parse call has filled the fields. A later Parse with a non-zero
     * errorNo or empty results leaves earlier values in place rather than clearing them.
     */
    public String getSecurityID() {
        return mSecurityID;
    }

    public Double getBuyPriceOne() {
        return mBuyPriceOne;
    }

    public Double getBuyPriceTwo() {
        return mBuyPriceTwo;
    }

    public Double getBuyPriceThree() {
        return mBuyPriceThree;
    }

    public Double getBuyPriceFour() {
        return mBuyPriceFour;
    }

    public Double getBuyPriceFive() {
        return mBuyPriceFive;
    }

    public Double getSellPriceOne() {
        return mSellPriceOne;
    }

    public Double getSellPriceTwo() {
        return mSellPriceTwo;
    }

    public Double getSellPriceThree() {
        return mSellPriceThree;
    }

    public Double getSellPriceFour() {
        return mSellPriceFour;
    }

    public Double getSellPriceFive() {
        return mSellPriceFive;
    }

    public Double getBuyVolumeOne() {
        return mBuyVolumeOne;
    }

    public Double getBuyVolumeTwo() {
        return mBuyVolumeTwo;
    }

    public Double getBuyVolumeThree() {
        return mBuyVolumeThree;
    }

    public Double getBuyVolumeFour() {
        return mBuyVolumeFour;
    }

    public Double getBuyVolumeFive() {
        return mBuyVolumeFive;
    }

    public Double getSellVolumeOne() {
        return mSellVolumeOne;
    }

    public Double getSellVolumeTwo() {
        return mSellVolumeTwo;
    }

    public Double getSellVolumeThree() {
        return mSellVolumeThree;
    }

    public Double getSellVolumeFour() {
        return mSellVolumeFour;
    }

    public Double getSellVolumeFive() {
        return mSellVolumeFive;
    }

    public Double getYesClose() {
        return mYesClose;
    }

    @Override
    public void Parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        mErrorInfo = jsonObject.getString("errorInfo");
        mErrorNo = jsonObject.getInt("errorNo");
        // A non-zero errorNo skips the data entirely, so results is never touched and may be
        // absent from an error response without causing an exception.
        if (mErrorNo == 0) {
            JSONArray dataSet = jsonObject.getJSONArray("results");
            if (dataSet.length() > 0) {
                // Only the first row is used, and any further rows in results are ignored.
                JSONArray obj = dataSet.getJSONArray(0);
                // The assignments run one by one. If a later column is missing or not numeric, the
                // JSONException leaves the fields before it already overwritten with the new row's
                // values.
                mSecurityID = obj.getString(SECURITY_ID);
                mBuyPriceOne = obj.getDouble(BUY_PRICE_ONE);
                mBuyPriceTwo = obj.getDouble(BUY_PRICE_TWO);
                mBuyPriceThree = obj.getDouble(BUY_PRICE_THREE);
                mBuyPriceFour = obj.getDouble(BUY_PRICE_FOUR);
                mBuyPriceFive = obj.getDouble(BUY_PRICE_FIVE);
                mSellPriceOne = obj.getDouble(SELL_PRICE_ONE);
                mSellPriceTwo = obj.getDouble(SELL_PRICE_TWO);
                mSellPriceThree = obj.getDouble(SELL_PRICE_THREE);
                mSellPriceFour = obj.getDouble(SELL_PRICE_FOUR);
                mSellPriceFive = obj.getDouble(SELL_PRICE_FIVE);
                // Volumes are read with getDouble like the prices, so integer volumes arrive as
                // whole-number Doubles.
                mBuyVolumeOne = obj.getDouble(BUY_VOLUME_ONE);
                mBuyVolumeTwo = obj.getDouble(BUY_VOLUME_TWO);
                mBuyVolumeThree = obj.getDouble(BUY_VOLUME_THREE);
                mBuyVolumeFour = obj.getDouble(BUY_VOLUME_FOUR);
                mBuyVolumeFive = obj.getDouble(BUY_VOLUME_FIVE);
                mSellVolumeOne = obj.getDouble(SELL_VOLUME_ONE);
                mSellVolumeTwo = obj.getDouble(SELL_VOLUME_TWO);
                mSellVolumeThree = obj.getDouble(SELL_VOLUME_THREE);
                mSellVolumeFour = obj.getDouble(SELL_VOLUME_FOUR);
                mSellVolumeFive = obj.getDouble(SELL_VOLUME_FIVE);
                mYesClose = obj.getDouble(YES_CLOSE);
            }
        }
    }

    /**
     * Column layout of the row: 0 is the ID, 1 to 5 are buy prices, 6 to 10 sell prices, 11 to 15
     * buy volumes, 16 to 20 sell volumes, and 21 is YesClose. For example, SELL_VOLUME_THREE is 16
     * + 2 = 18, and a row needs at least 22 elements.
     */
    private static final int SECURITY_ID = 0;

    private static final int BUY_PRICE_ONE = 1;

    private static final int BUY_PRICE_TWO = 2;

    private static final int BUY_PRICE_THREE = 3;

    private static final int BUY_PRICE_FOUR = 4;

    private static final int BUY_PRICE_FIVE = 5;

    private static final int SELL_PRICE_ONE = 6;

    private static final int SELL_PRICE_TWO = 7;

    private static final int SELL_PRICE_THREE = 8;

    private static final int SELL_PRICE_FOUR = 9;

    private static final int SELL_PRICE_FIVE = 10;

    private static final int BUY_VOLUME_ONE = 11;

    private static final int BUY_VOLUME_TWO = 12;

    private static final int BUY_VOLUME_THREE = 13;

    private static final int BUY_VOLUME_FOUR = 14;

    private static final int BUY_VOLUME_FIVE = 15;

    private static final int SELL_VOLUME_ONE = 16;

    private static final int SELL_VOLUME_TWO = 17;

    private static final int SELL_VOLUME_THREE = 18;

    private static final int SELL_VOLUME_FOUR = 19;

    private static final int SELL_VOLUME_FIVE = 20;

    private static final int YES_CLOSE = 21;

    private String mSecurityID;

    private Double mBuyPriceOne;

    private Double mBuyPriceTwo;

    private Double mBuyPriceThree;

    private Double mBuyPriceFour;

    private Double mBuyPriceFive;

    private Double mSellPriceOne;

    private Double mSellPriceTwo;

    private Double mSellPriceThree;

    private Double mSellPriceFour;

    private Double mSellPriceFive;

    private Double mBuyVolumeOne;

    private Double mBuyVolumeTwo;

    private Double mBuyVolumeThree;

    private Double mBuyVolumeFour;

    private Double mBuyVolumeFive;

    private Double mSellVolumeOne;

    private Double mSellVolumeTwo;

    private Double mSellVolumeThree;

    private Double mSellVolumeFour;

    private Double mSellVolumeFive;

    private Double mYesClose;

}
