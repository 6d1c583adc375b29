package com.jalvirex.android.app_engine.utils;

import android.content.Context;

/**
 * Small helpers of the engine.
 */
public class CommonUtil {

	/** dp to px at the context's screen density, rounded. */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
