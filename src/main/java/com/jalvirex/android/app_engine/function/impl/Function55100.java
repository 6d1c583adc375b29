/*
 * Base function 55100 reads a string from the IAppConfig service by the storeKey and innerKey
 * fields of the argument object and wraps it in a success JSON reply. A missing or empty key
 * yields error_no -101 with an error_info naming that key, and storeKey is checked first.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.function.Function;
import com.jalvirex.android.app_engine.interfaces.IAppConfig;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

public class Function55100 extends Function {

	@Override
	public String invoke(Context context, IAppContext engine, JSONObject jsonObj) {
		IAppConfig appConfig = (IAppConfig) engine.queryInterface(context, IID.IID_IAppConfig);
		JSONObject result = new JSONObject();
		String strResult = null;
		String storeKey = null;
        String innerKey = null;
        try {
			// getString throws when a field is absent, so a missing storeKey also skips reading
			// innerKey. Both stay null, and the check below reports storeKey. Non-string values
			// are coerced, e.g. 5 becomes "5".
			storeKey = jsonObj.getString("storeKey");
			innerKey = jsonObj.getString("innerKey");
		} catch (JSONException e) {
			Logger.info(Function55100.class, "解析参数异常");
		}
		if (Utilities.isEmptyAsString(storeKey)) {
	        try {
				result.put(ERROR_NO, ERROR_REQUEST_INVALID);
				result.put(ERROR_INFO, "storeKey不能为空");
				strResult = result.toString();
				return strResult;
			} catch (JSONException e) {
			}
		}
		if (Utilities.isEmptyAsString(innerKey)) {
	        try {
				result.put(ERROR_NO, ERROR_REQUEST_INVALID);
				result.put(ERROR_INFO, "innerKey不能为空");
				strResult = result.toString();
				return strResult;
			} catch (JSONException e) {
			}
		}
		// A null config value leaves no result key in the reply, because put with a null value
		// removes the mapping, while error_no still reports success.
		String value = appConfig.getStrValue(storeKey, innerKey);
        strResult = value;
        try {
			result.put(ERROR_NO, SUCCESS);
			result.put(RESULT, strResult);
			result.put(ERROR_INFO, SUCCESS_INFO);
		} catch (JSONException e) {
			Logger.info(Function55100.class, "put调用结果异常");
		}
		return result.toString();
	}

}
