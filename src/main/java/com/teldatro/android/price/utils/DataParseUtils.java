/*
 * Turns quote history into chart data and computes technical indicators bar by bar. parseVolcOhlcs
 * reads a JSON array of history rows into candle and volume stick lists. It then replaces or
 * merges the last bar with the live quote held in the shared DataCache and returns both lists in a
 * Bundle. calSecondTarget derives moving averages, RSI, DMI, KDJ, Bollinger and MACD values for
 * one new bar from the bars already in a HistoryData list, then appends that bar so the next call
 * can build on it. The remaining methods copy bar fields between chart types or read the login
 * entry from the same cache.
 */
package com.teldatro.android.price.utils;

import android.content.Context;
import android.os.Bundle;

import cn.limc.androidcharts.entity.ColoredStickEntity;
import cn.limc.androidcharts.entity.IStickEntity;
import cn.limc.androidcharts.entity.OHLCEntity;
import cn.limc.androidcharts.entity.StickEntity;

import com.cylelor.xiaofang.data.MktStockHistory;
import com.teldatro.android.price.beans.HistoryData;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.views.KLineChartView_HTF.KLineStick;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DataParseUtils {

	/**
	 * Shared process-wide cache. Both the per-stock PriceInfo used for scaling and the live quote
	 * used for the last bar are looked up here by string key.
	 */
	private static MemberCache mCache = DataCache.getInstance().getCache();

	/**
	 * 解析传递过来的JSON 获取StickEntity数据
	 */
	public static Bundle parseVolcOhlcs(JSONArray result, String type,
			String market, String stock_code, boolean same) {

		// Returned even when a JSONException is caught. If the exception happens before the two
		// putSerializable calls, the caller gets an empty Bundle with no "vols" or "OHLC" key.
		Bundle data = new Bundle();
		ArrayList<IStickEntity> ohlcs3;
		try {
			ohlcs3 = new ArrayList<IStickEntity>();
			ArrayList<IStickEntity> vols3 = new ArrayList<IStickEntity>();
			int mColor = 0;
			IStickEntity ohlc;
			ColoredStickEntity vol;
			double coe = 0.0;
			int i = 0;
			// Divisor applied to every price column. It defaults to 100 and is replaced according
			// to the cached PriceInfo type code, for example type "3" gives 1000 and type "6"
			// gives 10; unlisted codes keep 100.
			double coe2 = 100;
			// Looked up with the "StockActivityRequest" key for every market, including HK. The
			// live quote further down uses a different key for HK.
			PriceInfo item2 = (PriceInfo) mCache
					.getCacheItem("StockActivityRequest" + market + ":"
							+ stock_code);
			if (item2 != null) {
				String strType = item2.getType();
				if (strType != null) {
					if ("3".equals(strType)) {
						coe2 = 1000;
					} else if ("6".equals(strType)) {
						coe2 = 10;
					} else if ("14".equals(strType)) {
						coe2 = 10;
					} else if ("4".equals(strType)) {
						coe2 = 1000;
					} else if ("11".equals(strType)) {
						coe2 = 1000;
					} else if ("12".equals(strType)) {
						coe2 = 1000;
					}
				}
			}
			// A null or empty array skips all bar building, so both lists are stored empty.
			if (result != null && result.length() > 0) {

				for (; i < result.length(); i++) {
					// Each row is read by column index: 0 is the integer date, 1 to 4 are price
					// columns, 5 is volume and 6 is transaction amount. A missing column throws
					// JSONException, which ends parsing for the whole array.
					JSONArray mDatas = result.getJSONArray(i);
					// falling bars green, rising bars red
					if (mDatas.getDouble(1) > mDatas.getDouble(3)) {
						mColor = -13395712;
					} else {
						mColor = -2684137;
					}
					// Price columns are passed in the order 1, 2, 4, 3, each divided by coe2, with
					// column 0 as the date. For example, with coe2 = 100 a raw value of 1234
					// becomes 12.34.
					ohlc = new OHLCEntity(mDatas.getDouble(1) / coe2,
							mDatas.getDouble(2) / coe2, mDatas.getDouble(4)
									/ coe2, mDatas.getDouble(3) / coe2,
							mDatas.getInt(0));
					// Integer.valueOf throws NumberFormatException on a non-numeric type, and that
					// exception is not caught here. Volume is divided by 100 unless the type maps
					// to the index category or is "-2", in which case the raw volume is kept.
					if (item2 != null && item2.getType() != null
							&& !"PRICE_TYPE_ZHISHU".equals(StockUtil
									.analyzeStockType(Integer.valueOf(item2
											.getType())))
							&& !"-2".equals(item2.getType())) {
						vol = new ColoredStickEntity(mDatas.getDouble(5) / 100,
								coe, mDatas.getInt(0), mColor);
						vol.setTransaction(mDatas.getDouble(6));
					} else {
						vol = new ColoredStickEntity(mDatas.getDouble(5), coe,
								mDatas.getInt(0), mColor);
						vol.setTransaction(mDatas.getDouble(6));
					}
					ohlcs3.add(ohlc);
					vols3.add(vol);
				}
				// After the loop, i equals result.length(). The last parsed row is always dropped
				// here, and what replaces it depends on type and same.
				if (i >= 1) {
					ohlcs3.remove(i - 1);
					vols3.remove(i - 1);

					PriceInfo pNow;
					// HK quotes are cached under "ggtPankouData" + code + market. Other markets
					// reuse the "StockActivityRequest" entry, so for those markets pNow is the
					// same object as item2.
					if ("HK".equals(market)) {
						pNow = (PriceInfo) mCache
								.getCacheItem("ggtPankouData" + stock_code
										+ market);
					} else {
						pNow = (PriceInfo) mCache
								.getCacheItem("StockActivityRequest" + market
										+ ":" + stock_code);
					}
					// type must not be null, or equals throws NullPointerException, which the
					// JSONException handler does not catch. For "day" with same false, a bar built
					// from the live quote takes the dropped row's place. With same true, or with
					// no cached quote, nothing is appended and the list ends one bar shorter.
					if (type.equals("day")) {
						if (!same) {
							if (pNow != null) {
								if (pNow.getOpen() > pNow.getNow()) {
									mColor = -13395712;
								} else {
									mColor = -2684137;
								}
								// Live quote prices go in unscaled, unlike the history rows
								// divided by coe2. The date comes from DateUtil.getDate(3) parsed
								// as an int, so that string must be all digits.
								ohlc = new OHLCEntity(pNow.getOpen(),
										pNow.getHigh(), pNow.getLow(),
										pNow.getNow(),
										Integer.parseInt(DateUtil.getDate(3)));
								vol = new ColoredStickEntity(Double.valueOf(pNow.getVolume()),
										coe, Integer.parseInt(DateUtil
												.getDate(3)), mColor);
								vol.setTransaction(Double.valueOf(pNow
										.getAmount()));
								ohlcs3.add(ohlc);
								vols3.add(vol);
							}
						}
					} else if (type.equals("week") || type.equals("month")) {
						// For week or month bars, same means the live quote belongs to the period
						// already in the list. After the earlier removal, index i - 2 is the
						// current last bar. Example: 5 rows give i = 5, row 4 is removed, and row
						// 3 at index 3 is merged with the quote.
						if (same && pNow != null && i >= 2) {
							double close = pNow.getNow();
							double high;
							// The merged period keeps the earlier bar's open and takes the larger
							// high and the smaller low of that bar and the quote.
							if (pNow.getHigh() > ohlcs3.get(i - 2).getHigh()) {
								high = pNow.getHigh();
							} else {
								high = ohlcs3.get(i - 2).getHigh();
							}
							double low;
							if (pNow.getLow() < ohlcs3.get(i - 2).getLow()) {
								low = pNow.getLow();
							} else {
								low = ohlcs3.get(i - 2).getLow();
							}
							ohlc = new OHLCEntity(ohlcs3.get(i - 2).getOpen(),
									high, low,close, Integer.parseInt(DateUtil.getDate(3)));
							// The earlier volume is read through getHigh, meaning the volume stick
							// stores its volume in the high field, and the quote's volume is added
							// to it. mColor still holds the color chosen in the loop for the last
							// JSON row.
							vol = new ColoredStickEntity(
									Double.valueOf(pNow.getVolume())
											+ Double.valueOf(vols3.get(i - 2)
													.getHigh()), coe,
									Integer.parseInt(DateUtil.getDate(3)),
									mColor);
							vol.setTransaction(Double.valueOf(pNow.getAmount())
									+ Double.valueOf(vols3.get(i - 2)
											.getTransaction()));
							// The earlier period bar is removed before the merged bar is appended,
							// so the period appears once and stays last.
							ohlcs3.remove(i - 2);
							vols3.remove(i - 2);
							ohlcs3.add(ohlc);
							vols3.add(vol);
						}
					} else if (pNow != null) {
						if (pNow.getOpen() > pNow.getNow()) {
							mColor = -13395712;
						} else {
							mColor = -2684137;
						}
						ohlc = new OHLCEntity(pNow.getOpen(), pNow.getHigh(),
								pNow.getLow(), pNow.getNow(),
								Integer.parseInt(DateUtil.getDate(3)));
						vol = new ColoredStickEntity(Double.valueOf(pNow.getVolume()), coe,
								Integer.parseInt(DateUtil.getDate(3)), mColor);
						vol.setTransaction(Double.valueOf(pNow.getAmount()));
						ohlcs3.add(ohlc);
						vols3.add(vol);
					}
				}
			}
			data.putSerializable("vols", vols3);
			data.putSerializable("OHLC", ohlcs3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Copies date, open, high, low and transaction (as total amount) into new KLineStick objects
	 * in the same order. No other fields are set. A null input returns null, and an empty list
	 * returns an empty list.
	 */
	public static List<KLineStick> iStickEntity2KLineStick(
			List<StickEntity> stickEntity) {
		ArrayList<KLineStick> list;
		if (stickEntity == null) {
			list = null;
		} else {
			list = new ArrayList<KLineStick>();
			for (int i = 0; i < stickEntity.size(); i++) {
				StickEntity stick = stickEntity.get(i);
				KLineStick kLineStick = new KLineStick();
				kLineStick.setDate(stick.getDate());
				kLineStick.setOpen(stick.getOpen());
				kLineStick.setHigh(stick.getHigh());
				kLineStick.setLow(stick.getLow());
				kLineStick.setTotalAmount(stick.getTransaction());
				list.add(kLineStick);
			}
		}
		return list;

	}

	/**
	 * Builds one KLineStick per index from 0 to getSize() - 1, copying prices, volume and every
	 * precomputed indicator column. A null history returns null.
	 */
	public static List<KLineStick> mktStockHistory2KLineStick(
			MktStockHistory mktStockHistory) {
		if (mktStockHistory == null)
			return null;
		List<KLineStick> kLineStickList = new ArrayList<KLineStick>();
		for (int i = 0; i < mktStockHistory.getSize(); i++) {
			KLineStick kLineStick = new KLineStick();

			kLineStick.setTotalAmount(mktStockHistory.getTotalAmount(i));
			kLineStick.setDate(mktStockHistory.getDate(i));
			kLineStick.setOpen(mktStockHistory.getOpen(i));
			kLineStick.setHigh(mktStockHistory.getHigh(i));
			kLineStick.setLow(mktStockHistory.getLow(i));
			kLineStick.setClose(mktStockHistory.getClose(i));
			kLineStick.setVolume(mktStockHistory.getTotalVolume(i));
			kLineStick.setMaShort(mktStockHistory.getMaShort(i));
			kLineStick.setMaMiddle(mktStockHistory.getMaMiddle(i));
			kLineStick.setMaLong(mktStockHistory.getMaLong(i));
			kLineStick.setRsiShort(mktStockHistory.getRsiShort(i));
			kLineStick.setRsiLong(mktStockHistory.getRsiLong(i));
			kLineStick.setDmiPdi(mktStockHistory.getDmiPdi(i));
			kLineStick.setDmiMdi(mktStockHistory.getDmiMdi(i));
			kLineStick.setDmiAdx(mktStockHistory.getDmiAdx(i));
			kLineStick.setDmiAdxr(mktStockHistory.getDmiAdxr(i));
			kLineStick.setKdjK(mktStockHistory.getKdjK(i));
			kLineStick.setKdjD(mktStockHistory.getKdjD(i));
			kLineStick.setKdjJ(mktStockHistory.getKdjJ(i));
			kLineStick.setBoll(mktStockHistory.getBoll(i));
			kLineStick.setBollUpper(mktStockHistory.getBollUpper(i));
			kLineStick.setBollLower(mktStockHistory.getBollLower(i));
			kLineStick.setMacdDif(mktStockHistory.getMacdDif(i));
			kLineStick.setMacdDea(mktStockHistory.getMacdDea(i));
			kLineStick.setMacd(mktStockHistory.getMacd(i));
			kLineStick.setVolMaShort(mktStockHistory.getVolMaShort(i));
			kLineStick.setVolMaMiddle(mktStockHistory.getVolMaMiddle(i));
			kLineStick.setVolMaLong(mktStockHistory.getVolMaLong(i));
			kLineStickList.add(kLineStick);
		}
		return kLineStickList;
	}

	/**
	 * 通过计算函数得出数据
	 */
	public static KLineStick calSecondTarget(KLineStick stick,
			List<HistoryData> mList) {
		// mList must hold the earlier bars in time order, each already carrying the values this
		// method stores. Most of the calculations below smooth with or average over entries near
		// the end of mList.
		HistoryData mktStockHistory = new HistoryData();
		mktStockHistory.setDate(stick.getDate());
		mktStockHistory.setOpen(stick.getOpen());
		mktStockHistory.setHigh(stick.getHigh());
		mktStockHistory.setClose(stick.getClose());
		mktStockHistory.setLow(stick.getLow());
		mktStockHistory.setTotalVolume(stick.getVolume());
		mktStockHistory.setTotalAmount(stick.getTotalAmount());

		// Call order matters. The RSI averages come before RSI, PDI/MDI before ADX before ADXR,
		// RSV before K before D before J, the Bollinger mean before bollUpper (which stores the
		// std that bollLower reads), and both EMAs before DIF, DEA and MACD.
		maShort(mktStockHistory, mList);
		maMiddle(mktStockHistory, mList);
		maLong(mktStockHistory, mList);

		rsiSmaMaxShort(mktStockHistory, mList);
		rsiSmaAbsShort(mktStockHistory, mList);
		rsiShort(mktStockHistory, mList);

		rsiSmaMaxLong(mktStockHistory, mList);
		rsiSmaAbsLong(mktStockHistory, mList);
		rsiLong(mktStockHistory, mList);

		dmiPdiMdi(mktStockHistory, mList);
		dmiAdx(mktStockHistory, mList);
		dmiAdxr(mktStockHistory, mList);

		kdjRsv(mktStockHistory, mList);
		kdjK(mktStockHistory, mList);
		kdjD(mktStockHistory, mList);
		kdjJ(mktStockHistory, mList);

		boll(mktStockHistory, mList);
		bollUpper(mktStockHistory, mList);
		bollLower(mktStockHistory, mList);

		macdEmaShort(mktStockHistory, mList);
		macdEmaLong(mktStockHistory, mList);
		macdDif(mktStockHistory);
		macdDea(mktStockHistory, mList);
		macd(mktStockHistory);

		volMaShort(mktStockHistory, mList);
		volMaMiddle(mktStockHistory, mList);
		volMaLong(mktStockHistory, mList);

		// Appended only after every value is computed, so during the calculations mList holds only
		// earlier bars. Both mList and stick are changed in place.
		mList.add(mktStockHistory);

		// Only the displayed values are copied back. kdjRsv, bollStd, the RSI averages and the
		// MACD EMAs stay on the HistoryData entry, where the next call reads them.
		stick.setMaShort(mktStockHistory.getMaShort());
		stick.setMaMiddle(mktStockHistory.getMaMiddle());
		stick.setMaLong(mktStockHistory.getMaLong());
		stick.setRsiLong(mktStockHistory.getRsiLong());
		stick.setRsiShort(mktStockHistory.getRsiShort());
		stick.setBoll(mktStockHistory.getBoll());
		stick.setBollUpper(mktStockHistory.getBollUpper());
		stick.setBollLower(mktStockHistory.getBollLower());
		stick.setDmiPdi(mktStockHistory.getDmiPdi());
		stick.setDmiMdi(mktStockHistory.getDmiMdi());
		stick.setDmiAdx(mktStockHistory.getDmiAdx());
		stick.setDmiAdxr(mktStockHistory.getDmiAdxr());
		stick.setKdjK(mktStockHistory.getKdjK());
		stick.setKdjD(mktStockHistory.getKdjD());
		stick.setKdjJ(mktStockHistory.getKdjJ());
		stick.setVolMaShort(mktStockHistory.getVolMaShort());
		stick.setVolMaMiddle(mktStockHistory.getVolMaMiddle());
		stick.setVolMaLong(mktStockHistory.getVolMaLong());
		stick.setMacd(mktStockHistory.getMacd());
		stick.setMacdDif(mktStockHistory.getMacdDif());
		stick.setMacdDea(mktStockHistory.getMacdDea());

		return stick;
	}

	/**
	 * Needs 4 earlier closes plus the current one and leaves null until then. Example: with 10
	 * earlier bars the loop reads indices 6 to 9, adds the current close and divides by 5.
	 */
	private static void maShort(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		if (listSize < (5 - 1)) {
			dstObject.setMaShort(null);
		} else {
			double sumClose = 0d;
			for (int i = listSize - 5 + 1; i < listSize; ++i) {
				HistoryData item = mList.get(i);
				sumClose += item.getClose();
			}
			sumClose += dstObject.getClose();
			dstObject.setMaShort(sumClose / 5);
		}
	}

	/**
	 * Same window rule as maShort but over 10 closes, so it stays null until 9 earlier bars exist.
	 */
	public static void maMiddle(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		if (listSize < (10 - 1)) {
			dstObject.setMaMiddle(null);
		} else {
			double sumClose = 0d;
			for (int i = listSize - 10 + 1; i < listSize; ++i) {
				HistoryData item = mList.get(i);
				sumClose += item.getClose();
			}
			sumClose += dstObject.getClose();
			dstObject.setMaMiddle(sumClose / 10);
		}
	}

	/**
	 * Averages 20 closes and stays null until 19 earlier bars exist.
	 */
	private static void maLong(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		if (listSize < (20 - 1)) {
			dstObject.setMaLong(null);
		} else {
			double sumClose = 0d;
			for (int i = listSize - 20 + 1; i < listSize; ++i) {
				HistoryData item = mList.get(i);
				sumClose += item.getClose();
			}
			sumClose += dstObject.getClose();
			dstObject.setMaLong(sumClose / 20);
		}
	}

	/**
	 * Divides the smoothed gain by the smoothed absolute change and multiplies by 100. If every
	 * change in the smoothing has been zero, both averages are 0 and the result is NaN.
	 */
	private static void rsiShort(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		if (listSize <= 0) {
			dstObject.setRsiShort(null);
		} else {
			double sum = (dstObject.getRsiSmaMaxShort() / dstObject
					.getRsiSmaAbsShort()) * 100d;
			dstObject.setRsiShort(sum);
		}
	}

	/**
	 * Smooths the upward close change with weight curNum = min(listSize + 1, 6). Example: with 3
	 * earlier bars, a gain of 2 and a previous value of 1, curNum is 4 and the result is (2 + 3 *
	 * 1) / 4 = 1.25.
	 */
	private static void rsiSmaMaxShort(HistoryData dstObject,
			List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(listSize + 1, 6);
		if (listSize <= 0) {
			dstObject.setRsiSmaMaxShort(null);
		} else {
			// The first bar gets null here, so when listSize is 1 the raw gain is used instead of
			// reading that null value.
			HistoryData item = mList.get(listSize - 1);
			double max = Math.max(dstObject.getClose() - item.getClose(), 0d);
			if (listSize == 1) {
				dstObject.setRsiSmaMaxShort(max);
			} else {
				dstObject.setRsiSmaMaxShort((max + (curNum - 1)
						* item.getRsiSmaMaxShort())
						/ curNum);
			}

		}
	}

	/**
	 * Same smoothing as rsiSmaMaxShort, applied to the absolute close change. It supplies the
	 * divisor for rsiShort.
	 */
	private static void rsiSmaAbsShort(HistoryData dstObject,
			List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(listSize + 1, 6);
		if (listSize <= 0) {
			dstObject.setRsiSmaAbsShort(null);
		} else {
			HistoryData item = mList.get(listSize - 1);
			double curAbs = Math.abs(dstObject.getClose() - item.getClose());
			if (listSize == 1) {
				dstObject.setRsiSmaAbsShort(curAbs);
			} else {
				dstObject.setRsiSmaAbsShort((curAbs + (curNum - 1)
						* item.getRsiSmaAbsShort())
						/ curNum);
			}
		}
	}

	/**
	 * Long RSI built from the 12-weight averages, with the same NaN case as rsiShort.
	 */
	private static void rsiLong(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		if (listSize <= 0) {
			dstObject.setRsiLong(null);
		} else {
			double sum = (dstObject.getRsiSmaMaxLong() / dstObject
					.getRsiSmaAbsLong()) * 100d;
			dstObject.setRsiLong(sum);
		}
	}

	/**
	 * Same as rsiSmaMaxShort with curNum capped at 12 instead of 6.
	 */
	private static void rsiSmaMaxLong(HistoryData dstObject,
			List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(listSize + 1, 12);
		if (listSize <= 0) {
			dstObject.setRsiSmaMaxLong(null);
		} else {
			HistoryData item = mList.get(listSize - 1);
			double max = Math.max(dstObject.getClose() - item.getClose(), 0d);
			if (listSize == 1) {
				dstObject.setRsiSmaMaxLong(max);
			} else {
				dstObject.setRsiSmaMaxLong((max + (curNum - 1)
						* item.getRsiSmaMaxLong())
						/ curNum);
			}
		}
	}

	/**
	 * Absolute change smoothed with a cap of 12. It supplies the divisor for rsiLong.
	 */
	private static void rsiSmaAbsLong(HistoryData dstObject,
			List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(listSize + 1, 12);
		if (listSize <= 0) {
			dstObject.setRsiSmaAbsLong(null);
		} else {
			HistoryData item = mList.get(listSize - 1);
			double curAbs = Math.abs(dstObject.getClose() - item.getClose());
			if (listSize == 1) {
				dstObject.setRsiSmaAbsLong(curAbs);
			} else {
				dstObject.setRsiSmaAbsLong((curAbs + (curNum - 1)
						* item.getRsiSmaAbsLong())
						/ curNum);
			}
		}
	}

	/**
	 * Sums true range, +DM and -DM over up to 14 consecutive pairs: up to 13 pairs inside mList
	 * plus the pair formed by the last stored bar and the current bar. Example: with 20 bars
	 * forBegin is 6 and the loop covers indices 7 to 19. A zero true-range total makes both
	 * results NaN or infinite.
	 */
	private static void dmiPdiMdi(HistoryData dstObject,
			List<HistoryData> mList) {
		int listSize = mList.size();
		if (listSize <= 0) {
			dstObject.setDmiPdi(null);
			dstObject.setDmiMdi(null);
		} else {
			double tr = 0.0, dmp = 0.0, dmm = 0.0;
			int forBegin = Math.max(listSize - 14, 0);
			int forEnd = listSize;
			for (int i = forBegin + 1; i < forEnd; ++i) {
				HistoryData item = mList.get(i);
				HistoryData prevItem = mList.get(i - 1);
				double ran1 = item.getHigh() - item.getLow();
				double ran2 = Math.abs(item.getHigh() - prevItem.getClose());
				double ran3 = Math.abs(item.getLow() - prevItem.getClose());
				double maxRan = Math.max(ran1, ran2);
				maxRan = Math.max(maxRan, ran3);
				tr += maxRan;

				double pdm, mdm;
				double upNum = item.getHigh() - prevItem.getHigh();
				double downNum = prevItem.getLow() - item.getLow();
				// Only the larger of the two moves counts, and only if it is positive. Equal moves
				// give 0 for both.
				if (upNum > 0 && upNum > downNum) {
					pdm = upNum;
				} else {
					pdm = 0;
				}
				if (downNum > 0 && downNum > upNum) {
					mdm = downNum;
				} else {
					mdm = 0;
				}
				dmp += pdm;
				dmm += mdm;
			}

			HistoryData item = mList.get(forEnd - 1);
			double ran1 = dstObject.getHigh() - dstObject.getLow();
			double ran2 = Math.abs(dstObject.getHigh() - item.getClose());
			double ran3 = Math.abs(dstObject.getLow() - item.getClose());
			double maxRan = Math.max(ran1, ran2);
			maxRan = Math.max(maxRan, ran3);
			tr += maxRan;

			double pdm, mdm;
			double upNum = dstObject.getHigh() - item.getHigh();
			double downNum = item.getLow() - dstObject.getLow();
			if (upNum > 0 && upNum > downNum) {
				pdm = upNum;
			} else {
				pdm = 0;
			}
			if (downNum > 0 && downNum > upNum) {
				mdm = downNum;
			} else {
				mdm = 0;
			}
			dmp += pdm;
			dmm += mdm;

			dstObject.setDmiPdi((dmp * 100d) / tr);
			dstObject.setDmiMdi((dmm * 100d) / tr);
		}
	}

	/**
	 * Averages DX = |MDI - PDI| / (MDI + PDI) * 100 over the stored bars after forBegin plus the
	 * current bar, divided by min(listSize + 1, 6). Example: with 10 bars, indices 5 to 9 plus the
	 * current bar give 6 terms divided by 6. With 3 bars, indices 1 and 2 plus the current bar
	 * give 3 terms divided by 4.
	 */
	private static void dmiAdx(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		if (listSize <= 0) {
			dstObject.setDmiAdx(null);
		} else {
			int curNum = Math.min(listSize + 1, 6);
			double sum = 0d;
			int forBegin = Math.max(listSize - 6, 0);
			int forEnd = listSize;
			for (int i = forBegin + 1; i < forEnd; ++i) {
				HistoryData item = mList.get(i);
				double num1 = Math.abs(item.getDmiMdi() - item.getDmiPdi());
				double num2 = item.getDmiMdi() + item.getDmiPdi();
				// A bar with zero PDI + MDI adds nothing to the sum but still counts in the
				// divisor.
				if (num2 == 0d) {
					continue;
				} else {
					sum += (num1 / num2) * 100d;
				}
			}

			double num1 = Math.abs(dstObject.getDmiMdi() - dstObject.getDmiPdi());
			double num2 = dstObject.getDmiMdi() + dstObject.getDmiPdi();
			if (num2 != 0d) {
				sum += (num1 / num2) * 100d;
			}

			double adx = sum / curNum;
			dstObject.setDmiAdx(adx);
		}
	}

	/**
	 * Averages the current ADX with the ADX stored at index listSize - 6, for example index 4 when
	 * 10 bars exist. It stays null until more than 6 bars are stored.
	 */
	private static void dmiAdxr(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		if (listSize <= 6) {
			dstObject.setDmiAdxr(null);
		} else {
			HistoryData item = mList.get(listSize - 6);
			double num1 = item.getDmiAdx();
			double num2 = dstObject.getDmiAdx();
			double adxr = (num1 + num2) / 2d;
			dstObject.setDmiAdxr(adxr);
		}
	}

	/**
	 * Finds the range over the current bar and the stored bars with index above forBegin, for
	 * example indices 12 to 19 plus the current bar when 20 bars exist. RSV is the close's
	 * position in that range as a percentage, and a flat range gives NaN.
	 */
	private static void kdjRsv(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		int forBegin = Math.max(listSize - 9, 0);
		int forEnd = listSize;
		// Double.MIN_VALUE is the smallest positive double, not the most negative one.
		double maxHigh = Double.MIN_VALUE;
		double minLow = Double.MAX_VALUE;
		for (int i = forEnd - 1; i > forBegin; --i) {
			HistoryData item = mList.get(i);
			minLow = Math.min(minLow, item.getLow());
			maxHigh = Math.max(maxHigh, item.getHigh());
		}
		minLow = Math.min(minLow, dstObject.getLow());
		maxHigh = Math.max(maxHigh, dstObject.getHigh());

		double kdjRsv = (dstObject.getClose() - minLow) / (maxHigh - minLow)
				* 100d;
		dstObject.setKdjRsv(kdjRsv);
	}

	/**
	 * Seeded with RSV on the first bar, then smoothed as (RSV + (n - 1) * previous K) / n with n =
	 * min(listSize + 1, 3).
	 */
	private static void kdjK(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(listSize + 1, 3);
		if (listSize <= 0) {
			dstObject.setKdjK(dstObject.getKdjRsv());
		} else {
			HistoryData item = mList.get(listSize - 1);
			double kdjK = (dstObject.getKdjRsv() + (curNum - 1)
					* item.getKdjK())
					/ curNum;
			dstObject.setKdjK(kdjK);
		}
	}

	/**
	 * Smooths K the same way as kdjK smooths RSV. It depends on K already being set for this bar.
	 */
	private static void kdjD(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(listSize + 1, 3);
		if (listSize <= 0) {
			dstObject.setKdjD(dstObject.getKdjK());
		} else {
			HistoryData item = mList.get(listSize - 1);
			double kdjD = (dstObject.getKdjK() + (curNum - 1) * item.getKdjD())
					/ curNum;
			dstObject.setKdjD(kdjD);
		}
	}

	private static void kdjJ(HistoryData dstObject, List<HistoryData> mList) {
		double kdjJ = 3 * dstObject.getKdjK() - 2 * dstObject.getKdjD();
		dstObject.setKdjJ(kdjJ);
	}

	/**
	 * Mean of up to 20 closes including the current one. With fewer bars it divides by the real
	 * count. Example: 3 stored bars plus the current one give a sum divided by 4.
	 */
	private static void boll(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		int forBegin = Math.max(listSize - 20 + 1, 0);
		int forEnd = listSize;
		int curNum = Math.min(20, listSize + 1);
		double sumClose = 0d;
		for (int i = forBegin; i < forEnd; ++i) {
			HistoryData item = mList.get(i);
			sumClose += item.getClose();
		}
		sumClose += dstObject.getClose();
		double boll = sumClose / curNum;
		dstObject.setBoll(boll);
	}

	/**
	 * Sample standard deviation (divided by curNum - 1) over the same window as boll. On the first
	 * bar curNum is 1, so the result is 0 / 0, which is NaN. The std is stored for bollLower.
	 */
	private static void bollUpper(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(listSize + 1, 20);
		int forBegin = Math.max(listSize - 20 + 1, 0);
		int forEnd = listSize;
		double sumPow = 0d;
		for (int i = forBegin; i < forEnd; ++i) {
			HistoryData item = mList.get(i);
			sumPow += Math.pow(item.getClose() - dstObject.getBoll(), 2);
		}
		sumPow += Math.pow(dstObject.getClose() - dstObject.getBoll(), 2);
		double std = Math.sqrt(sumPow / (curNum - 1));
		dstObject.setBollStd(std);
		double bollUpper = dstObject.getBoll() + std * 2;
		dstObject.setBollUpper(bollUpper);
	}

	private static void bollLower(HistoryData dstObject, List<HistoryData> mList) {
		double bollLower = dstObject.getBoll() - 2 * dstObject.getBollStd();
		dstObject.setBollLower(bollLower);
	}

	/**
	 * EMA with weight 2 / (n + 1), with n = min(12, listSize + 1), seeded with the close on the
	 * first bar. Example: once 11 bars exist, each close gets 2/13 and the previous EMA gets
	 * 11/13.
	 */
	private static void macdEmaShort(HistoryData dstObject,
			List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(12, listSize + 1);
		if (listSize <= 0) {
			dstObject.setMacdEmaShort(dstObject.getClose());
		} else {
			HistoryData item = mList.get(listSize - 1);
			double macdEmaShort = (2 * dstObject.getClose() + (curNum - 1)
					* item.getMacdEmaShort())
					/ (curNum + 1);
			dstObject.setMacdEmaShort(macdEmaShort);
		}
	}

	/**
	 * Same EMA form with n capped at 26.
	 */
	private static void macdEmaLong(HistoryData dstObject,
			List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(26, listSize + 1);
		if (listSize <= 0) {
			dstObject.setMacdEmaLong(dstObject.getClose());
		} else {
			HistoryData item = mList.get(listSize - 1);
			double macdEmaLong = (2 * dstObject.getClose() + (curNum - 1)
					* item.getMacdEmaLong())
					/ (curNum + 1);
			dstObject.setMacdEmaLong(macdEmaLong);
		}
	}

	/**
	 * Must run after macdDea, since it reads both DIF and DEA for this bar.
	 */
	private static void macd(HistoryData dstObject) {
		double macd = 2 * (dstObject.getMacdDif() - dstObject.getMacdDea());
		dstObject.setMacd(macd);
	}

	private static void macdDif(HistoryData dstObject) {
		double macdDif = dstObject.getMacdEmaShort()
				- dstObject.getMacdEmaLong();
		dstObject.setMacdDif(macdDif);
	}

	/**
	 * EMA of DIF with n capped at 9, seeded with DIF on the first bar.
	 */
	private static void macdDea(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(9, listSize + 1);
		if (listSize <= 0) {
			dstObject.setMacdDea(dstObject.getMacdDif());
		} else {
			HistoryData item = mList.get(listSize - 1);
			double macdDea = (2 * dstObject.getMacdDif() + (curNum - 1)
					* item.getMacdDea())
					/ (curNum + 1);
			dstObject.setMacdDea(macdDea);
		}
	}

	/**
	 * Unlike the price moving averages, this is never null. It averages the volumes that exist, so
	 * 2 stored bars plus the current one give a sum divided by 3.
	 */
	private static void volMaShort(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(listSize + 1, 5);
		int forBegin = Math.max(listSize - 5 + 1, 0);
		int forEnd = listSize;
		double sumVol = 0d;
		for (int i = forBegin; i < forEnd; ++i) {
			HistoryData item = mList.get(i);
			sumVol += item.getTotalVolume();
		}
		sumVol += dstObject.getTotalVolume();
		double volMaShort = sumVol / curNum;
		dstObject.setVolMaShort(volMaShort);
	}

	/**
	 * 10-bar volume average following the volMaShort rule.
	 */
	private static void volMaMiddle(HistoryData dstObject,
			List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(listSize + 1, 10);
		int forBegin = Math.max(listSize - 10 + 1, 0);
		int forEnd = listSize;
		double sumVol = 0d;
		for (int i = forBegin; i < forEnd; ++i) {
			HistoryData item = mList.get(i);
			sumVol += item.getTotalVolume();
		}
		sumVol += dstObject.getTotalVolume();
		double volMaMiddle = sumVol / curNum;
		dstObject.setVolMaMiddle(volMaMiddle);
	}

	/**
	 * 20-bar volume average following the volMaShort rule.
	 */
	private static void volMaLong(HistoryData dstObject, List<HistoryData> mList) {
		int listSize = mList.size();
		int curNum = Math.min(listSize + 1, 20);
		int forBegin = Math.max(listSize - 20 + 1, 0);
		int forEnd = listSize;
		double sumVol = 0d;
		for (int i = forBegin; i < forEnd; ++i) {
			HistoryData item = mList.get(i);
			sumVol += item.getTotalVolume();
		}
		sumVol += dstObject.getTotalVolume();
		double volMaLong = sumVol / curNum;
		dstObject.setVolMaLong(volMaLong);
	}

	/**
	 * When logged in, returns the string form of the cached "loginInfo" object. Otherwise it asks
	 * UserInfoUtils for an id stored for this context.
	 */
	public static String getPhoneUserId(Context context) {
		String userId;
		if (isLogin()) {
			userId = DataCache.getInstance().getCache().getCacheItem("loginInfo")
					.toString();
		} else {
			userId = UserInfoUtils.getUserId(context);
		}
		return userId;
	}

	/**
	 * Login state means only that a "loginInfo" entry is present in the shared cache.
	 */
	public static boolean isLogin() {
		return DataCache.getInstance().getCache().getCacheItem("loginInfo") != null;
	}
}
