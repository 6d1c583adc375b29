/*
 * Fetches five-level bid and ask quotes for one contract. handler posts the Parameter to
 * URL_NDO_HTTP, decodes the reply with the configured CHARSET and copies the first result row into
 * a WuDangInfo by fixed column positions. The object is cached under "contractFiveSpeedData|" plus
 * SecurityID, and every outcome goes to the WuDangAction the constructor builds from the given
 * Handler. The constructor also writes the Parameter to the cache under "wudangParameter", so each
 * new request object writes that key again.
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
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 合约五档
  * @ClassName: ContractWuDangRequest
  */
public class ContractWuDangRequest implements CallBack.SchedulerCallBack {

    private Parameter parameter;

    private HttpRequest httpRequest;

    private Handler handler;

    /**
     * Target of every transferAction call: code 0 on success, 3 for empty results, 1 for errorNo
     * -110 or -111, 2 for every other failure.
     */
    protected WuDangAction wuDangAction;

    private MemberCache mCache;

    /**
     * The fields from here to jsonArray hold intermediate parse state and are replaced on each
     * handler call.
     */
    private byte[] bytes;

    private String json;

    private JSONObject jsonObject;

    private int errorCode;

    private String errorMessage;

    private JSONArray jsonArray;

    private JSONArray wudangArray;

    private Context context;
    private WuDangInfo wuDangInfo;
    private Bundle bundle;

    public ContractWuDangRequest(Parameter parameter, Context context, Handler handler) {
        mCache = DataCache.getInstance().getCache();
        this.parameter = parameter;
        this.context = context;
        this.handler = handler;

        // One HttpRequest is created here and reused for every handler call of this object.
        httpRequest = new HttpRequest();
        wuDangAction = new WuDangAction(handler);
        // Written before any request runs, so the parameters are in the cache even if the request
        // later fails.
        mCache.addCacheItem("wudangParameter", this.parameter);
    }

    @Override
    public void handler(MessageAction message) {
        try {
            // The URL is looked up in ConfigStore on every call.
            bytes = httpRequest
                    .post(ConfigStore.getConfigValue("system", "URL_NDO_HTTP"), parameter);
            if (bytes != null) {
                json = new String(bytes, ConfigStore.getConfigValue("system", "CHARSET"));
                jsonObject = new JSONObject(json);
                errorCode = jsonObject.getInt("errorNo");
                errorMessage = jsonObject.getString("errorInfo");
                if (errorCode == 0) {
                    jsonArray = jsonObject.getJSONArray("results");
                    if (jsonArray.length() > 0) {
                        // Only the first row is used. There is no per-cell fallback: a missing or
                        // non-numeric cell throws out of the whole parse and is reported as code 2
                        // with nothing cached.
                        wudangArray = jsonArray.getJSONArray(0);
                        // Index 0 is skipped; the code is read from index 1.
                        String Code = wudangArray.getString(1);
                        // Asks run from the deepest level: indices 2 to 6 hold Sell5 down to
                        // Sell1, and 7 to 11 their volumes in the same order.
                        double Sell5 = wudangArray.getDouble(2);
                        double Sell4 = wudangArray.getDouble(3);
                        double Sell3 = wudangArray.getDouble(4);
                        double Sell2 = wudangArray.getDouble(5);
                        double Sell1 = wudangArray.getDouble(6);
                        double SellValume5 = wudangArray.getDouble(7);
                        double SellValume4 = wudangArray.getDouble(8);
                        double SellValume3 = wudangArray.getDouble(9);
                        double SellValume2 = wudangArray.getDouble(10);
                        double SellValume1 = wudangArray.getDouble(11);
                        // Bids are stored in reverse: index 12 is Buy5 and 16 is Buy1, and volumes
                        // run from 17 (BuyValume5) to 21 (BuyValume1). With index 22 read as
                        // yesterday, a row needs at least 23 elements.
                        double Buy1 = wudangArray.getDouble(16);
                        double Buy2 = wudangArray.getDouble(15);
                        double Buy3 = wudangArray.getDouble(14);
                        double Buy4 = wudangArray.getDouble(13);
                        double Buy5 = wudangArray.getDouble(12);
                        double BuyValume1 = wudangArray.getDouble(21);
                        double BuyValume2 = wudangArray.getDouble(20);
                        double BuyValume3 = wudangArray.getDouble(19);
                        double BuyValume4 = wudangArray.getDouble(18);
                        double BuyValume5 = wudangArray.getDouble(17);
                        double yesterday = wudangArray.getDouble(22);

                        wuDangInfo = new WuDangInfo();
                        wuDangInfo.setCode(Code);
                        wuDangInfo.setSell5(Sell5);
                        wuDangInfo.setSell4(Sell4);
                        wuDangInfo.setSell3(Sell3);
                        wuDangInfo.setSell2(Sell2);
                        wuDangInfo.setSell1(Sell1);
                        wuDangInfo.setSellValume5(SellValume5);
                        wuDangInfo.setSellValume4(SellValume4);
                        wuDangInfo.setSellValume3(SellValume3);
                        wuDangInfo.setSellValume2(SellValume2);
                        wuDangInfo.setSellValume1(SellValume1);
                        wuDangInfo.setBuy1(Buy1);
                        wuDangInfo.setBuy2(Buy2);
                        wuDangInfo.setBuy3(Buy3);
                        wuDangInfo.setBuy4(Buy4);
                        wuDangInfo.setBuy5(Buy5);
                        wuDangInfo.setBuyValume1(BuyValume1);
                        wuDangInfo.setBuyValume2(BuyValume2);
                        wuDangInfo.setBuyValume3(BuyValume3);
                        wuDangInfo.setBuyValume4(BuyValume4);
                        wuDangInfo.setBuyValume5(BuyValume5);
                        wuDangInfo.setYesterday(yesterday);

                        mCache.addCacheItem("contractFiveSpeedData|" + parameter.getString("SecurityID"), wuDangInfo);
                        // Success passes a null bundle; receivers read the data from the cache.
                        message.transferAction(0, null, wuDangAction);
                    } else {
                        // An empty results array sends code 3 and writes nothing, so an earlier
                        // cache entry for this SecurityID stays in place.
                        message.transferAction(3, new Bundle(), wuDangAction);
                    }
                } else if (-110 == errorCode
                        || -111 == errorCode) {
                    // Only these two server error numbers map to code 1; any other nonzero errorNo
                    // becomes code 2 below.
                    message.transferAction(1, new Bundle(), wuDangAction);
                } else {
                    message.transferAction(2, new Bundle(), wuDangAction);
                }
            } else {
                // A null body is reported the same way as an unrecognised server error.
                message.transferAction(2, new Bundle(), wuDangAction);
            }
        } catch (Exception ex) {
            // Exceptions, including a short row or an unknown charset, are logged and mapped to
            // code 2 as well.
            Logger.info(getClass(), "获取五档数据异常!", ex);
            message.transferAction(2, new Bundle(), wuDangAction);
        }
    }
}
