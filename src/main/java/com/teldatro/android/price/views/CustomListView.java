/*
 * The pull gesture is delegated to a PullRefreshHeader. Every touch goes to the header first,
 * which is told whether the first row is on screen. The list scrolls by itself only when the
 * header does not consume the event. The header's refresh callback forwards to whatever listener
 * is set when it fires.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ListView;

import com.teldatro.android.price.R;

/**
 * ListView with a pull-down header (row 0, so data rows are read as position - 1): pulled past the
 * header's height and released it calls OnRefreshListener.onRefresh and shows the progress bar
 * until onRefreshComplete.
 */
public class CustomListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private PullRefreshHeader mHeader;
	private OnRefreshListener mRefreshListener;

	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The header is inflated against this list without attaching, so its layout params come
		// from the list. It is then added as a header row.
		mHeader = PullRefreshHeader.scrollViewHeader(LayoutInflater.from(context).inflate(R.layout.scrollview_header, this, false));
		mHeader.setOnRefresh(new Runnable() {
			@Override
			public void run() {
				if (mRefreshListener != null) {
					mRefreshListener.onRefresh();
				}
			}
		});
		// isSelectable is false, so the header row cannot be clicked or selected.
		addHeaderView(mHeader.header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		mHeader.onRefreshComplete();
	}

	public void onThemeChanged() {
		mHeader.onThemeChanged();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A first visible position of 0 means the header row is at the top, the only case in which
		// a pull may start. An event the header consumes skips the list's own scrolling.
		if (mHeader.onTouch(ev, getFirstVisiblePosition() == 0)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
