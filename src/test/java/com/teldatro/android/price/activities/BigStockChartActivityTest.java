package com.teldatro.android.price.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktExDividendList;
import com.cylelor.xiaofang.data.MktStockFinance;
import com.cylelor.xiaofang.data.MktStockHistory;
import com.cylelor.xiaofang.data.MktStockMinute;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.utils.StockUtil;

import cn.limc.androidcharts.entity.IStickEntity;
import cn.limc.androidcharts.entity.OHLCEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The full-screen chart opened from the detail's day K-line page, on the stand-in quote server's bars of SH:601318. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class BigStockChartActivityTest {

	@Before
	public void setUp() throws Exception {
		for (int i = 0; ; i++) { // another test run on this machine may hold the port for a while
			try {
				QuoteServer.start(18989);
				break;
			} catch (BindException e) {
				if (i > 120) throw e;
				Thread.sleep(1000);
			}
		}
		// as PriceFragmentActivity.initNotifications/initDataObjects do
		NotificationCenter nc = NotificationCenter.getInstance();
		DataObjectCenter dc = DataObjectCenter.getInstance();
		nc.removeAllListener();
		dc.removeAllDataObject();
		for (int id : new int[] { Notifications.COLOR_CHANGED, Notifications.MKT_STOCK_MINUTE, Notifications.MKT_STOCK_MINUTE_FIVE_DAYS, Notifications.MKT_STOCK_HISTORY_DAY, Notifications.MKT_STOCK_HISTORY_WEEK, Notifications.MKT_STOCK_HISTORY_MONTH, Notifications.MKT_EX_DIVIDEND_LIST }) nc.addNotification(id);
		dc.addDataObject(Notifications.MKT_STOCK_MINUTE, new MktStockMinute());
		dc.addDataObject(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS, new MktStockMinute());
		dc.addDataObject(Notifications.MKT_STOCK_HISTORY_DAY, new MktStockHistory());
		dc.addDataObject(Notifications.MKT_STOCK_HISTORY_WEEK, new MktStockHistory());
		dc.addDataObject(Notifications.MKT_STOCK_HISTORY_MONTH, new MktStockHistory());
		dc.addDataObject(Notifications.MKT_EX_DIVIDEND_LIST, new MktExDividendList());
		dc.addDataObject(Notifications.MKT_STOCK_FINANCE, new MktStockFinance());
	}

	@After
	public void tearDown() {
		QuoteServer.stop();
	}

	private static void run(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Bitmap draw(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/** Runs of candle-coloured pixels along row y, as {start, end, colour}. */
	private static List<int[]> runs(Bitmap b, int y) {
		int rise = ThemeCenter.getInstance().getColor(50) | 0xFF000000, fall = ThemeCenter.getInstance().getColor(51) | 0xFF000000;
		List<int[]> out = new ArrayList<int[]>();
		for (int x = 0; x < b.getWidth(); x++) {
			int p = b.getPixel(x, y) | 0xFF000000;
			if (p != rise && p != fall) continue;
			int[] last = out.isEmpty() ? null : out.get(out.size() - 1);
			if (last != null && last[1] == x - 1 && last[2] == p) last[1] = x;
			else out.add(new int[] { x, x, p });
		}
		return out;
	}

	/** The lowest row of the secondary chart that holds candle colours. */
	private static int lowestColouredRow(Bitmap b) {
		for (int y = b.getHeight() - 1; y > 0; y--) if (!runs(b, y).isEmpty()) return y;
		return -1;
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** What the detail's pan-kou (StockPanKouFragment) caches for 中国平安 at 43.65, with today's volume and amount. */
	private static PriceInfo pingAn(String volume, String amount) {
		PriceInfo p = new PriceInfo();
		p.setName("中国平安");
		p.setCode("601318");
		p.setMarket("SH");
		p.setType("9");
		p.setNow(43.65);
		p.setYesterday(42.50);
		p.setVolume(volume);
		p.setAmount(amount);
		return p;
	}

	/** The day K-line page of 601318 over the quote p, as the detail's pan-kou caches it, once drawn with its ex-dividends. */
	private static BigStockChartActivity openDayChart(PriceInfo p) throws InterruptedException {
		DataCache.getInstance().getCache().addCacheItem("StockActivityRequestSH:601318", p);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigStockChartActivity.class);
		intent.putExtra("kline", "day");
		intent.putExtra("code", "601318");
		intent.putExtra("market", "SH");
		intent.putExtra("priceInfo", p);
		intent.putExtra("mActivityName", "PRICE_TYPE_GEGU");
		intent.putExtra("mtype", "9");
		BigStockChartActivity activity = Robolectric.buildActivity(BigStockChartActivity.class, intent).setup().get();
		View chart = activity.findViewById(R.id.kline_main);
		MktExDividendList exList = (MktExDividendList) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_EX_DIVIDEND_LIST);
		for (int i = 0; i < 500 && (chart.getVisibility() != View.VISIBLE || exList.getSize() == 0); i++) run(20);
		run(100);
		return activity;
	}

	@Test
	public void dayKLineShowsTheBarsSwitchesToMacdAndAdjustsForward() throws Exception {
		// what the detail's pan-kou cached for the stock (StockPanKouFragment), and the extras of
		// StockChartPagerAdapter's day K-line page
		PriceInfo p = pingAn("65432100", "2835000000");
		p.setUppercent(1.15 / 42.50);
		BigStockChartActivity activity = openDayChart(p);
		View chart = activity.findViewById(R.id.kline_main);

		// Volume bars stand on the secondary chart's floor: one a bar, 38 from the file and today's.
		Bitmap vol = draw(chart);
		int floor = lowestColouredRow(vol);
		assertEquals(39, runs(vol, floor).size());

		// MACD: sticks grow from the zero line, rises above it and falls below.
		activity.findViewById(R.id.rb_macd).performClick();
		Bitmap macd = draw(chart);
		int rise = ThemeCenter.getInstance().getColor(50) | 0xFF000000;
		int lowestRise = 0, highestFall = macd.getHeight();
		for (int y = macd.getHeight() * 4 / 5; y < macd.getHeight(); y++) {
			for (int[] r : runs(macd, y)) {
				if (r[2] == rise) lowestRise = Math.max(lowestRise, y);
				else highestFall = Math.min(highestFall, y);
			}
		}
		assertTrue("rises " + lowestRise + " above falls " + highestFall, lowestRise > 0 && lowestRise < highestFall);

		// 前复权: the first bar (20250120, before the 0.93 dividend of 20250305) under the finger
		// shows its close 44.90 less the dividend; letting go brings the quote back.
		activity.findViewById(R.id.rb_qfq).performClick();
		int[] first = runs(vol, floor).get(0);
		TextView now = (TextView) activity.findViewById(R.id.tv_now);
		touch(chart, MotionEvent.ACTION_DOWN, (first[0] + 3 * first[1]) / 4f, chart.getHeight() / 3f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the press delay
		draw(chart);
		assertEquals("43.97", now.getText().toString());
		assertEquals("43.77", ((TextView) activity.findViewById(R.id.tv_open)).getText().toString());
		touch(chart, MotionEvent.ACTION_UP, (first[0] + 3 * first[1]) / 4f, chart.getHeight() / 3f);
		run(100);
		draw(chart);
		assertEquals("43.65", now.getText().toString());
	}

	@Test
	public void crosshairOnAPastDayShowsThatDaysAmountWithItsUnit() throws Exception {
		// early in the session today's amount is still in 万; the first bar's is 2,508,800,000
		BigStockChartActivity activity = openDayChart(pingAn("2260000", "98000000"));
		View chart = activity.findViewById(R.id.kline_main);

		Bitmap vol = draw(chart);
		int[] first = runs(vol, lowestColouredRow(vol)).get(0);
		touch(chart, MotionEvent.ACTION_DOWN, (first[0] + 3 * first[1]) / 4f, chart.getHeight() / 3f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		draw(chart);
		assertEquals("25.09", ((TextView) activity.findViewById(R.id.tv_flux)).getText().toString());
		assertEquals("亿", ((TextView) activity.findViewById(R.id.tv_fluxUnit)).getText().toString());
	}

	private static ArrayList<IStickEntity> bars() {
		ArrayList<IStickEntity> bars = new ArrayList<IStickEntity>();
		bars.add(new OHLCEntity(44.50, 45.20, 44.30, 44.90, 20250120));
		bars.add(new OHLCEntity(44.90, 45.30, 44.70, 45.00, 20250127));
		return bars;
	}

	private static void exRights(String... dates) {
		List<PriceInfo> list = new ArrayList<PriceInfo>();
		for (String d : dates) {
			PriceInfo x = new PriceInfo();
			x.setXrXdDateTime(d);
			x.setBonusShares(0.93);
			list.add(x);
		}
		DataCache.getInstance().getCache().addCacheItem("xrStockPriceReqeuset", list);
	}

	@Test
	public void exRightsAdjustEachBarOnce() {
		try {
			// 前复权 with the dividend's ex-date on the first bar: no bar lies before it
			exRights("20250120");
			assertEquals(45.00, ((OHLCEntity) StockUtil.qianFuQuan(bars()).get(1)).getClose(), 1e-9);
			// 后复权 with the next ex-date after the last bar: the last bar takes the first dividend once
			exRights("20250110", "20250305");
			assertEquals(45.93, ((OHLCEntity) StockUtil.houFuQuan(bars()).get(1)).getClose(), 1e-9);
		} finally {
			DataCache.getInstance().getCache().remove("xrStockPriceReqeuset");
		}
	}
}
