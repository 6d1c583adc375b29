/*
 * Handles taps for PriceOptionStockFragment. register attaches this object as click listener for
 * node 7974913 and as item-click listener for node 7974916. A row tap in optionCustomListView
 * opens StockFragmentActivity for the matching PriceInfo in the fragment's stock list. The add
 * views open SearchStockActivity, the edit icon opens EditZXGActivity, and the sort area sorts the
 * fragment's list by whichever column its value header currently names.
 */
package com.teldatro.android.price.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.EditZXGActivity;
import com.teldatro.android.price.activities.SearchStockActivity;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class ZXGController extends ListenerControllerAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener {


	private PriceOptionStockFragment mFragment;


	public ZXGController(PriceOptionStockFragment zxgFragment) {
		this.mFragment = zxgFragment;
	}



	@Override
	public void register(int nodeId, View view) {
		switch (nodeId) {
		case 7974913: // button node
			view.setOnClickListener(this);
			break;
		case 7974916: // list view node
			((ListView) view).setOnItemClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Only taps from optionCustomListView open details. The list position is one ahead of the
		// data index, so tapping position 3 reads index 2 of getStockListData().
		if (parent.getId() == R.id.optionCustomListView) {
			// 跳转到详情页
			final PriceInfo priceInfo = (PriceInfo) mFragment.getStockListData()
					.get(position - 1);
			// Items with a null type open no detail page.
			if (null == priceInfo || null == priceInfo.getType()) {
				return;
			}

			Intent intent = new Intent(mFragment.mActivity,
					StockFragmentActivity.class);
			intent.putExtra("name", priceInfo.getName());
			intent.putExtra("code", priceInfo.getCode());
			intent.putExtra("market", priceInfo.getMarket());
			intent.putExtra("type", priceInfo.getType());
			mFragment.mActivity.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {

		// Three separate views, btn_add_ZXG, optional_add and rl_add_zxg, all open
		// SearchStockActivity.
		if (v.getId() == R.id.btn_add_ZXG) {
			// 进入搜索
			Intent intent = new Intent(mFragment.mActivity, SearchStockActivity.class);
			mFragment.mActivity.startActivity(intent);
		} else if (v.getId() == R.id.optional_add) {
			// 进入搜索
			Intent intent = new Intent(mFragment.mActivity, SearchStockActivity.class);
			mFragment.mActivity.startActivity(intent);
		} else if (v.getId() == R.id.sort_linearlayout) {
			// Both arrows are hidden before the key is chosen, even when the header text matches
			// none of the three labels and no sort runs.
			mFragment.nameArrow.setVisibility(View.GONE);
			mFragment.nowPriceArrow.setVisibility(View.GONE);
			// The sort key follows the header label: "涨跌幅" sorts by "zdf", "涨跌额" by "up", and
			// "总市值" by "zsz".
			if (mFragment.getValueHeaderText().getText()
					.equals("涨跌幅")) {
				mFragment.doSort("zdf");
			} else if (mFragment.getValueHeaderText().getText()
					.equals("涨跌额")) {
				mFragment.doSort("up");
			} else if (mFragment.getValueHeaderText().getText()
					.equals("总市值")) {
				mFragment.doSort("zsz");
			}
		} else if (v.getId() == R.id.rl_add_zxg) {
			Intent intent = new Intent(mFragment.mActivity, SearchStockActivity.class);
			mFragment.mActivity.startActivity(intent);
		} else if (v.getId() == R.id.iv_edit_zxg) {
			//进入编辑自选股
			Intent intent = new Intent(mFragment.mActivity, EditZXGActivity.class);
			mFragment.mActivity.startActivity(intent);
		}
	
	
	}
}
