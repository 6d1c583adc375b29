package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Place of the capital-flows chart in OrderFragment's layout (R.id.capitalflowschart); nothing
 * hands it data.
 */
public class CapitalFlowsView extends View {

	public CapitalFlowsView(Context context) {
		super(context);
	}

	public CapitalFlowsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
