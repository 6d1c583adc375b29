/*
 * Parses a money-flow list in which each row is a JSON object whose keys are the name constants,
 * keeping every value as a String. Parse reads error_info and error_no, then appends one CashFlow
 * per element of results whatever the error number is; the public getters take a row index and
 * forward to that row. Paging values such as the current page and total rows are stored on every
 * row rather than once for the list. Rows are appended, so a second Parse call on one instance
 * adds to the existing list.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金流向数据对象 用于数据解析
 *
 */
public final class MktCashFlow extends DataObject 
{

	/*
	 * json中对应的字段名
	 */
	private static final String NOW           = "now";
	/**
	 * Keys must match the reply exactly, including the underscores in net_money_flow, total_page
	 * and total_rows.
	 */
	private static final String MARKET        = "market";
	private static final String STK_TYPE      = "stktype";
	private static final String NET_MONEY_FLOW = "net_money_flow";
	private static final String CUR_PAGE	 = "curpage";
	private static final String ROW_OF_PAGE  = "rowofpage";
	private static final String STOCK_CODE   = "stockcode";
	private static final String STOCK_NAME   = "stockname";
	private static final String TOTAL_PAGE   = "total_page";
	private static final String TOTAL_ROWS   = "total_rows";
	private static final String UP            = "up";
	private static final String UP_PERCENT    = "uppercent";
	
	/**
	 * Filled only by Parse, one entry per element of results, in reply order.
	 */
	private List<CashFlow> mList = new ArrayList<CashFlow>();
	
	//单条资金流向数据
	private final class CashFlow
	{
		//股票code
		private String  mStockCode;
		
		//股票name
		private String  mStockName;
		
		//净买入
		private String  mNet_money_flow;
		
		//当前页码
		private String  mCurPage;
		
		//总共页数
		private String  mTotal_page;
		
		//一页的行数
		private String  mRowOfPage;
		
		//总的行数
		private String mTotal_rows;
		
		//市场代码
		private String  mMarket;
		
		//现价
		private String  mNow;
		
		//涨跌
		private String  mUp;
		
		//涨跌幅
		private String  mUpPercent;
		
		/**
		 * Filled from the stktype key.
		 */
		private String  mStkType;
		
		//create_date
		private String mCreate_date;

		public String getStockCode() {
			return mStockCode;
		}

		public void setStockCode(String mStockCode) {
			this.mStockCode = mStockCode;
		}

		public String getStockName() {
			return mStockName;
		}

		public void setStockName(String mStockName) {
			this.mStockName = mStockName;
		}

		public String getNet_money_flow() {
			return mNet_money_flow;
		}

		public void setNet_money_flow(String mNet_money_flow) {
			this.mNet_money_flow = mNet_money_flow;
		}

		public String getCurPage() {
			return mCurPage;
		}

		public void setCurPage(String mCurPage) {
			this.mCurPage = mCurPage;
		}

		public String getTotal_page() {
			return mTotal_page;
		}

		public void setTotal_page(String mTotal_page) {
			this.mTotal_page = mTotal_page;
		}

		public String getRowOfPage() {
			return mRowOfPage;
		}

		public void setRowOfPage(String mRowOfPage) {
			this.mRowOfPage = mRowOfPage;
		}

		public String getTotal_rows() {
			return mTotal_rows;
		}

		public void setTotal_rows(String mTotal_rows) {
			this.mTotal_rows = mTotal_rows;
		}

		public String getMarket() {
			return mMarket;
		}

		public void setMarket(String mMarket) {
			this.mMarket = mMarket;
		}

		public String getNow() {
			return mNow;
		}

		public void setNow(String mNow) {
			this.mNow = mNow;
		}

		public String getUp() {
			return mUp;
		}

		public void setUp(String mUp) {
			this.mUp = mUp;
		}

		public String getUpPercent() {
			return mUpPercent;
		}

		public void setUpPercent(String mUpPercent) {
			this.mUpPercent = mUpPercent;
		}

		

		public String getStkType() {
			return mStkType;
		}

		public void setStkType(String mStkType) {
			this.mStkType = mStkType;
		}

		public String getCreate_date() {
			return mCreate_date;
		}

		public void setCreate_date(String mCreate_date) {
			this.mCreate_date = mCreate_date;
		}
		
	}
	
	/**
	 * Valid row indexes for the getters below run from 0 to getSize() - 1.
	 */
	public int getSize()
	{
		return mList.size();
	}
	
	/**
	 * An index outside 0 to getSize() - 1 throws IndexOutOfBoundsException from the list.
	 */
	public String  getStockCode(int index)
	{
		return mList.get(index).getStockCode();
	}
	
	public String  getStockName(int index)
	{
		return mList.get(index).getStockName();
	}
	
	public String  getNet_money_flow(int index)
	{
		return mList.get(index).getNet_money_flow();
	}
	
	/**
	 * Each row carries the same paging values, so reading index 0 gives them, but only when
	 * getSize() is at least 1.
	 */
	public String  getCurPage(int index)
	{
		return mList.get(index).getCurPage();
	}
	
	public String  getTotal_page(int index)
	{
		return mList.get(index).getTotal_page();
	}
	
	public String  getRowOfPage(int index)
	{
		return mList.get(index).getRowOfPage();
	}
	
	public String  getTotal_rows(int index)
	{
		return mList.get(index).getTotal_rows();
	}

	public String getMarket(int index)
	{
		return mList.get(index).getMarket();
	}
	
	public String getNow(int index)
	{
		return mList.get(index).getNow();
	}
	
	public String getUp(int index)
	{
		return mList.get(index).getUp();
	}
	
	public String getUpPercent(int index)
	{
		return mList.get(index).getUpPercent();
	}
	
	public String  getStkType(int index)
	{
		return mList.get(index).getStkType();
	}
	
	@Override
	public void Parse(String string) throws JSONException 
	{
		JSONObject json = new JSONObject(string);
		this.mErrorInfo = json.getString("error_info");
		this.mErrorNo   = json.getInt("error_no");
		// A missing results key throws JSONException; an empty array leaves mList unchanged.
		JSONArray jsonArray = json.getJSONArray("results");
		if(jsonArray.length() > 0)
		{
			for (int i = 0; i < jsonArray.length(); i++) 
			{
				// Each element must be a JSON object; an array or a plain value here throws
				// JSONException.
				JSONObject inner = jsonArray.getJSONObject(i);
				CashFlow data = new CashFlow();
				// get returns the raw value, so a missing key throws JSONException, while a
				// non-string value, such as the number 12.5 or JSON null, makes the cast throw
				// ClassCastException instead.
				data.setStockCode((String)inner.get(STOCK_CODE));
				data.setStockName((String)inner.get(STOCK_NAME));
				data.setNet_money_flow((String)inner.get(NET_MONEY_FLOW));
				data.setCurPage((String)inner.get(CUR_PAGE));
				data.setTotal_page((String)inner.get(TOTAL_PAGE));
				data.setRowOfPage((String)inner.get(ROW_OF_PAGE));
				data.setTotal_rows((String)inner.get(TOTAL_ROWS));
				data.setMarket((String)inner.get(MARKET));
				data.setNow((String)inner.get(NOW));
				data.setUp((String)inner.get(UP));
				data.setUpPercent((String)inner.get(UP_PERCENT));
				data.setStkType((String)inner.get(STK_TYPE));
				// A row is added only after all twelve values have been read; a failure partway
				// leaves earlier rows in mList and this one out.
				mList.add(data);
			}
		}
	}
}
