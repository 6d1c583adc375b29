/*
 * Shows the stock transaction layout and adds no behaviour beyond what BasicActivity supplies.
 */
package com.jalvirex.android.invest.activities;

import android.os.Bundle;

import com.jalvirex.adf.activitys.v4.BasicActivity;
import com.jalvirex.mobile.account_fz.R;

public class StkTransactionActivity extends BasicActivity {    
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.stk_transaction_activity);
                      
    }   
}
