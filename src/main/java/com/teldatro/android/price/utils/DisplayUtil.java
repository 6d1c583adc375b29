/*
 * Converts between dp and px by the display density, adding 0.5 before truncating: 10 dp at
 * density 1.5 gives (int)(15 + 0.5) = 15 px.
 */
package com.teldatro.android.price.utils;

import android.content.Context;

/**
 * dp and px by the screen's density.
 */
public class DisplayUtil {

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
