package com.jalvirex.android.invest.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.invest.activities.CordovaOnJsAlertBug;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A page calls a plugin by its service name in config.xml and gets the answer back through the web view. */
@RunWith(RobolectricTestRunner.class)
public class PluginCallTest {

	@Test
	public void pageCallsPhoneInfoPluginByServiceName() throws Exception {
		CordovaOnJsAlertBug activity = Robolectric.buildActivity(CordovaOnJsAlertBug.class).setup().get();
		activity.init();
		activity.loadUrl("file:///android_asset/www/plat/index.html#!/touch/index.html");
		CordovaWebView webView = find(activity.getWindow().getDecorView());

		webView.pluginManager.exec("GetPhoneInfoPlugin", "getPhoneInfo", "GetPhoneInfoPlugin1", "[]");
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, webView.sentJavascript.size());
		String js = webView.sentJavascript.get(0);
		assertTrue(js, js.startsWith("cordova.callbackFromNative('GetPhoneInfoPlugin1',true,1,"));
		JSONObject answer = new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
		assertEquals(Build.MODEL, answer.getString("model"));
		assertEquals(Build.VERSION.RELEASE, answer.getString("release"));
		assertEquals("file:///android_asset/www/plat/index.html#!/touch/index.html", webView.getUrl());
	}

	private static CordovaWebView find(View view) {
		if (view instanceof CordovaWebView) {
			return (CordovaWebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CordovaWebView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
