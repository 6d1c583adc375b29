/*
 * Fetches one personal message, chosen by the id in the caller's Parameter, from the URL_HTTP_CW
 * endpoint, caches it as a NewsInfo and signals a PersonalMsgContentAction update. handler adds
 * funcNo, posts, decodes the reply with the configured charset and parses it as JSON. An error_no
 * of 0 caches the message and sends transfer code 0. Any other error_no sends code 1 with
 * error_code and msg, and a null response or any exception sends code 2. On success the transfer
 * carries no bundle, so the message is reachable only through the cache entry.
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
import com.jalvirex.android.invest.actions.PersonalMsgContentAction;
import com.jalvirex.android.invest.beans.NewsInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalMsgContentRequest implements CallBack.SchedulerCallBack
{
    private MemberCache mCache = DataCache.getInstance().getCache();
    private Parameter mParam;
    private String mUrl = null;

    private byte[] mBuff = null;

    private String mResult;
    
    /**
     * The Parameter is expected to carry an id: it is read back both for the cache key and for the
     * NewsInfo id.
     */
    public PersonalMsgContentRequest(Parameter param)
    {
        mParam = param;
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_CW");
        mParam.addParameter("funcNo", "802108");
        PersonalMsgContentAction action = new PersonalMsgContentAction();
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
                    NewsInfo newsInfo = new NewsInfo();
                    // Only the first element is read and any further elements are ignored. A
                    // missing field makes getString throw, which ends in code 2.
                    if(resultArray.length()>0)
                    {
                        JSONObject result = resultArray.getJSONObject(0);
                        String type = result.getString("type");
                        String clientid = result.getString("clientid");
                        String clientname = result.getString("clientname");
                        String title = result.getString("title");
                        String link = result.getString("link");
                        String newcontent_type = result.getString("content_type");
                        String createtime = result.getString("createtime");
                        String content = result.getString("content");
                        String publishtime = result.getString("publishtime");
                        // The id comes from the request parameters, not the response, so it
                        // matches the id used in the cache key below.
                        newsInfo.setId(mParam.getString("id"));
                        newsInfo.setType(type);
                        newsInfo.setClientid(clientid);
                        newsInfo.setClientname(clientname);
                        newsInfo.setTitle(title);
                        newsInfo.setLink(link);
                        newsInfo.setContentType(newcontent_type);
                        // The displayed datetime is taken from publishtime.
                        newsInfo.setDatetime(publishtime);
                        newsInfo.setContent(content);
                    }
                    // The key is the class name plus the id, so id "42" gives
                    // "PersonalMsgContentRequest42". With an empty results array, a NewsInfo whose
                    // setters were never called is still cached under that key.
                    mCache.addCacheItem("PersonalMsgContentRequest" + mParam.getString("id"), newsInfo);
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
                Logger.info(PersonalMsgContentRequest.class, "获取数据失败");
                messageAction.transferAction(2, null,
                        action.update());
            }
        }
        catch (Exception e)
        {
            Logger.info(PersonalMsgContentRequest.class, "异常", e);
            messageAction.transferAction(2, null,
                    action.update());
        }
    }

}
