/*
 * Posts a request to the URL_HTTP_CW endpoint and reports the outcome through a RecommendAction
 * update, without caching any data. handler adds funcNo to the caller's Parameter, posts it,
 * decodes the reply with the configured charset and reads error_no and error_info from the JSON.
 * Success sends code 0 with query "2". Code 2 is sent for three listed error numbers, a null
 * response or an exception. Every other error sends code 1 with error_code, flag 2 and msg.
 */
package com.jalvirex.android.invest.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.actions.RecommendAction;

import org.json.JSONObject;

public class RecommendRequest901922 implements CallBack.SchedulerCallBack
{
    private Parameter mParam;

    // 请求地址
    private String mUrl = null;

    private byte[] mBuff = null;

    private String mResult;

    public RecommendRequest901922(Parameter param)
    {
        this.mParam = param;
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_CW");
        mParam.addParameter("funcNo", "901922");
        RecommendAction action = new RecommendAction();
        try
        { 
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            
            if(mBuff != null)
            {
                mResult = new String(mBuff, ConfigStore.getConfigValue(
                        "system", "CHARSET"));
                JSONObject jSONObject = new JSONObject(mResult);
                int error_no = jSONObject.getInt("error_no");
                String error_info = jSONObject.getString("error_info");

                if (0 == error_no)
                {
                    Bundle bundle = new Bundle();
                    // query is put as the string "2", not as an int.
                    bundle.putString("query", "2");
                    messageAction
                            .transferAction(0, bundle,
                                    action.update());
                }
                else if (-110 == error_no || -111 == error_no || -119 == error_no)
                {
                    messageAction.transferAction(2,
                            null, action.update());
                }
                else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(error_no));
                    // Flag 2 is added only on this error path, alongside error_code and msg.
                    bundle.putInt("flag", 2);
                    bundle.putString("msg", error_info);
                    messageAction.transferAction(1, bundle,
                            action.update());
                }
            }
            else
            {
                Logger.info(RecommendRequest901922.class, "获取数据失败");
                messageAction.transferAction(2, null,
                        action.update());
            }
        }
        catch (Exception e)
        {
            Logger.info(RecommendRequest901922.class, "异常", e);
            messageAction.transferAction(2, null,
                    action.update());
        }
    }

}
