/*
 * Runs PricePushService against a locally started push server and watches what it broadcasts as
 * "SocketMsg" intents. Subscriptions go through SubscribePrice, quotes arrive as "priceinfo"
 * extras and minute lines as "fenshi" extras, with the minute lists also put into DataCache. The
 * stop tests take a count of quote broadcasts, wait, and require the count to stay the same. The
 * heartbeat test puts a trading-state item in the cache, calls sendXtbMsg directly and checks that
 * the service asked to stop.
 */
package com.teldatro.android.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.standin.push.PushServer;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.beans.StkStateDateInFo;
import com.teldatro.android.socket.utils.SubscribePrice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The push service against the push stand-in on 127.0.0.1:18484 (configuration.xml price/PUSH_*). */
@RunWith(RobolectricTestRunner.class)
public class PricePushServiceTest {

	/**
	 * Every broadcast the receiver gets, in arrival order; JUnit makes a new instance per test, so
	 * it starts empty.
	 */
	private final List<Intent> got = new ArrayList<Intent>();

	@Before
	public void setUp() throws Exception {
		PushServer.start(18484);
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		}, new IntentFilter("SocketMsg"));
	}

	@After
	public void tearDown() {
		PushServer.stop();
	}

	@Test
	public void subscribedCodesGetQuoteAndMinutesUntilCancelled() throws Exception {
		// Robolectric does not run started services by itself, so create and startCommand are
		// called here.
		Robolectric.buildService(PricePushService.class).create().startCommand(0, 1);

		// as PriceOptionStockFragment.generateStockCodesForPush makes them
		SubscribePrice.sendSubRequest(Arrays.asList("SH600000", "HK000700"));

		assertEquals(7.31, awaitQuote("SH600000").getNow(), 1e-9); // securities.csv
		assertEquals(372.60, awaitQuote("HK000700").getNow(), 1e-9);
		awaitFenshi("SH600000");
		// Minute lines are keyed by market plus the five-digit code, unlike the six-digit
		// subscription code.
		awaitFenshi("HK00700"); // the detail screen's market + 5-digit code
		// The minute lists are read back from DataCache under "minuteInfoList" + market + ":" +
		// code.
		List<MinuteInfo> sh = minutes("minuteInfoListSH:600000"), hk = minutes("minuteInfoListHK:00700");
		// 241 entries, the first at minute 930 and index 240 the last, whose price equals the
		// quote.
		assertEquals(241, sh.size());
		assertEquals(930, sh.get(0).getMinute());
		assertEquals(7.31, sh.get(240).getNow(), 1e-9);
		assertEquals(372.60, hk.get(240).getNow(), 1e-9);

		SubscribePrice.cancelRequest();
		run(2500); // what was already on its way
		int quotes = quoteCount();
		run(2500); // the stand-in pushes every second while subscribed
		// Equal counts mean no quote arrived in the second wait.
		assertEquals(quotes, quoteCount());
	}

	@Test
	public void heartbeatOnAnotherDayStopsTheService() throws Exception {
		PricePushService service = Robolectric.buildService(PricePushService.class).create().get();
		StkStateDateInFo day = new StkStateDateInFo();
		// The quote date is the day before the server's date, which is what makes the heartbeat
		// stop the service.
		day.setHqDate("20250320");
		day.setServerDate("20250321093000");
		DataCache.getInstance().getCache().addCacheItem("stkStateDateRequest", day);
		try {
			service.sendXtbMsg();
		} finally {
			// Removed in finally so the item does not stay in the shared cache when sendXtbMsg
			// throws.
			DataCache.getInstance().getCache().remove("stkStateDateRequest");
		}
		assertEquals(PricePushService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void destroyedServiceGetsNoMorePushes() throws Exception {
		assertNoPushesAfterDestroy(Robolectric.buildService(PricePushService.class));
	}

	@Test
	public void destroyedOlderServiceGetsNoMorePushes() throws Exception {
		// The class of the same name in the other package must stop pushing on destroy too.
		assertNoPushesAfterDestroy(Robolectric.buildService(com.jalvirex.android.socket.PricePushService.class));
	}

	/** Subscribes with the service running, destroys it, and checks that the quotes stop. */
	private void assertNoPushesAfterDestroy(ServiceController<?> service) throws Exception {
		service.create().startCommand(0, 1);
		SubscribePrice.sendSubRequest(Arrays.asList("SH600000"));
		awaitQuote("SH600000");
		service.destroy();
		run(2500); // what was already on its way
		int quotes = quoteCount();
		run(2500);
		assertEquals(quotes, quoteCount());
	}

	private PriceInfo awaitQuote(String code) throws InterruptedException {
		// Up to 200 rounds of 100 ms, about twenty seconds; the first quote with the code is
		// returned.
		for (int i = 0; i < 200; i++) {
			for (Intent intent : got) {
				// Assumes every collected intent has extras; intents without a "priceinfo" are
				// passed over.
				PriceInfo p = (PriceInfo) intent.getExtras().get("priceinfo");
				if (p != null && code.equals(p.getCode())) return p;
			}
			run(100);
		}
		throw new AssertionError("no quote of " + code);
	}

	private void awaitFenshi(String code) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Intent intent : got) if (code.equals(intent.getStringExtra("fenshi"))) return;
			run(100);
		}
		throw new AssertionError("no minute line of " + code);
	}

	@SuppressWarnings("unchecked")
	private static List<MinuteInfo> minutes(String key) {
		List<MinuteInfo> m = (List<MinuteInfo>) DataCache.getInstance().getCache().getCacheItem(key);
		// Fails naming the key if nothing was cached under it.
		assertTrue(key, m != null);
		return m;
	}

	private int quoteCount() {
		int n = 0;
		// Only broadcasts carrying a "priceinfo" count, so minute-line broadcasts do not change
		// the total.
		for (Intent intent : got) if (intent.getExtras().containsKey("priceinfo")) n++;
		return n;
	}

	/** Lets the main looper deliver broadcasts for ms milliseconds. */
	private static void run(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			// idle() runs only tasks already due without moving the looper clock; the sleep gives
			// the socket threads real time.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
