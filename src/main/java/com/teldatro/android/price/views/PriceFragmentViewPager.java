/*
 * A ViewPager whose swiping can be switched off and which can claim horizontal drags from an
 * enclosing ScrollView. From each press it sums horizontal and vertical movement; once the
 * horizontal sum is larger, it asks the ScrollView set through setmScrollView not to intercept, so
 * the drag reaches the pager.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * viewPager重写类
 */
public class PriceFragmentViewPager extends ViewPager {

	private boolean enabled;
	protected float curX;
	protected float curY;
	private float xLast;
	private float yLast;
	private float xDistance;
	private float yDistance;
	protected ScrollView mScrollView;
	
	public PriceFragmentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.enabled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When paging is disabled the pager consumes no touch and never pages by swipe.
		return enabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDistance = xDistance = 0;
			try {
				xLast = ev.getX();
				yLast = ev.getY();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			try {
				curX = ev.getX();
				curY = ev.getY();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			// xLast and yLast are set only on press, so each move adds its distance from the press
			// point, not from the previous move. Example: press at (100,100), moves to (106,102)
			// then (110,103) give xDistance 6+10=16 and yDistance 2+3=5, so the outer view is told
			// not to intercept.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			if (xDistance > yDistance && mScrollView != null) {
				mScrollView.requestDisallowInterceptTouchEvent(true);
			}
		}
		// With paging off this returns false without running ViewPager's own interception.
		return enabled && super.onInterceptTouchEvent(ev);
	}

	/**
	 * 功能描述：禁止页面滑动<br>
	 */
	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setmScrollView(ScrollView mScrollView) {
		this.mScrollView = mScrollView;
	}
}
