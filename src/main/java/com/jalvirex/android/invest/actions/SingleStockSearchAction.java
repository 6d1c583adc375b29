/*
 * Supplies a callback for a single-stock search result. A server error opens a prompt dialog with
 * the returned error code and message, and a network error makes MainActivity pull all stock data.
 * An OK result does nothing here.
 */
package com.jalvirex.android.invest.actions;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.ui.DialogFrame;
import com.jalvirex.android.invest.activities.MainActivity;

public class SingleStockSearchAction {

    /**
     * Result codes matched by the handler below; OK has no case of its own and falls to default.
     */
    public static final int OK = 0;
    public static final int SERVER_ERROR = 1;
    public static final int NETWORK_ERROR = 2;

    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {

            @Override
            public void handler(Context context, int resultCode, Bundle data) {
                try {
                    // The dialog is built for every code but shown only for SERVER_ERROR. The try
                    // block prints and swallows any exception, including one from a null Bundle.
                    DialogFrame dialog = new DialogFrame(context);
                    switch (resultCode) {
                        case SERVER_ERROR:
                            dialog.prompt("调用接口异常：错误代码（" + data.get("error_code") + "），异常信息（" + data.get("msg") + "）");
                            break;
                        case NETWORK_ERROR:
                            MainActivity.getInstance().pullAllStockData();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
