/*
 * Calls the side-menu and bottom-tab plugins through PluginShell and checks the result on the
 * shell's slide menu and on MainActivity's tab views. Slide-menu state is read through
 * TopActivity.sSlideMenu, and its private fields are read by reflection. Tests that switch tabs
 * idle the looper afterwards, so the switch and its scripts have happened before they are checked.
 */
package com.jalvirex.android.invest.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.MainActivity;
import com.jalvirex.android.invest.activities.TopActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Plugins of the side menus and the bottom tabs, called by the page in the started shell. */
public class MenuPluginsTest extends PluginShell {

	@Test
	public void closeSlideMenuLocksTheMenusOrSetsTheDirection() throws Exception {
		// A missing type gives an error naming it. "close" with which_menu "all" sets slideState
		// 1, "close" with "right" sets direction 2, and "open" sets slideState 8 with direction 3.
		assertError(call("CloseSlideMenuPlugin", "[{}]"), "[type]");
		assertSuccess(call("CloseSlideMenuPlugin", "[{'type':'close','which_menu':'all'}]"), null);
		assertEquals(1, TopActivity.sSlideMenu.slideState);
		assertSuccess(call("CloseSlideMenuPlugin", "[{'type':'close','which_menu':'right'}]"), null);
		assertEquals(2, direction());
		assertSuccess(call("CloseSlideMenuPlugin", "[{'type':'open'}]"), null);
		assertEquals(8, TopActivity.sSlideMenu.slideState);
		assertEquals(3, direction());
	}

	@Test
	public void setSlideMenuStateLocksMenuAndTabs() throws Exception {
		assertError(call("SetSlideMenuStatePlugin", "[{}]"), "[state]");
		// Closing also makes the tabs unclickable, and opening makes them clickable again.
		assertSuccess(call("SetSlideMenuStatePlugin", "[{'state':'close'}]"), null);
		assertEquals(1, TopActivity.sSlideMenu.slideState);
		assertFalse(MainActivity.sMore.isClickable());
		assertFalse(MainActivity.rbTransaction.isClickable());
		assertSuccess(call("SetSlideMenuStatePlugin", "[{'state':'open'}]"), null);
		assertEquals(8, TopActivity.sSlideMenu.slideState);
		assertTrue(MainActivity.sMore.isClickable());
		assertTrue(MainActivity.rbTransaction.isClickable());
	}

	@Test
	public void openLoginSlidesTheLoginPanelIn() throws Exception {
		// The menu starts closed, so the state read after the 1000 ms wait comes from this call.
		assertFalse(TopActivity.sSlideMenu.isOpen());
		assertSuccess(call("OpenLoginPlugin", "[]"), null);
		run(1000);
		// open with the content slid left: the secondary (login) menu shows
		assertEquals(2, (int) ReflectionHelpers.<Integer>getField(TopActivity.sSlideMenu, "mState"));
	}

	@Test
	public void openQuickMenuOnlyAnswers() throws Exception {
		// The call succeeds, yet the slide menu stays closed.
		assertSuccess(call("OpenQuickMenuPlugin", "[]"), null);
		run(1000);
		assertFalse(TopActivity.sSlideMenu.isOpen());
	}

	@Test
	public void hideMenuHidesAndShowsTheTabBar() throws Exception {
		assertError(call("HideMenuPlugin", "[{}]"), "[visible]");
		// 'false' hides the tab bar and 'true' shows it.
		assertSuccess(call("HideMenuPlugin", "[{'visible':'false'}]"), null);
		assertEquals(View.GONE, MainActivity.sMenuBar.getVisibility());
		assertSuccess(call("HideMenuPlugin", "[{'visible':'true'}]"), null);
		assertEquals(View.VISIBLE, MainActivity.sMenuBar.getVisibility());
	}

	@Test
	public void switchBottomMenuDisablesTheTabsButMore() throws Exception {
		assertError(call("SwitchBottomMenuPlugin", "[{}]"), "[enable]");
		// Disabling leaves the more tab clickable so it can still be used.
		assertSuccess(call("SwitchBottomMenuPlugin", "[{'enable':'false'}]"), null);
		assertFalse(MainActivity.sMe.isClickable());
		assertFalse(MainActivity.sPrice.isClickable());
		assertTrue(MainActivity.sMore.isClickable());
		assertSuccess(call("SwitchBottomMenuPlugin", "[{'enable':'true'}]"), null);
		assertTrue(MainActivity.sMe.isClickable());
		assertTrue(MainActivity.sPrice.isClickable());
	}

	@Test
	public void switchPageChecksTheTabWithoutSendingThePageBack() throws Exception {
		assertError(call("SwitchPagePlugin", "[{}]"), "[page]");
		// Records the list size before the call so that only scripts sent from here on are
		// checked.
		int from = web().sentJavascript.size();
		call("SwitchPagePlugin", "[{'page':'trade'}]");
		run(1000);
		List<String> sent = web().sentJavascript.subList(from, web().sentJavascript.size());
		assertTrue(MainActivity.rbTransaction.isChecked());
		// the page is already there: the tab only closes the money page; no answer goes back
		assertTrue(sent.toString(), sent.contains("closeMoney()") && !sent.contains("switchPageShell('trade')"));
		assertFalse(sent.toString(), sent.toString().contains("callbackFromNative"));
		// Switching to 'hq' checks the price tab and shows the price screen.
		call("SwitchPagePlugin", "[{'page':'hq'}]");
		run(1000);
		assertTrue(MainActivity.sPrice.isChecked());
		assertEquals(View.VISIBLE, MainActivity.priceActivity.getVisibility());
	}

	@Test
	public void getCurrentPageTellsTheCheckedTab() throws Exception {
		// Clicking the jlr tab makes the current page "jlr"; with the price tab the page name is
		// empty.
		MainActivity.sJlr.performClick();
		run(1000);
		assertSuccess(call("GetCurrentPagePlugin", "[]"), "{\"page\":\"jlr\"}");
		MainActivity.sPrice.performClick();
		run(1000);
		assertSuccess(call("GetCurrentPagePlugin", "[]"), "{\"page\":\"\"}");
	}

	@Test
	public void returnToMainFinishesThePagesActivity() throws Exception {
		assertSuccess(call("ReturnToMainPlugin", "[]"), null);
		// The page's activity is finishing as soon as the call returns.
		assertTrue(IndexActivity.sActivity.isFinishing());
	}

	/**
	 * Reads the slide menu's private direction field.
	 */
	private static int direction() {
		return ReflectionHelpers.<Integer>getField(TopActivity.sSlideMenu, "mSlideDirection");
	}
}
