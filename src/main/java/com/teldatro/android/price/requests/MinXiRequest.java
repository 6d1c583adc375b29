/*
 * Posts the caller's Parameter unchanged to URL_HTTP and parses each row of results into a
 * MinXiInfo. The list is cached under minXiInfoList plus market and stock_code. Each constructor
 * also caches the Parameter under minxiParameter before any request runs. Success sends no
 * transferAction, so consumers read the cache. Codes -110 and -111 send 1, a null response or
 * exception sends 2, and other error codes send nothing. Response data is kept in fields, so each
 * handler call overwrites the previous call's values.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.actions.MinXiInfoAction;
import com.teldatro.android.price.beans.MinXiInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MinXiRequest implements CallBack.SchedulerCallBack {

	private Parameter parameter;
	private HttpRequest httpRequest;

	private byte[] bytes;
	private String json;
	private JSONObject jsonObject;
	private int errorCode;
	private String errorMessage;
	private JSONArray jsonArray;

	private JSONArray minXiArray;
	private ArrayList<MinXiInfo> minXiInfoList;
	private MemberCache mCache;
	private Bundle bundle;
	private Context context;
	private Handler handler;

	protected MinXiInfoAction mMinXiInfoAction;

	/**
	 * This constructor leaves mMinXiInfoAction null, and handler passes that field to every
	 * transferAction call.
	 */
	public MinXiRequest(Parameter parameter) {
		mCache = DataCache.getInstance().getCache();
		this.parameter = parameter;
		httpRequest = new HttpRequest();
		// Stored at construction, so creating a later MinXiRequest replaces the cached Parameter
		// even if its handler never runs.
		mCache.addCacheItem("minxiParameter", parameter);
	}

	public MinXiRequest(Parameter parameter, Context context, Handler handler) {
		mCache = DataCache.getInstance().getCache();
		this.parameter = parameter;
		this.context = context;
		this.handler = handler;
		httpRequest = new HttpRequest();
		mCache.addCacheItem("minxiParameter", parameter);
		mMinXiInfoAction = new MinXiInfoAction(handler);
	}

	public void handler(MessageAction action) {
		try {

			bytes = httpRequest.post(ConfigStore.getConfigValue(
					"system",
					"URL_HTTP"), parameter);

			if (null != bytes) {

				json = new String(bytes, ConfigStore.getConfigValue("system",
						"CHARSET"));
				jsonObject = new JSONObject(json);
				errorCode = jsonObject.getInt("errorNo");
				errorMessage = jsonObject.getString("errorInfo");

				if (0 == errorCode) {
					jsonArray = jsonObject.getJSONArray("results");
					// An empty results array writes nothing, so any list cached earlier for this
					// stock stays in place.
					if (jsonArray.length() > 0) {
						minXiInfoList = new ArrayList<MinXiInfo>();
						for (int i = 0; i < jsonArray.length(); i++) {

							minXiArray = jsonArray.getJSONArray(i);
							// Empty rows are skipped. A non-empty row is read by position into the
							// four MinXiInfo values, and a row shorter than four throws
							// JSONException, which ends with code 2.
							if (minXiArray.length() > 0) {
								String d_time = minXiArray
										.getString(0);
								double e_numberci = minXiArray
										.getDouble(1);
								String thedeal = minXiArray
										.getString(2);
								String tradeMark = minXiArray
										.getString(3);

								MinXiInfo minXiInfo = new MinXiInfo(d_time,
										e_numberci, thedeal, tradeMark);
								minXiInfoList.add(minXiInfo);
							}
						}
						mCache.addCacheItem(
								"minXiInfoList"
										+ parameter
												.getString("market")
										+ ":"
										+ parameter
												.getString("stock_code"),
								minXiInfoList);
					}

				} else {
					// Only these two error codes reach the action, with an empty Bundle;
					// errorMessage is stored in its field but not sent.
					if (-110 == errorCode || -111 == errorCode) {
						bundle = new Bundle();
						action.transferAction(
								1, bundle,
								mMinXiInfoAction);
					}
				}

			} else {// network error
				bundle = new Bundle();
				action.transferAction(2, bundle,
						mMinXiInfoAction);
			}
		} catch (Exception e) {
			Logger.info(getClass(), "\u83b7\u53d6\u4e2a\u80a1\u5206\u65f6\u56fe\u660e\u7ec6\u4fe1\u606f\u5f02\u5e38\uff01", e);
			// Exceptions, including a malformed row, are logged and reported as code 2, the same
			// code a null response gets.
			bundle = new Bundle();
			action.transferAction(2, bundle,
					mMinXiInfoAction);
		}
	}

}
