/*
 * Reads the string saved under a key by IDiskCache.getFileItem, the read side of the addFileItem
 * write in Function55602, and returns it as JSON. A missing or empty key yields error_no -101;
 * otherwise the response has error_no 0 and the value under result.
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
 * @ClassName Function55603
 * @Description File文件读取字符串
 **/
public class Function55603 extends Function {

    @Override
    public String invoke(Context context, IAppContext appcontext, JSONObject param) {
        IDiskCache iDiskCache = (IDiskCache)appcontext.queryInterface(context, IID.IID_IDiskCache);
        JSONObject rstObj = new JSONObject();
        String key = null;
        try {
            key = param.getString("key");
        } catch (JSONException ex) {
            Logger.info(Function55603.class, "解析参数异常");
        }

        if (Utilities.isEmptyAsString(key)) {
            try {
                rstObj.put("error_no", "-101");
                rstObj.put("error_info", "key不能为空");
                return rstObj.toString();
            } catch (JSONException e) {

            }
        }

        // The cast assumes the stored item is a String. If the lookup gives null, org.json's put
        // removes result instead of storing it, so callers see no result field.
        String value = (String) iDiskCache.getFileItem(key);

        try {
            rstObj.put("error_no", "0");
            rstObj.put("result", value);
            rstObj.put("error_info", "调用成功");
        } catch (JSONException ex) {
            Logger.info(Function55603.class, "put调用结果异常");
        }
        return rstObj.toString();
    }
}
