package com.jalvirex.android.invest.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 手机屏幕尺寸计算相关类
 * 
 */
public class ScreenUtil {
	/**
	 * dm is static, so every instance reads the metrics of the most recently built one. A getter
	 * needs at least one instance constructed first.
	 */
	private static DisplayMetrics dm;

	public ScreenUtil(Context context) {
		dm = new DisplayMetrics();
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
	}

	/**
	 * 获取屏幕水平方向每英寸的像素数
	 * @return float类型数值
	 */
	public float getScreenDipWidth() {
		return dm.xdpi;
	}

	/**
	 * 获取屏幕垂直方向每英寸的像素数
	 * @return float类型数值
	 */
	public float getScreenDipHeight() {
		return dm.ydpi;
	}

	/**
	 * 获取屏幕宽度，单位px
	 * @return int类型数值
	 */
	public int getScreenPxWidth() {
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度，单位px
	 * @return int类型数值
	 */
	public int getScreenPxHeight() {
		return dm.heightPixels;
	}

	/**
	 * dip转换为px
	 * @param ndip float类型数值
	 * @return 返回int类型数字
	 */
	public int dip2px(float ndip) { // dip转换成px
		float scale = dm.density; // 得到当前设备像素比率的逻辑因子
		// Adding 0.5 rounds positive values to the nearest integer. 11dip at density 1.5 gives
		// 16.5 + 0.5, which becomes 17.
		return (int) (ndip * scale + 0.5f);
	}
    
	/**
	 * px转换为dip
	 * @param npx float类型数值
	 * @return 返回int类型数字
	 */
	public int px2dip(float npx) {
		float scale = dm.density; // 得到当前设备像素比率的逻辑因子
		// 25px at density 1.5 gives 16.67 + 0.5, which becomes 17.
		return (int) (npx / scale + 0.5f);
	}
}
