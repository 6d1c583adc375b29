/*
 * Base function 55302 returns the value of IDevice.getMAC as the result of a success JSON object;
 * it reads no arguments.
 */
package com.jalvirex.android.app_engine.function.impl;

import android.content.Context;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.function.Function;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IDevice;
import com.jalvirex.android.app_engine.interfaces.IID;

import org.json.JSONException;
import org.json.JSONObject;

public class Function55302 extends Function {

	@Override
	public String invoke(Context context, IAppContext engine, JSONObject jsonObj) {
		IDevice device = (IDevice) engine.queryInterface(context, IID.IID_IDevice);
		JSONObject result = new JSONObject();
		String strResult = null;
        strResult = device.getMAC();
        try {
			// A null from getMAC removes the result key, because put drops null values, leaving
			// only error_no "0" and error_info.
			result.put(ERROR_NO, SUCCESS);
			result.put(RESULT, strResult);
			result.put(ERROR_INFO, SUCCESS_INFO);
		} catch (JSONException e) {
			Logger.info(Function55302.class, "put调用结果异常");
		}
		return result.toString();
	}

}
