/*
 * Robolectric tests that build the price tab activity with native graphics on a 480x800 dp screen.
 * They check its five pages, the plate-ranking timer, the day/night switch, the plate pool, the
 * watch-list broadcasts, row clicks, pushed prices and several fragment handlers. A quote server
 * on port 18989 and an account server on 18282 are started once for the whole class. Each test
 * gets a fresh activity after the device id is set and message 10005 is sent. The run and await
 * helpers advance the main looper in 20 ms steps against real time. The page, texts and png
 * helpers read pager fragments, collect shown text and save screenshots under target.
 */
package com.teldatro.android.price.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktBondList;
import com.cylelor.xiaofang.data.MktCashFlow;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.standin.account.AccountServer;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.PlateInfoDao;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.fragments.PriceBondFragment;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.teldatro.android.price.utils.PreferenceUtil;
import com.teldatro.android.price.views.PriceFragmentViewPager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The price tab (PriceFragmentActivity) started alone, against the quote and account stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PriceTabTest {

	/**
	 * Header tab ids in page order: tapping entry i must make pager item i current, which the
	 * first test asserts.
	 */
	private static final int[] TABS = { R.id.tv_market_option, R.id.tv_market_hushen, R.id.tv_market_newstock,
			R.id.tv_market_ggt, R.id.tv_market_ndo };

	/**
	 * Rebuilt in start() before each test.
	 */
	private PriceFragmentActivity a;

	/**
	 * Started once for the class rather than per test, so every activity in every test talks to
	 * the same running servers.
	 */
	@BeforeClass
	public static void startServers() throws Exception {
		QuoteServer.start(18989);
		AccountServer.start(18282);
	}

	@AfterClass
	public static void stopServers() {
		QuoteServer.stop();
		AccountServer.stop();
	}

	@Before
	public void start() {
		// the device id the watch list is kept under
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// setup() takes the activity through create, start and resume before the tab message below
		// is sent.
		a = Robolectric.buildActivity(PriceFragmentActivity.class).setup().get();
		// as the shell does when the tab is shown
		a.onMessage(new AppMsg("price", "", "10005", null));
	}

	/**
	 * idleFor moves the looper clock 20 ms per step, so delayed posts such as a page timer come
	 * due. The real sleep in between lets server answers arrive. Each step takes at least 20 ms of
	 * real time, so run(9000) moves the looper clock by at most 9 s.
	 */
	private static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/**
	 * Checks the condition after each 100 ms run, for up to 20 s of real time, and fails with the
	 * given message if it is still false.
	 */
	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			run(100);
		}
		assertTrue(what, done.getAsBoolean());
	}

	/**
	 * Reads the view of the fragment that the pager's adapter returns for position i.
	 * Fragment.getView gives null until that fragment has created its views.
	 */
	private View page(int i) {
		PriceFragmentViewPager pager = (PriceFragmentViewPager) a.findViewById(R.id.pagecontent_ll);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
	}

	/**
	 * Walks the tree depth first and joins the text of every shown TextView with " | ". isShown
	 * also looks at ancestors, so children of a hidden group are visited but add nothing.
	 */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/**
	 * Draws the decor view into an ARGB bitmap of its laid-out size and writes it as a PNG. The
	 * target directory is created first, because FileOutputStream does not create missing
	 * directories.
	 */
	private void png(String name) throws Exception {
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void headerTabsOpenFivePagesWithStandInRows() throws Exception {
		String[] rows = { "6.91", "创业板指", "麦迪科技", "腾讯控股", "50ETF" };
		for (int i = 0; i < 5; i++) {
			final int p = i;
			a.findViewById(TABS[i]).performClick();
			// Waits for the page's known text, then keeps the looper running 500 ms more before
			// checking the pager position and saving the screenshot.
			await("page " + i + " rows", () -> texts(page(p)).contains(rows[p]));
			run(500);
			assertEquals(i, ((PriceFragmentViewPager) a.findViewById(R.id.pagecontent_ll)).getCurrentItem());
			png("price-tab-" + i);
			System.out.println("page " + i + ": " + texts(page(i)));
		}
	}

	@Test
	public void pageTimerFollowsVisibilityAndAppMsg() throws Exception {
		// A one-element array, so the anonymous handler can change a count that the test reads and
		// resets.
		final int[] plates = { 0 };
		// counts the plate-ranking answers, which only the 沪深 page asks for on its timer
		NotificationCenter.getInstance().addListener(Notifications.MKT_PLATE_SORTING, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				plates[0]++;
			}
		});
		a.findViewById(R.id.tv_market_hushen).performClick();
		await("沪深 refreshes while shown", () -> plates[0] > 0);
		// After 10004, the first second lets any answer already on its way be counted. The count
		// is then reset, and 9 more seconds must pass with no plate-ranking answer.
		a.onMessage(new AppMsg("price", "", "10004", null));
		run(1000);
		plates[0] = 0;
		run(9000);
		assertEquals("no refresh after 10004", 0, plates[0]);
		a.onMessage(new AppMsg("price", "", "10005", null));
		await("10005 resumes it", () -> plates[0] > 0);
		// Leaving for another tab hides the page, and the same one-second grace plus 9-second
		// silent window applies.
		a.findViewById(R.id.tv_market_newstock).performClick();
		run(1000);
		plates[0] = 0;
		run(9000);
		assertEquals("no refresh once hidden", 0, plates[0]);
	}

	@Test
	public void dayNightSwitchRecoloursTabAndOpenPage() throws Exception {
		ThemeCenter theme = ThemeCenter.getInstance();
		// Colour index 4 is read before the switch so it can be compared after.
		int day = theme.getColor(4);
		ImageView skin = (ImageView) a.findViewById(R.id.iv_changeskin);
		assertEquals(R.drawable.btn_night, shadowOf(skin.getDrawable()).getCreatedFromResId()); // the theme it switches to
		skin.performClick();
		run(500);
		// The finally block taps the button again, so ThemeCenter, a singleton, is back in its
		// starting theme for later tests even when an assert fails.
		try {
			assertEquals(R.drawable.btn_day, shadowOf(skin.getDrawable()).getCreatedFromResId());
			View root = a.getWindow().getDecorView();
			Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(b));
			// The pixel 20 px above the bottom centre must match the colour the active theme gives
			// for index 34.
			assertEquals(theme.getColor(34), b.getPixel(b.getWidth() / 2, b.getHeight() - 20)); // below the watch-list rows
			assertEquals(1, theme.getTheme());
			assertNotEquals(day, theme.getColor(4));
			assertEquals(theme.getColor(0), ((TextView) a.findViewById(R.id.tv_market_option)).getCurrentTextColor());
			assertEquals(theme.getColor(4), ((TextView) page(0).findViewById(R.id.tv_title_name_code)).getCurrentTextColor());
			png("price-night");
		} finally {
			a.findViewById(R.id.iv_changeskin).performClick();
			run(500);
		}
	}

	@Test
	public void platePoolLoadedAtStart() throws Exception {
		// The plate rows are stored after the activity starts. Once any row is present, the update
		// time must also have been saved as a non-empty preference.
		await("plates stored", () -> PlateInfoDao.getInstance(a).queryAllPlates().size() > 0);
		assertTrue(PreferenceUtil.readPreference(a, "updatePlateTime").length() > 0);
	}

	@Test
	public void watchListCommittedAndLoadedThroughTheReceiver() throws Exception {
		// The commit broadcast gets 2 s of looper time. The local rows under the device id set in
		// start() are then deleted, and the load broadcast must bring all three back.
		ZXGDBManager db = new ZXGDBManager(a);
		await("first run seeds the list", () -> db.count() == 3);
		LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("broadcast_commitserver"));
		run(2000);
		db.deleteByUserId("a1b2c3d4");
		assertEquals(0, db.count());
		LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("broadcast_loadserver"));
		await("server list loaded back", () -> db.count() == 3);
	}

	@Test
	public void rowOpensStockDetailWithItsExtras() throws Exception {
		ListView list = (ListView) page(0).findViewById(R.id.option_CustomListView);
		await("rows", () -> texts(list).contains("3068.45"));
		// Children are only the rows on screen, so the adapter position is the first visible
		// position plus the child index.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains("上证指数")) {
				int pos = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
			}
		}
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(StockFragmentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("上证指数", detail.getStringExtra("name"));
		assertEquals("000001", detail.getStringExtra("code"));
		assertEquals("SH", detail.getStringExtra("market"));
		// The type extra is compared as the string "7", not read as an int.
		assertEquals("7", detail.getStringExtra("type"));
	}

	@Test
	public void pushedPriceShowsInItsRow() throws Exception {
		ListView list = (ListView) page(0).findViewById(R.id.option_CustomListView);
		await("rows", () -> texts(list).contains("3068.45") && texts(list).contains("方正证券"));
		PriceInfo p = new PriceInfo();
		p.setCode("SH601901"); // 方正证券, the first row
		p.setNow(7.05);
		p.setYesterday(6.8);
		// The price goes out as an ordinary broadcast named SocketMsg, with the PriceInfo as an
		// extra. The row must show the new price within 300 ms of looper time.
		a.sendBroadcast(new Intent("SocketMsg").putExtra("priceinfo", p));
		run(300);
		assertTrue(texts(list), texts(list).contains("7.05"));
	}

	@Test
	public void sortingAWatchListOfOneSuspendedStockEnds() throws Exception {
		PriceOptionStockFragment f = (PriceOptionStockFragment) ((FragmentPagerAdapter) ((PriceFragmentViewPager) a
				.findViewById(R.id.pagecontent_ll)).getAdapter()).getItem(0);
		// sortBySuSpend is private, so it is called by reflection on the fragment at page 0.
		Method sort = PriceOptionStockFragment.class.getDeclaredMethod("sortBySuSpend", List.class);
		sort.setAccessible(true);
		List<PriceInfo> stocks = new ArrayList<PriceInfo>();
		PriceInfo suspended = new PriceInfo();
		suspended.setmIsSuSpend("1");
		stocks.add(suspended);
		// The sort runs on a daemon thread that is joined for at most 5 s. If it never ends, the
		// test fails instead of hanging, and the daemon flag lets the JVM exit past the stuck
		// thread.
		Thread t = new Thread(() -> {
			try {
				sort.invoke(f, stocks);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		t.setDaemon(true);
		t.start();
		t.join(5000);
		assertFalse("sort still running", t.isAlive());
		// The single suspended stock must still be the only entry after the sort.
		assertEquals(1, stocks.size());
	}

	@Test
	public void moneyFlowEntryWithEmptyPriceIsSkipped() throws Exception {
		a.findViewById(R.id.tv_market_hushen).performClick();
		ExpandableListView body = (ExpandableListView) page(1).findViewById(R.id.hushenfragment_expandablelistview_body);
		// Group 4 of the expandable list first fills with five rows from the server.
		await("资金流入 rows", () -> body.getExpandableListAdapter().getChildrenCount(4) == 5);
		StringBuilder rows = new StringBuilder();
		// Builds five entries, codes 600000 to 600004 and names 流入0 to 流入4. Entry i = 1 gets an
		// empty now, and the others get 10.00.
		for (int i = 0; i < 5; i++) {
			rows.append(i == 0 ? "" : ",").append("{stockcode:'60000").append(i).append("',stockname:'流入").append(i)
					.append("',net_money_flow:'1000',curpage:'1',total_page:'1',rowofpage:'5',total_rows:'5',market:'SH',now:'")
					.append(i == 1 ? "" : "10.00").append("',up:'0.10',uppercent:'1.00',stktype:'9'}");
		}
		MktCashFlow flow = new MktCashFlow();
		// The data object is replaced and the notification pushed directly, without the server.
		// idle() then runs the handler that rebuilds the group.
		flow.Parse("{error_info:'',error_no:0,results:[" + rows + "]}");
		DataObjectCenter.getInstance().updateDataObject(Notifications.MKT_CASH_INFLOW, flow);
		NotificationCenter.getInstance().pushNotification(Notifications.MKT_CASH_INFLOW, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, body.getExpandableListAdapter().getChildrenCount(4)); // 资金流入 without the entry that has no price
		// With entry 1 dropped, the children are 流入0, 流入2, 流入3 and 流入4, so child 3 is 流入4.
		assertEquals("流入4", ((PriceInfo) body.getExpandableListAdapter().getChild(4, 3)).getName());
	}

	@Test
	public void bondReplyIsFiledUnderItsOwnType() throws Exception {
		// its page's layout is not in this build: only what the fragment sets up before the views
		PriceBondFragment f = new PriceBondFragment();
		// The fragment is never attached to the activity, so mActivity is set by hand before
		// init().
		f.mActivity = a;
		f.init();
		// as the pull-to-refresh asks, back to back; then the answer to the first arrives
		f.loadBondsclassify(23, 1, 5);
		f.loadBondsclassify(24, 1, 5);
		MktBondList reply = new MktBondList();
		// The reply row includes 23, the value passed in the first request, although 24 was asked
		// for last.
		reply.Parse("{errorInfo:'',errorNo:0,results:[['转债A','113001',110.5,111,110,110.2,110.1,1000000,9000,'SH',23,0.4,0.36]]}");
		DataObjectCenter.getInstance().updateDataObject(Notifications.MKT_BOND_LIST, reply);
		// handleMessage is called directly with the bond-list id, so no looper step is needed
		// before the asserts.
		f.mHandler.handleMessage(f.mHandler.obtainMessage(Notifications.MKT_BOND_LIST));
		assertEquals(1, f.mConvertible_bebt_list.size());
		assertEquals("转债A", f.mConvertible_bebt_list.get(0).getName());
	}
}
