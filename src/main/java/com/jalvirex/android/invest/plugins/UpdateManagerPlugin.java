/*
 * Shows an in-app upgrade prompt from a page call, downloads the new package in the background and
 * hands it to the system installer. execute reads the update details and shows the notice dialog;
 * its upgrade button logs a statistics request and opens the progress dialog, which starts
 * downloadApkThread. The thread saves the file to external storage and reports progress, finish or
 * failure through mHandler, which updates the bar on the main thread. On finish, installApk checks
 * the package signature before launching the installer.
 */
package com.jalvirex.android.invest.plugins;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.teldatro.android.price.utils.GetUDIDUtil;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.android.invest.activities.QuickMenuActivity;
import com.jalvirex.android.invest.activities.SettingActivity;
import com.jalvirex.android.invest.requests.StatisticsUpdateRequest;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.mobile.account.base.utils.StringHelper;
import com.jalvirex.mobile.account.media.callback.NetCallBack;
import com.jalvirex.mobile.account_fz.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 　　UpdateManagerPlugin 
 * 构建一个软件升级的功能
 */
public class UpdateManagerPlugin extends CordovaPlugin {
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FAIL = 3;
	private static final int DOWNLOAD_FINISH = 2;
	private String latestVersionName;//最新版本名
	/* 下载链接 */
	private String url;
	/* 是否强制升级 */
	private String firstEnforcement;
	/* 更新内容 */
	private String updateContent;
	/* 服务器返回版本 */
	private String version;
	/* 是否更新标记 */
	private String ifUpdate;
	/**
	 * Bound to the main looper so the worker thread's messages touch the dialogs and progress bar
	 * only on the UI thread; the progress value itself is read from the shared field written by
	 * the thread.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD: {
				mProgress.setProgress(progress);
				break;
			}
			case DOWNLOAD_FINISH: {
				mDownloadDialog.dismiss();
				installApk();
				break;
			}
			// A failed download closes the progress dialog and then finishes the activity held in
			// mContext, which must be a BasicActivity for the cast to succeed.
			case DOWNLOAD_FAIL: {
				Toast.makeText(mContext, "请求超时,程序下载失败", Toast.LENGTH_LONG)
						.show();
				mDownloadDialog.dismiss();
				((BasicActivity) mContext).finish();
				break;
			}
			default: {
				break;
			}
			}
		}
	};
	ProgressDialog loading;
	private Dialog noticeDialog;
	/** 下载对话框 */
	private Dialog mDownloadDialog;
	/** 进度条 */
	private ProgressBar mProgress;
	/** 当前进度条 */
	private int progress;
	private Context mContext;
	private String mSavePath;
	private String filename;
	File apkFile;

	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public boolean execute(final String action, final JSONArray args,
			final CallbackContext callbackContext) {
		// execute runs on the page's bridge thread: the dialogs are built on the UI thread
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// Re-posts the same call to the UI thread and reports true at once, so the dialog code
			// below only ever runs on the main thread.
			cordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					execute(action, args, callbackContext);
				}
			});
			return true;
		}
		try {
			JSONObject jsonObject = args.getJSONObject(0);
			if (cordova != null) {
				// The dialogs are built on the parent of the plugin's activity, not on the
				// activity itself.
				mContext = cordova.getActivity().getParent();
			}
			// getString throws JSONException when a key is absent, which lands in the catch below
			// and reaches the page as an error.
			url = jsonObject.getString("latestDownUrl");
			firstEnforcement = jsonObject.getString("isEnforcement");
			updateContent = jsonObject.getString("updateContent");
			latestVersionName = jsonObject.getString("latestVersionName");
			// The fields are checked in this order and only the first empty one is reported.
			if (StringHelper.isEmpty(url)) {
				callbackContext.error("参数[0]:地址不能为空");
				return false;
			} else if (StringHelper.isEmpty(firstEnforcement)) {
				callbackContext.error("参数[1]:q不能为空");
				return false;
			} else if (StringHelper.isEmpty(updateContent)) {
				callbackContext.error("参数[2]更新日志不能为空");
				return false;
			}else if (StringHelper.isEmpty(latestVersionName)) {
				callbackContext.error("最新版本不能为空");
				return false;
			} else
				showNoticeDialog();
		} catch (JSONException e) {
			e.printStackTrace();
			callbackContext.error(e.getMessage());
			return false;
		}
		return true;
	}

	private void showDownloadDialog() {
		try {
			// keep the notice dialog from being closed when the button is pressed
			Field field = noticeDialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(noticeDialog, true);
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("正在更新");
			final LayoutInflater inflater = LayoutInflater.from(mContext);
			View v = inflater.inflate(R.layout.ui_softupdate_progress, null);
			mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
			builder.setView(v);
			mDownloadDialog = builder.create();

			mDownloadDialog.setCancelable(false);
			mDownloadDialog.setCanceledOnTouchOutside(false);
			 mDownloadDialog.show();
			 Window dialogWindow = mDownloadDialog.getWindow();
			 WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			 getWidthHeigh();
			 // Narrows the dialog to 100 pixels less than the screen width, e.g. 1080 becomes 980;
			 // it is set after show so the window exists.
			 lp.width = screenWidth-100;
			 dialogWindow.setAttributes(lp);
			 
			downloadApk();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private void downloadApk() throws IllegalAccessException, NoSuchFieldException {
		new downloadApkThread().start();
	}

	private void installApk() {
		// Re-shows the notice dialog so the prompt stays up after the installer is launched or the
		// check fails.
		noticeDialog.show();
		File apkfile = new File(mSavePath, filename);
		if (!apkfile.exists()) {
			return;
		}
		// A package that fails the signature check is deleted so it cannot be installed later from
		// the download folder.
		if (!SettingActivity.hasOwnSignature(mContext, apkfile)) {
			apkfile.delete();
			Toast.makeText(mContext, "安装包校验失败,程序下载失败", Toast.LENGTH_LONG).show();
			return;
		}

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);

	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件升级");
		// An isEnforcement of 1 means a forced upgrade and 0 an optional one; any other number
		// sets no message line at all.
		if (Integer.valueOf(firstEnforcement).intValue() == 1) {
			builder.setMessage("当前版本过低，请升级后再使用！\r\n"
					+ Html.fromHtml(updateContent));
		} else if (Integer.valueOf(firstEnforcement).intValue() == 0) {
			builder.setMessage("检测到新版本,是否更新?\r\n"
					+ Html.fromHtml(updateContent));
		}
		builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reports the upgrade to the server with the current and target version, device
				// model, OS release, device id and stored phone number before the download begins.
				Parameter parameter = new Parameter();
				parameter.addParameter("chancel", "1");
				parameter.addParameter("cur_version", getVersionName());
				parameter.addParameter("phone_model", android.os.Build.MODEL);
				parameter.addParameter("phone_sys",
						android.os.Build.VERSION.RELEASE);

				parameter.addParameter("hardsn",
						GetUDIDUtil.getUdid(mContext));
				parameter.addParameter("up_version", latestVersionName);
				parameter.addParameter("appphone",
						PreferenceUtil.readPreference(mContext, "phoneNum"));
				QuickMenuActivity.getInstance().startTask(
						new StatisticsUpdateRequest(parameter));
				
				
				showDownloadDialog();
			}
		});
		// A forced upgrade gets no ignore button, and cancelling it with back finishes the
		// activity instead.
		if (Integer.valueOf(firstEnforcement).intValue() == 1) {
		} else {
			builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		noticeDialog = builder.create();
		if (Integer.valueOf(firstEnforcement).intValue() == 1) {
			noticeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					cordova.getActivity().finish();
				}
			});
		}
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.show();
	}

	/**
	 * Returns 0 when the package lookup fails; the value prefixes the saved file name.
	 */
	private int getVersionCode() {
		int versionCode = 0;
		try {
			PackageInfo packInfo = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Returns an empty string when the package lookup fails.
	 */
	private String getVersionName() {
		String versionName = "";
		try {
			PackageInfo packInfo = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	int screenWidth;
	int screenHeigh;

	/**
	 * Description：获屏幕分辨率
	 */
	private void getWidthHeigh() {
		DisplayMetrics dm = new DisplayMetrics();
		cordova.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;
	}

	/**
	 * Accepts null and swallows IOException, so the finally block below can close both streams
	 * whichever of them was opened.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	public class downloadApkThread extends Thread {
		public void run() {
			try {
				// Without mounted external storage the download is reported as failed straight
				// away.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpath + "download/";
					File file = new File(mSavePath);
					if (!file.exists()) {
						file.mkdir();
					}
					// The name is the installed version code followed by the last path segment of
					// the URL, e.g. code 12 and ".../app.apk" give "12app.apk"; installApk
					// rebuilds the same path from mSavePath and filename.
					filename = getVersionCode()
							+ url.toString().substring(
									url.toString().lastIndexOf("/") + 1);
					FileOutputStream fos = null;
					InputStream is = null;
					try {
						apkFile = new File(mSavePath, filename);
						fos = new FileOutputStream(apkFile);
						byte[] buf = new byte[4096];
						// Opening the FileOutputStream has already truncated the file, so count
						// starts at 0 here.
						int count = (int) apkFile.length();
						HttpGet method = new HttpGet(url);
						NetCallBack callBack = new NetCallBack();
						HttpClient httpClient = callBack.getHttpClient();
						HttpResponse response = httpClient.execute(method);
						int length = (int) (response.getEntity()
								.getContentLength() + count);
						if (response.getEntity().getContentLength() != 0) {
							is = response.getEntity().getContent();
							int numread;
							while ((numread = is.read(buf)) > 0) {
								count += numread;
								// Percent of bytes received, e.g. 512000 of 1024000 gives 50; it
								// is stored in the shared field and the DOWNLOAD message makes the
								// handler copy it to the bar.
								progress = (int) (((float) count / length) * 100);
								mHandler.sendEmptyMessage(DOWNLOAD);
								fos.write(buf, 0, numread);
							}
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							fos.flush();
							fos.close();
							is.close();
						} else {
							// A response with zero content length is treated as finished without
							// reading anything.
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
						}

					} catch (Exception e) {
						// Any failure in the request, read or write becomes a DOWNLOAD_FAIL
						// message, which closes the dialog and finishes the activity.
						mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
					} finally {
						closeQuietly(fos);
						closeQuietly(is);
					}
				} else {
					mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
			}
		}

	}
}
