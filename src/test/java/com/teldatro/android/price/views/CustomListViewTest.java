/*
 * Drives CustomListView's pull-to-refresh with synthetic touches on a laid-out list of three rows.
 * The header's top padding tracks its state: minus its height when folded, zero while refreshing.
 * A pull must pass the header's height to call onRefresh once; later pulls do nothing until
 * onRefreshComplete folds the header and re-arms it.
 */
package com.teldatro.android.price.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomListViewTest {

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Each event is a single touch at x = 100 with no meta state, recycled once dispatched.
		MotionEvent e = MotionEvent.obtain(t, t, action, 100, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void pull(View v, float from, float to) {
		touch(v, MotionEvent.ACTION_DOWN, from);
		// MOVE events every 50 px from from; to itself gets one only if it falls on that 50 px
		// step, before the UP.
		for (float y = from; y <= to; y += 50) {
			touch(v, MotionEvent.ACTION_MOVE, y);
		}
		touch(v, MotionEvent.ACTION_UP, to);
	}

	@Test
	public void pullPastHeaderRefreshesUntilComplete() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomListView list = new CustomListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"600000", "600036", "000001"}));
		final int[] refreshes = {0};
		list.setonRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes[0]++;
			}
		});
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View header = list.getChildAt(0);
		// Minus the header's height while folded.
		int hidden = header.getPaddingTop();
		assertTrue("header starts folded away", hidden < 0);

		// A short pull shows part of the header and folds it back without refreshing.
		pull(list, 10, 10 + (-hidden) * 3 / 2);
		assertEquals(0, refreshes[0]);
		assertEquals(hidden, header.getPaddingTop());

		// Pulled past the header's height: one refresh, the header stays open.
		pull(list, 10, 10 + (-hidden) * 3 + 300);
		assertEquals(1, refreshes[0]);
		assertEquals(0, header.getPaddingTop());

		// While refreshing, another pull asks for nothing more.
		pull(list, 10, 10 + (-hidden) * 3 + 300);
		assertEquals(1, refreshes[0]);

		// Folds the header back to its hidden padding and allows the next pull to refresh.
		list.onRefreshComplete();
		assertEquals(hidden, header.getPaddingTop());
		pull(list, 10, 10 + (-hidden) * 3 + 300);
		assertEquals(2, refreshes[0]);
	}
}
