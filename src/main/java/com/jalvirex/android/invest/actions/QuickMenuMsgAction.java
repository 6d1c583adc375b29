/*
 * Supplies a callback that, on result code 0 with flag 1, updates whichever screen the Bundle's
 * "name" entry names. QuickMenuActivity recomputes its message count, and PersonalMsgListActivity
 * receives the data. Other codes, flags or names do nothing.
 */
package com.jalvirex.android.invest.actions;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.android.invest.activities.PersonalMsgListActivity;
import com.jalvirex.android.invest.activities.QuickMenuActivity;
import com.jalvirex.android.invest.constants.ActionConstant;

public class QuickMenuMsgAction implements ActionConstant {
    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {

            @Override
            public void handler(Context context, int resultCode, Bundle data) {
                switch (resultCode) {
                    case 0:
                        // flag is read before the name is checked, so data must be non-null
                        // whenever the code is 0.
                        int flag = data.getInt("flag");
                        String activityName = data.getString("name");
                        // Calling equals on the literal means a missing name falls through both
                        // branches without throwing.
                        if("QuickMenuActivity".equals(activityName)){
                            switch (flag) {
                                case 1:
                                    QuickMenuActivity.getInstance().calculateMsgNum();
                                    break;
                            }
                        }else if("PersonalMsgListActivity".equals(activityName)){
                            switch (flag) {
                                case 1:
                                    PersonalMsgListActivity.getInstance().OnReceiveData();
                                    break;
                            }
                        }

                        break;

                }
            }
        };
    }
}
