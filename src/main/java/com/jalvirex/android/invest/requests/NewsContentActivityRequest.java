/*
 * Posts a news-content query to the endpoint configured under URL_HTTP_CW and hands the parsed
 * content to NewsContentActivity's shared instance before signalling a NewsContentAction update.
 * The scheduler calls handler, which adds funcNo to the caller's Parameter, posts it, decodes the
 * reply with the configured charset and parses it as JSON. An error_no of 0 sends transfer code 0.
 * Any other error_no sends code 1 with error_code and msg. A null response or any thrown exception
 * sends code 2.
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
import com.jalvirex.android.invest.actions.NewsContentAction;
import com.teldatro.android.price.activities.NewsContentActivity;
import com.teldatro.android.price.beans.StkNewsInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsContentActivityRequest implements CallBack.SchedulerCallBack
{
    private MemberCache mCache = DataCache.getInstance().getCache();
    private Parameter mParam;
    private String mUrl = null;

    private byte[] mBuff = null;

    private String mResult;

    public NewsContentActivityRequest(Parameter param)
    {
        // Kept by reference, so the funcNo added in handler also lands in the caller's Parameter.
        mParam = param;
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_CW");
        mParam.addParameter("funcNo", "200101");
        NewsContentAction action = new NewsContentAction();
        try
        {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
        
            if(mBuff != null)
            {
                mResult = new String(mBuff,
                        ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jSONObject = new JSONObject(mResult);
                // getInt and getString throw when error_no or error_info is absent, so such a
                // reply ends in the catch block with code 2, not code 1.
                int error_no = jSONObject.getInt("error_no");
                String error_info = jSONObject.getString("error_info");
                StkNewsInfo newsInfo = new StkNewsInfo();
                if (0 == error_no)
                {
                    JSONArray resultArray = jSONObject.getJSONArray("results");
                    if(resultArray.length()>0)
                    {
                        // Every element writes into the same StkNewsInfo, so with two results only
                        // the second one's content remains. An empty array leaves setContent
                        // uncalled.
                        for (int i = 0; i < resultArray.length(); i++)
                        {
                            JSONObject result = resultArray.getJSONObject(i);
                            String content_typ = result.getString("content");
                            newsInfo.setContent(content_typ);
                        }
                    }
                    // The info is set on the activity before transferAction, so the content is
                    // already in place when the update is dispatched.
                    NewsContentActivity.getInstance().setNewsInfo(newsInfo);
                    messageAction
                            .transferAction(0, null,
                                    action.update());
                }
                else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(error_no));
                    bundle.putString("msg", error_info);
                    messageAction.transferAction(1, bundle,
                            action.update());
                }
            }
            else
            {
                Logger.info(NewsContentActivityRequest.class, "获取数据失败");
                messageAction.transferAction(2, null,
                        action.update());
            }
        }
        catch (Exception e)
        {
            Logger.info(NewsContentActivityRequest.class, "异常", e);
            messageAction.transferAction(2, null,
                    action.update());
        }
    }

}
