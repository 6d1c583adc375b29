/*
 * Posts the caller's parameters with funcNo 802120 to system/URL_HTTP_CW, parses the JSON reply
 * and reports the outcome through MsgListAciton's update. Error_no 0 sends code 0 with an int flag
 * of 1, and any other error number sends code 1 with error_code and msg. A null reply and any
 * exception both send code 2 with no bundle.
 */
package com.jalvirex.android.invest.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.actions.MsgListAciton;

import org.json.JSONObject;

public class UpdateReadflagRequest implements CallBack.SchedulerCallBack {
    private Parameter mParam;
    private String mUrl = null;
    private String mResult;
    private byte[] mBuff = null;
    private MemberCache mCache = DataCache.getInstance().getCache();
    public UpdateReadflagRequest(Parameter parameter) {
        this.mParam = parameter;
    }

    @Override
    public void handler(MessageAction messageAction) {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_CW");
        // Added to the caller's Parameter before posting, so the request carries it alongside
        // whatever the caller supplied.
        mParam.addParameter("funcNo", "802120");
        MsgListAciton action = new MsgListAciton();
        try {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (mBuff != null) {
                mResult = new String(mBuff,
                        ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                int errorNo = jsonObject.getInt("error_no");
                // Read before the branch, so a reply without error_info throws and ends in code 2
                // even when error_no is 0.
                String errorInfo = jsonObject.getString("error_info");
                if (errorNo == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 1);
                    messageAction
                            .transferAction(0, bundle,
                                    action.update());
                } else {
                    Bundle bundle = new Bundle();
                    // error_code is sent as a string, e.g. error_no -5 becomes "-5".
                    bundle.putString("error_code", String.valueOf(errorNo));
                    bundle.putString("msg", errorInfo);
                    messageAction
                            .transferAction(1, bundle,
                                    action.update());
                }
            } else {
                Logger.info(UpdateReadflagRequest.class, "获取数据失败");
                messageAction
                        .transferAction(2, null,
                                action.update());
            }
        } catch (Exception e) {
            // Exceptions share code 2 with a null reply, so the receiver cannot tell them apart by
            // code.
            Logger.info(UpdateReadflagRequest.class, "异常", e);
            messageAction.transferAction(2, null,
                    action.update());
        }
    }
}
