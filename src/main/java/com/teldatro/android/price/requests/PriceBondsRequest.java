/*
 * Fetches one bond category from URL_HTTP, selected by the "type" parameter, turns each row of
 * "results" into a BondsInfo, and caches the list under a key chosen by that type. Every reply
 * carries the type in its Bundle. Code 0 means data, 1 a server error, and 2 a null response or
 * any exception.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.BondsInfo;
import com.teldatro.android.price.db.DBPriceListManager;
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
 * 类描述：<br>
 * 功能详细描述：债券数据请求<br>
 * 
 */
public class PriceBondsRequest implements CallBack.SchedulerCallBack
{
    private String                mResult;

    private MemberCache           mCache      = DataCache.getInstance()
                                                  .getCache();

    /**
     * Read once, when the object is built, unlike the request classes that look up their address
     * inside handler.
     */
    private String                mUrl        = ConfigStore.getConfigValue(
                                                  "system", "URL_HTTP");

    private byte[]                mBuff       = null;

    private Parameter             mParam;

    private PriceBasicAction      mAction;

    private DBPriceListManager    mDb;

    public PriceBondsRequest(Parameter param, Context context,
            PriceBasicAction action)
    {
        mParam = param;
        mAction = action;
        mDb = DBPriceListManager.getInstance(context);
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        try
        {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (null != mBuff)
            {
                mResult = new String(mBuff, ConfigStore.getConfigValue(
                    "system", "CHARSET"));

                JSONObject jsonObject = new JSONObject(mResult);
                // This service uses errorNo and errorInfo; a missing key throws and ends as code
                // 2.
                int errorCode = jsonObject.getInt("errorNo");
                String errorMessage = jsonObject.getString("errorInfo");
                if (errorCode == 0)
                {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    ArrayList<BondsInfo> resultlist = new ArrayList<BondsInfo>();
                    if (jsonArray.length() > 0)
                    {
                        for (int i = 0; i < jsonArray.length(); i++)
                        {

                            // Thirteen columns, 0 to 12, are read by position, all as strings; a
                            // shorter row throws into the catch.
                            JSONArray datarow = jsonArray.getJSONArray(i);
                            BondsInfo bondsinfo = new BondsInfo();
                            bondsinfo.setName(datarow.getString(0));
                            bondsinfo.setCode(datarow.getString(1));
                            bondsinfo.setNow(datarow.getString(2));
                            bondsinfo.setHeight(datarow.getString(3));
                            bondsinfo.setLow(datarow.getString(4));
                            bondsinfo.setBegin(datarow.getString(5));
                            bondsinfo.setYesterday(datarow.getString(6));
                            bondsinfo.setTotalAmount(datarow.getString(7));
                            bondsinfo.setTotalQuantum(datarow.getString(8));
                            bondsinfo.setMarketCode(datarow.getString(9));
                            bondsinfo.setType(datarow.getString(10));
                            bondsinfo.setUps_and_downs(datarow.getString(11));
                            bondsinfo.setUps_and_downs_amount(datarow.getString(12));
                            // For type "24", the yield is column 2 divided by 100 and then by 365,
                            // so "3.65" gives about 0.0001. Double.toString writes the result,
                            // possibly in exponent form. A non-numeric column 2 throws and ends as
                            // code 2.
                            if (mParam.getString("type").equals("24"))
                            {
                                bondsinfo.setUporyield(""
                                    + (Double.parseDouble(datarow.getString(2)) / 100 / 365));

                            }
                            else
                            {
                                // Other types reuse column 12, so uporyield equals
                                // ups_and_downs_amount.
                                bondsinfo.setUporyield(datarow.getString(12));

                            }
                            resultlist.add(bondsinfo);
                        }
                    }
                    // Types 23, 21, 22 and 24 each have their own cache key; any other type caches
                    // nothing yet still sends code 0.
                    if (mParam.getString("type").equals("23"))
                    {
                        mCache.addCacheItem("PriceBondsConvertibleDebtRequest",
                            resultlist);

                    }
                    else if (mParam.getString("type").equals("21"))
                    {
                        mCache.addCacheItem("PriceBondsNationalDebtRequest",
                            resultlist);
                    }
                    else if (mParam.getString("type").equals("22"))
                    {
                        mCache.addCacheItem("PriceBondsBusinessDebtRequest",
                            resultlist);
                    }
                    else if (mParam.getString("type").equals("24"))
                    {
                        mCache.addCacheItem("PriceBondsBuyBackRequest",
                            resultlist);
                    }
                    // An empty results array also reaches here and caches an empty list for a
                    // known type.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", mParam.getString("type"));
                    messageAction.transferAction(0, bundle, mAction.update());
                }
                else
                {
                    Bundle bundle = new Bundle();
                    // Unlike the news and order requests, the text travels under "error_info"
                    // rather than "msg".
                    bundle.putString("error_code", String.valueOf(errorCode));
                    bundle.putString("error_info", errorMessage);
                    bundle.putString("type", mParam.getString("type"));
                    messageAction.transferAction(1, bundle, mAction.update());
                }

            }
            else
            {
                // 获取数据失败
                Bundle bundle = new Bundle();
                bundle.putString("type", mParam.getString("type"));
                messageAction.transferAction(2, bundle, mAction.update());
            }
        }
        catch (Exception e)
        {
            // An exception, including a short or unparsable row, is reported with the same code 2
            // as a null response, so the two cases arrive alike.
            Bundle bundle = new Bundle();
            bundle.putString("type", mParam.getString("type"));
            messageAction.transferAction(2, bundle, mAction.update());
        }

    }

}
