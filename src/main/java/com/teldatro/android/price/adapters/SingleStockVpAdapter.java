/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each page's key object is the view
 * itself, added to the container when instantiated and removed when destroyed.
 */
package com.teldatro.android.price.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the landscape chart's right panel (five levels, tick detail): one given view a page.
 */
public class SingleStockVpAdapter extends PagerAdapter {

	private List<View> mViews;

	public SingleStockVpAdapter(List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Because the page object is the view, an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// A view that still has a parent makes addView throw. Removing it in destroyItem lets the
		// same view be instantiated again later.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
