/*
 * Drives one header view through four states by changing only its top padding: a negative padding
 * equal to the measured height hides it, zero shows it whole. The host feeds every touch to
 * onTouch with whether it is at its top, and skips its own handling while onTouch returns true.
 * startRefresh shows the header and runs the onRefresh callback; nothing in this class leaves
 * REFRESHING except onRefreshComplete, so the host must call it when its work ends. show() brings
 * arrow, spinner and tip text in line with state after each change.
 */
package com.teldatro.android.price.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The pull-down header shared by the pull-to-refresh lists and the scroll view: it follows the
 * finger while the host is at its top, asks to refresh when pulled past its own height and
 * released, and folds away on onRefreshComplete.
 */
public class PullRefreshHeader {

	/**
	 * States in order of a pull; onTouch moves between DONE, PULL_TO_REFRESH and
	 * RELEASE_TO_REFRESH, and only startRefresh sets REFRESHING.
	 */
	public static final int DONE = 0;
	public static final int PULL_TO_REFRESH = 1;
	public static final int RELEASE_TO_REFRESH = 2;
	public static final int REFRESHING = 3;

	/** Finger travel per pixel of header shown. */
	private static final int RATIO = 3;

	public final View header;
	private final View arrow;
	private final View progress;
	private final TextView tips;
	private final TextView lastUpdated;
	private final int textPull, textRelease, textRefreshing;
	private int headerHeight;
	private int state = DONE;
	private boolean recording;
	private float startY;
	private Runnable onRefresh;

	public PullRefreshHeader(View header, int arrowId, int progressId, int tipsId, int lastUpdatedId,
			int textPull, int textRelease, int textRefreshing) {
		this.header = header;
		this.arrow = header.findViewById(arrowId);
		this.progress = header.findViewById(progressId);
		this.tips = (TextView) header.findViewById(tipsId);
		this.lastUpdated = (TextView) header.findViewById(lastUpdatedId);
		this.textPull = textPull;
		this.textRelease = textRelease;
		this.textRefreshing = textRefreshing;
		// The header is not laid out yet, so it is measured with no limits; its natural height
		// becomes both the hidden offset and the pull distance needed to arm a refresh.
		header.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		setTop(-headerHeight);
		show();
	}

	public void setOnRefresh(Runnable onRefresh) {
		this.onRefresh = onRefresh;
	}

	public int getState() {
		return state;
	}

	/**
	 * Feeds a touch of the host. atTop: the host shows its first row (or is scrolled to 0).
	 * Returns true while the header is being pulled, so the host does not scroll as well.
	 */
	public boolean onTouch(MotionEvent ev, boolean atTop) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A gesture is tracked from the start only if the host is already at its top when the
			// finger goes down.
			recording = atTop;
			startY = ev.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			// A gesture that began lower starts tracking once the host reaches its top, with
			// startY reset so the pull is counted from there and the header does not jump.
			if (!recording && atTop) {
				recording = true;
				startY = ev.getY();
			}
			if (!recording || state == REFRESHING) {
				return false;
			}
			// Example with headerHeight 60: a finger 150 px below startY gives pulled 50,
			// PULL_TO_REFRESH and top padding -10; at 180 px pulled is 60, RELEASE_TO_REFRESH and
			// padding 0; further pull makes the padding positive, so the header grows past its
			// height.
			float pulled = (ev.getY() - startY) / RATIO;
			// Moving up or not at all before any pull returns false, so the host scrolls as usual.
			if (pulled <= 0 && state == DONE) {
				return false;
			}
			// Pushing back above startY after a pull sets DONE and hides the header again; the
			// false return then hands the touch back to the host.
			state = pulled >= headerHeight ? RELEASE_TO_REFRESH : pulled > 0 ? PULL_TO_REFRESH : DONE;
			setTop((int) (Math.max(pulled, 0) - headerHeight));
			show();
			return state != DONE;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			recording = false;
			// Releasing while armed starts the refresh; a smaller pull folds the header away with
			// no callback.
			if (state == RELEASE_TO_REFRESH) {
				startRefresh();
				return true;
			}
			if (state == PULL_TO_REFRESH) {
				state = DONE;
				setTop(-headerHeight);
				show();
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Also callable by the host with no touch; the callback runs on the caller's thread after the
	 * header is shown in full.
	 */
	public void startRefresh() {
		state = REFRESHING;
		setTop(0);
		show();
		if (onRefresh != null) {
			onRefresh.run();
		}
	}

	public void onRefreshComplete() {
		state = DONE;
		setTop(-headerHeight);
		if (lastUpdated != null) {
			// The time of completion, in the default locale, is shown as month-day hour:minute.
			lastUpdated.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		}
		show();
	}

	private void setTop(int top) {
		header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
	}

	private void show() {
		if (progress != null) {
			progress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		}
		if (arrow != null) {
			arrow.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
			// The arrow turns 180 degrees only while letting go would refresh.
			arrow.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		}
		if (tips != null) {
			tips.setText(state == REFRESHING ? textRefreshing : state == RELEASE_TO_REFRESH ? textRelease : textPull);
		}
	}

	/** Day/night colours: background 34, text 8 of ThemeCenter. */
	public void onThemeChanged() {
		ThemeCenter theme = ThemeCenter.getInstance();
		header.setBackgroundColor(theme.getColor(34));
		if (tips != null) {
			tips.setTextColor(theme.getColor(8));
		}
		if (lastUpdated != null) {
			lastUpdated.setTextColor(theme.getColor(8));
		}
	}

	/**
	 * Binds the head_* ids and the pull, release and refreshing texts used by the scroll-view
	 * header.
	 */
	static PullRefreshHeader scrollViewHeader(View header) {
		return new PullRefreshHeader(header, R.id.head_arrowImageView, R.id.head_progressBar,
				R.id.head_tipsTextView, R.id.head_lastUpdatedTextView,
				R.string.pull_to_refresh, R.string.release_to_refresh, R.string.refreshing);
	}
}
