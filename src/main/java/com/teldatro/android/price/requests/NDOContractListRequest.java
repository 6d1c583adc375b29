/*
 * Posts the parameter to URL_NDO_HTTP, turns each row of "results" into an NDOInfo, and caches the
 * list under "ndoContractListRequest" before sending code 0 to the update target of the
 * PriceBasicAction it was given. Every path ends with code 0 and a list in the cache, whether the
 * response is null, errorNo is non-zero or an exception occurs. The receiver can tell these
 * outcomes apart only by whether the list is empty.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.NDOInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 认购认沽-合约请求类
 * 
 */
public class NDOContractListRequest implements CallBack.SchedulerCallBack
{

    private PriceBasicAction                    mAction     = null;

    private Parameter                           mParam      = null;

    private MemberCache                         mCache      =
                                                                DataCache.getInstance()
                                                                    .getCache();

    public NDOContractListRequest(Parameter param, PriceBasicAction action)
    {
        mParam = param;
        mAction = action;
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        String url = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        ArrayList<NDOInfo> dataList = new ArrayList<NDOInfo>();
        try
        {
            HttpRequest request = new HttpRequest();
            byte[] buff = request.post(url, mParam);
            if (buff != null)
            {
                String result = new String(buff, ConfigStore.getConfigValue(
                    "system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(result);
                int errorCode = jsonObject.getInt("errorNo");
                // The result is discarded; the call only makes a response lacking errorInfo throw
                // into the catch.
                jsonObject.getString("errorInfo");

                if (errorCode == 0)
                {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        // Columns are read by position: 0 code, 1 execute price and 3 up value as
                        // strings, 2 current price and 4 change ratio as doubles, 5 name.
                        JSONArray arr = jsonArray.getJSONArray(i);
                        NDOInfo ndoinfo = new NDOInfo();
                        ndoinfo.setContractCode(arr.getString(0));
                        ndoinfo.setContractExecutePrice(arr.getString(1));
                        ndoinfo.setContractCurrentPrice(arr.getDouble(2));
                        ndoinfo.setContractUp(arr.getString(3));
                        ndoinfo.setContractChangeRatio(arr.getDouble(4));
                        ndoinfo.setContractName(arr.getString(5));
                        dataList.add(ndoinfo);
                    }
                }
            }
            // A null buffer or a non-zero errorNo also reaches this point, with the list still
            // empty.
            mCache.addCacheItem("ndoContractListRequest", dataList);
            Bundle bundle = new Bundle();
            // snCode is copied from the request parameter into the reply on both the normal and
            // the failure path.
            bundle.putString("snCode", mParam.getString("snCode"));
            messageAction.transferAction(0, bundle, mAction.update());
        }
        catch (Exception e)
        {
            // An exception is printed, then an empty list is cached and sent with code 0, as for
            // a non-zero errorNo.
            e.printStackTrace();
            // Rows parsed before the failing one are already in the list, so it is cleared to keep
            // a partial result out of the cache.
            dataList.clear();
            mCache.addCacheItem("ndoContractListRequest", dataList);
            Bundle bundle = new Bundle();
            bundle.putString("snCode", mParam.getString("snCode"));
            messageAction.transferAction(0, bundle, mAction.update());
        }
    }
}
