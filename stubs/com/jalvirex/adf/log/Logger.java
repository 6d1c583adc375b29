/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): logging to android.util.Log.
 */
package com.jalvirex.adf.log;

import android.util.Log;

public class Logger {

	private static final String TAG = "adf";

	public static void info(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	public static void info(Class<?> source, String message) {
		Log.i(source.getSimpleName(), String.valueOf(message));
	}

	public static void info(Class<?> source, String message, Throwable error) {
		Log.i(source.getSimpleName(), String.valueOf(message), error);
	}
}
