/*
 * Base function 55203 returns the value of IAppInfo.getRelease wrapped in a success JSON object,
 * regardless of the argument object.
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

public class Function55203 extends Function {

	@Override
	public String invoke(Context context, IAppContext engine, JSONObject jsonObj) {
		IAppInfo appInfo = (IAppInfo) engine.queryInterface(context, IID.IID_IAppInfo);
		JSONObject result = new JSONObject();
		String strResult = null;
        strResult = appInfo.getRelease();
        try {
			// A null release value leaves the result key out of the reply, since put with null
			// removes it, while error_no still says success.
			result.put(ERROR_NO, SUCCESS);
			result.put(RESULT, strResult);
			result.put(ERROR_INFO, SUCCESS_INFO);
		} catch (JSONException e) {
			Logger.info(Function55203.class, "put调用结果异常");
		}
		return result.toString();
	}

}
