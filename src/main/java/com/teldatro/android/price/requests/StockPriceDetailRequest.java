/*
 * Fetches a detailed quote for the stock named by stock_list when the scheduler calls handler,
 * parses the "results" rows into one PriceInfo and caches it under two keys. Status is sent
 * through transferAction, using a StockDetailsActivityAction built around the Handler given at
 * construction. The codes are 0 for success, 1 for a non-zero errorNo, and 2 for both a null
 * response and any exception.
 */
package com.teldatro.android.price.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.actions.StockDetailsActivityAction;
import com.teldatro.android.price.beans.PriceInfo;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockPriceDetailRequest implements CallBack.SchedulerCallBack {
	private Context context;
	private Handler handler;
	private Parameter mParam;

	private MemberCache mCache = DataCache.getInstance().getCache();
	private String mUrl = null;
	private byte[] mBuff = null;
	private String mResult;

	/**
	 * This constructor leaves context and handler null, so handler builds its
	 * StockDetailsActivityAction with a null Handler.
	 */
	public StockPriceDetailRequest(Parameter collectParam) {
		mParam = collectParam;
	}

	public StockPriceDetailRequest(Parameter collectParam, Context mContent,
			Handler mHandler) {
		mParam = collectParam;
		context = mContent;
		handler = mHandler;
	}

	@Override
	public void handler(MessageAction messageAction) {
		mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");
		StockDetailsActivityAction action = new StockDetailsActivityAction(
				handler);
		try {
			HttpRequest request = new HttpRequest();
			mBuff = request.post(mUrl, mParam);
			if (null != mBuff) {
				mResult = new String(mBuff, ConfigStore.getConfigValue("system",
						"CHARSET"));
				JSONObject jsonObject = new JSONObject(mResult);
				final int errorCode = jsonObject.getInt("errorNo");
				final String errorMessage = jsonObject.getString("errorInfo");
				if (errorCode == 0) {
					PriceInfo info = new PriceInfo();
					JSONArray jsonArray = jsonObject.getJSONArray("results");
					if (jsonArray.length() > 0) {
						// Every row writes into the same info object, so only the last row's
						// values survive.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONArray str = jsonArray.getJSONArray(i);
							info.setName(str.getString(0));
							info.setMarket(str.getString(1));
							info.setCode(str.getString(2));
							// Any missing or non-numeric column throws and aborts the whole parse
							// with status 2; unlike the NDO request there are no per-field
							// defaults here.
							info.setNow(str.getDouble(3));
							info.setUp(format(str.getDouble(4)));
							// Columns 5 and 9 are scaled by 100 before rounding, so 0.01234
							// becomes 1.234 and then 1.23.
							info.setUppercent(format(str.getDouble(5)*100));
							info.setOpen(format(str.getDouble(6)));
							info.setYesterday(format(str.getDouble(7)));
							info.setAmount(str.getString(8));
							info.setFlux(format(str.getDouble(9)*100));
							info.setHigh(format(str.getDouble(10)));
							info.setLow(format(str.getDouble(11)));
							info.setVolume(str.getString(12));
							info.setHsl(format(str.getDouble(13)));
							info.setType(str.getString(14));
							info.setPrg(str.getDouble(15));
							info.setVolrate(str.getDouble(16));
							info.setZsz(str.getString(17));
						}
					}
					 // Also cached when "results" is empty, as a blank PriceInfo. The fixed key
					 // holds whichever detail request finished last, while the suffixed key keeps
					 // one entry per stock_list value.
					 mCache.addCacheItem("StockTradeActivityRequest", info);
	                 mCache.addCacheItem("StockTradeActivityRequest"
	                 + mParam.getString("stock_list"), info);
	                 Bundle bundle = new Bundle();
	                 bundle.putInt("flag", 1);
					messageAction.transferAction(0, bundle,
							action.update());
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("error_code", String.valueOf(errorCode));
					bundle.putString("msg", errorMessage);
					messageAction.transferAction(1, bundle,
							action.update());
				}
			} else {
				Logger.info(StockPriceDetailRequest.class, "获取数据失败");
				messageAction.transferAction(2, null,
						action.update());
			}
		} catch (Exception e) {
			Logger.info(StockPriceDetailRequest.class, "异常", e);
			messageAction.transferAction(2, null,
					action.update());
		}
	}

	/**
	 * 保留两位小数
	 */
	public double format(double number){
		// The "#.00" pattern rounds to two places, and Locale.US forces "." as the separator so
		// Double.valueOf can parse the text under any device locale. For example, 12.3456 gives
		// "12.35" and 0.5 gives ".50", which parse back to 12.35 and 0.5.
		DecimalFormat df = new DecimalFormat( "#.00", new DecimalFormatSymbols(Locale.US) ); 	
		return Double.valueOf(df.format(number));
	}
	
}
