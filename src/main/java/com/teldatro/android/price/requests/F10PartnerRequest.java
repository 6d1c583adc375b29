/*
 * Loads shareholder figures for a stock. handler posts the Parameter to INFO_URL and, when
 * error_no is 0 and results is non-empty, collects six string values from the top level of the
 * reply into a list. That list is cached under "SocketMsg" plus stock_code, and code 0 goes to
 * mAction.update(). Server errors and null replies send code 1, and exceptions send code 2. The
 * first results object must hold "shareholder" and "TenShareholder" arrays, because fetching
 * either one throws when it is absent.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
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
import org.json.JSONException;
import org.json.JSONObject;

public class F10PartnerRequest implements CallBack.SchedulerCallBack {
    protected String mTag;

    protected Class mClass;

    protected PriceBasicAction mAction;

    private MemberCache mCache = null;

    private Parameter mParam = null;

    private String mUrl = null;

    private byte[] mBuff = null;

    private String mResult;

    public F10PartnerRequest(Parameter param, PriceBasicAction action) {
        mCache = DataCache.getInstance().getCache();
        mUrl = null;
        mBuff = null;

        mParam = param;
        mAction = action;
        mTag = getClass().getName();
        mClass = F10PartnerRequest.class;
    }

    @Override
    public void handler(MessageAction message) {
        // The URL is looked up in ConfigStore on every call.
        mUrl = ConfigStore.getConfigValue("system", "INFO_URL");

        try {
            HttpRequest httpRequest = new HttpRequest();

            mBuff = httpRequest.post(mUrl, mParam);

            if (mBuff != null) {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                Logger.info("news========" + mResult);

                JSONObject jsonObj = new JSONObject(mResult);

                // Errors come under "error_no"; a reply without that key throws JSONException and
                // ends in code 2.
                int errorCode = jsonObj.getInt("error_no") ;

                ArrayList<String> shareHolderData = new ArrayList<String>();

                if (errorCode == 0) {
                    JSONArray jsonArray = jsonObj.getJSONArray("results");
                    // 没有结果时不缓存也不通知
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        return;
                    }
                    // These values are read from the top-level reply object, not from the results
                    // entry. Their list index follows this order, and a missing key throws before
                    // anything is cached.
                    shareHolderData.add(jsonObj.getString("infopubldate"));// 数据日期
                    shareHolderData.add(jsonObj.getString("holdsum"));// 股东户数
                    shareHolderData.add(jsonObj.getString("afloats"));// 流通A股
                    shareHolderData.add(jsonObj.getString("restrictedafloatshares"));// 限售A股
                    shareHolderData.add(jsonObj.getString("shnum"));// 总股本
                    shareHolderData.add(jsonObj.getString("averageholdsum"));// 户均持股数
                    // getJSONArray throws JSONException if either array is absent, so such a reply
                    // ends in code 2 with nothing cached; the arrays' contents are not copied into
                    // the list.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray shareholders = jsonObject.getJSONArray("shareholder");
                    JSONArray tenShareholders = jsonObject.getJSONArray("TenShareholder");
                } else {
                    // A nonzero error_no sends code 1 with it under "error_code" and leaves the cache
                    // unchanged.
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(errorCode));
                    message.transferAction(1, bundle, mAction.update());
                    return;
                }
                Bundle bundle = new Bundle();
                // The key has no separator: stock_code "ABC" gives "SocketMsgABC".
                mCache.addCacheItem("SocketMsg" + mParam.getString("stock_code"), shareHolderData);
                message.transferAction(0, bundle, mAction.update());
            } else {
                Bundle bundle = new Bundle();
                Logger.info(mClass, "获取数据失败");

                // A null body also sends code 1, but with an empty bundle and no error_code.
                message.transferAction(1, bundle, mAction.update());
            }
        } catch (JSONException e) {
            // Both catch blocks send code 2 with an empty bundle and differ only in the log text.
            Logger.info(mClass, "JSONException异常", e);

            Bundle bundle = new Bundle();
            message.transferAction(2, bundle, mAction.update());
        } catch (Exception ex) {
            Logger.info(mClass, "Exception异常", ex);

            Bundle bundle = new Bundle();
            message.transferAction(2, bundle, mAction.update());
        }
    }
}
