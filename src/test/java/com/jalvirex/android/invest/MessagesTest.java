/*
 * Drives the personal-message screens, the message polling service, the share plugin and
 * HttpRequest against AccountServer on port 18282, which is started before each test and stopped
 * after it. setUp also prepares RoboHost and syncs OpenUDID_manager with the application. Tests
 * seed DataCache entries that the activities read, build activities and services through
 * Robolectric, and use waitFor to pump the main looper while requests answer on worker threads.
 * Assertions cover list order and unread counts, notification contents, the share screen's toasts,
 * and how HttpRequest reports success and failure.
 */
package com.jalvirex.android.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.invocation.http.ResponseCallBack;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.activities.CordovaOnJsAlertBug;
import com.jalvirex.android.invest.activities.PersonalMsgContentActivity;
import com.jalvirex.android.invest.activities.PersonalMsgListActivity;
import com.jalvirex.android.invest.adapters.PersonalMsgAdapter;
import com.jalvirex.android.invest.activities.ShareSJActivity;
import com.jalvirex.android.invest.beans.NewsInfo;
import com.jalvirex.android.invest.service.MessageService;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.mobile.account_fz.R;
import com.jalvirex.standin.account.AccountServer;
import com.teldatro.android.price.openudid.OpenUDID_manager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.cordova.CordovaWebView;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Personal messages, push polling and the share screen, through the real classes and the account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AccountServer.start(18282);
		RoboHost.prepare();
		OpenUDID_manager.sync(app);
	}

	@After
	public void tearDown() {
		AccountServer.stop();
	}

	@Test
	public void listRefreshesUnreadFirstAndTapMarksReadThenShowsContent() throws Exception {
		// as the quick menu leaves it: one unread message; a trade login cached its DataSet[0]
		NewsInfo cached = new NewsInfo();
		cached.setId("101");
		// Flag "0" is the unread state; a tap later turns an unread entry's flag to "1".
		cached.setFlag("0");
		cached.setType("0");
		cached.setTitle("春节休市安排");
		List<NewsInfo> mine = new ArrayList<NewsInfo>();
		mine.add(cached);
		DataCache.getInstance().getCache().addCacheItem("MineMsgList", mine);
		DataCache.getInstance().getCache().addCacheItem("userInfo", "{\"client_id\":\"10880001\",\"cust_code\":\"C10880001\"}");
		PersonalMsgListActivity list = Robolectric.buildActivity(PersonalMsgListActivity.class,
				new Intent(app, PersonalMsgListActivity.class).putExtra("msgNum", 1)).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.personal_message_lv);
		// Position 1 is the first message row; the list's header takes position 0.
		assertEquals("[订阅]    春节休市安排", title(lv, 1));

		// pull down past the header and let go: 802107 for this customer, unread first
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Moving to y 900 pulls well past the header, and the ACTION_UP that follows releases it
		// to start the refresh.
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 10, 900, 0));
		lv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 10, 900, 0));
		waitFor(() -> list.msgInfoList.size() == 4);
		// Three of the four messages are unread, hence "(3)".
		assertEquals("(3)", list.msgNumTv.getText().toString());
		assertEquals("104 103 101 102", ids(list.msgInfoList));

		// an unread one: marked read on the server (802120), opened, and sorted behind the unread
		lv.performItemClick(null, 2, 0);
		// With the header at position 0, list position 2 is index 1, message 103. Once marked read
		// it sorts behind the unread ones and lands at index 2, which is what the wait checks.
		waitFor(() -> "1".equals(list.msgInfoList.get(2).getFlag()));
		assertEquals("104 101 103 102", ids(list.msgInfoList));
		// One fewer unread: 3 becomes 2.
		assertEquals("(2)", list.msgNumTv.getText().toString());
		// The tap started the content activity; the test builds it from that intent.
		Intent open = Shadows.shadowOf(list).getNextStartedActivity();
		ActivityController<PersonalMsgContentActivity> screen = Robolectric.buildActivity(PersonalMsgContentActivity.class, open).setup();
		PersonalMsgContentActivity content = screen.get();
		assertEquals("投顾组合调仓", content.msgTitleTv.getText().toString());
		waitFor(() -> content.msgContentTv.getText().length() > 0);
		assertEquals("您订阅的稳健组合已调仓：减持银行，增持消费。", content.msgContentTv.getText().toString().trim());

		// a read one opens directly; the content screen, if reused, shows it in place of the first
		lv.performItemClick(null, 4, 0);
		// Position 4 is index 3, message 102, already read, so it opens at once and carries the
		// NewsInfo under "mNewsInfo".
		Intent direct = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals("102", ((NewsInfo) direct.getSerializableExtra("mNewsInfo")).getId());
		// newIntent hands the new message to the content screen that already exists, which
		// replaces the first title.
		screen.newIntent(direct);
		assertEquals("新股申购提示", content.msgTitleTv.getText().toString());
		waitFor(() -> content.msgContentTv.getText().toString().startsWith("今日可申购"));
	}

	@Test
	public void refreshThatBringsNoMessagesEmptiesTheListAndItsCount() throws Exception {
		NewsInfo unread = new NewsInfo();
		unread.setId("101");
		unread.setFlag("0");
		List<NewsInfo> mine = new ArrayList<NewsInfo>();
		mine.add(unread);
		DataCache.getInstance().getCache().addCacheItem("MineMsgList", mine);
		PersonalMsgListActivity list = Robolectric.buildActivity(PersonalMsgListActivity.class,
				new Intent(app, PersonalMsgListActivity.class).putExtra("msgNum", 1)).setup().get();
		assertEquals("(1)", list.msgNumTv.getText().toString());
		// 802107 answered with an empty DateSet: the request cached an empty list and the action hands on
		DataCache.getInstance().getCache().addCacheItem("PersonalMsgMineRequest", new ArrayList<NewsInfo>());
		// Calling OnReceiveData directly acts as the finished request.
		list.OnReceiveData();
		// Requesting a layout and idling lets the list redraw, after which the count shows nothing
		// rather than "(0)".
		list.findViewById(R.id.personal_message_lv).requestLayout();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", list.msgNumTv.getText().toString());
	}

	@Test
	public void recycledRowOfAMessageWithoutTimeShowsNoTime() {
		NewsInfo timed = new NewsInfo();
		timed.setDatetime("2014-01-15 11:18:27");
		List<NewsInfo> rows = new ArrayList<NewsInfo>();
		rows.add(timed);
		rows.add(new NewsInfo());
		PersonalMsgAdapter adapter = new PersonalMsgAdapter(app, rows);
		// The first row shows the time with no year and no seconds.
		View row = adapter.getView(0, null, null);
		TextView time = (TextView) row.findViewById(R.id.item_message_data_tv);
		assertEquals("01-15 11:18", time.getText().toString());
		// Row 0's view is reused for row 1; a message with no time must clear the field, or the
		// old time would remain.
		adapter.getView(1, row, null);
		assertEquals("", time.getText().toString());
	}

	@Test
	public void restartedServicePollsAndPostsOneNotificationPerNewMessage() throws Exception {
		app.getSharedPreferences("client_info", Context.MODE_PRIVATE).edit().putString("last_client_id", "10880001").commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); // reaches RestartServiceReceiver through the manifest
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records the receiver's startService instead of running it, so the service is
		// built by hand from that intent.
		Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(OpenUDID_manager.getOpenUDID(), start.getStringExtra("UDID"));
		MessageService service = Robolectric.buildService(MessageService.class, start).create().get();
		ReflectionHelpers.setField(service, "requestTime", 1); // the next tick polls (802119)
		try {
			// This start begins polling, and the forced requestTime makes the next tick poll.
			service.onStartCommand(start, 0, 1);
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// One notification per new message: three in all.
			waitFor(() -> Shadows.shadowOf(nm).size() == 3);
			Notification n = Shadows.shadowOf(nm).getNotification(1002);
			assertNotNull(nm.getNotificationChannel(n.getChannelId()));
			// The content intent must be immutable and its channel must be registered.
			assertTrue(Shadows.shadowOf(n.contentIntent).isImmutable());
			Intent open = Shadows.shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(PersonalMsgContentActivity.class.getName(), open.getComponent().getClassName());
			PersonalMsgContentActivity content = Robolectric.buildActivity(PersonalMsgContentActivity.class, open).setup().get();
			assertEquals("股价提醒：浦发银行", content.msgTitleTv.getText().toString());
			waitFor(() -> content.msgContentTv.getText().length() > 0);
			assertEquals("浦发银行(600000)最新价已达到您设置的提醒价 10.50。", content.msgContentTv.getText().toString().trim());
		} finally {
			// onDestroy runs in finally, so the service is stopped even when an assertion fails.
			service.onDestroy();
		}
	}

	@Test
	public void sharePluginOpensShareScreenAndPlatformAnswerIsShown() throws Exception {
		CordovaOnJsAlertBug page = Robolectric.buildActivity(CordovaOnJsAlertBug.class).setup().get();
		// init creates the appView that is read by reflection next.
		page.init();
		CordovaWebView web = ReflectionHelpers.getField(page, "appView");
		// The arguments are plugin, action, callback id and a JSON array; its second item is
		// passed on as the "content" extra.
		web.pluginManager.exec("ShareSJPlugin", "share", "ShareSJPlugin1", "[[\"行情\",\"一起来看行情\",\"\",\"\"]]");
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Intent open = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals("一起来看行情", open.getStringExtra("content"));
		Activity share = Robolectric.buildActivity(ShareSJActivity.class, open).setup().get();
		share.findViewById(R.id.share_wx_iv).performClick();
		assertEquals("分享组件正在启动，请您稍候...", ShadowToast.getTextOfLatestToast());
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// After idling, the later toast replaces the first and the share screen finishes.
		assertEquals("微信分享启动失败", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void httpRequestReportsACallThatFailsAfterASuccessAsAnExceptionAndOpensAStream() throws Exception {
		String url = ConfigStore.getConfigValue("system", "URL_HTTP_MSG");
		Parameter param = new Parameter();
		param.addParameter("funcNo", "802107");
		final List<String> got = new ArrayList<String>();
		ResponseCallBack callBack = new ResponseCallBack() {
			public void handler(Object[] result) {
				got.add("handler");
			}

			public void exception(int statusCode, Object[] result) {
				got.add("exception " + statusCode);
			}
		};
		HttpRequest request = new HttpRequest();
		request.post(url, param, callBack);
		// While the server runs, post and get each call handler once.
		request.get(url, param, callBack);
		// getInputStream opens the raw reply and readInstream reads it whole into bytes.
		assertTrue(new String(HttpRequest.readInstream(HttpRequest.getInputStream(url + "?funcNo=802107")), "UTF-8").contains("error_no"));
		Parameter photo = new Parameter();
		photo.addParameter("funcNo", "501526");
		photo.addParameter("user_id", "张三");
		File file = File.createTempFile("photo", ".jpg");
		Files.write(file.toPath(), new byte[] {1, 2});
		photo.addParameter("img_data", new FileBody(file));
		final byte[][] reply = new byte[1][];
		request.uploadTo(url, photo, new ResponseCallBack() {
			public void handler(Object[] result) {
				reply[0] = (byte[]) result[0];
			}

			public void exception(int statusCode, Object[] result) {
			}
		});
		// The returned file path is built from user_id and the file's extension.
		assertEquals("/upload/张三_.jpg", new JSONObject(new String(reply[0], "UTF-8")).getJSONArray("results").getJSONObject(0).getString("filepath"));
		// With the server stopped, the next post and get each call exception with status -1.
		AccountServer.stop();
		request.post(url, param, callBack);
		request.get(url, param, callBack);
		assertEquals("[handler, handler, exception -1, exception -1]", got.toString());
		// With a null callback, uploadTo returns the failure itself as one-line JSON with errorNo
		// -119.
		String failed = request.uploadTo(url, photo, null);
		assertEquals("-119", new JSONObject(failed).getString("errorNo"));
		assertFalse(failed, failed.contains("\n"));
	}

	private static String title(ListView lv, int position) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.item_message_title_tv)).getText().toString();
	}

	private static String ids(List<NewsInfo> list) {
		StringBuilder s = new StringBuilder();
		for (NewsInfo info : list) {
			// The ids are joined with single spaces and have no trailing space.
			s.append(s.length() > 0 ? " " : "").append(info.getId());
		}
		return s.toString();
	}

	/** Runs the main looper until the condition holds (the requests answer from worker threads). */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 250 rounds of a 20 ms sleep plus a 20 ms advance of the looper clock, about 5 s of
		// wall time, before the final check fails with "timed out".
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
