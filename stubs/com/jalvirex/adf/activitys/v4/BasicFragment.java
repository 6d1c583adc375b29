/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): base of the app's
 * support-v4 fragments; tasks and controllers go through the host activity.
 */
package com.jalvirex.adf.activitys.v4;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class BasicFragment extends Fragment {

	/** Runs task.handler on a worker thread; its reports reach the UI thread with the host activity. */
	public void startTask(CallBack.SchedulerCallBack task) {
		new CoreApplication.TaskScheduler(getActivity()).start(task);
	}

	/** Gives the controller the host activity as its context and lets it attach its listener for eventCode. */
	public void registerListener(int eventCode, View view, ListenerControllerAdapter controller) {
		if (view == null) {
			return;
		}
		controller.setContext(getActivity());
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
