package com.teldatro.android.price.activities;

import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.FinancialData;
import com.teldatro.android.price.controllers.FinancialDataController;
import com.jalvirex.adf.activitys.BasicActivity;

/**
 * 财务数据界面 (F10 grid of StockInfoFragment; extra code). The entries open the management review
 * and the three statements (FinancialDataController). No request of the project builds
 * FinancialData, so financialData stays null until one is set.
 */
public class FinancialDataActivity extends BasicActivity {

	private static FinancialDataActivity instance;

	public FinancialData financialData;
	public String stockCode;

	private Handler mHandler = new Handler();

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
		int[] ids = { R.id.iv_go_back, R.id.ll_management_review, R.id.ll_liability_statement1,
				R.id.ll_liability_statement2, R.id.ll_profit_statement1, R.id.ll_profit_statement2,
				R.id.ll_cash_flow_statement };
		for (int id : ids) {
			registerListener(7974913, findViewById(id), controller);
		}
	}
}
