/*
 * Base function 55500 writes the logData field of the argument object through the ILogger service
 * at info level and replies with a success JSON whose result is an empty string. An absent or
 * empty logData gives error_no -101 and writes no log entry.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.function.Function;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.ILogger;

import org.json.JSONException;
import org.json.JSONObject;

public class Function55500 extends Function {

	@Override
	public String invoke(Context context, IAppContext engine, JSONObject jsonObj) {
		// The ILogger is fetched before validation, so the service lookup runs even for rejected
		// requests.
		ILogger logger = (ILogger) engine.queryInterface(context, IID.IID_ILogger);
		JSONObject result = new JSONObject();
		String strResult = null;
		String logData = null;
        try {
			logData = jsonObj.getString("logData");
		} catch (JSONException e) {
			Logger.info(Function55500.class, "解析参数异常");
		}
		if (Utilities.isEmptyAsString(logData)) {
	        try {
				result.put(ERROR_NO, ERROR_REQUEST_INVALID);
				result.put(ERROR_INFO, "logData不能为空");
				strResult = result.toString();
				return strResult;
			} catch (JSONException e) {
			}
		}
		logger.info(logData);
        // An empty string rather than null, so the result key stays present in the reply.
        strResult = "";
        try {
			result.put(ERROR_NO, SUCCESS);
			result.put(RESULT, strResult);
			result.put(ERROR_INFO, SUCCESS_INFO);
		} catch (JSONException e) {
			Logger.info(Function55500.class, "put调用结果异常");
		}
		return result.toString();
	}

}
