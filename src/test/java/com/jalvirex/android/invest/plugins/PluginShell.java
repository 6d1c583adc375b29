package com.jalvirex.android.invest.plugins;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.android.invest.RoboHost;
import com.jalvirex.android.invest.ShadowEmbeddedActivity;
import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.MainActivity;
import com.jalvirex.android.invest.activities.TopActivity;
import com.jalvirex.android.invest.controllers.MainController;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.standin.account.AccountServer;
import com.jalvirex.standin.quote.QuoteServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The started shell, whose web page calls plugins by service name from the JavaScript bridge's thread. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEmbeddedActivity.class)
public abstract class PluginShell {

	protected ActivityController<TopActivity> shell;
	private int calls;

	@Before
	public void startShell() throws Exception {
		QuoteServer.start(18989);
		AccountServer.start(18282);
		RoboHost.prepare();
		PreferenceUtil.savePreference(RuntimeEnvironment.getApplication(), "phoneNum", "13800138000");
		freshCache();
		MainController.ifQuerySuccess = false;
		MainActivity.sIsFirst = true;
		shell = Robolectric.buildActivity(TopActivity.class).setup();
		// the launch screen hands on to the guide after 3 s and the price tab shows its guide 4 s after the first
		// layout: both happen before a test begins, so that it sees only the screens and dialogs it opens
		run(4500);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	@After
	public void stopServers() {
		AccountServer.stop();
		QuoteServer.stop();
		freshCache();
	}

	/** The process-wide cache as a new process has it: no sign-in is left over from another test. */
	private static void freshCache() {
		ReflectionHelpers.<Map<?, ?>>getField(DataCache.getInstance().getCache(), "items").clear();
	}

	protected static CordovaWebView web() {
		return ReflectionHelpers.getField(IndexActivity.sActivity, "appView");
	}

	/** The page calls service with args (a JSON array); returns what went back to the page meanwhile. */
	protected List<String> call(final String service, final String args) throws Exception {
		final String callbackId = service + (++calls);
		final Throwable[] thrown = new Throwable[1];
		int from = web().sentJavascript.size();
		Thread bridge = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					web().pluginManager.exec(service, "execute", callbackId, args);
				} catch (Throwable e) {
					thrown[0] = e;
				}
			}
		}, "JavaBridge");
		bridge.start();
		bridge.join();
		if (thrown[0] != null) {
			throw new AssertionError(service, thrown[0]);
		}
		run(300);
		List<String> sent = web().sentJavascript;
		return new ArrayList<String>(sent.subList(from, sent.size()));
	}

	/** The call was answered with success (and message, if not null). */
	protected static void assertSuccess(List<String> sent, String message) {
		assertTrue(sent.toString(), sent.size() > 0 && sent.get(0).startsWith("cordova.callbackFromNative(")
				&& sent.get(0).contains(",true,1,") && (message == null || sent.get(0).contains(message)));
	}

	protected static void assertError(List<String> sent, String message) {
		assertTrue(sent.toString(), sent.size() > 0 && sent.get(0).contains(",false,") && sent.get(0).contains(message));
	}

	/** Keeps the main looper's clock in step with the wall clock while the workers and servers answer. */
	protected static void run(long ms) throws InterruptedException {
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
