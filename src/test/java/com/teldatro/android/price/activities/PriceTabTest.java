package com.teldatro.android.price.activities;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.standin.quote.QuoteServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
public class PriceTabTest {
	static { System.setProperty("robolectric.logging", "stdout"); }

	@BeforeClass
	public static void startServer() throws Exception {
		QuoteServer.start(18989);
	}

	@AfterClass
	public static void stopServer() {
		QuoteServer.stop();
	}

	static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	static void png(View root, String name) throws Exception {
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
	}

	@Test
	public void smoke() throws Exception {
		android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
		ActivityController<PriceFragmentActivity> c = Robolectric.buildActivity(PriceFragmentActivity.class).setup();
		PriceFragmentActivity a = c.get();
		a.onMessage(new com.jalvirex.android.app_engine.beans.AppMsg("price", "", "10005", null));
		int[] tabs = { com.teldatro.android.price.R.id.tv_market_option, com.teldatro.android.price.R.id.tv_market_hushen,
				com.teldatro.android.price.R.id.tv_market_newstock, com.teldatro.android.price.R.id.tv_market_ggt, com.teldatro.android.price.R.id.tv_market_ndo };
		for (int i = 0; i < 5; i++) {
			a.findViewById(tabs[i]).performClick();
			run(7000);
			View root = a.getWindow().getDecorView();
			png(root, "price" + i);
			StringBuilder sb = new StringBuilder();
			texts(root, sb);
			System.out.println("TEXTS" + i + " " + sb);
		}
	}
}
