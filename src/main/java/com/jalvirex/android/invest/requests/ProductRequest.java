/*
 * Loads product entries from the URL_HTTP_CW endpoint, caches them as a ProductInfo list under
 * "productInfoList" and signals a MainAction update. handler adds funcNo to the caller's
 * Parameter, posts it, decodes the reply with the configured charset and parses it as JSON. An
 * error_no of 0 caches the list and sends transfer code 0 with no bundle. Any other error_no sends
 * code 1 with error_code and msg. A null response sends code 2, but any exception, including a
 * malformed reply, sends code 5.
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
import com.jalvirex.android.invest.actions.MainAction;
import com.jalvirex.android.invest.beans.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductRequest implements CallBack.SchedulerCallBack
{
    private MemberCache mCache = DataCache.getInstance().getCache();
    private Parameter mParam;
    private String mUrl = null;

    private byte[] mBuff = null;

    private String mResult;

    public ProductRequest(Parameter param)
    {
        mParam = param;
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP_CW");
        mParam.addParameter("funcNo", "901940");
        MainAction action = new MainAction();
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
                    // The list is created before results is read, so an empty array still caches
                    // an empty list.
                    List<ProductInfo> productList = new ArrayList<ProductInfo>();
                    JSONArray resultArray = jSONObject.getJSONArray("results");
                    if(resultArray.length()>0)
                    {
                        for(int i=0;i<resultArray.length();i++)
                        {
                            JSONObject result = resultArray.getJSONObject(i);
                            ProductInfo productInfo = new ProductInfo();
                            // istop and id are read as ints. getInt also accepts numeric strings
                            // such as "3", but a non-numeric value throws and ends in code 5.
                            int istop = result.getInt("istop");
                            int ids = result.getInt("id");
                            String title = result.getString("title");
                            String productno = result.getString("productno");
                            // optString yields an empty string when big_img is missing, so this is
                            // the only field that may be absent. Every other field is required.
                            String big_img = result.optString("big_img");
                            String link = result.getString("link");
                            String small_img = result.getString("small_img");
                            String productname = result.getString("productname");
                            productInfo.setIstop(istop);
                            productInfo.setId(ids);
                            productInfo.setTitle(title);
                            productInfo.setProductno(productno);
                            productInfo.setBig_img(big_img);
                            productInfo.setLink(link);
                            productInfo.setSmall_img(small_img);
                            productInfo.setProductname(productname);
                            productList.add(productInfo);
                        }
                    }
                    // The list is cached before the transfer, so it is already in place when
                    // MainAction's update is dispatched.
                    mCache.addCacheItem("productInfoList", productList);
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
                Logger.info(ProductRequest.class, "获取数据失败");
                messageAction.transferAction(2, null,
                        action.update());
            }
        }
        catch (Exception e)
        {
            Logger.info(ProductRequest.class, "异常", e);
            // Exceptions report code 5 here, distinct from the code 2 sent for a null response.
            messageAction.transferAction(5, null,
                    action.update());
        }
    }

}
