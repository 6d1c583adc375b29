/*
 * Base function 55401 looks up the key field of the argument object in the IMemCache service and
 * returns the cached value as the result of a success JSON. An absent or empty key gives error_no
 * -101 with an error_info naming key.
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

public class Function55401 extends Function {

	@Override
	public String invoke(Context context, IAppContext engine, JSONObject jsonObj) {
		IMemCache memCache = (IMemCache) engine.queryInterface(context, IID.IID_IMemCache);
		JSONObject result = new JSONObject();
		String strResult = null;
		String key = null;
        try {
			key = jsonObj.getString("key");
		} catch (JSONException e) {
			Logger.info(Function55401.class, "解析参数异常");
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
		// The cast expects a String entry, as Function55400 stores. If loadData returns null, put
		// removes the result key, while error_no still reports success.
		String value = (String) memCache.loadData(key);
        strResult = value;
        try {
			result.put(ERROR_NO, SUCCESS);
			result.put(RESULT, strResult);
			result.put(ERROR_INFO, SUCCESS_INFO);
		} catch (JSONException e) {
			Logger.info(Function55401.class, "put调用结果异常");
		}
		return result.toString();
	}

}
