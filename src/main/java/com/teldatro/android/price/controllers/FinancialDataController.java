/*
 * Routes clicks on the financial data screen. The management review entry opens a review screen
 * carrying the review text, each statement entry opens the detail screen with a statementType and
 * the activity's stockCode, and the back icon closes the screen. The activity is re-read from
 * getContext() on each click, so its public financialData and stockCode fields are read as they
 * are at click time.
 */
package com.teldatro.android.price.controllers;

import android.content.Intent;
import android.view.View;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.FinanceDetailFragmentActivity;
import com.teldatro.android.price.activities.FinancialDataActivity;
import com.teldatro.android.price.activities.ManagementReviewActivity;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class FinancialDataController extends ListenerControllerAdapter implements
        View.OnClickListener {

    private FinancialDataActivity mActivity;
    private MemberCache mCache = DataCache.getInstance().getCache();

    public FinancialDataController() {
    }

    /**
     * Every view registered under 7974913 gets the click listener, so each clickable row must be
     * registered under that id.
     */
    @Override
    public void register(int id, View view) {
        switch (id) {
            case 7974913:
                view.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        mActivity = (FinancialDataActivity) getContext();
        if (view.getId() == R.id.ll_management_review) {
            // The review screen opens only once financialData has been loaded; before that, clicks
            // on this row do nothing.
            if(mActivity.financialData != null) {
                Intent intentDetail = new Intent(mActivity, ManagementReviewActivity.class);
                // Passes the review text itself as an extra, not an id, so the target screen needs
                // no further lookup to show it.
                intentDetail.putExtra("managementReview", mActivity.financialData.getManagementReview().getManagementReview());
                mActivity.startActivity(intentDetail);
            }
        } else if (view.getId() == R.id.ll_liability_statement2 || view.getId() == R.id.ll_liability_statement1) {
            Intent intentDetail = new Intent(mActivity, FinanceDetailFragmentActivity.class);
            // The detail screen tells the statements apart by this string: liability, profit or
            // cashFlow.
            intentDetail.putExtra("statementType", "liability");
            // stockCode is read from the activity at click time; if it is still null, the detail
            // screen receives a null extra.
            intentDetail.putExtra("stockCode", mActivity.stockCode);
            mActivity.startActivity(intentDetail);
        } else if (view.getId() == R.id.ll_profit_statement2 || view.getId() == R.id.ll_profit_statement1) {
            Intent intentDetail = new Intent(mActivity, FinanceDetailFragmentActivity.class);
            intentDetail.putExtra("statementType", "profit");
            intentDetail.putExtra("stockCode", mActivity.stockCode);
            mActivity.startActivity(intentDetail);
        } else if (view.getId() == R.id.ll_cash_flow_statement) {
            Intent intentDetail = new Intent(mActivity, FinanceDetailFragmentActivity.class);
            intentDetail.putExtra("statementType", "cashFlow");
            intentDetail.putExtra("stockCode", mActivity.stockCode);
            mActivity.startActivity(intentDetail);
        } else if (view.getId() == R.id.iv_go_back) {
            // The back icon here has the id iv_go_back, which differs from iv_goback used by other
            // screens.
            mActivity.finish();
        }

    }
}
