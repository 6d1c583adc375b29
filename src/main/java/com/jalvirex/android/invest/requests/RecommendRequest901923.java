/*
 * Posts the caller's parameters, with funcNo 901923 added, to the URL configured as
 * system/URL_HTTP_CW. It decodes the reply in the configured charset and parses it as JSON. On
 * error_no 0 it reads the first element of results and sends a bundle with code 0. When that
 * element's flag is "1", it also caches client_id, mobile and recommander_name under "recommInfo".
 * Other error numbers send code 1 with the error details, except -110, -111 and -119, which share
 * code 2 with a null reply and any thrown exception.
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
import com.jalvirex.android.invest.actions.RecommendAction;

import org.json.JSONObject;

public class RecommendRequest901923 implements CallBack.SchedulerCallBack {

    /**
     * Caller's parameters; handler adds funcNo to this same object before posting it.
     */
    private Parameter mParam;
    private String mUrl = null;
    private String mResult;
    private byte[] mBuff = null;
    /**
     * Cache fetched once per instance; only the flag "1" branch writes to it.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();

    public RecommendRequest901923(Parameter parameter) {
        this.mParam = parameter;
    }

    @Override
    public void handler(MessageAction messageAction) {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_CW");
        mParam.addParameter("funcNo", "901923");
        RecommendAction action = new RecommendAction();
        try {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (mBuff != null) {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                // A missing error_no or error_info key throws JSONException, which the catch turns
                // into code 2.
                int errorNo = jsonObject.getInt("error_no");
                String errorInfo = jsonObject.getString("error_info");
                if (errorNo == 0) {
                    // Only the first result is read; an empty results array throws and also ends
                    // in code 2.
                    JSONObject jsonObject2 = jsonObject.getJSONArray("results")
                        .getJSONObject(0);
                    String flag = jsonObject2.getString("flag");
                    Bundle bundle = new Bundle();
                    if ("1".equals(flag)) {
                        bundle.putString("client_id", jsonObject2.getString("client_id"));
                        bundle.putString("mobile", jsonObject2.getString("mobile"));
                        bundle.putString("recommander_name",
                            jsonObject2.getString("recommander_name"));
                        // Any flag other than "1" skips these three keys and the cache write, so
                        // the bundle then holds only query.
                        mCache.addCacheItem("recommInfo", bundle);
                    }
                    bundle.putString("query", flag);
                    messageAction.transferAction(0, bundle,
                        action.update());
                } else {
                    if (-110 != errorNo
                        && -111 != errorNo
                        && -119 != errorNo) {
                        Bundle bundle = new Bundle();
                        bundle.putString("error_code", String.valueOf(errorNo));
                        bundle.putInt("flag", 2);
                        bundle.putString("msg", errorInfo);
                        messageAction.transferAction(1, bundle,
                            action.update());
                    } else {
                        // error codes -110, -111 and -119 end without an error message
                        messageAction.transferAction(2, null,
                            action.update());
                    }
                }
            } else {
                Logger.info(RecommendRequest901923.class, "获取数据失败");
                messageAction
                    .transferAction(2, null, action.update());
            }
        } catch (Exception e) {
            Logger.info(RecommendRequest901923.class, "异常", e);
            messageAction.transferAction(2, null, action.update());
        }
    }
}
