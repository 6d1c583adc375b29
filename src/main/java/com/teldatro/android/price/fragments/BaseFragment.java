/*
 * Base for the fragments: it keeps the activity it is attached to and the shared member cache, and
 * has empty findViews and onRefresh hooks for subclasses to override.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.view.View;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.teldatro.android.price.baseclass.PriceBasicFragment;

/**
 * 个股详情各页面的基类
 */
public class BaseFragment extends PriceBasicFragment {

	protected Activity mActivity;

	protected MemberCache mCache = DataCache.getInstance().getCache();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	public void findViews(View view) {
	}

	public void onRefresh() {
	}
}
