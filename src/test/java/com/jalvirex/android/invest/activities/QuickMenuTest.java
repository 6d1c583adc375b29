/*
 * Exercises the left quick menu of a started TopActivity and the settings screens it opens,
 * against local AccountServer and QuoteServer. setUp saves the phone number, builds the shell and
 * waits four seconds of wall clock so the menu rows and the unread-message count are loaded before
 * any test runs. tap finds a row by name in QuickMenuActivity's list and clicks it, next pops the
 * intents the shell started, and settings builds SettingActivity from such an intent, so screens
 * started by the app are built here by hand. Checks read static instances, the IndexActivity web
 * view's sent scripts, toasts, preferences and started or stopped services.
 */
package com.jalvirex.android.invest.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.RoboHost;
import com.jalvirex.android.invest.ShadowEmbeddedActivity;
import com.jalvirex.android.invest.controllers.MainController;
import com.jalvirex.android.invest.service.MessageService;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.mobile.account_fz.R;
import com.jalvirex.standin.account.AccountServer;
import com.jalvirex.standin.quote.QuoteServer;
import com.teldatro.android.price.utils.GetUDIDUtil;

import java.io.File;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The left quick menu of the started shell and the settings it opens, with the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEmbeddedActivity.class)
public class QuickMenuTest {

	/**
	 * The shell built in setUp; next reads the activities it started.
	 */
	private TopActivity top;

	@Before
	public void setUp() throws Exception {
		QuoteServer.start(18989);
		AccountServer.start(18282);
		RoboHost.prepare();
		// Saved before the shell is built, since its start-up queries read this number.
		PreferenceUtil.savePreference(RuntimeEnvironment.getApplication(), "phoneNum", "13800138000");
		DataCache.getInstance().getCache().remove("ifQuerySuccess");
		MainController.ifQuerySuccess = false;
		MainActivity.sIsFirst = true;
		top = Robolectric.buildActivity(TopActivity.class).setup().get();
		// Tests read the menu rows and the badge at once, so the start-up replies must all have
		// arrived by now.
		run(4000);
	}

	@After
	public void tearDown() {
		AccountServer.stop();
		QuoteServer.stop();
	}

	@Test
	public void rowsOpenTheirScreensOrPagesAndCloseTheMenu() throws Exception {
		// one public message is unread
		assertEquals("1", badge());
		// Each pair is a row title and a fragment the row's tap must send to the web shell.
		String[][] pages = { { "金乐融", "switchPageShell('pettyLoan')" }, { "我的投顾", "switchPageShell('invest')" },
				{ "泉友利-转入", "kinbaoIndex" }, { "金小宝", "kinbao/jxb/business/indexSucc" },
				{ "普通买入", "trade/stock/stock/order" } };
		for (String[] page : pages) {
			web().sentJavascript.clear();
			// The menu is opened before each tap so the check at 592 shows that the tap closed it.
			TopActivity.sSlideMenu.open(false, false);
			tap(page[0]);
			assertFalse(page[0], TopActivity.sSlideMenu.isOpen());
			assertTrue(page[0] + " " + web().sentJavascript, web().sentJavascript.toString().contains(page[1]));
		}
		com.teldatro.android.price.activities.PriceFragmentActivity price = com.teldatro.android.price.activities.PriceFragmentActivity.getInstance();
		// Moving the price pager to page 2 first makes the check at 599 show that the watch-list
		// row brings it back to page 0.
		price.mViewPager.setCurrentItem(2);
		tap("自选股");
		assertTrue(MainActivity.sPrice.isChecked());
		assertEquals(0, price.mViewPager.getCurrentItem());
		tap("个股搜索");
		assertEquals(com.teldatro.android.price.activities.SearchStockActivity.class.getName(), next().getComponent().getClassName());
		Intent msgs = null;
		tap("我的消息");
		msgs = next();
		assertEquals(PersonalMsgListActivity.class.getName(), msgs.getComponent().getClassName());
		// The message screen receives the same unread count the badge showed.
		assertEquals(1, msgs.getIntExtra("msgNum", -1));
		tap("关于方正证券");
		assertEquals(AboutUsActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void settingTicksShowOrHideRowsInTheMenu() throws Exception {
		SettingActivity setting = settings();
		setting.findViewById(R.id.rl_quick_key_setting).performClick();
		QuickSettingActivity quick = Robolectric.buildActivity(QuickSettingActivity.class,
				Shadows.shadowOf(setting).getNextStartedActivity()).setup().get();
		ListView list = (ListView) quick.findViewById(R.id.lv_menu_setting);
		for (String title : new String[] { "融资买入", "金乐融" }) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (title.equals(((com.jalvirex.android.invest.beans.QuickMenuInFo) list.getAdapter().getItem(i)).getMenuName())) {
					list.performItemClick(null, i, 0);
				}
			}
		}
		quick.findViewById(R.id.iv_setting_goback).performClick();
		assertTrue(quick.isFinishing());
		setting.finish();
		// back in the shell: the menu is read again
		top.onPause();
		top.onResume();
		run(500);
		List<String> shown = new ArrayList<String>();
		for (com.jalvirex.android.invest.beans.QuickMenuInFo info : QuickMenuActivity.getInstance().quickMenuInFos) {
			shown.add(info.getMenuName());
		}
		assertTrue(shown.toString(), shown.contains("融资买入"));
		assertFalse(shown.toString(), shown.contains("金乐融"));
		web().sentJavascript.clear();
		tap("融资买入");
		// The newly shown row works like the built-in ones and sends its page to the web shell.
		assertTrue(web().sentJavascript.toString(), web().sentJavascript.toString().contains("creditTrade/stockTrade/order/financingBuy"));
	}

	@Test
	public void soundSwitchFlipsAndShareReportsTheShareService() throws Exception {
		QuickMenuActivity menu = QuickMenuActivity.getInstance();
		assertEquals("声音开", menu.soundSwitchText.getText().toString());
		menu.findViewById(R.id.rl_sound_switch).performClick();
		assertEquals("声音关", menu.soundSwitchText.getText().toString());
		// The sound choice is kept as the string "false" or "true" under PLAY_SOUND.
		assertEquals("false", PreferenceUtil.readPreference(menu, "PLAY_SOUND"));
		menu.findViewById(R.id.rl_sound_switch).performClick();
		assertEquals("true", PreferenceUtil.readPreference(menu, "PLAY_SOUND"));
		menu.findViewById(R.id.share_wx_iv).performClick();
		run(200);
		// The share click ends in a failure toast in this environment.
		assertEquals("分享启动失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushSwitchStopsOrStartsTheMessageServiceAndIsKept() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The message service was started while the shell started; this pops that intent so the
		// later checks see only new ones.
		assertEquals(MessageService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
		SettingActivity setting = settings();
		setting.findViewById(R.id.iv_push_switch).performClick();
		assertEquals(MessageService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
		setting.finish();
		// A new SettingActivity reads the kept switch state, so the switch shows the off image.
		setting = settings();
		assertEquals(R.drawable.switch_off, Shadows.shadowOf(((ImageView) setting.findViewById(R.id.iv_push_switch)).getDrawable()).getCreatedFromResId());
		setting.findViewById(R.id.iv_push_switch).performClick();
		Intent started = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
		// The UDID extra must match GetUDIDUtil, which relies on the ANDROID_ID RoboHost.prepare
		// stores.
		assertEquals(GetUDIDUtil.getUdid(app), started.getStringExtra("UDID"));
		assertTrue(app.getSharedPreferences("setting_info", 0).getBoolean("is_push_on", false));
	}

	@Test
	public void updateCheckSaysLatestOrDownloadsAndChecksThePackage() throws Exception {
		SettingActivity setting = settings();
		Shadows.shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionCode = 3;
		setting.findViewById(R.id.rl_update).performClick();
		run(1500);
		assertEquals("当前版本为最新版本", ShadowToast.getTextOfLatestToast());

		Shadows.shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionCode = 1;
		// Storage is mounted so the download can be saved before it is checked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setting.findViewById(R.id.rl_update).performClick();
		run(1500);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Shadows.shadowOf(offer).getMessage().toString().contains("修正行情刷新问题"));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(2000);
		// saved, then checked: the stand-in's package is not signed with this app's key, so it is removed, not installed
		assertEquals("安装包校验失败,程序下载失败", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/1invest.apk").exists());
		// Drains every started activity; none may be the install view, because the failed check
		// removed the package.
		for (Intent started; (started = Shadows.shadowOf(setting).getNextStartedActivity()) != null;) {
			assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
		}
	}

	@Test
	public void updateWithoutStorageClosesTheDownloadDialog() throws Exception {
		SettingActivity setting = settings();
		Shadows.shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionCode = 1;
		// With storage unmounted the download cannot be saved, so the dialog must close and a
		// failure toast follow.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		setting.findViewById(R.id.rl_update).performClick();
		run(1500);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(1000);
		// Reads SettingActivity's private download dialog by reflection to check it is no longer
		// showing.
		assertFalse(ReflectionHelpers.<android.app.Dialog>getField(setting, "mDownloadDialog").isShowing());
		assertEquals("请求超时,程序下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshChoicesAreKept() throws Exception {
		SettingActivity setting = settings();
		setting.findViewById(R.id.rl_refresh).performClick();
		Intent intent = Shadows.shadowOf(setting).getNextStartedActivity();
		RefreshSettingActivity refresh = Robolectric.buildActivity(RefreshSettingActivity.class, intent).setup().get();
		refresh.findViewById(R.id.rl_cellular_10).performClick();
		refresh.findViewById(R.id.rl_wifi_30).performClick();
		refresh.finish();
		// A second screen built from the same intent must read the choices made before it, proving
		// they were kept.
		refresh = Robolectric.buildActivity(RefreshSettingActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, refresh.findViewById(R.id.iv_cellular_10).getVisibility());
		assertEquals(View.INVISIBLE, refresh.findViewById(R.id.iv_cellular_5).getVisibility());
		assertEquals(View.VISIBLE, refresh.findViewById(R.id.iv_wifi_30).getVisibility());
		// The wifi choice is stored as the number of seconds, here 30, in setting_info.
		assertEquals(30, refresh.getSharedPreferences("setting_info", 0).getInt("wifi_refresh_time", 0));
	}

	@Test
	public void aboutPageIsLoadedFromTheInfoFileAddress() throws Exception {
		tap("关于方正证券");
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next()).setup().get();
		run(1500);
		WebView web = (WebView) about.findViewById(R.id.wv_about_us);
		// The page address is the configured info-file URL with about_us.html appended.
		assertEquals(ConfigStore.getConfigValue("system", "URL_INFO_FILE") + "about_us.html", Shadows.shadowOf(web).getLastLoadedUrl());
	}

	private SettingActivity settings() {
		// The settings row only starts an activity; the screen is built from the intent popped by
		// next.
		QuickMenuActivity.getInstance().findViewById(R.id.ll_quick_setting).performClick();
		return Robolectric.buildActivity(SettingActivity.class, next()).setup().get();
	}

	private String badge() {
		ListView list = (ListView) QuickMenuActivity.getInstance().findViewById(R.id.lv_quick_menu);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds each row view from the adapter and returns the count from the message row, or
			// null when no such row exists.
			View row = list.getAdapter().getView(i, null, list);
			if ("我的消息".equals(((TextView) row.findViewById(R.id.quick_menu_item_tv)).getText().toString())) {
				return ((TextView) row.findViewById(R.id.message_num_tv)).getText().toString();
			}
		}
		return null;
	}

	private void tap(String title) throws InterruptedException {
		QuickMenuActivity menu = QuickMenuActivity.getInstance();
		ListView list = (ListView) menu.findViewById(R.id.lv_quick_menu);
		// The row's index in quickMenuInFos is passed as the list position, and the 1200 ms wait
		// lets the click's work finish.
		for (int i = 0; i < menu.quickMenuInFos.size(); i++) {
			if (title.equals(menu.quickMenuInFos.get(i).getMenuName())) {
				list.performItemClick(null, i, 0);
				run(1200);
				return;
			}
		}
		// A missing title fails the test instead of silently clicking nothing.
		throw new AssertionError("no row " + title);
	}

	private Intent next() {
		// Pops the shell's started intents in order and returns null once none are left.
		return Shadows.shadowOf(top).getNextStartedActivity();
	}

	private static CordovaWebView web() {
		// Reads IndexActivity's private appView by reflection; it needs the index screen to be
		// created.
		return ReflectionHelpers.getField(IndexActivity.sActivity, "appView");
	}

	/**
	 * Same clock-keeping loop as LoginActivityTest's: 20 ms sleeps, each followed by advancing the
	 * main looper by the real time that passed.
	 */
	private static void run(long ms) throws InterruptedException {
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
