/*
 * Lists items inside an outer CustomScrollView taken from the hosting StockFragmentActivity, which
 * the constructor's context cast requires. Touch interception follows plain ListView behavior, and
 * the isScroll flag is only stored and read through its accessors.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.fragments.StockChartFragment;

/**
 * 成交明细listView
 */
public class CustomWudangListView extends ListView {
	private CustomScrollView mScrollView;
	/**
	 * 股票k线建
	 */
	private StockChartFragment mChartFragment;
	
	/**
	 * 当前onInterceptTouchEvent事件是否可滑动
	 */
	private boolean isScroll = false;

	public CustomWudangListView(Context context,AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		mScrollView = ((StockFragmentActivity) context).getmCsvScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Every action falls to default, so interception is exactly what ListView does on its
			// own.
			switch (ev.getAction()) {
			default:
				return super.onInterceptTouchEvent(ev);
			}
	}

	/**
	 * 功能描述：判断当前事件是否可滑动<br>
	 */
	public boolean isScroll() {
		return isScroll;
	}

	/**
	 * 功能描述：设置listView成员变量：是否可滑动<br>
	 */
	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}
	
	private void setParentScrollAble(boolean flag) {
		// The flag is inverted before the request: true lets the outer scroll view intercept
		// again, false blocks it.
		mScrollView.requestDisallowInterceptTouchEvent(!flag);// mScrollView是listView外层的滚动控件。
	}
}
