/*
 * Cordova plugin that updates the text, clickability and background of one button in
 * LoginActivity's static views, and the visibility of its row. execute hands the first argument
 * object to updateStatus and reports success at once. The work is posted to LoginActivity's UI
 * thread, so parse or view errors there never reach the callback. The runnable reads type, text
 * and isShow into the instance fields, refreshes the personal panel from the cached LoginInfo
 * user, then picks the button and row by type.
 */
package com.jalvirex.android.invest.plugins;

import android.view.View;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.activities.LoginActivity;
import com.jalvirex.android.invest.beans.User;
import com.jalvirex.mobile.account_fz.R;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeRightRrawerStatusPlugin extends CordovaPlugin {

    /**
     * This shared cache is read on every update for the LoginInfo user.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();

    /**
     * These fields are written inside the posted runnable and read right after; if parsing fails,
     * values left from the previous call (null on the first) drive the update.
     */
    String type;
    String text;
    String isShow;

    @Override
    public boolean execute(String action, final CordovaArgs args,
                           CallbackContext callbackContext) {
        try {
            updateStatus(args);
            callbackContext.success();
            return true;
        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
            return false;
        }
    }

    private void updateStatus(final CordovaArgs args) throws JSONException {
        // LoginActivity.getInstance() must return a live activity, since both the posting and
        // every view update go through it and its statics.
        LoginActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = args.getJSONObject(0);
                    type = obj.getString("type");//0.托管服务 ，1.企业版,2.价信版,3、价投流，4、沪港通
                    text = obj.getString("text");//所要显示的文字
                    isShow = obj.getString("isShow");//所显示的属性的状态
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs before the type switch on every call, including unknown types, which
                // change nothing else.
                LoginActivity.getInstance().initPersonal((User) mCache.getCacheItem("LoginInfo"));
                // For types "0", "1", "2" and "4", only the exact string 未签约 (未开通 for "4") makes
                // the button clickable with the red background. Any other text, null included,
                // shows the fixed other label, disabled and gray. E.g. {type:"1", text:"未签约",
                // isShow:"0"} leaves sBtnJYB clickable and red and hides linear_qyl.
                if ("0".equals(type)) {// 托管服务
                    if ("未签约".equals(text)) {
                        LoginActivity.sBtnTGFW.setText("未签约");// 未签约
                        LoginActivity.sBtnTGFW.setClickable(true);
                        LoginActivity.sBtnTGFW.setBackgroundResource(R.drawable.qy_btn_red_check);
                    } else {
                        LoginActivity.sBtnTGFW.setText("已签约");
                        LoginActivity.sBtnTGFW.setClickable(false);
                        LoginActivity.sBtnTGFW.setBackgroundResource(R.drawable.qy_btn_gray);
                    }
                    // Only the string "1" shows the row; any other value, null included, sets it
                    // GONE.
                    if ("1".equals(isShow)) {
                        LoginActivity.linear_tgfw.setVisibility(View.VISIBLE);
                    } else {
                        LoginActivity.linear_tgfw.setVisibility(View.GONE);
                    }
                } else if ("1".equals(type)) {//企业版
                    if ("未签约".equals(text)) {
                        LoginActivity.sBtnJYB.setText("未签约");// 未签约
                        LoginActivity.sBtnJYB.setClickable(true);
                        LoginActivity.sBtnJYB.setBackgroundResource(R.drawable.qy_btn_red_check);
                    } else {
                        LoginActivity.sBtnJYB.setText("已签约");
                        LoginActivity.sBtnJYB.setClickable(false);
                        LoginActivity.sBtnJYB.setBackgroundResource(R.drawable.qy_btn_gray);
                    }
                    if ("1".equals(isShow)) {
                        LoginActivity.linear_qyl.setVisibility(View.VISIBLE);
                    } else {
                        LoginActivity.linear_qyl.setVisibility(View.GONE);
                    }
                } else if ("2".equals(type)) {//价信版
                    if ("未签约".equals(text)) {
                        LoginActivity.sBtnJXB.setText("未签约");
                        LoginActivity.sBtnJXB.setClickable(true);
                        LoginActivity.sBtnJXB.setBackgroundResource(R.drawable.qy_btn_red_check);
                    } else {
                        LoginActivity.sBtnJXB.setText("已签约");
                        LoginActivity.sBtnJXB.setClickable(false);
                        LoginActivity.sBtnJXB.setBackgroundResource(R.drawable.qy_btn_gray);
                    }
                    if ("1".equals(isShow)) {
                        LoginActivity.linear_jxb.setVisibility(View.VISIBLE);
                    } else {
                        LoginActivity.linear_jxb.setVisibility(View.GONE);
                    }
                } else if ("4".equals(type)) {//沪港通
                    if ("未开通".equals(text)) {
                        LoginActivity.sBtnHGT.setText("未开通");
                        LoginActivity.sBtnHGT.setClickable(true);
                        LoginActivity.sBtnHGT.setBackgroundResource(R.drawable.qy_btn_red_check);
                    } else {
                        LoginActivity.sBtnHGT.setText("已开通");
                        LoginActivity.sBtnHGT.setClickable(false);
                        LoginActivity.sBtnHGT.setBackgroundResource(R.drawable.qy_btn_gray);
                    }
                    if ("1".equals(isShow)) {
                        LoginActivity.linear_hgt.setVisibility(View.VISIBLE);
                    } else {
                        LoginActivity.linear_hgt.setVisibility(View.GONE);
                    }
                } else if ("3".equals(type)) {//价投流
                    // Unlike the other types, type "3" shows the given text as is, and the button
                    // is disabled and gray only when the text equals 已签约.
                    LoginActivity.sBtnJTL.setText(text);
                    if ("已签约".equals(text)) {
                        LoginActivity.sBtnJTL.setClickable(false);
                        LoginActivity.sBtnJTL.setBackgroundResource(R.drawable.qy_btn_gray);
                    } else {
                        LoginActivity.sBtnJTL.setClickable(true);
                        LoginActivity.sBtnJTL.setBackgroundResource(R.drawable.qy_btn_red_check);
                    }
                    if ("1".equals(isShow)) {
                        LoginActivity.linear_jtl.setVisibility(View.VISIBLE);
                    } else {
                        LoginActivity.linear_jtl.setVisibility(View.GONE);
                    }

                }
            }
        });
    }
}
