/*
 * Drives the login-panel plugins through PluginShell's call and checks what they leave in
 * LoginActivity's views, the data cache and the scripts sent to the page. Tests that need a
 * signed-in account first call login(), which signs in through TradeLoginPlugin and waits for
 * AccountServer to answer. After that, each plugin call is followed by checks of the panel's
 * labels and buttons through static handles on LoginActivity.
 */
package com.jalvirex.android.invest.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.android.invest.activities.LoginActivity;
import com.jalvirex.mobile.account_fz.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Plugins of the login panel (the right menu), called by the page in the started shell. */
public class LoginPanelPluginsTest extends PluginShell {

	/**
	 * One login argument object, built as a single-quoted JSON array, as the page passes it.
	 */
	private static final String LOGIN = "[{'entrust_way':'5','branch_no':'','input_type':'5','input_content':'10880001',"
			+ "'password':'123456','ticket':'','mobileKey':'','content_type':'','ticketFlag':'0'}]";

	@Test
	public void tradeLoginSignsInAndShowsThePersonalPanel() throws Exception {
		assertSuccess(call("TradeLoginPlugin", LOGIN), null);
		// The login type is set as soon as the call returns, before any answer arrives.
		assertEquals(5, LoginActivity.sLoginType);
		// Waits 3000 ms for the account answer that fills the personal panel.
		run(3000);
		assertEquals("10880001", text(R.id.tv_auth_id));
		assertEquals("182140.5", text(R.id.tv_value));
		assertTrue(web().sentJavascript.toString(), web().sentJavascript.toString().contains("platLoginSuccess("));
	}

	@Test
	public void tradeLogoutFromThePageClearsTheLoginWithoutTellingThePage() throws Exception {
		login();
		// With isFromH5 the logout clears the cache and the personal panel but sends no
		// clearUserInfoInSess to the page. A logout without the flag, on the next call, does send
		// it.
		assertSuccess(call("TradeLogoutPlugin", "[{'isFromH5':'true'}]"), null);
		run(500);
		assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
		assertNull(DataCache.getInstance().getCache().getCacheItem("USER_ASSET_INFO"));
		// The personal panel's account label no longer exists once the login panel is shown again.
		assertNull(LoginActivity.getInstance().findViewById(R.id.tv_auth_id));
		assertFalse(web().sentJavascript.contains("clearUserInfoInSess('true')"));
		call("TradeLogoutPlugin", "[{}]");
		assertTrue(web().sentJavascript.contains("clearUserInfoInSess('true')"));
	}

	@Test
	public void loginFinancingAccountShowsTheAccountAndItsCards() throws Exception {
		// Without userInfo the call fails and nothing is cached.
		assertError(call("LoginFinancingAccountPlugin", "[{'bankList':[]}]"), "userInfo");
		assertNull(DataCache.getInstance().getCache().getCacheItem("financingAccount"));
		assertSuccess(call("LoginFinancingAccountPlugin", FINANCING), null);
		assertEquals("李红", text(R.id.tv_personal_name));
		assertEquals("F2001", text(R.id.tv_auth_id));
		assertEquals("3000.00", text(R.id.tv_value));
		ListView cards = (ListView) LoginActivity.getInstance().findViewById(R.id.lv_bank_card);
		// One list row for each entry of bankList.
		assertEquals(2, cards.getAdapter().getCount());
	}

	@Test
	public void logoutFinancingAccountClearsItAndShowsTheLogin() throws Exception {
		call("LoginFinancingAccountPlugin", FINANCING);
		assertSuccess(call("LogoutFinancingAccountPlugin", "[]"), null);
		assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
		assertNull(DataCache.getInstance().getCache().getCacheItem("financingAccount"));
		assertNull(LoginActivity.getInstance().findViewById(R.id.lv_bank_card));
	}

	@Test
	public void changeRightDrawerStatusSetsTheSigningButtons() throws Exception {
		login();
		// Type 0 sets the text given on its button, and the row shows because isShow is '1'.
		assertSuccess(call("ChangeRightRrawerStatusPlugin", "[{'type':'0','text':'未签约','isShow':'1'}]"), null);
		assertEquals("未签约", LoginActivity.sBtnTGFW.getText().toString());
		assertTrue(LoginActivity.sBtnTGFW.isClickable());
		assertEquals(View.VISIBLE, LoginActivity.linear_tgfw.getVisibility());
		// Type 4 ignores the text given and shows a fixed label on a button that can't be clicked,
		// and isShow '0' hides the row.
		assertSuccess(call("ChangeRightRrawerStatusPlugin", "[{'type':'4','text':'x','isShow':'0'}]"), null);
		assertEquals("已开通", LoginActivity.sBtnHGT.getText().toString());
		assertFalse(LoginActivity.sBtnHGT.isClickable());
		assertEquals(View.GONE, LoginActivity.linear_hgt.getVisibility());
	}

	@Test
	public void refreshRightAssetDataSetsTheAssetLabels() throws Exception {
		login();
		// enable_balance is required; each of the four values then goes to its own label.
		assertError(call("RefreshRightAssetDataPlugin", "[{'assert_val':'1'}]"), "enable_balance");
		assertSuccess(call("RefreshRightAssetDataPlugin",
				"[{'assert_val':'9000.00','enable_balance':'1000.00','fetch_balance':'800.00','market_val':'8000.00'}]"), null);
		assertEquals("9000.00", text(R.id.tv_value));
		assertEquals("1000.00", text(R.id.tv_avail_funds));
		assertEquals("800.00", text(R.id.tv_avail_amount));
		assertEquals("8000.00", text(R.id.tv_ccsz));
	}

	@Test
	public void signInvestSuccessMarksTheProductApplied() throws Exception {
		login();
		assertError(call("SignInvestSuccessPlugin", "[{}]"), "protocol_id");
		// With a protocol_id the product's button shows a fixed label, and no callbackFromNative
		// answer is sent back.
		List<String> sent = call("SignInvestSuccessPlugin", "[{'protocol_id':3}]");
		assertEquals("已申请", LoginActivity.sBtnCJJY.getText().toString());
		assertFalse(sent.toString(), sent.toString().contains("callbackFromNative"));
	}

	/**
	 * Signs in and waits 3000 ms so the panel is filled before the test goes on.
	 */
	private void login() throws Exception {
		call("TradeLoginPlugin", LOGIN);
		run(3000);
	}

	private static final String FINANCING = "[{'bankList':[{'bank_name':'工商银行','bank_account':'6222000011112222'},"
			+ "{'bank_name':'建设银行','bank_account':'6217000033334444'}],"
			+ "'userInfo':{'client_name':'李红','cust_code':'F2001','assert_val':'3000.00'}}]";

	/**
	 * Reads a label's text from the login panel.
	 */
	private static String text(int id) {
		return ((TextView) LoginActivity.getInstance().findViewById(id)).getText().toString();
	}
}
