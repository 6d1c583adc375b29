/*
 * Holds one period of market history: a date, the open, high, close and low prices, the volume and
 * the amount, plus the values of several indicator families computed from them (moving averages,
 * RSI, DMI, KDJ, Bollinger bands, MACD and volume moving averages). The class does no computing.
 * Each setter just stores what it is given, and each getter returns the field. Every field is a
 * boxed type, so null means the value was never set, and auto-unboxing a null result throws
 * NullPointerException.
 */
package com.teldatro.android.price.beans;

/**
 * 存储历史数据
 * 
 */
public class HistoryData {
    /**
     * No format or range is checked here; the value stays null until setDate is called.
     */
    private Integer mDate;
    // 基础数据
    private Double mOpen; // 开盘价
    private Double mHigh; // 最高价
    private Double mClose; // 收盘价
    private Double mLow; // 最低价
    /**
     * Volume is the only Long field; every other numeric value, including the volume averages, is
     * a Double.
     */
    private Long mTotalVolume; // 成交量
    private Double mTotalAmount; // 成交金额
    // 移动平均数据
    private Double mMaShort; // 短期
    private Double mMaMiddle; // 中期
    private Double mMaLong; // 长期
    // 强弱指标数据
    private Double mRsiShort; // 短期
    /**
     * These smoothing fields are kept next to mRsiShort, but this class enforces no relation
     * between them and the RSI value.
     */
    private Double mRsiSmaMaxShort;
    private Double mRsiSmaAbsShort;
    private Double mRsiLong; // 长期
    /**
     * The long-period counterparts of the short RSI fields, also stored independently with no
     * relation enforced.
     */
    private Double mRsiSmaMaxLong;
    private Double mRsiSmaAbsLong;
    // 动向指标数据
    private Double mDmiPdi;
    private Double mDmiMdi;
    private Double mDmiAdx;
    private Double mDmiAdxr;
    // 随机指标数据
    private Double mKdjRsv;
    private Double mKdjK;
    private Double mKdjD;
    private Double mKdjJ;
    // 布林线数据
    private Double mBoll;
    private Double mBollUpper;
    private Double mBollLower;
    private Double mBollStd;
    // 移动平均收敛发散指标数据
    private Double mMacd;
    private Double mMacdDif;
    private Double mMacdDea;
    private Double mMacdEmaShort;
    private Double mMacdEmaLong;
    // 量平均线数据
    private Double mVolMaShort;
    private Double mVolMaMiddle;
    private Double mVolMaLong;

    /**
     * Setters accept null, which clears a field back to the never-set state.
     */
    public void setDate(Integer mDate) {
        this.mDate = mDate;
    }

    public void setOpen(Double open) {
        this.mOpen = open;
    }

    public void setHigh(Double high) {
        this.mHigh = high;
    }

    public void setClose(Double close) {
        this.mClose = close;
    }

    public void setLow(Double low) {
        this.mLow = low;
    }

    public void setTotalVolume(Long totalVolume) {
        this.mTotalVolume = totalVolume;
    }

    public void setTotalAmount(Double totalAmount) {
        this.mTotalAmount = totalAmount;
    }

    public void setMaShort(Double maShort) {
        this.mMaShort = maShort;
    }

    public void setMaMiddle(Double maMiddle) {
        this.mMaMiddle = maMiddle;
    }

    public void setMaLong(Double maLong) {
        this.mMaLong = maLong;
    }

    public void setRsiShort(Double rsiShort) {
        this.mRsiShort = rsiShort;
    }

    public void setRsiSmaMaxShort(Double rsiSmaMaxShort) {
        this.mRsiSmaMaxShort = rsiSmaMaxShort;
    }

    public void setRsiSmaAbsShort(Double rsiSmaAbsShort) {
        this.mRsiSmaAbsShort = rsiSmaAbsShort;
    }

    public void setRsiLong(Double rsiLong) {
        this.mRsiLong = rsiLong;
    }

    public void setRsiSmaMaxLong(Double rsiSmaMaxLong) {
        this.mRsiSmaMaxLong = rsiSmaMaxLong;
    }

    public void setRsiSmaAbsLong(Double rsiSmaAbsLong) {
        this.mRsiSmaAbsLong = rsiSmaAbsLong;
    }

    public void setDmiPdi(Double dmiPdi) {
        this.mDmiPdi = dmiPdi;
    }

    public void setDmiMdi(Double dmiMdi) {
        this.mDmiMdi = dmiMdi;
    }

    public void setDmiAdx(Double dmiAdx) {
        this.mDmiAdx = dmiAdx;
    }

    public void setDmiAdxr(Double dmiAdxr) {
        this.mDmiAdxr = dmiAdxr;
    }

    public void setKdjRsv(Double kdjRsv) {
        this.mKdjRsv = kdjRsv;
    }

    public void setKdjD(Double kdjD) {
        this.mKdjD = kdjD;
    }

    public void setKdjK(Double kdjK) {
        this.mKdjK = kdjK;
    }

    public void setKdjJ(Double kdjJ) {
        this.mKdjJ = kdjJ;
    }

    public void setBoll(Double boll) {
        this.mBoll = boll;
    }

    public void setBollUpper(Double bollUpper) {
        this.mBollUpper = bollUpper;
    }

    public void setBollLower(Double bollLower) {
        this.mBollLower = bollLower;
    }

    public void setBollStd(Double bollStd) {
        this.mBollStd = bollStd;
    }

    public void setMacd(Double macd) {
        this.mMacd = macd;
    }

    public void setMacdDif(Double macdDif) {
        this.mMacdDif = macdDif;
    }

    public void setMacdDea(Double macdDea) {
        this.mMacdDea = macdDea;
    }

    public void setMacdEmaShort(Double macdEmaShort) {
        this.mMacdEmaShort = macdEmaShort;
    }

    public void setMacdEmaLong(Double macdEmaLong) {
        this.mMacdEmaLong = macdEmaLong;
    }

    public void setVolMaShort(Double volMaShort) {
        this.mVolMaShort = volMaShort;
    }

    public void setVolMaMiddle(Double volMaMiddle) {
        this.mVolMaMiddle = volMaMiddle;
    }

    public void setVolMaLong(Double volMaLong) {
        this.mVolMaLong = volMaLong;
    }

    /**
     * Getters return the boxed field as is; for example, `long v = getTotalVolume();` throws
     * NullPointerException if setTotalVolume was never called.
     */
    public Integer getDate() {
        return mDate;
    }

    public Double getOpen() {
        return mOpen;
    }

    public Double getHigh() {
        return mHigh;
    }

    public Double getClose() {
        return mClose;
    }

    public Double getLow() {
        return mLow;
    }

    public Long getTotalVolume() {
        return mTotalVolume;
    }

    public Double getTotalAmount() {
        return mTotalAmount;
    }

    public Double getMaShort() {
        return mMaShort;
    }

    public Double getMaMiddle() {
        return mMaMiddle;
    }

    public Double getMaLong() {
        return mMaLong;
    }

    public Double getRsiShort() {
        return mRsiShort;
    }

    public Double getRsiSmaMaxShort() {
        return mRsiSmaMaxShort;
    }

    public Double getRsiSmaAbsShort() {
        return mRsiSmaAbsShort;
    }

    public Double getRsiLong() {
        return mRsiLong;
    }

    public Double getRsiSmaMaxLong() {
        return mRsiSmaMaxLong;
    }

    public Double getRsiSmaAbsLong() {
        return mRsiSmaAbsLong;
    }

    public Double getDmiPdi() {
        return mDmiPdi;
    }

    public Double getDmiMdi() {
        return mDmiMdi;
    }

    public Double getDmiAdx() {
        return mDmiAdx;
    }

    public Double getDmiAdxr() {
        return mDmiAdxr;
    }

    public Double getKdjRsv() {
        return mKdjRsv;
    }

    public Double getKdjK() {
        return mKdjK;
    }

    public Double getKdjD() {
        return mKdjD;
    }

    public Double getKdjJ() {
        return mKdjJ;
    }

    public Double getBoll() {
        return mBoll;
    }

    public Double getBollUpper() {
        return mBollUpper;
    }

    public Double getBollLower() {
        return mBollLower;
    }

    public Double getBollStd() {
        return mBollStd;
    }

    public Double getMacd() {
        return mMacd;
    }

    public Double getMacdDif() {
        return mMacdDif;
    }

    public Double getMacdDea() {
        return mMacdDea;
    }

    public Double getMacdEmaShort() {
        return mMacdEmaShort;
    }

    public Double getMacdEmaLong() {
        return mMacdEmaLong;
    }

    public Double getVolMaShort() {
        return mVolMaShort;
    }

    public Double getVolMaMiddle() {
        return mVolMaMiddle;
    }

    public Double getVolMaLong() {
        return mVolMaLong;
    }
}
