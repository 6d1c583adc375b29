/*
 * Groups one company's financial data into five sections: management review, main indexes, balance
 * sheet, profit statement and cash-flow statement. It only holds references to those objects, does
 * no copying or calculation and is not Parcelable. Sections can be set all at once through the
 * five-argument constructor or one at a time through the setters. Any section may be null, so
 * readers must check each getter's result.
 */
package com.teldatro.android.price.beans;

/**
 * 财务数据封装类
 */
public class FinancialData {
    /**
     * 管理层讨论数据
     */
    private ManagementReview managementReview;
    /**
     * 主要财务指标
     */
    private MainFinancialIndexes mainFinancialIndexes;
    /**
     * 资产负债表
     */
    private LiabilityStatement liabilityStatement;
    /**
     * 利润表
     */
    private ProfitStatementDetail profitStatement;
    /**
     * 现金流量表
     */
    private CashFlowStatement cashFlowStatement;

    /**
     * @return 获取managementReview字段
     */
    public ManagementReview getManagementReview() {
        return managementReview;
    }

    /**
     * @param managementReview
     *            待设置的managementReview字段
     */
    public void setManagementReview(ManagementReview managementReview) {
        // Keeps the reference, so later changes to the passed object show through this getter.
        this.managementReview = managementReview;
    }

    /**
     * @return 获取cashFlowStatement字段
     */
    public CashFlowStatement getCashFlowStatement() {
        return cashFlowStatement;
    }

    /**
     * @param cashFlowStatement
     *            待设置的cashFlowStatement字段
     */
    public void setCashFlowStatement(CashFlowStatement cashFlowStatement) {
        this.cashFlowStatement = cashFlowStatement;
    }

    /**
     * @return 获取liabilityStatement字段
     */
    public LiabilityStatement getLiabilityStatement() {
        return liabilityStatement;
    }

    /**
     * @param liabilityStatement
     *            待设置的liabilityStatement字段
     */
    public void setLiabilityStatement(LiabilityStatement liabilityStatement) {
        this.liabilityStatement = liabilityStatement;
    }

    /**
     * @return 获取mainFinancialIndexes字段
     */
    public MainFinancialIndexes getMainFinancialIndexes() {
        return mainFinancialIndexes;
    }

    /**
     * @param mainFinancialIndexes
     *            待设置的mainFinancialIndexes字段
     */
    public void setMainFinancialIndexes(
            MainFinancialIndexes mainFinancialIndexes) {
        this.mainFinancialIndexes = mainFinancialIndexes;
    }

    /**
     * @return 获取profitStatement字段
     */
    public ProfitStatementDetail getProfitStatement() {
        // The getter and setter are named profitStatement, but the type they carry is
        // ProfitStatementDetail.
        return profitStatement;
    }

    /**
     * @param profitStatement
     *            待设置的profitStatement字段
     */
    public void setProfitStatement(ProfitStatementDetail profitStatement) {
        this.profitStatement = profitStatement;
    }

    /**
     * 构造函数，初始化各项属性
     * 
     * @param managementReview 管理层讨论
     * @param mainFinancialIndexes 主要财务指标
     * @param liabilityStatement 资产负债表
     * @param profitStatement 利润表
     * @param cashFlowStatement 现金流量表
     */
    public FinancialData(ManagementReview managementReview,
            MainFinancialIndexes mainFinancialIndexes,
            LiabilityStatement liabilityStatement,
            ProfitStatementDetail profitStatement,
            CashFlowStatement cashFlowStatement) {
        // Stores the five references exactly as passed; nulls are accepted without a check.
        super();
        this.managementReview = managementReview;
        this.mainFinancialIndexes = mainFinancialIndexes;
        this.liabilityStatement = liabilityStatement;
        this.profitStatement = profitStatement;
        this.cashFlowStatement = cashFlowStatement;
    }

    /**
     * All five sections stay null until their setters are called.
     */
    public FinancialData() {
        super();
    }

}
