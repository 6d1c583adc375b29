/*
 * Runs the push connection as a bound service: onCreate opens a TcpClient to the host and port
 * from the "price" configuration, starts it, and schedules a repeating task that sends heartbeat
 * requests. Each heartbeat also compares the cached quote date with the server date and, from
 * Utility.compareDate results for fixed times of day, either sends an extra heartbeat or asks the
 * service to stop. onDestroy cancels the timer and stops the client.
 */
package com.teldatro.android.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.teldatro.android.price.beans.StkStateDateInFo;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.socket.utils.SubscribePrice;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.socket.TcpClient;

import java.util.Timer;
import java.util.TimerTask;

public class PricePushService extends Service {
    private final IBinder myBinder = new LocalBinder();

    /**
     * A daemon timer, so its thread does not keep the process alive.
     */
    public Timer timer = new Timer(true);
    public MyTimerTask myTimerTask;
    private TcpClient mClient;

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建客户端连接服务器.
        mClient = new TcpClient(this, ConfigStore.getConfigValue("price", "PUSH_HOST"),
                Integer.parseInt(ConfigStore.getConfigValue("price", "PUSH_PORT")));
        // Reached only if PUSH_PORT parsed as an int; a missing or non-numeric value makes
        // Integer.parseInt throw first.
        mClient.start();
        // 1 * 60 * 1000L is 60000 ms, so heartbeats repeat every minute after a 30-second first
        // delay set in initCtrl.
        initCtrl(1 * 60 * 1000L);
        Log.i("Service created...", "====Service created=====  ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.timer != null) {
            this.timer.cancel();
        }
        // The timer is cancelled first so no further heartbeat is scheduled once the client stops;
        // a run already in progress can still finish.
        mClient.stop();
        stopSelf();
    }

    /**
     * 发心跳包
     */
    public void sendXtbMsg() {
        // One heartbeat request is always sent; the time-window checks below can send a second one
        // in the same run.
        SubscribePrice.xtbMsgRequest();
        Logger.info("=====send 心跳包=====");

        StkStateDateInFo stkStateDateInFo = (StkStateDateInFo) DataCache.getInstance()
                .getCache().getCacheItem("stkStateDateRequest");

        // Nothing beyond the first heartbeat happens until the "stkStateDateRequest" cache entry
        // exists with both dates set.
        if (stkStateDateInFo != null && stkStateDateInFo.getHqDate() != null
                && stkStateDateInFo.getServerDate() != null) {
            String hqDate = stkStateDateInFo.getHqDate();
            // Only the first 8 characters of the server date are compared with hqDate; a shorter
            // server date makes substring throw StringIndexOutOfBoundsException.
            String currentDate = stkStateDateInFo.getServerDate().substring(0, 8);
            // When the dates differ the service is asked to stop; when they match, each window is
            // a compareDate pair where the first call returns true and the second false, and a
            // matching window either stops the service or resends the heartbeat.
            if (hqDate.equals(currentDate)) {
                if (Utility.compareDate(" 00:00:00") && !Utility.compareDate(" 09:28:00")) {
                    stopService(new Intent(this, PricePushService.class));
                }
                if (Utility.compareDate(" 09:28:00") && !Utility.compareDate(" 11:32:00")) {
                    SubscribePrice.xtbMsgRequest();
                }
                if (Utility.compareDate(" 11:32:00")  && !Utility.compareDate(" 12:58:00") ) {
                    SubscribePrice.xtbMsgRequest();
                }
                if (Utility.compareDate(" 12:58:00") && !Utility.compareDate(" 15:04:00")) {
                    SubscribePrice.xtbMsgRequest();
                }
                if (Utility.compareDate(" 15:04:00") && !Utility.compareDate(" 23:59:59")) {
                    stopService(new Intent(this, PricePushService.class));
                }
            } else {
                stopService(new Intent(this, PricePushService.class));
            }
        }
    }

    /**
     * schedule(task, 30000L, time) first runs the task 30000 ms after this call, then repeats it
     * with a fixed delay of time ms between runs.
     */
    private void initCtrl(long time) {
        this.myTimerTask = new MyTimerTask();
        if (this.timer != null) {
            this.timer.schedule(this.myTimerTask, 30000L , time);
        }
    }

    /**
     * Runs on the timer's background thread, so sendXtbMsg executes off the main thread.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            sendXtbMsg();
        }
    }

    public class LocalBinder extends Binder {
        /**
         * Lets a client bound in the same process reach this service instance through the IBinder
         * returned by onBind.
         */
        PricePushService getService() {
            return PricePushService.this;
        }
    }
}
