/*
 * Unlike the list views, the header exists only after addHeadView. Until then refresh, theme and
 * touch calls check for null and the view acts as a plain ScrollView. Each touch first feeds the
 * scroll reporter, which turns raw events into hand-down, scroll-start, per-move delta, scroll-end
 * and hand-up callbacks. The touch is then offered to the header, which may consume it while
 * scrollY is 0.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.teldatro.android.price.R;

/**
 * ScrollView whose content LinearLayout gets a pull-down header (addHeadView): pulled past the
 * header's height at the top and released it calls OnRefreshListener.onRefresh until
 * onRefreshComplete. It also reports the finger's way to an OnScrollChangeListener.
 */
public class CustomScrollView extends ScrollView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnScrollChangeListener {
		void onHandDown(float x, float y);

		void onHandUp(float x, float y);

		void onScroll(float deltaX, float deltaY);

		void onScrollStart(float x, float y);

		void onScrollEnd(float x, float y);
	}

	private PullRefreshHeader mHeader;
	private OnRefreshListener mRefreshListener;
	private OnScrollChangeListener mScrollChangeListener;
	/**
	 * These hold the previous event's position, the base of each onScroll delta.
	 */
	private float mLastX, mLastY;
	/**
	 * mScrolling is set once a move has been reported since the hand went down. mHandDown is set
	 * while a down, real or inferred, is open.
	 */
	private boolean mScrolling;
	private boolean mHandDown;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Puts the pull-down header on top of root, the scroll view's content.
	 */
	public void addHeadView(Context context, LinearLayout root) {
		mHeader = PullRefreshHeader.scrollViewHeader(LayoutInflater.from(context).inflate(R.layout.scrollview_header, root, false));
		mHeader.setOnRefresh(new Runnable() {
			@Override
			public void run() {
				if (mRefreshListener != null) {
					mRefreshListener.onRefresh();
				}
			}
		});
		// Index 0 puts the header above the children root already has.
		root.addView(mHeader.header, 0);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setOnScrollChangeListener(OnScrollChangeListener listener) {
		mScrollChangeListener = listener;
	}

	public void onRefreshComplete() {
		if (mHeader != null) {
			mHeader.onRefreshComplete();
		}
	}

	public void onThemeChanged() {
		if (mHeader != null) {
			mHeader.onThemeChanged();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mScrollChangeListener != null) {
			// Reporting runs before the header check, so the listener also sees events that the
			// header consumes.
			reportScroll(ev);
		}
		if (mHeader != null && mHeader.onTouch(ev, getScrollY() == 0)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void reportScroll(MotionEvent ev) {
		float x = ev.getX(), y = ev.getY();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mHandDown = true;
			mScrolling = false;
			mScrollChangeListener.onHandDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no down before it, such as a down a child view took, is treated as the
			// down. The last position is set here, so the first delta is 0.
			if (!mHandDown) {
				mHandDown = true;
				mScrolling = false;
				mLastX = x;
				mLastY = y;
				mScrollChangeListener.onHandDown(x, y);
			}
			if (!mScrolling) {
				mScrolling = true;
				mScrollChangeListener.onScrollStart(x, y);
			}
			// The delta is taken from the previous event: a move from y 200 to y 185 gives deltaY
			// -15.
			mScrollChangeListener.onScroll(x - mLastX, y - mLastY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// onScrollEnd comes only after at least one move, so a tap gives just hand-down and
			// hand-up.
			if (mScrolling) {
				mScrollChangeListener.onScrollEnd(x, y);
			}
			mScrollChangeListener.onHandUp(x, y);
			mHandDown = false;
			break;
		}
		// The position is stored after every event, down and up included, so the next move
		// measures from here.
		mLastX = x;
		mLastY = y;
	}
}
