package com.teldatro.android.price.utils;

/**
 * Holds 1024x768 until these fields are reassigned. For example, 25 percent of the width gives
 * 1024*25/100 = 256.
 */
public class ScreenAdapterUtils {
	public static float screenWidth = 1024;
	public static float screenHeight = 768;

	/**
	 * 
	 * 方法说明：获取屏幕宽度百分比
	 * 
	 * @param percent
	 *            百分比
	 * @return
	 */
	public static float getScreenWidthPercent(int percent) {
		return screenWidth * percent / 100;
	}

	/**
	 * 
	 * 方法说明：获取屏幕高度百分比
	 * 
	 * @param percent
	 *            百分比
	 * @return
	 */
	public static float getScreenHeightPercent(int percent) {
		return screenHeight * percent / 100;
	}

}
