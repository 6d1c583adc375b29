package com.teldatro.android.price.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.standin.quote.QuoteServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NDOScratchTest {
	@Test
	public void run() throws Exception {
		for (int k = 0; ; k++) try { QuoteServer.start(18989); break; } catch (java.net.BindException e) { if (k > 300) throw e; Thread.sleep(1000); }
		PriceFragmentActivity host = Robolectric.buildActivity(PriceFragmentActivity.class).get();
		for (String m : new String[] { "initNotifications", "initDataObjects" }) {
			java.lang.reflect.Method x = PriceFragmentActivity.class.getDeclaredMethod(m); x.setAccessible(true); x.invoke(host);
		}
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NDOFragmentActivity.class);
		i.putExtra("name", "50ETF"); i.putExtra("code", "510050"); i.putExtra("market", "SH"); i.putExtra("type", "60");
		if (System.getenv("CONTRACT") != null) {
			i.putExtra("isContract", true); i.putExtra("contractCode", "10000001"); i.putExtra("contractName", "50ETF购3月2500");
		}
		ActivityController<NDOFragmentActivity> c = Robolectric.buildActivity(NDOFragmentActivity.class, i).setup();
		pump(8000);
		View root = c.get().getWindow().getDecorView();
		if (System.getenv("CONTRACT") != null) {
			com.jalvirex.adf.core.cache.MemberCache mc = com.jalvirex.adf.core.cache.DataCache.getInstance().getCache();
			System.out.println("MIN " + mc.getCacheItem("contractMinuteData|10000001"));
			System.out.println("WD " + mc.getCacheItem("contractFiveSpeedData|10000001"));
			System.out.println("DET " + mc.getCacheItem("contractDetailData|10000001"));
			com.teldatro.android.price.views.ContractSingleStockView sv = root.findViewById(com.teldatro.android.price.R.id.ssv_single_stock_view);
			System.out.println("SSV " + (sv.getPriceInfo() == null ? null : sv.getPriceInfo().getYesterday()));
			((android.widget.RadioButton) root.findViewById(com.teldatro.android.price.R.id.rb_five_day)).performClick();
			pump(4000);
			System.out.println("5D " + mc.getCacheItem("STOCK_FIVEDAY_INFO_LIST" + "SH:510050"));
			((android.widget.RadioButton) root.findViewById(com.teldatro.android.price.R.id.rb_day_k)).performClick();
			pump(2000);
			System.out.println("DAYK " + mc.getCacheItem("STOCK_KLINE_DAY510050|day"));
			((android.widget.RadioButton) root.findViewById(com.teldatro.android.price.R.id.rb_time_division)).performClick();
			pump(7000);
		}
		dump(root, "");
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		Bitmap b = Bitmap.createBitmap(480, 1600, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("target/ndo.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
		QuoteServer.stop();
	}
	static void pump(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
	}
	static void dump(View v, String ind) {
		if (v.getVisibility() != View.VISIBLE) return;
		String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		if (v instanceof TextView) System.out.println(ind + name + " = " + ((TextView) v).getText());
		else if (v instanceof ViewGroup) { System.out.println(ind + v.getClass().getSimpleName() + " " + name);
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) dump(((ViewGroup) v).getChildAt(k), ind + " "); }
	}
}
