/*
 * Handles the stock search screen. A tap on a list row saves that row to search history if it is
 * not already stored. It then opens StockFragmentActivity with the row's name, code, market, type
 * and a price-type tag chosen from its type. Clicks go back, clear the listed history or empty the
 * search box. Each callback fetches the activity from getContext() and works directly on its
 * mDataList and dbManager.
 */
package com.teldatro.android.price.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.SearchStockActivity;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.beans.PriceInfo;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class SearchStockController extends ListenerControllerAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Reassigned from getContext() at the start of each callback, so the context must be a
	 * SearchStockActivity or the cast throws.
	 */
	private SearchStockActivity mActivity;

	@Override
	public void register(int viewResId, View view) {
		switch (viewResId) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		case 7974916:
			if (view instanceof ListView) {
				((ListView) view).setOnItemClickListener(this);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mActivity = (SearchStockActivity) getContext();
		if (parent.getId() == R.id.sesrch_listview) {
			// Row positions are shifted down by one to index mDataList; for example, tapping
			// position 3 reads item 2.
			int pos = position - 1;
			// Looks up the row by name, market and code; a null result means it is not stored yet,
			// so it is saved with sort set to 0, and a row already present is not added again.
			PriceInfo queryUniqueStockInfo = mActivity.dbManager
					.findSearchHistor(mActivity.mDataList.get(pos).getName(),
							mActivity.mDataList.get(pos).getMarket(),
							mActivity.mDataList.get(pos).getCode());

			PriceInfo temp = mActivity.mDataList.get(pos);
			if (queryUniqueStockInfo == null) {
				mActivity.mDataList.get(pos).setSort(0);
				mActivity.dbManager.addSearchHistory(temp);
			}

			/*
			 * 1.股票点击进入详情 2.指数点击进入详情 
			 */
			if (!"15".equals(mActivity.mDataList.get(pos).getType())
					&& !"7".equals(mActivity.mDataList.get(pos).getType())) {
				// 个股 点击进入个股详情
				Intent intent = new Intent(mActivity,
						StockFragmentActivity.class);
				intent.putExtra("from_search", true);
				intent.putExtra("name", mActivity.mDataList.get(pos).getName());
				intent.putExtra("code", mActivity.mDataList.get(pos).getCode());

				// 市场为空时默认为HK
				String marketTemp = "HK";
				// Falls back to "HK" when the market is null, the literal string "null" or empty.
				if (mActivity.mDataList.get(pos).getMarket() != null
						&& !mActivity.mDataList.get(pos).getMarket()
								.equals("null")
						&& !mActivity.mDataList.get(pos).getMarket()
								.equals(""))
					marketTemp = mActivity.mDataList.get(pos).getMarket();
				intent.putExtra("market", marketTemp);

				String typeTemp = "-2";
				// The type falls back to "-2" under the same three conditions as the market.
				if (mActivity.mDataList.get(pos).getType() != null
						&& !mActivity.mDataList.get(pos).getType()
								.equals("null")
						&& !mActivity.mDataList.get(pos).getType()
								.equals(""))
					typeTemp = ""
							+ mActivity.mDataList.get(pos).getType();
				intent.putExtra("type", typeTemp);

				intent.putExtra("PRICE_TYPE",
						"PRICE_TYPE_GEGU");
				mActivity.startActivity(intent);
			} else {
				Intent intent = new Intent(mActivity,
						StockFragmentActivity.class);
				intent.putExtra("from_search", true);
				intent.putExtra("name", mActivity.mDataList.get(pos).getName());
				intent.putExtra("code", mActivity.mDataList.get(pos).getCode());
				// In this branch market and type are passed unchanged, with no fallback values.
				intent.putExtra("market",
						mActivity.mDataList.get(pos).getMarket());
				intent.putExtra("type", mActivity.mDataList.get(pos).getType());
				intent.putExtra("PRICE_TYPE", "PRICE_TYPE_ZHISHU");
				mActivity.startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		mActivity = (SearchStockActivity) getContext();
		if (v.getId() == R.id.iv_search_go_back) {
			mActivity.finish();
		} else if (v.getId() == R.id.tv_clear_history) {
			// Deletes by id only the rows currently held in mDataList; history rows not in that
			// list stay in the store. searchHistoryAndShow is called afterwards.
			for (int i = 0; i < mActivity.mDataList.size(); i++) {
				mActivity.dbManager.deleteSearchHistory(mActivity.mDataList
						.get(i).getId());
			}
			mActivity.searchHistoryAndShow();
		} else if (v.getId() == R.id.iv_search_clear) {// 清空编辑框数据
			// Clears the edit box's Editable in place rather than setting new text.
			mActivity.vSearchEditText.getText().clear();
		}
	}

}
