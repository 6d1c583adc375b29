/*
 * Runs one post of the given parameters as a scheduler callback and parses the JSON reply into
 * PriceInfo rows. It then reports a result code and a Bundle to the action's update target through
 * transferAction. Each exit path, the catch included, ends in a transferAction call, so the caller
 * hears back on success, server error, no reply or a parse failure.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.PriceInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.utils.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 港股通列表 (funcno 51000 on URL_GANGGUTONG_HTTP, field "22:24:2:1:10": name, code, now,
 * uppercent, high). The rows are cached as a list of PriceInfo under the parameter
 * "requestType"; the action is told 0 done, 1 server error (error_code, error_info),
 * 2 no reply or a bad one.
 */
public class PriceGgtRequest implements CallBack.SchedulerCallBack
{
    private MemberCache mCache = DataCache.getInstance().getCache();

    private Parameter mParam;

    private PriceBasicAction mAction;

    public PriceGgtRequest(Parameter param, Context context, PriceBasicAction action)
    {
        // The context is not kept; only the parameters and the action are needed later.
        mParam = param;
        mAction = action;
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        try
        {
            HttpRequest request = new HttpRequest();
            byte[] buff = request.post(ConfigStore.getConfigValue("system", "URL_GANGGUTONG_HTTP"), mParam);
            if (null == buff)
            {
                messageAction.transferAction(2, new Bundle(), mAction.update());
                return;
            }
            // The bytes are decoded with the configured CHARSET. Malformed JSON or a missing
            // errorNo throws and ends in the catch as code 2.
            JSONObject jsonObject = new JSONObject(new String(buff,
                ConfigStore.getConfigValue("system", "CHARSET")));
            int errorCode = jsonObject.getInt("errorNo");
            if (errorCode != 0)
            {
                Bundle bundle = new Bundle();
                bundle.putString("error_code", String.valueOf(errorCode));
                bundle.putString("error_info", jsonObject.optString("errorInfo"));
                messageAction.transferAction(1, bundle, mAction.update());
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("results");
            ArrayList<PriceInfo> resultlist = new ArrayList<PriceInfo>();
            // A row with fewer than five entries, or a non-numeric price, throws. The whole list
            // is then dropped and code 2 is reported. Market "HK" and type "-2" are fixed for
            // every row; "-2" makes Utility.formatNumAccordingToType show three decimals.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONArray datarow = jsonArray.getJSONArray(i);
                PriceInfo info = new PriceInfo();
                info.setName(datarow.getString(0));
                info.setCode(datarow.getString(1));
                info.setNow(datarow.getDouble(2));
                info.setUppercent(datarow.getDouble(3));
                info.setHigh(datarow.getDouble(4));
                info.setMarket("HK");
                info.setType("-2");
                resultlist.add(info);
            }
            // The list is cached before 0 is reported, so whoever reacts to success finds the new
            // list under the requestType key. An empty results array still caches an empty list
            // and reports 0.
            mCache.addCacheItem(mParam.getString("requestType"), resultlist);
            messageAction.transferAction(0, new Bundle(), mAction.update());
        }
        catch (Exception e)
        {
            messageAction.transferAction(2, new Bundle(), mAction.update());
        }
    }
}
