/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): the two call-back types of a task.
 */
package com.jalvirex.adf.core;

import android.content.Context;
import android.os.Bundle;

public interface CallBack {

	/** A task: handler runs on a worker thread and reports through the MessageAction. */
	interface SchedulerCallBack {
		void handler(MessageAction action);
	}

	/** A report of a task, run on the UI thread with the context that started the task. */
	interface MessageCallBack {
		void handler(Context context, int code, Bundle data);
	}
}
