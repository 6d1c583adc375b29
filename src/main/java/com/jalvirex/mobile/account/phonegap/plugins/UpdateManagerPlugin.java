/*
 * Asks the user to update the app and, if they agree, downloads and installs a new package.
 * execute reads the download url, the latest and lowest versions and the firstEnforcement flag,
 * then shows the notice dialog. Its upgrade button opens a progress dialog and starts a background
 * thread that saves the file under external storage. The thread reports progress, completion or
 * failure to mHandler through integer message codes and shares the progress, file path and file
 * name with it through fields. Before launching the installer, installApk checks that the file has
 * the same package name and signatures as the installed app.
 */
package com.jalvirex.mobile.account.phonegap.plugins;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvirex.mobile.account.base.utils.StringHelper;
import com.jalvirex.mobile.account.media.callback.NetCallBack;
import com.jalvirex.mobile.account_fzdxsp.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManagerPlugin extends CordovaPlugin
{

    /**
     * Download address, also read by the download thread through the outer instance.
     */
    private String url;
    private String version;
    /**
     * Prefixed to the downloaded file name; it is never compared with the installed version code.
     */
    private String newVersion;
    /**
     * Lowest supported version code, parsed with Integer.valueOf each time it is compared.
     */
    private String wiringVersion;
    /**
     * The value 1 forces the update whatever the installed version is.
     */
    private String firstEnforcement;
    /**
     * Filled by getWidthHeigh in pixels; only the width sizes the download dialog.
     */
    int screenWidth;
    int screenHeigh;
    private String ifUpdate;

    private Context mContext;
    /* 下载包安装路径 */
    private String mSavePath;

    /* 下载文件名 */
    private String filename;

    /* 下载对话框 */
    private Dialog mDownloadDialog;

    private ProgressBar mProgress;

    /**
     * Created in showNoticeDialog; showDownloadDialog and installApk both use it, so it must exist
     * before either runs.
     */
    private Dialog noticeDialog;

    /**
     * Message codes sent from the download thread to mHandler; only the code is sent, and the data
     * travel through fields.
     */
    private static final int DOWNLOAD = 1;

    private static final int DOWNLOAD_FINISH = 2;

    private static final int DOWNLOAD_FAIL = 3;

    /**
     * Written by the download thread; installApk builds its own File from mSavePath and filename
     * instead.
     */
    File apkFile;

    ProgressDialog loading;

    /* 记录进度条数量 */
    private int progress;

    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext)
    {
        boolean flag = false;
        try {
            // getString throws JSONException when any of the four keys is missing; the catch
            // reports it, yet the method still returns true.
            JSONObject json = args.getJSONObject(0);
            // The activity, not the application context, because the dialogs need an activity
            // window.
            mContext = cordova.getActivity();
            url = json.getString("url");
            newVersion = json.getString("versionLatest");
            wiringVersion = json.getString("versionLowest");
            firstEnforcement = json.getString("firstEnforcement");

            // An empty url or latest version ends the call with an error and a false return,
            // before any dialog is shown.
            if(StringHelper.isEmpty(url)){
                callbackContext.error("参数[0]:地址不能为空");
                return false;
            }
            if(StringHelper.isEmpty(newVersion)){
                callbackContext.error("参数[1]:最新版本号不能为空");
                return false;
            }

            // Integer.valueOf inside can throw NumberFormatException for a non-numeric
            // versionLowest or firstEnforcement, which is why the catch includes it.
            showNoticeDialog();
        }
        catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }
        // Reached after a success and after a caught exception alike; only the two emptiness
        // checks return false.
        return true;
    }

    /* 下载中 */
    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                // 正在下载
                case DOWNLOAD:
                    // 设置进度条
                    mProgress.setProgress(progress);
                    break;

                case DOWNLOAD_FINISH:
                    // 安装文件
                    mDownloadDialog.dismiss();
                    installApk();
                    break;
                // Every failure, including missing external storage, shows the same timeout toast.
                case DOWNLOAD_FAIL:
                    Toast.makeText(mContext, "请求超时,程序下载失败", Toast.LENGTH_LONG).show();
                    mDownloadDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /* 显示Dialog的method */
    private void showDownloadDialog() throws IllegalAccessException, NoSuchFieldException
    {
        // The field is looked up on the superclass of the dialog's runtime class; if it is not
        // declared there, NoSuchFieldException reaches the onClick catch and no download starts.
        Field field = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
        field.setAccessible(true);
        // 将mShowing变量设为true，使对话框不被关闭  
        field.set(noticeDialog, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("正在更新");

        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.ui_softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);

        // The local shadows the field and is then copied into it, so mHandler can dismiss this
        // dialog later.
        Dialog mDownloadDialog = builder.create();
        mDownloadDialog.setCancelable(false); // 用户不可以按返回键取消对话框  
        mDownloadDialog.setCanceledOnTouchOutside(false); // 用户不可以点击对话框外部取消对话框  
        this.mDownloadDialog = mDownloadDialog;
        mDownloadDialog.show();
        Window dialogWindow = mDownloadDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getWidthHeigh();
        // The dialog is 100 pixels narrower than the screen; e.g. 1080 pixels wide gives 980.
        lp.width = screenWidth - 100;
        dialogWindow.setAttributes(lp);

        // 开始下载  
        downloadApk();
    }

    /* 下载apk的线程 */
    public class downloadApkThread extends Thread
    {
        @Override
        public void run()
        {
            FileOutputStream fos = null;
            InputStream is = null;
            try {

                // 判断SD卡是否存在，并且是否具有读写权限  
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径  
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    // mkdir creates only the last directory level, so it fails if the storage root
                    // path itself does not exist.
                    mSavePath = sdpath + "download/";
                    File file = new File(mSavePath);
                    if (!file.exists())
                        file.mkdir();
                    // The latest version is prefixed to the last url segment; e.g. version "25"
                    // and a url ending in "/app.apk" give "25app.apk".
                    filename = newVersion + url.toString().substring(url.toString().lastIndexOf("/") + 1);
                    apkFile = new File(mSavePath, filename);
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存  
                    byte buf[] = new byte[4096];
                    HttpGet method = new HttpGet(UpdateManagerPlugin.this.url);
                    HttpClient httpClient = new NetCallBack().getHttpClient();
                    HttpResponse response = httpClient.execute(method);
                    // The length is taken before the stream is opened and is the divisor for every
                    // progress value.
                    int length = (int) response.getEntity().getContentLength();
                    // A zero-length response is reported as finished at once, leaving an empty
                    // file; installApk then cannot read it as a package, deletes it and shows the
                    // check failure toast.
                    if (response.getEntity().getContentLength() != 0) {
                        is = response.getEntity().getContent();
                    }
                    else {
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        return;
                    }

                    do {
                        // read returns -1 at end of stream; that pass still adds it to count and
                        // sends a DOWNLOAD message before the loop ends.
                        int numread = is.read(buf);
                        count += numread;
                        // 当前进度  
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度  
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        if (numread <= 0) {
                            // 下载完成通知安装  
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (true);
                    // The streams are closed here after a normal finish and again in finally;
                    // closeQuietly makes the second close harmless.
                    fos.flush();
                    fos.close();
                    is.close();
                }
                else {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                }
            }
            catch (Exception e) {
                // Any exception, whether network, file or stream, becomes the same failure
                // message.
                mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
            }
            finally {
                closeQuietly(fos);
                closeQuietly(is);
            }
        }
    };

    /**
     * 下载apk
     * 
     */
    private void downloadApk() throws IllegalAccessException, NoSuchFieldException
    {
        downloadApkThread downloadApkThread = new downloadApkThread();
        downloadApkThread.start();
    }

    /**
     * 安装APK文件
     */
    private void installApk()
    {
        // The notice dialog is shown again before the checks, so the update prompt stays up even
        // if installation is skipped.
        noticeDialog.show();
        File apkfile = new File(mSavePath, filename);
        // A missing file returns silently, with no toast.
        if (!apkfile.exists()) {
            return;
        }
        // A file that fails the package name or signature check is deleted, so each retry
        // downloads it again.
        if (!hasSameSignature(apkfile)) {
            apkfile.delete();
            Toast.makeText(mContext, "安装包校验失败", Toast.LENGTH_LONG).show();
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file uri with the package archive type hands the saved file to the system installer;
        // NEW_TASK lets startActivity work from this context.
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * 选择对话框
     * 
     * 
     */
    private void showNoticeDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件升级");
        /**
         * 弹出窗中升级按钮逻辑
         */
        if ((getVersionCode() < Integer.valueOf(wiringVersion)) || Integer.valueOf(firstEnforcement) == 1) {
            // 检验当前版本是否过低
            builder.setMessage("当前版本过低，请升级后再使用！");
        }
        else if (getVersionCode() >= Integer.valueOf(wiringVersion)) {
            // 介于最低和新版本间提示升级
            builder.setMessage("检测到新版本,是否更新?");
        }
        builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                try {
                    UpdateManagerPlugin.this.showDownloadDialog();
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        });
        // The ignore button appears only outside forced mode, so in forced mode the dialog has no
        // way to dismiss it by button.
        if (Integer.valueOf(wiringVersion) <= getVersionCode() && Integer.valueOf(firstEnforcement) != 1) {
            builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
        }

        noticeDialog = builder.create();
        /**
         * 弹出窗点取消按钮时的关闭逻辑
         */
        if (Integer.valueOf(wiringVersion) > getVersionCode() || Integer.valueOf(firstEnforcement) == 1) {
            noticeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    cordova.getActivity().finish();
                }
            });
        }
        // Touching outside does not cancel the dialog in either mode.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
    }

    /**
     * 获取当前客户端版本信息
     * 
     * @return 当前版本号
     */
    private int getVersionCode()
    {
        // Stays 0 when the package lookup fails, which puts the dialog into forced mode whenever
        // the lowest version is above 0.
        int versionCode = 0;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Rejects a file the package manager cannot read, one with no signatures, or one for another
     * package, and only then compares signature arrays.
     */
    private boolean hasSameSignature(File apk)
    {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures in the same order, comparing each
            // pair with Signature.equals.
            return Arrays.equals(installed.signatures, archive.signatures);
        }
        catch (PackageManager.NameNotFoundException e) {
            // If the installed package cannot be looked up, the file is treated as a mismatch.
            return false;
        }
    }

    private void getWidthHeigh()
    {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the pixel size of the activity's default display into the two screen fields.
        cordova.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeigh = dm.heightPixels;
    }

    private static void closeQuietly(Closeable c)
    {
        // Accepts null because either stream may not have been opened when the download ends
        // early; IOException from close is ignored.
        if (c == null) {
            return;
        }
        try {
            c.close();
        }
        catch (IOException e) {
        }
    }

}
