/*
 * Uses the same wiring as CustomListView. Each constructor builds and adds the header, touches go
 * to it first, and the refresh callback forwards to the current listener. There is no theme hook
 * here.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.teldatro.android.price.R;

/**
 * ExpandableListView with the same pull-down header as CustomListView.
 */
public class CustomRefreshExpandableView extends ExpandableListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private PullRefreshHeader mHeader;
	private OnRefreshListener mRefreshListener;

	public CustomRefreshExpandableView(Context context) {
		super(context);
		init(context);
	}

	public CustomRefreshExpandableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomRefreshExpandableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Inflated against this view without attaching, then added in init as a non-selectable
		// header row.
		mHeader = PullRefreshHeader.scrollViewHeader(LayoutInflater.from(context).inflate(R.layout.scrollview_header, this, false));
		mHeader.setOnRefresh(new Runnable() {
			@Override
			public void run() {
				if (mRefreshListener != null) {
					mRefreshListener.onRefresh();
				}
			}
		});
		addHeaderView(mHeader.header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		mHeader.onRefreshComplete();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A pull is only offered while the header row is the first visible one. When the header
		// consumes the event, group expansion and scrolling do not see it.
		if (mHeader.onTouch(ev, getFirstVisiblePosition() == 0)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
