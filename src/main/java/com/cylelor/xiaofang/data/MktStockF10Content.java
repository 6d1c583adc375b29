package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A non-zero errorNo skips the "results" check, so an error response may omit it.
 */
public final class MktStockF10Content extends DataObject
{
	@Override
	public void Parse(String string) throws JSONException
	{
		JSONObject root = new JSONObject(string);
		mErrorInfo = root.getString("errorInfo");
		mErrorNo = root.getInt("errorNo");
		
		if(mErrorNo == 0)
		{
			// Only checks that "results" is present; its value is not kept
			root.getString("results");
		}
	}
}
