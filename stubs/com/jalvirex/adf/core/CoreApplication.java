/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): the app's Application.
 */
package com.jalvirex.adf.core;

import android.app.Application;

public class CoreApplication extends Application {

	private static CoreApplication instance;

	public static CoreApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
