/*
 * Holds one income-statement record as a plain mutable bean: four text fields for dates, statement
 * type and update time, plus several dozen double amounts, each read and written through a getter
 * and setter that pass the value through unchanged. No method derives one amount from another, so
 * subtotals such as operating profit, total profit and net profit are only what a caller stored.
 * Fields never set keep Java defaults: null for the strings and 0.0 for the amounts, so a missing
 * figure reads the same as a reported zero. Several amounts share one Chinese label under
 * different names and are stored independently of each other.
 */
package com.teldatro.android.price.beans;

public class ProfitStatementDetail {
	/**
	 * Kept as text exactly as given; nothing here parses it, so ordering or comparing records by
	 * date is left to the caller.
	 */
	private String endDate;//报表截止日期
	/**
	 * No method reads this value, so it does not decide which amount fields are filled or
	 * returned; null until set.
	 */
	private String statementType;
	private String infoPublDate; //报表发布日期
	/**
	 * Independent of totalOperatingRevenue further down; setting one leaves the other at its own
	 * value, 0.0 if never set.
	 */
	private double operatingRevenue; //营业收入
	private double refundedPremiums; // 退保金
	private double netInterestIncome; // 利息净收入
	private double compensationExpense; // 赔付支出
	/**
	 * Marked as a component of net interest income, but nothing ties the two together: with
	 * interestIncome 100 and interestExpense 40, getNetInterestIncome still returns whatever was
	 * stored there, 0.0 if nothing was, not 60.
	 */
	private double interestIncome; // 其中利息收入
	private double interestExpense; // 利息支出
	private double amortizationExpense; // 摊回赔付支出
	private double netCommissionIncome; //手续费及佣金净收入
	private double premiumReserve; // 提取保险责任准备金
	/**
	 * Like interestIncome, a component by its label only; netCommissionIncome is never computed
	 * from this field and commissionExpense.
	 */
	private double commissionIncome; // 其中手续费及佣金收入
	private double amortizationPremiumReserve; // 摊回保险责任准备金
	private double commissionExpense; // 其中手续费及佣金支出
	private double policyDividendPayOut; //保单红利支出
	private double netProxySecuIncome; //代理买卖证券收入
	/**
	 * Shares its label with the reinsurance field below; the two are stored separately, so a value
	 * written through setReinsuranceCost is not returned by getReinsurance.
	 */
	private double reinsuranceCost; //分保费用
	private double netSuBissueSecuIncome; //代理承销证券收入
	/**
	 * Separate from commissionExpense above; both can hold different values for the same record.
	 */
	private double insuranceCommissionExpense; //_手续费及佣金支出
	private double netTrustIncome; //受托客户资产管理收入
	/**
	 * Carries the same label as operatingTaxSurcharges further down; each has its own accessors
	 * and neither mirrors the other.
	 */
	private double operatingTaxAndSurcharges; //_营业税金及附加
	private double premiumsEarned; // 已赚保费
	private double operatingAndAdminExpense; //_业务及管理费
	private double premiumsIncome; //保费收入
	private double amortizationReinsuranceCost; //摊回分保费用
	private double reinsuranceIncome; //分保费收入
	private double assetImpairmentLoss; //资产减值损失
	/**
	 * Same label as reinsuranceCost; independent storage, defaults to 0.0.
	 */
	private double reinsurance; //分保费用
	private double otherOperatingCost; //_其他业务成本
	private double unearnedPremiumReserve; //未到期责任准备金
	/**
	 * One of several groups of adjustment amounts, each stored as given, with sign left to the
	 * caller; none feeds into operatingProfit here.
	 */
	private double specialItemsOp; //_加减特殊项目
	private double investIncome; //投资收益
	private double adjustmentItemsOp; //_加减调整货币资金等项目
	/**
	 * Same label as investIncomeAssociates near the end of the field list; the two fields are set
	 * and read independently.
	 */
	private double investIncomeFromAssociates; //其中:对联营企业和合营企业的投资收益
	private double otherItemsEffectingOp; // 加减影响营业利润的其他项目
	private double fairValueChangeIncome; //公允价值变动收益
	private double adjustedItemsEffectingOp; // 加减影响营业利润的调整项目
	private double exchangeIncome; //汇兑净收益
	/**
	 * Stored, not calculated: with totalOperatingRevenue 500 and totalOperatingCost 300,
	 * getOperatingProfit still returns only what setOperatingProfit last wrote.
	 */
	private double operatingProfit; // 营业利润
	/**
	 * Same label as otherOperatingRevenue, declared after the methods; separate fields with
	 * separate accessors.
	 */
	private double otherOperatingIncome; //其他业务收入
	private double nonOperatingIncome; //营业外收入
	private double specialItemsOr; //加减特殊项目
	private double nonOperatingExpense; //营业外支出
	private double operatingPayOut; //营业支出
	private double nonCurrentAssetsDealLoss; //非流动资产处置净损失
	private double otherItemsEffectingTp; // 加减影响利润总额的其他项目
	/**
	 * Not derived from operatingProfit, nonOperatingIncome and nonOperatingExpense; whatever the
	 * setter receives is kept.
	 */
	private double totalProfit; //利润总额
	private double adjustedItemsEffectingTp; //加减影响利润总额其他调整项目
	private double incomeTaxCost; //所得税费用
	private double uncertainInvestmentLosses; //未确认的投资损失
	private double otherItemsEffectingNp; //加减影响净利润的其他项目
	/**
	 * Not computed from totalProfit minus incomeTaxCost: with 80 and 20 stored there, this still
	 * reads 0.0 until setNetProfit is called.
	 */
	private double netProfit; //净利润
	private double adjustedItemsEffectingNp; //加减影响净利润的调整项目
	/**
	 * Nothing checks that this and minorityProfit add up to netProfit.
	 */
	private double npFromParentCompanyOwners; //归属于母公司所有者的净利润
	private double minorityProfit; //少数股东损益
	private double otherCompositeIncome; //其他综合收益
	/**
	 * Stored as given; otherCompositeIncome and netProfit are not added up to produce it.
	 */
	private double totalCompositeIncome; //综合收益总额
	private double ciParentCompanyOwners; //归属于母公司所有者的综合收益总额
	private double ciMinorityOwners; //归属于少数股东的综合收益总额
	/**
	 * A per-share figure kept as a double, so it carries binary floating-point rounding of decimal
	 * values.
	 */
	private double basicEps; //基本每股收益
	/**
	 * Per its label the diluted counterpart of basicEps, reached through getDilutedPps and
	 * setDilutedPps.
	 */
	private double dilutedPps; //稀释每股收益
	private double administrationExpense;//（经营金融类公司）管理费用
	private double specialItemsToc;//（综合类公司）加减特殊项目
	private double adjustmentItemsToc;//（综合类公司）加减调整货币资金等项目
	/**
	 * Text, like the other dates, with no format enforced here.
	 */
	private String updateTime; //更新时间
	/**
	 * Has accessors but no label; it is not used in computing totalCompositeIncome or any other
	 * field.
	 */
	private double adjustedItemsEffectingCi;
	private double totalOperatingRevenue;//营业总收入（一般企业）
	private double operatingCost;//营业成本（一般企业）
	private double totalOperatingCost;//营业总成本（一般企业）
	private double operatingTaxSurcharges;//（一般企业）营业税金及附加
	/**
	 * Unlabelled like adjustedItemsEffectingCi; only stored and returned.
	 */
	private double adjustedItemsEffectingPci;
	private double financialExpense;//财务费用（一般企业）
	/**
	 * Duplicates the label of investIncomeFromAssociates; callers must pick one field
	 * consistently, since values do not copy between them.
	 */
	private double investIncomeAssociates; //其中：对联营企业和合营企业的投资收益 
	
	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getInfoPublDate() {
		return infoPublDate;
	}

	public void setInfoPublDate(String infoPublDate) {
		this.infoPublDate = infoPublDate;
	}

	public double getOperatingRevenue() {
		return operatingRevenue;
	}

	public void setOperatingRevenue(double operatingRevenue) {
		this.operatingRevenue = operatingRevenue;
	}

	public double getNetInterestIncome() {
		return netInterestIncome;
	}

	public void setNetInterestIncome(double netInterestIncome) {
		this.netInterestIncome = netInterestIncome;
	}

	public double getInterestIncome() {
		return interestIncome;
	}

	public void setInterestIncome(double interestIncome) {
		this.interestIncome = interestIncome;
	}

	public double getInterestExpense() {
		return interestExpense;
	}

	public void setInterestExpense(double interestExpense) {
		this.interestExpense = interestExpense;
	}

	public double getNetCommissionIncome() {
		return netCommissionIncome;
	}

	public void setNetCommissionIncome(double netCommissionIncome) {
		this.netCommissionIncome = netCommissionIncome;
	}

	public double getCommissionIncome() {
		return commissionIncome;
	}

	public void setCommissionIncome(double commissionIncome) {
		this.commissionIncome = commissionIncome;
	}

	public double getCommissionExpense() {
		return commissionExpense;
	}

	public void setCommissionExpense(double commissionExpense) {
		this.commissionExpense = commissionExpense;
	}

	public double getNetProxySecuIncome() {
		return netProxySecuIncome;
	}

	public void setNetProxySecuIncome(double netProxySecuIncome) {
		this.netProxySecuIncome = netProxySecuIncome;
	}

	public double getNetSuBissueSecuIncome() {
		return netSuBissueSecuIncome;
	}

	public void setNetSuBissueSecuIncome(double netSuBissueSecuIncome) {
		this.netSuBissueSecuIncome = netSuBissueSecuIncome;
	}

	public double getNetTrustIncome() {
		return netTrustIncome;
	}

	public void setNetTrustIncome(double netTrustIncome) {
		this.netTrustIncome = netTrustIncome;
	}

	public double getPremiumsEarned() {
		return premiumsEarned;
	}

	public void setPremiumsEarned(double premiumsEarned) {
		this.premiumsEarned = premiumsEarned;
	}

	public double getPremiumsIncome() {
		return premiumsIncome;
	}

	public void setPremiumsIncome(double premiumsIncome) {
		this.premiumsIncome = premiumsIncome;
	}

	public double getReinsuranceIncome() {
		return reinsuranceIncome;
	}

	public void setReinsuranceIncome(double reinsuranceIncome) {
		this.reinsuranceIncome = reinsuranceIncome;
	}

	public double getReinsurance() {
		return reinsurance;
	}

	public void setReinsurance(double reinsurance) {
		this.reinsurance = reinsurance;
	}

	public double getUnearnedPremiumReserve() {
		return unearnedPremiumReserve;
	}

	public void setUnearnedPremiumReserve(double unearnedPremiumReserve) {
		this.unearnedPremiumReserve = unearnedPremiumReserve;
	}

	public double getInvestIncome() {
		return investIncome;
	}

	public void setInvestIncome(double investIncome) {
		this.investIncome = investIncome;
	}

	public double getInvestIncomeFromAssociates() {
		return investIncomeFromAssociates;
	}

	public void setInvestIncomeFromAssociates(double investIncomeFromAssociates) {
		this.investIncomeFromAssociates = investIncomeFromAssociates;
	}

	public double getFairValueChangeIncome() {
		return fairValueChangeIncome;
	}

	public void setFairValueChangeIncome(double fairValueChangeIncome) {
		this.fairValueChangeIncome = fairValueChangeIncome;
	}

	public double getExchangeIncome() {
		return exchangeIncome;
	}

	public void setExchangeIncome(double exchangeIncome) {
		this.exchangeIncome = exchangeIncome;
	}

	public double getOtherOperatingIncome() {
		return otherOperatingIncome;
	}

	public void setOtherOperatingIncome(double otherOperatingIncome) {
		this.otherOperatingIncome = otherOperatingIncome;
	}

	public double getSpecialItemsOr() {
		return specialItemsOr;
	}

	/**
	 * The value always lands in specialItemsOr whatever the parameter is called.
	 */
	public void setSpecialItemsOr(double specialItemsOor) {
		this.specialItemsOr = specialItemsOor;
	}

	public double getOperatingPayOut() {
		return operatingPayOut;
	}

	public void setOperatingPayOut(double operatingPayOut) {
		this.operatingPayOut = operatingPayOut;
	}

	public double getRefundedPremiums() {
		return refundedPremiums;
	}

	public void setRefundedPremiums(double refundedPremiums) {
		this.refundedPremiums = refundedPremiums;
	}

	public double getCompensationExpense() {
		return compensationExpense;
	}

	public void setCompensationExpense(double compensationExpense) {
		this.compensationExpense = compensationExpense;
	}

	public double getAmortizationExpense() {
		return amortizationExpense;
	}

	public void setAmortizationExpense(double amortizationExpense) {
		this.amortizationExpense = amortizationExpense;
	}

	public double getPremiumReserve() {
		return premiumReserve;
	}

	public void setPremiumReserve(double premiumReserve) {
		this.premiumReserve = premiumReserve;
	}

	public double getAmortizationPremiumReserve() {
		return amortizationPremiumReserve;
	}

	public void setAmortizationPremiumReserve(double amortizationPremiumReserve) {
		this.amortizationPremiumReserve = amortizationPremiumReserve;
	}

	public double getPolicyDividendPayOut() {
		return policyDividendPayOut;
	}

	public void setPolicyDividendPayOut(double policyDividendPayOut) {
		this.policyDividendPayOut = policyDividendPayOut;
	}

	public double getReinsuranceCost() {
		return reinsuranceCost;
	}

	public void setReinsuranceCost(double reinsuranceCost) {
		this.reinsuranceCost = reinsuranceCost;
	}

	public double getInsuranceCommissionExpense() {
		return insuranceCommissionExpense;
	}

	public void setInsuranceCommissionExpense(double insuranceCommissionExpense) {
		this.insuranceCommissionExpense = insuranceCommissionExpense;
	}

	public double getOperatingTaxAndSurcharges() {
		return operatingTaxAndSurcharges;
	}

	public void setOperatingTaxAndSurcharges(double operatingTaxAndSurcharges) {
		this.operatingTaxAndSurcharges = operatingTaxAndSurcharges;
	}

	public double getOperatingAndAdminExpense() {
		return operatingAndAdminExpense;
	}

	public void setOperatingAndAdminExpense(double operatingAndAdminExpense) {
		this.operatingAndAdminExpense = operatingAndAdminExpense;
	}

	public double getAmortizationReinsuranceCost() {
		return amortizationReinsuranceCost;
	}

	public void setAmortizationReinsuranceCost(double amortizationReinsuranceCost) {
		this.amortizationReinsuranceCost = amortizationReinsuranceCost;
	}

	public double getAssetImpairmentLoss() {
		return assetImpairmentLoss;
	}

	public void setAssetImpairmentLoss(double assetImpairmentLoss) {
		this.assetImpairmentLoss = assetImpairmentLoss;
	}

	public double getOtherOperatingCost() {
		return otherOperatingCost;
	}

	public void setOtherOperatingCost(double otherOperatingCost) {
		this.otherOperatingCost = otherOperatingCost;
	}

	public double getSpecialItemsOp() {
		return specialItemsOp;
	}

	public void setSpecialItemsOp(double specialItemsOp) {
		this.specialItemsOp = specialItemsOp;
	}

	public double getAdjustmentItemsOp() {
		return adjustmentItemsOp;
	}

	public void setAdjustmentItemsOp(double adjustmentItemsOp) {
		this.adjustmentItemsOp = adjustmentItemsOp;
	}

	public double getOtherItemsEffectingOp() {
		return otherItemsEffectingOp;
	}

	public void setOtherItemsEffectingOp(double otherItemsEffectingOp) {
		this.otherItemsEffectingOp = otherItemsEffectingOp;
	}

	public double getAdjustedItemsEffectingOp() {
		return adjustedItemsEffectingOp;
	}

	public void setAdjustedItemsEffectingOp(double adjustedItemsEffectingOp) {
		this.adjustedItemsEffectingOp = adjustedItemsEffectingOp;
	}

	public double getOperatingProfit() {
		return operatingProfit;
	}

	/**
	 * Accepts any double, including a negative value for a loss, NaN or infinity; there is no
	 * range check.
	 */
	public void setOperatingProfit(double operatingProfit) {
		this.operatingProfit = operatingProfit;
	}

	public double getNonOperatingIncome() {
		return nonOperatingIncome;
	}

	public void setNonOperatingIncome(double nonOperatingIncome) {
		this.nonOperatingIncome = nonOperatingIncome;
	}

	public double getNonOperatingExpense() {
		return nonOperatingExpense;
	}

	public void setNonOperatingExpense(double nonOperatingExpense) {
		this.nonOperatingExpense = nonOperatingExpense;
	}

	public double getNonCurrentAssetsDealLoss() {
		return nonCurrentAssetsDealLoss;
	}

	public void setNonCurrentAssetsDealLoss(double nonCurrentAssetsDealLoss) {
		this.nonCurrentAssetsDealLoss = nonCurrentAssetsDealLoss;
	}

	public double getOtherItemsEffectingTp() {
		return otherItemsEffectingTp;
	}

	public void setOtherItemsEffectingTp(double otherItemsEffectingTp) {
		this.otherItemsEffectingTp = otherItemsEffectingTp;
	}

	public double getAdjustedItemsEffectingTp() {
		return adjustedItemsEffectingTp;
	}

	public void setAdjustedItemsEffectingTp(double adjustedItemsEffectingTp) {
		this.adjustedItemsEffectingTp = adjustedItemsEffectingTp;
	}

	public double getTotalProfit() {
		return totalProfit;
	}

	public void setTotalProfit(double totalProfit) {
		this.totalProfit = totalProfit;
	}

	public double getIncomeTaxCost() {
		return incomeTaxCost;
	}

	public void setIncomeTaxCost(double incomeTaxCost) {
		this.incomeTaxCost = incomeTaxCost;
	}

	public double getUncertainInvestmentLosses() {
		return uncertainInvestmentLosses;
	}

	public void setUncertainInvestmentLosses(double uncertainInvestmentLosses) {
		this.uncertainInvestmentLosses = uncertainInvestmentLosses;
	}

	public double getOtherItemsEffectingNp() {
		return otherItemsEffectingNp;
	}

	public void setOtherItemsEffectingNp(double otherItemsEffectingNp) {
		this.otherItemsEffectingNp = otherItemsEffectingNp;
	}

	public double getAdjustedItemsEffectingNp() {
		return adjustedItemsEffectingNp;
	}

	public void setAdjustedItemsEffectingNp(double adjustedItemsEffectingNp) {
		this.adjustedItemsEffectingNp = adjustedItemsEffectingNp;
	}

	public double getNetProfit() {
		return netProfit;
	}

	/**
	 * Writing netProfit does not update npFromParentCompanyOwners, minorityProfit or any composite
	 * income field.
	 */
	public void setNetProfit(double netProfit) {
		this.netProfit = netProfit;
	}

	public double getNpFromParentCompanyOwners() {
		return npFromParentCompanyOwners;
	}

	public void setNpFromParentCompanyOwners(double npFromParentCompanyOwners) {
		this.npFromParentCompanyOwners = npFromParentCompanyOwners;
	}

	public double getMinorityProfit() {
		return minorityProfit;
	}

	public void setMinorityProfit(double minorityProfit) {
		this.minorityProfit = minorityProfit;
	}

	public double getOtherCompositeIncome() {
		return otherCompositeIncome;
	}

	public void setOtherCompositeIncome(double otherCompositeIncome) {
		this.otherCompositeIncome = otherCompositeIncome;
	}

	public double getAdjustedItemsEffectingCi() {
		return adjustedItemsEffectingCi;
	}

	public void setAdjustedItemsEffectingCi(double adjustedItemsEffectingCi) {
		this.adjustedItemsEffectingCi = adjustedItemsEffectingCi;
	}

	public double getTotalCompositeIncome() {
		return totalCompositeIncome;
	}

	public void setTotalCompositeIncome(double totalCompositeIncome) {
		this.totalCompositeIncome = totalCompositeIncome;
	}

	public double getCiParentCompanyOwners() {
		return ciParentCompanyOwners;
	}

	public void setCiParentCompanyOwners(double ciParentCompanyOwners) {
		this.ciParentCompanyOwners = ciParentCompanyOwners;
	}

	public double getCiMinorityOwners() {
		return ciMinorityOwners;
	}

	public void setCiMinorityOwners(double ciMinorityOwners) {
		this.ciMinorityOwners = ciMinorityOwners;
	}

	public double getAdjustedItemsEffectingPci() {
		return adjustedItemsEffectingPci;
	}

	public void setAdjustedItemsEffectingPci(double adjustedItemsEffectingPci) {
		this.adjustedItemsEffectingPci = adjustedItemsEffectingPci;
	}

	public double getBasicEps() {
		return basicEps;
	}

	public void setBasicEps(double basicEps) {
		this.basicEps = basicEps;
	}

	public double getDilutedPps() {
		return dilutedPps;
	}

	public void setDilutedPps(double dilutedPps) {
		this.dilutedPps = dilutedPps;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public double getTotalOperatingRevenue() {
		return totalOperatingRevenue;
	}

	/**
	 * Does not change operatingRevenue, which keeps its own value.
	 */
	public void setTotalOperatingRevenue(double totalOperatingRevenue) {
		this.totalOperatingRevenue = totalOperatingRevenue;
	}

	public double getOtherOperatingRevenue() {
		return otherOperatingRevenue;
	}

	public void setOtherOperatingRevenue(double otherOperatingRevenue) {
		this.otherOperatingRevenue = otherOperatingRevenue;
	}

	public double getTotalOperatingCost() {
		return totalOperatingCost;
	}

	public void setTotalOperatingCost(double totalOperatingCost) {
		this.totalOperatingCost = totalOperatingCost;
	}

	public double getOperatingCost() {
		return operatingCost;
	}

	public void setOperatingCost(double operatingCost) {
		this.operatingCost = operatingCost;
	}

	public double getOperatingTaxSurcharges() {
		return operatingTaxSurcharges;
	}

	public void setOperatingTaxSurcharges(double operatingTaxSurcharges) {
		this.operatingTaxSurcharges = operatingTaxSurcharges;
	}

	public double getOperatingExpense() {
		return operatingExpense;
	}

	public void setOperatingExpense(double operatingExpense) {
		this.operatingExpense = operatingExpense;
	}

	public double getAdministrationExpense() {
		return administrationExpense;
	}

	public void setAdministrationExpense(double administrationExpense) {
		this.administrationExpense = administrationExpense;
	}

	public double getFinancialExpense() {
		return financialExpense;
	}

	public void setFinancialExpense(double financialExpense) {
		this.financialExpense = financialExpense;
	}

	public double getAdjustmentItemsToc() {
		return adjustmentItemsToc;
	}

	public void setAdjustmentItemsToc(double adjustmentItemsToc) {
		this.adjustmentItemsToc = adjustmentItemsToc;
	}

	public double getOtherNetRevenue() {
		return otherNetRevenue;
	}

	public void setOtherNetRevenue(double otherNetRevenue) {
		this.otherNetRevenue = otherNetRevenue;
	}

	public double getSpecialItemsToc() {
		return specialItemsToc;
	}

	public void setSpecialItemsToc(double specialItemsToc) {
		this.specialItemsToc = specialItemsToc;
	}

	/**
	 * Declared after the methods, which Java allows; without initializers they start at 0.0 like
	 * the fields above.
	 */
	private double otherOperatingRevenue; //其他业务收入
	private double operatingExpense; //销售费用
	private double otherNetRevenue; //其他经营净收益
	
	public double getInvestIncomeAssociates() {
		return investIncomeAssociates;
	}

	public void setInvestIncomeAssociates(double investIncomeAssociates) {
		this.investIncomeAssociates = investIncomeAssociates;
	}

	public String getStatementType() {
		return statementType;
	}

	/**
	 * Stores any string, null included, without changing other fields.
	 */
	public void setStatementType(String statementType) {
		this.statementType = statementType;
	}

}
