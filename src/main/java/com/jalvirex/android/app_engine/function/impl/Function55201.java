/*
 * Base function 55201 replies with the app name from IAppInfo as the result of a success JSON
 * object. The argument object is not read.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.Function;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppInfo;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

public class Function55201 extends Function {

	@Override
	public String invoke(Context context, IAppContext engine, JSONObject jsonObj) {
		IAppInfo appInfo = (IAppInfo) engine.queryInterface(context, IID.IID_IAppInfo);
		JSONObject result = new JSONObject();
		String strResult = null;
        strResult = appInfo.getAppName();
        try {
			// A null name removes the result key, because org.json's put drops null values, yet
			// error_no remains "0".
			result.put(ERROR_NO, SUCCESS);
			result.put(RESULT, strResult);
			result.put(ERROR_INFO, SUCCESS_INFO);
		} catch (JSONException e) {
			Logger.info(Function55201.class, "put调用结果异常");
		}
		return result.toString();
	}

}
