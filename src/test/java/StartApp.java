/*
 * Runs one activity under Robolectric with native graphics on a 360x640dp xhdpi screen and reports
 * what it shows. QuoteServer, AccountServer and PushServer start on fixed local ports before the
 * activity and stop in finally, in reverse order, even if the activity fails. run() advances the
 * main looper's clock by the wall time that has passed, while other threads run in the sleeps.
 * show() lays the window out at 720x1280 px, which is 360x640dp at xhdpi's factor of 2, saves it
 * as a PNG and prints the text of visible views.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.invest.RoboHost;
import com.jalvirex.android.invest.ShadowEmbeddedActivity;
import com.jalvirex.standin.account.AccountServer;
import com.jalvirex.standin.push.PushServer;
import com.jalvirex.standin.quote.QuoteServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program (not a test; its name keeps it out of the plain test run):
 * mvn -B test -Dtest=StartApp [-Dstart=activity class] [-Dseconds=N]. Starts the stand-in servers, starts the
 * activity (TopActivity unless -Dstart names another), keeps the main looper going, writes
 * target/start-<activity>.png and prints the texts shown, then the same for an activity it started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowEmbeddedActivity.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		QuoteServer.start(18989);
		AccountServer.start(18282);
		PushServer.start(18484);
		try {
			// Any activity class on the test class path may be named; Class.forName fails on an
			// unknown name before any activity starts.
			String name = System.getProperty("start", "com.jalvirex.android.invest.activities.TopActivity");
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			RoboHost.prepare();
			// setup() carries the activity through create, start, resume and becoming visible.
			Activity activity = Robolectric.buildActivity(cls).setup().get();
			// Defaults to 5 seconds, i.e. 5000 ms.
			run(Integer.getInteger("seconds", 5) * 1000L);
			show(activity);
			// Only one started activity is followed; the intent is passed on so its extras reach
			// the second activity.
			Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				System.out.println("started: " + next.getComponent().getClassName());
				@SuppressWarnings("unchecked")
				Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				Activity second = Robolectric.buildActivity(nextCls, next).setup().get();
				run(1000);
				// A second activity that finishes during its one second gets no screenshot, only a
				// note.
				if (!second.isFinishing()) {
					show(second);
				} else {
					System.out.println(nextCls.getSimpleName() + " finished at once");
				}
			}
		} finally {
			PushServer.stop();
			AccountServer.stop();
			QuoteServer.stop();
		}
	}

	/** Lets the worker threads answer while the main looper runs, its clock in step with the wall clock, for ms milliseconds. */
	static void run(long ms) throws InterruptedException {
		long last = System.currentTimeMillis();
		long end = last + ms;
		while (last < end) {
			Thread.sleep(20);
			long now = System.currentTimeMillis();
			// Advances by the measured time, not the nominal 20 ms, so a sleep that took 23 ms
			// moves the clock 23 ms and the looper keeps pace with the wall clock.
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		}
	}

	static void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		View decor = activity.getWindow().getDecorView();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Only dialogs whose base context is this activity are reported; the cast expects the
			// dialog's context to be a ContextWrapper.
			if (dialog.isShowing() && ((android.content.ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
				System.out.println(name + ": a dialog is showing over the screen");
			}
		}
		int w = 720, h = 1280;
		// EXACTLY forces the full screen size whatever the decor's own layout params say.
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, into Maven's target folder.
		File png = new File("target", "start-" + name + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen of " + name + ": " + png.getAbsolutePath());
		StringBuilder texts = new StringBuilder();
		texts(decor, texts);
		System.out.println("texts shown:" + texts);
	}

	static void texts(View v, StringBuilder into) {
		// Anything not VISIBLE is skipped with its whole subtree; empty TextViews add nothing.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			into.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), into);
			}
		}
	}
}
