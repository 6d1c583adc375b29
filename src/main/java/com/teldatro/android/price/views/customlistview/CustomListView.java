/*
 * Wires a PullRefreshHeader and an inflated footer into a ListView and routes both to one
 * IXListViewListener. Every touch goes first to the header, which takes it while it is being
 * pulled; otherwise the list handles it, and an upward swipe ending with the footer in view starts
 * a load. The owner calls stopRefresh and stopLoadMore when its work ends; until stopLoadMore or
 * setPullLoadEnable, mLoading blocks any further load.
 */
package com.teldatro.android.price.views.customlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.views.PullRefreshHeader;

/**
 * ListView with a pull-down header (refresh) and a footer (load more), both reported to an
 * IXListViewListener. The header works as in views.CustomListView; the footer asks for more when
 * tapped or when the list, scrolled to its end, is pulled up past the footer's height.
 */
public class CustomListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private PullRefreshHeader mHeader;
	private View mFooter;
	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;
	private IXListViewListener mListener;
	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = true;
	private boolean mLoading;
	private float mDownY;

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
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with the list as parent but not attached, so it gets list layout params before
		// addHeaderView adds it.
		mHeader = new PullRefreshHeader(inflater.inflate(R.layout.customlistview_header, this, false),
				R.id.xlistview_header_arrow, R.id.ipowerlistview_header_progressbar,
				R.id.ipowerlistview_header_hint_textview, R.id.xlistview_header_time,
				R.string.ipowerlistview_header_hint_normal, R.string.ipowerlistview_header_hint_ready,
				R.string.ipowerlistview_header_hint_loading);
		// mListener is read when the refresh runs, so a listener set after construction still gets
		// onRefresh.
		mHeader.setOnRefresh(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		});
		// Added as a non-selectable first row, so getFirstVisiblePosition() == 0 means the header
		// row is in view.
		addHeaderView(mHeader.header, null, false);

		mFooter = inflater.inflate(R.layout.customlistview_footer, this, false);
		mFooterContent = mFooter.findViewById(R.id.ipowerlistview_footer_content);
		mFooterProgress = mFooter.findViewById(R.id.ipowerlistview_footer_progressbar);
		mFooterHint = (TextView) mFooter.findViewById(R.id.ipowerlistview_footer_hint_textview);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer is the last row, so getCount() - 1 in onTouchEvent is its position.
		addFooterView(mFooter, null, false);
		showFooter();
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		// While disabled the header is also kept out of onTouchEvent, so no pull can start.
		mHeader.header.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		// Clears a pending load, so toggling also resets a footer left in its loading look.
		mLoading = false;
		showFooter();
	}

	/** Shows the header refreshing and calls onRefresh, as a pull would. */
	public void startRefresh() {
		// The state check keeps onRefresh from running twice while a refresh is still shown.
		if (mPullRefreshEnable && mHeader.getState() != PullRefreshHeader.REFRESHING) {
			mHeader.startRefresh();
		}
	}

	public void stopRefresh() {
		mHeader.onRefreshComplete();
	}

	public void stopLoadMore() {
		mLoading = false;
		showFooter();
	}

	public void onThemeChanged() {
		mHeader.onThemeChanged();
		mFooter.setBackgroundColor(com.cylelor.xiaofang.theme.ThemeCenter.getInstance().getColor(34));
	}

	private void startLoadMore() {
		// A tap or swipe during a load, or with loading disabled, does nothing.
		if (!mPullLoadEnable || mLoading) {
			return;
		}
		mLoading = true;
		showFooter();
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void showFooter() {
		if (mFooterContent != null) {
			mFooterContent.setVisibility(mPullLoadEnable ? VISIBLE : GONE);
		}
		if (mFooterProgress != null) {
			mFooterProgress.setVisibility(mLoading ? VISIBLE : GONE);
		}
		if (mFooterHint != null) {
			mFooterHint.setText(mLoading ? R.string.ipowerlistview_footer_hint_loading : R.string.ipowerlistview_footer_hint_normal);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The header's DOWN branch always returns false, so mDownY below is recorded for every
		// gesture.
		if (mPullRefreshEnable && mHeader.onTouch(ev, getFirstVisiblePosition() == 0)) {
			return true;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Example: a 50 px footer in view, down at y = 600 and up at y = 530 gives 70 > 50 and
			// a load; CANCEL never loads.
			if (getLastVisiblePosition() == getCount() - 1 && mDownY - ev.getY() > mFooter.getHeight()) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
