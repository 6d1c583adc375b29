/*
 * Handles events on the fragment's expandable list. register attaches this object as expand,
 * collapse and child-click listener for node 7974928. Expanding group 0 starts a timer task named
 * "newstockpricetask" that calls downloadNewStockPriceData, and collapsing group 0 stops it by
 * that name; other groups start nothing. Child clicks are dispatched on the child's runtime type,
 * since the list can hold NewStockInfo and PriceInfo items, and PriceInfo children open
 * StockFragmentActivity.
 */
package com.teldatro.android.price.controllers;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.baseclass.PriceBasicControllerAdapter;
import com.teldatro.android.price.beans.NewStockInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.fragments.PriceNewStockFragment;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.TimerTask;

public class PriceNewStockController extends PriceBasicControllerAdapter
		implements View.OnClickListener, ExpandableListView.OnGroupExpandListener,
		ExpandableListView.OnGroupCollapseListener,
		ExpandableListView.OnChildClickListener {

	private MemberCache mCache = DataCache.getInstance().getCache();
	private PriceNewStockFragment mFragment;

	public PriceNewStockController(PriceNewStockFragment newstockFragment) {
		this.mFragment = newstockFragment;
	}

	@Override
	public void register(int nodeId, View view) {
		switch (nodeId) {
		case 7974928: // expandable list view node
			((ExpandableListView) view).setOnGroupExpandListener(this);
			((ExpandableListView) view).setOnGroupCollapseListener(this);
			((ExpandableListView) view).setOnChildClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		switch (groupPosition) {
		case 0:
			// A new TimerTask is built on each expand; its name must match the one passed to
			// stopTimer in onGroupCollapse.
			mFragment.startTimer("newstockpricetask", new TimerTask() {
				public void run() {
					mFragment.downloadNewStockPriceData();
				}

			});

			break;
		default:
			break;
		}

	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		switch (groupPosition) {
		case 0:
			mFragment.stopTimer("newstockpricetask");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		Log.i("DEBUG", "点击了:" + groupPosition + "组 ,第" + childPosition + "个子选项");
		// getChild is read as a plain Object so the instanceof tests below choose the branch; a
		// null child matches neither and nothing opens.
		Object obj = mFragment.mExpandableAdapter.getChild(groupPosition,
				childPosition);
		if (obj instanceof NewStockInfo) {
			NewStockInfo newstockinfo = (NewStockInfo) obj;
			String name = newstockinfo.getIssuenameabbr_online();
			String code = newstockinfo.getApplycodeonline();
			String market = newstockinfo.getMarket();
			String type = String.valueOf(-1);
			String iscanloadcodeinfo = "0";
			if ("1".equals(iscanloadcodeinfo)) {
				Intent intent = new Intent(mFragment.mActivity,
						StockFragmentActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("code", code);
				intent.putExtra("market", market);
				intent.putExtra("type", "0");
				intent.putExtra("PRICE_TYPE", "PRICE_TYPE_GEGU");
				mFragment.mActivity.startActivity(intent);
			}
		} else if (obj instanceof PriceInfo) {
			// PriceInfo children pass their own type through and are tagged with PRICE_TYPE
			// "PRICE_TYPE_GEGU".
			PriceInfo priceinfo = (PriceInfo) obj;
			String name = priceinfo.getName();
			String code = priceinfo.getCode();
			String market = priceinfo.getMarket();
			String type = priceinfo.getType();
			Intent intent = new Intent(mFragment.mActivity,
					StockFragmentActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("code", code);
			intent.putExtra("market", market);
			intent.putExtra("type", type);
			intent.putExtra("PRICE_TYPE", "PRICE_TYPE_GEGU");
			mFragment.mActivity.startActivity(intent);
		}
		// Returns false, reporting the click as not consumed.
		return false;
	}
}
