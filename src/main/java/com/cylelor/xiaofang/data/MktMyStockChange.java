/*
 * Parses a JSON reply that carries only a status: it copies "error_info" and "error_no" into the
 * inherited error fields and keeps nothing else.
 */
package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import org.json.JSONException;
import org.json.JSONObject;

public final class MktMyStockChange extends DataObject {
	
	@Override  
    public void Parse(String jsonResults) throws JSONException {
		JSONObject Response = new JSONObject(jsonResults);
		mErrorInfo = Response.getString("error_info");
		mErrorNo = Response.getInt("error_no");
	}
	
}
