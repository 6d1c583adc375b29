/*
 * Each handler call makes one request: it posts the Parameter, checks errorNo and builds one
 * MinuteInfo per row from six columns. Every row is stamped with the yyyyMMdd date of the fetch.
 * The constructor stores the Parameter under "minuteParameter" and builds the MinuteInfoAction
 * that every transferAction call receives. The list and the date are cached before status 0 is
 * sent, so they are in place when that status arrives.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.actions.MinuteInfoAction;
import com.teldatro.android.price.beans.MinuteInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches intraday minute rows, caches them under "contractMinuteData|" plus SecurityID, and
 * stores the day they were fetched under "date". Status 0 means data cached, 1 server code -110 or
 * -111, 2 another server code, no response or exception, 3 empty result.
 */
public class ContractMinuteRequest implements CallBack.SchedulerCallBack {

    private String                 errorMessage,
                                   json;
    private byte[]                 bytes;
    private JSONObject             jsonObject;
    private JSONArray              jsonArray,
                                   minuteArray;
    private int                    errorCode;
    private Parameter              parameter;
    private HttpRequest            httpRequest;
    private ArrayList<MinuteInfo>  minuteInfoList;
    /**
     * Cache from DataCache.getInstance(). The minute list, the fetch date and the parameter are
     * written into it.
     */
    private MemberCache            mCache = DataCache.getInstance().getCache();
    protected Context              context;
    protected Handler              handler;
    private Bundle                 bundle;
    protected MinuteInfoAction     mMinuteInfoAction;

    public ContractMinuteRequest(Parameter param, Context context,
            Handler handler) {
        parameter = param;
        httpRequest = new HttpRequest();
        this.context = context;
        this.handler = handler;
        // This is written at construction time. The cache therefore holds the parameter of the
        // most recently built request, not of the last one to finish.
        mCache.addCacheItem("minuteParameter", param);
        mMinuteInfoAction = new MinuteInfoAction(handler);
    }

    @Override
    public void handler(MessageAction action) {

        try {
            bytes = httpRequest.post(ConfigStore.getConfigValue(
                    "system", "URL_NDO_HTTP"), parameter);

            if (bytes != null) {
                json = new String(bytes, ConfigStore.getConfigValue(
                        "system", "CHARSET"));
                jsonObject = new JSONObject(json);
                errorCode = jsonObject.getInt("errorNo");
                errorMessage = jsonObject.getString("errorInfo");
                if (errorCode == 0) {
                    minuteInfoList = new ArrayList<MinuteInfo>();
                    // The date is taken once from the device clock, before the rows are read.
                    // Every row and the "date" entry therefore carry the same day, even if the run
                    // crosses midnight.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    Date date = new Date(System.currentTimeMillis());
                    String dateTime = sdf.format(date);
                    jsonArray = jsonObject.getJSONArray("results");
                    // An empty result sends status 3 and leaves the earlier cached list and date
                    // as they were.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each row needs at least six columns. A shorter one throws
                            // JSONException and ends in status 2.
                            minuteArray = jsonArray.getJSONArray(i);

                            // The columns are read as [minute, price, average, volume, previous
                            // close, increase] and passed on as received, with no division.
                            int minute = minuteArray.getInt(0);
                            double curPrice = minuteArray.getDouble(1);
                            double avgPrice = minuteArray.getDouble(2);
                            double volume = minuteArray.getDouble(3);
                            double preDayClost = minuteArray.getDouble(4);

                            double increasePrice = minuteArray.getDouble(5);

                            MinuteInfo minuteInfo = new MinuteInfo(dateTime,
                                    minute, curPrice, avgPrice, volume,
                                    preDayClost, increasePrice);
                            minuteInfoList.add(minuteInfo);
                        }
                        // The list replaces any earlier one for that SecurityID, and "date" is
                        // shared by all securities.
                        mCache.addCacheItem("contractMinuteData|" + parameter.getString("SecurityID"), minuteInfoList);
                        mCache.addCacheItem("date", dateTime);
                        // Success sends a null bundle, while each error path sends an empty
                        // Bundle.
                        action.transferAction(0, null,
                                mMinuteInfoAction);
                    } else {
                        action.transferAction(3,
                                new Bundle(), mMinuteInfoAction);

                    }

                } else if (-110 == errorCode || -111 == errorCode) {
                    action.transferAction(1, new Bundle(), mMinuteInfoAction);
                } else {
                    action.transferAction(2, new Bundle(), mMinuteInfoAction);
                }

            } else {// 请求数据失败
                // A null body from post is reported as status 2, the same as an unlisted server
                // code.
                action.transferAction(2,
                        new Bundle(), mMinuteInfoAction);

            }

        } catch (Exception e) {
            // A missing key, a short row or a failed request all land here and are logged before
            // status 2 is sent.
            Logger.info(this.getClass(), "获取分时图数据异常!", e);
            action.transferAction(2,
                    new Bundle(), mMinuteInfoAction);

        }

    }

}
