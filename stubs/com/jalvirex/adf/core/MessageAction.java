/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): hands a task's reports
 * from its worker thread to the UI thread.
 */
package com.jalvirex.adf.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class MessageAction {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MessageAction(Context context) {
		this.context = context;
	}

	/** Runs callBack.handler(context, code, data) on the UI thread. */
	public void transferAction(final int code, final Bundle data, final CallBack.MessageCallBack callBack) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.handler(context, code, data);
			}
		});
	}
}
