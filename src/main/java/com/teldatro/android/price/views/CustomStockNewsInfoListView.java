package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that never scrolls by itself: it measures to the height of all its rows, so it can stand
 * inside a ScrollView.
 */
public class CustomStockNewsInfoListView extends ListView {

	public CustomStockNewsInfoListView(Context context) {
		super(context);
	}

	public CustomStockNewsInfoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomStockNewsInfoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
