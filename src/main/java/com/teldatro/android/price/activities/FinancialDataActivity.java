/*
 * Shows one stock's management review and main financial indexes once other code sets
 * financialData and posts message 0 to the Handler from getmHandler. The static instance set in
 * onCreate lets that code reach the live page. One FinancialDataController instance handles the
 * back button and every statement entry.
 */
package com.teldatro.android.price.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.FinancialData;
import com.teldatro.android.price.beans.MainFinancialIndexes;
import com.teldatro.android.price.controllers.FinancialDataController;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.activitys.BasicActivity;

/**
 * 财务数据界面 (F10 list of the stock detail; extra code). The entries open the management review
 * and the three statements (FinancialDataController). Message 0 (FinancialDataAction) shows
 * financialData. The first commit has no request that builds FinancialData, so nothing sends it and
 * the values stay "--".
 */
public class FinancialDataActivity extends BasicActivity {

	/**
	 * Points at the most recently created page so that other classes can reach it through
	 * getInstance.
	 */
	private static FinancialDataActivity instance;

	/**
	 * Must be set before message 0 is posted. showData reads it on the Handler's thread.
	 */
	public FinancialData financialData;
	public String stockCode;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 with no financialData does nothing, and all other message codes are
			// ignored.
			if (msg.what == 0 && financialData != null) {
				showData();
			}
		}
	};

	public static FinancialDataActivity getInstance() {
		return instance;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_finacial_data);
		stockCode = getIntent().getStringExtra("code");
		FinancialDataController controller = new FinancialDataController();
		// Every listed view is registered with event code 7974913 and the same controller
		// instance.
		int[] ids = { R.id.iv_go_back, R.id.ll_management_review, R.id.ll_liability_statement1,
				R.id.ll_liability_statement2, R.id.ll_profit_statement1, R.id.ll_profit_statement2,
				R.id.ll_cash_flow_statement };
		for (int id : ids) {
			registerListener(7974913, findViewById(id), controller);
		}
	}

	private void showData() {
		// Each part is optional: a null review or null indexes leaves those views showing whatever
		// they had before.
		if (financialData.getManagementReview() != null) {
			setText(R.id.tv_management_review, financialData.getManagementReview().getManagementReview());
		}
		MainFinancialIndexes m = financialData.getMainFinancialIndexes();
		if (m != null) {
			setText(R.id.tv_mfi_time, m.getEndDate());
			// Per-share values and ratios show Utility.format output as it is, while the three
			// rate fields get a trailing "%" added to it.
			setText(R.id.tv_net_assets_per_share, Utility.format(m.getNetAssetsPerShare()));
			setText(R.id.tv_ebit_per_share, Utility.format(m.getEbitPerShare()));
			setText(R.id.tv_net_cash_flow_per_share, Utility.format(m.getNetCashFlowPerShare()));
			setText(R.id.tv_net_assets_income_rate, Utility.format(m.getNetAssetsIncomeRate()) + "%");
			setText(R.id.tv_return_on_total_assets, Utility.format(m.getReturnOnTotalAssets()) + "%");
			setText(R.id.tv_current_ratio, Utility.format(m.getCurrentRatio()));
			setText(R.id.tv_assets_liabilities_ratio, Utility.format(m.getAssetsLiabilitiesRatio()) + "%");
			setText(R.id.tv_operation_profit, Utility.format(m.getOperationProfit()));
			setText(R.id.tv_net_profit, Utility.format(m.getNetProfit()));
		}
	}

	/**
	 * The id must name a TextView in this layout, or the cast or the setText call throws.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
