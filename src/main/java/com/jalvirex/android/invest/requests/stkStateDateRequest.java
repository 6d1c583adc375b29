/*
 * Posts the caller's parameters with funcno 29999 to system/URL_HTTP, reading errorNo and
 * errorInfo rather than the error_no keys used elsewhere. On errorNo 0 it fills a StkStateDateInFo
 * from the first row of results and caches it under "stkStateDateRequest". It never calls the
 * message action, and failures are only logged.
 */
package com.jalvirex.android.invest.requests;

import android.util.Log;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.invest.beans.StkStateDateInFo;

import org.json.JSONArray;
import org.json.JSONObject;

public class stkStateDateRequest implements CallBack.SchedulerCallBack {
	private Parameter mParam;
	private String mUrl = null;
	private String mResult;
	private byte[] mBuff = null;
	private MemberCache mCache = DataCache.getInstance().getCache();
	public stkStateDateRequest(Parameter parameter) {
		this.mParam = parameter;
	}
	@Override
	public void handler(MessageAction messageAction) {
		mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
		// The key is lowercase funcno here, unlike funcNo in the sibling requests.
		mParam.addParameter("funcno", "29999");

		try {
			HttpRequest request = new HttpRequest();
			mBuff = request.post(mUrl, mParam);
			if (mBuff != null) {
				mResult = new String(mBuff,
						ConfigStore.getConfigValue("system", "CHARSET"));
				JSONObject jsonObject = new JSONObject(mResult);
				int errorNo = jsonObject.getInt("errorNo");
				jsonObject.getString("errorInfo");
				if (errorNo == 0) {
					Log.i("dateInfo", mResult);

					JSONArray jsonArray = jsonObject.getJSONArray("results");
					StkStateDateInFo dateInfo = new StkStateDateInFo();
					// An empty results array still caches a StkStateDateInFo on which no setter
					// was called.
					if (jsonArray.length() > 0) {
						// Each row is a positional array: a row [5, "a", "b", "c"] sets stkNum 5,
						// hqDate "a", zmDate "b" and serverDate "c".
						JSONArray jsonArray1 = jsonArray.getJSONArray(0);
						dateInfo.setStkNum(jsonArray1.getInt(0));
						dateInfo.setHqDate(jsonArray1.getString(1));
						dateInfo.setZmDate(jsonArray1.getString(2));
						dateInfo.setServerDate(jsonArray1.getString(3));
					}
					mCache.addCacheItem("stkStateDateRequest", dateInfo);
				}
			}
		} catch (Exception e) {
			Log.e("dateInfo", "stkStateDateRequest failed", e);
		}
	}
}
