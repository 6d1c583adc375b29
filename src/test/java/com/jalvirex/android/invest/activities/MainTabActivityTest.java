/*
 * Checks MainTabActivity's five tabs and the web screens they host, each started by intent or by
 * its tab as on a device. The shadows listed in Config let the platform's own TabHost code run and
 * give the tab activities their parent, so indicators, tab switches and child activities behave as
 * they would on a phone. Tests need no wall-clock waits: idle runs what the main looper has due.
 * setUp starts both servers, calls RoboHost.prepare and removes TRANSACTION_PARAM, which the trade
 * tab consumes from the shared DataCache.
 */
package com.jalvirex.android.invest.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.android.invest.RoboHost;
import com.jalvirex.android.invest.ShadowEmbeddedActivity;
import com.jalvirex.android.invest.ShadowPlatformTabHost;
import com.jalvirex.standin.account.AccountServer;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.activities.PriceFragmentActivity;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The older tab shell and its web screens, each started by intent as its host starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowEmbeddedActivity.class, ShadowPlatformTabHost.class, ShadowPlatformTabHost.Spec.class,
		ShadowPlatformTabHost.Host.class })
public class MainTabActivityTest {

	// Prefix of every page URL the web screens load; tests compare PAGE plus a relative path.
	private static final String PAGE = "file:///android_asset/www/plat/index.html#!/";

	@Before
	public void setUp() throws Exception {
		QuoteServer.start(18989);
		AccountServer.start(18282);
		RoboHost.prepare();
		// Removed so a value left by an earlier test is not loaded when the trade tab opens.
		DataCache.getInstance().getCache().remove("TRANSACTION_PARAM");
	}

	@After
	public void tearDown() {
		AccountServer.stop();
		QuoteServer.stop();
	}

	@Test
	public void fiveTabsSwitchByIndicatorAndByNewIntent() {
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity main = controller.get();
		TabHost host = MainTabActivity.sTabHost;
		String[] labels = { "我", "行情", "交易", "泉友利", "投顾" };
		Class<?>[] screens = { IndexActivity.class, PriceFragmentActivity.class, TransactionActivity.class,
				InofActivity.class, InvestActivity.class };
		assertEquals(5, host.getTabWidget().getTabCount());
		for (int i = 0; i < 5; i++) {
			TextView indicator = (TextView) host.getTabWidget().getChildTabViewAt(i);
			assertEquals(labels[i], indicator.getText().toString());
			indicator.performClick();
			// The click only posts the tab change and child start; idle runs them before the
			// checks.
			idle();
			assertEquals(labels[i], host.getCurrentTabTag());
			assertSame(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}
		assertEquals(PAGE + "kinbao/business/index.html", web(InofActivity.sActivity).getUrl());
		// getActivity looks a child up by its tab tag, here the fifth tab's.
		assertEquals(PAGE + "invest/index.html", web(main.getLocalActivityManager().getActivity("投顾")).getUrl());

		// No idle is needed here: the tab extra is handled while newIntent delivers the intent.
		controller.newIntent(new Intent().putExtra("tab", 1));
		assertEquals("行情", host.getCurrentTabTag());
		controller.newIntent(new Intent().putExtra("hide", "true"));
		assertEquals(View.GONE, host.getTabWidget().getVisibility());
		controller.newIntent(new Intent().putExtra("hide", "false"));
		assertEquals(View.VISIBLE, host.getTabWidget().getVisibility());
		// Hiding and showing the tab bar leaves the current tab unchanged.
		assertEquals("行情", host.getCurrentTabTag());
	}

	@Test
	public void tradeTabLoadsLoginPageWithTheCachedParamOnce() {
		DataCache.getInstance().getCache().addCacheItem("TRANSACTION_PARAM", "{\"pageCode\":\"buy\"}");
		Robolectric.buildActivity(MainTabActivity.class).setup();
		// Index 2 is the trade tab; the parameter was cached before setup so the first load picks
		// it up.
		MainTabActivity.sTabHost.setCurrentTab(2);
		idle();
		CordovaWebView web = web(TransactionActivity.sActivity);
		assertEquals(TransactionActivity.sBaseUrl + "?{\"pageCode\":\"buy\"}", web.getUrl());
		assertEquals(null, DataCache.getInstance().getCache().getCacheItem("TRANSACTION_PARAM"));

		// a parameter stored while another tab shows is loaded when the trade tab comes back
		MainTabActivity.sTabHost.setCurrentTab(0);
		DataCache.getInstance().getCache().addCacheItem("TRANSACTION_PARAM", "{\"pageCode\":\"sell\"}");
		MainTabActivity.sTabHost.setCurrentTab(2);
		idle();
		assertEquals(TransactionActivity.sBaseUrl + "?{\"pageCode\":\"sell\"}", web.getUrl());
	}

	@Test
	public void investSignPageIsForcedOnlyOnce() {
		// The cached sign marker makes the first resume load the sign page instead of the index
		// page.
		DataCache.getInstance().getCache().addCacheItem("INVEST_PARAM", InvestActivity.NAVIGATE_TO_SIGN);
		ActivityController<InvestActivity> controller = Robolectric.buildActivity(InvestActivity.class).setup();
		idle();
		CordovaWebView web = web(controller.get());
		assertEquals(PAGE + "invest/investSignFirst.html", web.getUrl());
		web.loadUrl(PAGE + "invest/index.html");
		// A pause and resume after the page moved on must not force the sign page again, since the
		// marker was consumed.
		controller.pause().resume();
		idle();
		assertEquals(PAGE + "invest/index.html", web.getUrl());
	}

	@Test
	public void signScreenLoadsTheSignPage() {
		SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
		idle();
		assertEquals(PAGE + "invest/investSignFirst.html", web(sign).getUrl());
	}

	@Test
	public void stkTransactionScreenShowsItsLayout() {
		StkTransactionActivity stk = Robolectric.buildActivity(StkTransactionActivity.class).setup().get();
		assertFalse(stk.isFinishing());
		ViewGroup content = (ViewGroup) stk.findViewById(android.R.id.content);
		// Only checks the screen stays open and that its content root is a vertical LinearLayout.
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) content.getChildAt(0)).getOrientation());
	}

	@Test
	public void toQYLPluginSwitchesToTheFourthTabAndLoadsTheBusinessPage() {
		Robolectric.buildActivity(MainTabActivity.class).setup();
		CordovaWebView index = web(IndexActivity.sActivity);
		// Empty argument array; the plugin needs none to switch tabs.
		index.pluginManager.exec("ToQYLPlugin", "toQYL", "ToQYLPlugin1", "[]");
		idle();
		assertEquals("泉友利", MainTabActivity.sTabHost.getCurrentTabTag());
		assertEquals(PAGE + "kinbao/business/index.html", index.getUrl());
	}

	private static CordovaWebView web(Activity activity) {
		// Reads the activity's private appView field by reflection.
		return ReflectionHelpers.getField(activity, "appView");
	}

	private static void idle() {
		// Runs every task due now without moving the looper clock forward.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}
}
