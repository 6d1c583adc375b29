/*
 * Tests the offline video recording screen and the video-witness queue screen against the local
 * account server on 18282, with scheduled tasks run inline. Each activity is built from an intent
 * carrying the extras the test supplies. Helpers click a button and then idle the main looper.
 * Recording means clicking the video button and writing a short file to openAccount.mp4 in
 * external storage. Stopping first waits, on the wall clock, until the screen's second counter
 * reaches 1. The first test walks through record, a too-short stop, play, delete, a refused
 * upload, a new recording and an upload behind a sum check; the second test queues and then
 * cancels.
 */
package com.jalvirex.mobile.video.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.mobile.account_fzdxsp.R;
import com.jalvirex.standin.account.AccountServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The video screens of account opening, started by the intents their callers build (camera and recorder are Robolectric's). */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

	private static final String URL = "http://127.0.0.1:18282/servlet/json";

	@Before
	public void setUp() throws Exception {
		AccountServer.start(18282);
		CoreApplication.TaskScheduler.setExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		CoreApplication.TaskScheduler.setExecutor(Executors.newCachedThreadPool());
		AccountServer.stop();
	}

	@Test
	public void offlineVideoRecordsPlaysDeletesAndUploadsAfterTheSumCheck() throws Exception {
		// Storage must be mounted for the video file, and a front-facing camera is registered at
		// id 0 for the screen to open.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineVideoActivity.class)
				.putExtra("longestTime", "30").putExtra("shortestTime", "1").putExtra("jsessionid", "S1")
				.putExtra("videoUrl", URL + "?funcNo=501528").putExtra("serverTime", "2025-01-02")
				.putExtra("username", "Wang").putExtra("user_id", "u1");
		OfflineVideoActivity video = Robolectric.buildActivity(OfflineVideoActivity.class, intent).setup().windowFocusChanged(true).get();
		File file = new File(Environment.getExternalStorageDirectory(), "openAccount.mp4");

		record(video, file);
		MediaRecorder recorder = ReflectionHelpers.getField(video, "mMediarecorder");
		// The recorder was set to 48000 bits per second for audio.
		assertEquals(48000, Shadows.shadowOf(recorder).getAudioEncodingBitRate()); // bits per second
		// Stopping at once is refused because shortestTime is 1: a toast appears and the cancel
		// button stays visible, so recording goes on.
		click(video, R.id.btn_video_cancel);
		assertEquals("录制时间不得少于1秒", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, video.findViewById(R.id.btn_video_cancel).getVisibility());
		stopAfterOneSecond(video);

		// Giving the file a 1000 ms duration lets the player prepare it; 2 s of looper time later
		// playback has ended and playVideoFlag is back to 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		click(video, R.id.btn_play);
		assertEquals(1, video.playVideoFlag);
		assertEquals(View.VISIBLE, video.findViewById(R.id.notice_text1).getVisibility());
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, video.playVideoFlag);

		// Delete removes the file, after which upload refuses with a toast asking for a recording
		// first.
		click(video, R.id.btn_delete);
		assertFalse(file.exists());
		click(video, R.id.btn_upload);
		assertEquals("请先录制视频", ShadowToast.getTextOfLatestToast());

		record(video, file);
		stopAfterOneSecond(video);
		click(video, R.id.btn_upload);
		// The popup's question is read as two single digits at positions 0 and 2; for example, a
		// question beginning "3+4" gives an answer of 7.
		String sum = ((TextView) video.popupWindow_view.findViewById(R.id.tv1)).getText().toString();
		int answer = Integer.parseInt(sum.substring(0, 1)) + Integer.parseInt(sum.substring(2, 3));
		((EditText) video.popupWindow_view.findViewById(R.id.edt1)).setText(String.valueOf(answer + 1));
		video.popupWindow_view.findViewById(R.id.btn11).performClick();
		assertEquals("输入答案错误", ShadowToast.getTextOfLatestToast());
		((EditText) video.popupWindow_view.findViewById(R.id.edt1)).setText(String.valueOf(answer));
		video.popupWindow_view.findViewById(R.id.btn11).performClick();
		// Idling lets the upload's result post the success toast and finish the activity.
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertEquals("视频上传成功", ShadowToast.getTextOfLatestToast());
		assertTrue(video.isFinishing());
	}

	@Test
	public void applyVideoQueuesForTheWitnessAndCancels() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyVideoActivity.class)
				.putExtra("user_id", "u9").putExtra("url", URL);
		ApplyVideoActivity apply = Robolectric.buildActivity(ApplyVideoActivity.class, intent).setup().get();

		// The first click queues: applyFlag becomes "1" and the button's label changes.
		click(apply, R.id.btn_apply_video);
		assertEquals("1", apply.applyFlag);
		assertEquals("取消排队", apply.getmApplyVideo().getText().toString());
		TextView count = (TextView) apply.findViewById(R.id.tv_count);
		// The queue count arrives from the server; it is polled for up to 50 rounds of 100 ms
		// until the text is no longer empty.
		for (int i = 0; i < 50 && count.getText().length() == 0; i++) {
			Thread.sleep(100);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("0", count.getText().toString());
		assertEquals(View.VISIBLE, apply.findViewById(R.id.rela__queue_hint).getVisibility());

		// A second click cancels: the flag returns to "0", the label is restored and the queue
		// hint is hidden.
		click(apply, R.id.btn_apply_video);
		assertEquals("0", apply.applyFlag);
		assertEquals("申请视频见证", apply.getmApplyVideo().getText().toString());
		assertEquals(View.GONE, apply.findViewById(R.id.rela__queue_hint).getVisibility());
		// After the cancel, a direct 501302 request for u9 gets error_no -5 from the server.
		Parameter poll = new Parameter();
		poll.addParameter("funcNo", "501302");
		poll.addParameter("user_id", "u9");
		assertEquals(-5, new JSONObject(new String(new HttpRequest().post(URL, poll), "UTF-8")).getInt("error_no"));
	}

	private static void record(OfflineVideoActivity video, File file) throws Exception {
		click(video, R.id.btn_video);
		assertEquals(View.VISIBLE, video.findViewById(R.id.btn_video_cancel).getVisibility());
		// The file must exist for the later play, delete and upload steps to act on it.
		Files.write(file.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'}); // what the recorder writes
	}

	private static void stopAfterOneSecond(OfflineVideoActivity video) throws Exception {
		TextView time = (TextView) video.findViewById(R.id.tv_record_time);
		// Up to 50 rounds of 100 ms with looper idling, until mTimeCount reaches 1, so that
		// stopping passes the one-second minimum.
		for (int i = 0; i < 50 && video.mTimeCount < 1; i++) {
			Thread.sleep(100);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		click(video, R.id.btn_video_cancel);
		assertEquals(View.VISIBLE, video.findViewById(R.id.btn_play).getVisibility());
		// The time shown on screen must match the static time_str the activity keeps.
		assertEquals(time.getText().toString(), OfflineVideoActivity.time_str);
	}

	/**
	 * The id must belong to a Button, or the cast fails.
	 */
	private static void click(android.app.Activity activity, int id) {
		((Button) activity.findViewById(id)).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}
}
