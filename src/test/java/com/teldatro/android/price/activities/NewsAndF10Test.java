/*
 * Checks the news reader, the F10 company-profile and holder screens, and the financial data
 * screen under Robolectric. Each is opened with extras built by open(), and where data is fetched
 * the test waits for the local QuoteServer on port 18989 to answer. setUp clears the
 * NotificationCenter and DataObjectCenter singletons, then registers the news content notification
 * and data object these screens use. Several tests read or clear entries of the shared DataCache
 * to tell a fresh request from a cached answer. One test calls the two F10 requests directly to
 * see how an error reply is handled.
 */
package com.teldatro.android.price.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktStockNewsContent;
import com.cylelor.xiaofang.notification.Notifications;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.R;
import com.teldatro.android.price.actions.FinancialDataAction;
import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.FinancialData;
import com.teldatro.android.price.beans.MainFinancialIndexes;
import com.teldatro.android.price.beans.ManagementReview;
import com.teldatro.android.price.beans.StkNewsInfo;
import com.teldatro.android.price.requests.F10CompIntroRequest;
import com.teldatro.android.price.requests.F10PartnerRequest;
import com.teldatro.android.price.views.CustomScrollView;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News reader and F10 screens, opened with the extras the stock detail builds, against the info stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndF10Test {

	@Before
	public void setUp() throws Exception {
		QuoteServer.start(18989);
		// as PriceFragmentActivity.initNotifications/initDataObjects do
		NotificationCenter.getInstance().removeAllListener();
		DataObjectCenter.getInstance().removeAllDataObject();
		NotificationCenter.getInstance().addNotification(Notifications.COLOR_CHANGED);
		NotificationCenter.getInstance().addNotification(Notifications.MKT_STOCK_NEWS_CONTENT);
		DataObjectCenter.getInstance().addDataObject(Notifications.MKT_STOCK_NEWS_CONTENT, new MktStockNewsContent());
	}

	@After
	public void tearDown() {
		QuoteServer.stop();
	}

	private static Intent open(Class<?> cls, String... extras) {
		// Targets the class by name in a fixed package and adds extras from alternating key and
		// value arguments, so ("name","a","code","b") gives two extras; an odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		Intent i = new Intent(Intent.ACTION_VIEW).setClassName("com.jalvirex.mobile.account_fz", cls.getName());
		for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
		return i;
	}

	/**
	 * The loop stops at 20 seconds without failing; the assertion after it reports a condition
	 * that never held.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("no answer", done.getAsBoolean());
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Content column of row i of a two-column F10 list. */
	private static String cell(ListView lv, int i) {
		// getView is called with a null convertView, so a fresh row is built for any position,
		// including rows not on screen.
		ListAdapter a = lv.getAdapter();
		return ((TextView) a.getView(i, null, lv).findViewById(R.id.tv_content)).getText().toString();
	}

	/**
	 * Feeds down, move and up straight to the scroll view's onTouchEvent with a 1990-pixel
	 * downward move, the pull the refresh test relies on; the events are not recycled.
	 */
	private static void pull(CustomScrollView sv) {
		long t = SystemClock.uptimeMillis();
		sv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		sv.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 2000, 0));
		sv.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
	}

	@Test
	public void newsArticleLoadsAndShareShowsTheOutcome() throws Exception {
		StkNewsInfo info = new StkNewsInfo();
		info.setTitle("浦发银行发布2024年度业绩快报");
		info.setGathertime("2025-03-19 09:12:00");
		info.setGuid("N600000A");
		Intent in = open(NewsContentActivity.class, "type", "1");
		// The news item goes in as an extra; the title and time are read from it, while the body
		// text is fetched and awaited below.
		in.putExtra("newsInfo", info);
		NewsContentActivity act = Robolectric.buildActivity(NewsContentActivity.class, in).setup().get();
		assertEquals("浦发银行发布2024年度业绩快报", text(act, R.id.title_tv));
		assertEquals("2025-03-19 09:12:00", text(act, R.id.datetime_tv));
		await(() -> text(act, R.id.content_tv).startsWith("浦发银行发布业绩快报"));

		// The test expects this click to open the popup that holds the share buttons.
		act.findViewById(R.id.text_size_small).performClick();
		assertTrue(act.popupWindow.isShowing());
		// Tapping the WeChat share button closes the popup; the toast is only checked after the
		// looper is idled.
		act.ppView.findViewById(R.id.share_wx_iv).performClick();
		assertTrue(!act.popupWindow.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("微信分享启动失败", ShadowToast.getTextOfLatestToast()); // the stand-in shares nothing
	}

	@Test
	public void companyProfileRowsAndPullToRefresh() throws Exception {
		F10CompIntroduceFragmentActivity act = Robolectric.buildActivity(F10CompIntroduceFragmentActivity.class,
				open(F10CompIntroduceFragmentActivity.class, "name", "公司简介", "code", "600000")).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.lv_comp_introduce);
		await(() -> cell(lv, 0).equals("上海浦东发展银行股份有限公司"));
		// Eleven rows: getItem(1) returns the label column, while cell reads the content column of
		// the same row.
		assertEquals(11, lv.getAdapter().getCount());
		assertEquals("所属市场", lv.getAdapter().getItem(1));
		assertEquals("SH", cell(lv, 1));
		assertEquals("1999-11-10", cell(lv, 10));
		assertEquals("公司简介", text(act, R.id.tv_title));

		// Removing the cached entry first means its return after the pull proves a new request was
		// made.
		DataCache.getInstance().getCache().remove("F10CompIntroRequest600000");
		pull((CustomScrollView) act.findViewById(R.id.scroV_f10));
		await(() -> DataCache.getInstance().getCache().getCacheItem("F10CompIntroRequest600000") != null);
		assertEquals("上海浦东发展银行股份有限公司", cell(lv, 0));
	}

	@Test
	public void partnerScreenShowsShareCapitalAndHolders() throws Exception {
		F10PartnerFragmentActivity act = Robolectric.buildActivity(F10PartnerFragmentActivity.class,
				open(F10PartnerFragmentActivity.class, "name", "股东研究", "code", "600000")).setup().get();
		ListView structure = (ListView) act.findViewById(R.id.lv_stock_structrue);
		ListView holders = (ListView) act.findViewById(R.id.lv_introduce);
		// Cells read "--" before data arrives, so the test waits for a change instead of reading
		// placeholders.
		await(() -> !cell(structure, 0).equals("--"));
		assertEquals("29352000000", cell(structure, 0)); // total
		assertEquals("0", cell(structure, 2)); // restricted = total - float
		assertEquals("2024-12-31", cell(holders, 0));
		assertEquals("152836", cell(holders, 1));
		assertEquals("192048", cell(holders, 2)); // average holding
	}

	@Test
	public void f10ErrorReplyKeepsTheCachedRowsAndIsReportedAsAnError() throws Exception {
		Parameter p = new Parameter();
		p.addParameter("stock_code", "600000");
		p.addParameter("funcNo", "200399"); // the stand-in answers error_no -999 to a function it does not serve
		// One slot per request, preset to -1, so a request that never calls its action fails the
		// check.
		int[] code = { -1, -1 };
		MemberCache cache = DataCache.getInstance().getCache();
		ArrayList<String> rows = new ArrayList<String>();
		rows.add("上海浦东发展银行股份有限公司");
		// Seeds both cache keys with the same list, so assertSame can show the error reply did not
		// replace either entry.
		cache.addCacheItem("F10CompIntroRequest600000", rows);
		cache.addCacheItem("SocketMsg600000", rows);
		MessageAction ma = new MessageAction(RuntimeEnvironment.getApplication());
		// The nested lambdas form a PriceBasicAction whose handler records the id passed to it;
		// both requests run through the same MessageAction.
		new F10CompIntroRequest(p, (PriceBasicAction) () -> (c, id, d) -> code[0] = id).handler(ma);
		new F10PartnerRequest(p, (PriceBasicAction) () -> (c, id, d) -> code[1] = id).handler(ma);
		shadowOf(Looper.getMainLooper()).idle();
		// Both requests hand id 1 to their action for the error reply.
		assertEquals(1, code[0]);
		assertEquals(1, code[1]);
		assertSame(rows, cache.getCacheItem("F10CompIntroRequest600000"));
		assertSame(rows, cache.getCacheItem("SocketMsg600000"));
	}

	@Test
	public void financialDataShownAndItsEntriesOpenReviewAndStatements() throws Exception {
		FinancialDataActivity act = Robolectric.buildActivity(FinancialDataActivity.class,
				open(FinancialDataActivity.class, "name", "财务数据", "code", "600000")).setup().get();
		MainFinancialIndexes m = new MainFinancialIndexes();
		m.setEndDate("2024-12-31");
		m.setNetAssetsPerShare(18.95);
		// Sets the activity's data directly and runs FinancialDataAction's update handler, so the
		// figures are shown without a server request.
		act.financialData = new FinancialData(new ManagementReview("经营稳健，资产质量改善。"), m, null, null, null);
		new FinancialDataAction().update().handler(act, 0, new Bundle());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024-12-31", text(act, R.id.tv_mfi_time));
		assertEquals("18.95", text(act, R.id.tv_net_assets_per_share));

		act.findViewById(R.id.ll_management_review).performClick();
		// The review screen is built from the Intent the financial screen started, so its text
		// comes from what that screen put in the Intent.
		Intent review = shadowOf(act).getNextStartedActivity();
		ManagementReviewActivity r = Robolectric.buildActivity(ManagementReviewActivity.class, review).setup().get();
		assertEquals("经营稳健，资产质量改善。", text(r, R.id.tv_management_review));
		r.findViewById(R.id.iv_go_back).performClick();
		assertTrue(r.isFinishing());

		act.findViewById(R.id.ll_profit_statement1).performClick();
		Intent detail = shadowOf(act).getNextStartedActivity();
		// The statement screen receives the code as stockCode, and its loading view is visible
		// right after setup.
		assertEquals("600000", detail.getStringExtra("stockCode"));
		FinanceDetailFragmentActivity d = Robolectric.buildActivity(FinanceDetailFragmentActivity.class, detail).setup().get();
		assertEquals("利润表", text(d, R.id.tv_title));
		assertEquals(View.VISIBLE, d.findViewById(R.id.ll_finance_detail_loading).getVisibility());
		d.findViewById(R.id.iv_goback).performClick();
		assertTrue(d.isFinishing());
	}
}
