/*
 * Fetches K-line rows for one stock and chart type and turns them into price bars with matching
 * volume sticks. The results go into the shared member cache under keys built from stock_code and
 * type. handler posts the request and checks errorNo, then calls parseJson. parseJson reads the
 * response's same flag through a field, and uses a cached live quote both to scale values and to
 * replace the newest bar. The OHLC and vols series are cached before code 0 goes to transferAction
 * with a HistoryPriceAction built on the given Handler; the QFQ and HFQ series are cached after
 * it. Failures set a per-type error flag in the cache and send code 1, 2 or 5.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;
import android.os.Handler;

import cn.limc.androidcharts.entity.ColoredStickEntity;
import cn.limc.androidcharts.entity.IStickEntity;
import cn.limc.androidcharts.entity.OHLCEntity;

import com.teldatro.android.price.actions.HistoryPriceAction;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.StockUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the history price (K-line) data of a stock.
 * 
 */
public class HistoryPriceRequest implements CallBack.SchedulerCallBack {
	private MemberCache mCache;
	private Parameter mParam;
	private String mUrl;
	private byte[] mBuff;
	private String mResult;
	/**
	 * Set from the response in handler before parseJson runs. parseJson reads it to decide whether
	 * the live quote adds a new bar or is merged into the last one.
	 */
	private boolean same;

	/**
	 * Given to HistoryPriceAction in handler; stays null when the one-argument constructor is
	 * used.
	 */
	protected Handler mHandler;

	public HistoryPriceRequest(Parameter parameter) {
		this.mCache = DataCache.getInstance().getCache();
		this.mParam = parameter;
		this.mUrl = null;
		this.mBuff = null;
	}

	public HistoryPriceRequest(Parameter parameter, Handler handler) {
		mCache = DataCache.getInstance().getCache();
		this.mParam = parameter;
		this.mUrl = null;
		this.mBuff = null;
		this.mHandler = handler;
	}

	public void handler(MessageAction transFerAction) {
		// The URL and the charset are read from the "system" section of ConfigStore on every call.
		// funcno is added to the Parameter object passed in by the caller.
		this.mUrl = ConfigStore.getConfigValue("system",
				"URL_HTTP");
		this.mParam.addParameter("funcno",
				"20009");
		HistoryPriceAction uiAction = new HistoryPriceAction(mHandler);
		try {
			HttpRequest httpRequest = new HttpRequest();
			mBuff = httpRequest.post(mUrl, mParam);
			if (null != mBuff) {
				mResult = new String(mBuff, ConfigStore.getConfigValue(
						"system",
						"CHARSET"));
				JSONObject jo = new JSONObject(mResult);
				// getInt and getString throw JSONException when errorNo or errorInfo is absent;
				// the catch below turns that into code 5 and sets the error flag.
				int errorNo = jo.getInt("errorNo");
				String errorInfo = jo.getString("errorInfo");
				if (0 == errorNo) {
					same = jo.getBoolean("same");
					JSONArray jsonArray = jo
							.getJSONArray("results");
					if ("day".equals(mParam
							.getString("type"))) {
					}
					if ("week".equals(mParam
							.getString("type"))) {
						// For week and month, an empty results array sets the StockActivityError
						// flag for that type, but parsing still goes on and caches empty lists.
						// Day has no such check.
						if (null == jsonArray || jsonArray.length() <= 0) {
							mCache.addCacheItem("StockActivityError"+
										mParam
												.getString("type"),
									1);
						}

					}
					if ("month".equals(mParam
							.getString("type"))) {
						if (null == jsonArray || jsonArray.length() <= 0) {
							mCache.addCacheItem(
									"StockActivityError"
											+ mParam
													.getString("type"),
									1);
						}

					}
					// parseJson can throw RuntimeException or NumberFormatException. Both reach
					// the catch below as code 5 before anything is cached.
					Bundle bundle = parseJson(jsonArray, mParam
							.getString("type"));
					// Keys have the form "<stock_code>|vols|<type>" and
					// "<stock_code>|OHLC|<type>", for example 000001|OHLC|week, so readers must
					// build the same strings.
					mCache.addCacheItem(
							mParam.getString("stock_code")
									+ "|vols|"
									+ mParam
											.getString("type"),
							bundle.getSerializable("vols"));
					mCache.addCacheItem(
							mParam.getString("stock_code")
									+ "|OHLC|"
									+ mParam
											.getString("type"),
							bundle.getSerializable("OHLC"));
					// Only chartType travels with code 0; the series themselves are read back from
					// the cache.
					Bundle b = new Bundle();
					b.putString("chartType",
							mParam.getString("type"));
					transFerAction.transferAction(0, b,
							uiAction.update());
					// Each adjusted series is computed by StockUtil on a deepClone of the OHLC
					// list from the Bundle. It is stored under the QFQ_OHLC or HFQ_OHLC key only
					// after the success code has been sent.
					mCache.addCacheItem(
							mParam.getString("stock_code")
									+ "|QFQ_OHLC|"
									+ mParam
											.getString("type"),
							StockUtil.qianFuQuan(StockUtil
									.deepClone((ArrayList<IStickEntity>) bundle
											.getSerializable("OHLC"))));
					mCache.addCacheItem(
							mParam.getString("stock_code")
									+ "|HFQ_OHLC|"
									+ mParam
											.getString("type"),
							StockUtil.houFuQuan(StockUtil
									.deepClone((ArrayList<IStickEntity>) bundle
											.getSerializable("OHLC"))));
				} else {
					// A nonzero errorNo sets the per-type error flag and sends code 1 with
					// error_code and msg.
					Bundle b = new Bundle();
					b.putString("error_code", String.valueOf(errorNo));
					b.putString("msg", errorInfo);
					mCache.addCacheItem(
							"StockActivityError"
									+ mParam
											.getString("type"),
							1);
					transFerAction.transferAction(
							1, b,
							uiAction.update());// server reported an error
				}
			} else {
				// A null body from post counts as a failed fetch: the flag is set and code 2 is
				// sent with no Bundle.
				mCache.addCacheItem("StockActivityError"
						+ mParam.getString("type"), 1);
				Logger.info(HistoryPriceRequest.class, "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
				transFerAction.transferAction(
						2, null,
						uiAction.update());
			}
		} catch (Exception e) {
			// Any exception, including JSON errors and failures inside parseJson, sets the flag
			// and sends code 5 with no Bundle.
			mCache.addCacheItem("StockActivityError"
					+ mParam.getString("type"), 1);
			Logger.info(HistoryPriceRequest.class, "\u5f02\u5e38", e);
			transFerAction.transferAction(
					5, null,
					uiAction.update());
		}

	}

	/**
	 * Builds two lists of the same length and order: "OHLC" with OHLCEntity and "vols" with
	 * ColoredStickEntity. Each row is read as [date, open, high, close, low, volume, transaction].
	 * A JSONException is rethrown as a RuntimeException.
	 */
	private Bundle parseJson(JSONArray jsonArray, String week) {
		Bundle bundle = new Bundle();
		try {
			ArrayList<IStickEntity> entityList = new ArrayList<IStickEntity>();
			ArrayList<IStickEntity> entityList2 = new ArrayList<IStickEntity>();
			int color = 0;
			int length = 0;
			// Looks up the cached quote for this market and stock. It chooses Dividing and also
			// decides below whether volume is scaled.
			PriceInfo info = (PriceInfo) mCache
					.getCacheItem("StockActivityRequest"
							+ mParam .getString("market") + ":"
							+ mParam .getString("stock_code"));
			// Dividing is the divisor for every history price. Type 3, 4, 11 or 12 gives 1000 and
			// type 6 or 14 gives 10. Any other type, a null type or no cached quote gives 100. For
			// example, a raw open of 1234 with divisor 100 becomes 12.34.
			int Dividing = 100;
			if (null != info) {
				String type = info.getType();
				if (null != type) {
					if ("3".equals(type) || "4".equals(type)
							|| "11".equals(type) || "12".equals(type)) {
						Dividing = 1000;
					} else if ("6".equals(type) || "14".equals(type)) {
						Dividing = 10;
					} else {
						Dividing = 100;
					}
				}
			}
			if (null != jsonArray && 0 < jsonArray.length()) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// After the loop, length equals the number of rows read and the size of both
					// lists.
					length = i + 1;
					JSONArray mString = jsonArray.getJSONArray(i);
					// Colour comes from comparing open (index 1) with close (index 3): open above
					// close picks the first colour, otherwise the second. The last value is also
					// used for week and month bars built from the quote.
					if (mString.getDouble(1) > mString.getDouble(3)) {
						color = 0xff339900;
					} else {
						color = 0xffd70b17;
					}
					// The row stores close before low, so indexes 4 and 3 are swapped to fit the
					// constructor's open, high, low, close order.
					OHLCEntity OHLCEntities = new OHLCEntity(
							mString.getDouble(1) / Dividing,// open
							mString.getDouble(2) / Dividing,// high
							mString.getDouble(4) / Dividing, // low
							mString.getDouble(3) / Dividing, // close
							mString.getInt(0));// date
					ColoredStickEntity ringStickEntity = null;
					// Volume stays unscaled when no quote is cached, for index type
					// "PRICE_TYPE_ZHISHU" or for type "-2". Other types divide it by 100. A
					// null type also divides it by 100. A non-numeric type makes Integer.valueOf
					// throw NumberFormatException, which propagates to handler.
					if (null == info
							|| (null != info.getType() && "PRICE_TYPE_ZHISHU".equals(StockUtil
									.analyzeStockType(Integer.valueOf(info
											.getType()))))
							|| "-2".equals(info.getType())) {
						ringStickEntity = new ColoredStickEntity(
								mString.getDouble(5),// vol
								0, // min
								mString.getInt(0),// date
								color);
						// The transaction value at index 6 is not scaled in either branch.
						ringStickEntity.setTransaction(mString.getDouble(6));
					} else {
						ringStickEntity = new ColoredStickEntity(
								mString.getDouble(5) / 100, // vol
								0, // min
								mString.getInt(0),// date
								color);

						ringStickEntity.setTransaction(mString.getDouble(6));
					}

					entityList.add(OHLCEntities);
					entityList2.add(ringStickEntity);
				}
				// Replace the last history bar with a bar built from the live quote
				if (length >= 1) {
					
					// Both lists drop their last element at the same index, so they keep the same
					// length and stay aligned by date.
					entityList.remove(length - 1);
					entityList2.remove(length - 1);
					PriceInfo ppkData;
					// HK quotes come from the ggtPankouData key, made of stock_code then market
					// with no separator. Other markets reuse the StockActivityRequest key read at
					// the top.
					if (mParam.getString("market")
							.equals("HK")) {
						ppkData = (PriceInfo) mCache
								.getCacheItem("ggtPankouData"
										+ mParam
												.getString("stock_code")
										+ mParam
												.getString("market"));
					} else {
						ppkData = (PriceInfo) mCache
								.getCacheItem("StockActivityRequest"
										+ mParam
												.getString("market")
										+ ":"
										+ mParam
												.getString("stock_code"));
					}
					if (mParam.getString("type").equals("day")) {
						// When same is true or no quote is cached, the day chart keeps the history
						// rows without the removed last one. The live bar takes its colour from
						// the quote's open versus now and its date from DateUtil.getDate(3) parsed
						// as an int. Its prices are taken without Dividing.
						if (!same && null != ppkData) {
							if (ppkData.getOpen() > ppkData.getNow()) {
								color = 0xff339900;
							} else {
								color = 0xffd70b17;
							}
							OHLCEntity OHLCEntities = new OHLCEntity(ppkData.getOpen(),// open
									ppkData.getHigh(),// high
									ppkData.getLow(), // low
									ppkData.getNow(), // close
									Integer.parseInt(DateUtil.getDate(3)));// date
							ColoredStickEntity ringStickEntity = new ColoredStickEntity(
									Double.valueOf(ppkData.getVolume()), // vol
									0, // min
									Integer.parseInt(DateUtil.getDate(3)),
									color);
							ringStickEntity.setTransaction(Double
									.valueOf(ppkData.getAmount()));
							entityList.add(OHLCEntities);
							entityList2.add(ringStickEntity);
						}
					} else {
						if (mParam.getString("type").equals("week")
								|| mParam.getString("type").equals(
										"month")) {
							// Merge the live quote into the current week/month bar
							if (same && null != ppkData && length < 2) {
								// The single history row was removed here, so the list is empty
								// and the live bar stands alone, coloured by the last parsed row.
								entityList.add(new OHLCEntity(ppkData.getOpen(),// open
										ppkData.getHigh(),// high
										ppkData.getLow(), // low
										ppkData.getNow(), // close
										Integer.parseInt(DateUtil.getDate(3))));// date
								ColoredStickEntity ringStickEntity = new ColoredStickEntity(
										Double.valueOf(ppkData.getVolume()), // vol
										0, // min
										Integer.parseInt(DateUtil.getDate(3)),
										color);
								ringStickEntity.setTransaction(Double
										.valueOf(ppkData.getAmount()));
								entityList2.add(ringStickEntity);
							} else if (same && null != ppkData) {
								// The merged bar keeps the previous bar's open, takes the larger
								// high and the smaller low, and closes at the quote's now. For
								// example, previous high 12.5 and low 11.8 with quote high 12.9
								// and low 12.0 give high 12.9 and low 11.8.
								double mClose = ppkData.getNow();
								double mHigh, mLow;
								// After the removal above, index length - 2 is the last remaining
								// bar. With only one row the bar is built from the live quote
								// alone above.
								if (ppkData.getHigh() > entityList.get(
										length - 2).getHigh()) {
									mHigh = ppkData.getHigh();
								} else {
									mHigh = entityList.get(length - 2).getHigh();
								}
								if (ppkData.getLow() < entityList.get(
										length - 2).getLow()) {
									mLow = ppkData.getLow();
								} else {
									mLow = entityList.get(length - 2).getLow();
								}
								OHLCEntity OHLCEntities = new OHLCEntity(
										entityList.get(length - 2).getOpen(), mHigh,
										mLow, mClose,
										Integer.parseInt(DateUtil.getDate(3)));// date
								// getHigh on the previous stick returns the vol passed to its
								// constructor, so the new volume is the quote volume plus the
								// stored volume; transaction is summed the same way.
								ColoredStickEntity ringStickEntity = new ColoredStickEntity(
										Double.valueOf(ppkData.getVolume())
												+ Double
														.valueOf(entityList2
																.get(length - 2)
																.getHigh()), // vol
										0, // min
										Integer.parseInt(DateUtil.getDate(3)),
										color);
								ringStickEntity.setTransaction(Double
										.valueOf(ppkData.getAmount())
										+ Double.valueOf(entityList2.get(length - 2).getTransaction()));
								// The previous bar is replaced by the merged one, so both lists
								// stay at length - 1. When same is false, nothing is added for
								// week or month.
								entityList.remove(length - 2);
								entityList2.remove(length - 2);
								entityList.add(OHLCEntities);
								entityList2.add(ringStickEntity);
							}
						} else if (null != ppkData) {
							// Any type other than day, week or month appends a live-quote bar when
							// a quote is cached, coloured by the quote's own direction.
							if (ppkData.getOpen() > ppkData.getNow()) {
								color = 0xff339900;
							} else {
								color = 0xffd70b17;
							}
							OHLCEntity OHLCEntities = new OHLCEntity(ppkData.getOpen(),// open
									ppkData.getHigh(),// high
									ppkData.getLow(), // low
									ppkData.getNow(), // close
									Integer.parseInt(DateUtil.getDate(3)));// date
							ColoredStickEntity ringStickEntity = new ColoredStickEntity(
									Double.valueOf(ppkData.getVolume()), // vol
									0, // min
									Integer.parseInt(DateUtil.getDate(3)),
									color);
							ringStickEntity.setTransaction(Double
									.valueOf(ppkData.getAmount()));
							entityList.add(OHLCEntities);
							entityList2.add(ringStickEntity);
						}

					}
				}
			}
			// With an empty results array, both lists stay empty but are still stored under these
			// keys.
			bundle.putSerializable("vols", entityList2);
			bundle.putSerializable("OHLC", entityList);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return bundle;
	}
}
