/*
 * Opens NDOFragmentActivity under Robolectric with the extras its callers use, either for an
 * underlying or, with isContract set, for a single contract. It then checks what the screen shows
 * once the local QuoteServer on port 18989 answers. Each test opens screens through open(), which
 * records the controllers so tearDown can pause, stop and destroy every one before the server
 * stops. Answers arrive asynchronously, so await() alternates idling the main looper with short
 * sleeps until a condition holds, and fails after 20 seconds. setUp calls PriceFragmentActivity's
 * private init methods through reflection to register the notification ids and data objects the
 * screen uses, and it pins ANDROID_ID.
 */
package com.teldatro.android.price.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktStockDetails;
import com.cylelor.xiaofang.notification.Notifications;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.MinXiInfo;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.beans.SingleWuDangInfo;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.utils.DataParseUtils;
import com.teldatro.android.price.views.ContractSingleStockView;
import com.teldatro.android.price.views.FiveDaySingleStockView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The option screens against the quote stand-in (/option/json), opened with the extras their callers put. */
@RunWith(RobolectricTestRunner.class)
public class NDOFragmentActivityTest {

	/**
	 * Holds every controller opened in a test, including the two contract screens opened in one
	 * loop, so tearDown can close them all.
	 */
	private final List<ActivityController<NDOFragmentActivity>> opened = new ArrayList<ActivityController<NDOFragmentActivity>>();

	@Before
	public void setUp() throws Exception {
		QuoteServer.start(18989);
		// the price tab registers the notification ids and data objects before anything opens this screen
		NotificationCenter.getInstance().removeAllListener();
		DataObjectCenter.getInstance().removeAllDataObject();
		// Built with get() only, so no lifecycle runs; the instance only serves as the receiver
		// for the two private init methods.
		PriceFragmentActivity tab = Robolectric.buildActivity(PriceFragmentActivity.class).get();
		for (String m : new String[] { "initNotifications", "initDataObjects" }) {
			// Looks each method up by name and makes it accessible because it is private; renaming
			// either method makes this throw NoSuchMethodException.
			Method init = PriceFragmentActivity.class.getDeclaredMethod(m);
			init.setAccessible(true);
			init.invoke(tab);
		}
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
	}

	@After
	public void tearDown() {
		// Takes each opened screen through the rest of its lifecycle before the server is stopped.
		for (ActivityController<NDOFragmentActivity> c : opened) c.pause().stop().destroy();
		QuoteServer.stop();
	}

	/** As PriceNDOFragment's row puts them (an underlying of the 期权 page). */
	private static Intent underlying() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NDOFragmentActivity.class);
		i.putExtra("name", "50ETF");
		i.putExtra("code", "510050");
		i.putExtra("market", "SH");
		i.putExtra("type", "60");
		return i;
	}

	private NDOFragmentActivity open(Intent intent) {
		// setup() brings the screen to resumed. The controller is stored before returning, so it
		// is torn down even if a later assertion in the test fails.
		ActivityController<NDOFragmentActivity> c = Robolectric.buildActivity(NDOFragmentActivity.class, intent).setup();
		opened.add(c);
		return c.get();
	}

	/**
	 * Polls done, idling the main looper and sleeping 20 ms between checks. Once 20 seconds pass
	 * without done holding, the assertion inside the loop fails with "no " plus the label.
	 */
	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("no " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Reads the text of the view with this id under root; the cast throws if that view is not a
	 * TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the contract code from the adapter's item at that row, not from the row view, so it
	 * does not depend on which rows are laid out.
	 */
	private static String contractAt(ListView list, int row) {
		return ((NDOInfo) list.getAdapter().getItem(row)).getContractCode();
	}

	@Test
	public void underlyingShowsItsQuoteAndContractsAndARowOpensTheContract() throws Exception {
		NDOFragmentActivity a = open(underlying());
		View root = a.getWindow().getDecorView();
		ListView list = (ListView) root.findViewById(R.id.ndo_contract_listview);
		// Waits on the shown price rather than a fixed delay, because the quote comes back
		// asynchronously.
		await("quote", () -> "2.633".equals(text(root, R.id.tv_now)));
		assertEquals("+0.80%", text(root, R.id.tv_uppercent));
		await("call list", () -> list.getAdapter().getCount() > 0);
		assertEquals("20250326(5天)", text(root, R.id.tv_select_hint_text)); // nearest expiry of 60009
		assertEquals("10000001", contractAt(list, 0)); // the March 2.500 call
		// For an underlying, the add-to-watch-list control is shown and the order control is
		// hidden; the contract test further down expects the order control to be visible.
		assertEquals(View.VISIBLE, root.findViewById(R.id.ll_add_optional).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.ll_ordersend).getVisibility());

		// Switching to puts reloads the list; the wait also requires the first row to be the put,
		// so a stale call list cannot satisfy it.
		root.findViewById(R.id.rb_putoption).performClick();
		await("put list", () -> list.getAdapter().getCount() > 0 && "10000002".equals(contractAt(list, 0)));

		// A row click starts another NDOFragmentActivity for that contract, carrying isContract,
		// the contract code and the underlying's code.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NDOFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isContract", false));
		assertEquals("10000002", next.getStringExtra("contractCode"));
		assertEquals("510050", next.getStringExtra("code"));
	}

	@Test
	public void contractShowsQuoteIntradayDepthTicksFiveDayAndKLines() throws Exception {
		Intent i = underlying();
		i.putExtra("isContract", true); // as StockNDOContractController puts them
		i.putExtra("contractCode", "10000001");
		i.putExtra("contractName", "510050C2503M02500");
		View root = open(i).getWindow().getDecorView();
		await("contract quote", () -> "0.170".equals(text(root, R.id.tv_now)));
		assertEquals("0.152", text(root, R.id.zuoshou_value));
		assertEquals("0.133", text(root, R.id.jiesuan_value)); // the settlement price below one
		assertEquals("20250326", text(root, R.id.daoqi_value));

		// The intraday view gets its PriceInfo once data arrives, and its previous close must be
		// the contract's rather than the underlying's.
		ContractSingleStockView intraday = (ContractSingleStockView) root.findViewById(R.id.ssv_single_stock_view);
		await("intraday", () -> intraday.getPriceInfo() != null);
		assertEquals(0.152, intraday.getPriceInfo().getYesterday(), 1e-9); // the contract's own previous close
		ListView depth = (ListView) root.findViewById(R.id.lv_wudang_sell);
		// Waits until the depth list holds its ten rows.
		await("five levels", () -> depth.getAdapter() != null && depth.getAdapter().getCount() == 10);
		assertEquals(View.VISIBLE, root.findViewById(R.id.llt_part_wudang).getVisibility());
		// The ticks are cached under contractDetailData| plus the contract code. The tab switch
		// below only changes what the next redraw shows, so the wait after it checks the adapter
		// again.
		await("ticks", () -> DataCache.getInstance().getCache().getCacheItem("contractDetailData|10000001") != null);
		root.findViewById(R.id.rb_cj).performClick(); // 明细: the ticks, from the next redraw on
		await("tick rows", () -> depth.getAdapter().getCount() > 0 && depth.getAdapter().getItem(0) instanceof MinXiInfo);

		root.findViewById(R.id.rb_five_day).performClick();
		FiveDaySingleStockView fiveDay = (FiveDaySingleStockView) root.findViewById(R.id.fiveday_single_stock_view);
		await("five days", () -> fiveDay.getMinuteInfoList() != null);
		// An identity check: the five-day view must hold the very list cached under the
		// underlying's market and code, which shows the data was fetched for 510050 and not for
		// the contract.
		assertTrue("the underlying's five days, as the fragment asks",
				DataCache.getInstance().getCache().getCacheItem("STOCK_FIVEDAY_INFO_LISTSH:510050") == fiveDay.getMinuteInfoList());
		root.findViewById(R.id.rb_day_k).performClick();
		await("day K", () -> DataCache.getInstance().getCache().getCacheItem("STOCK_KLINE_DAY510050|day") != null);
		// Removing FIVE_DAY_PARAMETER before switching back reveals whether a new request is made:
		// the key stays absent only when the five-day data is shown from the cache.
		DataCache.getInstance().getCache().remove("FIVE_DAY_PARAMETER");
		root.findViewById(R.id.rb_five_day).performClick(); // shown again from the cache, not asked for again
		assertEquals(null, DataCache.getInstance().getCache().getCacheItem("FIVE_DAY_PARAMETER"));
	}

	@Test
	public void tappingTheDepthListSwitchesBetweenLevelsAndTicks() throws Exception {
		Intent i = underlying();
		i.putExtra("isContract", true);
		i.putExtra("contractCode", "10000001");
		i.putExtra("contractName", "510050C2503M02500");
		View root = open(i).getWindow().getDecorView();
		ListView depth = (ListView) root.findViewById(R.id.lv_wudang_sell);
		await("five levels", () -> depth.getAdapter() != null && depth.getAdapter().getCount() == 10);
		await("ticks", () -> DataCache.getInstance().getCache().getCacheItem("contractDetailData|10000001") != null);
		// Keeps the first adapter so the next wait can detect a redraw, which installs a different
		// adapter.
		Object levels = depth.getAdapter();
		await("a redraw with the ticks", () -> depth.getAdapter() != levels);
		View area = root.findViewById(R.id.llt_lv);
		// Each tap on the list area flips the content, first from levels to ticks and then back to
		// levels.
		area.performClick();
		assertTrue(depth.getAdapter().getItem(0) instanceof MinXiInfo);
		area.performClick();
		assertTrue(depth.getAdapter().getItem(0) instanceof SingleWuDangInfo);
		root.findViewById(R.id.rb_cj).performClick(); // 明细 chosen, then the list tapped
		area.performClick();
		// With the tick tab chosen, the tap still leads to levels being shown.
		assertTrue(depth.getAdapter().getItem(0) instanceof SingleWuDangInfo);
	}

	@Test
	public void orderAndLiquidationHandOverAndTheUnderlyingGoesOnAndOffTheWatchList() throws Exception {
		final List<JSONObject> sent = new ArrayList<JSONObject>();
		// Collects the JSON in the param extra of each ndoaction broadcast; a param that is not
		// JSON makes the receiver throw AssertionError.
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					sent.add(new JSONObject(intent.getStringExtra("param")));
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		}, new IntentFilter("com.jalvirex.android.ndoaction"));
		Intent i = underlying();
		i.putExtra("isContract", true);
		i.putExtra("contractCode", "10000002");
		i.putExtra("contractName", "510050P2503M02500");
		// Opens a fresh contract screen for each of the two buttons, because each click finishes
		// the screen it was made on.
		for (int id : new int[] { R.id.ll_ordersend, R.id.ll_liquidation }) {
			NDOFragmentActivity contract = open(i);
			assertEquals(View.VISIBLE, contract.findViewById(id).getVisibility());
			contract.findViewById(id).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(contract.isFinishing());
		}
		// One broadcast is sent per button, in click order; pageCode names the target page, and
		// the liquidation one carries both the contract code and the underlying code.
		assertEquals(2, sent.size());
		assertEquals("OrderSend", sent.get(0).getString("pageCode"));
		assertEquals("Liquidation", sent.get(1).getString("pageCode"));
		assertEquals("10000002", sent.get(1).getString("contractCode"));
		assertEquals("510050", sent.get(1).getString("stockCode"));

		NDOFragmentActivity a = open(underlying());
		// Uses the same phone user id the screen stores rows under, so the query sees the row the
		// screen writes.
		ZXGDBManager db = new ZXGDBManager(a);
		String user = DataParseUtils.getPhoneUserId(a);
		// The first click writes the row at once with no dialog; the second asks for confirmation
		// and deletes only after the positive button.
		a.findViewById(R.id.ll_add_optional).performClick();
		assertNotNull(db.query("50ETF", "SH", "510050", user));
		assertEquals("删除自选", ((TextView) a.findViewById(R.id.tv_add_optional)).getText().toString());
		a.findViewById(R.id.ll_add_optional).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After confirmation the row is gone, and the label is back to the text it started with.
		assertEquals(null, db.query("50ETF", "SH", "510050", user));
		assertEquals("添加自选", ((TextView) a.findViewById(R.id.tv_add_optional)).getText().toString());
	}

	@Test
	public void innerAndOuterVolumeBelowTenThousandShowNoUnit() throws Exception {
		NDOFragmentActivity a = open(underlying());
		View root = a.getWindow().getDecorView();
		await("quote", () -> "2.633".equals(text(root, R.id.tv_now)));
		// Holds the units shown for the first, large volumes; they are captured once, while
		// units[0] is still null.
		String[] units = new String[2];
		// The same quote is pushed twice, differing only in the inner and outer volumes: first
		// 250000 and 300000, then 5000 and 6000.
		for (String volumes : new String[] { "250000,300000", "5000,6000" }) {
			MktStockDetails details = new MktStockDetails();
			details.Parse("{errorInfo:'',errorNo:0,results:[['50ETF','SH','510050',2.633,0.021,0.008,2.612,2.612,1000000,0.01,2.64,2.61,550000,"
					+ volumes + ",0,0,0,0.01,'60',0,0,0,0,'0']]}");
			// Updates the stored details before pushing MKT_STOCK_DETAILS, then idles the looper
			// so the screen handles the notification before the text is read.
			DataObjectCenter.getInstance().updateDataObject(Notifications.MKT_STOCK_DETAILS, details);
			NotificationCenter.getInstance().pushNotification(Notifications.MKT_STOCK_DETAILS, 0, 0);
			shadowOf(Looper.getMainLooper()).idle();
			if (units[0] == null) {
				units[0] = text(root, R.id.neipan_unit);
				units[1] = text(root, R.id.waipan_unit);
			}
		}
		// Both large volumes carried the same unit, while the small ones show bare numbers with
		// empty unit fields.
		assertEquals("万万", units[0] + units[1]);
		assertEquals("5000", text(root, R.id.neipan_value));
		assertEquals("", text(root, R.id.neipan_unit));
		assertEquals("6000", text(root, R.id.waipan_value));
		assertEquals("", text(root, R.id.waipan_unit));
	}
}
