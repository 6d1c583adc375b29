package com.teldatro.android.price.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.controllers.FinanceDetailController;
import com.jalvirex.adf.activitys.BasicActivity;

/**
 * 财务报表明细界面 (extras statementType "liability"/"profit"/"cashFlow", stockCode). The CHScrollView
 * rows scroll together: the touched one is mTouchView and hands its offset to the others. Message 0
 * (FinancialDataDetailAction) swaps the no-data view for the content. The first commit has no
 * request for the statements, so nothing sends it.
 */
public class FinanceDetailFragmentActivity extends BasicActivity {

	private static FinanceDetailFragmentActivity instance;

	public View mTouchView;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				findViewById(R.id.ll_finance_detail_loading).setVisibility(View.GONE);
				findViewById(R.id.ll_finance_detail_content).setVisibility(View.VISIBLE);
			}
		}
	};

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
		String type = getIntent().getStringExtra("statementType");
		((TextView) findViewById(R.id.tv_title)).setText("liability".equals(type) ? "资产负债表"
				: "profit".equals(type) ? "利润表" : "cashFlow".equals(type) ? "现金流量表" : "");
		registerListener(7974913, findViewById(R.id.iv_goback), new FinanceDetailController());
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		View row = findViewById(R.id.scrollV_item_title);
		if (row != null && row != mTouchView) {
			row.scrollTo(l, t);
		}
	}
}
