package com.cylelor.xiaofang.data;

import com.cylelor.framework.data.DataObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse does not set errorInfo or errorNo, and it keeps nothing from the response.
 */
public final class MktStockF10CategoryList extends DataObject
{
	@Override
	public void Parse(String string) throws JSONException
	{
		JSONObject root = new JSONObject(string);
		// Only checks that "results" is present; its value is not kept
		root.getString("results");
	}
}
