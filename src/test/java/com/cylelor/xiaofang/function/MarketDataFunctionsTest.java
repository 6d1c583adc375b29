/*
 * Drives MarketDataFunctions requests end to end against a QuoteServer that is started on port
 * 18989 before each test and stopped after it. setUp clears every listener and data object, then
 * registers a notification and an empty data object under each id, so each request's outcome
 * appears in DataObjectCenter under the same id. The await helper attaches a main-looper listener
 * and pumps the looper until that notification arrives; its arg1 is the result code. Tests then
 * read the parsed fields back, and the error cases cover a stopped server, a socket that never
 * answers and a code table reply that is too short.
 */
package com.cylelor.xiaofang.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.framework.task.TaskFactory;
import com.cylelor.xiaofang.data.MktStockHistory;
import com.cylelor.xiaofang.data.MktStockList;
import com.cylelor.xiaofang.data.MktStockMarket;
import com.cylelor.xiaofang.data.MktStockNews;
import com.cylelor.xiaofang.data.MktStockSort;
import com.cylelor.xiaofang.data.MktSynCodeTable;
import com.cylelor.xiaofang.notification.NotificationReturn;
import com.jalvirex.standin.quote.QuoteServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Market-data requests of MarketDataFunctions against the stand-in quote/info server on 127.0.0.1:18989. */
@RunWith(RobolectricTestRunner.class)
public class MarketDataFunctionsTest {

	/**
	 * Each id is the key in both NotificationCenter and DataObjectCenter; DAY and HK_ORDER are
	 * registered only by the tests that use them.
	 */
	private static final int QUOTE = 268435459, LED = 268435490, NEWS = 268435512, DAY = 268435460, HK_ORDER = 268435488;

	private final MarketDataFunctions functions = MarketDataFunctions.getInstance();
	private final DataObjectCenter data = DataObjectCenter.getInstance();

	@Before
	public void setUp() throws Exception {
		// The server must be listening before any request; a test that needs a failure stops it
		// itself.
		QuoteServer.start(18989);
		// as PriceFragmentActivity.initNotifications/initDataObjects do
		NotificationCenter.getInstance().removeAllListener();
		// Clearing first means no listener or result left by an earlier test can satisfy this
		// test's await.
		data.removeAllDataObject();
		NotificationCenter.getInstance().addNotification(QUOTE);
		NotificationCenter.getInstance().addNotification(LED);
		NotificationCenter.getInstance().addNotification(NEWS);
		data.addDataObject(QUOTE, new MktStockMarket());
		data.addDataObject(LED, new MktStockSort());
		data.addDataObject(NEWS, new MktStockNews());
	}

	@After
	public void tearDown() {
		QuoteServer.stop();
	}

	/** Waits for the notification id, running the main looper while the request's thread works. */
	private Message await(int id) throws InterruptedException {
		// A one-element array lets the anonymous Handler hand the message out; Message.obtain
		// copies it, because Android recycles the original once handleMessage returns.
		final Message[] got = new Message[1];
		NotificationCenter.getInstance().addListener(id, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = Message.obtain(msg);
			}
		});
		// The loop is capped at 20 seconds. Each pass idles the main looper so posted messages
		// reach the handler, then sleeps 20 ms so the worker thread can progress; on timeout
		// got[0] stays null and the assertion names the id.
		long end = System.currentTimeMillis() + 20000;
		while (got[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull("no notification " + id, got[0]);
		return got[0];
	}

	@Test
	public void quoteSnapshotOfTwoStocks() throws Exception {
		functions.doGetMktStockMarket("SH:600000", "SZ:000001");
		// As these tests use it, arg1 0 means success.
		assertEquals(0, await(QUOTE).arg1);
		MktStockMarket q = (MktStockMarket) data.getDataObject(QUOTE);
		assertEquals(2, q.getSize());
		assertEquals("浦发银行", q.getStockName(0));
		assertEquals(7.31, q.getPrice(0), 1e-9);
		assertEquals(7.20, q.getPreClose(0), 1e-9);
		assertEquals("SZ", q.getMarketCode(1));
		assertEquals("000001", q.getStockCode(1));
		assertEquals(10.82, q.getPrice(1), 1e-9);
	}

	@Test
	public void quoteSnapshotWithServerDownGivesErrorCode() throws Exception {
		// With the server stopped the connection fails, so the code is
		// NETWORKS_CONNECTION_WAS_ABORTED and no data object is left under QUOTE.
		QuoteServer.stop();
		functions.doGetMktStockMarket("SH:600000", "SZ:000001");
		assertEquals(NotificationReturn.NETWORKS_CONNECTION_WAS_ABORTED, await(QUOTE).arg1);
		assertNull(data.getDataObject(QUOTE));
	}

	@Test
	public void postToAServerThatNeverAnswersEndsWithAnErrorCode() throws Exception {
		// Port 0 picks a free port on loopback, and the socket is never accepted, so the
		// connection is made but no reply ever comes. The post task must still end with the same
		// error code, and try-with-resources closes the socket afterwards.
		try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			TaskFactory.getInstance().newHttpPostRequestTask("http://127.0.0.1:" + stalled.getLocalPort() + "/market/json", QUOTE,
					MktStockMarket.class, new BasicNameValuePair("funcNo", "20000"));
			assertEquals(NotificationReturn.NETWORKS_CONNECTION_WAS_ABORTED, await(QUOTE).arg1);
		}
	}

	@Test
	public void leadingRisersPageByPage() throws Exception {
		// The two calls differ only in the third argument, and each yields two different codes.
		functions.doGetLedTheStock("1", "0", "1", "2", "0:2:9:18");
		assertEquals(0, await(LED).arg1);
		MktStockSort page1 = (MktStockSort) data.getDataObject(LED);
		assertEquals(2, page1.getSize());
		assertEquals("603990", page1.getStockCode(0));
		assertEquals("300750", page1.getStockCode(1));

		// The first await's listener is dropped and LED is registered again, as in setUp, so only
		// the second request's notification is caught.
		NotificationCenter.getInstance().removeAllListener();
		NotificationCenter.getInstance().addNotification(LED);
		functions.doGetLedTheStock("1", "0", "2", "2", "0:2:9:18");
		assertEquals(0, await(LED).arg1);
		MktStockSort page2 = (MktStockSort) data.getDataObject(LED);
		assertEquals(2, page2.getSize());
		assertEquals("000001", page2.getStockCode(0));
		assertEquals("601318", page2.getStockCode(1));
	}

	@Test
	public void stockNewsNewestFirst() throws Exception {
		functions.doGetStockNews("600000");
		assertEquals(0, await(NEWS).arg1);
		MktStockNews news = (MktStockNews) data.getDataObject(NEWS);
		// The expected order B, C, A follows the reply, not the order of the guids.
		assertEquals(3, news.getSize());
		assertEquals("N600000B", news.getGuid(0));
		assertEquals("N600000C", news.getGuid(1));
		assertEquals("N600000A", news.getGuid(2));

		NotificationCenter.getInstance().removeAllListener();
		NotificationCenter.getInstance().addNotification(NEWS);
		functions.doGetStockNews("600519");
		assertEquals(0, await(NEWS).arg1);
		// A stock with no news still succeeds, with an empty list rather than an error.
		assertEquals(0, ((MktStockNews) data.getDataObject(NEWS)).getSize());
	}

	@Test
	public void dayBarsGiveBollingerBandsAndAdxFromTheFirstBars() throws Exception {
		NotificationCenter.getInstance().addNotification(DAY);
		data.addDataObject(DAY, new MktStockHistory());
		functions.doGetStockHistoryDay("600000", "SH", "120");
		assertEquals(0, await(DAY).arg1);
		MktStockHistory bars = (MktStockHistory) data.getDataObject(DAY);
		// one bar has no spread: both bands lie on the mid band
		assertEquals(bars.getBoll(0), bars.getBollUpper(0), 1e-9);
		assertEquals(bars.getBoll(0), bars.getBollLower(0), 1e-9);
		// bar 0 has no DX, so the ADX of bar 1 is its own DX
		double pdi = bars.getDmiPdi(1), mdi = bars.getDmiMdi(1);
		// Worked numbers: pdi 30 and mdi 10 give |10 - 30| / 40 * 100 = 50, which must equal the
		// ADX of bar 1.
		assertEquals(Math.abs(mdi - pdi) / (mdi + pdi) * 100, bars.getDmiAdx(1), 1e-9);
	}

	@Test
	public void hongKongRankingParsesUnderACommaDecimalLocale() throws Exception {
		NotificationCenter.getInstance().addNotification(HK_ORDER);
		data.addDataObject(HK_ORDER, new MktStockList());
		// The default is saved because Germany formats decimals with a comma, so the parse must
		// not depend on the default locale; finally restores it for later tests.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			functions.doGetHKStockOrder("2", "0", "20", "1");
			assertEquals(0, await(HK_ORDER).arg1);
		} finally {
			Locale.setDefault(locale);
		}
		MktStockList list = (MktStockList) data.getDataObject(HK_ORDER);
		assertEquals("腾讯控股", list.getStockName(0));
		assertEquals(372.60, list.getPrice(0), 1e-9);
	}

	@Test
	public void codeTableReplyShorterThanTenCharactersIsAJsonError() throws Exception {
		try {
			// "{}" is two characters, so Parse must throw; fail is reached only if it returns
			// normally.
			new MktSynCodeTable().Parse("{}");
			fail("no JSONException");
		} catch (JSONException e) {
			// what HttpGetTask reports as a parse error
		}
	}
}
