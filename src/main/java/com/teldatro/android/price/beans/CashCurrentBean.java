/*
 * Holds one cash flow statement record as a flat, mutable set of properties: two date strings, an
 * update stamp, and signed long amounts for the operating, investing and financing sections, the
 * cash and cash equivalent totals, the reconciliation from net profit to operating cash flow,
 * non-cash items and the cash balances. Each field has one getter and one setter that read or
 * overwrite it directly, with no validation, conversion or arithmetic. Subtotals, net figures and
 * balances are stored exactly as supplied and are never derived from their component items, so
 * whoever fills the bean decides whether the figures agree. There is no constructor beyond the
 * implicit one and no required call order; unset amounts read as 0 and unset strings as null.
 */
package com.teldatro.android.price.beans;

/**
 * Declares no equals, hashCode or toString, so it inherits them from Object: two instances holding
 * identical figures compare unequal and hash differently, which matters if beans are put in sets
 * or used as map keys. The class has no synchronization, so an instance shared across threads sees
 * each setter's overwrite with no ordering guarantee.
 */
public class CashCurrentBean {

	/**
	 * These four financing-related amounts are declared apart from the financing block that begins
	 * at cashFrominvest. Declaration order has no effect on behaviour, because the fields are
	 * private and other classes reach them through the accessors.
	 */
	private long cashFromminosInvestsub; //少数股东投资
	private long cashFromBondsissue;  //发行债券所收到的现金
	private long cashFromBorrowing; //取得借款所收到的现金
	private long otherFinanceactCash; //收到的其他与筹资活动有关的现金
	/**
	 * enddate and infoPubldate are the only String fields. They are stored as given with no
	 * parsing or format check, so any text, including an empty string, passes through unchanged,
	 * and a bean that was never given them returns null rather than 0.
	 */
	private String enddate;    //截止日期
	private String infoPubldate;   //公布日期
	
	/**
	 * Every amount from here on is a primitive long that defaults to 0. A figure that was never
	 * reported therefore cannot be told apart from one reported as zero, and a value with a
	 * fractional part must be scaled or rounded before it is stored.
	 */
	private long netDepositIncrease; //吸收存款增加的现金
	private long netBorrowingFromcentralbank;  //向中央银行借款净增加额
	private long netBorrowingFromFinanceco;    //拆入资金净增加额
	private long drawbackLoansCanceled;  //正常贷款撤出
	private long interestAndCommissionCashin; //利息及手续费所收到的现金
	private long netDealtradingAssets;  //处置交易性金融资产所收到的现金
	private long netBuyback;   //回购业务资金净增加额
	private long netOriginalinsurancecash; //收到原保险合同保费取得的现金
	private long netReinsuranceCash;  //收到的再保险业务现金净额
	private long netInsurerDepositinvestment; //保户储金及投资款净增加额
	private long otherCashinRelatedoperate;  //收到其他与经营活动有关的现金
	/**
	 * A pair of special and adjustment items like this one sits just before each inflow and
	 * outflow subtotal in all three activity sections. They are plain stored values and are not
	 * added into any subtotal by this class.
	 */
	private long specialItemsocif;		//调整重分类项目经营活动现金流入
	private long adjustmentItemsocif;	//调整项目经营活动现金流入
	/**
	 * Stored as supplied rather than summed. For example, if the inflow items above are set to 100
	 * and 50 and this field is never set, getSubTotalOperatecashinflow still returns 0, not 150.
	 */
	private long subTotalOperatecashinflow;	//经营活动流入现金小计
	private long staffBehalfPaid;	//支付给职工以及为职工支付的现金
	private long allTaxespaid; //支付的各项税费
	private long netLoanandadvanceincrease; //客户贷款及垫款净增加额
	private long netDepositincbandib;   //存放央行和同业款项净增加额
	private long netLendcapital;  //拆出资金净增加额
	private long commissionCashPaid;  //支付利息及手续费所支付的现金
	private long originalCompensationpaid; //支付原保险合同的赔付款项的现金
	private long netCashForreinsurance;  //支付的再保险业务现金净额
	private long policyDividendCashpaid;  //支付保单红利的现金
	private long otherOperatecashpaid;  //支付其他与经营活动有关的现金
	private long specialItemsocof;		//调整重分类项目经营活动现金流出
	private long adjustmentItemsocof;	//调整项目经营活动现金流出
	/**
	 * The outflow subtotal, like the inflow subtotal, is independent of the items listed above it;
	 * nothing in the class subtracts or totals them.
	 */
	private long subtotalOperateCashOutFlow; //经营活动现金流出小计
	private long adjustmentItemsnocf;	//调整项目经营活动净现金流
	/**
	 * Not computed from the two subtotals. With inflow 500 and outflow 300, this field stays 0
	 * until a caller sets it, for example to 200, and a caller may equally store a value that does
	 * not match.
	 */
	private long netOperateCashflow;    //经营活动产生的净现金流
	
	/**
	 * The investing section repeats the operating layout: inflow items, a special and adjustment
	 * pair, an inflow subtotal, outflow items, a second pair, an outflow subtotal, an adjustment
	 * to the net figure, and the net figure itself.
	 */
	private long investWithdrawalcash; 	//收回投资所收到的现金
	private long investProceeds;   //取得投资收益所收到的现金
	private long fixintAnotherAssetDispocash;   //处置固定资产、无形资产和其他长期资产所收到的现金净额
	private long  netCashdealSubCompany;     //处置子公司及其他营业单位收到的现金净额
	private long otherCashFrominvestact;     //收到的其他与投资活动有关的现金
	private long specialItemsicif;		//调整重分类项目投资活动现金流入
	private long adjustmentItemsicif;	//调整项目投资活动现金流入
	/**
	 * Like every subtotal here, this holds whatever the caller last set and is not recomputed when
	 * an investing inflow item changes.
	 */
	private long subTotalInvestCashinflow; //投资活动现金流入小计
	private long fixIntAnotherAssetacquicash;  //购建固定资产、无形资产和其他长期资产所支付的现金
	private long investCashPaid;  //投资支付的现金
	private long  netCashFromsubcompany;  //取得子公司及其他营业单位支付的现金净额
	private long impawnedLoannetincrease;  //质押贷款净增加额
	private long otherCashToinvestact;		//支付的其他与投资活动有关的现金
	private long specialItemsicof;		//调整重分类项目投资活动现金流出
	private long adjustmentItemsicof;	//调整项目投资活动现金流出
	private long subtotalInvestcashoutflow; //投资活动现金流出小计
	private long adjustmentItemsnicf;	//调整项目投资活动净现金流
	/**
	 * The net investing figure is stored separately from both investing subtotals, so changing
	 * either subtotal leaves it untouched.
	 */
	private long netInvestcashflow;    //投资活动现金流量净额
	
	/**
	 * The financing section follows the same pattern: inflow items, a special and adjustment pair,
	 * a subtotal, outflow items, a second pair, a subtotal and a stored net figure.
	 */
	private long cashFrominvest;     //吸收投资收到的现金
	private long specialItemsfcif;		//调整重分类项目筹资活动现金流入
	private long adjustmentItemsfcif;	//调整项目筹资活动现金流入
	private long subTotalFinancecashinflow; //筹资活动现金流入小计
	/**
	 * This field name starts with a capital letter, and so does ProceedsFromSubToMinoS below. A
	 * tool that reads fields directly sees the capitalised names, while one that goes through the
	 * accessors under the JavaBeans convention sees borrowingRepayment and proceedsFromSubToMinoS.
	 */
	private long BorrowingRepayment;  //偿还债务所支付的现金
	private long dividendInterestPayment;  //分配股利及偿付利息支付的现金
	private long ProceedsFromSubToMinoS;   //子公司支付给少数股东的股利、利润
	private long otherFinanceactpayment; //支付的其他与筹资活动有关的现金
	private long specialItemsfcof;		//调整重分类项目筹资活动现金流出
	private long adjustmentItemsfcof;	//调整项目筹资活动现金流出
	private long subtotalFinanceCashoutflow; //筹资活动现金流出小计
	private long adjustmentItemsnfcf;	//调整项目筹资活动净现金流
	/**
	 * The net financing figure is independent of the financing subtotals and of
	 * cashFromminosInvestsub, cashFromBondsissue, cashFromBorrowing and otherFinanceactCash
	 * declared at the top.
	 */
	private long netFinanceCashFlow;     //筹资活动产生的现金流量净额
	
    private long exchanRateChangeEffect;      //汇率变动对现金及现金等价物的影响
    private long otherItemsEffectingce;	//其他因素对现金及现金等价物的影响
    private long adjustmentItemsce;	//调整项目现金及现金等价物净额
    /**
     * The net increase and the two period balances are separate stored values. With a beginning
     * balance of 1000 and an increase of 200, endPeriodCashEquivalent still returns whatever was
     * set, not 1200.
     */
    private long cashEquivalentIncrease;   //现金及现金等价物净增额
    private long beginPeriodCash;    //期初现金及现金等价物余额
    private long endPeriodCashEquivalent;   //期末现金及现金等价物余额
    
    /**
     * This block reconciles net profit to operating cash flow. Its total, netOperateCashFlownotes,
     * is a separate field from netOperateCashflow in the operating section, so the class does not
     * keep the two equal.
     */
    private long netProfit;        //净利润
    private long assetsDepreciationReserves;     //加:资产减值准备
    private long fixedAssetDepreciation;      //固定资产折旧、油气资产折耗、生产资产折旧
    private long intangibleAssetamortization;          //无形资产摊销
    private long deferredExpenseamort;    //长期待摊费用摊销
    /**
     * Where an item is one that reduces the total, the sign has to be carried in the stored value
     * itself; no accessor negates or reinterprets it.
     */
    private long deferredExpensedecreased; //待摊费用的减少（减）
    private long accruedExpenseadded;    //预提费用的增加（减）
    private long fixintAnotherAssetdispoloss; //处置固定资产、无形资产和其他长期资产的损失（减:收益）
    private long fixedAssetscraploss;   // 固定资产报废损失
    private long lossFromFairvaluechanges;   //公允价值变动损失
    private long financialExpense;   //财务费用
    private long investLoss;   //投资损失
    private long deferedTaxassetdecrease; //递延所得税资产减少
    private long deferedTaxLiabilityincrease;  //递延所得税负债增加
    private long inventoryDecrease;        //存货的减少
    private long operateReceivableDecrease;  //经营性应收项目的减少
    private long operatePayableIncrease;  //经营性应付项目的增加
    private long others;                    //其他
    /**
     * Like the special and adjustment pairs in the activity sections, these two are stored values
     * only and are not folded into netOperateCashFlownotes.
     */
    private long specialItemsnocf1;		//特殊报表项目经营活动净现金流量附注
    private long adjustmentItemsnocf1;	//调整项目经营活动净现金流量附注
    private long netOperateCashFlownotes;      //经营活动产生的净现金流量
    /**
     * Kept separately from both operating net figures. Nothing here compares it with them or
     * recalculates it when they change.
     */
    private long contrastAdjutmentnocf;       //对照调整经营活动产生的净现金流量
    
    /**
     * The non-cash items in this group do not feed into any cash total held by the bean.
     */
    private long debtToCaptical;        //债务转为资本
    private long cbsExpiringWithin1y;      //一年内到期的可转换公司债券
    private long fixedAssetsFinanceleases;         //融资租入固定资产
    /**
     * These four opening and closing balances are independent of beginPeriodCash,
     * endPeriodCashEquivalent and cashAndEquivalentsatend. For example, setting cash at year end
     * to 800 and cash equivalents at year end to 200 does not make cashAndEquivalentsatend 1000.
     */
    private long cashAtendOfyear;                //现金的期末余额
    private long cashAtBeginningofyear;            //现金的期初余额
    private long cashEquivalentsatendofyear;        // 现金等价物的期末余额
    private long cashEquivalentsatbeginning;         // 现金等价物的期初余额
     
    private long specialItemsc;	//特殊报表项目现金及现金等价物净变动情况
    private long adjustmentItemsc;	//调整项目现金及现金等价物净变动情况
    /**
     * This net increase duplicates the role of cashEquivalentIncrease in a different section. The
     * two fields are set separately and can hold different values.
     */
    private long netIncrinCashandequivalents;     //现金及现金等价物净增加额
    private long contrastAdjutmentnc;      //对照调整现金及现金等价物净增加额 
    private long cashAndEquivalentsatend;   //现金和现金等价物的期末余额

	/**
	 * Stored as a plain long with no conversion or clock lookup. The class attaches no unit or
	 * epoch to it, so the code that writes it and the code that reads it must agree on one.
	 */
	private long updateTime;  //更新时间
	
	
	/**
	 * Every accessor pair below follows one pattern: the getter returns the field as it is and the
	 * setter overwrites it without checks, so negative values, zero, Long.MIN_VALUE and
	 * Long.MAX_VALUE are all accepted and stored unchanged.
	 */
	public long getCashFromminosInvestsub() {
		return cashFromminosInvestsub;
	}

	
	public void setCashFromminosInvestsub(long cashFromminosInvestsub) {
		this.cashFromminosInvestsub = cashFromminosInvestsub;
	}

	
	public long getCashFromBondsissue() {
		return cashFromBondsissue;
	}

	
	public void setCashFromBondsissue(long cashFromBondsissue) {
		this.cashFromBondsissue = cashFromBondsissue;
	}

	
	public long getCashFromBorrowing() {
		return cashFromBorrowing;
	}

	
	public void setCashFromBorrowing(long cashFromBorrowing) {
		this.cashFromBorrowing = cashFromBorrowing;
	}

	
	public long getOtherFinanceactCash() {
		return otherFinanceactCash;
	}

	
	public void setOtherFinanceactCash(long otherFinanceactCash) {
		this.otherFinanceactCash = otherFinanceactCash;
	}

	
	/**
	 * Returns null if setEnddate was never called or was last called with null.
	 */
	public String getEnddate() {
		return enddate;
	}

	
	/**
	 * No trimming or date parsing takes place, so an invalid date string is only detected, if at
	 * all, by the code that later reads it.
	 */
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	
	public String getInfoPubldate() {
		return infoPubldate;
	}

	
	public void setInfoPubldate(String infoPubldate) {
		this.infoPubldate = infoPubldate;
	}

	
	public long getNetDepositIncrease() {
		return netDepositIncrease;
	}

	
	public void setNetDepositIncrease(long netDepositIncrease) {
		this.netDepositIncrease = netDepositIncrease;
	}

	
	public long getNetBorrowingFromcentralbank() {
		return netBorrowingFromcentralbank;
	}

	
	public void setNetBorrowingFromcentralbank(long netBorrowingFromcentralbank) {
		this.netBorrowingFromcentralbank = netBorrowingFromcentralbank;
	}

	
	public long getNetBorrowingFromFinanceco() {
		return netBorrowingFromFinanceco;
	}

	
	public void setNetBorrowingFromFinanceco(long netBorrowingFromFinanceco) {
		this.netBorrowingFromFinanceco = netBorrowingFromFinanceco;
	}

	
	public long getDrawbackLoansCanceled() {
		return drawbackLoansCanceled;
	}

	
	public void setDrawbackLoansCanceled(long drawbackLoansCanceled) {
		this.drawbackLoansCanceled = drawbackLoansCanceled;
	}

	
	public long getInterestAndCommissionCashin() {
		return interestAndCommissionCashin;
	}

	
	public void setInterestAndCommissionCashin(long interestAndCommissionCashin) {
		this.interestAndCommissionCashin = interestAndCommissionCashin;
	}

	
	public long getNetDealtradingAssets() {
		return netDealtradingAssets;
	}

	
	public void setNetDealtradingAssets(long netDealtradingAssets) {
		this.netDealtradingAssets = netDealtradingAssets;
	}

	
	public long getNetBuyback() {
		return netBuyback;
	}

	
	public void setNetBuyback(long netBuyback) {
		this.netBuyback = netBuyback;
	}

	
	public long getNetOriginalinsurancecash() {
		return netOriginalinsurancecash;
	}

	
	public void setNetOriginalinsurancecash(long netOriginalinsurancecash) {
		this.netOriginalinsurancecash = netOriginalinsurancecash;
	}

	
	public long getNetReinsuranceCash() {
		return netReinsuranceCash;
	}

	
	public void setNetReinsuranceCash(long netReinsuranceCash) {
		this.netReinsuranceCash = netReinsuranceCash;
	}

	
	public long getNetInsurerDepositinvestment() {
		return netInsurerDepositinvestment;
	}

	
	public void setNetInsurerDepositinvestment(long netInsurerDepositinvestment) {
		this.netInsurerDepositinvestment = netInsurerDepositinvestment;
	}

	
	public long getOtherCashinRelatedoperate() {
		return otherCashinRelatedoperate;
	}

	
	public void setOtherCashinRelatedoperate(long otherCashinRelatedoperate) {
		this.otherCashinRelatedoperate = otherCashinRelatedoperate;
	}

	public long getSpecialItemsocif() {
		return specialItemsocif;
	}


	public void setSpecialItemsocif(long specialItemsocif) {
		this.specialItemsocif = specialItemsocif;
	}


	public long getAdjustmentItemsocif() {
		return adjustmentItemsocif;
	}


	public void setAdjustmentItemsocif(long adjustmentItemsocif) {
		this.adjustmentItemsocif = adjustmentItemsocif;
	}


	
	/**
	 * Returns the stored subtotal, not a sum of the operating inflow getters.
	 */
	public long getSubTotalOperatecashinflow() {
		return subTotalOperatecashinflow;
	}

	
	public void setSubTotalOperatecashinflow(long subTotalOperatecashinflow) {
		this.subTotalOperatecashinflow = subTotalOperatecashinflow;
	}

	public long getStaffBehalfPaid() {
		return staffBehalfPaid;
	}


	public void setStaffBehalfPaid(long staffBehalfPaid) {
		this.staffBehalfPaid = staffBehalfPaid;
	}


	public long getAllTaxespaid() {
		return allTaxespaid;
	}


	public void setAllTaxespaid(long allTaxespaid) {
		this.allTaxespaid = allTaxespaid;
	}


	
	public long getNetLoanandadvanceincrease() {
		return netLoanandadvanceincrease;
	}

	
	public void setNetLoanandadvanceincrease(long netLoanandadvanceincrease) {
		this.netLoanandadvanceincrease = netLoanandadvanceincrease;
	}

	
	public long getNetDepositincbandib() {
		return netDepositincbandib;
	}

	
	public void setNetDepositincbandib(long netDepositincbandib) {
		this.netDepositincbandib = netDepositincbandib;
	}

	
	public long getNetLendcapital() {
		return netLendcapital;
	}

	
	public void setNetLendcapital(long netLendcapital) {
		this.netLendcapital = netLendcapital;
	}

	
	public long getCommissionCashPaid() {
		return commissionCashPaid;
	}

	
	public void setCommissionCashPaid(long commissionCashPaid) {
		this.commissionCashPaid = commissionCashPaid;
	}

	
	public long getOriginalCompensationpaid() {
		return originalCompensationpaid;
	}

	
	public void setOriginalCompensationpaid(long originalCompensationpaid) {
		this.originalCompensationpaid = originalCompensationpaid;
	}

	
	public long getNetCashForreinsurance() {
		return netCashForreinsurance;
	}

	
	public void setNetCashForreinsurance(long netCashForreinsurance) {
		this.netCashForreinsurance = netCashForreinsurance;
	}

	
	public long getPolicyDividendCashpaid() {
		return policyDividendCashpaid;
	}

	
	public void setPolicyDividendCashpaid(long policyDividendCashpaid) {
		this.policyDividendCashpaid = policyDividendCashpaid;
	}

	
	public long getOtherOperatecashpaid() {
		return otherOperatecashpaid;
	}

	
	public void setOtherOperatecashpaid(long otherOperatecashpaid) {
		this.otherOperatecashpaid = otherOperatecashpaid;
	}

	
	public long getSpecialItemsocof() {
		return specialItemsocof;
	}

	
	public void setSpecialItemsocof(long specialItemsocof) {
		this.specialItemsocof = specialItemsocof;
	}

	
	public long getAdjustmentItemsocof() {
		return adjustmentItemsocof;
	}

	
	public void setAdjustmentItemsocof(long adjustmentItemsocof) {
		this.adjustmentItemsocof = adjustmentItemsocof;
	}

	
	public long getSubtotalOperateCashOutFlow() {
		return subtotalOperateCashOutFlow;
	}

	
	/**
	 * The parameter name differs from the field name, but the this. prefix binds the assignment to
	 * subtotalOperateCashOutFlow, so the value reaches the field returned by
	 * getSubtotalOperateCashOutFlow.
	 */
	public void setSubtotalOperateCashOutFlow(long subtotalOperateCashOutfFow) {
		this.subtotalOperateCashOutFlow = subtotalOperateCashOutfFow;
	}

	public long getAdjustmentItemsnocf() {
		return adjustmentItemsnocf;
	}


	public void setAdjustmentItemsnocf(long adjustmentItemsnocf) {
		this.adjustmentItemsnocf = adjustmentItemsnocf;
	}


	
	/**
	 * Independent of getNetOperateCashFlownotes: each returns its own field, and setting one never
	 * changes the other.
	 */
	public long getNetOperateCashflow() {
		return netOperateCashflow;
	}

	
	public void setNetOperateCashflow(long netOperateCashflow) {
		this.netOperateCashflow = netOperateCashflow;
	}

	
	public long getInvestWithdrawalcash() {
		return investWithdrawalcash;
	}

	
	public void setInvestWithdrawalcash(long investWithdrawalcash) {
		this.investWithdrawalcash = investWithdrawalcash;
	}

	
	public long getInvestProceeds() {
		return investProceeds;
	}

	
	public void setInvestProceeds(long investProceeds) {
		this.investProceeds = investProceeds;
	}

	public long getFixintAnotherAssetDispocash() {
		return fixintAnotherAssetDispocash;
	}


	public void setFixintAnotherAssetDispocash(long fixintAnotherAssetDispocash) {
		this.fixintAnotherAssetDispocash = fixintAnotherAssetDispocash;
	}


	
	public long getNetCashdealSubCompany() {
		return netCashdealSubCompany;
	}

	
	public void setNetCashdealSubCompany(long netCashdealSubCompany) {
		this.netCashdealSubCompany = netCashdealSubCompany;
	}

	
	public long getOtherCashFrominvestact() {
		return otherCashFrominvestact;
	}

	
	public void setOtherCashFrominvestact(long otherCashFrominvestact) {
		this.otherCashFrominvestact = otherCashFrominvestact;
	}

	
	public long getSpecialItemsicif() {
		return specialItemsicif;
	}

	
	/**
	 * The parameter name differs from the field name, but the this. qualifier still stores the
	 * value in specialItemsicif.
	 */
	public void setSpecialItemsicif(long specialiItemsicif) {
		this.specialItemsicif = specialiItemsicif;
	}

	
	public long getAdjustmentItemsicif() {
		return adjustmentItemsicif;
	}

	
	public void setAdjustmentItemsicif(long adjustmentItemsicif) {
		this.adjustmentItemsicif = adjustmentItemsicif;
	}

	
	public long getSubTotalInvestCashinflow() {
		return subTotalInvestCashinflow;
	}

	
	public void setSubTotalInvestCashinflow(long subTotalInvestCashinflow) {
		this.subTotalInvestCashinflow = subTotalInvestCashinflow;
	}

	
	public long getFixIntAnotherAssetacquicash() {
		return fixIntAnotherAssetacquicash;
	}

	
	public void setFixIntAnotherAssetacquicash(long fixIntAnotherAssetacquicash) {
		this.fixIntAnotherAssetacquicash = fixIntAnotherAssetacquicash;
	}

	
	public long getInvestCashPaid() {
		return investCashPaid;
	}

	
	public void setInvestCashPaid(long investCashPaid) {
		this.investCashPaid = investCashPaid;
	}

	
	public long getNetCashFromsubcompany() {
		return netCashFromsubcompany;
	}

	
	public void setNetCashFromsubcompany(long netCashFromsubcompany) {
		this.netCashFromsubcompany = netCashFromsubcompany;
	}

	
	public long getImpawnedLoannetincrease() {
		return impawnedLoannetincrease;
	}

	
	public void setImpawnedLoannetincrease(long impawnedLoannetincrease) {
		this.impawnedLoannetincrease = impawnedLoannetincrease;
	}

	
	public long getOtherCashToinvestact() {
		return otherCashToinvestact;
	}

	
	public void setOtherCashToinvestact(long otherCashToinvestact) {
		this.otherCashToinvestact = otherCashToinvestact;
	}

	
	public long getSpecialItemsicof() {
		return specialItemsicof;
	}

	
	public void setSpecialItemsicof(long specialItemsicof) {
		this.specialItemsicof = specialItemsicof;
	}

	
	public long getAdjustmentItemsicof() {
		return adjustmentItemsicof;
	}

	
	public void setAdjustmentItemsicof(long adjustmentItemsicof) {
		this.adjustmentItemsicof = adjustmentItemsicof;
	}

	
	public long getSubtotalInvestcashoutflow() {
		return subtotalInvestcashoutflow;
	}

	
	public void setSubtotalInvestcashoutflow(long subtotalInvestcashoutflow) {
		this.subtotalInvestcashoutflow = subtotalInvestcashoutflow;
	}

	
	public long getAdjustmentItemsnicf() {
		return adjustmentItemsnicf;
	}

	
	public void setAdjustmentItemsnicf(long adjustmentItemsnicf) {
		this.adjustmentItemsnicf = adjustmentItemsnicf;
	}

	
	/**
	 * Returns the stored net investing figure, which may disagree with the difference between the
	 * investing subtotals.
	 */
	public long getNetInvestcashflow() {
		return netInvestcashflow;
	}

	
	public void setNetInvestcashflow(long netInvestcashflow) {
		this.netInvestcashflow = netInvestcashflow;
	}

	
	public long getCashFrominvest() {
		return cashFrominvest;
	}

	
	public void setCashFrominvest(long cashFrominvest) {
		this.cashFrominvest = cashFrominvest;
	}

	
	public long getSpecialItemsfcif() {
		return specialItemsfcif;
	}

	
	public void setSpecialItemsfcif(long specialItemsfcif) {
		this.specialItemsfcif = specialItemsfcif;
	}

	
	public long getAdjustmentItemsfcif() {
		return adjustmentItemsfcif;
	}

	
	public void setAdjustmentItemsfcif(long adjustmentItemsfcif) {
		this.adjustmentItemsfcif = adjustmentItemsfcif;
	}

	
	public long getSubTotalFinancecashinflow() {
		return subTotalFinancecashinflow;
	}

	
	public void setSubTotalFinancecashinflow(long subTotalFinancecashinflow) {
		this.subTotalFinancecashinflow = subTotalFinancecashinflow;
	}

	
	/**
	 * Reads the capitalised field BorrowingRepayment; the accessor name is the only place the
	 * lower-case property name appears.
	 */
	public long getBorrowingRepayment() {
		return BorrowingRepayment;
	}

	
	public void setBorrowingRepayment(long borrowingRepayment) {
		// There is no this. prefix here. The assignment works because the field BorrowingRepayment
		// and the parameter borrowingRepayment differ in case and so are distinct identifiers. If
		// the field is renamed to lower case, this line would assign the parameter to itself and
		// leave the field unchanged.
		BorrowingRepayment = borrowingRepayment;
	}

	
	public long getDividendInterestPayment() {
		return dividendInterestPayment;
	}

	
	public void setDividendInterestPayment(long dividendInterestPayment) {
		this.dividendInterestPayment = dividendInterestPayment;
	}

	
	public long getProceedsFromSubToMinoS() {
		return ProceedsFromSubToMinoS;
	}

	
	public void setProceedsFromSubToMinoS(long proceedsFromSubToMinoS) {
		// Same case distinction as in setBorrowingRepayment: it is the capital P that keeps the
		// field ProceedsFromSubToMinoS from being shadowed by the parameter.
		ProceedsFromSubToMinoS = proceedsFromSubToMinoS;
	}

	
	public long getOtherFinanceactpayment() {
		return otherFinanceactpayment;
	}

	
	public void setOtherFinanceactpayment(long otherFinanceactpayment) {
		this.otherFinanceactpayment = otherFinanceactpayment;
	}

	
	public long getSpecialItemsfcof() {
		return specialItemsfcof;
	}

	
	public void setSpecialItemsfcof(long specialItemsfcof) {
		this.specialItemsfcof = specialItemsfcof;
	}

	
	public long getAdjustmentItemsfcof() {
		return adjustmentItemsfcof;
	}

	
	public void setAdjustmentItemsfcof(long adjustmentItemsfcof) {
		this.adjustmentItemsfcof = adjustmentItemsfcof;
	}

	
	public long getSubtotalFinanceCashoutflow() {
		return subtotalFinanceCashoutflow;
	}

	
	public void setSubtotalFinanceCashoutflow(long subtotalFinanceCashoutflow) {
		this.subtotalFinanceCashoutflow = subtotalFinanceCashoutflow;
	}

	
	public long getAdjustmentItemsnfcf() {
		return adjustmentItemsnfcf;
	}

	
	public void setAdjustmentItemsnfcf(long adjustmentItemsnfcf) {
		this.adjustmentItemsnfcf = adjustmentItemsnfcf;
	}

	
	/**
	 * Returns the stored net financing figure, with no arithmetic on the financing items.
	 */
	public long getNetFinanceCashFlow() {
		return netFinanceCashFlow;
	}

	
	public void setNetFinanceCashFlow(long netFinanceCashFlow) {
		this.netFinanceCashFlow = netFinanceCashFlow;
	}

	
	public long getExchanRateChangeEffect() {
		return exchanRateChangeEffect;
	}

	
	public void setExchanRateChangeEffect(long exchanRateChangeEffect) {
		this.exchanRateChangeEffect = exchanRateChangeEffect;
	}

	
	public long getOtherItemsEffectingce() {
		return otherItemsEffectingce;
	}

	
	public void setOtherItemsEffectingce(long otherItemsEffectingce) {
		this.otherItemsEffectingce = otherItemsEffectingce;
	}

	
	public long getAdjustmentItemsce() {
		return adjustmentItemsce;
	}

	
	public void setAdjustmentItemsce(long adjustmentItemsce) {
		this.adjustmentItemsce = adjustmentItemsce;
	}

	
	/**
	 * Returns the stored increase. It is not derived from the three net activity figures or from
	 * exchanRateChangeEffect and otherItemsEffectingce.
	 */
	public long getCashEquivalentIncrease() {
		return cashEquivalentIncrease;
	}

	
	public void setCashEquivalentIncrease(long cashEquivalentIncrease) {
		this.cashEquivalentIncrease = cashEquivalentIncrease;
	}

	
	public long getBeginPeriodCash() {
		return beginPeriodCash;
	}

	
	public void setBeginPeriodCash(long beginPeriodCash) {
		this.beginPeriodCash = beginPeriodCash;
	}

	
	/**
	 * Returns the stored closing balance, not beginPeriodCash plus cashEquivalentIncrease.
	 */
	public long getEndPeriodCashEquivalent() {
		return endPeriodCashEquivalent;
	}

	
	public void setEndPeriodCashEquivalent(long endPeriodCashEquivalent) {
		this.endPeriodCashEquivalent = endPeriodCashEquivalent;
	}

	
	public long getNetProfit() {
		return netProfit;
	}

	
	public void setNetProfit(long netProfit) {
		this.netProfit = netProfit;
	}

	
	public long getAssetsDepreciationReserves() {
		return assetsDepreciationReserves;
	}

	
	public void setAssetsDepreciationReserves(long assetsDepreciationReserves) {
		this.assetsDepreciationReserves = assetsDepreciationReserves;
	}

	
	public long getFixedAssetDepreciation() {
		return fixedAssetDepreciation;
	}

	
	public void setFixedAssetDepreciation(long fixedAssetDepreciation) {
		this.fixedAssetDepreciation = fixedAssetDepreciation;
	}

	
	public long getIntangibleAssetamortization() {
		return intangibleAssetamortization;
	}

	
	public void setIntangibleAssetamortization(long intangibleAssetamortization) {
		this.intangibleAssetamortization = intangibleAssetamortization;
	}

	
	public long getDeferredExpenseamort() {
		return deferredExpenseamort;
	}

	
	public void setDeferredExpenseamort(long deferredExpenseamort) {
		this.deferredExpenseamort = deferredExpenseamort;
	}

	
	public long getDeferredExpensedecreased() {
		return deferredExpensedecreased;
	}

	
	public void setDeferredExpensedecreased(long deferredExpensedecreased) {
		this.deferredExpensedecreased = deferredExpensedecreased;
	}

	
	public long getAccruedExpenseadded() {
		return accruedExpenseadded;
	}

	
	public void setAccruedExpenseadded(long accruedExpenseadded) {
		this.accruedExpenseadded = accruedExpenseadded;
	}

	
	public long getFixintAnotherAssetdispoloss() {
		return fixintAnotherAssetdispoloss;
	}

	
	public void setFixintAnotherAssetdispoloss(long fixintAnotherAssetdispoloss) {
		this.fixintAnotherAssetdispoloss = fixintAnotherAssetdispoloss;
	}

	
	public long getFixedAssetscraploss() {
		return fixedAssetscraploss;
	}

	
	public void setFixedAssetscraploss(long fixedAssetscraploss) {
		this.fixedAssetscraploss = fixedAssetscraploss;
	}

	
	public long getLossFromFairvaluechanges() {
		return lossFromFairvaluechanges;
	}

	
	public void setLossFromFairvaluechanges(long lossFromFairvaluechanges) {
		this.lossFromFairvaluechanges = lossFromFairvaluechanges;
	}

	
	public long getFinancialExpense() {
		return financialExpense;
	}

	
	public void setFinancialExpense(long financialExpense) {
		this.financialExpense = financialExpense;
	}

	
	public long getInvestLoss() {
		return investLoss;
	}

	
	public void setInvestLoss(long investLoss) {
		this.investLoss = investLoss;
	}

	
	public long getDeferedTaxassetdecrease() {
		return deferedTaxassetdecrease;
	}

	
	public void setDeferedTaxassetdecrease(long deferedTaxassetdecrease) {
		this.deferedTaxassetdecrease = deferedTaxassetdecrease;
	}

	
	public long getDeferedTaxLiabilityincrease() {
		return deferedTaxLiabilityincrease;
	}

	
	public void setDeferedTaxLiabilityincrease(long deferedTaxLiabilityincrease) {
		this.deferedTaxLiabilityincrease = deferedTaxLiabilityincrease;
	}

	
	public long getInventoryDecrease() {
		return inventoryDecrease;
	}

	
	public void setInventoryDecrease(long inventoryDecrease) {
		this.inventoryDecrease = inventoryDecrease;
	}

	
	public long getOperateReceivableDecrease() {
		return operateReceivableDecrease;
	}

	
	public void setOperateReceivableDecrease(long operateReceivableDecrease) {
		this.operateReceivableDecrease = operateReceivableDecrease;
	}

	
	public long getOperatePayableIncrease() {
		return operatePayableIncrease;
	}

	
	/**
	 * The parameter name differs from the field name; this. directs the value into
	 * operatePayableIncrease.
	 */
	public void setOperatePayableIncrease(long operatePayablencrease) {
		this.operatePayableIncrease = operatePayablencrease;
	}

	
	public long getOthers() {
		return others;
	}

	
	public void setOthers(long others) {
		this.others = others;
	}

	public long getSpecialItemsnocf1() {
		return specialItemsnocf1;
	}


	public void setSpecialItemsnocf1(long specialItemsnocf1) {
		this.specialItemsnocf1 = specialItemsnocf1;
	}


	public long getAdjustmentItemsnocf1() {
		return adjustmentItemsnocf1;
	}


	public void setAdjustmentItemsnocf1(long adjustmentItemsnocf1) {
		this.adjustmentItemsnocf1 = adjustmentItemsnocf1;
	}


	
	/**
	 * Returns the reconciliation total as stored; nothing sums netProfit and the adjustment items
	 * into it.
	 */
	public long getNetOperateCashFlownotes() {
		return netOperateCashFlownotes;
	}

	
	public void setNetOperateCashFlownotes(long netOperateCashFlownotes) {
		this.netOperateCashFlownotes = netOperateCashFlownotes;
	}

	
	public long getContrastAdjutmentnocf() {
		return contrastAdjutmentnocf;
	}

	
	public void setContrastAdjutmentnocf(long contrastAdjutmentnocf) {
		this.contrastAdjutmentnocf = contrastAdjutmentnocf;
	}

	
	public long getDebtToCaptical() {
		return debtToCaptical;
	}

	
	public void setDebtToCaptical(long debtToCaptical) {
		this.debtToCaptical = debtToCaptical;
	}

	
	public long getCbsExpiringWithin1y() {
		return cbsExpiringWithin1y;
	}

	
	public void setCbsExpiringWithin1y(long cbsExpiringWithin1y) {
		this.cbsExpiringWithin1y = cbsExpiringWithin1y;
	}

	
	public long getFixedAssetsFinanceleases() {
		return fixedAssetsFinanceleases;
	}

	
	public void setFixedAssetsFinanceleases(long fixedAssetsFinanceleases) {
		this.fixedAssetsFinanceleases = fixedAssetsFinanceleases;
	}

	
	public long getCashAtendOfyear() {
		return cashAtendOfyear;
	}

	
	public void setCashAtendOfyear(long cashAtendOfyear) {
		this.cashAtendOfyear = cashAtendOfyear;
	}

	
	public long getCashAtBeginningofyear() {
		return cashAtBeginningofyear;
	}

	
	public void setCashAtBeginningofyear(long cashAtBeginningofyear) {
		this.cashAtBeginningofyear = cashAtBeginningofyear;
	}

	
	public long getCashEquivalentsatendofyear() {
		return cashEquivalentsatendofyear;
	}

	
	/**
	 * The parameter name differs from the field name, but the qualified assignment stores the
	 * value in cashEquivalentsatendofyear.
	 */
	public void setCashEquivalentsatendofyear(long cashIquivalentsatendofyear) {
		this.cashEquivalentsatendofyear = cashIquivalentsatendofyear;
	}

	
	public long getCashEquivalentsatbeginning() {
		return cashEquivalentsatbeginning;
	}

	
	/**
	 * As with the year-end setter, the this. qualifier is what routes the differently named
	 * parameter into cashEquivalentsatbeginning.
	 */
	public void setCashEquivalentsatbeginning(long cashIquivalentsatbeginning) {
		this.cashEquivalentsatbeginning = cashIquivalentsatbeginning;
	}

	
	public long getSpecialItemsc() {
		return specialItemsc;
	}

	
	public void setSpecialItemsc(long specialItemsc) {
		this.specialItemsc = specialItemsc;
	}

	
	public long getAdjustmentItemsc() {
		return adjustmentItemsc;
	}

	
	public void setAdjustmentItemsc(long adjustmentItemsc) {
		this.adjustmentItemsc = adjustmentItemsc;
	}

	
	public long getNetIncrinCashandequivalents() {
		return netIncrinCashandequivalents;
	}

	
	public void setNetIncrinCashandequivalents(long netIncrinCashandequivalents) {
		this.netIncrinCashandequivalents = netIncrinCashandequivalents;
	}

	
	public long getContrastAdjutmentnc() {
		return contrastAdjutmentnc;
	}

	
	public void setContrastAdjutmentnc(long contrastAdjutmentnc) {
		this.contrastAdjutmentnc = contrastAdjutmentnc;
	}

	
	/**
	 * Returns the stored closing figure, which is not computed from cashAtendOfyear and
	 * cashEquivalentsatendofyear.
	 */
	public long getCashAndEquivalentsatend() {
		return cashAndEquivalentsatend;
	}

	
	public void setCashAndEquivalentsatend(long cashAndEquivalentsatend) {
		this.cashAndEquivalentsatend = cashAndEquivalentsatend;
	}

	/**
	 * Returns 0 if the stamp was never set, and a caller cannot distinguish that from a stamp
	 * explicitly set to 0.
	 */
	public long getUpdateTime() {
		return updateTime;
	}


	/**
	 * Overwrites the stamp with no comparison against the previous value, so an older stamp can
	 * replace a newer one.
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
