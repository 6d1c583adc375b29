/*
 * Holds one set of cash-flow statement items. Every item is a private String, and the class
 * declares no constructor, getter or setter, so the values can be filled or read only by
 * reflection. Each field starts as null and stays null until something sets it. Because amounts
 * are kept as text, any arithmetic must first parse them and cope with null or non-numeric
 * strings. Several fields have near-identical names yet remain separate entries, so renaming or
 * merging one changes where a value lands.
 */
package com.teldatro.android.price.beans;

/**
 * 现金流量表数据bean
 */

public class TestBean {
    // 现金的期末余额
    private String theEndingBalanceOfCash;
    private String beginEquivalent;
    // 现金等价物的期末余额
    private String moneyEquivalent;
    private String andCashEquivalent;
    // 现金及现金等价物的净增加额
    private String cashIncreased;
    private String activitiesCashPayment;
    private String activitiesCashReceived;
    // 经营活动产生的现金流量
    private String businessActivitiesCash;
    private String payActivitiesCash;
    private String cancelAfterVerification;
    private String payActivitiesPayment;
    private String handleTradeCash;
    private String payNetAmount;
    private String crsgsOper;
    /**
     * repayNetAmountC here and repayNetAmountG two lines down are separate fields that differ only
     * in their final letter.
     */
    private String repayNetAmountC;
    private String subcompanyNetCash;
    private String repayNetAmountG;
    private String supplement;
    private String netCashFlow;
    // 向中央银行借款净增加额
    private String borrowingCbank;
    private String tradeToStore;
    private String recoupingCapitalOutlay;
    // 发行债券收到的现金
    private String cashReceivedIssueBonds;
    private String cashDiscountReceived;
    private String receivePoundage;
    private String withInvestmentRepayment;
    private String exchangeGain;
    // 子公司吸收少数股东投资收到的现金
    private String subcompanyJointInvestment;
    private String moreEquityReceivedCash;
    private String interestReceived;
    private String debentureInterestIncome;
    private String payProfitCash;
    private String profitCash;
    private String rightInvestmentCash;

    /**
     * cashInflows and totalCashInflows are stored independently; the class never sums them or
     * checks one against the other.
     */
    private String cashInflows;
    private String loseProfit;
    private String minorityShareholders;
    private String bondInvestmenCash;
    private String crsgstoor;
    private String fairValgain;
    private String maturedWithinAYear;
    private String payNewIssues;

    private String metalCash;
    private String receiveTheTrustFunds;
    private String discountCash;
    private String investmentActivityCash;
    private String withdrawInstitutions;
    private String investmentActivitiesCashFlow;

    private String cashFlows;
    private String cashEquivalents;

    private String intangibleOtherFixed;


    private String deferredTaxAssets;
    private String operExpense;


    private String amortizationIntangibleAssets;
    private String investmentDepreciation;
    private String investmentLoss;
    private String mortgageAsset;
    private String decreaseInventory;

    /**
     * comnissionInterest and commissionInterest differ by a single letter and are independent
     * fields, so a value set under one spelling is never seen through the other.
     */
    private String comnissionInterest;
    private String commissionInterest;
    private String profitReconciliation;
    private String cashInvestment;
    private String paymentInvestment;
    private String mechanismOfStoring;
    private String planBadDebt;
    private String investing;
    private String finaCost;
    private String authorizeReduceCash;
    private String inflowFinancingActivities;
    private String outflowFinancingActivities;
    private String otherReduceCash;
    private String depsitoLegal;
    private String fundLending;
    private String invIncome;
    private String taxPay;
    private String discountBack;
    private String ncfotocl;
    private String inFixedAssets;
    private String debtReceivedCash;
    private String netBackItem;
    private String otherNono;
    /**
     * finalBalanceEquivalent, endingBalance and theEndingBalanceOfCash are three separate fields,
     * and nothing here keeps them equal.
     */
    private String finalBalanceEquivalent;

    private String lteQuityInv;
    private String intangibleOtherAsset;



    private String ntermediateCash;
    private String chargeOinterestBack;
    private String interestPayment;
    private String inflowOfBankDeposit;

    private String borrowingFromCbank;
    private String borrowOtherAccount;
    private String netLendingMoney;

    //客户存款和同业存放款项净增加额（银行）
    private String customerDeposit;
    private String payrollPay;
    private String fixedAssetsUnder;

    /**
     * refundOfTaxAndLevies here and refundLevies further down are distinct fields with no link
     * between them.
     */
    private String refundOfTaxAndLevies;
    private String loanAdvance;

    // 期末现金及现金等价物
    private String endingBalance;

    /**
     * Unlike its neighbours, this name starts with a capital letter, and Java field names are
     * case-sensitive, so any lookup by name must use DerivativesTrading exactly.
     */
    private String DerivativesTrading;
    // 其他
    private String other;

    /**
     * This name is also capitalised, so a name-based lookup must use OtherNotInvolveCash in this
     * exact case.
     */
    private String OtherNotInvolveCash;
    private String atPaydownDebt;
    private String businessProduceCash;
    private String cashReceivedByInvestors;
    private String collections;
    private String commission;
    private String constructionProgress;
    private String conversionOfDebt;
    private String decreaseLoan;
    private String depositCash;
    private String dividendProfitCash;
    private String ecuritisedAssetsCash;
    private String exchangeLosses;
    private String financialIncomeReceived;
    private String financingNetAmount;
    private String fixedIntangibleOtherLongterm;
    private String fixedOilProduct;
    private String incomeTaxLiabilities;
    private String longtermPrepaidExpenses;
    private String ntangibleOtherLong;
    private String ofCashEquivalents;
    private String ofFixedAssets;
    private String ofOperatingReceivables;
    private String otherAssetsToReduce;
    private String otherDepositCash;
    private String otherLiab;
    private String otherReceivableCash;
    private String outflowInvestmentActivities;
    private String payDeposit;
    private String populationIncrease;
    private String preciousMetal;
    private String provisionForLoanLosses;
    private String provisionProvision;
    private String putdownInflows;
    private String reduceAmount;
    private String refundLevies;
    private String repayBankLoan;
    private String repaymentDebtPayCash;
    private String subsidiaryNetCash;
    private String theDepositReceived;
    private String theDisposalIncrease;
    private String theEstimatedDebts;
    private String theOtherLiabilities;
    private String totalCashInflows;
    private String tradeAndOtherFinancial;
    private String uncollectibles;

}
