/*
 * Drives the account-opening page's Cordova plugins the way its web page would. Each test starts
 * the local account server on 18282 and makes the task scheduler run work on the calling thread.
 * It then builds AccountActivity, finds its CordovaWebView and calls a plugin by service name
 * through the web view's plugin manager. Results are read from the scripts the web view recorded
 * in sentJavascript and from the activity or dialog the plugin started. Those screens are then
 * driven (a photo pick, keyboard clicks, a dialog cancel) until their result reaches the page. The
 * main looper is idled after every call and click, so posted work has run before each assertion.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.android.invest.activities.AccountActivity;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.mobile.account.activitys.CameraActivity;
import com.jalvirex.mobile.account.activitys.FacePhotographActivity;
import com.jalvirex.mobile.account.activitys.ShareprefTestActivity;
import com.jalvirex.mobile.account_fzdxsp.R;
import com.jalvirex.standin.account.AccountServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaWebView;
import org.apache.http.entity.mime.content.FileBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The account-opening page (AccountActivity) calls its plugins by service name; the screens they open do the rest. */
@RunWith(RobolectricTestRunner.class)
public class AccountPluginsTest {

	/**
	 * The servlet address on the port setUp starts the account server on; the plugins receive it
	 * as their upload or request url.
	 */
	private static final String URL = "http://127.0.0.1:18282/servlet/json";

	private AccountActivity host;
	private CordovaWebView web;

	@Before
	public void setUp() throws Exception {
		AccountServer.start(18282);
		// With tasks run inline, plugin work and uploads finish inside exec or the next click, so
		// the idle() that follows is enough before asserting; tearDown puts a cached thread pool
		// back.
		CoreApplication.TaskScheduler.setExecutor(Runnable::run);
		// External storage is reported mounted for the screens that write photos or downloads;
		// upgradeWithoutStorageClosesTheDownloadDialog switches it to unmounted partway through.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		host = Robolectric.buildActivity(AccountActivity.class).setup().get();
		// The looper is idled before the search so that work the activity posted during setup has
		// run.
		idle();
		web = find(host.getWindow().getDecorView());
	}

	@After
	public void tearDown() {
		CoreApplication.TaskScheduler.setExecutor(Executors.newCachedThreadPool());
		AccountServer.stop();
	}

	@Test
	public void cameraPluginOpensCameraAndAlbumPhotoUploads() throws Exception {
		// The args carry both the funcNo passed on to the camera screen and the upload url of the
		// local server; the answer goes back under the fixed callback id C1 that call() uses.
		call("CarmeraPlugin", "{phototype:'4',action:'phone',uuid:'U1',user_id:'u1',r:'5081',key:'k3y',img_type:'4',url:'"
				+ URL + "',funcNo:'501526',jsessionid:'S1',id_no:'430103198001011234',client_name:'W',mobile_tel:'13800138000'}");
		assertEquals("cordova.callbackFromNative('C1',true,1,\"5aba7db050282b7a246bb31554271b56\",false);", web.sentJavascript.get(0));
		Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(8437761, opened.getIntExtra("CAMERA_TYPE", 0));
		assertEquals("501526", opened.getStringExtra("funcNo"));

		// The camera screen is built from the very intent the plugin started, so it sees the same
		// extras, including funcNo 501526.
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, opened).setup().get();
		pickPhoto(camera, new byte[] {1, 2, 3, 4, 5, 6, 7, 8});

		// After the picked photo is uploaded, the last script sent to the page is a photoState
		// call with the server's path, and the camera screen finishes.
		assertEquals("photoState('0','调用成功','4','/upload/u1_4.jpg')", last());
		assertTrue(camera.isFinishing());
	}

	@Test
	public void faceRecognitionNeedsIdNoThenComparesWithIdPhoto() throws Exception {
		// The closing brace is left off so that the same fields can be sent once without id_no and
		// once with it.
		String args = "{phototype:'5',action:'phone',user_id:'u2',r:'1',key:'2',img_type:'5',url:'" + URL + "',funcNo:'501527'";
		call("FaceRecognitionPlugin", args + "}");
		// Without id_no the plugin answers with status 9 and an error message and starts no
		// screen, as the null next intent shows.
		assertEquals("cordova.callbackFromNative('C1',false,9,\"身份证号不能为空\",false);", web.sentJavascript.get(0));
		assertNull(Shadows.shadowOf(host).getNextStartedActivity());

		call("FaceRecognitionPlugin", args + ",id_no:'430103198505052468'}");
		Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals(FacePhotographActivity.class.getName(), opened.getComponent().getClassName());

		// The same eight bytes are first stored at the server as the user's photo under funcNo
		// 501526, so the face screen's later upload has a stored photo to be compared with.
		byte[] photo = {9, 8, 7, 6, 5, 4, 3, 2};
		Parameter idPhoto = new Parameter();
		idPhoto.addParameter("funcNo", "501526");
		idPhoto.addParameter("user_id", "u2");
		idPhoto.addParameter("img_data", new FileBody(write(photo)));
		new HttpRequest().uploadTo(URL, idPhoto, null);

		FacePhotographActivity face = Robolectric.buildActivity(FacePhotographActivity.class, opened).setup().get();
		pickPhoto(face, photo);

		// The comparison result comes back to the page as an imgState call, and the face screen
		// finishes.
		assertEquals("imgState('1','100.00','CQgHBgUEAwI=','80.00')", last());
		assertTrue(face.isFinishing());
	}

	@Test
	public void softKeyBoardTypesDigitsIntoThePageAndHides() throws Exception {
		// Shows the keyboard over an old value of "12" with a limit of 4 digits for the element
		// named pwd; the answer reports the keyboard's height.
		call("SoftKeyBoardPlugin", "{isShow:'true',oldPwd:'12',maxLength:'4',eleName:'pwd'}");
		assertEquals("cordova.callbackFromNative('C1',true,1,{\"height\":220},false);", web.sentJavascript.get(0));
		// The keyboard is taken as the last view added to the window manager, not as a child of
		// the activity's layout.
		List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(host.getSystemService(Context.WINDOW_SERVICE))).getViews();
		View keyboard = shown.get(shown.size() - 1);
		assertTrue(SoftKeyBoardPlugin.isViewAdded);

		// Worked example: from "12", pressing 3 and 4 gives "1234", and the 5 is dropped at
		// maxLength 4; each press rewrites the whole value of the pwd element.
		keyboard.findViewById(R.id.btn_digital_3).performClick();
		keyboard.findViewById(R.id.btn_digital_4).performClick();
		keyboard.findViewById(R.id.btn_digital_5).performClick();
		assertEquals("document.getElementsByName('pwd')[0].value='1234';", last());
		// Delete drops the last digit, so "1234" becomes "123".
		keyboard.findViewById(R.id.ibtn_digital_del).performClick();
		assertEquals("document.getElementsByName('pwd')[0].value='123';", last());

		// isShow 'false' removes the keyboard window and clears the static isViewAdded flag.
		call("SoftKeyBoardPlugin", "{isShow:'false',eleName:'pwd'}");
		assertFalse(SoftKeyBoardPlugin.isViewAdded);
		assertFalse(((ShadowWindowManagerImpl) Shadow.extract(host.getSystemService(Context.WINDOW_SERVICE))).getViews().contains(keyboard));
	}

	@Test
	public void sharePrefenceStoresVideoTimesAndOpensItsScreen() throws Exception {
		// The times are stored in the "video_time" preferences file, and ShareprefTestActivity is
		// started to show them.
		call("SharePrefencePilugin", "{user_id:'u3',longestTime:'30',shortestTime:'5'}");
		assertEquals("cordova.callbackFromNative('C1',true,1,\"OK\",false);", web.sentJavascript.get(0));
		assertEquals("30", host.getSharedPreferences("video_time", Context.MODE_PRIVATE).getString("longestTime", null));
		Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals(ShareprefTestActivity.class.getName(), opened.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(ShareprefTestActivity.class, opened).setup().get();
		// The screen shows both a formatted line and the raw preference entry shortestTime=5.
		String text = ((TextView) screen.findViewById(R.id.tv)).getText().toString();
		assertTrue(text, text.contains("最短录制时间：5秒") && text.contains("shortestTime=5"));
	}

	@Test
	public void updateOffersNewVersionAndForcedOneFinishesOnCancel() throws Exception {
		// An empty versionLowest is answered with error status 9 and no dialog is checked.
		call("AccountUpdateManagerPlugin", "{url:'http://127.0.0.1:18282/download/invest.apk',versionLatest:'2',versionLowest:'',firstEnforcement:'0'}");
		assertTrue(web.sentJavascript.get(0), web.sentJavascript.get(0).startsWith("cordova.callbackFromNative('C1',false,9,"));
		web.sentJavascript.clear();
		// With versionLowest 1 below versionLatest 2, the update is offered as optional, with an
		// ignore button, and cancelling it leaves the host running.
		call("AccountUpdateManagerPlugin", "{url:'http://127.0.0.1:18282/download/invest.apk',versionLatest:'2',versionLowest:'1',firstEnforcement:'0'}");
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本,是否更新?", Shadows.shadowOf(offer).getMessage().toString());
		assertEquals("忽略", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		offer.cancel();
		assertFalse(host.isFinishing());

		// With versionLowest 2 the update is forced: the negative button is hidden and cancelling
		// finishes the host once the looper has run.
		call("AccountUpdateManagerPlugin", "{url:'http://127.0.0.1:18282/download/invest.apk',versionLatest:'2',versionLowest:'2',firstEnforcement:'0'}");
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前版本过低，请升级后再使用！", Shadows.shadowOf(forced).getMessage().toString());
		assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		forced.cancel();
		idle();
		assertTrue(host.isFinishing());
	}

	@Test
	public void upgradeWithoutStorageClosesTheDownloadDialog() throws Exception {
		call("AccountUpdateManagerPlugin", "{url:'http://127.0.0.1:18282/download/invest.apk',versionLatest:'2',versionLowest:'1',firstEnforcement:'0'}");
		// Storage goes unmounted after the offer is shown but before it is accepted, so the
		// download that the positive button starts finds no storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		// The download dialog is polled for up to 50 rounds of 100 ms, about 5 s, idling the
		// looper each round, and must have closed by then.
		for (int i = 0; i < 50 && download.isShowing(); i++) {
			Thread.sleep(100);
			idle();
		}
		assertFalse(download.isShowing());
	}

	/**
	 * Wraps arg into a one-element JSON array and always uses callback id C1 with an empty action;
	 * exec runs on the test thread, then the looper is idled.
	 */
	private void call(String service, String arg) {
		web.pluginManager.exec(service, "", "C1", "[" + arg + "]");
		idle();
	}

	/**
	 * The screen must already have asked for an ACTION_PICK result; it is answered RESULT_OK with
	 * a file Uri of the given bytes.
	 */
	private void pickPhoto(CameraActivity screen, byte[] bytes) throws Exception {
		Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(write(bytes))));
		idle();
	}

	/**
	 * Each call makes a new temporary .jpg, which the tests leave in place.
	 */
	private File write(byte[] bytes) throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		Files.write(file.toPath(), bytes);
		return file;
	}

	private String last() {
		return web.sentJavascript.get(web.sentJavascript.size() - 1);
	}

	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search of the view tree; returns the first CordovaWebView met, or null when
	 * there is none.
	 */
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
