/*
 * Calls the engine's numbered base functions through AppEngine.callFunction and checks the JSON
 * answers. call wraps the id and an optional JSON argument string in an AppMsg and parses the
 * returned text; result requires error_no to be "0" and returns the result field, or null when
 * there is none. The cases cover config lookup, app and device info, key-value storage, logging,
 * cache and file items, and errors for missing arguments.
 */
package com.jalvirex.android.app_engine.function;

import com.jalvirex.android.invest.RoboHost;
import com.jalvirex.android.invest.ShadowEmbeddedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.engine.AppEngine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page's base functions 55xxx through AppEngine.callFunction. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEmbeddedActivity.class)
public class BaseFunctionsTest {

	private AppEngine engine;

	@Before
	public void setUp() throws Exception {
		RoboHost.prepare();
		engine = Robolectric.buildActivity(AppEngine.class).setup().get();
	}

	private JSONObject call(String id, String args) throws Exception {
		// A null args string sends null parameters, not an empty object.
		return new JSONObject(engine.callFunction(engine, new AppMsg("", "", id, args == null ? null : new JSONObject(args))));
	}

	private String result(String id, String args) throws Exception {
		JSONObject answer = call(id, args);
		// The whole answer is the assertion message, so a failure shows the full reply.
		assertEquals(answer.toString(), "0", answer.getString("error_no"));
		// With a null default, optString returns null when the key is absent, which the last cache
		// check relies on.
		return answer.optString("result", null);
	}

	@Test
	public void baseFunctionsAnswerFromTheApp() throws Exception {
		assertEquals("http://127.0.0.1:18989/servlet/json", result("55100", "{storeKey:'system',innerKey:'INFO_URL'}"));
		assertEquals("1", result("55200", null));
		assertEquals(engine.getPackageManager().getApplicationLabel(engine.getApplicationInfo()).toString(), result("55201", null));
		assertEquals(Build.MODEL, result("55202", null));
		assertEquals(Build.VERSION.RELEASE, result("55203", null));
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), result("55204", null));

		String deviceId = result("55300", null);
		assertFalse(deviceId.isEmpty());
		// Two calls must give the same id.
		assertEquals(deviceId, result("55300", null));
		// The alternation with an empty branch accepts a dotted four-number address or an empty
		// string.
		assertTrue(result("55301", null).matches("(\\d+\\.){3}\\d+|"));
		// Colon-separated lowercase hex groups of one or two digits, or an empty string.
		assertTrue(result("55302", null).matches("([0-9a-f]{1,2}:)*[0-9a-f]{1,2}|"));

		assertEquals("", result("55400", "{key:'k1',value:'v1'}"));
		assertEquals("v1", result("55401", "{key:'k1'}"));
		assertEquals("", result("55500", "{logData:'page log'}"));

		assertEquals("", result("55600", "{key:'cache/a',value:'c1'}"));
		assertEquals("c1", result("55601", "{key:'cache/a'}"));
		assertEquals("", result("55602", "{key:'file/a',value:'f1'}"));
		assertEquals("f1", result("55603", "{key:'file/a'}"));
		// a cache file is not a file item
		assertEquals(null, result("55603", "{key:'cache/a'}"));
	}

	@Test
	public void missingArgumentGivesTheFunctionsError() throws Exception {
		// A missing required key gives -101 with a message naming that key.
		JSONObject answer = call("55100", "{storeKey:'system'}");
		assertEquals("-101", answer.getString("error_no"));
		assertEquals("innerKey不能为空", answer.getString("error_info"));
		answer = call("55600", "{key:'k'}");
		assertEquals("-101", answer.getString("error_no"));
		assertEquals("value不能为空", answer.getString("error_info"));
	}
}
