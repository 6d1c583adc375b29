/*
 * Turns a JSON response into a list of ex-dividend records and serves each record's fields by row
 * position. Parse copies errorInfo and errorNo into the inherited error fields. It then turns
 * every array in "results" into one private ExDividend holder, reading columns by the index
 * constants, and appends it to mList. The indexed getters only read mList, so they see nothing
 * until Parse has run, and getSize gives the bound for their index argument.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//除净信息
public final class MktExDividendList extends DataObject {

	/**
	 * Filled only by Parse, which appends without clearing, so a second Parse on the same object
	 * keeps the first response's rows ahead of the new ones.
	 */
	private List<ExDividend> mList = new ArrayList<ExDividend>();
	
	// column indexes within each result row
	private static final int MARKET_CODE = 0;
	private static final int STOCK_CODE = 1;
	private static final int EX_DIVIDEND_DATE = 2;
	private static final int GIVE_STOCK = 3;
	private static final int RATIONED_SHARES = 4;
	private static final int RATIONED_SHARES_PRICE = 5;
	private static final int BONUS_SHARES = 6;
	
	public int getSize() {
		return mList.size();
	}
	
	/**
	 * Each indexed getter throws IndexOutOfBoundsException unless 0 <= index < getSize(); e.g.
	 * with 3 parsed rows, index 3 fails.
	 */
	public String getMarketCode(int index) {
		return mList.get(index).getMarketCode();
	}
	
	public String getStockCode(int index) {
		return mList.get(index).getStockCode();
	}
	
	public String getExDividendDate(int index) {
		return mList.get(index).getExDividendDate();
	}
	
	public Double getGiveStock(int index) {
		return mList.get(index).getGiveStock();
	}
	
	public Double getRationedShares(int index) {
		return mList.get(index).getRationedShares();
	}
	
	public Double getRationedSharesPrice(int index) {
		return mList.get(index).getRationedSharesPrice();
	}
	
	public Double getBonusShares(int index) {
		return mList.get(index).getBonusShares();
	}

	@Override
	public void Parse(String jsonString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		
		this.mErrorInfo = jsonObject.getString("errorInfo");
		this.mErrorNo = jsonObject.getInt("errorNo");
		
		JSONArray dataSet = jsonObject.getJSONArray("results");
		
		if(dataSet.length() > 0){
			for(int i = 0; i < dataSet.length(); i++){
				ExDividend data= new ExDividend();
				
				JSONArray row = dataSet.getJSONArray(i);

				data.setMarketCode(row.getString(MARKET_CODE));
				data.setStockCode(row.getString(STOCK_CODE));
				data.setExDividendDate(row.getString(EX_DIVIDEND_DATE));
				// getDouble throws JSONException for a missing or non-numeric column, so the
				// half-built row is dropped, and after a successful Parse the Double getters never
				// return null.
				data.setGiveStock(row.getDouble(GIVE_STOCK));
				data.setRationedShares(row.getDouble(RATIONED_SHARES));
				data.setRationedSharesPrice(row.getDouble(RATIONED_SHARES_PRICE));
				data.setBonusShares(row.getDouble(BONUS_SHARES));

				this.mList.add(data);
			}
		}
	}
	
	/**
	 * Holder for one parsed row; only Parse writes it and only the outer indexed getters read it.
	 */
	private final class ExDividend {		
		private String mMarketCode;
		private String mStockCode;
		private String mExDividendDate;
		private Double mGiveStock;
		private Double mRationedShares;
		private Double mRationedSharesPrice;
		private Double mBonusShares;

		public String getMarketCode() {
			return mMarketCode;
		}
		public void setMarketCode(String mMarketCode) {
			this.mMarketCode = mMarketCode;
		}
		public String getStockCode() {
			return mStockCode;
		}
		public void setStockCode(String mStockCode) {
			this.mStockCode = mStockCode;
		}
		public String getExDividendDate() {
			return mExDividendDate;
		}
		public void setExDividendDate(String mExDividendDate) {
			this.mExDividendDate = mExDividendDate;
		}
		public Double getGiveStock() {
			return mGiveStock;
		}
		public void setGiveStock(Double mGiveStock) {
			this.mGiveStock = mGiveStock;
		}
		public Double getRationedShares() {
			return mRationedShares;
		}
		public void setRationedShares(Double mRationedShares) {
			this.mRationedShares = mRationedShares;
		}
		public Double getRationedSharesPrice() {
			return mRationedSharesPrice;
		}
		public void setRationedSharesPrice(Double mRationedSharesPrice) {
			this.mRationedSharesPrice = mRationedSharesPrice;
		}
		public Double getBonusShares() {
			return mBonusShares;
		}
		public void setBonusShares(Double mBonusShares) {
			this.mBonusShares = mBonusShares;
		}
	}
}
