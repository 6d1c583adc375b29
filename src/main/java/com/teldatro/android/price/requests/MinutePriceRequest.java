/*
 * Posts the request parameters to the configured URL_HTTP address, turns each row of the JSON
 * "results" array into a MinuteInfo stamped with today's date, and stores the list in the shared
 * MemberCache. The constructor caches the parameter and builds the MinuteInfoAction that every
 * reported outcome is handed to. handler then reports through messageAction.transferAction with a
 * code: 0 for data, 3 for an empty array, 1 for errorNo -110 or -111, and 2 for no response or any
 * exception.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.actions.MinuteInfoAction;
import com.teldatro.android.price.beans.MinuteInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 类描述：分时图接口请求类。
 * 
 */
public class MinutePriceRequest implements CallBack.SchedulerCallBack {

	protected Context context;

	protected Handler handler;
	/**
	 * Cache obtained from the DataCache singleton; both the constructor and handler write to it.
	 */
	private MemberCache mCache = DataCache.getInstance().getCache();

	private Parameter parameter;

	private HttpRequest httpRequest;

	private JSONObject jsonObject;

	private JSONArray jsonArray;

	private JSONArray minuteArray;

	private byte[] bytes;

	private String json;

	private Bundle bundle;
	
	protected MinuteInfoAction mMinuteInfoAction;

	private ArrayList<MinuteInfo> minuteInfoList;

	private int errorCode;

	private String errorMessage;

	public MinutePriceRequest(Parameter parameter, Context context,
			Handler handler) {
		this.parameter = parameter;
		this.httpRequest = new HttpRequest();
		this.context = context;
		this.handler = handler;
		// Stored before any request runs, under the fixed key "minuteParameter", which is shared
		// by every instance.
		mCache.addCacheItem("minuteParameter", parameter);
		mMinuteInfoAction = new MinuteInfoAction(handler);
	}

	@Override
	public void handler(MessageAction messageAction) {
		try {
			bytes = httpRequest.post(ConfigStore.getConfigValue("system",
					"URL_HTTP"), parameter);
			if (null != bytes) {
				json = new String(bytes, ConfigStore.getConfigValue("system",
						"CHARSET"));
				jsonObject = new JSONObject(json);
				errorCode = jsonObject.getInt("errorNo");
				errorMessage = jsonObject.getString("errorInfo");
				if (errorCode == 0) {
					minuteInfoList = new ArrayList<MinuteInfo>();

					// The stamp is the device's current day as eight digits (year, month, day),
					// not a value from the response, so every row of one response gets the same
					// date.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyyMMdd");
					Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
					String date = formatter.format(curDate);
					jsonArray = jsonObject.getJSONArray("results");
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each row is a JSON array read by position: minute, current price,
							// average price, volume; a short row throws and falls into the catch
							// with code 2.
							minuteArray = jsonArray.getJSONArray(i);
							int minute = minuteArray.getInt(0);
							double now = minuteArray.getDouble(1);
							double avgPrice = minuteArray.getDouble(2);
							double volume = minuteArray.getDouble(3);
							MinuteInfo minuteInfo = new MinuteInfo(date,
									minute, now, avgPrice, volume);
							minuteInfoList.add(minuteInfo);
						}
						
						// The key joins market and stock code, so market m and code c give
						// "minuteInfoListm:c", keeping lists for different stocks under different
						// keys.
						mCache.addCacheItem("minuteInfoList"
								+ parameter.getString("market") + ":"
								+ parameter.getString("stock_code"),
								minuteInfoList);
						mCache.addCacheItem("date", date);
						messageAction.transferAction(0, null, mMinuteInfoAction);
					} else {
						messageAction.transferAction(3, new Bundle(), mMinuteInfoAction);
					}
				} else if (-110 == errorCode || -111 == errorCode) {
					// Any other non-zero errorNo reaches no transferAction call, so no code is
					// sent for it.
					messageAction.transferAction(1, new Bundle(), mMinuteInfoAction);
				}
			} else {
				// 获取数据失败
				messageAction.transferAction(2, new Bundle(), mMinuteInfoAction);
			}
		} catch (Exception e) {
			Logger.info(getClass(), "获取分时图数据异常!", e);
			messageAction.transferAction(2, new Bundle(), mMinuteInfoAction);
		}

	}
}
