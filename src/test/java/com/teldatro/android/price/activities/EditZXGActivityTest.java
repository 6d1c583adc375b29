/*
 * Drives the watch-list edit screen end to end under Robolectric. It seeds four rows into
 * ZXGDBManager for the phone's user id, then opens EditZXGActivity. It drags a row by its handle,
 * toggles select all, deletes one checked row through the confirm dialog and presses finish,
 * reading back the stored order or the adapter after each step. At the end it polls the local
 * QuoteServer on port 18989 until the uploaded list appears. setUp must run first: the screen
 * needs the registered notifications, the MY_STOCK_CHANGE data object, a fixed ANDROID_ID and the
 * static isSynServerAnonyZXG flag, which tearDown resets.
 */
package com.teldatro.android.price.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktMyStockChange;
import com.cylelor.xiaofang.notification.Notifications;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.teldatro.android.price.utils.DataParseUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J11: the watch list sorted by dragging, select all, delete after the confirm dialog, saved and sent to the server on leaving. */
@RunWith(RobolectricTestRunner.class)
public class EditZXGActivityTest {

	@Before
	public void setUp() throws Exception {
		// Starts the local quote server that the screen's upload reaches and that the test later
		// polls over HTTP on the same port; tearDown stops it so the next test can bind the port
		// again.
		QuoteServer.start(18989);
		// the host PriceFragmentActivity registers these before any price screen opens
		NotificationCenter.getInstance().removeAllListener();
		NotificationCenter.getInstance().addNotification(Notifications.COLOR_CHANGED);
		NotificationCenter.getInstance().addNotification(Notifications.MY_STOCK_CHANGE);
		// Clears data objects left by earlier tests before registering a fresh MktMyStockChange,
		// so every run starts from the same singleton state.
		DataObjectCenter.getInstance().removeAllDataObject();
		DataObjectCenter.getInstance().addDataObject(Notifications.MY_STOCK_CHANGE, new MktMyStockChange());
		// Pins ANDROID_ID to a fixed value so the device setting reads the same on each run.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		PriceOptionStockFragment.isSynServerAnonyZXG = true; // the tab has loaded the phone's list from the server
	}

	@After
	public void tearDown() {
		QuoteServer.stop();
		// The flag is static, so it must be reset here or it would carry into later tests in the
		// same JVM.
		PriceOptionStockFragment.isSynServerAnonyZXG = false;
	}

	/**
	 * Joins the stock codes in list order with commas and no trailing separator: codes 600000 then
	 * 000002 give "600000,000002", and an empty list gives an empty string.
	 */
	private static String names(List<PriceInfo> l) {
		StringBuilder sb = new StringBuilder();
		for (PriceInfo p : l) {
			sb.append(sb.length() == 0 ? "" : ",").append(p.getCode());
		}
		return sb.toString();
	}

	/**
	 * Builds one MotionEvent at the current uptime with list-relative coordinates, dispatches it
	 * through the view's full touch path, and recycles it afterwards because obtained events come
	 * from a pool.
	 */
	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void dragSelectDeleteAndLeaveSavesOrderAndSyncs() throws Exception {
		String user = DataParseUtils.getPhoneUserId(RuntimeEnvironment.getApplication());
		ZXGDBManager db = new ZXGDBManager(RuntimeEnvironment.getApplication());
		// Inserted in this order, the last one added (000002) is expected on top, which the check
		// after the activity opens confirms.
		String[][] added = { { "SH", "600000", "浦发银行" }, { "SH", "600519", "贵州茅台" }, { "SH", "601318", "中国平安" }, { "SZ", "000002", "万科A" } };
		for (String[] s : added) { // as the search screen's add button stores them: the latest on top
			PriceInfo p = new PriceInfo();
			p.setMarket(s[0]);
			p.setCode(s[1]);
			p.setName(s[2]);
			p.setType("9");
			p.setUserid(user);
			db.add(p);
		}

		// setup() runs create, start, resume and visible, so the list is laid out; idling the main
		// looper then lets posted work finish.
		ActivityController<EditZXGActivity> ctl = Robolectric.buildActivity(EditZXGActivity.class).setup();
		EditZXGActivity a = ctl.get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = a.getDragSortListView();
		// All four seeded rows must be laid out as children, because the drag below addresses
		// child 3 and child 0 by position.
		assertEquals(4, list.getChildCount());
		assertEquals("000002", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_stock_code)).getText().toString());

		// drag the bottom row (600000) by its handle to the top
		View handle = list.getChildAt(3).findViewById(R.id.iv_drag);
		int[] l = new int[2], h = new int[2];
		list.getLocationInWindow(l);
		handle.getLocationInWindow(h);
		// Converts the handle's window position to list-local coordinates and aims at its centre.
		// For example, a list at y=100 and a handle at y=400 with height 40 give y=320.
		float x = h[0] - l[0] + handle.getWidth() / 2f, y = h[1] - l[1] + handle.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		// Moves to 5 pixels below the top of the first row, so the dragged row lands in slot 0 on
		// release.
		touch(list, MotionEvent.ACTION_MOVE, x, list.getChildAt(0).getTop() + 5);
		touch(list, MotionEvent.ACTION_UP, x, list.getChildAt(0).getTop() + 5);
		shadowOf(Looper.getMainLooper()).idle();
		// The drop is checked in the database, not on screen: 600000 moved from last to first, and
		// the other three shifted down in their old order.
		assertEquals("600000,000002,601318,600519", names(db.findAllDataForSort(0, db.count(), user)));

		// select all checks every row; unchecking clears them and disables delete
		CheckBox all = (CheckBox) a.findViewById(R.id.check_all);
		all.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 4; i++) {
			assertTrue(((CheckBox) list.getChildAt(i).findViewById(R.id.cb_check)).isChecked());
		}
		// A second click unchecks all rows; with nothing checked, the delete icon must not be
		// clickable.
		all.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.findViewById(R.id.delet_imageview).isClickable());

		// check 601318 and delete it after the confirm dialog
		list.getChildAt(2).findViewById(R.id.cb_check).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Delete opens an AlertDialog, which ShadowDialog exposes as the latest dialog; its
		// positive button carries out the removal.
		a.findViewById(R.id.delet_imageview).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Three rows remain in the adapter once 601318 is removed.
		assertEquals(3, list.getAdapter().getCount());

		// leaving saves the order (the watch-list tab reads it sorted) and sends the list to the server
		a.findViewById(R.id.btn_finish_edit).performClick();
		// Runs the rest of the lifecycle after the finish click, so the work done on leaving has
		// happened before the database is read.
		ctl.pause().stop().destroy();
		assertTrue(a.isFinishing());
		assertEquals("600000,000002,600519", names(db.findAllDataForSort(0, db.count(), user)));
		// The expected upload is market|code|name entries joined by commas, in the saved order.
		String want = "SH|600000|浦发银行,SZ|000002|万科A,SH|600519|贵州茅台";
		long end = System.currentTimeMillis() + 20000;
		String got = "";
		// The upload can finish on another thread, so the loop idles the main looper, waits 50 ms
		// and queries funcNo 802307 for this user until the list appears or 20 seconds pass.
		while (!got.contains(want) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			try (InputStream in = new URL("http://127.0.0.1:18989/servlet/json?funcNo=802307&hardsn=" + user).openStream()) {
				got = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		// The response text is the failure message; the list must appear as the exact stockcode
		// value.
		assertTrue(got, got.contains("\"stockcode\":\"" + want + "\""));
	}
}
