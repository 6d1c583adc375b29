/*
 * Fetches ex-rights and ex-dividend rows from the HTTP service as a scheduler callback and
 * publishes them through the shared member cache. handler() reads the endpoint and charset from
 * ConfigStore, tags the caller's Parameter with funcno 30000, posts it, decodes the bytes and
 * parses the errorNo/errorInfo envelope. Rows become PriceInfo objects and are stored as one list
 * under "xrStockPriceReqeuset", the key CacheUtils.removeCache clears. Failures are logged and
 * swallowed, so callers learn of success only by reading the cache.
 */
package com.teldatro.android.price.requests;

import com.teldatro.android.price.beans.PriceInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 除权除息数据
 */
public class XRStockPriceRequest implements CallBack.SchedulerCallBack {
    /**
     * Shared cache from the DataCache singleton; the result list is stored here rather than
     * returned.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    private String mUrl = null;
    private String mResult;
    private Parameter mParam;
    private byte[] mBuff = null;

    public XRStockPriceRequest(Parameter param) {
        this.mParam = param;
    }

    @Override
    public void handler(MessageAction messageAction) {
        mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
        // Mutates the Parameter given to the constructor, so reusing that object for another
        // request carries this funcno along.
        mParam.addParameter("funcno", "30000"); // 接口码
        try {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam); // 发送post请求
            if (null != mBuff) {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(mResult);
                // getInt throws when errorNo is absent, which drops to the catch block and caches
                // nothing.
                int errorCode = jsonObject.getInt("errorNo");
                String errorInfo = jsonObject.getString("errorInfo");

                if (errorCode == 0) {
                    JSONArray resultsArr = jsonObject.getJSONArray("results");// 返回行情数据
                    // A nonzero errorNo or an empty results array leaves any earlier cached list
                    // in place.
                    if (resultsArr.length() > 0) {
                        PriceInfo mPriceInfo = null;
                        List<PriceInfo> mList = new ArrayList<PriceInfo>();
                        for (int i = 0; i < resultsArr.length(); i++) {
                            mPriceInfo = new PriceInfo();
                            // Each row is a positional array of name, code, ex-date string, then
                            // four numbers; a short row or a non-numeric cell throws and aborts
                            // the whole batch.
                            JSONArray jsonarr = resultsArr.getJSONArray(i);
                            mPriceInfo.setName(jsonarr.getString(0));
                            mPriceInfo.setCode(jsonarr.getString(1));
                            mPriceInfo.setXrXdDateTime(jsonarr.getString(2) );
                            mPriceInfo.setGiveStock(jsonarr.getDouble(3));
                            mPriceInfo.setRationedShares(jsonarr.getDouble(4));
                            mPriceInfo.setRationedSharesPrice(jsonarr.getDouble(5));
                            mPriceInfo.setBonusShares(jsonarr.getDouble(6));
                            mList.add(mPriceInfo);
                        }
                        // Written only after the loop, so a row that fails midway leaves the cache
                        // unchanged.
                        mCache.addCacheItem("xrStockPriceReqeuset", mList);
                    }
                }
            } else {
                Logger.info(XRStockPriceRequest.class, "获取数据失败");
            }
        } catch (Exception e) {
            Logger.info(XRStockPriceRequest.class, "异常", e);
        }
    }
}
