/*
 * Posts the caller's Parameter to the configured URL. Each non-empty row of "results" becomes a
 * MinXiInfo read from columns [time, price, thedeal, tradeMark], in that order. The list is cached
 * under "contractDetailData|" plus SecurityID. Both constructors store the Parameter under
 * "minxiParameter" in the cache before any request runs. A server code of -110 or -111, a missing
 * body and any exception are reported through the MessageAction with mMinXiInfoAction.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.actions.MinXiInfoAction;
import com.teldatro.android.price.beans.MinXiInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields keep the state of the last response and are overwritten on each handler call.
 */
public class ContractMinXiRequest implements CallBack.SchedulerCallBack {

    private String                     errorMessage,
                                       json;
    private byte[]                     bytes;
    private JSONObject                 jsonObject;
    private JSONArray                  jsonArray,
                                       minXiArray;
    private int                        errorCode;
    private Parameter                  parameter;
    private HttpRequest                httpRequest;
    private ArrayList<MinXiInfo>       minXiInfoList;
    private Bundle                     bundle;
    private MemberCache                mCache = DataCache.getInstance().getCache();

    protected MinXiInfoAction          mMinXiInfoAction;
    private Context                    context;
    private Handler                    handler;

    public ContractMinXiRequest(Parameter parameter, Context context,
            Handler handler) {
        this.parameter = parameter;
        httpRequest = new HttpRequest();
        this.context = context;
        this.handler = handler;
        // This is written at construction time. The cache therefore holds the parameter of the
        // most recently built request, not of the last one to finish.
        mCache.addCacheItem("minxiParameter", parameter);
        mMinXiInfoAction = new MinXiInfoAction(handler);
    }

    public ContractMinXiRequest(Parameter parameter) {
        this.parameter = parameter;
        httpRequest = new HttpRequest();
        mCache.addCacheItem("minxiParameter", parameter);
    }

    @Override
    public void handler(MessageAction action) {
        try {
            // The URL and the charset are read from the "system" section of ConfigStore on every
            // call.
            bytes = httpRequest.post(ConfigStore.getConfigValue(
                    "system", "URL_NDO_HTTP"), parameter);
            if (bytes != null) {
                json = new String(bytes, ConfigStore.getConfigValue(
                        "system", "CHARSET"));
                jsonObject = new JSONObject(json);
                errorCode = jsonObject.getInt("errorNo");
                errorMessage = jsonObject.getString("errorInfo");
                if (errorCode == 0) {

                    jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        minXiInfoList = new ArrayList<MinXiInfo>();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            minXiArray = jsonArray.getJSONArray(i);
                            // Empty rows are skipped. A row with fewer than four columns throws
                            // JSONException, which ends in status 2.
                            if (minXiArray.length() > 0) {
                                String time = minXiArray.getString(0);
                                double price = minXiArray.getDouble(1);
                                String thedeal = minXiArray.getString(2);
                                String tradeMark = minXiArray.getString(3);
                                MinXiInfo minXiInfo = new MinXiInfo(time, price,
                                        thedeal, tradeMark);
                                minXiInfoList.add(minXiInfo);

                            }
                        }
                        // Each successful result replaces the list cached for that SecurityID.
                        mCache.addCacheItem("contractDetailData|" + parameter.getString("SecurityID"), minXiInfoList);
                    } else {
                        // An empty result stores null under the key rather than an empty list,
                        // which replaces any earlier list.
                        mCache.addCacheItem("contractDetailData|" + parameter.getString("SecurityID"), null);

                    }

                } else if (-110 == errorCode || -111 == errorCode) {
                    // Only -110 and -111 send status 1. Any other nonzero code sends status 2.
                    action.transferAction(1, new Bundle(), mMinXiInfoAction);
                } else {
                    action.transferAction(2, new Bundle(), mMinXiInfoAction);
                }

            } else {
                // A null body is reported as status 2, the same as an unlisted server code.
                action.transferAction(2,
                        new Bundle(), mMinXiInfoAction);

            }

        } catch (Exception e) {
            // A missing key, a short row or a failed request all land here and are logged before
            // status 2 is sent.
            Logger.info(this.getClass(), "获取个股分时图明细信息异常！", e);
            action.transferAction(2,
                    new Bundle(), mMinXiInfoAction);

        }

    }

}
