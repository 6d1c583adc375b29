/*
 * Abstract base for listener adapters that adds only two event identifiers.
 */
package com.teldatro.android.price.baseclass;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;

/**
 * 监听之抽象父类
 * @Title: PriceBasicControllerAdapter.java 
 * @Package com.teldatro.android.price.baseclass 
 *
 */
public abstract class PriceBasicControllerAdapter extends ListenerControllerAdapter {
	/**
	 * The two values are consecutive and far above the small codes in PriceBasicAction.
	 */
	public static final int ON_EXPANDABLELISTVIEW = 7974928; 
	public static final int ON_PAGECHANGE = 7974929;//viewpager页面切换
}
