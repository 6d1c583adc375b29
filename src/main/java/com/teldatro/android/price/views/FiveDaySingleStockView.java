/*
 * Five-day chart with SingleStockView's drawing and touch handling; its two static colour setters
 * only forward to the inherited intraday price-line and background setters.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Five-day intraday chart of the stock detail page.
 */
public class FiveDaySingleStockView extends SingleStockView {

	public FiveDaySingleStockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setFiveDayPriceLineCOLOR(int color) {
		setFenshiPriceLineCOLOR(color);
	}

	public static void setFiveDayPriceBGColor(int color) {
		setFenshiPriceBGColor(color);
	}
}
