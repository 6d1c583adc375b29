/*
 * Writes a string under a key through IDiskCache.addFileItem, the file store beside the cache-file
 * store that Function55600 writes to, and answers with a JSON string. Key and value come from the
 * parameters. An empty or missing one gets error_no -101 and nothing is written; otherwise the
 * response carries error_no 0 and an empty result.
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
 * @ClassName Function55602
 * @Description File文件写入字符串
 **/
public class Function55602 extends Function {
    @Override
    public String invoke(Context context, IAppContext appcontext, JSONObject param) {
        IDiskCache iDiskCache = (IDiskCache)appcontext.queryInterface(context, IID.IID_IDiskCache);

        JSONObject rstObj = new JSONObject();
        String key = null;
        String value = null;
        // A missing key aborts this try before value is read, so both stay null and the key error
        // is the one reported.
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

        if (Utilities.isEmptyAsString(value)) {
            try {
                rstObj.put("error_no", "-101");
                rstObj.put("error_info", "value不能为空");
                return rstObj.toString();
            } catch (JSONException e) {

            }
        }

        // Reached only with both strings non-empty; the response does not depend on anything this
        // call returns, only on it not throwing.
        iDiskCache.addFileItem(key, value);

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
