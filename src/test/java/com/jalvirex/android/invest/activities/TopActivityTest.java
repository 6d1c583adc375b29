/*
 * Builds the TopActivity shell and checks its behaviour through the real classes while QuoteServer
 * and AccountServer answer on local ports. Each test builds the activity, then calls run so the
 * main looper catches up with wall-clock time, because server answers and timed steps only land as
 * the looper is idled. Checks read the shell through static handles such as
 * MainActivity.getInstance(), IndexActivity.sActivity and PriceFragmentActivity.getInstance().
 * These statics are the state the tests share with the app, so setUp resets the start flags and
 * tearDown stops the servers.
 */
package com.jalvirex.android.invest.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.cylelor.xiaofang.function.ThemeFunctions;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.android.invest.RoboHost;
import com.jalvirex.android.invest.ShadowEmbeddedActivity;
import com.jalvirex.android.invest.beans.ProductInfo;
import com.jalvirex.android.invest.controllers.MainController;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.standin.account.AccountServer;
import com.jalvirex.standin.push.PushServer;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.activities.NDOFragmentActivity;
import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.teldatro.android.socket.PricePushService;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The shell started as the launcher starts it, with the stand-in servers: its jobs through the real classes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEmbeddedActivity.class)
public class TopActivityTest {

	@Before
	public void setUp() throws Exception {
		// The servers start before the activity is built so that its first requests at start have
		// something to answer them.
		QuoteServer.start(18989);
		AccountServer.start(18282);
		RoboHost.prepare();
		// a phone used before on this device: its activation is asked at start (901931)
		PreferenceUtil.savePreference(RuntimeEnvironment.getApplication(), "phoneNum", "13800138000");
		// Clears the cached query flag and resets the static start flags, so each test begins as a
		// first start even though earlier tests in the same process changed them.
		DataCache.getInstance().getCache().remove("ifQuerySuccess");
		MainController.ifQuerySuccess = false;
		MainActivity.sIsFirst = true;
	}

	@After
	public void tearDown() {
		// Stopping both servers frees their ports for the next test's setUp, which starts them on
		// the same numbers.
		AccountServer.stop();
		QuoteServer.stop();
	}

	@Test
	public void startClosesLaunchDialogOnActivationAndGuidesOncePerVersion() throws Exception {
		// setup() drives the activity through create, start and resume, so the launch dialog is
		// already showing when the loop below looks for it.
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		Dialog launch = null;
		// Several dialogs may be shown; the one whose base context is this activity is the launch
		// dialog, and the last such match wins.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			launch = ((android.content.ContextWrapper) dialog.getContext()).getBaseContext() == top ? dialog : launch;
		}
		assertTrue(launch.isShowing());
		assertNotNull(QuickMenuActivity.getInstance());
		assertEquals("file:///android_asset/www/plat/index.html#!/touch/index.html", web().getUrl());
		// Polls every 100 ms until 2900 ms have passed since TopActivity.sTime, checking each time
		// that the dialog is still up. The extra 1500 ms after the loop gives the activation
		// answer time to arrive and close it.
		while (System.currentTimeMillis() - TopActivity.sTime < 2900) {
			assertTrue("held 3 s", launch.isShowing());
			run(100);
		}
		run(1500);
		assertFalse(launch.isShowing());
		assertEquals("true", DataCache.getInstance().getCache().getStringCacheItem("_isActived"));
		// The first start of a version opens the guide, and that guide stays open.
		Intent guide = Shadows.shadowOf(top).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		assertFalse(Robolectric.buildActivity(GuideActivity.class, guide).setup().get().isFinishing());

		// second start of the same version: the guide closes at once and the shell counts as loaded
		TopActivity again = Robolectric.buildActivity(TopActivity.class).setup().get();
		// The 4000 ms wait lets the second shell finish its own start before its guide intent is
		// read.
		run(4000);
		Intent guide2 = Shadows.shadowOf(again).getNextStartedActivity();
		assertTrue(Robolectric.buildActivity(GuideActivity.class, guide2).setup().get().isFinishing());
		assertTrue(again.isAlreadyLoaded);
	}

	@Test
	public void bottomTabsSendPagesAndPauseOrResumeThePriceTab() throws Exception {
		Robolectric.buildActivity(TopActivity.class).setup();
		run(4000);
		// Each pair is a tab's view id name and the JavaScript call its click must send to the
		// page.
		String[][] tabs = { { "rb_me", "switchPageShell('touch')" }, { "rb_transaction", "switchPageShell('trade')" },
				{ "rb_qyl", "switchPageShell('kinbao')" }, { "rb_jlr", "switchPageShell('pettyLoan')" },
				{ "iv_more", "switchPageShell('more')" } };
		for (String[] tab : tabs) {
			// Clearing the list first means the contains check sees only what this click sent.
			web().sentJavascript.clear();
			tab(tab[0]).performClick();
			run(800);
			assertTrue(tab[0] + " " + web().sentJavascript, web().sentJavascript.contains(tab[1]));
			assertEquals(View.VISIBLE, MainActivity.h5Activity.getVisibility());
			// Every web tab leaves the price fragment paused; only rb_price, checked after the
			// loop, resumes it and hides the web view.
			assertFalse(tab[0], (Boolean) ReflectionHelpers.getField(PriceFragmentActivity.getInstance(), "isResume"));
		}
		tab("rb_price").performClick();
		run(800);
		assertEquals(View.VISIBLE, MainActivity.priceActivity.getVisibility());
		assertEquals(View.GONE, MainActivity.h5Activity.getVisibility());
		assertTrue((Boolean) ReflectionHelpers.getField(PriceFragmentActivity.getInstance(), "isResume"));
	}

	@Test
	public void productGridHoldsSixCellsTopProductFirst() throws Exception {
		Robolectric.buildActivity(TopActivity.class).setup();
		run(2000);
		GridView grid = (GridView) MainActivity.getInstance().findViewById(com.jalvirex.mobile.account_fz.R.id.gv_product_list);
		// Six cells in all. The first is the product with id 1, which is flagged as top, and
		// exactly two cells are blanks marked by id -1.
		assertEquals(6, grid.getAdapter().getCount());
		List<ProductInfo> cells = MainActivity.productInfoList;
		assertEquals(1, cells.get(0).getId());
		assertEquals(1, cells.get(0).getIstop());
		int blank = 0;
		for (ProductInfo cell : cells) {
			blank += cell.getId() == -1 ? 1 : 0;
		}
		assertEquals(2, blank);
	}

	@Test
	public void productGridShowsRealProductsBeforeBlanks() throws Exception {
		Robolectric.buildActivity(TopActivity.class).setup();
		run(2000);
		List<ProductInfo> cells = MainActivity.productInfoList;
		assertEquals(6, cells.size());
		// With six cells and two blanks, the first four indexes must hold real products, so blanks
		// only fill the tail.
		for (int i = 0; i < 4; i++) {
			assertTrue("cell " + i, cells.get(i).getId() != -1);
		}
	}

	@Test
	public void tradeBroadcastsOpenOrderPagesOnTheTradeTab() throws Exception {
		Robolectric.buildActivity(TopActivity.class).setup();
		run(4000);
		Context app = RuntimeEnvironment.getApplication();
		int notExported = 0; // other apps' broadcasts of these actions don't reach the receiver
		// Counts receivers for the trade action registered as not exported; exactly one must
		// exist.
		for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.intentFilter.hasAction("com.jalvirex.android.tradeaction") && w.flags == Context.RECEIVER_NOT_EXPORTED) notExported++;
		}
		assertEquals(1, notExported);
		// The order page's parameter is the broadcast's JSON with "pageRegion":"stock" added, and
		// the trade tab becomes checked.
		app.sendBroadcast(new Intent("com.jalvirex.android.tradeaction")
				.putExtra("param", "{\"pageCode\":\"buy\",\"stockCode\":\"600000\"}"));
		run(1000);
		assertTrue(MainActivity.rbTransaction.isChecked());
		assertTrue(web().sentJavascript.toString(), web().sentJavascript.contains(
				"switchPageShell('trade',{'pageCode':'trade/stock/stock/order','pageParam':{\"pageCode\":\"buy\",\"stockCode\":\"600000\",\"pageRegion\":\"stock\"}})"));
		// The option broadcast's contractCode becomes optionCode in the stockOption order page's
		// parameter.
		app.sendBroadcast(new Intent("com.jalvirex.android.ndoaction")
				.putExtra("param", "{\"pageCode\":\"OrderSend\",\"stockCode\":\"510050\",\"contractCode\":\"10000001\"}"));
		run(1000);
		assertTrue(web().sentJavascript.toString(), web().sentJavascript.contains(
				"switchPageShell('stockOption', {'pageCode': 'stockOption/stockTrade/order/bidOpening', 'pageParam': {'stockCode':\"510050\",'optionCode':\"10000001\"}})"));
	}

	@Test
	public void backTwiceExitsThroughTheUsageRecord() throws Exception {
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		run(4000);
		// The back key is pressed on a shell already marked as loaded.
		top.isAlreadyLoaded = true;
		// The first press only shows the toast and keeps the activity alive.
		top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(top.isFinishing());
		top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// After the second press, the wait lets the usage record reach AccountServer before its
		// last entry is read.
		run(1000);
		List<Map<String, String>> usage = AccountServer.usage();
		assertEquals("901917", usage.get(usage.size() - 1).get("funcNo"));
		assertTrue(top.isFinishing());
	}

	@Test
	public void nightThemeReachesTheTabs() throws Exception {
		Robolectric.buildActivity(TopActivity.class).setup();
		run(4000);
		// Day colours and icon are captured first so the night check can prove they actually
		// changed.
		int dayChecked = MainActivity.sPrice.getCurrentTextColor();
		android.graphics.drawable.Drawable dayIcon = MainActivity.sMe.getCompoundDrawables()[1];
		try {
			ThemeFunctions.getInstance().doSetTheme(ThemeCenter.NIGHT_THEME);
			run(500);
			assertEquals(ThemeCenter.getInstance().getColor(66), MainActivity.sPrice.getCurrentTextColor());
			assertEquals(ThemeCenter.getInstance().getColor(67), MainActivity.sMe.getCurrentTextColor());
			assertTrue(dayChecked != MainActivity.sPrice.getCurrentTextColor());
			assertTrue(dayIcon != MainActivity.sMe.getCompoundDrawables()[1]);
		} finally {
			ThemeCenter.getInstance().setTheme(ThemeCenter.DAY_THEME);
		}
	}

	@Test
	public void pushedQuotesMoveWatchListRowsAgainstYesterdaysCloseWithoutNetworkToast() throws Exception {
		// PushServer is started before the shell so the push service finds it when it is started
		// below.
		PushServer.start(18484);
		try {
			Robolectric.buildActivity(TopActivity.class).setup();
			run(4000);
			PriceOptionStockFragment zxg = (PriceOptionStockFragment) page(0);
			final Map<String, Double> percent = new HashMap<String, Double>();
			// registered after the watch list's receiver, so it reads each row as that receiver left it
			RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					PriceInfo pushed = (PriceInfo) intent.getExtras().get("priceinfo");
					for (PriceInfo row : zxg.getStockListData()) {
						// A pushed quote's code is market plus code, so a row matches when its
						// market and code joined equal it.
						if (pushed != null && pushed.getCode().equals(row.getMarket() + row.getCode())) percent.put(row.getName(), row.getUppercent());
					}
				}
			}, new IntentFilter("SocketMsg"));
			// as a stock's detail screen starts it; the watch list has subscribed its rows
			Robolectric.buildService(PricePushService.class).create().startCommand(0, 1);
			// Waits up to 100 rounds of 100 ms, stopping as soon as both index rows have been
			// read.
			for (int i = 0; i < 100 && percent.size() < 2; i++) run(100);
			// The percent is 100 × (price − yesterday's close) / yesterday's close. For example,
			// 100 × (3068.45 − 3050.12) / 3050.12 ≈ 0.601, and for the second row 100 × 60.16 /
			// 9820.50 ≈ 0.613.
			assertEquals(100 * (3068.45 - 3050.12) / 3050.12, percent.get("上证指数"), 1e-6); // securities.csv
			assertEquals(100 * (9880.66 - 9820.50) / 9820.50, percent.get("深证成指"), 1e-6);
			// A working push path must not show the network-unavailable toast.
			assertFalse(ShadowToast.showedToast("网络连接不可用，请检查您的网络是否正常！"));
		} finally {
			PushServer.stop();
		}
	}

	@Test
	public void optionTabStraightFromWatchListListsOptionsAndOpensOne() throws Exception {
		Robolectric.buildActivity(TopActivity.class).setup();
		run(4000);
		// Clicking the option market label opens pager page 4, whose list is then filled from
		// QuoteServer.
		PriceFragmentActivity.getInstance().findViewById(com.teldatro.android.price.R.id.tv_market_ndo).performClick();
		ListView list = (ListView) page(4).getView().findViewById(com.teldatro.android.price.R.id.ndoCustomListView);
		// Waits until the list holds at least two rows, then 500 ms more so its child views are
		// laid out before row 1 is clicked.
		for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) run(100);
		run(500);
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Intent next;
		// Other activities may have been started first, so started intents are drained until the
		// option screen's intent comes up or none are left.
		do {
			next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (next != null && !NDOFragmentActivity.class.getName().equals(next.getComponent().getClassName()));
		assertEquals("50ETF", next.getStringExtra("name"));
	}

	/**
	 * Returns the fragment at position i of the price screen's pager, taken through the pager's
	 * adapter.
	 */
	private static android.support.v4.app.Fragment page(int i) {
		ViewPager pager = (ViewPager) PriceFragmentActivity.getInstance().findViewById(com.teldatro.android.price.R.id.pagecontent_ll);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
	}

	/**
	 * Resolves the tab's id name at run time in the main activity's package, so callers can pass
	 * plain id names.
	 */
	private static RadioButton tab(String id) {
		Activity main = MainActivity.getInstance();
		return (RadioButton) main.findViewById(main.getResources().getIdentifier(id, "id", main.getPackageName()));
	}

	/**
	 * Reads the private appView field of the page activity. Its sentJavascript list holds the
	 * scripts the page has been sent.
	 */
	private static CordovaWebView web() {
		return ReflectionHelpers.getField(IndexActivity.sActivity, "appView");
	}

	/** Keeps the main looper's clock in step with the wall clock (the shell times its launch dialog by both). */
	private static void run(long ms) throws InterruptedException {
		// Sleeps in 20 ms steps and idles the looper by exactly the wall time that passed. For
		// example, run(100) makes about five steps of about 20 ms, so both clocks advance by about
		// 100 ms.
		long last = System.currentTimeMillis();
		long end = last + ms;
		while (last < end) {
			Thread.sleep(20);
			long now = System.currentTimeMillis();
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		}
	}
}
