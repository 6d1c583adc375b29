/*
 * Loads a company profile. handler posts the Parameter to the INFO_URL address and parses the
 * reply. When error_no is 0, it copies eleven named string fields of the first result object into
 * a list in fixed order. That list is cached under "F10CompIntroRequest" plus the stock_code
 * parameter, and code 0 goes to mAction.update(). Server errors and null replies send code 1; JSON
 * and other exceptions send code 2.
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

public class F10CompIntroRequest implements CallBack.SchedulerCallBack {
    protected String mTag;

    /**
     * Class used as the log source for the messages in handler.
     */
    protected Class mClass;

    protected PriceBasicAction mAction;

    private MemberCache mCache = null;

    private Parameter mParam = null;

    private String mUrl = null;

    private byte[] mBuff = null;

    private String mResult;

    public F10CompIntroRequest(Parameter param, PriceBasicAction action) {
        mCache = DataCache.getInstance().getCache();
        mUrl = null;
        mBuff = null;

        mParam = param;
        mAction = action;
        mTag = getClass().getName();
        mClass = F10CompIntroRequest.class;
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
                // Logs the full decoded reply on each call.
                Logger.info("news========" + mResult);

                JSONObject jsonObj = new JSONObject(mResult);

                // This service reports errors under "error_no"; a reply without that key throws
                // JSONException and ends in code 2.
                int errorCode = jsonObj.getInt("error_no") ;

                ArrayList<String> compIntroData = new ArrayList<String>();

                if (errorCode == 0) {
                    JSONArray jsonArray = jsonObj.getJSONArray("results");
                    // 没有结果时不缓存也不通知
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        return;
                    }
                    // Readers index the list by position, from 0 chiname to 10 listeddate, so
                    // adding or reordering fields here shifts every later index. Any missing key
                    // throws before the cache is written.
                    JSONObject lonJb = jsonArray.getJSONObject(0);
                    compIntroData.add(lonJb.getString("chiname"));
                    compIntroData.add(lonJb.getString("market"));
                    compIntroData.add(lonJb.getString("officeaddr"));
                    compIntroData.add(lonJb.getString("contacttel"));
                    compIntroData.add(lonJb.getString("regcapital"));
                    compIntroData.add(lonJb.getString("legalrepr"));
                    compIntroData.add(lonJb.getString("briefintrotext"));
                    compIntroData.add(lonJb.getString("businessmajor"));
                    compIntroData.add(lonJb.getString("industry"));
                    compIntroData.add(lonJb.getString("establishmentdate"));
                    compIntroData.add(lonJb.getString("listeddate"));
                } else {
                    // A nonzero error_no sends code 1 with it under "error_code" and leaves the cache
                    // unchanged.
                    Bundle bundle = new Bundle();
                    bundle.putString("error_code", String.valueOf(errorCode));
                    message.transferAction(1, bundle, mAction.update());
                    return;
                }
                Bundle bundle = new Bundle();
                // The key has no separator: stock_code "ABC" gives "F10CompIntroRequestABC".
                mCache.addCacheItem("F10CompIntroRequest" + mParam.getString("stock_code"), compIntroData);
                message.transferAction(0, bundle, mAction.update());
            } else {
                Bundle bundle = new Bundle();
                Logger.info(mClass, "获取数据失败");

                // A null body also sends code 1, but its bundle is empty, so only the absent
                // error_code tells it apart from a server error.
                message.transferAction(1, bundle, mAction.update());
            }
        } catch (JSONException e) {
            // JSONException is caught before the general handler; both send code 2 with an empty
            // bundle and differ only in the log text.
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
