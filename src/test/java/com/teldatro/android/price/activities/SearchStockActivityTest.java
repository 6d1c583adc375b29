package com.teldatro.android.price.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktMyStockChange;
import com.cylelor.xiaofang.data.MktSynCodeTable;
import com.cylelor.xiaofang.notification.Notifications;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.R;
import com.teldatro.android.price.db.StockInfoDao;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.teldatro.android.price.utils.DataParseUtils;
import com.teldatro.android.price.utils.SoftKeyBoardPPW;
import com.teldatro.android.price.utils.ZXGUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J5/J6: code-table sync into the asset database, keyboard search in pages of 10, history, detail, watch-list button. */
@RunWith(RobolectricTestRunner.class)
public class SearchStockActivityTest {

	@Before
	public void setUp() throws Exception {
		QuoteServer.start(18989);
		// the host PriceFragmentActivity registers these before any price screen opens
		NotificationCenter.getInstance().removeAllListener();
		for (int id : new int[] { Notifications.COLOR_CHANGED, Notifications.MKT_SYNC, Notifications.MY_STOCK_CHANGE }) {
			NotificationCenter.getInstance().addNotification(id);
		}
		DataObjectCenter.getInstance().removeAllDataObject();
		DataObjectCenter.getInstance().addDataObject(Notifications.MKT_SYNC, new MktSynCodeTable());
		DataObjectCenter.getInstance().addDataObject(Notifications.MY_STOCK_CHANGE, new MktMyStockChange());
		ZXGUtils.deleteAllData();
		// the phone's id names the anonymous watch list
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		PriceOptionStockFragment.isSynServerAnonyZXG = true; // the tab has loaded the phone's list from the server
	}

	@After
	public void tearDown() {
		QuoteServer.stop();
		PriceOptionStockFragment.isSynServerAnonyZXG = false;
	}

	private static void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}

	private static void type(View key, String text) {
		View board = key.getRootView();
		for (char c : text.toCharArray()) {
			int id = board.getResources().getIdentifier("softboard_" + c, "id", board.getContext().getPackageName());
			board.findViewById(id).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String codes(SearchStockActivity a) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.mDataList.size(); i++) {
			sb.append(i == 0 ? "" : ",").append(a.mDataList.get(i).getCode());
		}
		return sb.toString();
	}

	@Test
	public void syncedTableIsSearchedFromKeyboardAndRowsChangeWatchList() throws Exception {
		StockInfoDao.getInstance(RuntimeEnvironment.getApplication()).clearTableData(); // the sync writes the shipped rows again
		ActivityController<SearchStockActivity> ctl = Robolectric.buildActivity(SearchStockActivity.class).setup();
		final SearchStockActivity a = ctl.get();
		final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		runUntil(() -> today.equals(PreferenceManager.getDefaultSharedPreferences(a).getString("UPDATE_SUCCEED_DATE", "")));
		runUntil(() -> StockInfoDao.getInstance(a).getStockCount() == 18); // the SH/SZ rows, written by a thread

		// number board: "0" matches 17 of the 18 SH/SZ rows; indices first, 10 a page, the footer loads the rest
		type(a.mKeyboard.getNumber().getM0(), "0");
		assertEquals(10, a.mDataList.size());
		assertEquals("000001,399001", codes(a).substring(0, 13));
		ListView list = a.mSearchListview;
		HeaderViewListAdapter ad = (HeaderViewListAdapter) list.getAdapter();
		ad.getView(ad.getCount() - 1, null, list).performClick();
		assertEquals(17, a.mDataList.size());

		// letter board: "pf" finds 浦发银行 by its abbreviation
		a.mKeyboard.getNumber().getmClean().performClick();
		a.mKeyboard.getNumber().getmSwitch().performClick();
		type(a.mKeyboard.getEnglish().getmZ(), "pf");
		assertEquals("pf", a.vSearchEditText.getText().toString());
		assertEquals("600000", codes(a));

		// the add button puts it on the watch list, and the pause sends the list to the server
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.search_add).performClick();
		String user = DataParseUtils.getPhoneUserId(a);
		assertNotNull(new ZXGDBManager(a).query("浦发银行", "SH", "600000", user));
		assertEquals("SH|600000|浦发银行", ZXGUtils.getAnonymityNetData());
		row = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.search_unadd).getVisibility());

		// the row opens the stock detail and goes into the history
		list.performItemClick(row, 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(StockFragmentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("600000", detail.getStringExtra("code"));
		assertEquals("SH", detail.getStringExtra("market"));
		assertEquals("9", detail.getStringExtra("type"));

		ctl.pause();
		runUntil(() -> get("funcNo=802307&hardsn=" + user).contains("SH|600000|"));
		ctl.resume();

		// no match shows the empty state; clearing the text shows the history
		type(a.mKeyboard.getEnglish().getmZ(), "zz");
		assertEquals(0, a.mDataList.size());
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_stock).getVisibility());
		a.findViewById(R.id.iv_search_clear).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("600000", codes(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_clear_history).getVisibility());
		assertEquals("600000", a.dbManager.findSearchHistor(a.mDataList.get(0).getId()).getCode()); // the history row by its id

		// the delete button on the history row takes it off the watch list again
		list.getAdapter().getView(1, null, list).findViewById(R.id.search_unadd).performClick();
		assertEquals(null, new ZXGDBManager(a).query("浦发银行", "SH", "600000", user));
		assertEquals("", ZXGUtils.getAnonymityNetData());
		assertEquals("浦发银行", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name)).getText().toString());

		// a keyboard asked for the letter board opens on it
		SoftKeyBoardPPW letters = new SoftKeyBoardPPW(a, 2, a.findViewById(R.id.search_box));
		letters.show();
		assertTrue(letters.getEnglish().isShow());
	}

	private static String get(String query) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:18989/servlet/json?" + query).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
