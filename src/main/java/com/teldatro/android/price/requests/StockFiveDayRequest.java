/*
 * Downloads five days of intraday minute points for one stock and publishes them through the
 * shared MemberCache. The constructor caches the request Parameter at once; handler then posts it,
 * parses each result row by position into a MinuteInfo and, when the rows are not empty, caches
 * the list and the last row's date. The outcome reaches the caller only through the Handler as a
 * 40-based message, while doAction also leaves the state in the cache.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.beans.MinuteInfo;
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

/**
 * Loads five-day minute data and reports to the handler as 40 plus a state: 0 when the data is
 * cached, 1 for errorNo -110 or -111, 2 for another errorNo, no response or an exception, and 3
 * for empty results.
 */
public class StockFiveDayRequest implements CallBack.SchedulerCallBack {

	private MemberCache mCache = DataCache.getInstance().getCache();

	private Parameter parameter;
	protected Context context;
	protected Handler handler;
	private HttpRequest httpRequest;

	private Bundle bundle;
	private byte[] bytes;
	private String json;
	private JSONObject jsonObject;
	private int errorCode;
	private String errorMessage;
	private JSONArray jsonArray;
	private JSONArray minuteArray;
	private ArrayList<MinuteInfo> minuteInfoList;

	public StockFiveDayRequest(Parameter parameter, Context context,
			Handler handler) {
		this.parameter = parameter;
		httpRequest = new HttpRequest();
		this.context = context;
		this.handler = handler;
		// Stored at construction, before handler runs, so the parameter is cached even if the
		// request later fails.
		mCache.addCacheItem("FIVE_DAY_PARAMETER", parameter);
	}

	@Override
	public void handler(MessageAction msgAction) {
		try {
			String url = ConfigStore.getConfigValue("system", "URL_HTTP");
			bytes = httpRequest.post(url, parameter);
			// A null body skips parsing and ends in state 2.
			if (bytes != null) {
				json = new String(bytes,
						ConfigStore.getConfigValue("system", "CHARSET"));
				jsonObject = new JSONObject(json);
				errorCode = jsonObject.getInt("errorNo");
				errorMessage = jsonObject.getString("errorInfo");
				if (0 == errorCode) {
					minuteInfoList = new ArrayList<MinuteInfo>();
					jsonArray = jsonObject.getJSONArray("results");
					String date = null;
					if (jsonArray.length() > 0) {
						// Fields are read without per-field fallbacks, so one malformed row
						// throws, nothing is cached, and the catch reports state 2.
						for (int i = 0; i < jsonArray.length(); i++) {
							minuteArray = jsonArray.getJSONArray(i);
							date = minuteArray.getString(0);
							// 昨收
							double yesterday = minuteArray.getDouble(1);
							// 时间
							int time = minuteArray.getInt(2);
							// 当前
							double currentPrice = minuteArray.getDouble(3);
							// 均价
							double unrepPrice = minuteArray.getDouble(4);
							// 成交量
							int totalNumber = minuteArray.getInt(5);

							MinuteInfo minuteInfo = new MinuteInfo(date,
									yesterday, time, currentPrice, unrepPrice,
									totalNumber);
							minuteInfoList.add(minuteInfo);
						}
						// The key joins market and stock_code with a colon, e.g. market SH and
						// code 600000 give STOCK_FIVEDAY_INFO_LISTSH:600000.
						mCache.addCacheItem("STOCK_FIVEDAY_INFO_LIST"
								+ parameter.getString("market") + ":"
								+ parameter.getString("stock_code"),
								minuteInfoList);
						// After the loop, date holds the last row's value, and that is what is
						// cached under the plain key date.
						mCache.addCacheItem("date", date);
						doAction(0);
					} else {
						doAction(3);
					}
				} else if (-110 == errorCode || -111 == errorCode) {
					doAction(1);
				} else {
					doAction(2);
				}
			} else {
				doAction(2);
			}
		} catch (Exception e) {
			Logger.info(this.getClass(), "获取五日分时图数据异常!", e);
			doAction(2);
		}
	}

	// Notifies the handler with the state offset by 40 and caches the state
	private void doAction(int state) {
		// For example, empty results give state 3 and message 43.
		handler.sendEmptyMessage(40 + state);
		mCache.addCacheItem("state", state);
	}
}
