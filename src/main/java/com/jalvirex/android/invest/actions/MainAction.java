/*
 * Supplies a callback that, on result code 0, asks MainActivity's static instance to refresh its
 * product grid. Every other code is ignored, and the Bundle is never read.
 */
package com.jalvirex.android.invest.actions;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.android.invest.activities.MainActivity;
import com.jalvirex.android.invest.constants.ActionConstant;

public class MainAction implements ActionConstant {

    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {

            @Override
            public void handler(Context context, int resultCode, Bundle data) {
                switch (resultCode) {
                    case 0:
                        MainActivity.sActivity.updateProductGrid();
                        break;
                }
            }
        };
    }
}
