/*
 * Holds one row of a paged listing for a single security: identifiers and paging counters as text,
 * and price and flow figures as boxed Double values. The no-argument constructor assigns nothing,
 * so every field starts null and stays null until its setter runs.
 */
package com.teldatro.android.price.beans;

public class MoneyFlowDirectionInfo {
	private String stockcode;
	private String stockname;
	private String market;
	/**
	 * The paging counters are text, so callers must parse them before comparing or doing
	 * arithmetic. For example, curpage "3" against total_page "10" must be compared as numbers.
	 */
	private String curpage;
	private String total_page;
	private String rowofpage;
	private String total_rows;
	/**
	 * The four numeric fields are Double objects, not primitives, so an unset value is null.
	 * Unboxing a null into a double throws NullPointerException, so check for null before
	 * arithmetic.
	 */
	private Double now;
	private Double up;
	private Double uppercent;
	private Double net_money_flow;
	private String stktype;
	private String mIsSuSpend;
	
	public MoneyFlowDirectionInfo() {
		super();
	}


	public Double getNet_money_flow() {
		return net_money_flow;
	}

	public void setNet_money_flow(Double net_money_flow) {
		this.net_money_flow = net_money_flow;
	}

	public String getStockcode() {
		return stockcode;
	}

	public void setStockcode(String stockcode) {
		this.stockcode = stockcode;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}



	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getCurpage() {
		return curpage;
	}

	public void setCurpage(String curpage) {
		this.curpage = curpage;
	}

	public String getTotal_page() {
		return total_page;
	}

	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}

	public String getRowofpage() {
		return rowofpage;
	}

	public void setRowofpage(String rowofpage) {
		this.rowofpage = rowofpage;
	}

	public String getTotal_rows() {
		return total_rows;
	}

	public void setTotal_rows(String total_rows) {
		this.total_rows = total_rows;
	}

	public Double getNow() {
		return now;
	}

	public void setNow(Double now) {
		this.now = now;
	}

	public Double getUp() {
		return up;
	}

	public void setUp(Double up) {
		this.up = up;
	}

	public Double getUppercent() {
		return uppercent;
	}

	public void setUppercent(Double uppercent) {
		this.uppercent = uppercent;
	}

	public String getStktype() {
		return stktype;
	}

	public void setStktype(String stktype) {
		this.stktype = stktype;
	}
	
	public void setmIsSuSpend(String isSuSpend){
		mIsSuSpend = isSuSpend;
	}
	public String getmIsSuSpend(){
		return mIsSuSpend;
	}
}
