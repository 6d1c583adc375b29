/*
 * Robolectric tests that open the plate list, one plate's stock list and the ranking lists, then
 * check their sort order, header sorting, paging, failed paging and the activities their rows
 * start. Before each test, setUp empties the shared NotificationCenter and DataObjectCenter
 * singletons and registers the ids and data objects again; it also starts a local quote server on
 * port 18989, which tearDown stops. The await, reload and loadMore helpers keep running the main
 * looper until an answer has changed the adapter or hidden the footer's progress bar. The ordered
 * and value helpers check each ranking group's order.
 */
package com.teldatro.android.price.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktCashFlow;
import com.cylelor.xiaofang.data.MktPlateSorting;
import com.cylelor.xiaofang.data.MktStockSort;
import com.cylelor.xiaofang.notification.Notifications;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.MoneyFlowDirectionInfo;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.views.customlistview.CustomListView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Plate and ranking lists, opened with the extras the 沪深 page builds, against the quote stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlateListsTest {

	/**
	 * The server has to be listening before a test builds its activity, because each test waits
	 * for rows that come from the server right after setup().
	 */
	@Before
	public void setUp() throws Exception {
		QuoteServer.start(18989);
		// the ids and data objects PriceFragmentActivity.initNotifications/initDataObjects register
		NotificationCenter nc = NotificationCenter.getInstance();
		DataObjectCenter dc = DataObjectCenter.getInstance();
		// Both centers are singletons that outlive a single test, so they are emptied before the
		// ids are registered again.
		nc.removeAllListener();
		dc.removeAllDataObject();
		// Each id is registered as a notification before anything listens to it. COLOR_CHANGED
		// gets no data object below; only the seven market ids get one.
		for (int id : new int[] { Notifications.COLOR_CHANGED, Notifications.MKT_PLATE_SORTING, Notifications.MKT_LED_BY_SHARES, Notifications.MKT_LED_THE_STOCK, Notifications.MKT_TURNOVER_RATE, Notifications.MKT_CASH_INFLOW, Notifications.MKT_CASH_OUTFLOW, Notifications.MKT_PLATE_STOCKS_SORT }) {
			nc.addNotification(id);
		}
		// Each market id gets its own fresh data object: plate sorting for the plate list, stock
		// sort for the three stock rankings and the plate stock list, and cash flow for inflow and
		// outflow.
		dc.addDataObject(Notifications.MKT_PLATE_SORTING, new MktPlateSorting());
		dc.addDataObject(Notifications.MKT_LED_BY_SHARES, new MktStockSort());
		dc.addDataObject(Notifications.MKT_LED_THE_STOCK, new MktStockSort());
		dc.addDataObject(Notifications.MKT_TURNOVER_RATE, new MktStockSort());
		dc.addDataObject(Notifications.MKT_CASH_INFLOW, new MktCashFlow());
		dc.addDataObject(Notifications.MKT_CASH_OUTFLOW, new MktCashFlow());
		dc.addDataObject(Notifications.MKT_PLATE_STOCKS_SORT, new MktStockSort());
	}

	@After
	public void tearDown() {
		// Two tests also stop the server partway through, so this call can run on a server that is
		// already stopped.
		QuoteServer.stop();
	}

	/**
	 * Builds the launch intent that all three activities take: fragment name, group index, group
	 * name and from_plate set to true. Callers add any extra a screen needs, such as bkcode.
	 */
	private static Intent more(Class<?> cls, int group, String name) {
		Intent i = new Intent(Intent.ACTION_VIEW).setClassName("com.jalvirex.mobile.account_fz", cls.getName());
		i.putExtra("fragmentName", "hushenfragment");
		i.putExtra("groupIndex", group);
		i.putExtra("groupName", name);
		i.putExtra("from_plate", true);
		return i;
	}

	/**
	 * Polls for up to 20 s. Between checks it runs all queued main-looper work and sleeps 20 ms,
	 * so answers that arrive in the meantime get handled. If the deadline passes, the final assert
	 * fails the test with "no answer".
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("no answer", done.getAsBoolean());
	}

	/**
	 * The list carries a header or footer, so getAdapter returns a HeaderViewListAdapter. The rows
	 * the activity built are in the adapter it wraps.
	 */
	private static ListAdapter rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** Loads again after an action and waits for the list to be rebuilt. */
	private static void reload(ListAdapter a, Runnable action) throws InterruptedException {
		// The first item is kept by identity. The wait ends only when position 0 holds a different
		// object, so a reload counts even if it returns the same rows, as long as they are new
		// objects. An empty list gives null here, so any non-empty result ends the wait.
		final Object first = a.getCount() > 0 ? a.getItem(0) : null;
		action.run();
		await(() -> a.getCount() > 0 && a.getItem(0) != first);
	}

	/** Taps the list's footer and waits until the page it asked for has come. */
	private static void loadMore(Activity act, ListView lv) throws InterruptedException {
		// The footer sits at the last position of the wrapping adapter, after every data row.
		// Clicking its view asks for the next page.
		HeaderViewListAdapter all = (HeaderViewListAdapter) lv.getAdapter();
		all.getView(all.getCount() - 1, null, lv).performClick();
		View progress = act.findViewById(R.id.ipowerlistview_footer_progressbar);
		// The bar must show right after the click. If no load began, the following wait would pass
		// at once and prove nothing.
		assertEquals("load more not started", View.VISIBLE, progress.getVisibility());
		// The bar hides when the load ends, whether the page came back full, came back empty or
		// got no answer.
		await(() -> progress.getVisibility() != View.VISIBLE);
	}

	@Test
	public void leadPlatesByRisePercentRefreshMoreAndOpenPlate() throws Exception {
		LeadPlateActivity act = Robolectric.buildActivity(LeadPlateActivity.class, more(LeadPlateActivity.class, 1, "领涨板块")).setup().get();
		CustomListView lv = (CustomListView) act.findViewById(R.id.lead_plate_lv);
		ListAdapter a = rows(lv);
		await(() -> a.getCount() > 0);
		int plates = a.getCount(); // all plates of the stand-in: fewer than a page
		assertTrue(plates > 1 && plates < 20);
		// Rows must run from the highest change ratio to the lowest. Equal neighbours pass.
		for (int i = 1; i < a.getCount(); i++) {
			assertTrue(((PlateInfo) a.getItem(i - 1)).getPlateChangeRatio() >= ((PlateInfo) a.getItem(i)).getPlateChangeRatio());
		}
		PlateInfo top = (PlateInfo) a.getItem(0);
		assertEquals("BK0493", top.getPlateCode()); // 新能源 +4.08%, led by 宁德时代
		assertEquals("宁德时代", top.getUpLeaderStockName());

		reload(a, lv::startRefresh); // pull to refresh: page 1 again
		assertEquals(plates, a.getCount());
		loadMore(act, lv); // page 2 is empty: the plates stay, none twice
		assertEquals(plates, a.getCount());

		// Clicking the top plate opens its stock list, passing the plate code as bkcode and group
		// index 7. The next test launches with the same index.
		a.getView(0, null, lv).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(LedPlateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("BK0493", next.getStringExtra("bkcode"));
		assertEquals(7, next.getIntExtra("groupIndex", 0));
	}

	@Test
	public void ledPlateStocksSortedByHeaderAndOpenStock() throws Exception {
		// Besides the shared extras, the plate stock list needs bkcode. The server returns exactly
		// three stocks for this plate.
		Intent in = more(LedPlateActivity.class, 7, "银行");
		in.putExtra("bkcode", "BK0475");
		LedPlateActivity act = Robolectric.buildActivity(LedPlateActivity.class, in).setup().get();
		CustomListView lv = (CustomListView) act.findViewById(R.id.led_plate_lv);
		ListAdapter a = rows(lv);
		await(() -> a.getCount() > 0);
		assertEquals(3, a.getCount());
		View latest = act.findViewById(R.id.led_plate_latest_ll);
		// Each tap on the latest-price header reloads in the other direction, so the same stock
		// moves from the last row to the first.
		reload(a, latest::performClick); // latest, high to low
		assertEquals("601398", ((PriceInfo) a.getItem(2)).getCode());
		assertTrue(((PriceInfo) a.getItem(0)).getNow() >= ((PriceInfo) a.getItem(1)).getNow());
		reload(a, latest::performClick); // second tap: low to high
		assertEquals("601398", ((PriceInfo) a.getItem(0)).getCode());
		assertTrue(((PriceInfo) a.getItem(1)).getNow() <= ((PriceInfo) a.getItem(2)).getNow());

		// After the ascending sort, that stock is the first row, and clicking it passes its code
		// and market to the stock detail.
		a.getView(0, null, lv).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(StockFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("601398", next.getStringExtra("code"));
		assertEquals("SH", next.getStringExtra("market"));
	}

	@Test
	public void rankingsOfTheHuShenGroupsSortByHeaderAndPage() throws Exception {
		// Groups 2 to 6 each open the ranking activity. Groups 2, 4 and 6 start in descending
		// order and groups 3 and 5 in ascending order, by the value that value() picks for the
		// group.
		for (int group = 2; group <= 6; group++) {
			Activity act = Robolectric.buildActivity(PriceExpandableMoreActivity.class, more(PriceExpandableMoreActivity.class, group, "more")).setup().get();
			ListView lv = (ListView) act.findViewById(R.id.expandable_more_lv);
			ListAdapter a = rows(lv);
			await(() -> a.getCount() > 0);
			boolean desc = group == 2 || group == 4 || group == 6;
			assertTrue("group " + group, ordered(a, group, desc));
			reload(a, act.findViewById(R.id.expandable_more_title3_ll)::performClick); // header flips the order
			assertTrue("group " + group, ordered(a, group, !desc));
			assertNull("group " + group, ShadowToast.getTextOfLatestToast());
			// The count before the footer tap must equal the count after, so the next page neither
			// adds rows nor repeats any.
			int n = a.getCount();
			loadMore(act, lv);
			assertEquals(n, a.getCount());
			// Only group 2 also presses the refresh button. The refresh must keep the flipped
			// order rather than go back to the default.
			if (group == 2) {
				reload(a, act.findViewById(R.id.expandable_more_refresh)::performClick);
				assertTrue(ordered(a, group, !desc));
			}
			// Each pass of the loop builds a fresh activity and finishes it with the back button.
			act.findViewById(R.id.expandable_more_goback).performClick();
			assertTrue(act.isFinishing());
		}
	}

	@Test
	public void moneyInflowShownInHundredMillions() throws Exception {
		// Group 4 is the inflow ranking. Its first row has the largest inflow, and column col3
		// shows the net flow in units of 亿 (hundred millions).
		Activity act = Robolectric.buildActivity(PriceExpandableMoreActivity.class, more(PriceExpandableMoreActivity.class, 4, "资金流入")).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.expandable_more_lv);
		ListAdapter a = rows(lv);
		await(() -> a.getCount() > 0);
		assertEquals("宁德时代", ((MoneyFlowDirectionInfo) a.getItem(0)).getStockname()); // the largest inflow first
		assertEquals("17.68亿", ((TextView) a.getView(0, null, lv).findViewById(R.id.col3)).getText().toString());
	}

	@Test
	public void leadPlatesLoadMoreThatFailsRepeatsNoPlate() throws Exception {
		LeadPlateActivity act = Robolectric.buildActivity(LeadPlateActivity.class, more(LeadPlateActivity.class, 1, "领涨板块")).setup().get();
		CustomListView lv = (CustomListView) act.findViewById(R.id.lead_plate_lv);
		ListAdapter a = rows(lv);
		await(() -> a.getCount() > 0);
		int plates = a.getCount();
		// With the server stopped, the footer tap still starts a load. The progress bar must still
		// hide, and the plate count must not change.
		QuoteServer.stop(); // the next page gets no answer
		loadMore(act, lv);
		assertEquals(plates, a.getCount());
	}

	@Test
	public void rankingLoadMoreThatFailsRepeatsNoRow() throws Exception {
		Activity act = Robolectric.buildActivity(PriceExpandableMoreActivity.class, more(PriceExpandableMoreActivity.class, 2, "领涨股")).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.expandable_more_lv);
		ListAdapter a = rows(lv);
		await(() -> a.getCount() > 0);
		int n = a.getCount();
		QuoteServer.stop(); // the next page gets no answer
		loadMore(act, lv);
		assertEquals(n, a.getCount());
	}

	/** Rise % (groups 2, 3), net flow (4 inflows only, 5 outflows only) or turnover (6), in the order asked. */
	private static boolean ordered(ListAdapter a, int group, boolean desc) {
		// `&&` binds tighter than `||`, so the first test reads "group 4 and x <= 0, or group 5
		// and x >= 0". Each value is checked for sign before it is compared with its neighbour.
		// Ties pass in both directions. With desc true, 5, 3, 3 passes, but 3, 5 fails at i = 1
		// because 3 < 5.
		for (int i = 0; i < a.getCount(); i++) {
			double x = value(a.getItem(i), group);
			if (group == 4 && x <= 0 || group == 5 && x >= 0) return false;
			if (i > 0 && (desc ? value(a.getItem(i - 1), group) < x : value(a.getItem(i - 1), group) > x)) return false;
		}
		return true;
	}

	/**
	 * Inflow and outflow rows are MoneyFlowDirectionInfo and every other group uses PriceInfo. A
	 * row of the wrong type for its group throws ClassCastException.
	 */
	private static double value(Object o, int group) {
		if (group == 4 || group == 5) return ((MoneyFlowDirectionInfo) o).getNet_money_flow();
		return group == 6 ? ((PriceInfo) o).getHsl() : ((PriceInfo) o).getUppercent();
	}
}
