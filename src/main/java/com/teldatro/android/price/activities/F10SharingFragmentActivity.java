package com.teldatro.android.price.activities;

import android.os.Bundle;

import com.teldatro.android.price.R;
import com.jalvirex.adf.activitys.BasicActivity;

/**
 * 股票F10机构分红界面 (F10 grid of StockInfoFragment; extras name, code). No request of the
 * project serves its data, so it shows the title bar only.
 */
public class F10SharingFragmentActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f10_sharing);
	}
}
