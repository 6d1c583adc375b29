/*
 * Fetches one stock's quote over HTTP and turns it into a PriceInfo. handler reads the endpoint
 * from ConfigStore, adds funcno 20000 to the shared Parameter, posts it, decodes the reply with
 * the configured charset and parses the JSON envelope. Row columns are copied into PriceInfo,
 * which is stored in the shared MemberCache under a key built from stock_list. The outcome reaches
 * the caller through MessageAction.transferAction: 0 on success, 1 for a server errorNo, and 2 for
 * no response or any exception.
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
import com.jalvirex.adf.tools.ConfigStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockDetailsActivityRequest implements CallBack.SchedulerCallBack {
	private Parameter mParam;
	private MemberCache mCache = DataCache.getInstance().getCache();

	private String mUrl = null;// http地址
	private byte[] mBuff = null;
	private String mResult;
	private Context context;
	private Handler handler;

	public StockDetailsActivityRequest(Parameter mParam) {
		this.mParam = mParam;
	}

	public StockDetailsActivityRequest(Parameter mParam, Context cotext,
			Handler handler) {
		this.mParam = mParam;
		this.context = cotext;
		this.handler = handler;
	}

	public StockDetailsActivityRequest(Parameter mParam,
			Handler handler) {
		this.mParam = mParam;
		this.handler = handler;
	}
	@Override
	public void handler(MessageAction msgAction) {
		mUrl = ConfigStore.getConfigValue("system", "URL_HTTP");// http地址
		// This changes the caller's Parameter object, so funcno stays set on it after this call.
		mParam.addParameter("funcno", "20000");
		// The action is built before the try so every exit path, including the catch, can pass
		// action.update() to transferAction.
		StockDetailsActivityAction action = new StockDetailsActivityAction(
				handler);
		try {
			HttpRequest request = new HttpRequest();

			mBuff = request.post(mUrl, mParam);
			// A null body is reported like an exception: code 2 with no bundle.
			if (mBuff == null) {
				msgAction.transferAction(2, null,
						action.update());
				return;
			}
			mResult = new String(mBuff,
					ConfigStore.getConfigValue("system", "CHARSET"));
			JSONObject jsonObj = new JSONObject(mResult);

			int errorNo = jsonObj.getInt("errorNo");
			String errorInfo = jsonObj.getString("errorInfo");
			// Any nonzero errorNo stops here with code 1; the bundle carries the number as text
			// under error_code and the server message under msg.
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

			// Every row writes into the same PriceInfo, so with several rows only the last one's
			// values remain; with no rows an untouched PriceInfo is still cached and reported as
			// success.
			if (results.length() > 0) {
				for (int i = 0; i < results.length(); i++) {
					JSONArray fileds = results.getJSONArray(i);
					// Each column is read in its own try, so a missing or non-numeric value only
					// falls back to its own default instead of failing the whole row.
					try {
						info.setName(fileds.getString(0));
					} catch (Exception e) {
						info.setName("--");
					}
					try {
						info.setMarket(fileds.getString(1));
					} catch (Exception e) {
						info.setMarket("--");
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
						// The ratio is scaled to a percentage before rounding, e.g. 0.01234
						// becomes 1.234 and then 1.23.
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
						info.setHsl(format(fileds.getDouble(13)));
					} catch (Exception e) {
						info.setHsl(0.0);
					}
					try {
						info.setType(fileds.getString(14));
					} catch (Exception e) {
						info.setType("");
					}
					try {
						info.setPrg(fileds.getDouble(15));
					} catch (Exception e) {
						info.setPrg(0.0);
					}
					try {
						info.setVolrate(fileds.getDouble(16));
					} catch (Exception e) {
						info.setVolrate(0.0);
					}
					try {
						info.setZsz(fileds.getString(17));
					} catch (Exception e) {
						info.setZsz("0");
					}
					try {
						info.setLtsz(fileds.getString(18));
					} catch (Exception e) {
						info.setLtsz("0");
					}
				}
			}
			// The key is the literal prefix plus stock_list, e.g. stock_list 600000 gives
			// StockActivityRequest600000.
			mCache.addCacheItem("StockActivityRequest"
					+ mParam.getString("stock_list"), info);
			mCache.addCacheItem("StockActivityRequest"
					+ mParam.getString("stock_list"), info);
			// Success is code 0 with flag 1 in the bundle.
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 1);
			msgAction.transferAction(0, bundle,
					action.update());
		} catch (Exception e) {
			// JSON parse errors, a missing errorNo, errorInfo or results key, an unknown charset
			// name and anything thrown by the post all end here as code 2.
			msgAction.transferAction(2, null,
					action.update());
		}

	}

	
	/**
	 * Rounds to two decimals by formatting and parsing back, e.g. 1.236 gives "1.24" and then
	 * 1.24. The decimal separator is always a dot, whatever the default locale, so the parse
	 * accepts it.
	 */
	public double format(double i){
		// The pattern has no required integer digit, so 0.5 formats as ".50", which Double.valueOf
		// still parses back to 0.5.
		DecimalFormat dformat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(dformat.format(i));
	}
}
