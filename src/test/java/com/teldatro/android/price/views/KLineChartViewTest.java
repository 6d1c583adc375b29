/*
 * Draws KLineChartView_HTF into a bitmap and reads pixels back to check candle colours and the
 * cross-line callback. stick builds a bar with every indicator filled, so only the chosen fields
 * vary between bars. The first test finds candles by scanning columns for the theme's rise and
 * fall colours and grouping them into runs, then holds a finger on the third run and checks that
 * the listener reports that bar's date. The second draws before any data and with null early
 * averages, checking only that nothing throws and a rising candle appears.
 */
package com.teldatro.android.price.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.listener.KLineCrossLineListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KLineChartViewTest {

	/**
	 * High and low are 0.2 beyond the body, and every average, band and oscillator is set to the
	 * body's midpoint or a fixed value so drawing meets no null.
	 */
	private static KLineChartView_HTF.KLineStick stick(int date, double open, double close, long volume) {
		KLineChartView_HTF.KLineStick s = new KLineChartView_HTF.KLineStick();
		double v = (open + close) / 2;
		s.setDate(date);
		s.setOpen(open);
		s.setClose(close);
		s.setHigh(Math.max(open, close) + 0.2);
		s.setLow(Math.min(open, close) - 0.2);
		s.setVolume(volume);
		s.setTotalAmount(volume * v);
		s.setMaShort(v); s.setMaMiddle(v); s.setMaLong(v);
		s.setVolMaShort((double) volume); s.setVolMaMiddle((double) volume); s.setVolMaLong((double) volume);
		s.setRsiShort(50.0); s.setRsiLong(50.0);
		s.setDmiPdi(20.0); s.setDmiMdi(20.0); s.setDmiAdx(20.0); s.setDmiAdxr(20.0);
		s.setKdjRsv(50.0); s.setKdjK(50.0); s.setKdjD(50.0); s.setKdjJ(50.0);
		s.setBoll(v); s.setBollStd(0.5); s.setBollUpper(v + 1); s.setBollLower(v - 1);
		s.setMacdDif(0.1); s.setMacdDea(0.05); s.setMacdEmaShort(v); s.setMacdEmaLong(v); s.setMacd(0.1);
		return s;
	}

	private static Bitmap draw(View v) {
		// The bitmap matches the 480 x 320 layout used by both tests.
		Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void drawsRisingAndFallingCandlesAndReportsStickUnderFinger() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		KLineChartView_HTF chart = new KLineChartView_HTF(activity, null);
		List<KLineChartView_HTF.KLineStick> sticks = new ArrayList<KLineChartView_HTF.KLineStick>();
		// Rising, falling, rising, falling, rising, falling.
		for (int i = 0; i < 6; i++) {
			// i = 0 gives open 10, close 11 (rising); i = 1 gives open 11.3, close 10.3 (falling);
			// the pattern alternates up to i = 5.
			double base = 10 + i * 0.3;
			sticks.add(i % 2 == 0 ? stick(20240101 + i, base, base + 1, 1000 + 100 * i)
					: stick(20240101 + i, base + 1, base, 1000 + 100 * i));
		}
		chart.setShowType((short) 1);
		chart.setKLineSticks(sticks);
		final List<Integer> shown = new ArrayList<Integer>();
		chart.setkLineCrossLineListener(new KLineCrossLineListener() {
			@Override
			public void onVisible(KLineChartView_HTF.KLineStick cur, KLineChartView_HTF.KLineStick prev) {
				shown.add(cur.getDate());
			}

			@Override
			public void onInvisible() {
			}
		});
		chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 480, 320);
		Bitmap bitmap = draw(chart);

		// Alpha is forced to opaque on both the theme colours and the read pixels, so a
		// translucent stroke still matches.
		int rise = ThemeCenter.getInstance().getColor(50) | 0xFF000000;
		int fall = ThemeCenter.getInstance().getColor(51) | 0xFF000000;
		// Candle columns along the primary chart, left to right: the colour of each run of columns
		// (a hollow body's edges and wick, a few pixels apart, are one run).
		List<Integer> runColours = new ArrayList<Integer>();
		List<Integer> runStarts = new ArrayList<Integer>();
		List<Integer> runEnds = new ArrayList<Integer>();
		for (int x = 0; x < 480; x++) {
			int colour = 0;
			// Rows 20 to 199 only; the first pixel of either colour decides the column's colour.
			for (int y = 20; y < 200 && colour == 0; y++) {
				int p = bitmap.getPixel(x, y) | 0xFF000000;
				if (p == rise || p == fall) {
					colour = p;
				}
			}
			if (colour == 0) {
				continue;
			}
			int last = runEnds.size() - 1;
			// A column joins the last run if it has the same colour and lies within 4 px of the
			// run's end, so a hollow body's edges and wick count as one candle.
			if (last >= 0 && runEnds.get(last) >= x - 4 && runColours.get(last) == colour) {
				runEnds.set(last, x);
			} else {
				runColours.add(colour);
				runStarts.add(x);
				runEnds.add(x);
			}
		}
		assertEquals("one run of columns a candle: " + runStarts, 6, runColours.size());
		for (int i = 0; i < 6; i++) {
			assertEquals("candle " + i, i % 2 == 0 ? rise : fall, (int) runColours.get(i));
		}

		// Finger held on the third candle (a little right of its middle): the cross line shows it.
		float x = (runStarts.get(2) + 3 * runEnds.get(2)) / 4f;
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0);
		chart.dispatchTouchEvent(down);
		// The finger stays down while 400 ms of looper time pass; the chart is redrawn before the
		// listener's reports are checked.
		ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
		draw(chart);
		assertTrue("cross line reported", !shown.isEmpty());
		// The last reported bar must be the third one, dated 20240103.
		assertEquals(Integer.valueOf(20240103), shown.get(shown.size() - 1));
	}

	@Test
	public void drawsBeforeAnyDataAndWithoutEarlyAverages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		KLineChartView_HTF chart = new KLineChartView_HTF(activity, null);
		chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 480, 320);
		// Drawing with no sticks set must not throw.
		draw(chart); // no sticks set yet

		// The first sticks of a listing have no volume average and no KDJ yet.
		List<KLineChartView_HTF.KLineStick> sticks = new ArrayList<KLineChartView_HTF.KLineStick>();
		for (int i = 0; i < 6; i++) {
			KLineChartView_HTF.KLineStick s = stick(20240101 + i, 10 + i * 0.3, 10.5 + i * 0.3, 1000 + 100 * i);
			if (i < 2) {
				// Nulls in the first two bars stand for averages a new listing cannot have yet.
				s.setVolMaShort(null); s.setVolMaMiddle(null); s.setVolMaLong(null);
				s.setKdjK(null); s.setKdjD(null); s.setKdjJ(null);
			}
			sticks.add(s);
		}
		chart.setKLineSticks(sticks);
		Bitmap bitmap = draw(chart);
		int rise = ThemeCenter.getInstance().getColor(50) | 0xFF000000;
		boolean drawn = false;
		// Any pixel of the rise colour in the chart area counts as a drawn candle.
		for (int x = 0; x < 480 && !drawn; x++) {
			for (int y = 20; y < 200 && !drawn; y++) {
				drawn = (bitmap.getPixel(x, y) | 0xFF000000) == rise;
			}
		}
		assertTrue("candles drawn", drawn);
	}
}
