/*
 * Holds one cash flow statement record as a flat set of independent fields, each read and written
 * by its own getter and setter with no other logic. The two dates are text, and every other field
 * is a primitive long, so an amount never set reads 0 while a date never set reads null. No method
 * derives, totals or cross-checks any figure, so subtotals, net amounts and the supplementary
 * reconciliation hold exactly what callers stored. Setters can be called in any order and any
 * number of times; the last write wins. Filling the bean consistently is left entirely to the code
 * that uses it.
 */
package com.teldatro.android.price.beans;

//现金流量表
public class CashCurrentBean1 {

	/**
	 * Kept as text with no parsing or format check, so any string, including null or an empty one,
	 * is accepted; a new bean returns null here until the setter runs.
	 */
	private  String endDate;            //截止日
	/**
	 * Independent of endDate; nothing checks that this date comes on or after the end date, or
	 * that either is present.
	 */
	private  String infoPublDate;       //信息发布日期
	/**
	 * Like every long field below, this starts at 0, so an item the source never supplied reads
	 * the same as a reported zero.
	 */
	private  long   goodsSaleServicerendercash;      // 1.销售商品、提供劳务收到的现金 
	private  long   taxLevyRefund;       //  2.收到的税费返还 
	private  long   otherCashinRelatedoperate;     //3.收到的其他与经营活动有关的现金 
	/**
	 * Held apart from the inflow items it is part of; the bean never adds it to or subtracts it
	 * from any subtotal.
	 */
	private  long   specialItemsocif;       //其中:收到特殊项目现金
	/**
	 * Adjustment fields are plain signed longs, so a negative adjustment is stored as given and is
	 * never folded into a subtotal.
	 */
	private  long    adjustmentItemsocif;    //调整
	/**
	 * Stored, not derived: if the three inflow items are set to 100, 20 and 30, this still returns
	 * whatever was last passed to its setter, or 0 if none was.
	 */
	private  long    subTotaloperatecashinflow; //经营活动现金流入小计
	private  long    goodsServicescashpaid;       //  1.购买商品、接受劳务支付的现金 
	private  long    staffBehalfpaid;            //2.支付给职工以及为职工支付的现金 
	private  long    allTaxespaid;              //3.支付的各项税费 
	private  long    otherOperatecashpaid;      //.4支付的其他与经营活动有关的现金 
	private  long    specialItemsocof;           //其中:支付特殊项目现金
	private  long    adjustmentItemsocof;       //调整
	/**
	 * Same rule as the inflow subtotal: never recomputed from the payment items before it, so
	 * editing one item leaves this unchanged.
	 */
	private  long    subTotaloperatecashoutflow;//  经营活动现金流出小计
	private  long    adjustmentItemsnocf;       //调整
	/**
	 * Independent of both operating subtotals; setting inflow 150 and outflow 100 leaves this at 0
	 * until a caller stores 50 or any other value.
	 */
	private  long    netOperatecashflow;        //经营活动产生的现金流量净额
	//二、投资活动产生的现金流量
	private  long    investWithdrawalcash;        //  1.收回投资所收到的现金 
	private  long    investProceeds;              //2.取得投资收益所收到的现金 
	private  long    fixIntAnotherAssetdispocash; //3.处置固定资产、无形资产和其他长期资产所收回的现金净额 
	private  long    netCashDealSubCompany;       //4.处置子公司及其他营业单位收到的现金净额 
	private  long    otherCashFromInvestact;      //5.收到的其他与投资活动有关的现金 
	private  long    specialItemsicif;             //其中:收到特殊项目现金
	private  long    adjustmentItemsicif;         // 调整 
	/**
	 * Set separately from the five investing inflow items; a caller that changes one item must
	 * update this subtotal too if the two are meant to agree.
	 */
	private  long    subTotalInvestCashinflow;    //投资活动现金流入小计
	private  long    fixintAnotherAssetacquicash; //1.购建固定资产、无形资产和其他长期资产所支付的现金 
	private  long    investCashPaid;              //2.投资所支付的现金 
	private  long    netCashFromSubCompany;       //3.取得子公司及其他营业单位支付的现金净额 
	private  long    impawnedLoannetIncrease;     //4.质押贷款净增加额 
	private  long     otherCashtoInvestact;       //5.支付的其他与投资活动有关的现金 
	private  long     specialItemsicof;           //其中:支付特殊项目现金 
	private  long    adjustmentItemsicof;         //调整
	/**
	 * Investing outflow subtotal, again only what the setter received and not a sum of the payment
	 * fields.
	 */
	private  long     subtotalInvestCashoutflow;  //投资活动现金流出小计 
	private  long     adjustmentItemsnicf;        //调整 
	/**
	 * Investing net figure stored on its own; nothing ties it to the two investing subtotals or to
	 * adjustmentItemsnicf.
	 */
	private  long     netInvestCashFlow;          //投资活动产生的现金流量净额 
	//三、筹资活动产生的现金流量
	private  long     cashFrominvest;             //1.吸收投资所收到的现金 
	/**
	 * An of-which amount belonging to cashFrominvest in the statement, but the two are stored
	 * independently and nothing checks that this one is the smaller.
	 */
	private  long   cashFromminosInvestsub;    //其中:子公司吸收少数股东投资收到的现金 
	private  long    cashFromBondsissue;          //2.发行债券所收到的现金 
	private  long    cashFromBorrowing;           //3.借款所收到的现金 
	private  long     otherFinanceactCash;        //4.收到的其他与筹资活动有关的现金 
	private  long    adjustmentItemsfcif;         //调整
	private  long    specialItemsfcif;            //其中:收到特殊项目现金
	/**
	 * Financing inflow subtotal, not recomputed from the financing receipts or from
	 * specialItemsfcif and adjustmentItemsfcif.
	 */
	private  long    subtotalFinanceCashInFlow;   //筹资活动现金流入小计 
	private  long    borrowingRepayment;          //1.偿还债务所支付的现金 
	private  long    dividendInterestPayment;     //2.分配股利、利润或偿付利息所支付的现金
	/**
	 * Another of-which figure, part of dividendInterestPayment in the statement; it is stored
	 * separately and never subtracted from or compared with it.
	 */
	private  long    proceedsFromsubtominos;      // 其中:子公司支付给少数股东的股利、利润 
	private  long   otherFinanceactPayment;       //3.支付的其他与筹资活动有关的现金 
	private  long  specialItemsfcof;              //其中:支付特殊项目现金 
	private  long   adjustmentItemsfcof;          //调整 
	/**
	 * Financing outflow subtotal, held as supplied like the other subtotals.
	 */
	private  long   subtotalfinanceCashOutFlow;   //筹资活动现金流出小计 
	private  long   adjustmentItemsnfcf;          //调整 
	/**
	 * Stored apart from the financing subtotals; inflow 500 and outflow 320 do not make this 180
	 * unless a caller sets 180.
	 */
	private  long   netFinanceCashFlow;           //筹资活动产生的现金流量净额 
	//四、汇率变动对现金及现金等价物的影响 
	private  long    exchanrateChangeEffect;     //汇率变动对现金及现金等价物的影响 
	private  long    otherItemsEffectingce;      //其他原因对现金的影响 
	private  long    adjustmentItemsce;        //调整 
	//五、现金及现金等价物净增加额 
	private  long    cashEquivalentIncrease;     //现金及现金等价物净增加额 
	private  long    beginPeriodCash;            //期初现金及现金等价物余额 
	/**
	 * Closing balance of the main statement, independent of CashAndEquivalentsAtEnd and of the
	 * year-end cash fields further on, which are filled through their own setters.
	 */
	private  long   endPeriodCashEquivalent;    //期末现金及现金等价物余额 
    //补充资料   
	//1.将净利润调节为经营活动的现金流量 
	private  long   netProfit;                 // 净利润 
	private  long   assetsDepreciationReserves;//资产减值准备 
	private  long  fixedAssetDepreciation;    // (1)固定资产折旧  
	private  long  intangibleAssetAmortization;                  // (2)无形资产摊销 
	private  long   deferredExpenseamort;                        // (3)长期待摊费用摊销 
	/**
	 * The label names the opposite direction to subtract, so an increase can be carried as a
	 * negative number; the setter takes any sign without a check.
	 */
	private  long   deferredExpenseDecreased;                    // (4)待摊费用减少(减:增加) 
	private  long   accruedExpenseadded;                         //  (5)预提费用增加(减:减少) 
	private  long   fixintAnotherAssetDispoLoss;             //(6)处置固定资产、无形资产和其他长期资产的损失 
	private  long   fixedAssetscrapLoss;                     //  (7)固定资产报废损失
	private  long   lossFromFairValueChanges ;               //  (9)公允价值变动损失 
	private  long   financialExpense;                        // (10)财务费用 
	private  long   investloss;                              //  (11)投资损失
	/**
	 * Signed like the other change items: the reverse direction in the label can be held as a
	 * negative long, and nothing restricts the sign.
	 */
	private  long   deferedTaxassetDecrease ;                // (12)递延税款贷项(减:借项) 
	private  long   deferedtaxLiabilityIncrease;                        //（13)递延所得税负债增加 
	private  long   inventoryDecrease ;                            // (15)存货的减少(减:增加) 
	private  long   operateReceivableDecrease;                           // (16)经营性应收项目的减少(减:增加) 
	private  long   operatePayableIncrease;                              // (17)经营性应付项目的增加(减:减少)
	private  long    others;                                              //(18)其他 
	private  long    specialItemsnocf1;                                  // 其中:特殊项目 
	private  long    adjustmentItemsnocf1;                               //调整 
	/**
	 * Reconciled operating figure kept apart from netOperatecashflow; both are filled separately
	 * and may hold different values, and no method compares them.
	 */
	private  long     netOperateCashFlowNotes;                            //1.将净利润调节为经营活动的现金流量下：经营活动产生的现金流量净额
	/**
	 * Any difference between the two operating figures must be supplied here by the caller; the
	 * bean does not compute it from them.
	 */
	private  long contrastAdjutmentnocf ; //对比:调整
	//2.不涉及现金收支的投资和筹资活动： 
	private  long    debtToCaptical;                                      //(1)债务转为资本 
	private  long     cbsExpiringWithin1y;                                //(2)一年内到期的可转换公司债券 
	private  long   fixedAssetsFinanceleases ;                                 //  (3)融资租入固定资产 
	//3.现金及现金等价物净增加情况： 
	private  long    cashAtEndOfYear;                                     //现金的期末余额 
	/**
	 * Stored as supplied, positive or negative; a reader wanting the net change has to subtract it
	 * itself.
	 */
	private  long   cashAtBeginningOfYear;                                    // 减:现金的期初余额
	private  long   cashEquivalentsatendOfYear ;                                  // 加:现金等价物的期末余额 
	private  long   cashEquivalentsAtBeginning;                                 // 减:现金等价物的期初余额
	private  long    specialItemsc;                                                 //其中:特殊项目 
	private  long  adjustmentItemsc;                                                 // 调整
	/**
	 * Separate from cashEquivalentIncrease: with cash end 300, cash begin 250, equivalents end 40
	 * and begin 30 the labelled sum would be 60, but this field only holds what its setter
	 * received.
	 */
	private  long  netincrinCashAndEquivalents;                               // 现金及现金等价物净增加额
	/**
	 * Like contrastAdjutmentnocf, a stored difference, never worked out from the two net-increase
	 * fields.
	 */
	private  long  contrastAdjutmentnc;                                       //  对比:调整
	/**
	 * Unlike the other fields this name starts with a capital letter; the accessors still use the
	 * usual getCashAndEquivalentsAtEnd and setCashAndEquivalentsAtEnd names, so callers see no
	 * difference.
	 */
	private long   CashAndEquivalentsAtEnd; // 期末现金及等价物
	/**
	 * A long whose unit and epoch this class does not fix; it is copied in and out unchanged and
	 * plays no part in any other field.
	 */
	private  long     upDatetime;           //更新时间


	/**
	 * Getters return the stored field directly with no formatting; for the String dates that is
	 * the same reference that was set, which is harmless because strings are immutable.
	 */
	public String getEndDate() {
		return endDate;
	}
	/**
	 * The parameter has the same name as the field, so this. is needed to write the field; without
	 * it the value would be assigned to itself and the field would stay null.
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getInfoPublDate() {
		return infoPublDate;
	}
	/**
	 * Same shadowing as setEndDate: this. keeps the write on the field rather than on the
	 * parameter.
	 */
	public void setInfoPublDate(String infoPublDate) {
		this.infoPublDate = infoPublDate;
	}
	public  long getGoodsSaleServicerendercash() {
		return goodsSaleServicerendercash;
	}
	/**
	 * Amount setters accept any long, including negatives and Long.MAX_VALUE; no range, sign or
	 * consistency check runs, and later writes overwrite earlier ones.
	 */
	public void setGoodsSaleServicerendercash(  long goodsSaleServicerendercas ) {
		this.goodsSaleServicerendercash = goodsSaleServicerendercas;
	}
	public  long getTaxLevyRefund() {
		return taxLevyRefund;
	}
	public void setTaxLevyRefund(  long taxLevyRefun ) {
		this.taxLevyRefund = taxLevyRefun;
	}
	public  long getOtherCashinRelatedoperate() {
		return otherCashinRelatedoperate;
	}
	public void setOtherCashinRelatedoperate(  long otherCashinRelatedoperat ) {
		this.otherCashinRelatedoperate = otherCashinRelatedoperat;
	}
	public  long getSpecialItemsocif() {
		return specialItemsocif;
	}
	/**
	 * Parameter and field share a name here, so this. is what stores the value; dropping it would
	 * leave the field at 0.
	 */
	public void setSpecialItemsocif(  long specialItemsocif ) {
		this.specialItemsocif = specialItemsocif;
	}
	public  long getAdjustmentItemsocif() {
		return adjustmentItemsocif;
	}
	/**
	 * Shadowed parameter again, so the this. qualifier is required for the field to change.
	 */
	public void setAdjustmentItemsocif(  long adjustmentItemsocif ) {
		this.adjustmentItemsocif = adjustmentItemsocif;
	}
	public  long getSubTotaloperatecashinflow() {
		return subTotaloperatecashinflow;
	}
	/**
	 * Writing the subtotal does not touch the items it summarises, and writing an item does not
	 * refresh this.
	 */
	public void setSubTotaloperatecashinflow(  long subTotaloperatecashinflo) {
		this.subTotaloperatecashinflow = subTotaloperatecashinflo;
	}
	public  long getGoodsServicescashpaid() {
		return goodsServicescashpaid;
	}
	public void setGoodsServicescashpaid(  long goodsServicescashpai ) {
		this.goodsServicescashpaid = goodsServicescashpai;
	}
	public  long getStaffBehalfpaid() {
		return staffBehalfpaid;
	}
	public void setStaffBehalfpaid(  long staffBehalfpai ) {
		this.staffBehalfpaid = staffBehalfpai;
	}
	public  long getAllTaxespaid() {
		return allTaxespaid;
	}
	public void setAllTaxespaid(  long allTaxespai ) {
		this.allTaxespaid = allTaxespai;
	}
	public  long getOtherOperatecashpaid() {
		return otherOperatecashpaid;
	}
	public void setOtherOperatecashpaid(  long otherOperatecashpai ) {
		this.otherOperatecashpaid = otherOperatecashpai;
	}
	public  long getSpecialItemsocof() {
		return specialItemsocof;
	}
	/**
	 * Same shadowing as setSpecialItemsocif; the qualifier must stay.
	 */
	public void setSpecialItemsocof(  long specialItemsocof ) {
		this.specialItemsocof = specialItemsocof;
	}
	public  long getAdjustmentItemsocof() {
		return adjustmentItemsocof;
	}
	/**
	 * Shadowed parameter; this. routes the value to the field.
	 */
	public void setAdjustmentItemsocof(  long adjustmentItemsocof ) {
		this.adjustmentItemsocof = adjustmentItemsocof;
	}
	public  long getSubTotaloperatecashoutflow() {
		return subTotaloperatecashoutflow;
	}
	public void setSubTotaloperatecashoutflow(  long subTotaloperatecashoutflo) {
		this.subTotaloperatecashoutflow = subTotaloperatecashoutflo;
	}
	public  long getAdjustmentItemsnocf() {
		return adjustmentItemsnocf;
	}
	public void setAdjustmentItemsnocf(  long adjustmentItemsnoc) {
		this.adjustmentItemsnocf = adjustmentItemsnoc;
	}
	public  long getNetOperatecashflow() {
		return netOperatecashflow;
	}
	/**
	 * Setting the net figure changes nothing else; the subtotals and adjustmentItemsnocf keep
	 * their own values.
	 */
	public void setNetOperatecashflow(  long netOperatecashflo) {
		this.netOperatecashflow = netOperatecashflo;
	}
	public  long getInvestWithdrawalcash() {
		return investWithdrawalcash;
	}
	public void setInvestWithdrawalcash(  long investWithdrawalcas) {
		this.investWithdrawalcash = investWithdrawalcas;
	}
	public  long getInvestProceeds() {
		return investProceeds;
	}
	public void setInvestProceeds(  long investProceed) {
		this.investProceeds = investProceed;
	}
	public  long getFixIntAnotherAssetdispocash() {
		return fixIntAnotherAssetdispocash;
	}
	public void setFixIntAnotherAssetdispocash(  long fixIntAnotherAssetdispocas) {
		this.fixIntAnotherAssetdispocash = fixIntAnotherAssetdispocas;
	}
	public  long getNetCashDealSubCompany() {
		return netCashDealSubCompany;
	}
	public void setNetCashDealSubCompany(  long netCashDealSubCompan) {
		this.netCashDealSubCompany = netCashDealSubCompan;
	}
	public  long getOtherCashFromInvestact() {
		return otherCashFromInvestact;
	}
	public void setOtherCashFromInvestact(  long otherCashFromInvestac) {
		this.otherCashFromInvestact = otherCashFromInvestac;
	}
	public  long getSpecialItemsicif() {
		return specialItemsicif;
	}
	public void setSpecialItemsicif(  long specialItemsici) {
		this.specialItemsicif = specialItemsici;
	}
	public  long getAdjustmentItemsicif() {
		return adjustmentItemsicif;
	}
	/**
	 * this. is needed because the parameter hides the field of the same name.
	 */
	public void setAdjustmentItemsicif(  long adjustmentItemsicif) {
		this.adjustmentItemsicif = adjustmentItemsicif;
	}
	public  long getSubTotalInvestCashinflow() {
		return subTotalInvestCashinflow;
	}
	public void setSubTotalInvestCashinflow(  long subTotalInvestCashinflo) {
		this.subTotalInvestCashinflow = subTotalInvestCashinflo;
	}
	public  long getFixintAnotherAssetacquicash() {
		return fixintAnotherAssetacquicash;
	}
	public void setFixintAnotherAssetacquicash(  long fixintAnotherAssetacquicas) {
		this.fixintAnotherAssetacquicash = fixintAnotherAssetacquicas;
	}
	public  long getInvestCashPaid() {
		return investCashPaid;
	}
	public void setInvestCashPaid(  long investCashPai) {
		this.investCashPaid = investCashPai;
	}
	public  long getNetCashFromSubCompany() {
		return netCashFromSubCompany;
	}
	public void setNetCashFromSubCompany(  long netCashFromSubCompan) {
		this.netCashFromSubCompany = netCashFromSubCompan;
	}
	public  long getImpawnedLoannetIncrease() {
		return impawnedLoannetIncrease;
	}
	public void setImpawnedLoannetIncrease(  long impawnedLoannetIncreas) {
		this.impawnedLoannetIncrease = impawnedLoannetIncreas;
	}
	public  long getOtherCashtoInvestact() {
		return otherCashtoInvestact;
	}
	public void setOtherCashtoInvestact(  long otherCashtoInvestac) {
		this.otherCashtoInvestact = otherCashtoInvestac;
	}
	public  long getSpecialItemsicof() {
		return specialItemsicof;
	}
	/**
	 * Same-named parameter, so the qualified assignment is what updates the field.
	 */
	public void setSpecialItemsicof(  long specialItemsicof) {
		this.specialItemsicof = specialItemsicof;
	}
	public  long getAdjustmentItemsicof() {
		return adjustmentItemsicof;
	}
	/**
	 * Shadowed parameter; without this. the call would have no effect.
	 */
	public void setAdjustmentItemsicof(  long adjustmentItemsicof) {
		this.adjustmentItemsicof = adjustmentItemsicof;
	}
	public  long getSubtotalInvestCashoutflow() {
		return subtotalInvestCashoutflow;
	}
	public void setSubtotalInvestCashoutflow(  long subtotalInvestCashoutflo) {
		this.subtotalInvestCashoutflow = subtotalInvestCashoutflo;
	}
	public  long getAdjustmentItemsnicf() {
		return adjustmentItemsnicf;
	}
	/**
	 * Field and parameter share a name; the this. prefix keeps the write effective.
	 */
	public void setAdjustmentItemsnicf(  long adjustmentItemsnicf) {
		this.adjustmentItemsnicf = adjustmentItemsnicf;
	}
	public  long getNetInvestCashFlow() {
		return netInvestCashFlow;
	}
	/**
	 * The investing net value is written alone; nothing recomputes it from the investing
	 * subtotals.
	 */
	public void setNetInvestCashFlow(  long netInvestCashFlo) {
		this.netInvestCashFlow = netInvestCashFlo;
	}
	public  long getCashFrominvest() {
		return cashFrominvest;
	}
	public void setCashFrominvest(  long cashFrominves) {
		this.cashFrominvest = cashFrominves;
	}
	public  long getCashFromminosInvestsub() {
		return cashFromminosInvestsub;
	}
	/**
	 * Stored independently of cashFrominvest, so this can be set larger than it without any error.
	 */
	public void setCashFromminosInvestsub(  long cashFromminosInvestsu) {
		this.cashFromminosInvestsub = cashFromminosInvestsu;
	}
	public  long getCashFromBondsissue() {
		return cashFromBondsissue;
	}
	public void setCashFromBondsissue(  long cashFromBondsissu) {
		this.cashFromBondsissue = cashFromBondsissu;
	}
	public  long getCashFromBorrowing() {
		return cashFromBorrowing;
	}
	public void setCashFromBorrowing(  long cashFromBorrowin) {
		this.cashFromBorrowing = cashFromBorrowin;
	}
	public  long getOtherFinanceactCash() {
		return otherFinanceactCash;
	}
	public void setOtherFinanceactCash(  long otherFinanceactCas) {
		this.otherFinanceactCash = otherFinanceactCas;
	}
	public  long getAdjustmentItemsfcif() {
		return adjustmentItemsfcif;
	}
	/**
	 * Shadowed parameter; keep this. on the left side.
	 */
	public void setAdjustmentItemsfcif(  long adjustmentItemsfcif) {
		this.adjustmentItemsfcif = adjustmentItemsfcif;
	}
	public  long getSpecialItemsfcif() {
		return specialItemsfcif;
	}
	/**
	 * Same pattern as the other special-item setters: this. is required.
	 */
	public void setSpecialItemsfcif(  long specialItemsfcif) {
		this.specialItemsfcif = specialItemsfcif;
	}
	public  long getSubtotalFinanceCashInFlow() {
		return subtotalFinanceCashInFlow;
	}
	public void setSubtotalFinanceCashInFlow(  long subtotalFinanceCashInFlo) {
		this.subtotalFinanceCashInFlow = subtotalFinanceCashInFlo;
	}
	public  long getBorrowingRepayment() {
		return borrowingRepayment;
	}
	public void setBorrowingRepayment(  long borrowingRepaymen) {
		this.borrowingRepayment = borrowingRepaymen;
	}
	public  long getDividendInterestPayment() {
		return dividendInterestPayment;
	}
	public void setDividendInterestPayment(  long dividendInterestPaymen) {
		this.dividendInterestPayment = dividendInterestPaymen;
	}
	public  long getProceedsFromsubtominos() {
		return proceedsFromsubtominos;
	}
	public void setProceedsFromsubtominos(  long proceedsFromsubtomino) {
		this.proceedsFromsubtominos = proceedsFromsubtomino;
	}
	public  long getOtherFinanceactPayment() {
		return otherFinanceactPayment;
	}
	public void setOtherFinanceactPayment(  long otherFinanceactPaymen) {
		this.otherFinanceactPayment = otherFinanceactPaymen;
	}
	public  long getSpecialItemsfcof() {
		return specialItemsfcof;
	}
	/**
	 * Parameter hides the field, so the qualified assignment is needed.
	 */
	public void setSpecialItemsfcof(  long specialItemsfcof) {
		this.specialItemsfcof = specialItemsfcof;
	}
	public  long getAdjustmentItemsfcof() {
		return adjustmentItemsfcof;
	}
	/**
	 * Shadowed parameter; this. keeps the write on the field.
	 */
	public void setAdjustmentItemsfcof(  long adjustmentItemsfcof) {
		this.adjustmentItemsfcof = adjustmentItemsfcof;
	}
	public  long getSubtotalfinanceCashOutFlow() {
		return subtotalfinanceCashOutFlow;
	}
	public void setSubtotalfinanceCashOutFlow(  long subtotalfinanceCashOutFlo) {
		this.subtotalfinanceCashOutFlow = subtotalfinanceCashOutFlo;
	}
	public  long getAdjustmentItemsnfcf() {
		return adjustmentItemsnfcf;
	}
	/**
	 * Same-named parameter; this. is what makes the setter work.
	 */
	public void setAdjustmentItemsnfcf(  long adjustmentItemsnfcf) {
		this.adjustmentItemsnfcf = adjustmentItemsnfcf;
	}
	public  long getNetFinanceCashFlow() {
		return netFinanceCashFlow;
	}
	/**
	 * Only this field changes; the financing subtotals are not consulted.
	 */
	public void setNetFinanceCashFlow(  long netFinanceCashFlo) {
		this.netFinanceCashFlow = netFinanceCashFlo;
	}
	public  long getExchanrateChangeEffect() {
		return exchanrateChangeEffect;
	}
	public void setExchanrateChangeEffect(  long exchanrateChangeEffec) {
		this.exchanrateChangeEffect = exchanrateChangeEffec;
	}
	public  long getOtherItemsEffectingce() {
		return otherItemsEffectingce;
	}
	public void setOtherItemsEffectingce(  long otherItemsEffectingc) {
		this.otherItemsEffectingce = otherItemsEffectingc;
	}
	public  long getAdjustmentItemsce() {
		return adjustmentItemsce;
	}
	/**
	 * Shadowed parameter; the this. qualifier must stay.
	 */
	public void setAdjustmentItemsce(  long adjustmentItemsce) {
		this.adjustmentItemsce = adjustmentItemsce;
	}
	public  long getCashEquivalentIncrease() {
		return cashEquivalentIncrease;
	}
	/**
	 * Setting the net increase does not update beginPeriodCash or endPeriodCashEquivalent, and
	 * they do not update it.
	 */
	public void setCashEquivalentIncrease(  long cashEquivalentIncreas) {
		this.cashEquivalentIncrease = cashEquivalentIncreas;
	}
	public  long getBeginPeriodCash() {
		return beginPeriodCash;
	}
	public void setBeginPeriodCash(  long beginPeriodCas) {
		this.beginPeriodCash = beginPeriodCas;
	}
	public  long getEndPeriodCashEquivalent() {
		return endPeriodCashEquivalent;
	}
	public void setEndPeriodCashEquivalent(  long endPeriodCashEquivalen) {
		this.endPeriodCashEquivalent = endPeriodCashEquivalen;
	}
	public  long getNetProfit() {
		return netProfit;
	}
	/**
	 * netProfit is written alone; the reconciliation items are not added to it and
	 * netOperateCashFlowNotes is not refreshed.
	 */
	public void setNetProfit(  long netProfi ) {
		this.netProfit = netProfi;
	}
	public  long getAssetsDepreciationReserves() {
		return assetsDepreciationReserves;
	}
	public void setAssetsDepreciationReserves(  long assetsDepreciationReserve) {
		this.assetsDepreciationReserves = assetsDepreciationReserve;
	}
	public  long getFixedAssetDepreciation() {
		return fixedAssetDepreciation;
	}
	public void setFixedAssetDepreciation(  long fixedAssetDepreciatio) {
		this.fixedAssetDepreciation = fixedAssetDepreciatio;
	}
	public  long getIntangibleAssetAmortization() {
		return intangibleAssetAmortization;
	}
	public void setIntangibleAssetAmortization(  long intangibleAssetAmortizatio) {
		this.intangibleAssetAmortization = intangibleAssetAmortizatio;
	}
	public  long getDeferredExpenseamort() {
		return deferredExpenseamort;
	}
	public void setDeferredExpenseamort(  long deferredExpenseamor) {
		this.deferredExpenseamort = deferredExpenseamor;
	}
	public  long getDeferredExpenseDecreased() {
		return deferredExpenseDecreased;
	}
	public void setDeferredExpenseDecreased(  long deferredExpenseDecrease) {
		this.deferredExpenseDecreased = deferredExpenseDecrease;
	}
	public  long getAccruedExpenseadded() {
		return accruedExpenseadded;
	}
	public void setAccruedExpenseadded(  long accruedExpenseadde) {
		this.accruedExpenseadded = accruedExpenseadde;
	}
	public  long getFixintAnotherAssetDispoLoss() {
		return fixintAnotherAssetDispoLoss;
	}
	public void setFixintAnotherAssetDispoLoss(  long fixintAnotherAssetDispoLos) {
		this.fixintAnotherAssetDispoLoss = fixintAnotherAssetDispoLos;
	}
	public  long getFixedAssetscrapLoss() {
		return fixedAssetscrapLoss;
	}
	public void setFixedAssetscrapLoss(  long fixedAssetscrapLos) {
		this.fixedAssetscrapLoss = fixedAssetscrapLos;
	}
	public  long getLossFromFairValueChanges() {
		return lossFromFairValueChanges;
	}
	public void setLossFromFairValueChanges(  long lossFromFairValueChange) {
		this.lossFromFairValueChanges = lossFromFairValueChange;
	}
	public  long getFinancialExpense() {
		return financialExpense;
	}
	public void setFinancialExpense(  long financialExpens) {
		this.financialExpense = financialExpens;
	}
	public  long getInvestloss() {
		return investloss;
	}
	public void setInvestloss(  long investlos) {
		this.investloss = investlos;
	}
	public  long getDeferedTaxassetDecrease() {
		return deferedTaxassetDecrease;
	}
	public void setDeferedTaxassetDecrease(  long deferedTaxassetDecreas) {
		this.deferedTaxassetDecrease = deferedTaxassetDecreas;
	}
	public  long getDeferedtaxLiabilityIncrease() {
		return deferedtaxLiabilityIncrease;
	}
	public void setDeferedtaxLiabilityIncrease(  long deferedtaxlLiabilityIncrease) {
		this.deferedtaxLiabilityIncrease = deferedtaxlLiabilityIncrease;
	}
	public  long getInventoryDecrease() {
		return inventoryDecrease;
	}
	public void setInventoryDecrease(  long inventoryDecreas) {
		this.inventoryDecrease = inventoryDecreas;
	}
	public  long getOperateReceivableDecrease() {
		return operateReceivableDecrease;
	}
	public void setOperateReceivableDecrease(  long operateReceivableDecreas) {
		this.operateReceivableDecrease = operateReceivableDecreas;
	}
	public  long getOperatePayableIncrease() {
		return operatePayableIncrease;
	}
	public void setOperatePayableIncrease(  long operatePayableIncreas) {
		this.operatePayableIncrease = operatePayableIncreas;
	}
	public  long getOthers() {
		return others;
	}
	/**
	 * Accepts any long for the catch-all item; like the rest it is not summed into any total.
	 */
	public void setOthers(  long other ) {
		this.others = other;
	}
	public  long getSpecialItemsnocf1() {
		return specialItemsnocf1;
	}
	public void setSpecialItemsnocf1(  long specialItemsnocf) {
		this.specialItemsnocf1 = specialItemsnocf;
	}
	public  long getAdjustmentItemsnocf1() {
		return adjustmentItemsnocf1;
	}
	public void setAdjustmentItemsnocf1(  long adjustmentItemsnocf) {
		this.adjustmentItemsnocf1 = adjustmentItemsnocf;
	}
	public  long getNetOperateCashFlowNotes() {
		return netOperateCashFlowNotes;
	}
	/**
	 * Independent of setNetOperatecashflow; calling one never changes the other's field.
	 */
	public void setNetOperateCashFlowNotes(  long netOperateCashFlowNote) {
		this.netOperateCashFlowNotes = netOperateCashFlowNote;
	}
	public  long getContrastAdjutmentnocf() {
		return contrastAdjutmentnocf;
	}
	/**
	 * The stored difference is whatever the caller passes, even if it does not match the two
	 * operating figures.
	 */
	public void setContrastAdjutmentnocf(  long contrastAdjutmentnoc ) {
		this.contrastAdjutmentnocf = contrastAdjutmentnoc;
	}
	public  long getDebtToCaptical() {
		return debtToCaptical;
	}
	public void setDebtToCaptical(  long debtToCapticals) {
		this.debtToCaptical = debtToCapticals;
	}
	public  long getCbsExpiringWithin1y() {
		return cbsExpiringWithin1y;
	}
	public void setCbsExpiringWithin1y(  long cbsExpiringWithin1 ) {
		this.cbsExpiringWithin1y = cbsExpiringWithin1;
	}
	public  long getFixedAssetsFinanceleases() {
		return fixedAssetsFinanceleases;
	}
	public void setFixedAssetsFinanceleases(  long fixedAssetsFinancelease ) {
		this.fixedAssetsFinanceleases = fixedAssetsFinancelease;
	}
	public  long getCashAtEndOfYear() {
		return cashAtEndOfYear;
	}
	public void setCashAtEndOfYear(  long cashAtEndOfYea ) {
		this.cashAtEndOfYear = cashAtEndOfYea;
	}
	public  long getCashAtBeginningOfYear() {
		return cashAtBeginningOfYear;
	}
	public void setCashAtBeginningOfYear(  long cashAtBeginningOfYea) {
		this.cashAtBeginningOfYear = cashAtBeginningOfYea;
	}
	public  long getCashEquivalentsatendOfYear() {
		return cashEquivalentsatendOfYear;
	}
	public void setCashEquivalentsatendOfYear(  long cashEquivalentsatendOfYea ) {
		this.cashEquivalentsatendOfYear = cashEquivalentsatendOfYea;
	}
	public  long getCashEquivalentsAtBeginning() {
		return cashEquivalentsAtBeginning;
	}
	public void setCashEquivalentsAtBeginning(  long cashEquivalentsAtBeginnin) {
		this.cashEquivalentsAtBeginning = cashEquivalentsAtBeginnin;
	}
	public  long getSpecialItemsc() {
		return specialItemsc;
	}
	/**
	 * Parameter and field share a name, so this. is required here too.
	 */
	public void setSpecialItemsc(  long specialItemsc ) {
		this.specialItemsc = specialItemsc;
	}
	public  long getAdjustmentItemsc() {
		return adjustmentItemsc;
	}
	/**
	 * Shadowed parameter; the qualifier stores the value on the field.
	 */
	public void setAdjustmentItemsc(  long adjustmentItemsc ) {
		this.adjustmentItemsc = adjustmentItemsc;
	}
	public  long getNetincrinCashAndEquivalents() {
		return netincrinCashAndEquivalents;
	}
	/**
	 * Writes only this field; the four year-end balance fields are left as they are.
	 */
	public void setNetincrinCashAndEquivalents(  long netincrinCashAndEquivalent) {
		this.netincrinCashAndEquivalents = netincrinCashAndEquivalent;
	}
	public  long getContrastAdjutmentnc() {
		return contrastAdjutmentnc;
	}
	public void setContrastAdjutmentnc(  long contrastAdjutmentn) {
		this.contrastAdjutmentnc = contrastAdjutmentn;
	}
	public  long getCashAndEquivalentsAtEnd() {
		return CashAndEquivalentsAtEnd;
	}
	/**
	 * No this. is needed because the parameter name differs from the capitalised field, so the
	 * bare name on the left resolves to the field.
	 */
	public void setCashAndEquivalentsAtEnd(  long cashAndEquivalentsAtEn) {
		CashAndEquivalentsAtEnd = cashAndEquivalentsAtEn;
	}
	public  long getUpDatetime() {
		return upDatetime;
	}
	/**
	 * Stores the value as given; no clock is read and nothing here sets this field automatically.
	 */
	public void setUpDatetime(  long upDatetim) {
		this.upDatetime = upDatetim;
	}

}
