/*
 * Drives the stock detail activity end to end under Robolectric against locally started quote and
 * push servers. setUp runs the price tab's private setup methods by reflection so notification
 * ids, data objects and the plate pool exist, then registers a receiver that gathers every
 * "SocketMsg" and trade-action broadcast into got. Each test opens the screen through open, which
 * builds the activity with a watch-list row's extras, starts the push service the activity asks
 * for and runs the looper, then clicks views and reads texts, order-book rows and chart state. The
 * servers answer on real sockets, so waiting goes through run, which advances the main looper in
 * step with real sleeps.
 */
package com.teldatro.android.price.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.standin.account.AccountServer;
import com.jalvirex.standin.push.PushServer;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.beans.StkNewsInfo;
import com.teldatro.android.price.db.PlateInfoDao;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.requests.ShiDangMingXiRequest;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.teldatro.android.price.utils.DataParseUtils;
import com.teldatro.android.price.views.KLineChartView_HTF;
import com.teldatro.android.price.views.SingleStockLargeView;
import com.teldatro.android.socket.PricePushService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The stock detail screen opened as a watch-list row opens it, against the quote stand-in (127.0.0.1:18989)
 * and the push stand-in (18484). Screens go to target/detail-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StockDetailScreenTest {

	/**
	 * Broadcasts caught by the receiver from setUp, in arrival order; awaitPush and the buy
	 * hand-off test scan the whole list, so a matching intent that arrived earlier still counts.
	 * JUnit makes a new instance per test, so the list starts empty each time.
	 */
	private final List<Intent> got = new ArrayList<Intent>();

	@Before
	public void setUp() throws Exception {
		QuoteServer.start(18989);
		PushServer.start(18484);
		Context app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4"); // the device id
		// The price tab, which the shell always creates first, registers the notification ids and data
		// objects of the price screens and fills the plate pool.
		NotificationCenter.getInstance().removeAllListener();
		// Both centres are reached through getInstance and outlive a single test, so they are
		// emptied before the tab registers anew.
		DataObjectCenter.getInstance().removeAllDataObject();
		// The flag is static and watchListAddAndRemoveThenBuyHandOff sets it to true, so it is
		// reset here before each test.
		PriceOptionStockFragment.isSynServerAnonyZXG = false;
		// Only built, not set up: no lifecycle method runs, and the three setup steps are invoked
		// directly below.
		PriceFragmentActivity tab = Robolectric.buildActivity(PriceFragmentActivity.class).get();
		// Creates the DAO with the application context before downloadPlateStocks runs.
		PlateInfoDao.getInstance(app);
		// getDeclaredMethod with no parameter types finds only no-argument versions; if a name is
		// missing, setup fails with NoSuchMethodException.
		for (String m : new String[] { "initNotifications", "initDataObjects", "downloadPlateStocks" }) {
			Method method = PriceFragmentActivity.class.getDeclaredMethod(m);
			method.setAccessible(true);
			method.invoke(tab);
		}
		// only the notifications: the tab itself is not on screen here
		java.lang.reflect.Field handler = PriceFragmentActivity.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		// The off-screen tab's handler is taken off COLOR_CHANGED, so the day/night switch in the
		// first test reaches only the detail screen.
		NotificationCenter.getInstance().removeListener(Notifications.COLOR_CHANGED, (android.os.Handler) handler.get(tab));
		// Gives the work started above two seconds of looper and real time before the receiver
		// exists, so nothing it broadcasts lands in got.
		run(2000);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		}, filter("SocketMsg", "com.jalvirex.android.tradeaction"));
	}

	@After
	public void tearDown() {
		// AccountServer is started by one test only, but all three are stopped after every test.
		QuoteServer.stop();
		PushServer.stop();
		AccountServer.stop();
	}

	@Test
	public void shStockShowsQuotePlateChartsAndPushedMinutes() throws Exception {
		// open has already let four seconds pass, so the quote has arrived by the time the header
		// is read.
		StockFragmentActivity a = open("浦发银行", "600000", "SH", "9");
		a.findViewById(R.id.ibtn_open_stock_details).performClick();
		run(500);
		shot(a, "sh");
		assertEquals("浦发银行", text(a, R.id.topbar_title));
		// The subtitle text is the failure message; the pattern takes one of five market states, a
		// space, then a MM-dd date and HH:mm:ss time.
		assertTrue(text(a, R.id.tv_subtitle), text(a, R.id.tv_subtitle).matches("(已休市|未开盘|集合竞价|交易中|午间休市) \\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("7.31", text(a, R.id.tv_now));
		assertEquals("7.35", text(a, R.id.zuigao_value));
		assertEquals("银行", text(a, R.id.tv_plantName));
		// the screen subscribes its own stock: the push answers with its minute line
		awaitPush("SH600000");

		a.findViewById(R.id.rb_pankou).performClick();
		run(1500);
		shot(a, "sh-pankou");
		// rowValue reads the price column of the row named 卖1 from whichever order-book list is
		// shown.
		assertEquals("7.32", rowValue(a, R.id.lv_wudang_sell, "卖1"));
		a.findViewById(R.id.rb_day_k).performClick();
		run(2500);
		shot(a, "sh-dayk");
		KLineChartView_HTF k = shownKLine(a.getWindow().getDecorView());
		assertNotNull(k);
		java.lang.reflect.Field sticks = KLineChartView_HTF.class.getDeclaredField("mKLineSticks");
		sticks.setAccessible(true);
		// mKLineSticks is read by reflection from the chart that is actually on screen, not from a
		// hidden page.
		assertTrue(((List<?>) sticks.get(k)).size() >= 5); // bars.csv and today

		// day/night switch
		int day = ((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.llt_stock_detail_parent).getBackground()).getColor();
		a.findViewById(R.id.iv_changeskin).performClick();
		run(1000);
		shot(a, "sh-night");
		int night = ((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.llt_stock_detail_parent).getBackground()).getColor();
		// The night background must be the theme colour 17 after the switch.
		assertEquals(ThemeCenter.getInstance().getColor(17), night);
		assertTrue(day != night);
		// Clicks again so the theme held by ThemeCenter is back where it was before the test.
		a.findViewById(R.id.iv_changeskin).performClick();
		run(500);
	}

	@Test
	public void hkStockShowsGgtPanelAndTenLevelBook() throws Exception {
		StockFragmentActivity a = open("腾讯控股", "00700", "HK", "-2");
		a.findViewById(R.id.ibtn_open_stock_details).performClick();
		// No run between the two clicks: the order book is opened at once and the single wait
		// below covers both.
		a.findViewById(R.id.rb_pankou).performClick();
		run(2000);
		shot(a, "hk");
		assertEquals("腾讯控股", text(a, R.id.topbar_title));
		assertEquals("372.600", text(a, R.id.tv_now));
		// 港股通 quotes show the best level of the book
		assertEquals("372.800", rowValue(a, R.id.lv_wudang_sell, "卖1"));
		assertEquals("372.600", rowValue(a, R.id.lv_wudang_sell, "买1"));
	}

	@Test
	public void tappingTheOpenedLevelsPanelOfTheMinutePageDoesNotCrash() throws Exception {
		StockFragmentActivity a = open("浦发银行", "600000", "SH", "9");
		View root = a.getWindow().getDecorView();
		// shown keeps only visible views inside the window's width, so among pager pages only the
		// current one counts; get(0) throws if the button is not on screen.
		shown(root, R.id.bt_move_to_wudang, new ArrayList<View>()).get(0).performClick();
		// Exactly one levels panel must be open after the click.
		assertEquals(1, shown(root, R.id.llt_part_wudang, new ArrayList<View>()).size());
		// The test passes if this click throws nothing.
		shown(root, R.id.llt_lv, new ArrayList<View>()).get(0).performClick();
	}

	@Test
	public void newsRowOpensArticle() throws Exception {
		StockFragmentActivity a = open("浦发银行", "600000", "SH", "9");
		ListView news = (ListView) a.findViewById(R.id.news_listview);
		assertEquals(3, news.getAdapter().getCount()); // news.csv, newest first
		// Clicks the first row at position 0 with id 0; the row view is the list's first child,
		// which exists only after layout.
		news.performItemClick(news.getChildAt(0), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("N600000B", ((StkNewsInfo) next.getSerializableExtra("newsInfo")).getGuid());
	}

	@Test
	public void f10GridTitleOpensTheStocksF10Text() throws Exception {
		AccountServer.start(18282); // URL_HTTP_CW: the grid's F10 list
		StockFragmentActivity a = open("平安银行", "000001", "SZ", "2");
		a.findViewById(R.id.rb_f10).performClick();
		GridView grid = (GridView) a.findViewById(R.id.f10_gridview);
		// performItemClick accepts a null view; position 1 is the grid entry that has no text,
		// which only shows a toast.
		grid.performItemClick(null, 1, 1); // 财务分析: no F10 text for it
		assertEquals("暂无数据！", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 0, 0); // 公司简况
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("4", next.getStringExtra("type"));
		NewsContentActivity news = Robolectric.buildActivity(NewsContentActivity.class, next).setup().get();
		// Polls up to 100 times at 100 ms, about ten seconds, until the article body arrives from
		// the account server.
		for (int i = 0; i < 100 && !text(news, R.id.content_tv).startsWith("平安银行股份有限公司"); i++) run(100);
		assertTrue(text(news, R.id.content_tv), text(news, R.id.content_tv).startsWith("平安银行股份有限公司"));
	}

	@Test
	public void watchListAddAndRemoveThenBuyHandOff() throws Exception {
		PriceOptionStockFragment.isSynServerAnonyZXG = true; // the user agreed to keep the list on the server
		StockFragmentActivity a = open("浦发银行", "600000", "SH", "9");
		ZXGDBManager db = new ZXGDBManager(a);
		String user = DataParseUtils.getPhoneUserId(a);

		// The first click adds the stock; the toast, label and database row are all checked before
		// any wait.
		a.findViewById(R.id.ll_add_optional).performClick();
		assertEquals("添加自选成功", ShadowToast.getTextOfLatestToast());
		assertEquals("删除自选", text(a, R.id.tv_add_optional));
		// The row is looked up under the same user id the screen wrote with.
		assertNotNull(db.query("浦发银行", "SH", "600000", user));
		// The server sync answers asynchronously, so its toast replaces the local one only after
		// this wait.
		run(1500);
		assertEquals("自选股网络存储成功", ShadowToast.getTextOfLatestToast()); // 802308 answered

		a.findViewById(R.id.ll_add_optional).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(100);
		assertTrue(ShadowToast.showedToast("删除自选成功"));
		assertEquals("添加自选", text(a, R.id.tv_add_optional));
		assertNull(db.query("浦发银行", "SH", "600000", user));

		a.findViewById(R.id.ll_buy).performClick();
		run(300);
		JSONObject param = null;
		// The last trade-action broadcast wins; if none arrived, param stays null and the next
		// line fails with a NullPointerException.
		for (Intent i : got) if ("com.jalvirex.android.tradeaction".equals(i.getAction())) param = new JSONObject(i.getStringExtra("param"));
		assertEquals("buy", param.getString("pageCode"));
		assertEquals("600000", param.getString("stockCode"));
		// Handing off to trading closes the detail screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void weekBarsOfANewListingParseWithAndWithoutTheLiveQuote() throws Exception {
		// rows as the quote server sends them: date, open, high, close, low, volume, amount
		JSONArray twoWeeks = new JSONArray("[[20250110,720,740,731,710,1000,73000],[20250117,731,745,740,725,1200,88000]]");
		// no live quote cached for the stock yet
		Bundle parsed = DataParseUtils.parseVolcOhlcs(twoWeeks, "week", "SZ", "300999", true);
		// Without a cached live quote, the two weekly rows come back as an OHLC list of one entry.
		assertEquals(1, ((List<?>) parsed.getSerializable("OHLC")).size());

		// a stock listed this week: one bar, and the live quote cached
		PriceInfo now = new PriceInfo();
		now.setOpen(7.31);
		now.setHigh(7.45);
		now.setLow(7.25);
		now.setNow(7.40);
		now.setVolume("1200");
		now.setAmount("88000");
		// The cache key is "StockActivityRequest" + market + ":" + code, here for 300998, the code
		// parsed next.
		DataCache.getInstance().getCache().addCacheItem("StockActivityRequestSZ:300998", now);
		parsed = DataParseUtils.parseVolcOhlcs(new JSONArray("[[20250117,731,745,740,725,1200,88000]]"), "week", "SZ", "300998", true);
		// Only checks that parsing one bar alongside a cached quote yields an OHLC list at all.
		assertNotNull(parsed.getSerializable("OHLC"));
	}

	@Test
	public void tenLevelDetailRequestBuiltWithoutAHandlerRuns() throws Exception {
		Parameter p = new Parameter();
		p.addParameter("stock_code", "00700");
		// The MessageAction gets only a context and no handler.
		new ShiDangMingXiRequest(p).handler(new MessageAction(RuntimeEnvironment.getApplication()));
		// Runs whatever the request posted; the test passes if nothing throws.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private StockFragmentActivity open(String name, String code, String market, String type) throws Exception {
		// the extras PriceOptionStockFragment's row click puts
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockFragmentActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("code", code);
		intent.putExtra("is_suspend", "0");
		intent.putExtra("market", market);
		intent.putExtra("type", type);
		// setup() takes the activity through create, start and resume, which is where it asks for
		// the push service.
		StockFragmentActivity a = Robolectric.buildActivity(StockFragmentActivity.class, intent).setup().get();
		// what Android does with the activity's startService: the push service runs
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PricePushService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(PricePushService.class, service).create().startCommand(0, 1);
		// Four seconds for the first quote, plate and news answers to come back.
		run(4000);
		return a;
	}

	private void awaitPush(String fenshi) throws InterruptedException {
		// Up to 100 rounds of 100 ms, about ten seconds, before failing.
		for (int i = 0; i < 100; i++) {
			for (Intent intent : got) if (fenshi.equals(intent.getStringExtra("fenshi"))) return;
			run(100);
		}
		throw new AssertionError("no push of " + fenshi);
	}

	private static IntentFilter filter(String... actions) {
		IntentFilter f = new IntentFilter();
		for (String s : actions) f.addAction(s);
		return f;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The price column of the shown order-book row named name. */
	private static String rowValue(StockFragmentActivity a, int listId, String name) {
		// Only lists that are shown and inside the window are searched, so the hidden copy of the
		// same id on another page is skipped.
		for (View list : shown(a.getWindow().getDecorView(), listId, new ArrayList<View>())) {
			ListView lv = (ListView) list;
			// A list whose adapter is not set yet is skipped instead of throwing.
			if (lv.getAdapter() == null) continue;
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				// Builds a fresh row from the adapter with no view to reuse, so rows outside the
				// visible area are found too.
				View row = lv.getAdapter().getView(i, null, lv);
				if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString()))
					return ((TextView) row.findViewById(R.id.tv_value1)).getText().toString();
			}
		}
		// With no match the result is null, which fails the calling assertEquals.
		return null;
	}

	private static List<View> shown(View v, int id, List<View> out) {
		// A matching view is added only when on screen, but its children are searched either way.
		if (v.getId() == id && onScreen(v)) out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), id, out);
		return out;
	}

	private static boolean onScreen(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		// At w360dp-h720dp-xhdpi the root is 720 px wide, so a pager page placed at x = 720 or at
		// a negative x is not counted.
		return v.isShown() && at[0] >= 0 && at[0] < v.getRootView().getWidth();
	}

	private static KLineChartView_HTF shownKLine(View v) {
		// Depth-first: returns the first shown chart found in child order.
		if (v instanceof KLineChartView_HTF && onScreen(v)) return (KLineChartView_HTF) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			KLineChartView_HTF k = shownKLine(((ViewGroup) v).getChildAt(i));
			if (k != null) return k;
		}
		return null;
	}

	private static void shot(StockFragmentActivity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		// Uses the decor view's laid-out size; createBitmap throws if either side is zero.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);
		// Surface charts are painted after View.draw so they end up on top of the empty area it
		// left.
		surfaces(v, c);
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/detail-" + name + ".png")) {
			// PNG is lossless, so the quality argument has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The intraday charts draw into a surface, which View.draw leaves empty: draw them into the picture. */
	private static void surfaces(View v, Canvas c) throws Exception {
		// Charts that are hidden or not laid out are skipped, since a zero width would fail
		// createBitmap.
		if (v instanceof SingleStockLargeView && v.isShown() && v.getWidth() > 0) {
			Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			SingleStockLargeView chart = (SingleStockLargeView) v;
			// Points the chart's own canvas field at the new bitmap, so drawData paints there
			// instead of onto a surface.
			chart.canvas = new Canvas(b);
			Method m = SingleStockLargeView.class.getDeclaredMethod("drawData", int.class);
			m.setAccessible(true);
			m.invoke(chart, 0);
			int[] at = new int[2];
			// The chart's position in the window is where its bitmap goes on the screenshot.
			v.getLocationInWindow(at);
			c.drawBitmap(b, at[0], at[1], null);
		}
		// Recursion continues into children even after a chart is drawn.
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i), c);
	}

	/** Runs the main looper, its clock moving with the wall clock, for ms milliseconds. */
	private static void run(long ms) throws InterruptedException {
		// Each step moves the looper clock 50 ms and sleeps 50 ms, so socket threads get real
		// time; run(500) is about ten steps, fewer if idling itself takes time.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}
}
