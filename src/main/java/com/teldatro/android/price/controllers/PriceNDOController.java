/*
 * Handles events on the fragment's expandable list. register attaches this object as expand,
 * collapse and child-click listener for node 7974928. Expanding group 0 starts a timer task named
 * "ndotask" that calls loadNDOData, and collapsing group 0 stops it by that name; other groups
 * start nothing. Tapping a child opens NDOFragmentActivity with the item's name, code, market and
 * type; unlike the stock screens, no PRICE_TYPE extra is sent.
 */
package com.teldatro.android.price.controllers;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.teldatro.android.price.activities.NDOFragmentActivity;
import com.teldatro.android.price.baseclass.PriceBasicControllerAdapter;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.fragments.PriceNDOFragment;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.TimerTask;

public class PriceNDOController extends PriceBasicControllerAdapter implements
		View.OnClickListener, ExpandableListView.OnGroupExpandListener,
		ExpandableListView.OnGroupCollapseListener,
		ExpandableListView.OnChildClickListener {

	private MemberCache mCache = DataCache.getInstance().getCache();
	private PriceNDOFragment mFragment;

	public PriceNDOController(PriceNDOFragment ndoFragment) {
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
			mFragment.startTimer("ndotask", new TimerTask() {
				public void run() {
					mFragment.loadNDOData();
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
			mFragment.stopTimer("ndotask");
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
		NDOInfo ndoinfo = (NDOInfo) mFragment.mExpandableAdapter.getChild(groupPosition,
				childPosition);
		if (ndoinfo instanceof NDOInfo) {
			Intent intent = new Intent(mFragment.mActivity,
					NDOFragmentActivity.class);
			intent.putExtra("name", ndoinfo.getName());
			intent.putExtra("code", ndoinfo.getCode());
			intent.putExtra("market", ndoinfo.getMarket());
			intent.putExtra("type", ndoinfo.getType());
			mFragment.mActivity.startActivity(intent);
		}
		// Returns false, reporting the click as not consumed.
		return false;
	}
}
