/*
 * Holds four cash-flow totals as plain doubles: net cash from operating, investing and financing
 * activities, and the net increase in cash. The class does no arithmetic, so nothing checks that
 * netIncrease matches the other three. It is not Parcelable, and values are set through either
 * constructor or the setters.
 */
package com.teldatro.android.price.beans;

/**
 * 现金流量表
 * 
 */
public class CashFlowStatement {
    /**
     * 经营活动产生的现金流量净额
     */
    private double operationNetCashFlow;
    /**
     * 投资活动产生的现金流量净额
     */
    private double investmentNetCashFlow;
    /**
     * 筹资活动产生的现金流量
     */
    private double financingNetCashFlow;
    /**
     * 现金及现金等价物净增加额
     */
    private double netIncrease;

    /**
     * @return 获取operationNetCashFlow字段
     */
    public double getOperationNetCashFlow() {
        return operationNetCashFlow;
    }

    /**
     * @param operationNetCashFlow 待设置的operationNetCashFlow字段
     */
    public void setOperationNetCashFlow(double operationNetCashFlow) {
        this.operationNetCashFlow = operationNetCashFlow;
    }

    /**
     * @return 获取investmentNetCashFlow字段
     */
    public double getInvestmentNetCashFlow() {
        return investmentNetCashFlow;
    }

    /**
     * @param investmentNetCashFlow 待设置的investmentNetCashFlow字段
     */
    public void setInvestmentNetCashFlow(double investmentNetCashFlow) {
        this.investmentNetCashFlow = investmentNetCashFlow;
    }

    /**
     * @return 获取financingNetCashFlow字段
     */
    public double getFinancingNetCashFlow() {
        return financingNetCashFlow;
    }

    /**
     * @param financingNetCashFlow 待设置的financingNetCashFlow字段
     */
    public void setFinancingNetCashFlow(double financingNetCashFlow) {
        this.financingNetCashFlow = financingNetCashFlow;
    }

    /**
     * @return 获取netIncrease字段
     */
    public double getNetIncrease() {
        return netIncrease;
    }

    /**
     * @param netIncrease 待设置的netIncrease字段
     */
    public void setNetIncrease(double netIncrease) {
        this.netIncrease = netIncrease;
    }

    /**
     * 构造函数,初始化各项属性
     * 
     * @param operationNetCashFlow
     * @param investmentNetCashFlow
     * @param financingNetCashFlow
     * @param netIncrease
     */
    public CashFlowStatement(double operationNetCashFlow,
            double investmentNetCashFlow, double financingNetCashFlow,
            double netIncrease) {
        // Calls Object's constructor explicitly; leaving it out would change nothing.
        super();
        // The four parameters are all doubles in a fixed position, so swapped arguments still
        // compile and silently go into the wrong fields.
        this.operationNetCashFlow = operationNetCashFlow;
        this.investmentNetCashFlow = investmentNetCashFlow;
        this.financingNetCashFlow = financingNetCashFlow;
        this.netIncrease = netIncrease;
    }

    /**
     * Leaves every field at 0.0, so an unset value cannot be told apart from a real zero.
     */
    public CashFlowStatement() {
        super();
    }

}
