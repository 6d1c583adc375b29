/*
 * Posts the caller's parameters unchanged, with no funcNo added, to system/URL_HTTP_JY, then logs
 * the raw reply. It reports through ActionTemplate's update: code 0 with no bundle on error_no 0,
 * code 1 with error_code and msg otherwise, and code 2 when the reply is null. After any of these,
 * a Handler supplied to the two-argument constructor receives empty message 2. A thrown exception
 * sends code 5 and skips the Handler message.
 */
package com.jalvirex.android.invest.requests;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.teldatro.android.price.actions.ActionTemplate;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import org.json.JSONObject;

public class StatisticalDateNTimeRequest implements CallBack.SchedulerCallBack {
    private Parameter mParam;
    private String mUrl = null;
    private String mResult;
    private byte[] mBuff = null;
    private MemberCache mCache = DataCache.getInstance().getCache();
    /**
     * Stays null when the one-argument constructor is used, which skips the follow-up message.
     */
    private Handler mHandler;
    public StatisticalDateNTimeRequest(Parameter parameter) {
        this.mParam = parameter;
    }
    public StatisticalDateNTimeRequest(Parameter parameter, Handler handler) {
        this.mParam = parameter;
        this.mHandler = handler;
    }
    @Override
    public void handler(MessageAction messageAction) {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_JY");
        ActionTemplate action = new ActionTemplate();
        try {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (mBuff != null) {
                mResult = new String(mBuff,
                        ConfigStore.getConfigValue("system", "CHARSET"));
                // Writes the whole decoded reply to the Android log before parsing.
                Log.i("StatisticalDateNTimeRequest",
                        mResult);
                JSONObject jsonObject = new JSONObject(mResult);
                int errorNo = jsonObject.getInt("error_no");
                String errorInfo = jsonObject.getString("error_info");
                if (errorNo == 0) {
                    messageAction.transferAction(
                            0, null,
                            action.update());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(errorNo));
                    bundle.putString("msg", errorInfo);
                    messageAction.transferAction(
                            1, bundle,
                            action.update());
                }
            } else {
                Logger.info(StatisticalDateNTimeRequest.class, "获取数据失败");
                messageAction.transferAction(2, null,
                        action.update());
            }
            // Reached after codes 0, 1 and 2 alike, so the Handler gets message 2 whichever of
            // those codes was sent.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            Logger.info(StatisticalDateNTimeRequest.class, "异常", e);
            // Code 5 marks any exception from posting, decoding or parsing, distinct from the code
            // 2 used for a null reply.
            messageAction.transferAction(5, null,
                    action.update());
        }
    }
}
