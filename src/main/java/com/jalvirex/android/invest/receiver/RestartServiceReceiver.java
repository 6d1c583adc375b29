package com.jalvirex.android.invest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvirex.android.invest.service.MessageService;

public class RestartServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!MessageService.checkServiceIfStart(context)) {
			Intent i = new Intent(context, MessageService.class);
			context.startService(i);
		}
    }
}
