/*
 * Drives the login panel of a started TopActivity shell against local AccountServer and
 * QuoteServer instances on fixed ports, checking the toasts, panel texts, preferences, cache
 * entries and the JavaScript sent to IndexActivity's web view. Each test first calls start, which
 * saves the phone number, builds the shell, waits and opens the panel; type, text and web read the
 * login field it sets, so they only work after start. The shell's replies arrive on other threads,
 * so run moves the paused main looper forward in step with the wall clock instead of idling once.
 * Static state is shared through LoginActivity, TopActivity, MainController, MainActivity and the
 * DataCache singleton, which setUp resets so each test begins like a first launch.
 */
package com.jalvirex.android.invest.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.android.invest.RoboHost;
import com.jalvirex.android.invest.ShadowEmbeddedActivity;
import com.jalvirex.android.invest.controllers.MainController;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.mobile.account_fz.R;
import com.jalvirex.standin.account.AccountServer;
import com.jalvirex.standin.quote.QuoteServer;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The login panel (the slide menu's right side) of the started shell, against the account stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEmbeddedActivity.class)
public class LoginActivityTest {

	/**
	 * The panel under test, taken from LoginActivity.getInstance() in start; it stays null until
	 * start has run.
	 */
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		// Both servers start before any activity is built, because the shell sends requests to
		// them as soon as it starts; tearDown stops them so the next test can bind the same ports
		// again.
		QuoteServer.start(18989);
		AccountServer.start(18282);
		// Must come before Robolectric builds TopActivity, whose ActivityGroup starts child
		// activities.
		RoboHost.prepare();
		// These static values outlive one test's activities, so they are reset here to the state
		// of a fresh launch.
		DataCache.getInstance().getCache().remove("ifQuerySuccess");
		MainController.ifQuerySuccess = false;
		MainActivity.sIsFirst = true;
	}

	@After
	public void tearDown() {
		AccountServer.stop();
		QuoteServer.stop();
	}

	/** Starts the shell on a device whose phone is the given one (its activation is asked at start) and opens the login panel. */
	private void start(String phone) throws Exception {
		// Saved before the shell is built because its activation query at start reads this number;
		// 13700137000 is the one AccountServer treats as not activated.
		PreferenceUtil.savePreference(RuntimeEnvironment.getApplication(), "phoneNum", phone);
		Robolectric.buildActivity(TopActivity.class).setup();
		// The 1500 ms wait lets the start-up replies from both servers be handled before the panel
		// is looked up.
		run(1500);
		login = LoginActivity.getInstance();
		// Opens the slide menu's right side, where the login panel sits; QuickMenuTest passes
		// false as the first argument to reach the left menu.
		TopActivity.sSlideMenu.open(true, false);
		run(200);
	}

	@Test
	public void validationImageShowsAndATapReloadsIt() throws Exception {
		start("13800138000");
		// The key is captured before the tap so the test can show that the tap both changes the
		// key and makes AccountServer issue a code for the new one.
		String key = LoginActivity.sMobileKey;
		Bitmap first = ((BitmapDrawable) LoginActivity.sIvValidCode.getDrawable()).getBitmap();
		assertNotNull(AccountServer.validCode(key));
		LoginActivity.sIvValidCode.performClick();
		run(500);
		assertFalse(key.equals(LoginActivity.sMobileKey));
		assertNotNull(AccountServer.validCode(LoginActivity.sMobileKey));
		// Compares bitmap identity, so it passes as long as a new bitmap replaced the old one,
		// even if both look the same.
		assertNotSame(first, ((BitmapDrawable) LoginActivity.sIvValidCode.getDrawable()).getBitmap());
	}

	@Test
	public void loginShowsThePersonalPanelAndLogoutReturnsToTheRememberedAccount() throws Exception {
		start("13800138000");
		type("10880001", "123456");
		login.login.performClick();
		run(1500);
		assertEquals("王晓明", text(R.id.tv_personal_name));
		assertEquals("10880001", text(R.id.tv_auth_id));
		assertEquals("普通交易", text(R.id.tv_vip));
		assertEquals("182140.5", text(R.id.tv_value)); // 52300.50 + 128640 + 1200 frozen
		assertEquals("52300.5", text(R.id.tv_avail_funds));
		assertEquals("50000", text(R.id.tv_avail_amount));
		assertEquals("128640", text(R.id.tv_ccsz));
		// js() is also the failure message, so a failing check prints every script that was sent.
		assertTrue(js(), js().contains("platLoginSuccess([{\"user_name\":\"10880001\""));
		assertEquals("5", PreferenceUtil.readPreference(login, "KEY_TRADE_LOGIN_TYPE"));
		assertTrue("800107: advice signed", LoginActivity.sStateOfTGFW);

		// the page asked to remember the account
		PreferenceUtil.savePreference(login, "rememberAcc", "{\"isRemember\":\"true\",\"accountNo\":\"10880001\"}");
		// Cleared here so the check at 200 sees only what logout sends.
		web().sentJavascript.clear();
		LoginActivity.sLoginOut.performClick();
		run(500);
		assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(js(), js().contains("clearUserInfoInSess('true')"));
		// Both spellings of the key are checked, since either entry would leave the user logged
		// in.
		assertNull(DataCache.getInstance().getCache().getCacheItem("LoginInfo"));
		assertNull(DataCache.getInstance().getCache().getCacheItem("loginInfo"));
		assertNull(login.findViewById(R.id.tv_personal_name));
		// The account field is filled again from the rememberAcc preference saved just before the
		// logout.
		assertEquals("10880001", login.etAccount.getText().toString());
	}

	@Test
	public void optionAccountShowsItsBailAndRiskDegree() throws Exception {
		start("13800138000");
		((Spinner) login.findViewById(R.id.spin_account_type)).setSelection(2);
		run(200);
		type("10880001", "123456");
		login.login.performClick();
		run(1500);
		assertEquals("股票期权", text(R.id.tv_vip));
		assertEquals("80000", text(R.id.tv_value));
		assertEquals("67500", text(R.id.tv_avail_funds));
		// Worked case: 12500 / 80000 is 0.15625, which shows as 15.62%, and 80000 - 12500 gives
		// the 67500 available funds checked above.
		assertEquals("15.62%", text(R.id.tv_ccsz)); // 12500 used of 80000
		assertEquals(View.GONE, login.findViewById(R.id.linear_hgt).getVisibility());
	}

	@Test
	public void emptyOrWrongPasswordStaysOnTheForm() throws Exception {
		start("13800138000");
		// Nothing is typed, so the empty-field toast is checked at once with no wait; it comes
		// before any request.
		login.login.performClick();
		assertEquals("账号密码不能为空!", ShadowToast.getTextOfLatestToast());
		type("10880001", "654321");
		login.login.performClick();
		run(1000);
		assertEquals("客户密码错误", ShadowToast.getTextOfLatestToast());
		// After a wrong password the field is cleared and the button text goes back to its normal
		// label.
		assertEquals("", login.etvPassword.getText().toString());
		assertEquals("登录", login.login.getText().toString());
		assertNull(login.findViewById(R.id.tv_personal_name));
	}

	@Test
	public void unreachableServerGivesTheFormBack() throws Exception {
		start("13800138000");
		type("10880001", "123456");
		// The server is stopped only after type, because type reads the validation code from it;
		// the login request that follows then fails.
		AccountServer.stop();
		login.login.performClick();
		run(1000);
		assertEquals("内部错误！", ShadowToast.getTextOfLatestToast());
		assertEquals("登录", login.login.getText().toString());
		// Clickable again proves the panel did not stay in its busy state after the failed
		// request.
		assertTrue(login.login.isClickable());
	}

	@Test
	public void phoneNotActivatedGivesTheActivationDialog() throws Exception {
		start("13700137000");
		type("10880003", "111111");
		login.login.performClick();
		run(500);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的手机尚未激活，不能登录", Shadows.shadowOf(dialog).getMessage().toString());
		web().sentJavascript.clear();
		// Before the click, sent scripts are cleared so the positive button's script can be
		// checked on its own.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(300);
		assertTrue(js(), js().contains("switchPageShell('trade')"));
		assertEquals("", login.etvPassword.getText().toString());
		assertNull(login.findViewById(R.id.tv_personal_name));
	}

	@Test
	public void referralShowsTheReferrerAndIsRecorded() throws Exception {
		start("13800138000");
		login.findViewById(R.id.tv_recommend).performClick();
		run(500);
		EditText tel = (EditText) login.findViewById(R.id.et_tel);
		// Setting the phone text triggers the referrer lookup; the 500 ms wait lets its reply fill
		// tv_tjr.
		tel.setText("13800138000");
		run(500);
		assertEquals("推荐人姓名：王晓明", text(R.id.tv_tjr));
		((EditText) login.findViewById(R.id.et_cust_name)).setText("13900139000");
		login.findViewById(R.id.btn_recommend_ok).performClick();
		run(1000);
		assertEquals("推广成功!", ShadowToast.getTextOfLatestToast());
		// After a successful referral the phone field is disabled and the confirm button hidden,
		// so it cannot be sent twice.
		assertFalse(tel.isEnabled());
		assertEquals(View.GONE, login.findViewById(R.id.btn_recommend_ok).getVisibility());
	}

	@Test
	public void financingAccountPanelListsTheBankCardsAndLogsOut() throws Exception {
		start("13800138000");
		// Calls the plugin the way the page would, with a callback id and a JSON array whose first
		// element holds the bank list and the user info.
		web().pluginManager.exec("LoginFinancingAccountPlugin", "login", "LoginFinancingAccountPlugin1",
				"[{\"bankList\":[{\"bank_name\":\"工商银行\",\"bank_account\":\"6222****0001\"},"
						+ "{\"bank_name\":\"建设银行\",\"bank_account\":\"6217****0002\"}],"
						+ "\"userInfo\":{\"client_name\":\"王晓明\",\"cust_code\":\"C10880001\",\"assert_val\":\"20000.00\"}}]");
		run(300);
		ListView cards = (ListView) login.findViewById(R.id.lv_bank_card);
		assertEquals(2, cards.getAdapter().getCount());
		// getView(1, …) builds the second card's row and checks its masked account number.
		assertEquals("6217****0002", ((TextView) cards.getAdapter().getView(1, null, cards).findViewById(R.id.tv_bank_account)).getText());
		assertEquals("C10880001", text(R.id.tv_auth_id));
		assertEquals("20000.00", text(R.id.tv_value));
		web().sentJavascript.clear();
		login.findViewById(R.id.financing_login_out).performClick();
		run(300);
		assertTrue(js(), js().contains("clearUserInfoInSess('true')"));
		assertNull(DataCache.getInstance().getCache().getCacheItem("bankCardList"));
		// Finding etv_name again shows the login form replaced the financing panel after logout.
		assertNotNull(login.findViewById(R.id.etv_name));
	}

	@Test
	public void shortcutsSendTheirPagesToTheWebShell() throws Exception {
		start("13800138000");
		// The two arrays are parallel: button i must send a script containing pages[i].
		int[] buttons = { R.id.btn_open_acc, R.id.btn_financing, R.id.open_ggt, R.id.btn_bind_qyl };
		String[] pages = { "openAccount()", "callJs(\"toFinancialLogin\")", "switchPageShell('openGGT')",
				"switchPageShell('touch',{'pageCode':'user/iframe'})" };
		for (int i = 0; i < buttons.length; i++) {
			web().sentJavascript.clear();
			login.findViewById(buttons[i]).performClick();
			run(200);
			assertTrue(pages[i] + " " + js(), js().contains(pages[i]));
		}
	}

	/** Types the account and password as a user does (each field's focus draws a new image) and the code last shown. */
	private void type(String account, String password) throws Exception {
		// Focus is requested before each field is filled because, on this panel, a field's focus
		// draws a new validation image and key.
		login.etAccount.requestFocus();
		login.etAccount.setText(account);
		login.etvPassword.requestFocus();
		login.etvPassword.setText(password);
		// The wait lets the last image request finish, so sMobileKey is the key of the image now
		// shown and the code typed below matches it.
		run(500);
		login.etValidCode.setText(AccountServer.validCode(LoginActivity.sMobileKey));
		// Robolectric's activity answers getCurrentFocus only with what a test set: the field typed in last
		Shadows.shadowOf(login.getParent()).setCurrentFocus(login.etValidCode);
	}

	private String text(int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// view is absent, as after logout.
		return ((TextView) login.findViewById(id)).getText().toString();
	}

	private static CordovaWebView web() {
		// Reads IndexActivity's private appView by reflection; it fails if the index screen has
		// not been created yet.
		return ReflectionHelpers.getField(IndexActivity.sActivity, "appView");
	}

	private static String js() {
		// sentJavascript keeps every script sent since the last clear, in order.
		List<String> sent = web().sentJavascript;
		// Joined into one string so a check can look for a fragment across all sent scripts.
		return sent.toString();
	}

	/** Keeps the main looper's clock in step with the wall clock while the stand-ins answer. */
	private static void run(long ms) throws InterruptedException {
		// Sleeps 20 ms at a time and then advances the paused main looper by the real time that
		// passed, so tasks posted from server threads run and delayed tasks fire on schedule; for
		// example run(1500) makes about 75 rounds and may overshoot by up to one round.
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
