/*
 * Base function 55400 stores the key and value fields of the argument object in the IMemCache
 * service and replies with a success JSON whose result is an empty string. Both fields must be
 * present and non-empty. The first one that is missing produces error_no -101 with an error_info
 * naming it.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.function.Function;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IMemCache;

import org.json.JSONException;
import org.json.JSONObject;

public class Function55400 extends Function {

	@Override
	public String invoke(Context context, IAppContext engine, JSONObject jsonObj) {
		IMemCache memCache = (IMemCache) engine.queryInterface(context, IID.IID_IMemCache);
		JSONObject result = new JSONObject();
		String strResult = null;
		String key = null;
		String value = null;
        try {
			// If key is absent, getString throws before value is read, so the error reports key
			// even when value is also missing.
			key = jsonObj.getString("key");
			value = jsonObj.getString("value");
		} catch (JSONException e) {
			Logger.info(Function55400.class, "解析参数异常");
		}
		if (Utilities.isEmptyAsString(key)) {
	        try {
				result.put(ERROR_NO, ERROR_REQUEST_INVALID);
				result.put(ERROR_INFO, "key不能为空");
				strResult = result.toString();
				return strResult;
			} catch (JSONException e) {
			}
		}
		if (Utilities.isEmptyAsString(value)) {
	        try {
				result.put(ERROR_NO, ERROR_REQUEST_INVALID);
				result.put(ERROR_INFO, "value不能为空");
				strResult = result.toString();
				return strResult;
			} catch (JSONException e) {
			}
		}
		// Values saved here are always strings, which Function55401 later casts back.
		memCache.saveData(key, value);
        // An empty string rather than null, so the result key is kept in the reply.
        strResult = "";
        try {
			result.put(ERROR_NO, SUCCESS);
			result.put(RESULT, strResult);
			result.put(ERROR_INFO, SUCCESS_INFO);
		} catch (JSONException e) {
			Logger.info(Function55400.class, "put调用结果异常");
		}
		return result.toString();
	}

}
