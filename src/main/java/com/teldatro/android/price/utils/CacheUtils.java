/*
 * Clears the cache entries tied to one security so its detail screens refetch. Most keys join the
 * code with a data type and a day, week or month period, or use "market:code"; others are fixed
 * names shared by all securities and are removed whatever code is passed.
 */
package com.teldatro.android.price.utils;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

public class CacheUtils {
	protected static CacheUtils cacheUtils;
	private MemberCache mCache = DataCache.getInstance().getCache();

	/**
	 * Returns the static instance when set, otherwise a new one; every instance takes the same
	 * DataCache cache, so removals hit shared state either way.
	 */
	public static CacheUtils getInstance() {
		return null == cacheUtils ? new CacheUtils() : cacheUtils;
	}

	public void removeCache(String market, String code) {
		// 走势
		mCache.remove("type");
		// For code "X1" this removes "X1|vols|day", "X1|vols|week" and "X1|vols|month".
		mCache.remove(code + "|vols|" + "day");
		mCache.remove(code + "|vols|" + "week");
		mCache.remove(code + "|vols|" + "month");
		// 历史数据
		mCache.remove(code + "|OHLC|" + "day"); // 以天为周期
		mCache.remove(code + "|OHLC|" + "week"); // 以周为周期
		mCache.remove(code + "|OHLC|" + "month"); // 以月为周期
		// 分时数据
		mCache.remove("minuteInfoList" + market + ":" + code);// 详情分时
		// Same key XRStockPriceRequest writes its list under.
		mCache.remove("xrStockPriceReqeuset");// 获取除权信息

		// 历史前复权数据
		mCache.remove(code + "|QFQ_OHLC|" + "day"); // 以天为周期
		mCache.remove(code + "|QFQ_OHLC|" + "week"); // 以周为周期
		mCache.remove(code + "|QFQ_OHLC|" + "month"); // 以月为周期

		// 新闻信息
		mCache.remove("StockDetailsActivityNews1Request");
		mCache.remove("StockDetailsActivityNews2Request");
		mCache.remove("StockDetailsActivityNews3Request");

		mCache.remove("StockActivityRequest");
		mCache.remove("StockActivityErrormonth");
		mCache.remove("StockActivityErrorday");
		mCache.remove("StockActivityErrorweek");

		// 五档内容
		mCache.remove("wuDangInfo" + market + ":" + code);
		mCache.remove("minXiInfoList");
		// 分时内容
		mCache.remove("minuteInfoList" + market + ":" + code);
		// 服务器日期
		mCache.remove("date");
		mCache.remove("state");
	}
}
