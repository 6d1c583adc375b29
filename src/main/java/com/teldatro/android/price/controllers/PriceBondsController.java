/*
 * Drives the bond fragment's expandable list: expanding one of four groups starts a named periodic
 * loader on the fragment, collapsing stops it, and tapping a child opens StockFragmentActivity for
 * that bond. Each group index maps to a fixed timer name and a fixed first argument to
 * loadBondsclassify. The name passed to stopTimer must match the one passed to startTimer for that
 * group, or collapsing leaves the loader running. register hooks the three list listeners only for
 * event 7974928.
 */
package com.teldatro.android.price.controllers;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.baseclass.PriceBasicControllerAdapter;
import com.teldatro.android.price.beans.BondsInfo;
import com.teldatro.android.price.fragments.PriceBondFragment;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.TimerTask;

public class PriceBondsController extends PriceBasicControllerAdapter implements
		View.OnClickListener, ExpandableListView.OnGroupExpandListener,
		ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnChildClickListener {

	private PriceBondFragment mFragment;
	private MemberCache mCache = DataCache.getInstance().getCache();

	public PriceBondsController(PriceBondFragment fragment) { 
		mFragment = fragment;
	}

	@Override
	public void register(int event, View view) {
		switch (event) {
		// Any view registered under this event must be an ExpandableListView, or the cast throws
		// ClassCastException.
		case 7974928:
			((ExpandableListView) view).setOnGroupExpandListener(this);
			((ExpandableListView) view).setOnGroupCollapseListener(this);
			((ExpandableListView) view).setOnChildClickListener(this);
			break;

		default:
			break;
		}

	}

	/**
	 * Left empty; register never attaches this as a click listener.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// For example, expanding group 1 starts "nationaldebttask", whose run calls
		// loadBondsclassify(21, 1, 5); group positions above 3 start nothing.
		switch (groupPosition) {
		case 0:
			mFragment.startTimer("convertibledebttask", new TimerTask() {

				@Override
				public void run() {
					mFragment.loadBondsclassify(23, 1, 5);
				}
			});
			break;

		case 1:
			mFragment.startTimer("nationaldebttask", new TimerTask() {

				@Override
				public void run() {
					mFragment.loadBondsclassify(21, 1, 5);
				}
			});
			break;

		case 2:
			mFragment.startTimer("businessdebttask", new TimerTask() {

				@Override
				public void run() {
					mFragment.loadBondsclassify(22, 1, 5);
				}
			});
			break;

		case 3:
			mFragment.startTimer("buybacktask", new TimerTask() {

				@Override
				public void run() {
					mFragment.loadBondsclassify(24, 1, 5);
				}
			});
			break;

		default:
			break;
		}
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		// Each name here mirrors the one onGroupExpand used for the same group position.
		switch (groupPosition) {
		case 0:
			mFragment.stopTimer("convertibledebttask");
			break;
		case 1:
			mFragment.stopTimer("nationaldebttask");
			break;
		case 2:
			mFragment.stopTimer("businessdebttask");
			break;
		case 3:
			mFragment.stopTimer("buybacktask");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Log.i("DEBUG", "点击了:" + groupPosition + "组 ,第" + childPosition + "个子选项");
		// The child comes from the fragment's adapter and is cast to BondsInfo; a different type
		// would throw here.
		BondsInfo bondinfo = (BondsInfo) mFragment.mExpandableAdapter.getChild(
				groupPosition, childPosition);

		// After the cast this test fails only for null, so a null child opens nothing.
		if (bondinfo instanceof BondsInfo) {
			Intent intent = new Intent(mFragment.mActivity, StockFragmentActivity.class);
			intent.putExtra("name", bondinfo.getName());
			intent.putExtra("code", bondinfo.getCode());
			intent.putExtra("market", bondinfo.getMarketCode());
			intent.putExtra("type", bondinfo.getType());
			// PRICE_TYPE_BOND tells StockFragmentActivity that the extras describe a bond.
			intent.putExtra("PRICE_TYPE", "PRICE_TYPE_BOND");
			mFragment.mActivity.startActivity(intent);
		}
		// Returning false reports the click as not handled, so the list's own default handling
		// still runs.
		return false;
	}

}
