/*
 * Fetches the five-level order book of one stock as a scheduler callback. It posts the parameters,
 * checks errorNo, maps the first result row position by position into WuDangInfo, caches it and
 * reports a code to its own WuDangAction built on the caller's Handler. Every exit calls
 * transferAction with that action, and exceptions are logged and reported as 2.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.actions.WuDangAction;
import com.teldatro.android.price.beans.WuDangInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.utils.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个股五档 (funcno 20003 on URL_HTTP, stock_list "market:code").
 * The first row is cached as WuDangInfo under "wuDangInfo" + stock_list and WuDangAction is told:
 * 0 done, 1 server error, 2 no reply or a bad one, 3 empty result.
 */
public class WuDangRequest implements CallBack.SchedulerCallBack {

    private Parameter parameter;

    private HttpRequest httpRequest;

    protected WuDangAction wuDangAction;

    private MemberCache mCache;

    /**
     * The context is not used. The Handler goes into the WuDangAction that receives every result,
     * and the one HttpRequest made here is reused on each handler call.
     */
    public WuDangRequest(Parameter parameter, Context context, Handler handler) {
        mCache = DataCache.getInstance().getCache();
        this.parameter = parameter;
        httpRequest = new HttpRequest();
        wuDangAction = new WuDangAction(handler);
    }

    @Override
    public void handler(MessageAction message) {
        try {
            byte[] bytes = httpRequest
                    .post(ConfigStore.getConfigValue("system", "URL_HTTP"), parameter);
            if (bytes == null) {
                message.transferAction(2, new Bundle(), wuDangAction);
                return;
            }
            // The bytes are decoded with the configured CHARSET. Malformed JSON or a missing
            // errorNo throws and ends in the catch.
            JSONObject jsonObject = new JSONObject(new String(bytes,
                    ConfigStore.getConfigValue("system", "CHARSET")));
            int errorCode = jsonObject.getInt("errorNo");
            if (errorCode != 0) {
                Bundle bundle = new Bundle();
                bundle.putString("error_code", String.valueOf(errorCode));
                bundle.putString("error_info", jsonObject.optString("errorInfo"));
                message.transferAction(1, bundle, wuDangAction);
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("results");
            if (jsonArray.length() == 0) {
                message.transferAction(3, new Bundle(), wuDangAction);
                return;
            }
            // Row: code, name, type, market, date, minute, sell5..sell1, sell volume 5..1,
            // buy1..buy5, buy volume 1..5, yesterday, open, high, low, now, total volume,
            // total amount, outside, inside, up, uppercent, volume, volume ratio, PE, pinyin.
            JSONArray row = jsonArray.getJSONArray(0);
            WuDangInfo info = new WuDangInfo();
            // getString and getDouble up to index 26 throw JSONException on a missing or
            // non-numeric entry, and that fails the whole request as code 2.
            info.setCode(row.getString(0));
            info.setName(row.getString(1));
            info.setStktype(row.getString(2));
            info.setMarket(row.getString(3));
            info.setDate(row.getString(4));
            info.setMinute(row.getString(5));
            info.setSell5(row.getDouble(6));
            info.setSell4(row.getDouble(7));
            info.setSell3(row.getDouble(8));
            info.setSell2(row.getDouble(9));
            info.setSell1(row.getDouble(10));
            info.setSellValume5(row.getDouble(11));
            info.setSellValume4(row.getDouble(12));
            info.setSellValume3(row.getDouble(13));
            info.setSellValume2(row.getDouble(14));
            info.setSellValume1(row.getDouble(15));
            info.setBuy1(row.getDouble(16));
            info.setBuy2(row.getDouble(17));
            info.setBuy3(row.getDouble(18));
            info.setBuy4(row.getDouble(19));
            info.setBuy5(row.getDouble(20));
            info.setBuyValume1(row.getDouble(21));
            info.setBuyValume2(row.getDouble(22));
            info.setBuyValume3(row.getDouble(23));
            info.setBuyValume4(row.getDouble(24));
            info.setBuyValume5(row.getDouble(25));
            info.setYesterday(row.getDouble(26));
            // From index 27 on, a missing or non-numeric value becomes 0, or "" for the pinyin at
            // 40, instead of throwing. A row of 27 to 40 entries therefore still gives a quote,
            // with zeros in the tail.
            info.setOpen(row.optDouble(27, 0));
            info.setHigh(row.optDouble(28, 0));
            info.setLow(row.optDouble(29, 0));
            info.setNow(row.optDouble(30, 0));
            // The long is cast to int, so a count above 2147483647 wraps to a different, possibly
            // negative, int.
            info.setTotalValume((int) row.optLong(31, 0));
            info.setTotalAmount(row.optDouble(32, 0));
            info.setOutside((int) row.optLong(33, 0));
            info.setInside((int) row.optLong(34, 0));
            info.setUp(row.optDouble(35, 0));
            info.setUppercent(row.optDouble(36, 0));
            info.setVolume((int) row.optLong(37, 0));
            info.setVolrate(row.optDouble(38, 0));
            info.setPgr(row.optDouble(39, 0));
            info.setPyname(row.optString(40, ""));

            // There is one key per stock: for stock_list "SZ:000001" the key is
            // "wuDangInfoSZ:000001".
            mCache.addCacheItem("wuDangInfo" + parameter.getString("stock_list"), info);
            // Success passes a null Bundle, while the other codes pass an empty one.
            message.transferAction(0, null, wuDangAction);
        } catch (Exception ex) {
            // The failure is logged first, so it leaves a trace, while the action gets the same
            // code as for no reply.
            Logger.info(getClass(), "获取五档数据异常!", ex);
            message.transferAction(2, new Bundle(), wuDangAction);
        }
    }
}
