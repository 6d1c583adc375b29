/*
 * Supplies a callback that, on result code 0, posts empty message 1 to the handler of the
 * NewsContentActivity that received the result.
 */
package com.jalvirex.android.invest.actions;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.teldatro.android.price.activities.NewsContentActivity;
import com.jalvirex.android.invest.constants.ActionConstant;

public class NewsContentAction implements ActionConstant {
    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {

            @Override
            public void handler(Context context, int resultCode, Bundle data) {
                switch (resultCode) {
                    case 0:
                        // The instanceof check means a result delivered to any other Context is
                        // dropped silently, as are all nonzero codes.
                        if (context instanceof NewsContentActivity) {
                            ((NewsContentActivity) context).getmHandler().sendEmptyMessage(1);
                        }
                        break;
                    default:
                        break;
                }
            }

        };
    }
}
