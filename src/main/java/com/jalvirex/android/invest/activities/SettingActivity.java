/*
 * Hosts the settings menu: it opens the quick-key, refresh and about screens, toggles message
 * push, and checks for, downloads and installs a newer build. The push flag lives in the shared
 * "setting_info" preferences, and the push service is started or stopped through the static intent
 * held by IndexActivity. Updates use two worker threads and one UI-thread handler:
 * handleUpdateRequest posts NO_UPDATE or SHOW_UPDATE, the notice dialog leads to
 * showDownloadDialog, whose thread posts progress, finish or failure, and DOWNLOAD_FINISH calls
 * installApk. Fields written by the worker threads are read by the handler after the matching
 * message.
 */
package com.jalvirex.android.invest.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldatro.android.price.utils.GetUDIDUtil;
import com.jalvirex.adf.activitys.v4.BasicActivity;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.android.invest.service.MessageService;
import com.jalvirex.mobile.account.media.callback.NetCallBack;
import com.jalvirex.mobile.account_fz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BasicActivity implements View.OnClickListener {
    
    private ImageView mIvBack;
    private RelativeLayout mRlQuickKeySetting;
    private RelativeLayout mRlRefresh;
    private RelativeLayout mRlAboutUs;
    private ImageView mIvPushSwitch;
    private RelativeLayout mRlUpdate;
    
    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mEditor;
    
    /**
     * Mirrors the "is_push_on" preference, which reads as true when the key is absent.
     */
    private boolean mIsPushOn;
    
    /**
     * Bound in showDownloadDialog; the handler sets it from progress on each DOWNLOAD message.
     */
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;
    private Dialog mNoticeDialog;
    /**
     * Set by the download thread and read by installApk, together with filename, to find the
     * package.
     */
    private String mSavePath;
    /**
     * Percentage written by the download thread and read by the handler on the main thread.
     */
    private int progress;
    /**
     * mVersion, mDescription and mDownloadUrl are filled from the update reply before SHOW_UPDATE
     * is posted.
     */
    private String mVersion;
    private String mDescription;
    private String mDownloadUrl;
    
    /**
     * Message codes for mHandler; worker threads post them with sendEmptyMessage so that dialogs
     * and toasts are only touched on the main thread.
     */
    private static final int DOWNLOAD = 1;   
    private static final int DOWNLOAD_FINISH = 2;   
    private static final int DOWNLOAD_FAIL = 3;   
    private static final int NO_UPDATE = 4;
    private static final int SHOW_UPDATE = 5;
    
    /**
     * Built with the no-argument constructor while the activity is created, so it binds to that
     * thread's looper and runs its messages there.
     */
    private Handler mHandler = new Handler() {   
        public void handleMessage(Message msg) {   
            switch (msg.what) {   
            case DOWNLOAD:
                mProgress.setProgress(progress);   
                break;   
            case DOWNLOAD_FINISH:  
                // The progress dialog is closed before installApk runs, which may still refuse the
                // file.
                mDownloadDialog.dismiss();
                installApk();
                break;   
            case DOWNLOAD_FAIL:   
                Toast.makeText(SettingActivity.this, "请求超时,程序下载失败", Toast.LENGTH_LONG).show();   
                mDownloadDialog.dismiss();
                break;
            case NO_UPDATE:
                Toast.makeText(SettingActivity.this, "当前版本为最新版本", Toast.LENGTH_LONG).show();
                break;
            case SHOW_UPDATE:
                showNoticeDialog();
                break;
            default:   
                break;   
            }   
        };   
    };   
    
    private void showNoticeDialog(){   
        AlertDialog.Builder builder = new AlertDialog.Builder(this);   
        builder.setTitle("软件升级");   
        // The server description is parsed as HTML and appended after a line break.
        builder.setMessage("检测到新版本,是否更新?\r\n"+Html.fromHtml(mDescription));   
        builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {   
            @Override   
            public void onClick(DialogInterface dialog, int which) {
                showDownloadDialog();
            }   
        });   
        builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {   
            @Override   
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();   
            }   
        });   
        mNoticeDialog = builder.create();
        // Taps outside the dialog do not close it.
        mNoticeDialog.setCanceledOnTouchOutside(false);
        mNoticeDialog.show();   
    }   
    
    private void showDownloadDialog() {
        try {
            // Sets the private mShowing field declared on the notice dialog's superclass to true.
            // If no such field exists, NoSuchFieldException is caught below, and neither the
            // progress dialog nor the download starts.
            Field field = mNoticeDialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            // 设置当前Field的值为true

            field.setAccessible(true);
            field.set(mNoticeDialog, true);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("正在更新...");
            final LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.ui_softupdate_progress, null);
            // Must be bound here, before the download thread starts posting DOWNLOAD messages.
            mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
            builder.setView(v);
            Dialog showDownloadDialog = builder.create();
            // Neither back nor outside taps close it; the handler dismisses it on finish or
            // failure.
            showDownloadDialog.setCancelable(false);
            showDownloadDialog.setCanceledOnTouchOutside(false);
            mDownloadDialog = showDownloadDialog;
            mDownloadDialog.show();

            Window dialogWindow = mDownloadDialog.getWindow(); // 获取window对象
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

            // Fills screenWidth; the dialog is then made 100 pixels narrower than the screen, e.g.
            // 1080 gives 980.
            getWidthHeigh();
            lp.width = (screenWidth - 100); // 宽度

            dialogWindow.setAttributes(lp);

            // Started last, once the dialog and mProgress exist.
            downloadApk();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void downloadApk() throws IllegalAccessException, NoSuchFieldException {
        // Returns at once; the thread reports back only through mHandler.
        new downloadApkThread().start();
    }
    
    /**
     * Downloads into download/ on external storage and resumes an earlier partial file: the file
     * is opened for append, and the request asks for bytes from its current length onward. When
     * storage is not mounted, nothing is downloaded and DOWNLOAD_FAIL is posted. Any exception posts
     * DOWNLOAD_FAIL.
     */
    public class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {

                // 判断SD卡是否已挂载
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // Files go under download/ at the external storage root; mkdir creates only
                    // that last directory.
                    String sdpath = Environment.getExternalStorageDirectory()
                            + "/";
                    mSavePath = sdpath + "download/";
                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    // The name is the installed version code followed by the URL's last path
                    // segment, e.g. code 12 and a URL ending in /app.apk give 12app.apk, so a
                    // partial file is resumed only while the installed version is unchanged.
                    filename = getVersionCode()
                            + mDownloadUrl
                                    .toString()
                                    .substring(
                                            mDownloadUrl.toString()
                                                    .lastIndexOf("/") + 1);

                    apkFile = new File(mSavePath, filename);

                    FileOutputStream fos = new FileOutputStream(apkFile, true);
                    try {

                    byte buf[] = new byte[4096];
                    // Bytes already on disk from an earlier attempt; this becomes the start of the
                    // Range header, e.g. 0 asks for bytes=0-, the whole file.
                    int count = (int) (apkFile.length());// 这个文件的长度

                    // get请求
                    HttpGet method = new HttpGet(mDownloadUrl);
             
                    HttpClient client = new NetCallBack()
                    .getHttpClient();
                    // 设置Range头，从已下载的长度处续传
                    method.setHeader("Range", "bytes=" + count + "-");
                    HttpResponse response = client.execute(method);
                    int status = response.getStatusLine().getStatusCode();
                    // A 416 reply means the requested start lies at or past the end, and it is
                    // treated as the file already being complete.
                    if (status == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        return;
                    }
                    // A 206 reply keeps the append stream and the existing count unchanged.
                    if (status == HttpStatus.SC_OK && count > 0) {
                        // The server sent the whole file, so start over from an empty file.
                        fos.close();
                        fos = new FileOutputStream(apkFile, false);
                        count = 0;
                    }
                    // Total used for the bar is the bytes on disk plus the bytes in this reply,
                    // e.g. 1000 kept and 3000 sent give 4000; after 2000 more are read, progress
                    // is 3000/4000, so 75.
                    int length = (int) (count + response.getEntity()
                            .getContentLength());
                    // An empty body means nothing is left to fetch, so finish is posted without
                    // reading.
                    if (response.getEntity().getContentLength() != 0) {
                        InputStream is = response.getEntity().getContent();
                        try {
                        do {

                            int numread = is.read(buf);

                            count += numread;

                            // 更新进度条的进度
                            progress = (int) (((float) count / length) * 100);

                            mHandler.sendEmptyMessage(DOWNLOAD);

                            // read returns -1 at end of stream, which ends the loop and posts the
                            // finish message.
                            if (numread <= 0) {
                                // 下载完成通知安装
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                fos.flush();
                                fos.close();
                                is.close();

                                break;
                            }
                            fos.write(buf, 0, numread);
                        } while (true);
                        } finally {
                            is.close();
                        }
                    }else{
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);// 直接下载完成，发送通知
                    }
                    } finally {
                        fos.close();
                    }

                } else {
                    // Unmounted storage is reported the same way as a network or file error.
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(DOWNLOAD_FAIL);   
            }
        }
    }

    File apkFile;
    /**
     * screenWidth and screenHeight are filled by getWidthHeigh.
     */
    int screenHeight;
    int screenWidth;
    /**
     * Set by the download thread; installApk uses it again to locate the file.
     */
    private String filename;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        
        // initData runs first because initViews reads the mIsPushOn value it loads.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    public void initData() {
        mPrefs = getSharedPreferences("setting_info", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        mIsPushOn = mPrefs.getBoolean("is_push_on", true);
    }

    @Override
    public void findViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRlQuickKeySetting = (RelativeLayout) findViewById(R.id.rl_quick_key_setting);
        mRlRefresh = (RelativeLayout) findViewById(R.id.rl_refresh);
        mRlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        mIvPushSwitch = (ImageView) findViewById(R.id.iv_push_switch);
        mRlUpdate = (RelativeLayout) findViewById(R.id.rl_update);
    }

    @Override
    public void initViews() {
        // The switch image reflects the saved flag when the screen opens.
        if (mIsPushOn) {
            mIvPushSwitch.setImageResource(R.drawable.switch_on);
        } else {
            mIvPushSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    @Override
    public void setListeners() {
        mIvBack.setOnClickListener(this);
        mRlQuickKeySetting.setOnClickListener(this);
        mRlRefresh.setOnClickListener(this);
        mRlAboutUs.setOnClickListener(this);
        mIvPushSwitch.setOnClickListener(this);
        mRlUpdate.setOnClickListener(this);
    }

    /**
     * Fetches version info off the UI thread. Only the last entry of "results" is used, and only a
     * versionsn higher than the installed one offers an update. Malformed
     * JSON reports no update, and a null reply shows nothing.
     */
    private void handleUpdateRequest() {
        Toast.makeText(this, "正在检查更新...", Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequest httpRequest = new HttpRequest();
                // The query carries the installed version code, and the base URL comes from the
                // "system" / "URL_HTTP_UPDATE" config entry.
                byte[] b = httpRequest
                        .post(com.jalvirex.adf.tools.ConfigStore.getConfigValue("system", "URL_HTTP_UPDATE")+"funcNo=901910&version=1&chancel=1&versionsn="+getVersionCode(), null);
                if(b != null){
                    String s;
                    try {
                        s = new String(b,"utf-8");
                        JSONObject json;
                        try {
                            json = new JSONObject(s);
                            JSONArray jr = json.getJSONArray("results");
                            // An empty results array makes the index -1, which throws
                            // JSONException and is reported as no update.
                            JSONObject jb = jr.getJSONObject(jr.length() - 1);
                            int versionCode = jb.getInt("versionsn");
                            mVersion = jb.getString("version");
                            mDescription = jb.getString("description");
                            mDownloadUrl = jb.getString("download_url");
                            if (versionCode <= getVersionCode()) {
                                mHandler.sendEmptyMessage(NO_UPDATE);
                            } else {
                                mHandler.sendEmptyMessage(SHOW_UPDATE);
                            }
                        } catch (JSONException e) {
                            mHandler.sendEmptyMessage(NO_UPDATE);
                            e.printStackTrace();
                        }
                        
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.rl_quick_key_setting:
            Intent intent1 = new Intent(this, QuickSettingActivity.class);
            startActivity(intent1);
            break;
        case R.id.rl_refresh:
            Intent intent2 = new Intent(this, RefreshSettingActivity.class);
            startActivity(intent2);
            break;
        case R.id.iv_push_switch:
            // Turning off saves false and stops the service only if an intent is stored. Turning
            // on builds a new intent carrying the device UDID, stores it in IndexActivity so a
            // later toggle can stop it, then starts the service.
            if (mIsPushOn) {
                mIsPushOn = false;
                mEditor.putBoolean("is_push_on", false);
                mIvPushSwitch.setImageResource(R.drawable.switch_off);
                // 关闭推送
                if(IndexActivity.sPushServiceIntent != null){
                    stopService(IndexActivity.sPushServiceIntent);
                }
                Toast.makeText(this, "信息推送已关闭", Toast.LENGTH_SHORT).show();
            } else {
                mIsPushOn = true;
                mEditor.putBoolean("is_push_on", true);
                mIvPushSwitch.setImageResource(R.drawable.switch_on);
                IndexActivity.sPushServiceIntent = new Intent(SettingActivity.this, MessageService.class);
                IndexActivity.sPushServiceIntent.putExtra("UDID", GetUDIDUtil.getUdid(this));
                startService(IndexActivity.sPushServiceIntent);;
                Toast.makeText(this, "信息推送已开启", Toast.LENGTH_SHORT).show();
            }
            // A single commit saves the new flag for either branch.
            mEditor.commit();
            break;
        case R.id.rl_update:
            handleUpdateRequest();
            break;
        case R.id.rl_about_us:
            Intent intent3 = new Intent(this, AboutUsActivity.class);
            startActivity(intent3);
            break;
        default:
            break;
        }
    }
    
    private void getWidthHeigh(){
        DisplayMetrics dm = new DisplayMetrics();
        // Pixel size of the default display.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
    
    private void installApk() {

        // Rebuilt from the fields set by the download thread, not taken from apkFile.
        File apkfile = new File(mSavePath, filename);
        if (!apkfile.exists()) {
            return;
        }
        // A package that fails the signature match is deleted, so the next attempt downloads it
        // again instead of resuming it.
        if (!hasOwnSignature(this, apkfile)) {
            apkfile.delete();
            Toast.makeText(SettingActivity.this, "安装包校验失败,程序下载失败", Toast.LENGTH_LONG).show();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");

        startActivity(i);
    }
    
    /**
     * Returns true only when the archive parses, has this app's package name, and its signature
     * array equals the installed app's element by element in order. An unreadable archive, missing
     * archive signatures or an empty own list gives false.
     */
    public static boolean hasOwnSignature(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return own != null && own.length > 0 && archive.signatures != null
                    && Arrays.equals(own, archive.signatures);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 0 when the lookup fails; the value also prefixes download file names and is sent in
     * the update query.
     */
    private int getVersionCode() {
        int versionCode = 0;
        PackageManager packageManager = this.getPackageManager();  
      
        PackageInfo packInfo;  
        try {  
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);  
            versionCode = packInfo.versionCode;  
        } catch (NameNotFoundException e) {  
            e.printStackTrace();  
        }
        return versionCode;  
    }

}
