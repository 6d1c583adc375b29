/*
 * Routes header taps and ViewPager page changes to PriceFragmentActivity. The five market tabs
 * switch fragments by index with a true flag, a selected page switches by its position without the
 * flag, and the search area or icon opens SearchStockActivity.
 */
package com.teldatro.android.price.controllers;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.teldatro.android.price.activities.SearchStockActivity;
import com.teldatro.android.price.baseclass.PriceBasicControllerAdapter;

/**
 * 
 * 头部表格及中间viewpager view的监听及相关变化
 * 
 */
public class PriceFragmentActivityControllers extends PriceBasicControllerAdapter implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Set only inside register, so register must run before any click or page callback arrives, or
	 * these callbacks would use a null activity.
	 */
	private PriceFragmentActivity mActivity;
	@Override
	public void register(int viewResId, View view) {
		mActivity = PriceFragmentActivity.getInstance();
		switch (viewResId) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		case 7974929:
			((ViewPager) view).setOnPageChangeListener(this);// 设置ViewPager页面改变监听
			break;
		}

	}

	/**
	 * Scroll state and scroll offsets are not acted on; only a completed page selection switches
	 * fragments.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		Log.i("DEBUG","ViewPager 页码:"+pos);
		// The page position is used directly as the fragment index, so page order must match the
		// tab indices 0 to 4 used in onClick.
		mActivity.switchFragment(pos);
	}

	@Override
	public void onClick(View v) {
		
		// The tabs map in order: option 0, hushen 1, newstock 2, ggt 3, ndo 4.
		if (v.getId() == R.id.tv_market_option) {
			mActivity.switchFragment(0, true);
		} else if (v.getId() == R.id.tv_market_hushen) {
			mActivity.switchFragment(1, true);
		} else if (v.getId() == R.id.tv_market_newstock) {
			mActivity.switchFragment(2, true);
		} else if (v.getId() == R.id.tv_market_ggt) {
			mActivity.switchFragment(3, true);
		} else if (v.getId() == R.id.tv_market_ndo) {
			mActivity.switchFragment(4, true);
		}  else if (v.getId() == R.id.rl_search_input_area) {
			Intent intent = new Intent(mActivity, SearchStockActivity.class);
			mActivity.startActivity(intent);
		} else if (v.getId() == R.id.iv_search) {
			Intent intent = new Intent(mActivity, SearchStockActivity.class);
			mActivity.startActivity(intent);
		}
	}
}
