/*
 * Drives AppEngine, an activity built by Robolectric with ShadowEmbeddedActivity, through its menu
 * bar, engine messages, back key and message box module. setUp starts QuoteServer on 18989,
 * retrying while the port is busy, prepares RoboHost, then builds and sets up the activity and
 * idles the looper. Tests find views by MainActivity view ids and module instances by name in the
 * engine's maps. The resumed helper reads a private flag by reflection to show whether a switch
 * paused or resumed the price module.
 */
package com.jalvirex.android.app_engine.engine;

import com.jalvirex.android.invest.RoboHost;
import com.jalvirex.android.invest.ShadowEmbeddedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.MyMessageBoxFragmentActivity;
import com.teldatro.android.price.beans.MessageBoxInfo;
import com.teldatro.android.price.fragments.MessageBoxNewStockAppointmentFragment;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The engine program: AppEngine with the modules of res/xml/engine_*.xml. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEmbeddedActivity.class)
public class AppEngineTest {

	private AppEngine engine;

	@Before
	public void setUp() throws Exception {
		// It tries every 500 ms; i runs from 0 to 240, so there are 241 attempts and about 120 s
		// of waiting before the BindException is rethrown.
		for (int i = 0; ; i++) {
			// another run on this machine may hold the port a while
			try {
				QuoteServer.start(18989);
				break;
			} catch (BindException e) {
				if (i == 240) {
					throw e;
				}
				Thread.sleep(500);
			}
		}
		RoboHost.prepare();
		// setup() takes the activity through create, start and resume; the idle after it runs
		// whatever those posted.
		engine = Robolectric.buildActivity(AppEngine.class).setup().get();
		idle();
	}

	@After
	public void tearDown() {
		QuoteServer.stop();
	}

	private static void idle() {
		// idleFor moves the main looper's clock forward one second and runs every task due in that
		// span, delayed posts included.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private RadioGroup menuBar() {
		return (RadioGroup) engine.getMainView().findViewById(MainActivity.VIEW_ID_MENU);
	}

	private View shownModule() {
		return ((ViewGroup) engine.getMainView().findViewById(MainActivity.VIEW_ID_CONTENT)).getChildAt(0);
	}

	private View moduleView(String module) {
		// The module name maps to a position, and the position indexes the list of module views.
		return engine.getModuleViews().get(engine.getModuleViewPositionMap().get(module));
	}

	private static boolean resumed(Object priceModule) throws Exception {
		// PriceFragmentActivity.isResume: set by 10005, cleared by 10004
		Field f = priceModule.getClass().getDeclaredField("isResume");
		f.setAccessible(true);
		// getDeclaredField finds only a field declared on the runtime class itself, not an
		// inherited one.
		return f.getBoolean(priceModule);
	}

	@Test
	public void startShowsMenuBarAndFirstModuleButtonSwitchesBackTwiceExits() throws Exception {
		RadioGroup bar = menuBar();
		// Exactly two buttons, in the order of the module list.
		assertEquals(2, bar.getChildCount());
		assertEquals("行情", ((RadioButton) bar.getChildAt(0)).getText().toString());
		assertEquals("消息", ((RadioButton) bar.getChildAt(1)).getText().toString());
		Object price = engine.getModuleInstanceMap().get("price");
		assertSame(moduleView("price"), shownModule());
		assertEquals("price", engine.getMenu().getCurrentModule());
		// On start the price module is shown and resumed.
		assertTrue(resumed(price));

		bar.getChildAt(1).performClick();
		idle();
		assertSame(moduleView("messagebox"), shownModule());
		assertEquals("messagebox", engine.getMenu().getCurrentModule());
		// Switching away clears the price module's flag.
		assertFalse(resumed(price));

		bar.getChildAt(0).performClick();
		// There is no idle here, so the switch back takes effect within performClick.
		assertSame(moduleView("price"), shownModule());
		assertTrue(resumed(price));

		// The first back press is consumed and only shows a toast; the second one finishes the
		// activity.
		assertTrue(engine.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(engine.isFinishing());
		engine.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(engine.isFinishing());
	}

	@Test
	public void engineMessagesSwitchModuleSlideMenuBarAndSoftInput() throws Exception {
		// Message "1000" names the target module, switches to it and checks its menu button.
		engine.sendMessage(new AppMsg("messagebox", "", "1000", null));
		assertSame(moduleView("messagebox"), shownModule());
		assertTrue(((RadioButton) menuBar().getChildAt(1)).isChecked());

		engine.sendMessage(new AppMsg("", "", "1001", new JSONObject("{\"type\":\"open\"}")));
		idle();
		assertFalse(engine.getSlideMenu().isOpen()); // the engine has no left menu to show

		engine.sendMessage(new AppMsg("", "", "1002", new JSONObject("{\"type\":\"close\"}")));
		assertEquals(View.GONE, menuBar().getVisibility());
		engine.sendMessage(new AppMsg("", "", "1002", new JSONObject("{\"type\":\"open\"}")));
		assertEquals(View.VISIBLE, menuBar().getVisibility());

		engine.sendMessage(new AppMsg("", "", "1003", new JSONObject("{\"type\":\"adjustResize\"}")));
		// Masking with SOFT_INPUT_MASK_ADJUST compares only the adjust bits and ignores the state
		// bits in softInputMode.
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
				engine.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
		engine.sendMessage(new AppMsg("", "", "1003", new JSONObject("{\"type\":\"adjustPan\"}")));
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
				engine.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
	}

	@Test
	public void messageBoxModuleListsTheOpenNewIssues() throws Exception {
		menuBar().getChildAt(1).performClick();
		MyMessageBoxFragmentActivity box = (MyMessageBoxFragmentActivity) engine.getModuleInstanceMap().get("messagebox");
		MessageBoxNewStockAppointmentFragment page = (MessageBoxNewStockAppointmentFragment) box.getSupportFragmentManager()
				.findFragmentById(R.id.messagebox_pagecontent);
		// This polls up to 50 times, sleeping 100 ms and idling each time, until the fragment's
		// list is filled from a worker thread; if it stays empty the size check fails.
		for (int i = 0; i < 50 && page.list.isEmpty(); i++) {
			Thread.sleep(100);
			idle();
		}
		// data/newstocks.csv: the issues whose subscription day is the data's today (2025-03-21) or later, soonest first
		List<MessageBoxInfo> rows = page.list;
		assertEquals(3, rows.size());
		assertEquals("明远新材", rows.get(0).getStockcode_name());
		assertEquals("2025-03-21", rows.get(0).getSubscribe_date());
		assertEquals("732801", rows.get(0).getSubscribe_code());
		assertEquals("华晟电子", rows.get(1).getStockcode_name());
		assertEquals("瑞达智能", rows.get(2).getStockcode_name());
		assertEquals("4", rows.get(2).getCatalogid());

		assertFalse(engine.getModuleInstanceMap().containsKey("left-menu")); // no class of the app is one
		box.findViewById(R.id.messagebox_goback).performClick();
		assertTrue(box.isFinishing()); // the back arrow acts on the message box shown
	}
}
