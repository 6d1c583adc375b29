/*
 * Forwards completion of a financial-data request to the FinancialDataActivity singleton: on
 * message id 0 it posts empty message 0 to that activity's handler.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.activities.FinancialDataActivity;
import com.teldatro.android.price.constants.ActionConstant;
import com.jalvirex.adf.core.CallBack;

public class FinancialDataAction implements ActionConstant {
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int id, Bundle data) {
				switch (id) {
				case 0:
					// The passed context is not used; the target comes from the static
					// getInstance(), which must return a live activity.
					FinancialDataActivity.getInstance().getmHandler()
							.sendEmptyMessage(0);
					break;

				}
			}
		};
	}
}
