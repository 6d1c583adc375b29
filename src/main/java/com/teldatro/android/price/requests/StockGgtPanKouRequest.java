/*
 * Fetches a quote from the separate URL_GANGGUTONG_HTTP endpoint and maps it into a PriceInfo.
 * handler posts the Parameter and checks the errorNo envelope. It then copies row columns into
 * PriceInfo with per-field defaults, fixes market to HK and type to -2, and caches the object
 * under two keys built from stock_list and market. Results go to MessageAction.transferAction: 0
 * on success, 1 for a server errorNo, 2 for no response, and 5 for any exception.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;

import com.teldatro.android.price.actions.StockGgtPanKouAction;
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

public class StockGgtPanKouRequest implements CallBack.SchedulerCallBack {
	private Parameter mParam;
	private MemberCache mCache = DataCache.getInstance().getCache();

	private String mUrl = null;// http地址
	private byte[] mBuff = null;
	private String mResult;

	public StockGgtPanKouRequest(Parameter mParam) {
		this.mParam = mParam;
	}

	@Override
	public void handler(MessageAction msgAction) {
		// This request has its own config key and sends the caller's Parameter unchanged, with no
		// funcno added.
		mUrl = ConfigStore.getConfigValue("system", "URL_GANGGUTONG_HTTP");// http地址
		StockGgtPanKouAction action = new StockGgtPanKouAction();
		try {
			HttpRequest request = new HttpRequest();

			mBuff = request.post(mUrl, mParam);
			// No body gives code 2, while exceptions below give code 5, so the caller can tell the
			// two apart.
			if (mBuff == null) {
				Logger.info(StockGgtPanKouRequest.class, "获取数据失败");
				msgAction.transferAction(2, null,
						action.update());
				return;
			}
			mResult = new String(mBuff,
					ConfigStore.getConfigValue("system", "CHARSET"));
			JSONObject jsonObj = new JSONObject(mResult);

			int errorNo = jsonObj.getInt("errorNo");
			String errorInfo = jsonObj.getString("errorInfo");
			if (errorNo != 0) {
				Bundle bundle = new Bundle();
				bundle.putString("error_code", String.valueOf(errorNo));
				bundle.putString("msg", errorInfo);
				msgAction.transferAction(1, bundle,
						action.update());
				return;
			}
			PriceInfo info = new PriceInfo();
			JSONArray results = jsonObj.getJSONArray("results");

			if (results.length() > 0) {
				// Every row writes into the same PriceInfo, so only the last row's values survive.
				for (int i = 0; i < results.length(); i++) {
					JSONArray fileds = results.getJSONArray(i);
					try {
						info.setLtsz(fileds.getString(0));
						// org.json returns the text "null" for a JSON null instead of throwing, so
						// this check is what turns a null market value into "0".
						if (info.getLtsz().equals("null")) {
							info.setLtsz("0");
						}
					} catch (Exception e) {
						info.setLtsz("0");
					}
					try {
						info.setName(fileds.getString(1));
					} catch (Exception e) {
						info.setName("--");
					}
					try {
						info.setCode(fileds.getString(2));
					} catch (Exception e) {
						info.setCode("--");
					}
					try {
						info.setNow(fileds.getDouble(3));
					} catch (Exception e) {
						info.setNow(0.0);
					}
					try {
						info.setUp(format(fileds.getDouble(4)));
					} catch (Exception e) {
						info.setUp(0.0);
					}
					try {
						// With four-decimal rounding, a ratio of 0.012345 becomes 1.2345.
						info.setUppercent(format(fileds.getDouble(5) * 100));
					} catch (Exception e) {
						info.setUppercent(0.0);
					}
					try {
						info.setOpen(format(fileds.getDouble(6)));
					} catch (Exception e) {
						info.setOpen(0.0);
					}
					try {
						info.setYesterday(format(fileds
								.getDouble(7)));
					} catch (Exception e) {
						info.setYesterday(0.0);
					}
					try {
						info.setAmount(fileds.getString(8));
					} catch (Exception e) {
						info.setAmount("0");
					}
					try {
						info.setFlux(format(fileds.getDouble(9) * 100));
					} catch (Exception e) {
						info.setFlux(0.0);
					}
					try {
						info.setHigh(format(fileds.getDouble(10)));
					} catch (Exception e) {
						info.setHigh(0.0);
					}
					try {
						info.setLow(format(fileds.getDouble(11)));
					} catch (Exception e) {
						info.setLow(0.0);
					}
					try {
						info.setVolume(fileds.getString(12));
					} catch (Exception e) {
						info.setVolume("0");
					}
					try {
						info.setMbuyprice1(fileds.getString(13));
					} catch (Exception e) {
						info.setMbuyprice1("0");
					}
					try {
						info.setmSellprice1(fileds.getString(14));
					} catch (Exception e) {
						info.setmSellprice1("0");
					}
					try {
						info.setEveryHand(fileds.getString(15));
					} catch (Exception e) {
						info.setEveryHand("0");
					}
					// These are set inside the loop, so an empty results array caches a PriceInfo
					// without market and type.
					info.setMarket("HK");
					info.setType("-2");
				}
			}
			// The same object is stored under two keys, e.g. stock_list 00700 and market HK give
			// ggtPankouData00700HK and StockActivityRequestHK:00700.
			mCache.addCacheItem("ggtPankouData"
					+ mParam.getString("stock_list")
					+ mParam.getString("market"), info);
			mCache.addCacheItem("StockActivityRequest"
					+ mParam.getString("market") + ":"
					+ mParam.getString("stock_list"), info);
			msgAction.transferAction(0, null,
					action.update());
		} catch (Exception e) {
			Logger.info(StockGgtPanKouRequest.class, "异常", e);
			msgAction.transferAction(5, null,
					action.update());
		}

	}

	/**
	 * Rounds to four decimals, e.g. 1.23456 gives 1.2346. A dot is always used as the separator,
	 * whatever the default locale.
	 */
	public double format(double i) {
		DecimalFormat dformat = new DecimalFormat("#.0000",
				DecimalFormatSymbols.getInstance(Locale.US));
		return Double.valueOf(dformat.format(i));
	}

	/**
	 * Unlike format, this uses the default locale's symbols, so the separator can be a comma, e.g.
	 * 1.5 gives 1.5000 or 1,5000.
	 */
	public String formatToString(double i) {
		DecimalFormat dformat = new DecimalFormat("#.0000");
		return dformat.format(i);
	}
}
