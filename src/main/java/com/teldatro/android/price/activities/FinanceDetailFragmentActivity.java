package com.teldatro.android.price.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.teldatro.android.price.R;
import com.teldatro.android.price.controllers.FinanceDetailController;
import com.jalvirex.adf.activitys.BasicActivity;

/**
 * 财务报表明细界面 (extras statementType "liability"/"profit"/"cashFlow", stockCode). The CHScrollView
 * rows scroll together: the touched one is mTouchView and hands its offset to the others.
 */
public class FinanceDetailFragmentActivity extends BasicActivity {

	private static FinanceDetailFragmentActivity instance;

	public View mTouchView;

	private Handler mHandler = new Handler();

	public static FinanceDetailFragmentActivity getInstance() {
		return instance;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_finance_detail);
		registerListener(7974913, findViewById(R.id.iv_goback), new FinanceDetailController());
	}

	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		View row = findViewById(R.id.scrollV_item_title);
		if (row != null && row != mTouchView) {
			row.scrollTo(l, t);
		}
	}
}
