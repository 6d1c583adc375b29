/*
 * Holds the details of one new share issue as text fields: issue volumes and price limits, the
 * start and end dates of each application window, online and offline application plans and limits,
 * and listing dates. The constructor sets every field to the empty string except ipoproceeds and
 * validapplyvolonline, which it leaves null. Code reading those two must check for null, while the
 * rest can be tested with isEmpty(). Every value, prices and dates included, is text, so any
 * comparison or arithmetic needs parsing by the caller.
 */
package com.teldatro.android.price.beans;

public class NewStockInfo {
	private String weightedperatio;
	private String issuevol;
	/**
	 * These two are the only fields the constructor does not assign, so they stay null until
	 * setIpoproceeds or setValidapplyvolonline runs.
	 */
	private String ipoproceeds;
	private String validapplyvolonline;
	private String innercode;
	/**
	 * Date fields are plain text with no format enforced. Comparing them as strings gives date
	 * order only if every value uses the same zero-padded, year-first layout, so "2015-06-09"
	 * sorts before "2015-06-10".
	 */
	private String initialinfopubldate;
	private String issuestartdate;
	private String issueenddate;
	private String onlinestartdate;
	private String onlineenddate;
	private String bookingstartdatelp;
	private String bookingenddatelp;
	private String listannouncementdate;
	private String listdate;
	/**
	 * Price and volume limits are text, so "9.8" versus "10.2" compares wrongly as strings, with
	 * "10.2" sorting first. Parse them to numbers before ranking or checking bounds.
	 */
	private String issuepriceceiling;
	private String issuepricefloor;
	private String issuevolceiling;
	private String issuevolfloor;
	private String onlineissueplan;
	private String offlineapplyplan;
	private String applycodeonline;
	private String issuenameabbr_online;
	private String applyunitonline;
	private String applymaxonline;
	private String applyfloor_online;
	private String loaccuapplyceiling;
	private String applyunitlp;
	private String applymaxlp;
	private String applyminlp;
	private String issueprice;
	/**
	 * flag, type and market also start as "", so an unset flag cannot be told apart from one
	 * explicitly set to "".
	 */
	private String flag;
	private String type;
	private String market;
	
	/**
	 * super() runs Object's constructor and does nothing more. The assignments that follow make an
	 * unfilled object read as "" rather than null for each field they cover.
	 */
	public NewStockInfo() {
		super();
		innercode = "";
		initialinfopubldate ="";
		issuestartdate ="";
		issueenddate ="";
		onlinestartdate ="";
		onlineenddate ="";
		bookingstartdatelp ="";
		bookingenddatelp ="";
		listannouncementdate ="";
		listdate ="";
		issuepriceceiling ="";
		issuepricefloor ="";
		issuevolceiling ="";
		issuevolfloor ="";
		onlineissueplan ="";
		offlineapplyplan ="";
		applycodeonline ="";
		issuenameabbr_online ="";
		applyunitonline ="";
		applymaxonline ="";
		applyfloor_online ="";
		loaccuapplyceiling ="";
		applyunitlp ="";
		applymaxlp ="";
		applyminlp ="";
		issueprice = "";
		flag = "";
		type="";
		weightedperatio="";
		issuevol="";
		market="";
	}
	
	/**
	 * Returns "" on a fresh object because the constructor assigns this field.
	 */
	public String getWeightedperatio() {
		return weightedperatio;
	}

	public String getIssuevol() {
		return issuevol;
	}

	public void setIssuevol(String issuevol) {
		this.issuevol = issuevol;
	}

	/**
	 * Returns null on a fresh object, unlike most getters here, since the constructor never
	 * assigns this field.
	 */
	public String getValidapplyvolonline() {
		return validapplyvolonline;
	}
	public void setValidapplyvolonline(String validapplyvolonline) {
		this.validapplyvolonline = validapplyvolonline;
	}
	/**
	 * Has the same null default as getValidapplyvolonline.
	 */
	public String getIpoproceeds() {
		return ipoproceeds;
	}
	public void setIpoproceeds(String ipoproceeds) {
		this.ipoproceeds = ipoproceeds;
	}
	/**
	 * Setters accept null. Passing null replaces the constructor's "" default, so a later
	 * isEmpty() call on the getter's result would throw NullPointerException.
	 */
	public void setWeightedperatio(String weightedperatio) {
		this.weightedperatio = weightedperatio;
	}
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMarket() {
		return market;
	}
	
	public void setMarket(String market) {
		this.market = market;
	}
	
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	
	/**
	 * issueprice is text like the price limits; parse it before checking that it lies between
	 * issuepricefloor and issuepriceceiling.
	 */
	public String getIssueprice() {
		return issueprice;
	}
	public void setIssueprice(String issueprice) {
		this.issueprice = issueprice;
	}
	public String getInnercode() {
		return innercode;
	}
	public void setInnercode(String innercode) {
		this.innercode = innercode;
	}
	public String getInitialinfopubldate() {
		return initialinfopubldate;
	}
	public void setInitialinfopubldate(String initialinfopubldate) {
		this.initialinfopubldate = initialinfopubldate;
	}
	public String getIssuestartdate() {
		return issuestartdate;
	}
	public void setIssuestartdate(String issuestartdate) {
		this.issuestartdate = issuestartdate;
	}
	public String getIssueenddate() {
		return issueenddate;
	}
	public void setIssueenddate(String issueenddate) {
		this.issueenddate = issueenddate;
	}
	public String getOnlinestartdate() {
		return onlinestartdate;
	}
	public void setOnlinestartdate(String onlinestartdate) {
		this.onlinestartdate = onlinestartdate;
	}
	public String getOnlineenddate() {
		return onlineenddate;
	}
	public void setOnlineenddate(String onlineenddate) {
		this.onlineenddate = onlineenddate;
	}
	public String getBookingstartdatelp() {
		return bookingstartdatelp;
	}
	public void setBookingstartdatelp(String bookingstartdatelp) {
		this.bookingstartdatelp = bookingstartdatelp;
	}
	public String getBookingenddatelp() {
		return bookingenddatelp;
	}
	public void setBookingenddatelp(String bookingenddatelp) {
		this.bookingenddatelp = bookingenddatelp;
	}
	public String getListannouncementdate() {
		return listannouncementdate;
	}
	public void setListannouncementdate(String listannouncementdate) {
		this.listannouncementdate = listannouncementdate;
	}
	public String getListdate() {
		return listdate;
	}
	public void setListdate(String listdate) {
		this.listdate = listdate;
	}
	public String getIssuepriceceiling() {
		return issuepriceceiling;
	}
	public void setIssuepriceceiling(String issuepriceceiling) {
		this.issuepriceceiling = issuepriceceiling;
	}
	public String getIssuepricefloor() {
		return issuepricefloor;
	}
	public void setIssuepricefloor(String issuepricefloor) {
		this.issuepricefloor = issuepricefloor;
	}
	public String getIssuevolceiling() {
		return issuevolceiling;
	}
	public void setIssuevolceiling(String issuevolceiling) {
		this.issuevolceiling = issuevolceiling;
	}
	public String getIssuevolfloor() {
		return issuevolfloor;
	}
	public void setIssuevolfloor(String issuevolfloor) {
		this.issuevolfloor = issuevolfloor;
	}
	/**
	 * Plan fields keep the text exactly as given; nothing here parses or splits it.
	 */
	public String getOnlineissueplan() {
		return onlineissueplan;
	}
	public void setOnlineissueplan(String onlineissueplan) {
		this.onlineissueplan = onlineissueplan;
	}
	public String getOfflineapplyplan() {
		return offlineapplyplan;
	}
	public void setOfflineapplyplan(String offlineapplyplan) {
		this.offlineapplyplan = offlineapplyplan;
	}
	public String getApplycodeonline() {
		return applycodeonline;
	}
	public void setApplycodeonline(String applycodeonline) {
		this.applycodeonline = applycodeonline;
	}
	public String getIssuenameabbr_online() {
		return issuenameabbr_online;
	}
	public void setIssuenameabbr_online(String issuenameabbr_online) {
		this.issuenameabbr_online = issuenameabbr_online;
	}
	public String getApplyunitonline() {
		return applyunitonline;
	}
	public void setApplyunitonline(String applyunitonline) {
		this.applyunitonline = applyunitonline;
	}
	public String getApplymaxonline() {
		return applymaxonline;
	}
	public void setApplymaxonline(String applymaxonline) {
		this.applymaxonline = applymaxonline;
	}
	public String getApplyfloor_online() {
		return applyfloor_online;
	}
	public void setApplyfloor_online(String applyfloor_online) {
		this.applyfloor_online = applyfloor_online;
	}
	public String getLoaccuapplyceiling() {
		return loaccuapplyceiling;
	}
	public void setLoaccuapplyceiling(String loaccuapplyceiling) {
		this.loaccuapplyceiling = loaccuapplyceiling;
	}
	public String getApplyunitlp() {
		return applyunitlp;
	}
	public void setApplyunitlp(String applyunitlp) {
		this.applyunitlp = applyunitlp;
	}
	public String getApplymaxlp() {
		return applymaxlp;
	}
	public void setApplymaxlp(String applymaxlp) {
		this.applymaxlp = applymaxlp;
	}
	public String getApplyminlp() {
		return applyminlp;
	}
	/**
	 * Like the other setters, this one only assigns, with no check that applyminlp stays below
	 * applymaxlp.
	 */
	public void setApplyminlp(String applyminlp) {
		this.applyminlp = applyminlp;
	}


}
