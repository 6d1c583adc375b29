/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): base of the app's
 * activities (a support-v4 FragmentActivity) that runs tasks and registers controllers.
 */
package com.jalvirex.adf.activitys.v4;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class BasicActivity extends FragmentActivity {

	private final CoreApplication.TaskScheduler scheduler = new CoreApplication.TaskScheduler(this);

	/** Runs task.handler on a worker thread; its reports reach the UI thread with this activity. */
	public void startTask(CallBack.SchedulerCallBack task) {
		scheduler.start(task);
	}

	/** Gives the controller this activity as its context and lets it attach its listener for eventCode. */
	public void registerListener(int eventCode, View view, ListenerControllerAdapter controller) {
		if (view == null) {
			return;
		}
		controller.setContext(this);
		controller.register(eventCode, view);
	}

	public void init() {
		findViews();
		initViews();
		setListeners();
	}

	public void findViews() {
	}

	public void initViews() {
	}

	public void setListeners() {
	}

	public void initData() {
	}
}
