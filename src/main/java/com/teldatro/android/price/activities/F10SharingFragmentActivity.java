package com.teldatro.android.price.activities;

import android.os.Bundle;

import com.teldatro.android.price.R;
import com.jalvirex.adf.activitys.BasicActivity;

/**
 * 股票F10机构分红界面 (F10 list of the stock detail; extras name, code; the title bar shows name).
 * The first commit has no request for the dividend rows (beans/FhspInfo), so lv_share stays empty.
 */
public class F10SharingFragmentActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f10_sharing);
	}
}
