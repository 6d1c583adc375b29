/*
 * Holds one period's main financial indexes: per-share values, return rates, the current ratio,
 * the asset-liability ratio, operating and net profit, and the period's end date. Nine values are
 * doubles and the end date is a string. Nothing is calculated here; each value is stored as
 * supplied, through the ten-argument constructor or the setters.
 */
package com.teldatro.android.price.beans;

/**
 * 主要财务指标数据封装类
 * 
 */
public class MainFinancialIndexes {
    /**
     * 每股净资产(元)
     */
    private double netAssetsPerShare;
    /**
     * 每股息税前利润(元)
     */
    private double ebitPerShare;
    /**
     * 每股净现金流(元)
     */
    private double netCashFlowPerShare;
    /**
     * 净资产收益率(加权平均)%
     */
    private double netAssetsIncomeRate;
    /**
     * 总资产收益率%
     */
    private double returnOnTotalAssets;
    /**
     * 流动比率
     */
    private double currentRatio;
    /**
     * 资产负债比
     */
    private double assetsLiabilitiesRatio;
    /**
     * 营业利润(元)
     */
    private double operationProfit;
    /**
     * 净利润
     */
    private double netProfit;
    /**
     * 截至日期
     */
    private String endDate;

    /**
     * @return 获取netAssetsPerShare字段
     */
    public double getNetAssetsPerShare() {
        return netAssetsPerShare;
    }

    /**
     * @param netAssetsPerShare
     *            待设置的netAssetsPerShare字段
     */
    public void setNetAssetsPerShare(double netAssetsPerShare) {
        // Stored as given; no unit conversion happens in this class.
        this.netAssetsPerShare = netAssetsPerShare;
    }

    /**
     * @return 获取ebitPerShare字段
     */
    public double getEbitPerShare() {
        return ebitPerShare;
    }

    /**
     * @param ebitPerShare
     *            待设置的ebitPerShare字段
     */
    public void setEbitPerShare(double ebitPerShare) {
        this.ebitPerShare = ebitPerShare;
    }

    /**
     * @return 获取netCashFlowPerShare字段
     */
    public double getNetCashFlowPerShare() {
        return netCashFlowPerShare;
    }

    /**
     * @param netCashFlowPerShare
     *            待设置的netCashFlowPerShare字段
     */
    public void setNetCashFlowPerShare(double netCashFlowPerShare) {
        this.netCashFlowPerShare = netCashFlowPerShare;
    }

    /**
     * @return 获取netAssetsIncomeRate字段
     */
    public double getNetAssetsIncomeRate() {
        return netAssetsIncomeRate;
    }

    /**
     * @param netAssetsIncomeRate
     *            待设置的netAssetsIncomeRate字段
     */
    public void setNetAssetsIncomeRate(double netAssetsIncomeRate) {
        // Although the field is documented as a percentage, no scaling is applied, so whatever
        // scale the producer uses passes straight through to readers.
        this.netAssetsIncomeRate = netAssetsIncomeRate;
    }

    /**
     * @return 获取returnOnTotalAssets字段
     */
    public double getReturnOnTotalAssets() {
        return returnOnTotalAssets;
    }

    /**
     * @param returnOnTotalAssets
     *            待设置的returnOnTotalAssets字段
     */
    public void setReturnOnTotalAssets(double returnOnTotalAssets) {
        // Also documented as a percentage and stored without any scaling.
        this.returnOnTotalAssets = returnOnTotalAssets;
    }

    /**
     * @return 获取currentRatio字段
     */
    public double getCurrentRatio() {
        return currentRatio;
    }

    /**
     * @param currentRatio
     *            待设置的currentRatio字段
     */
    public void setCurrentRatio(double currentRatio) {
        // Stored as supplied, not computed from the current assets and liabilities in
        // LiabilityStatement.
        this.currentRatio = currentRatio;
    }

    /**
     * @return 获取assetsLiabilitiesRatio字段
     */
    public double getAssetsLiabilitiesRatio() {
        return assetsLiabilitiesRatio;
    }

    /**
     * @param assetsLiabilitiesRatio
     *            待设置的assetsLiabilitiesRatio字段
     */
    public void setAssetsLiabilitiesRatio(double assetsLiabilitiesRatio) {
        // Stored as supplied, not derived from LiabilityStatement's totals, so the two objects can
        // disagree.
        this.assetsLiabilitiesRatio = assetsLiabilitiesRatio;
    }

    /**
     * @return 获取operationProfit字段
     */
    public double getOperationProfit() {
        return operationProfit;
    }

    /**
     * @param operationProfit
     *            待设置的operationProfit字段
     */
    public void setOperationProfit(double operationProfit) {
        this.operationProfit = operationProfit;
    }

    /**
     * @return 获取netProfit字段
     */
    public double getNetProfit() {
        return netProfit;
    }

    /**
     * @param netProfit
     *            待设置的netProfit字段
     */
    public void setNetProfit(double netProfit) {
        // Net profit is held separately from operationProfit; nothing relates the two.
        this.netProfit = netProfit;
    }

    /**
     * @return 获取endDate字段
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * @param endDate
     *            待设置的endDate字段
     */
    public void setEndDate(String endDate) {
        // Kept as a plain string with no date format checked.
        this.endDate = endDate;
    }

    /**
     * 构造函数，初始化各项属性
     * 
     * @param netAssetsPerShare
     *            每股净资产
     * @param ebitPerShare
     *            每股息税前利润
     * @param netCashFlowPerShare
     *            每股净现金流
     * @param netAssetsIncomeRate
     *            净资产收益率
     * @param returnOnTotalAssets
     *            总资产收益率
     * @param currentRatio
     *            流动比率
     * @param assetsLiabilitiesRatio
     *            资产负债比
     * @param operationProfit
     *            营业利润
     * @param netProfit
     *            净利润
     * @param endDate
     *            截至日期
     */
    public MainFinancialIndexes(double netAssetsPerShare,
            double ebitPerShare, double netCashFlowPerShare,
            double netAssetsIncomeRate, double returnOnTotalAssets,
            double currentRatio, double assetsLiabilitiesRatio,
            double operationProfit, double netProfit, String endDate) {
        // Nine of the ten parameters are doubles in fixed positions, so swapping two (for example
        // currentRatio and assetsLiabilitiesRatio) compiles and stores them in the wrong fields.
        super();
        this.netAssetsPerShare = netAssetsPerShare;
        this.ebitPerShare = ebitPerShare;
        this.netCashFlowPerShare = netCashFlowPerShare;
        this.netAssetsIncomeRate = netAssetsIncomeRate;
        this.returnOnTotalAssets = returnOnTotalAssets;
        this.currentRatio = currentRatio;
        this.assetsLiabilitiesRatio = assetsLiabilitiesRatio;
        this.operationProfit = operationProfit;
        this.netProfit = netProfit;
        this.endDate = endDate;
    }

    /**
     * Leaves every double at 0.0 and endDate null until the setters are called.
     */
    public MainFinancialIndexes() {
        super();
    }
}
