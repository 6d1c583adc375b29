/*
 * Fetches one list of PlateInfo rows (request funcno 30004) from the configured URL_HTTP address,
 * caches it and reports the outcome through the MessageAction it is handed. handler is the only
 * entry point. It adds funcno to the caller's Parameter, posts it, decodes the body with the
 * configured charset and maps each positional JSON row to a PlateInfo. It then reports result code
 * 0 for success, 1 for a non-zero errorNo, or 2 for a null body or any exception. Every outcome
 * passes mAction.update() and a bundle whose flag is 2.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.db.DBPriceListManager;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Run through the SchedulerCallBack interface, which hands handler the MessageAction that receives
 * the outcome.
 */
public class PriceHuShenUpLeaderPlatRequest implements CallBack.SchedulerCallBack {

    private Parameter mParam;
    private PriceBasicAction mAction;

    private String mResult;
    /**
     * Shared cache from the DataCache singleton, taken once per instance; handler publishes its
     * list here under a fixed key.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    private String mUrl = null;
    private byte[] mBuff = null;
    private DBPriceListManager mDb;

    public PriceHuShenUpLeaderPlatRequest(Parameter requestParam, Context context, PriceBasicAction action) {
        this.mParam = requestParam;
        this.mAction = action;
        mDb = DBPriceListManager.getInstance(context);
    }

    /**
     * The whole round trip runs synchronously inside this call: it posts, parses, caches and then
     * reports exactly one transferAction per call.
     */
    public void handler(MessageAction messageAction) {

        // 读取配置信息,加载urls
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");

        // 设置参数
        mParam.addParameter("funcno", "30004");

        // Any exception here, such as a network failure, a bad charset name, a missing JSON key or
        // a row entry of the wrong type, goes to the catch and is reported as code 2, the same as
        // an empty body.
        try {
            HttpRequest http = new HttpRequest();
            // 发送请求
            mBuff = http.post(mUrl, mParam);
            if (null != mBuff) {
                // An unknown charset name makes the String constructor throw, which ends in code
                // 2.
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                // getInt and getString throw when the key is absent, so a reply without errorInfo
                // fails as code 2 even if errorNo is 0.
                int errorCode = jsonObject.getInt("errorNo");
                String errorMessage = jsonObject.getString("errorInfo");
                if (0 == errorCode) {
                    List<PlateInfo> dataList = new ArrayList<PlateInfo>();
                    JSONArray resultsArr = jsonObject.getJSONArray("results");
                    if (resultsArr.length() > 0) {
                        // Each row must be an array with at least 18 entries (indexes 0 to 17);
                        // one short or malformed row throws, so nothing is cached and code 2 is
                        // sent.
                        for (int i = 0; i < resultsArr.length(); i++) {
                            JSONArray datarow = resultsArr.getJSONArray(i);
                            PlateInfo plateinfo = new PlateInfo();
                            plateinfo.setPlateName(datarow.getString(0));//板块名称
                            plateinfo.setPlateCode(datarow.getString(1));//板块代码
                            plateinfo.setPlateNow(datarow.getDouble(2));//即时价格
                            plateinfo.setHeight(datarow.getDouble(3));//最高
                            plateinfo.setLow(datarow.getDouble(4));//最低
                            plateinfo.setOpen(datarow.getDouble(5));//开盘
                            plateinfo.setYesterday(datarow.getDouble(6));//昨收
                            plateinfo.setRental(datarow.getDouble(7));
                            plateinfo.setQuantum(datarow.getDouble(8));//成交金额
                            plateinfo.setPlateMarket(datarow.getString(9));//市场代码
                            plateinfo.setUpLeaderStockCode(datarow.getString(10));//领涨股
                            plateinfo.setPlateType(datarow.getString(11));//板块类型
                            plateinfo.setPlateUpAndDown(datarow.getDouble(12));//涨跌(概念版块涨跌额)
                            plateinfo.setPlateChangeRatio(datarow.getDouble(13));//涨跌幅(概念板块涨跌幅%)
                            plateinfo.setUpLeaderStockName(datarow.getString(14));//领涨股名称
                            plateinfo.setUpLeaderStockChangeRatio(datarow.getDouble(15));//领涨股涨跌(领涨股涨幅%)
                            plateinfo.setUpLeaderStockNow(datarow.getDouble(16));//领涨股即时价格
                            plateinfo.setUpLeaderStockUpAndDown(datarow.getDouble(17));//领涨股涨跌额(领涨股涨跌额)
                            dataList.add(plateinfo);
                        }
                    }
                    // The key is "PriceUpLeaderPlateRequest", not the class name, and readers must
                    // use this exact string; an empty results array still caches an empty list,
                    // replacing any earlier one.
                    mCache.addCacheItem("PriceUpLeaderPlateRequest", dataList);
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 2);
                    // Code 0 is sent only after the cache is written, so a receiver can read the
                    // list as soon as it is told.
                    messageAction.transferAction(0, bundle, this.mAction.update());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(errorCode));
                    bundle.putString("error_info", errorMessage);
                    bundle.putInt("flag", 2);
                    // Code 1 carries the server's errorNo as a string under "error_code" and its
                    // text under "error_info"; nothing is cached.
                    messageAction.transferAction(1, bundle, this.mAction.update());
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                // A null body reports code 2 without touching the cache.
                messageAction.transferAction(2, bundle, this.mAction.update());
            }
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 2);
            messageAction.transferAction(2, bundle, this.mAction.update());
        }
    }
}
