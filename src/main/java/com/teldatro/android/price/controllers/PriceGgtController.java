/*
 * Handles events on the fragment's expandable list. register attaches this object as expand,
 * collapse and child-click listener for node 7974928. Expanding group 0 starts a timer task named
 * "ggtstocktask" that calls loadGGTData, and collapsing group 0 stops it by that name; other
 * groups start nothing. Tapping a child opens StockFragmentActivity with the item's name, code,
 * market and type, plus PRICE_TYPE "PRICE_TYPE_GGT".
 */
package com.teldatro.android.price.controllers;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.baseclass.PriceBasicControllerAdapter;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.fragments.PriceGgtFragment;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.TimerTask;

public class PriceGgtController extends PriceBasicControllerAdapter implements
		View.OnClickListener, ExpandableListView.OnGroupExpandListener,
		ExpandableListView.OnGroupCollapseListener,
		ExpandableListView.OnChildClickListener {

	private MemberCache mCache = DataCache.getInstance().getCache();
	private PriceGgtFragment mFragment;

	public PriceGgtController(PriceGgtFragment ndoFragment) {
		this.mFragment = ndoFragment;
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
			mFragment.startTimer("ggtstocktask", new TimerTask() {
				public void run() {
					mFragment.loadGGTData();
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
			mFragment.stopTimer("ggtstocktask");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		Log.i("DEBUG", "点击了:" + groupPosition + "组 ,第" + childPosition + "个子选项");
		// The child is cast before the instanceof test, so the test only filters out null
		// children, which open nothing.
		PriceInfo priceinfo = (PriceInfo) mFragment.mExpandableAdapter.getChild(groupPosition,
				childPosition);
		if (priceinfo instanceof PriceInfo) {
			Intent intent = new Intent(mFragment.mActivity,
					StockFragmentActivity.class);
			intent.putExtra("name", priceinfo.getName());
			intent.putExtra("code", priceinfo.getCode());
			intent.putExtra("market", priceinfo.getMarket());
			intent.putExtra("type", priceinfo.getType());
			intent.putExtra("PRICE_TYPE", "PRICE_TYPE_GGT");
			mFragment.mActivity.startActivity(intent);
		}
		// Returns false, reporting the click as not consumed.
		return false;
	}
}
