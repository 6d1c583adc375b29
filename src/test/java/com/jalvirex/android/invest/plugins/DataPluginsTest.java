/*
 * Calls the data and device plugins through the PluginShell helpers and checks their answers, the
 * preferences and cache they write, and the "dataStorage" JavaScript bridge. call returns the list
 * of scripts sent back to the page, and assertSuccess and assertError check that list. answer
 * pulls the JSON object out of the first answer, and bridge invokes bridge methods by reflection
 * the way the page would.
 */
package com.jalvirex.android.invest.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.MainActivity;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.teldatro.android.price.utils.DisplayUtil;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Plugins that store data and tell the page about the device, and the page's "dataStorage" bridge. */
public class DataPluginsTest extends PluginShell {

	/** The device's id (RoboHost's ANDROID_ID): the app's UDID. */
	private static final String ANDROID_ID = "5f3a9c2e7b1d4e60";

	@Test
	public void dataStorageSavesReadsAndTellsTheDevice() throws Exception {
		// A missing action or key gives an error naming that parameter.
		assertError(call("DataStoragePlugin", "[{'key':'nick'}]"), "[action]");
		assertError(call("DataStoragePlugin", "[{'action':'getItem'}]"), "[key]");
		assertSuccess(call("DataStoragePlugin", "[{'action':'setItem','key':'nick','value':'小王'}]"), null);
		assertEquals("小王", PreferenceUtil.readPreference(RuntimeEnvironment.getApplication(), "nick"));
		assertSuccess(call("DataStoragePlugin", "[{'action':'getItem','key':'nick'}]"), "{\"value\":\"小王\"}");
		// The key is_phone_active is not a stored item: it answers with the trade phone number and
		// the activation flag.
		assertSuccess(call("DataStoragePlugin", "[{'action':'getItem','key':'is_phone_active'}]"),
				"{\"tradeMobileNum\":\"13800138000\",\"_isActived\":\"true\"}");
		// The UDID answer is the phone number and the device id joined by '|'.
		assertSuccess(call("DataStoragePlugin", "[{'action':'getUDID','key':'-'}]"), "{\"value\":\"13800138000|" + ANDROID_ID + "\"}");
	}

	@Test
	public void deviceUuidIsTheDevicesId() throws Exception {
		assertSuccess(call("DeviceUUIDPlugin", "[]"), "{\"UUID\":\"" + ANDROID_ID + "\"}");
	}

	@Test
	public void phoneInfoIsModelAndRelease() throws Exception {
		JSONObject answer = answer(call("GetPhoneInfoPlugin", "[]"));
		assertEquals(Build.MODEL, answer.getString("model"));
		assertEquals(Build.VERSION.RELEASE, answer.getString("release"));
	}

	@Test
	public void queryPhoneIsActiveAsksTheServerAgain() throws Exception {
		// A new phone number is saved first; the 1500 ms wait lets the server's answer update the
		// cache, which then holds that number as not activated.
		PreferenceUtil.savePreference(RuntimeEnvironment.getApplication(), "phoneNum", "13700137000");
		assertSuccess(call("QueryPhoneIsActivePlugin", "[]"), null);
		run(1500);
		assertEquals("13700137000", DataCache.getInstance().getCache().getStringCacheItem("tradeMobileNum"));
		assertEquals("false", DataCache.getInstance().getCache().getStringCacheItem("_isActived"));
	}

	@Test
	public void keepHoldsThePagesWebViewWithoutAnswering() throws Exception {
		// The field is cleared first, so the check after the call proves the call set it; the
		// plugin sends no answer at all.
		KeepPlugin.sWebView = null;
		assertTrue(call("KeepPlugin", "[]").isEmpty());
		assertEquals(web(), KeepPlugin.sWebView);
	}

	@Test
	public void dataStorageBridgeKeepsSessionDataAndTellsSizes() throws Exception {
		bridge("save", "token", "t-1");
		assertEquals("t-1", bridge("read", "token"));
		bridge("clear", "token");
		// After clear, read may return null or an empty string; replacing "null" makes both
		// compare as "".
		assertEquals("", String.valueOf(bridge("read", "token")).replace("null", ""));
		PreferenceUtil.savePreference(RuntimeEnvironment.getApplication(), "PLAY_SOUND", "true");
		assertEquals("true", bridge("isPlaySound"));
		assertEquals("{\"tradeMobileNum\":\"13800138000\",\"_isActived\":\"true\"}", bridge("getPhoneActivateState"));
		int contentHeight = DisplayUtil.px2dip(IndexActivity.sActivity, MainActivity.content.getHeight());
		assertTrue(contentHeight > 0);
		// Height is the content area's height in dp plus 50, and width is fixed at 320. For
		// example, content 480 dp tall gives {"height":"530","width":"320"}.
		assertEquals("{\"height\":\"" + (contentHeight + 50) + "\",\"width\":\"320\"}", bridge("getScreenInfo"));
		Resources system = Resources.getSystem();
		assertEquals(system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android")),
				bridge("getStatusBarHeight"));
	}

	/** The page calls a method of the "dataStorage" bridge: only methods marked for JavaScript are seen. */
	private static Object bridge(String name, Object... args) throws Exception {
		Object dataStorage = Shadows.shadowOf(web()).getJavascriptInterface("dataStorage");
		assertNotNull(dataStorage);
		// Picks the first public method with this name and argument count. It must carry
		// @JavascriptInterface, because a WebView exposes only annotated methods to page script.
		for (Method method : dataStorage.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				assertTrue(name + " is hidden from the page", method.isAnnotationPresent(JavascriptInterface.class));
				return method.invoke(dataStorage, args);
			}
		}
		throw new AssertionError("no " + name);
	}

	private static JSONObject answer(List<String> sent) throws Exception {
		assertSuccess(sent, null);
		String js = sent.get(0);
		// Takes the text from the first '{' to the last '}'. For example, a callback script
		// wrapping {"model":"x"} yields that object.
		return new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
	}
}
