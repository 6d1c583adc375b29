/*
 * Calls the remaining plugins through PluginShell and checks what each one causes: dialogs, media
 * playback, activities started, requests to AccountServer, scripts sent to the page and plugin
 * fields read by reflection. started() takes the next activity intent from the application. Some
 * tests drive the shell field's lifecycle or replace it, and idle the looper with run so that
 * server answers and delayed work complete before the checks.
 */
package com.jalvirex.android.invest.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.chinapay.authplugin.activity.Initialize;
import com.jalvirex.android.invest.activities.AccountActivity;
import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.ShareSJActivity;
import com.jalvirex.android.invest.activities.TopActivity;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.mobile.account_fz.R;
import com.jalvirex.standin.account.AccountServer;
import com.teldatro.android.price.activities.StockFragmentActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.cordova.api.CordovaPlugin;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The other plugins: notices, sounds, share, other screens, bank-card authentication, update, keyboard. */
public class OtherPluginsTest extends PluginShell {

	@Test
	public void alertNoticeShowsTheNoticeUntilClosed() throws Exception {
		// A missing content gives an error naming it. An empty title is replaced by a fixed
		// default, and HTML tags are stripped from the content.
		assertError(call("AlertNoticePlugin", "[{'title':'x'}]"), "content");
		assertSuccess(call("AlertNoticePlugin", "[{'content':'<b>今日</b>休市','title':''}]"), null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("今日休市", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		dialog.findViewById(R.id.tv_close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void playSoundPlaysTheSoundWhenSoundIsOn() throws Exception {
		PlaySoundPlugin.sMediaPlayer = null;
		// ShadowMediaPlayer needs media info for a source before it can prepare; this gives every
		// source a 1000 ms length with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		assertError(call("PlaySoundPlugin", "[{}]"), "[sound]");
		// With sound off no player is made. With sound on, the player plays and the plugin answers
		// nothing.
		PreferenceUtil.savePreference(RuntimeEnvironment.getApplication(), "PLAY_SOUND", "false");
		call("PlaySoundPlugin", "[{'sound':'money'}]");
		assertNull(PlaySoundPlugin.sMediaPlayer);
		PreferenceUtil.savePreference(RuntimeEnvironment.getApplication(), "PLAY_SOUND", "true");
		assertTrue(call("PlaySoundPlugin", "[{'sound':'money'}]").isEmpty());
		assertTrue(PlaySoundPlugin.sMediaPlayer.isPlaying());
	}

	@Test
	public void closeQylAudioStopsThePlayingSound() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		// A sound is playing before the close call, so the check after it shows the call stopped
		// it.
		call("PlaySoundPlugin", "[{'sound':'thanks','type':'girl'}]");
		assertTrue(PlaySoundPlugin.sMediaPlayer.isPlaying());
		assertSuccess(call("CloseQYLAudio", "[]"), null);
		assertFalse(PlaySoundPlugin.sMediaPlayer.isPlaying());
	}

	@Test
	public void shareSjOpensTheShareScreen() throws Exception {
		// The arguments are positional: title, content, an empty third value, then the URL.
		assertSuccess(call("ShareSJPlugin", "[['好股推荐','看看这只股','','http://127.0.0.1/s']]"), null);
		Intent share = started();
		assertEquals(ShareSJActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("好股推荐", share.getStringExtra("title"));
		assertEquals("看看这只股", share.getStringExtra("content"));
		assertEquals("http://127.0.0.1/s", share.getStringExtra("url"));
	}

	@Test
	public void toAccountOpensAccountOpening() throws Exception {
		assertSuccess(call("ToAccountPlugin", "[]"), null);
		assertEquals(AccountActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void toSearchStockOnlyAnswers() throws Exception {
		assertSuccess(call("ToSearchStockPlugin", "[]"), null);
		// No activity is started; the call only answers.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void toStockActivityOpensTheStockWithItsTypeFromTheShippedTable() throws Exception {
		assertSuccess(call("ToStockActivityPlugin", "[{'name':'万科A','code':'000002','market':'SZ'}]"), null);
		Intent stock = started();
		assertEquals(StockFragmentActivity.class.getName(), stock.getComponent().getClassName());
		assertEquals("000002", stock.getStringExtra("code"));
		assertEquals("SZ", stock.getStringExtra("market"));
		// Type "2" comes from the stock table shipped with the app for this code and market, not
		// from the call's arguments.
		assertEquals("2", stock.getStringExtra("type"));
		StockFragmentActivity a = Robolectric.buildActivity(StockFragmentActivity.class, stock).setup().get();
		// Building the stock screen and waiting 2000 ms lets QuoteServer's answer fill the price
		// label.
		run(2000);
		assertEquals("7.70", ((TextView) a.findViewById(R.id.tv_now)).getText().toString());
	}

	@Test
	public void openCpAuthStartsChinaPayAndTellsThePageItFailed() throws Exception {
		assertError(call("OpenCPAuthPlugin", "[{'env':'test'}]"), "appSysId");
		assertSuccess(call("OpenCPAuthPlugin", "[{'env':'test','appSysId':'A01','cardNo':'6222000011112222','cerType':'01',"
				+ "'cerNo':'430103198001011234','cerName':'王晓明','cardMobile':'13800138000','sign':'s1'}]"), null);
		Intent auth = started();
		assertEquals(Initialize.class.getName(), auth.getComponent().getClassName());
		// The card data goes to the auth screen inside the authXml extra.
		assertTrue(auth.getStringExtra("authXml").contains("<cardNo>6222000011112222</cardNo>"));
		// The shell pauses while the auth screen runs its whole lifecycle and ends without a
		// result. The shell then resumes, and the page is told the auth failed.
		shell.pause();
		Robolectric.buildActivity(Initialize.class, auth).setup().pause().stop().destroy();
		shell.resume();
		run(500);
		assertTrue(web().sentJavascript.toString(), web().sentJavascript.contains("callJs(\"unionpayAuthFail\")"));
	}

	@Test
	public void updateManagerAsksRecordsTheUpgradeAndChecksThePackage() throws Exception {
		// An empty download URL is refused with an error.
		assertError(call("UpdateManagerPlugin", "[{'latestDownUrl':'','isEnforcement':'0','updateContent':'x','latestVersionName':'1.0.1'}]"),
				"地址");
		assertTrue(call("UpdateManagerPlugin", "[{'latestDownUrl':'http://127.0.0.1:18282/download/invest.apk',"
				+ "'isEnforcement':'0','updateContent':'修正行情刷新','latestVersionName':'1.0.1'}]").isEmpty());
		// A valid call sends no answer and shows a notice dialog first.
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		// Mounted storage lets the download start when the positive button is clicked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(2000);
		// The last usage record is the upgrade, carrying the target version.
		List<Map<String, String>> usage = AccountServer.usage();
		assertEquals("901916", usage.get(usage.size() - 1).get("funcNo"));
		assertEquals("1.0.1", usage.get(usage.size() - 1).get("up_version"));
		// the stand-in's package is not signed with this app's key: removed, not installed
		assertEquals("安装包校验失败,程序下载失败", ShadowToast.getTextOfLatestToast());
		// After the package check fails, the downloaded file is deleted and no install screen is
		// started.
		assertFalse(ReflectionHelpers.<File>getField(web().pluginManager.getPlugin("UpdateManagerPlugin"), "apkFile").exists());
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void updateManagerAnswersAMissingKeyAndClosesTheDownloadWithoutStorage() throws Exception {
		// A missing isEnforcement gives an error naming it.
		assertError(call("UpdateManagerPlugin", "[{'latestDownUrl':'http://127.0.0.1:18282/download/invest.apk'}]"), "isEnforcement");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		call("UpdateManagerPlugin", "[{'latestDownUrl':'http://127.0.0.1:18282/download/invest.apk',"
				+ "'isEnforcement':'0','updateContent':'修正行情刷新','latestVersionName':'1.0.1'}]");
		CordovaPlugin update = web().pluginManager.getPlugin("UpdateManagerPlugin");
		// With storage unmounted, confirming the notice leaves the download dialog closed after
		// 1000 ms.
		ReflectionHelpers.<AlertDialog>getField(update, "noticeDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(1000);
		assertFalse(ReflectionHelpers.<Dialog>getField(update, "mDownloadDialog").isShowing());
	}

	@Test
	public void fullKeyboardShowsAgainAfterTheShellIsMadeAgain() throws Exception {
		assertSuccess(call("FullKeyboardPlugin", "[{'isShow':'true'}]"), null);
		// The old shell is destroyed and the field is replaced by a new one, so the second call
		// works against the new shell.
		shell.pause().stop().destroy();
		shell = Robolectric.buildActivity(TopActivity.class).setup();
		run(1500);
		assertSuccess(call("FullKeyboardPlugin", "[{'isShow':'true'}]"), null);
		// A parent shows that the keyboard view is attached again in the new shell.
		View keyboard = ReflectionHelpers.getField(web().pluginManager.getPlugin("FullKeyboardPlugin"), "mInputLayout");
		assertNotNull(keyboard.getParent());
	}

	@Test
	public void fullKeyboardShowsAndHidesTheKeyboard() throws Exception {
		assertError(call("FullKeyboardPlugin", "[{}]"), "[isShow]");
		assertSuccess(call("FullKeyboardPlugin", "[{'isShow':'true'}]"), null);
		// The static flag follows whether the keyboard view is attached.
		assertTrue(FullKeyboardPlugin.isViewAdded);
		assertSuccess(call("FullKeyboardPlugin", "[{'isShow':'false'}]"), null);
		assertFalse(FullKeyboardPlugin.isViewAdded);
	}

	@Test
	public void viewSignedProductSendsItsMessageWithoutAnswering() throws Exception {
		// Pending messages with code 10 are removed first, so hasMessages proves this call posted
		// one.
		IndexActivity.sHandler.removeMessages(10);
		int from = web().sentJavascript.size();
		// The plugin is run from its own thread and joined, so the message is posted before the
		// check.
		Thread bridge = new Thread(() -> web().pluginManager.exec("ViewSignedProductPlugin", "execute", "v1", "[]"));
		bridge.start();
		bridge.join();
		assertTrue(IndexActivity.sHandler.hasMessages(10));
		run(300);
		// After the message is handled, nothing has been sent to the page.
		assertEquals(from, web().sentJavascript.size());
	}

	@Test
	public void templateOnlyAnswers() throws Exception {
		// An argument that is not an object gives an error, while an object with param succeeds.
		assertError(call("TemplatePlugin", "['x']"), "");
		assertSuccess(call("TemplatePlugin", "[{'param':'p'}]"), null);
	}

	/**
	 * Returns the next intent started from the application, failing if there is none.
	 */
	private static Intent started() {
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}
}
