/*
 * Polls a configured HTTP endpoint every 180 seconds while started and turns each returned message
 * into a system notification that opens PersonalMsgContentActivity. onStartCommand stores the UDID
 * from the start intent, creates the "message" notification channel and calls requestMessage,
 * which starts a one-second Timer. On that Timer, MyTimerTask counts requestTime down and hands a
 * MessageThread to a three-thread pool when it reaches zero. MessageThread posts the saved
 * last_client_id, the UDID as token and a fixed funcNo, then posts one notification per item in
 * the "results" array. onDestroy cancels the timer and shuts the pool down, and
 * checkServiceIfStart lets callers ask whether the service is running.
 */
package com.jalvirex.android.invest.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.activities.PersonalMsgContentActivity;
import com.jalvirex.android.invest.beans.NewsInfo;
import com.jalvirex.mobile.account_fz.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageService extends Service {

    public Timer timer;
    public MyTimerTask myTimerTask;

    private MemberCache mCache = DataCache.getInstance().getCache();

    /**
     * Seconds left until the next poll. MyTimerTask decrements it on the Timer thread and sets it
     * back to 180 after each poll. requestMessage does not reset it, so a repeated start keeps the
     * current countdown.
     */
    private int requestTime = 180;

    /**
     * Cancelling any earlier Timer first keeps repeated onStartCommand calls from stacking several
     * tickers, each of which would shorten the shared countdown.
     */
    private void requestMessage() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        myTimerTask = new MyTimerTask();
        if (timer != null) {
            // With delay 0 and a 1000 ms period, the first tick takes requestTime from 180 to 179
            // at once, so the 180th tick, about 179 s after start, triggers the first poll.
            timer.schedule(myTimerTask, 0, 1000);
        }
    }

    /** Ticks once per second and polls for new messages every 180 ticks. */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            requestTime--;
            if (requestTime == 0) {
                mThreadPool.execute(new MessageThread());
                requestTime = 180;
            }
        }
    }

    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    /**
     * Serves as both the PendingIntent request code and the notification id, and goes up by one
     * per message. Each message therefore keeps its own notification and its own intent extras
     * instead of replacing the previous one; three results post ids 1000, 1001 and 1002.
     */
    private int messageNotificationID = 1000;
    private Notification messageNotification = null;
    private NotificationManager messageNotificationManager = null;
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(3);

    /**
     * Only run() is used: the executor calls it on a pool thread, and this Thread is never started
     * itself.
     */
    class MessageThread extends Thread {
        @Override
        public void run() {
            String last_client_id = "";
            SharedPreferences pref = getSharedPreferences("client_info",
                    MODE_PRIVATE);
            last_client_id = pref.getString("last_client_id", "");
            String mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_CW");
            Parameter mParam = new Parameter();
            mParam.addParameter("client_id", last_client_id);
            mParam.addParameter("token", udid);
            mParam.addParameter("funcNo", "802119");
            try {
                HttpRequest mHandler = new HttpRequest();
                byte[] mBuff = mHandler.post(mUrl, mParam);
                if (mBuff != null) {
                    String mResult = new String(mBuff, ConfigStore
                            .getConfigValue("system", "CHARSET"));
                    Log.e("/////////", mResult);
                    JSONObject jsonObject = new JSONObject(mResult);
                    int errorCode = jsonObject.getInt("error_no");
                    // Only error_no 0 produces notifications. A null body from a non-200 reply,
                    // any other error_no, or any exception ends this poll without notice, and the
                    // next poll comes when the countdown next reaches zero.
                    if (errorCode == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String title = jsonObject1.getString("title");
                            String id = jsonObject1.getString("id");
                            String time = jsonObject1.getString("publishtime");
                            messageIntent = new Intent(MessageService.this,PersonalMsgContentActivity.class);
                            NewsInfo newsInfo = new NewsInfo();
                            newsInfo.setTitle(title);
                            newsInfo.setId(id);
                            newsInfo.setDatetime(time);
                            messageIntent.putExtra("mNewsInfo", newsInfo);
                            messagePendingIntent = PendingIntent.getActivity(
                                    MessageService.this, messageNotificationID,
                                    messageIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            // messageNotification and messageNotificationManager are set in
                            // onStartCommand before the timer starts. Each item gets its own
                            // Notification built with the same settings.
                            messageNotification = new Notification.Builder(MessageService.this, "message")
                                    .setSmallIcon(R.drawable.app_logo).setTicker("方正小方消息")
                                    .setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
                                    .setContentTitle(title).setContentText("")
                                    .setContentIntent(messagePendingIntent).build();
                            messageNotificationManager.notify(
                                    messageNotificationID, messageNotification);
                            messageNotificationID++;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent nothing is set up and no polling starts.
        if (intent != null) {
            udid = intent.getStringExtra("UDID");
            messageNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // 8.0 起通知须属于一个通知渠道
            messageNotificationManager.createNotificationChannel(new NotificationChannel("message", "消息推送", NotificationManager.IMPORTANCE_DEFAULT));
            messageNotification = new Notification.Builder(this, "message").build();
            messageNotification.icon = R.drawable.app_logo;
            messageNotification.tickerText = "方正小方消息";
            messageNotification.defaults = Notification.DEFAULT_SOUND;
            messageNotification.flags = Notification.FLAG_AUTO_CANCEL;
            requestMessage();
        }
        // START_REDELIVER_INTENT asks the system to recreate the service after it is killed and
        // pass the last start intent again, so the UDID and the polling come back.
        return START_REDELIVER_INTENT;
    }

    /**
     * Scans at most 30 running services for this class's fully qualified name; returns false when
     * none matches or the list is empty.
     */
    public static boolean checkServiceIfStart(Context mContext) {
        ActivityManager myManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (("com.jalvirex.android.invest.service.MessageService").equals(runningService
                    .get(i).service.getClassName().toString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("MessageService ondestroy", "MessageService ondestroy");
        // 关闭推送（SettingActivity stopService）时停止轮询
        if (timer != null) {
            timer.cancel();
        }
        mThreadPool.shutdown();
        super.onDestroy();
    }

    /**
     * Written in onStartCommand before requestMessage starts the timer, and read by each poll as
     * the token parameter.
     */
    private String udid;
}
