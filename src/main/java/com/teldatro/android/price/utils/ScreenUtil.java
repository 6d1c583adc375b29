/*
 * Gives screen size in pixels and dip, and converts between them using the display density.
 */
package com.teldatro.android.price.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 
 * <p>类说明：屏幕相关</p>
 */
public class ScreenUtil {
	/**
	 * Static, so each new instance replaces the metrics used by all instances.
	 */
	private static DisplayMetrics dm = null;
	
	public ScreenUtil(Context context) {
		dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
	}

	public float getScreenDipWidth() {
		// The screen width in pixels divided by the logical density gives the width in dip.
		return dm.widthPixels / dm.density;
	}

	public float getScreenDipHeight() {
		return dm.heightPixels / dm.density;
	}

	public int getScreenPxWidth() {
		return dm.widthPixels;
	}

	public int getScreenPxHeight() {
		return dm.heightPixels;
	}
	
	public int dip2px(float dipValue) {
        final float scale = dm.density;
        // Adding 0.5 before the cast rounds to nearest: 11 dip at density 1.5 gives 16.5 + 0.5,
        // cast to 17.
        return (int) (dipValue * scale + 0.5f);
    }
    
    public int px2dip(float pxValue) {
        final float scale = dm.density;
        return (int) (pxValue / scale + 0.5f);
    }
}
