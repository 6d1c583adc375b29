/*
 * Lists entries inside an outer CustomScrollView and, when its scroll flag is set, stops that
 * outer view from intercepting touches between press and release so the list keeps the gesture.
 * The outer view and a ContractChartFragment are fetched from the hosting NDOFragmentActivity at
 * construction.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.teldatro.android.price.activities.NDOFragmentActivity;
import com.teldatro.android.price.fragments.ContractChartFragment;

/**
 * 五档一览listView
 * 
 * @description contract:期货,NDO:海外
 */
public class ContractWudangListView extends ListView {
	private CustomScrollView mScrollView;
	private ContractChartFragment mChartFragment;
	
	/**
	 * 当前onInterceptTouchEvent事件是否可滑动
	 */
	private boolean isScroll = false;

	public ContractWudangListView(Context context,AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		// The context must be an NDOFragmentActivity whose fragment list holds a
		// ContractChartFragment at index 1; otherwise the cast or get(1) throws.
		mScrollView = ((NDOFragmentActivity) context).getmScrollView();
		mChartFragment = (ContractChartFragment) ((NDOFragmentActivity) context)
				.getFragmentList().get(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mChartFragment != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only with isScroll true does a press block the outer view's interception; with
				// it false the outer view keeps its default behavior.
				if (mScrollView != null && isScroll()) {
					mScrollView.requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mScrollView != null && isScroll()) {
					mScrollView.requestDisallowInterceptTouchEvent(false);
				}
				break;
			default:
				break;
			}
		}
		// Always false, so the list never takes a gesture away from its own children.
		return false;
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
}
