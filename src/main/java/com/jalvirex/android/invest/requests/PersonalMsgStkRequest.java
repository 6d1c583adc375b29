/*
 * Loads stock-related personal messages from the URL_HTTP_MSG endpoint, caches them as a NewsInfo
 * list under "PersonalMsgStkRequest" and signals a QuickMenuMsgAction update carrying flag 2.
 * handler adds funcNo to the caller's Parameter, posts it, decodes the reply with the configured
 * charset and parses it as JSON. An error_no of 0 caches the list and sends transfer code 0. Any
 * other error_no sends code 1 with error_code and msg, and a null response or any exception sends
 * code 2.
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
import com.jalvirex.android.invest.actions.QuickMenuMsgAction;
import com.jalvirex.android.invest.beans.NewsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalMsgStkRequest implements CallBack.SchedulerCallBack
{

    private MemberCache mCache = DataCache.getInstance().getCache();

    private Parameter mParam;

    // 请求地址
    private String mUrl = null;

    private byte[] mBuff = null;

    private String mResult;

    /**
     * The Parameter is held by reference, so the funcNo added in handler is also visible to the
     * caller.
     */
    public PersonalMsgStkRequest(Parameter parameter)
    {
        mParam = parameter;
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_MSG");
        mParam.addParameter("funcNo", "802105");
        QuickMenuMsgAction action = new QuickMenuMsgAction();
        try
        {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);

            if(mBuff != null)
            {
                mResult = new String(mBuff,
                        ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jSONObject = new JSONObject(mResult);
                int error_no = jSONObject.getInt("error_no");
                String error_info = jSONObject.getString("error_info");

                if (0 == error_no)
                {
                    JSONArray resultArray = jSONObject.getJSONArray("results");
                    List<NewsInfo> newsInfos = new ArrayList<NewsInfo>();
                    // Each result becomes its own NewsInfo, appended in response order. A row
                    // missing any key read below throws, so no list is cached and code 2 is sent.
                    if(resultArray.length()>0)
                    {
                        for(int i=0;i<resultArray.length();i++)
                        {
                            JSONObject result = resultArray.getJSONObject(i);
                            NewsInfo newsInfo = new NewsInfo();
                            String id = result.getString("id");
                            String content = result.getString("content");
                            String createtime = result.getString("createtime");
                            String title = result.getString("title");
                            String stkname = result.getString("stkname");    
                            String stkcode = result.getString("stkcode");
                            String readflag = result.getString("readflag");
                            String publishtime = result.getString("publishtime");
                            newsInfo.setId(id);
                            newsInfo.setContent(content);
                            // The datetime takes publishtime and the flag takes readflag, so the
                            // read state travels in the flag field.
                            newsInfo.setDatetime(publishtime);
                            newsInfo.setTitle(title);
                            newsInfo.setStkName(stkname);
                            newsInfo.setStkCode(stkcode);
                            newsInfo.setFlag(readflag);
                            newsInfos.add(newsInfo);
                        }
                    }
                    
                    // An empty results array still caches an empty list, so the key is written on
                    // every success.
                    mCache.addCacheItem("PersonalMsgStkRequest", newsInfos);
					Bundle bundle = new Bundle();
					// Flag 2 marks this success bundle apart from PersonalMsgMineRequest's flag 1
					// on the same action.
					bundle.putInt("flag", 2);
                    messageAction.transferAction(0, bundle,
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
                Logger.info(PersonalMsgStkRequest.class, "获取数据失败");
                messageAction.transferAction(2, null,
                        action.update());
            }
        }
        catch (Exception e)
        {
            Logger.info(PersonalMsgStkRequest.class, "异常", e);
            messageAction.transferAction(2, null,
                    action.update());
        }
    }

}
