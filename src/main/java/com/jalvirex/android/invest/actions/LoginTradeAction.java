/*
 * Supplies the callback run when a trade-login request finishes. Code 0 continues with
 * LoginActivity.sActivity.doLogin(). Code 1 restores the login button, requests a new verification
 * code, notifies IndexActivity and clears inputs. Code 2 only shows a network toast. Code 5 resets
 * the screen like code 1 but sends no index messages, and any other code is ignored.
 */
package com.jalvirex.android.invest.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.LoginActivity;
import com.jalvirex.android.invest.constants.ActionConstant;

public class LoginTradeAction implements ActionConstant {

    public static final int SET_TRADE_INFO = 324234;

    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {
            @Override
            public void handler(Context context, int resultCode, Bundle data) {
                switch (resultCode) {
                    case 0:
                        LoginActivity.sActivity.doLogin();
                        break;
                    case 1:
                        LoginActivity.getInstance().login.setText("登录");
                        LoginActivity.getInstance().login.setClickable(true);
                        LoginActivity.sActivity.getValidCode();
                        // Both index messages, 13 and 19, are sent before the error type is
                        // examined, so they go out for every code-1 result.
                        IndexActivity.sHandler.sendEmptyMessage(13);
                        IndexActivity.sHandler.sendEmptyMessage(19);
                        // Error code "-10005" gets its own message: only the verification-code
                        // field is cleared and the password is kept. Calling equals on the literal
                        // keeps a missing error_code from throwing.
                        if (data != null && "-10005".equals(data.getString("error_code"))) {
                            Toast.makeText(context, "验证码输入错误，请重试！", Toast.LENGTH_LONG).show();
                            if (LoginActivity.sActivity.etValidCode != null) {
                                LoginActivity.sActivity.etValidCode.setText("");
                            }
                        } else {
                            // Any other code-1 failure clears both the verification-code and
                            // password fields and shows the server's msg. With a null Bundle the
                            // fields are still cleared but no toast appears.
                            if (LoginActivity.sActivity.etValidCode != null) {
                                LoginActivity.sActivity.etValidCode.setText("");
                            }
                            if (LoginActivity.sActivity.etvPassword != null) {
                                LoginActivity.sActivity.etvPassword.setText("");
                            }
                            if (data != null) {
                                Toast.makeText(context, data.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    case 2:
                        Toast.makeText(context, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
                        break;
                    // Code 5 repeats the code-1 reset with a fixed message instead of the server's
                    // text and without notifying IndexActivity.
                    case 5:
                        Toast.makeText(context, "内部错误！", Toast.LENGTH_LONG).show();
                        LoginActivity.getInstance().login.setText("登录");
                        LoginActivity.getInstance().login.setClickable(true);
                        LoginActivity.sActivity.getValidCode();
                        if (LoginActivity.sActivity.etValidCode != null) {
                            LoginActivity.sActivity.etValidCode.setText("");
                        }
                        if (LoginActivity.sActivity.etvPassword != null) {
                            LoginActivity.sActivity.etvPassword.setText("");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
