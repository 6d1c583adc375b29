/*
 * Supplies the callback for a phone-binding query. Every handled code sets the static
 * MainController.ifQuerySuccess to true. On success the bind flag and phone number go to
 * IndexActivity's handler as message 18. Code 1 empties the activation and trade mobile number
 * entries in both the member cache and saved preferences, and codes 2 and 5 show a network toast.
 * Codes 1, 2 and 5 also post message 0 to TopActivity's handler.
 */
package com.jalvirex.android.invest.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.TopActivity;
import com.jalvirex.android.invest.constants.ActionConstant;
import com.jalvirex.android.invest.controllers.MainController;
import com.jalvirex.android.invest.utils.PreferenceUtil;

public class QueryPhoneBindAction implements ActionConstant {
    private MemberCache mCache = DataCache.getInstance().getCache();

    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {

            @Override
            public void handler(Context context, int resultCode, Bundle data) {
                Log.e("`````````````````","```````````````");
                switch (resultCode) {
                    case 0:
                        // The payload rides in the Message itself: arg1 holds the flag int and obj
                        // holds the phone string, so the receiver reads them there rather than
                        // from a Bundle.
                        Message msg = new Message();
                        msg.what = 18;
                        msg.arg1 = data.getInt("flag");
                        msg.obj = data.getString("phone");
                        IndexActivity.sHandler.sendMessage(msg);
                        // Only codes 0 and 1 record the string "true" under ifQuerySuccess in the
                        // member cache; codes 2 and 5 set only the static field.
                        mCache.addCacheItem("ifQuerySuccess", "true");
                        MainController.ifQuerySuccess = true;
                        break;
                    case 1:
                        mCache.addCacheItem("ifQuerySuccess", "true");

                        // The same two entries are blanked in the in-memory cache and in persisted
                        // preferences, so both copies agree, with isActived saved as "false".
                        mCache.addCacheItem("_isActived","");
                        mCache.addCacheItem("tradeMobileNum","");
                        PreferenceUtil.savePreference(context, "isActived", "false");
                        PreferenceUtil.savePreference(context, "tradeMobileNum", "");

                        MainController.ifQuerySuccess = true;
                        TopActivity.sHandler.sendEmptyMessage(0);
                        break;
                    case 2:
                        MainController.ifQuerySuccess = true;
                        Toast.makeText(context, "网络不可用，请检查您的网络设置!", Toast.LENGTH_LONG).show();
                        TopActivity.sHandler.sendEmptyMessage(0);
                        break;
                    case 5:
                        MainController.ifQuerySuccess = true;
                        Toast.makeText(context, "网络不可用，请检查您的网络设置!", Toast.LENGTH_LONG).show();
                        TopActivity.sHandler.sendEmptyMessage(0);
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
