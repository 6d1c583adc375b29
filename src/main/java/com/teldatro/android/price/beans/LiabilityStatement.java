/*
 * Holds balance-sheet totals as doubles: current, fixed and total assets, current, non-current and
 * total liabilities, and owners' equity. It also has an end date as a string and two loan amounts.
 * Nothing is derived: total assets and total liabilities are stored as given, not summed from
 * their parts, so they can disagree with those parts. The eight-argument constructor does not set
 * the two loan fields; they are filled only through their setters and otherwise stay 0.0.
 */
package com.teldatro.android.price.beans;

/**
 * 资产负债表
 * 
 */
public class LiabilityStatement {
    /**
     * 总流动资产
     */
    private double currentAssets;
    /**
     * 总固定资产
     */
    private double fixedAssets;
    /**
     * 总资产
     */
    private double totalAssets;
    /**
     * 总流动负债
     */
    private double totalCurrentLiability;
    /**
     * 非流动负债
     */
    private double totalNonCurrentLiability;
    /**
     * 总负债
     */
    private double totalLiability;
    /**
     * 所有者权益
     */
    private double ownersEquity;
    /**
     * 时间
     */
    private String endDate;
    /**
     * 短期负债
     */
    private double shortterMloan;
    /**
     * 长期负债
     */
    private double longterMloan;
    
    /**
     * @return 获取currentAssets字段
     */
    public double getCurrentAssets() {
        return currentAssets;
    }

    /**
     * @param currentAssets 待设置的currentAssets字段
     */
    public void setCurrentAssets(double currentAssets) {
        this.currentAssets = currentAssets;
    }

    /**
     * @return 获取fixedAssets字段
     */
    public double getFixedAssets() {
        return fixedAssets;
    }

    /**
     * @param fixedAssets 待设置的fixedAssets字段
     */
    public void setFixedAssets(double fixedAssets) {
        this.fixedAssets = fixedAssets;
    }

    /**
     * @return 获取totalAssets字段
     */
    public double getTotalAssets() {
        return totalAssets;
    }

    /**
     * @param totalAssets 待设置的totalAssets字段
     */
    public void setTotalAssets(double totalAssets) {
        // Stored as given, not computed from currentAssets and fixedAssets.
        this.totalAssets = totalAssets;
    }

    /**
     * @return 获取totalCurrentLiability字段
     */
    public double getTotalCurrentLiability() {
        return totalCurrentLiability;
    }

    /**
     * @param totalCurrentLiability 待设置的totalCurrentLiability字段
     */
    public void setTotalCurrentLiability(double totalCurrentLiability) {
        this.totalCurrentLiability = totalCurrentLiability;
    }

    /**
     * @return 获取totalNonCurrentLiability字段
     */
    public double getTotalNonCurrentLiability() {
        return totalNonCurrentLiability;
    }

    /**
     * @param totalNonCurrentLiability 待设置的totalNonCurrentLiability字段
     */
    public void setTotalNonCurrentLiability(double totalNonCurrentLiability) {
        this.totalNonCurrentLiability = totalNonCurrentLiability;
    }

    /**
     * @return 获取totalLiability字段
     */
    public double getTotalLiability() {
        return totalLiability;
    }

    /**
     * @param totalLiability 待设置的totalLiability字段
     */
    public void setTotalLiability(double totalLiability) {
        // Stored as given, not computed from totalCurrentLiability plus totalNonCurrentLiability.
        this.totalLiability = totalLiability;
    }

    /**
     * @return 获取ownersEquity字段
     */
    public double getOwnersEquity() {
        return ownersEquity;
    }

    /**
     * @param ownersEquity 待设置的ownersEquity字段
     */
    public void setOwnersEquity(double ownersEquity) {
        // Stored independently; nothing checks it against totalAssets minus totalLiability.
        this.ownersEquity = ownersEquity;
    }

    /**
     * @return 获取endDate字段
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * @param endDate 待设置的endDate字段
     */
    public void setEndDate(String endDate) {
        // Kept as a plain string with no date format checked.
        this.endDate = endDate;
    }

    /**
     * 构造函数，初始化各项属性
     * 
     * @param currentAssets 总流动资产
     * @param fixedAssets 总固定资产
     * @param totalAssets 总资产
     * @param totalCurrentLiability 总流动负债
     * @param totalNonCurrentLiability 非流动负债
     * @param totalLiability 总负债
     * @param ownersEquity 所有者权益
     * @param endDate 结束日期
     */
    public LiabilityStatement(double currentAssets, double fixedAssets,
            double totalAssets, double totalCurrentLiability,
            double totalNonCurrentLiability, double totalLiability,
            double ownersEquity, String endDate) {
        // Seven of the eight parameters are doubles in fixed positions, so swapped arguments
        // compile and silently go into the wrong fields. shortterMloan and longterMloan are not
        // parameters and stay 0.0 here.
        super();
        this.currentAssets = currentAssets;
        this.fixedAssets = fixedAssets;
        this.totalAssets = totalAssets;
        this.totalCurrentLiability = totalCurrentLiability;
        this.totalNonCurrentLiability = totalNonCurrentLiability;
        this.totalLiability = totalLiability;
        this.ownersEquity = ownersEquity;
        this.endDate = endDate;
    }

    /**
     * Leaves every double at 0.0 and endDate null, so an unset amount cannot be told from a real
     * zero.
     */
    public LiabilityStatement() {
        super();
    }
    
    /**
     * @return 获取shortterMloan字段
     */
    public double getShortterMloan() {
        // The accessor names keep the field's unusual capitalisation, so callers must use exactly
        // getShortterMloan and setShortterMloan.
        return shortterMloan;
    }


    /**
     * @param shortterMloan 待设置的shortterMloan字段
     */
    public void setShortterMloan(double shortterMloan) {
        this.shortterMloan = shortterMloan;
    }


    /**
     * @return 获取longterMloan字段
     */
    public double getLongterMloan() {
        // Like shortterMloan, this is only set through its setter and reads 0.0 until then.
        return longterMloan;
    }


    /**
     * @param longterMloan 待设置的longterMloan字段
     */
    public void setLongterMloan(double longterMloan) {
        this.longterMloan = longterMloan;
    }

}
