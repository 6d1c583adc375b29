/*
 * Shows the management review text passed in the "managementReview" intent extra on one screen
 * with a back button. The text is read in onCreate before the layout is set and init() runs, and
 * the back button is handed to ManagementReviewController through registerListener.
 */
package com.teldatro.android.price.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.controllers.ManagementReviewController;
import com.jalvirex.adf.activitys.BasicActivity;

public class ManagementReviewActivity extends BasicActivity {
    private ImageView mIvGoBack;
    private TextView mTvManagementReview;
    private ManagementReviewController mController;
    private String mValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = new ManagementReviewController();
        // Null when the extra is missing, and the text view then shows nothing.
        mValue = getIntent().getStringExtra("managementReview");
        setContentView(R.layout.activity_management_review);
        init();
    }

    @Override
    public void findViews() {
        mIvGoBack = (ImageView) findViewById(R.id.iv_go_back);
        mTvManagementReview = (TextView) findViewById(R.id.tv_management_review);
        super.findViews();
    }

    @Override
    public void initViews() {
        mTvManagementReview.setText(mValue);
        super.initViews();
    }

    @Override
    public void setListeners() {
        // Binds the back icon to the controller under this fixed listener id.
        registerListener(7974913, mIvGoBack, mController);
        super.setListeners();
    }
}
