/*
 * Supplies the callback for referrer queries and submissions on the login screen. It first
 * re-enables the OK button, then branches on resultCode. Code 0 combines the server's query value
 * with LoginActivity.queryFlag to warn of a duplicate, initialise the referral form, confirm it,
 * or report success. Code 11 shows the referrer's name, and codes 1 and 2 show error toasts.
 */
package com.jalvirex.android.invest.actions;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.activities.LoginActivity;
import com.jalvirex.android.invest.constants.ActionConstant;

public class RecommendAction implements ActionConstant {

    private MemberCache mCache = DataCache.getInstance().getCache();

    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {

            @Override
            public void handler(Context context, int resultCode, Bundle data) {

                // The button is restored before any branch, so it is clickable again whatever the
                // result; the null check covers a login screen without this button.
                if (LoginActivity.getInstance().btnOk != null) {
                    LoginActivity.getInstance().btnOk.setText("确定");
                    LoginActivity.getInstance().btnOk.setClickable(true);
                }
                switch (resultCode) {
                    case 0:
                        // flag starts as an empty string, so a null Bundle matches none of the
                        // branches below; a missing "query" key yields null, which also matches
                        // none.
                        String flag = "";
                        if (data != null) {
                            flag = data.getString("query");
                        }
                        // Decision table for code 0: query "1" with queryFlag "2" warns of a
                        // duplicate referral, and with queryFlag "1" it initialises the form.
                        // Query "0" with queryFlag "1" also initialises, while with "2" it calls
                        // recommendOk. Query "2" reports success regardless of queryFlag.
                        if ("1".equals(flag)) {
                            if (LoginActivity.getInstance().queryFlag.equals("2")) {
                                Toast toast = Toast.makeText(context, "推荐人已被推荐,请勿重复推荐!", Toast.LENGTH_SHORT);
                                // Every toast in this callback is centred on screen with zero
                                // offsets rather than shown at the default position.
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else if (LoginActivity.getInstance().queryFlag.equals("1")) {
                                LoginActivity.getInstance().initRecommend();
                            }
                        } else if ("0".equals(flag)) {
                            if (LoginActivity.getInstance().queryFlag.equals("1")) {
                                LoginActivity.getInstance().initRecommend();
                            } else if (LoginActivity.getInstance().queryFlag.equals("2")) {
                                LoginActivity.getInstance().recommendOk();
                            }
                        } else if ("2".equals(flag)) {
                            Toast toast = Toast.makeText(context, "推广成功!", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            LoginActivity.getInstance().recommemdSuccess();
                        }

                        break;
                    case 11:
                        // The label is updated only when tvTjrPhone exists; an empty mgrname shows
                        // "--" in place of a name.
                        if (LoginActivity.getInstance().tvTjrPhone != null) {
                            String mgrname = data.getString("mgrname");
                            if ("".equals(mgrname)) {
                                LoginActivity.getInstance().tvTjrPhone.setText("推荐人姓名：--");
                            } else {
                                LoginActivity.getInstance().tvTjrPhone.setText("推荐人姓名：" + mgrname);
                            }
                        }
                        break;
                    case 2:
                        Toast toast = Toast.makeText(context, "网络不给力，请重试！", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                    case 1:
                        // Code 1 shows the server-supplied msg text verbatim; a null msg produces
                        // an empty toast rather than a fixed fallback.
                        Toast toast1 = Toast.makeText(context, data.getString("msg"), Toast.LENGTH_SHORT);
                        toast1.setGravity(Gravity.CENTER, 0, 0);
                        toast1.show();
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
