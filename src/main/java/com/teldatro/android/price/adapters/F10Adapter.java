package com.teldatro.android.price.adapters;

import android.app.Activity;

/**
 * F10 section titles of StockF10Fragment: the two-column table of F10IntroduceAdapter.
 */
public class F10Adapter extends F10IntroduceAdapter {

	public F10Adapter(Activity activity, String[] titles) {
		super(activity, titles);
	}
}
