/*
 * Fetches one news item's content from the INFO_URL address, hands it straight to the running
 * NewsContentActivity, and then signals a NewsContentAction update. Unlike the price requests, it
 * reads the error_no and error_info keys. Code 0 means the content was set on the activity, 1
 * carries the server error in a Bundle, and 2 covers a null response or any exception.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;

import com.teldatro.android.price.actions.NewsContentAction;
import com.teldatro.android.price.activities.NewsContentActivity;
import com.teldatro.android.price.beans.StkNewsInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述： 新闻内容请求类
 * 
 */
public class NewsContentActivityRequest implements CallBack.SchedulerCallBack
{
    // 返回结果
    private String                mResult;
    // 缓存
    private MemberCache           mCache      = DataCache.getInstance()
                                                  .getCache();
    // 地址
    private String                mUrl        = null;
    // 字节数组
    private byte[]                mBuff       = null;
    // 参数Parameter
    private Parameter             mParam;

    public NewsContentActivityRequest(Parameter parameter)
    {
        mParam = parameter;
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        mUrl = ConfigStore.getConfigValue("system", "INFO_URL");
        // 新闻内容页面更新
        NewsContentAction action = new NewsContentAction();
        try
        {
            // HTTP请求新闻内容
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (mBuff != null)
            {
                // 新闻内容数据
                mResult = new String(mBuff, ConfigStore.getConfigValue(
                    "system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                int errorCode = jsonObject.getInt("error_no");
                // Both keys are required; if either is missing, the JSONObject getter throws and
                // the reply becomes code 2.
                String errorMessage = jsonObject.getString("error_info");

                // JSON数据获取到数据
                StkNewsInfo newsInfo = new StkNewsInfo();
                if (errorCode == 0)
                {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0)
                    {
                        // Each element overwrites the same field, so with several elements only
                        // the last content survives; with none, the StkNewsInfo is delivered
                        // without its content being set.
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            String content = jsonArray.getJSONObject(i)
                                .getString("content");
                            newsInfo.setContent(content);
                        }
                    }
                    // 页面更新
                    NewsContentActivity.getInstance().setNewsInfo(newsInfo);
                    messageAction.transferAction(0, null, action.update());
                }
                else
                {
                    // 页面更新
                    Bundle bundle = new Bundle();
                    // The error code is sent as a string under "error_code" and the message under
                    // "msg".
                    bundle.putString("error_code", String.valueOf(errorCode));
                    bundle.putString("msg", errorMessage);
                    messageAction.transferAction(1, bundle, action.update());
                }

            }
            else
            {
                Logger.info(NewsContentActivityRequest.class, "获取数据失败");
                messageAction.transferAction(2, null, action.update());
            }

        }
        catch (Exception e)
        {
            Logger.info(NewsContentActivityRequest.class, "异常", e);
            messageAction.transferAction(2, null, action.update());
        }
    }

}
