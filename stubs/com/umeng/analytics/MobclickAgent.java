/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent; served only by Umeng's own repository):
 * page and session statistics. This build sends none: every call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
