package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Intraday chart of an option contract.
 */
public class ContractSingleStockView extends SingleStockView {

	public ContractSingleStockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
