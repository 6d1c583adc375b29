/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): the app's Application,
 * with the task scheduler and exit().
 */
package com.jalvirex.adf.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class CoreApplication extends Application {

	private static CoreApplication instance;

	/** Activities created and not yet destroyed, oldest first. */
	private final List<Activity> activities = new ArrayList<Activity>();

	private TaskScheduler scheduler;

	public static CoreApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				synchronized (activities) {
					activities.add(activity);
				}
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				synchronized (activities) {
					activities.remove(activity);
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/** The scheduler whose tasks report to the application. */
	public synchronized TaskScheduler getScheduler() {
		if (scheduler == null) {
			scheduler = new TaskScheduler(this);
		}
		return scheduler;
	}

	/** Closes the app: finishes every open activity, newest first. */
	public void exit() {
		List<Activity> open;
		synchronized (activities) {
			open = new ArrayList<Activity>(activities);
		}
		for (int i = open.size() - 1; i >= 0; i--) {
			if (!open.get(i).isFinishing()) {
				open.get(i).finish();
			}
		}
	}

	/**
	 * Runs each task's handler on a worker thread with a MessageAction that reports to the UI thread with
	 * the scheduler's context.
	 */
	public static class TaskScheduler {

		private static volatile Executor executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "adf-task");
				thread.setDaemon(true);
				return thread;
			}
		});

		private final Context context;

		public TaskScheduler(Context context) {
			this.context = context;
		}

		/** Swaps the executor of all schedulers (a run or test may make tasks run where it waits for them). */
		public static void setExecutor(Executor newExecutor) {
			executor = newExecutor;
		}

		public void start(final CallBack.SchedulerCallBack task) {
			final MessageAction action = new MessageAction(context);
			executor.execute(new Runnable() {
				@Override
				public void run() {
					task.handler(action);
				}
			});
		}
	}
}
