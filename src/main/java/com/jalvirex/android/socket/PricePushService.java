/*
 * Keeps a TCP price-push connection alive while the service runs and decides once, a few minutes
 * after start, whether to subscribe or shut down. onCreate builds and starts a TcpClient from the
 * price config and schedules a single timer task. That task runs sendXtbMsg, which reads the
 * cached trading-date info and either sends a subscription request or stops the service depending
 * on the trading day and the time window. Stopping leads to onDestroy, which cancels the timer and
 * stops the client.
 */
package com.jalvirex.android.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.beans.StkStateDateInFo;
import com.jalvirex.android.invest.constants.StaticFinal;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.socket.utils.SubscribePrice;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 价格Service
 */
public class PricePushService extends Service{
    
    /**
     * Daemon timer and its one-shot task, both created by initCtrl; onDestroy cancels the timer.
     */
    public Timer timer;
    public MyTimerTask myTimerTask;
    /**
     * Created and started in onCreate and stopped in onDestroy; the TcpClient constructor also
     * publishes its host, port and itself through static fields.
     */
    private TcpClient mClient;

    // 本地的binder对象
    private final IBinder myBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onCreate() {
        // Setup order: the client is built from the price config, where a non-numeric PUSH_PORT
        // makes Integer.parseInt throw, then started, and then the session check is scheduled.
        super.onCreate();
        
        // 进行连接
        mClient = new TcpClient(this, ConfigStore.getConfigValue("price", "PUSH_HOST"),
                Integer.parseInt(ConfigStore.getConfigValue("price", "PUSH_PORT")));
        // start() only spawns the connection thread, so onCreate does not block on the network.
        mClient.start();
        
        //延迟3分钟后检查交易时段
        initCtrl(180000);
        Log.i("Service created...", "Service created...  ");
        
    }

    /**
     * Description: 本地的Binder，用于返回实例
     */
    public class LocalBinder extends Binder {
      /**
       * Lets a bound component in this package call the running service directly.
       */
      PricePushService getService() {
            // 返回本地的Service
            return PricePushService.this;
      }
    }

    
    
    /**
     * Description: 根据交易日和交易时段发送xtb请求或停掉Service
     */
    public void sendXtbMsg() {

        // Nothing happens unless the cached stkStateDateRequest entry and both of its dates are
        // present. A trading day is one where hqDate equals the first 8 characters of serverDate,
        // so serverDate must hold at least 8 characters or substring throws.
        StkStateDateInFo stkStateDateInFo = (StkStateDateInFo) DataCache.getInstance().getCache().getCacheItem("stkStateDateRequest");
        if (stkStateDateInFo != null && stkStateDateInFo.getHqDate() != null && stkStateDateInFo.getServerDate() != null) {
            // 是否交易日
            if (stkStateDateInFo.getHqDate().equals(stkStateDateInFo.getServerDate().substring(0, 8))) {
                // 零点到MORNING_TIME停掉Service
                if (Utility.compareDate(" 00:00:00") && !Utility.compareDate(StaticFinal.MORNING_TIME)) {
                    // Each window is tested on its own; stopService ends this service, and its
                    // onDestroy then cancels the timer and stops the TCP client.
                    stopService(new Intent(this, PricePushService.class));
                }
                
                // MORNING_TIME到NOON_TIME_ONE发送xtb请求
                if (Utility.compareDate(StaticFinal.MORNING_TIME) && !Utility.compareDate(StaticFinal.NOON_TIME_ONE)) {
                    // The timer task fires only once, so within an open window the request is sent
                    // a single time per service start.
                    SubscribePrice.xtbMsgRequest();
                }
                
                // NOON_TIME_ONE到NOON_TIME_TWO停掉Service
                if (Utility.compareDate(StaticFinal.NOON_TIME_ONE) && !Utility.compareDate(StaticFinal.NOON_TIME_TWO)) {
                    stopService(new Intent(this, PricePushService.class));
                }
                
                // NOON_TIME_TWO到AFTERNOON_TIME发送xtb请求
                if (Utility.compareDate(StaticFinal.NOON_TIME_TWO) && !Utility.compareDate(StaticFinal.AFTERNOON_TIME)) {
                    SubscribePrice.xtbMsgRequest();
                }
                
                // AFTERNOON_TIME到AFTERNOON_TIME_ONE停掉Service
                if (Utility.compareDate(StaticFinal.AFTERNOON_TIME) && !Utility.compareDate(StaticFinal.AFTERNOON_TIME_ONE)) {
                    stopService(new Intent(this, PricePushService.class));
                }
            }else {
                // On a non-trading day the service stops whatever the time.
                stopService(new Intent(this, PricePushService.class));
            }
        }
    }
    /**
     * TimerTask运行的方法
     */
    public class MyTimerTask extends TimerTask{
        @Override
        public void run() {
            // Runs on the timer thread, then cancels itself, so the session check is not repeated.
            sendXtbMsg();
            myTimerTask.cancel();
        }
    } 
    
    /**
     * 初始化延迟器
     * 
     * @param time 延迟毫秒数
     */
    private void initCtrl(long time) {
        // Timer(true) runs on a daemon thread, so a pending check does not keep the process alive;
        // onCreate passes 180000 ms, which is 3 minutes.
        timer = new Timer(true);
        myTimerTask = new MyTimerTask();
        if (timer != null) {
            timer.schedule(myTimerTask, time);
        }
    }
    
    @Override
    public void onDestroy() {
        // Assumes onCreate ran, since timer and mClient are used without null checks; stop() shuts
        // down the channel's input side.
        super.onDestroy();
        timer.cancel();
        mClient.stop();
    }
    
}
