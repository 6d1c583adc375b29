/*
 * Keeps the outer CustomScrollView of the hosting NDOFragmentActivity from intercepting touches
 * for each gesture that starts on this list, so the list's own scrolling is not taken over. The
 * block starts on press and is lifted on release or cancel.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.teldatro.android.price.activities.NDOFragmentActivity;

/**
 * 功能描述：五档一览<br>
 * 
 */
public class NDOContractListView extends ListView {
	private CustomScrollView mScrollView = null;

	public NDOContractListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The scroll view returned here must not be null, since onInterceptTouchEvent uses it on
		// every press, release and cancel without a check.
		this.mScrollView = ((NDOFragmentActivity) context).getmCsvScroll();
	}

	public NDOContractListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mScrollView = ((NDOFragmentActivity) context).getmCsvScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		// Cancel is handled like release so an aborted gesture does not leave the outer view
		// blocked.
		case MotionEvent.ACTION_CANCEL:
			mScrollView.requestDisallowInterceptTouchEvent(false);
			break;
		}
		return false;
	}
}
