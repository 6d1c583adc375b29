/*
 * Starts MessageService on any broadcast this receiver gets, but only when the service is not
 * already running, and passes the device UDID to it as an extra.
 */
package com.jalvirex.android.invest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvirex.android.invest.service.MessageService;
import com.teldatro.android.price.openudid.OpenUDID_manager;
import com.teldatro.android.price.utils.GetUDIDUtil;

public class RestartServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the service is already running, nothing is synced and no intent is sent.
        if(!MessageService.checkServiceIfStart(context)) {
			Intent i = new Intent(context, MessageService.class);
			// 进程可能刚被拉起，TopActivity 还没同步过设备标识
			OpenUDID_manager.sync(context);
			i.putExtra("UDID", GetUDIDUtil.getUdid(context));
			context.startService(i);
		}
    }
}
