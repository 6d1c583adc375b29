/*
 * Stores a string under a key in the disk cache and answers with a JSON string. It fetches
 * IDiskCache from the app context, reads key and value from the parameters, and rejects an empty
 * or missing key or value with error_no -101. Otherwise it writes through addCacheFileItem and
 * reports error_no 0 with an empty result.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.function.Function;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IDiskCache;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName Function55600
 * @Description Cache文件保存字符串
 **/
public class Function55600 extends Function {

    @Override
    public String invoke(Context context, IAppContext appcontext, JSONObject param) {

        IDiskCache iDiskCache = (IDiskCache)appcontext.queryInterface(context, IID.IID_IDiskCache);
        JSONObject rstObj = new JSONObject();
        String key = null;
        String value = null;
        // Both reads share one try, so when key is missing, value is never read and both stay
        // null; the key check below then answers first.
        try {
            key = param.getString("key");
            value = param.getString("value");
        } catch (JSONException ex) {
            Logger.info(Function55400.class, "解析参数异常");
        }

        if (Utilities.isEmptyAsString(key)) {
            try {
                rstObj.put("error_no", "-101");
                rstObj.put("error_info", "key不能为空");
                return rstObj.toString();
            } catch (JSONException e) {

            }
        }

        // Example: {"key":"a"} sets key, then getString("value") throws, so value stays null and
        // this branch returns -101 with the value message.
        if (Utilities.isEmptyAsString(value)) {
            try {
                rstObj.put("error_no", "-101");
                rstObj.put("error_info", "value不能为空");
                return rstObj.toString();
            } catch (JSONException e) {

            }
        }

        // Reached only when key and value are both non-empty; success is reported whenever this
        // call returns without throwing.
        iDiskCache.addCacheFileItem(key, value);

        try {
            rstObj.put("error_no", "0");
            rstObj.put("result", "");
            rstObj.put("error_info", "调用成功");
        } catch (JSONException ex) {
            Logger.info(Function55400.class, "put调用结果异常");
        }
        return rstObj.toString();
    }
}
