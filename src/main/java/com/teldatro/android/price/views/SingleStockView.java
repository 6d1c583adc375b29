package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Intraday (or five-day) chart of the stock detail page: SingleStockLargeView's drawing, data
 * setters and colours under the names its callers use, and a tap reports a click.
 */
public class SingleStockView extends SingleStockLargeView {

	public SingleStockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setFillColor(int color) {
		setFenshiPriceBGColor(color);
	}

	public static void setPirceLineColor(int color) {
		setFenshiPriceLineCOLOR(color);
	}

	public static void setPriceBackgroupColor(int color) {
		setFenshiPriceBGColor(color);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}
}
