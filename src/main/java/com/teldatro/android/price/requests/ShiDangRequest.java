/*
 * Loads a ten-level order book for one stock. The Parameter is posted unchanged to the URL
 * configured as URL_GANGGUTONG_HTTP_SD. Only the first result row is read, and it is copied into
 * one ShiDangInfo. The constructor caches the Parameter under shidangParameter. handler builds a
 * ShiDangAction from the stored handler and stores the info under shiDangInfo followed by the
 * stock_list parameter. Codes: 0 with a null bundle on success, 1 with error_code and msg when
 * results is empty, 2 when errorNo is nonzero, and 5 on a null body or an exception.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.actions.ShiDangAction;
import com.teldatro.android.price.beans.ShiDangInfo;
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
 * 十档行情
 */
public class ShiDangRequest implements CallBack.SchedulerCallBack {

	private MemberCache mCache = DataCache.getInstance().getCache();

	private Context context;

	private Bundle bundle;

	// 参数
	private Parameter parameter;

	private ShiDangAction mShiDangAction;

	private Handler mHandler;

	private HttpRequest httpRequest;
	private byte[] bytes;

	private String json;

	private JSONObject jsonObject;
	private JSONArray jsonArray;
	
	private ShiDangInfo shiDangInfo;

	private int errorCode;
	private String errorMessage;
	/**
	 * Holds the first row of results from the latest call; like the other parse fields, it is
	 * overwritten on each handler run.
	 */
	private JSONArray shidangArray;

	public ShiDangRequest(Parameter param, Context context, Handler handler) {
		this.parameter = param;
		this.context = context;
		mHandler = handler;

		httpRequest = new HttpRequest();
		mCache.addCacheItem("shidangParameter", param);
	}

	public void handler(MessageAction messageAction) {
		
		// A new action is created on every handler call, using whatever handler the constructor
		// stored.
		mShiDangAction = new ShiDangAction(mHandler);
		
		try {
			bytes = httpRequest.post(ConfigStore.getConfigValue("system", "URL_GANGGUTONG_HTTP_SD"), parameter);

			// When the post returns null, code 5 is reported.
			if (bytes != null) {
				json = new String(bytes, ConfigStore.getConfigValue("system", "CHARSET"));
				jsonObject = new JSONObject(json);
				errorCode = jsonObject.getInt("errorNo");
				errorMessage = jsonObject.getString("errorInfo");

				if (errorCode == 0) {
					jsonArray = jsonObject.getJSONArray("results");
					if (jsonArray.length() > 0) {
						// Any rows after the first are ignored.
						shidangArray = jsonArray.getJSONArray(0);
						
						String code = shidangArray.getString(0);
						String name = shidangArray.getString(1);
						String stktype = shidangArray.getString(2);
						String market = shidangArray.getString(3);
						String date = shidangArray.getString(4);
						String minute = shidangArray.getString(5);
						// Indices 6 to 15 hold sell prices from level 10 down to level 1, and
						// indices 16 to 25 hold the matching volumes in the same order.
						double sell10 = shidangArray.getDouble(6);
						double sell9 = shidangArray.getDouble(7);
						double sell8 = shidangArray.getDouble(8);
						double sell7 = shidangArray.getDouble(9);
						double sell6 = shidangArray.getDouble(10);
						double sell5 = shidangArray.getDouble(11);
						double sell4 = shidangArray.getDouble(12);
						double sell3 = shidangArray.getDouble(13);
						double sell2 = shidangArray.getDouble(14);
						double sell1 = shidangArray.getDouble(15);
						double sellVolume10 = shidangArray.getDouble(16);
						double sellVolume9 = shidangArray.getDouble(17);
						double sellVolume8 = shidangArray.getDouble(18);
						double sellVolume7 = shidangArray.getDouble(19);
						double sellVolume6 = shidangArray.getDouble(20);
						double sellVolume5 = shidangArray.getDouble(21);
						double sellVolume4 = shidangArray.getDouble(22);
						double sellVolume3 = shidangArray.getDouble(23);
						double sellVolume2 = shidangArray.getDouble(24);
						double sellVolume1 = shidangArray.getDouble(25);
						
						// Buy prices run the other way, from level 1 at index 26 up to level 10 at
						// index 35, with volumes at 36 to 45.
						double buy1 = shidangArray.getDouble(26);
						double buy2 = shidangArray.getDouble(27);
						double buy3 = shidangArray.getDouble(28);
						double buy4 = shidangArray.getDouble(29);
						double buy5 = shidangArray.getDouble(30);
						double buy6 = shidangArray.getDouble(31);
						double buy7 = shidangArray.getDouble(32);
						double buy8 = shidangArray.getDouble(33);
						double buy9 = shidangArray.getDouble(34);
						double buy10 = shidangArray.getDouble(35);
						double buyVolume1 = shidangArray.getDouble(36);
						double buyVolume2 = shidangArray.getDouble(37);
						double buyVolume3 = shidangArray.getDouble(38);
						double buyVolume4 = shidangArray.getDouble(39);
						double buyVolume5 = shidangArray.getDouble(40);
						double buyVolume6 = shidangArray.getDouble(41);
						double buyVolume7 = shidangArray.getDouble(42);
						double buyVolume8 = shidangArray.getDouble(43);
						double buyVolume9 = shidangArray.getDouble(44);
						double buyVolume10 = shidangArray.getDouble(45);
						
						// Indices 47 to 50 are not read.
						double yesterday = shidangArray.getDouble(46);
						
						// Reading index 52 needs a row of at least 53 entries; a shorter row
						// throws and is reported as code 5.
						double totalVolume = shidangArray.getDouble(51);
						double totalAmount = shidangArray.getDouble(52);
						
						shiDangInfo = new ShiDangInfo();
						
						shiDangInfo.setCode(code);
						shiDangInfo.setName(name);
						shiDangInfo.setStktype(stktype);
						shiDangInfo.setMarket(market);
						shiDangInfo.setDate(date);
						
						shiDangInfo.setMinute(minute);
						shiDangInfo.setSell10(sell10);
						shiDangInfo.setSell9(sell9);
						shiDangInfo.setSell8(sell8);
						shiDangInfo.setSell7(sell7);
						shiDangInfo.setSell6(sell6);
						shiDangInfo.setSell5(sell5);
						shiDangInfo.setSell4(sell4);
						shiDangInfo.setSell3(sell3);
						shiDangInfo.setSell2(sell2);
						shiDangInfo.setSell1(sell1);
						shiDangInfo.setSellVolume10(sellVolume10);
						shiDangInfo.setSellVolume9(sellVolume9);
						shiDangInfo.setSellVolume8(sellVolume8);
						shiDangInfo.setSellVolume7(sellVolume7);
						shiDangInfo.setSellVolume6(sellVolume6);
						shiDangInfo.setSellVolume5(sellVolume5);
						shiDangInfo.setSellVolume4(sellVolume4);
						shiDangInfo.setSellVolume3(sellVolume3);
						shiDangInfo.setSellVolume2(sellVolume2);
						shiDangInfo.setSellVolume1(sellVolume1);
						
						shiDangInfo.setBuy1(buy1);
						shiDangInfo.setBuy2(buy2);
						shiDangInfo.setBuy3(buy3);
						shiDangInfo.setBuy4(buy4);
						shiDangInfo.setBuy5(buy5);
						shiDangInfo.setBuy6(buy6);
						shiDangInfo.setBuy7(buy7);
						shiDangInfo.setBuy8(buy8);
						shiDangInfo.setBuy9(buy9);
						shiDangInfo.setBuy10(buy10);
						shiDangInfo.setBuyVolume1(buyVolume1);
						shiDangInfo.setBuyVolume2(buyVolume2);
						shiDangInfo.setBuyVolume3(buyVolume3);
						shiDangInfo.setBuyVolume4(buyVolume4);
						shiDangInfo.setBuyVolume5(buyVolume5);
						shiDangInfo.setBuyVolume6(buyVolume6);
						shiDangInfo.setBuyVolume7(buyVolume7);
						shiDangInfo.setBuyVolume8(buyVolume8);
						shiDangInfo.setBuyVolume9(buyVolume9);
						shiDangInfo.setBuyVolume10(buyVolume10);
						
						
						
						shiDangInfo.setYesterday(yesterday);
						
						shiDangInfo.setTotalVolume(totalVolume);
						shiDangInfo.setTotalAmount(totalAmount);
						
						// The cache key uses stock_list, not the stock_code used by the detail
						// request, so readers must build it from the same parameter.
						mCache.addCacheItem("shiDangInfo" + parameter.getString("stock_list"), shiDangInfo);
						// Unlike the detail request, success here is code 0 with no bundle.
						messageAction.transferAction(0, null, mShiDangAction.update());
						
					} else { // jsonArray.length() <= 0
						Bundle errBundle = new Bundle();
						errBundle.putString("error_code", String.valueOf(errorCode));
						errBundle.putString("msg", errorMessage);
						// This branch is only reached with errorCode 0, so error_code is always
						// "0" and marks an empty result.
						messageAction.transferAction(1, errBundle, mShiDangAction.update());
					}
				} else {
					// A nonzero errorNo is reported as code 2 without its number or message.
					messageAction.transferAction(2, null, mShiDangAction.update());
				}
			} else {
				messageAction.transferAction(5, null, mShiDangAction.update());
			}
		} catch (Exception e) {
			// Parse failures, such as a missing key or a short row, share code 5 with a null body.
			messageAction.transferAction(5, null, mShiDangAction.update());
		}
		
	}

}
