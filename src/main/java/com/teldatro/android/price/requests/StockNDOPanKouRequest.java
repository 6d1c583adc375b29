/*
 * Posts the request parameters to the configured URL when the scheduler calls handler, parses the
 * JSON reply, and turns the first row of "results" into an NDOInfo. That NDOInfo is stored in the
 * shared MemberCache under a key built from the stock_list parameter. Each column is read inside
 * its own try block, so one missing or non-numeric value falls back to "--", "0" or 0.0 while the
 * other fields still load. Every outcome goes to MessageAction.transferAction with a status code
 * and the action's update() result: 0 for success, 1 for a non-zero errorNo, 2 for a null response
 * and 5 for any exception.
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
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockNDOPanKouRequest implements CallBack.SchedulerCallBack {
    private Parameter mParam;

    /**
     * Process-wide cache from DataCache; the parsed quote is published here rather than in the
     * bundle sent with the status.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();

    private String mUrl = null;

    /**
     * Raw response bytes and their decoded text from the latest handler call; both are overwritten
     * on every call.
     */
    private byte[] mBuff = null;

    private String mResult = null;

    /**
     * Supplies update() for every transferAction call, so it must be non-null before handler runs.
     */
    private PriceBasicAction mAction = null;

    public StockNDOPanKouRequest(Parameter param,PriceBasicAction action) {
        this.mParam = param;
        mAction =action;
    }

    @Override
    public void handler(MessageAction messageAction) {
        // The endpoint is read from the "system" config section on every call rather than once at
        // construction.
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        try {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (mBuff != null) {
                // An unknown CHARSET name throws here and ends in status 5, like any other
                // failure.
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                // Both errorNo and errorInfo must be present; if either is missing the JSON getter
                // throws and the reply is reported as status 5, not 1.
                final int errorCode = jsonObject.getInt("errorNo");
                final String errorMessage = jsonObject.getString("errorInfo");
                if (errorCode == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // stock_list is expected to hold at least two ":"-separated parts. For
                    // example, "SH:600000" gives stocks[0] = "SH" and stocks[1] = "600000"; with
                    // only one part, stocks[1] below throws and the request ends with status 5.
                    String[] stocks = mParam.getString("stock_list").split(":");
                    // Created before the length check, so an empty "results" array still caches a
                    // default NDOInfo and reports success.
                    NDOInfo ndoinfo = new NDOInfo();
                    if (jsonArray.length() > 0) {
                        // only the first row is used
                        JSONArray stockinfo = jsonArray.getJSONArray(0);
                        // Column order: 0 name, 1 market, 2 code, 3 open, 4 yesterday, 5 inside, 6
                        // outside, 7 hsl, 8 volume, 9 now, 10 uppercent, 11 up, 12 high, 13 low,
                        // 14 type. A short row or a non-numeric value makes only that field's
                        // getter throw.
                        try {
                            ndoinfo.setName(stockinfo.getString(0));
                        } catch (Exception e){
                            ndoinfo.setName("--");
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setMarket(stockinfo.getString(1));
                        } catch (Exception e){
                            ndoinfo.setMarket("--");
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setCode(stockinfo.getString(2));
                        } catch (Exception e){
                            ndoinfo.setCode("--");
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setOpen(stockinfo.getDouble(3));
                        } catch (Exception e){
                            ndoinfo.setOpen(0.0);
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setYesterday(stockinfo.getDouble(4));
                        } catch (Exception e){
                            ndoinfo.setYesterday(0.0);
                            e.printStackTrace();
                        }
                        try {
                            // inside and volume are read as strings and default to "0", while the
                            // neighbouring numeric columns default to 0.0.
                            ndoinfo.setInside(stockinfo.getString(5));
                        } catch (Exception e){
                            ndoinfo.setInside("0");
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setOutside(stockinfo.getDouble(6));
                        } catch (Exception e){
                            ndoinfo.setOutside(0.0);
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setHsl(stockinfo.getDouble(7));
                        } catch (Exception e){
                            ndoinfo.setHsl(0.0);
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setVolume(stockinfo.getString(8));
                        } catch (Exception e){
                            ndoinfo.setVolume("0");
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setNow(stockinfo.getDouble(9));
                        } catch (Exception e){
                            ndoinfo.setNow(0.0);
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setUppercent(stockinfo.getDouble(10));
                        } catch (Exception e){
                            ndoinfo.setUppercent(0.0);
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setUp(stockinfo.getDouble(11));
                        } catch (Exception e){
                            ndoinfo.setUp(0.0);
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setHigh(stockinfo.getDouble(12));
                        } catch (Exception e){
                            ndoinfo.setHigh(0.0);
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setLow(stockinfo.getDouble(13));
                        } catch (Exception e){
                            ndoinfo.setLow(0.0);
                            e.printStackTrace();
                        }
                        try {
                            ndoinfo.setType(stockinfo.getString(14));
                        } catch (Exception e){
                            ndoinfo.setType("--");
                            e.printStackTrace();
                        }
                    }
                    // The key puts the second part of stock_list first, so "SH:600000" is stored
                    // as "ndoPankouData|600000|SH".
                    mCache.addCacheItem("ndoPankouData|" + stocks[1] + "|" + stocks[0], ndoinfo);
                    Bundle bundle = new Bundle();
                    // Only flag = 1 travels with status 0; the quote itself is reachable through
                    // the cache entry above.
                    bundle.putInt("flag", 1);
                    messageAction.transferAction(0, bundle, mAction.update());
                } else {
                    Bundle bundle = new Bundle();
                    // The server's numeric code is sent as a string alongside its errorInfo text.
                    bundle.putString("error_code", String.valueOf(errorCode));
                    bundle.putString("msg", errorMessage);
                    messageAction.transferAction(1, bundle, mAction.update());
                }
            } else {
                Logger.info(StockNDOPanKouRequest.class, "获取数据失败");
                messageAction.transferAction(2, null, mAction.update());
            }
        } catch (Exception e) {
            Logger.info(StockNDOPanKouRequest.class, "异常", e);
            // JSON parse errors and a short stock_list land here as status 5, whereas
            // StockPriceDetailRequest reports the same cases as 2.
            messageAction.transferAction(5, null, mAction.update());
        }
    }

    /**
     * Joins market:code pairs with "|" and no trailing separator. For example, (SH, 600000) and
     * (SZ, 000001) give "SH:600000|SZ:000001", and an empty list gives an empty string.
     */
    private String getParameterStr(List<NDOInfo> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getMarket()).append(":").append(list.get(i).getCode());
            if (i < list.size() - 1) {
                sb.append("|");
            }
        }
        return sb.toString();
    }



}
