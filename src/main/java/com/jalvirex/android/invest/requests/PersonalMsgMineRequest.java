/*
 * Loads the user's message list from the URL_HTTP_LOGIN endpoint, caches it as a list of NewsInfo
 * and signals a QuickMenuMsgAction update tagged with the calling screen's name. Before posting,
 * handler adds funcNo and, through addCustCode, the customer code from the cached userInfo. It
 * then decodes the reply with the configured charset and parses JSON whose rows sit in DateSet. An
 * error_no of 0 caches the list and sends transfer code 0 with flag 1 and the name. Any other
 * error_no sends code 1 with error_code and msg, and a null response or any exception sends code
 * 2.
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
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.actions.QuickMenuMsgAction;
import com.jalvirex.android.invest.beans.NewsInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMsgMineRequest implements CallBack.SchedulerCallBack
{

    private MemberCache mCache = DataCache.getInstance().getCache();

    private Parameter mParam;

    // 请求地址
    private String mUrl = null;

    private byte[] mBuff = null;

    private String mResult;

    /**
     * Returned as "name" in the success bundle. The only constructor always overwrites the empty
     * default, possibly with null.
     */
    private String activityName = "";// 判断是那个页面，发消息界面和个人消息界面需要判断不同的标志

    public PersonalMsgMineRequest(Parameter param, String activityName)
    {
        mParam = param;
        this.activityName = activityName;
    }
    
    @Override
    public void handler(MessageAction messageAction)
    {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_LOGIN");
        mParam.addParameter("funcNo", "802107");
        // Must run before the post so that cust_code is among the posted parameters. It writes
        // into the caller's Parameter object.
        addCustCode();
        QuickMenuMsgAction action = new QuickMenuMsgAction();
        try
        {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);

            if (mBuff != null)
            {
                mResult = new String(mBuff,
                        ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jSONObject = new JSONObject(mResult);
                int error_no = jSONObject.getInt("error_no");
                String error_info = jSONObject.getString("error_info");
                if (0 == error_no)
                {
                    ArrayList<NewsInfo> mNewsInfos = new ArrayList<NewsInfo>();
                    // Rows come from DateSet rather than results. getJSONArray throws when the key
                    // is absent, which ends in code 2.
                    JSONArray dateArray = jSONObject.getJSONArray("DateSet");
                    if (dateArray != null && dateArray.length() > 0)
                    {
                        // A row missing any of the keys read below throws and abandons the whole
                        // list, so nothing is cached and code 2 is sent.
                        for (int i = 0; i < dateArray.length(); i++)
                        {
                            JSONObject key = dateArray.getJSONObject(i);
                            NewsInfo newsInfo = new NewsInfo();
                        	
                        	String ispublic=key.getString("ispublic");
                            String link = key.getString("link");
                            String flag = key.getString("flag"); //已读未读标志
                            String createtime = key.getString("createtime");
                            String type = key.getString("type");
                            String id = key.getString("id");
                            String title = key.getString("title");
                            String content = key.getString("flag");
                            String src = key.getString("source");
                            String content_type = key.getString("content_type");
                            String publishtime = key.getString("publishtime");
                            
                            newsInfo.setIspublic(ispublic);
                            newsInfo.setId(id);
                            newsInfo.setType(type);
                            newsInfo.setTitle(title);
                            newsInfo.setLink(link);
                            newsInfo.setDatetime(publishtime);
                            newsInfo.setSource(src);
                            newsInfo.setContentType(content_type);
                            newsInfo.setFlag(flag);
                            // Messages are kept in the same order as the DateSet rows.
                            mNewsInfos.add(newsInfo);
                        }
                    }

                    // An empty DateSet still caches an empty list under this fixed key.
                    mCache.addCacheItem("PersonalMsgMineRequest", mNewsInfos);
                    Bundle bundle = new Bundle();

                    // Flag 1 here and flag 2 in PersonalMsgStkRequest are what set the two success
                    // bundles apart, since both requests report through QuickMenuMsgAction.
                    bundle.putInt("flag", 1);
                    bundle.putString("name", activityName);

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
                Logger.info(PersonalMsgMineRequest.class, "获取数据失败");
                messageAction.transferAction(2, null,
                        action.update());
            }
        }
        catch (Exception e)
        {
            Logger.info(PersonalMsgMineRequest.class, "异常", e);
            messageAction.transferAction(2, null,
                    action.update());
        }
    }
    
    /**
     * Takes cust_code from the cached userInfo JSON object (the trade login's DataSet[0]), e.g.
     * {"cust_code":"123"} adds cust_code=123. An absent or blank userInfo or a blank cust_code
     * leaves the parameter out. JSON errors are only printed, so the request still
     * goes ahead.
     */
    private void addCustCode() {
        if (mCache.isExistKey("userInfo")) {
            String user_info = mCache.getStringCacheItem("userInfo");
            if (!Utilities.isEmptyAsString(user_info)) {
                try {
                    String custCode = new JSONObject(user_info).getString("cust_code");
                    if (!Utilities.isEmptyAsString(custCode))
                    {
                        mParam.addParameter("cust_code", custCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
