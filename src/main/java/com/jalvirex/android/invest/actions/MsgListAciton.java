/*
 * Supplies a callback that, for any result code, opens PersonalMsgContentActivity with the
 * NewsInfo stored under "newsInfo" in the shared member cache. Then, for code 0 with flag 1, it
 * refreshes the personal message list view.
 */
package com.jalvirex.android.invest.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.activities.PersonalMsgContentActivity;
import com.jalvirex.android.invest.activities.PersonalMsgListActivity;
import com.jalvirex.android.invest.beans.NewsInfo;
import com.jalvirex.android.invest.constants.ActionConstant;

public class MsgListAciton implements ActionConstant {
    private MemberCache mCache = DataCache.getInstance().getCache();

    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {

            @Override
            public void handler(Context context, int resultCode, Bundle data) {
                // The content screen is started before resultCode is examined, so it opens
                // whatever the code is; if the cache holds no "newsInfo" entry the extra is null.
                Intent intent = new Intent(context,PersonalMsgContentActivity.class);
                intent.putExtra("mNewsInfo", (NewsInfo)mCache.getCacheItem("newsInfo"));
                context.startActivity(intent);

                switch (resultCode) {
                    case 0:
                        // Reading flag assumes data is non-null on code 0; an absent flag reads as
                        // 0, which triggers no refresh.
                        int flag = data.getInt("flag");
                        switch (flag) {
                            case 1:
                                PersonalMsgListActivity.getInstance().refreshView();
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
