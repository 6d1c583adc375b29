/*
 * Supplies the callback run when a login request finishes. It first restores the login screen's
 * buttons, then forwards the outcome as empty messages to the login screen's handler and to
 * IndexActivity's static handler. Result code 0 with flag 1 sends only what 1 to the login
 * handler. Other handled outcomes send what 7 to the index handler and what 0 to the login
 * handler.
 */
package com.jalvirex.android.invest.actions;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.LoginActivity;
import com.jalvirex.android.invest.constants.ActionConstant;

public class LoginAction implements ActionConstant {

    private MemberCache mCache = DataCache.getInstance().getCache();

    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {

            @Override
            public void handler(Context context, int resultCode, Bundle data) {
                // sLoginOut may be unset, hence the null check; the login button itself is reset
                // whatever the result code, so it becomes clickable again.
                if (LoginActivity.sLoginOut != null) {
                    LoginActivity.sLoginOut.setText("注销");
                }
                LoginActivity.getInstance().login.setText("登录");
                LoginActivity.getInstance().login.setClickable(true);
                switch (resultCode) {
                    case 0:
                        try {
                            // Any exception while reading flag, such as one from a null Bundle, is
                            // caught and printed, and then no handler message is sent.
                            int flag = data.getInt("flag");
                            if (1 == flag) {
                                LoginActivity.getInstance().getmHandler().sendEmptyMessage(1);
                            } else {
                                IndexActivity.sHandler.sendEmptyMessage(7);
                                LoginActivity.getInstance().getmHandler().sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Codes 1 and 2 share this path: it adds what 13 to the index handler ahead of
                    // the same what 7 and what 0 messages sent on the non-1 flag path.
                    case 1:
                    case 2:
                        IndexActivity.sHandler.sendEmptyMessage(13);
                        IndexActivity.sHandler.sendEmptyMessage(7);
                        LoginActivity.getInstance().getmHandler().sendEmptyMessage(0);
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
