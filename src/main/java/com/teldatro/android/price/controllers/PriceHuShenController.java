/*
 * Attaches group expand and collapse listeners to an ExpandableListView. Every callback body is
 * empty, so registering changes no behavior beyond installing the listeners.
 */
package com.teldatro.android.price.controllers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.teldatro.android.price.baseclass.PriceBasicControllerAdapter;
import com.teldatro.android.price.fragments.PriceHuShenFragment;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

@SuppressWarnings("unused")
public class PriceHuShenController extends PriceBasicControllerAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnGroupCollapseListener,
		ExpandableListView.OnGroupExpandListener {

	private MemberCache mCache;
	private PriceHuShenFragment mfragment;

	/**
	 * Keeps the given fragment and fetches the shared MemberCache from the DataCache singleton.
	 */
	public PriceHuShenController(PriceHuShenFragment mfragment) {
		mCache = DataCache.getInstance().getCache();
		this.mfragment = mfragment;
	}

	@Override
	public void register(int viewResId, View view) {
		// Only the expand and collapse listeners are attached; onClick and onItemClick are never
		// registered by this method.
		switch (viewResId) {
		case 7974928:
			((ExpandableListView) view).setOnGroupExpandListener(this);
			((ExpandableListView) view).setOnGroupCollapseListener(this);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onGroupCollapse(int position) {

	}

	@Override
	public void onGroupExpand(int position) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
	}
}
