/*
 * Fetches a market state summary, a stock count plus three date strings, from the HTTP service and
 * stores it in the shared member cache. Like the other request classes it posts the caller's
 * Parameter to the configured URL with its own funcno and checks the errorNo envelope before
 * reading the first results row.
 */
package com.teldatro.android.price.requests;

import android.util.Log;

import com.teldatro.android.price.beans.StkStateDateInFo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 获取股票全股数时间 功能号：29999
 */
public class stkStateDateRequest implements CallBack.SchedulerCallBack {
	private MemberCache mCache = DataCache.getInstance().getCache();
	private String mUrl = null;
	private String mResult;
	private byte[] mBuff = null;
	private Parameter mParam;

	public stkStateDateRequest(Parameter param) {
		this.mParam = param;
	}

	/**
	 * Posts funcno 29999 and caches one StkStateDateInFo under "stkStateDateRequest". Exceptions
	 * are logged and not rethrown.
	 */
	@Override
	public void handler(MessageAction messageAction) {
		mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
		mParam.addParameter("funcno", "29999"); // 接口码
		try {
			HttpRequest request = new HttpRequest();
			mBuff = request.post(mUrl, mParam); // 发送post请求
			// A null response is dropped silently; nothing is logged or cached.
			if (null != mBuff) {
				mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
				JSONObject jsonObject = new JSONObject(mResult);
				int errorCode = jsonObject.getInt("errorNo");
				String errorInfo = jsonObject.getString("errorInfo");

				if (errorCode == 0) {
					// Logs the full raw response under the tag "dateInfo" on every successful
					// call.
					Log.i("dateInfo", mResult);
					JSONArray Resultarr = jsonObject.getJSONArray("results");// 获取行情列信息
					// Built before the length check, so an empty results array still caches an
					// object with unset fields whenever errorNo is 0.
					StkStateDateInFo mStateDateInFo = new StkStateDateInFo();
					if (Resultarr.length() > 0) {
						// Row layout is an integer count followed by three strings; rows after the
						// first are ignored.
						JSONArray jsonarr = Resultarr.getJSONArray(0);
						mStateDateInFo.setStkNum(jsonarr.getInt(0));
						mStateDateInFo.setHqDate(jsonarr.getString(1));
						mStateDateInFo.setZmDate(jsonarr.getString(2));
						mStateDateInFo.setServerDate(jsonarr.getString(3));
					}
					mCache.addCacheItem("stkStateDateRequest", mStateDateInFo);
				}
			}
		} catch (Exception e) {
			Log.e("dateInfo", "stkStateDateRequest failed", e);
		}
	}

}
