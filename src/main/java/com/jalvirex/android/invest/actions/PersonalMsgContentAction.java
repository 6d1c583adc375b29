/*
 * Supplies the callback for a personal-message content request. On success it reads the fetched
 * NewsInfo from the shared member cache and renders its HTML body in the open content screen. On
 * failure it shows a toast.
 */
package com.jalvirex.android.invest.actions;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.activities.PersonalMsgContentActivity;
import com.jalvirex.android.invest.beans.NewsInfo;
import com.jalvirex.android.invest.constants.ActionConstant;

public class PersonalMsgContentAction implements ActionConstant {

    private MemberCache mCache = DataCache.getInstance().getCache();

    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {

            @Override
            public void handler(Context context, int resultCode, Bundle data) {
                switch (resultCode) {
                    case 0:
                        // The key is the fixed prefix plus the id of the message held by the
                        // content activity; for example, id 42 gives
                        // "PersonalMsgContentRequest42". The request side must have stored the
                        // result under that same key.
                        NewsInfo newsInfo = (NewsInfo) mCache.getCacheItem("PersonalMsgContentRequest" + PersonalMsgContentActivity.getInstance().mNewsInfo.getId());
                        // A missing entry or null content leaves the text view unchanged.
                        if (newsInfo != null && newsInfo.getContent() != null) {
                            PersonalMsgContentActivity.getInstance().msgContentTv.setText(Html.fromHtml(newsInfo.getContent()));
                        }
                        break;
                    case 1:
                        // Shows error_code and msg from the Bundle; Bundle.get returns null for a
                        // missing key, which is concatenated as the text "null".
                        Toast.makeText(context, "调用接口异常：错误代码（" + data.get("error_code") + "），异常信息（" + data.get("msg") + "）", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Toast.makeText(context, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
