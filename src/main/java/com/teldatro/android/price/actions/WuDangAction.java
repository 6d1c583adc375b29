/*
 * Is itself the callback: it forwards each status code to a Handler shifted by 20 and records the
 * status under "state" in the shared MemberCache. Status 3 is stored as 4 whenever
 * StockTools.isTimeState() returns true.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.beans.WuDangInfo;
import com.jalvirex.android.invest.utils.StockTools;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

/**
 * 股票档位（五档行情信息）
 * 
 */
public class WuDangAction implements CallBack.MessageCallBack {
	protected Handler handler = null;
	private MemberCache mCache = DataCache.getInstance().getCache();;
	private WuDangInfo wuDangInfo;

	/**
	 * 跳转定义监听事件
	 * 
	 * @param handler
	 */
	public WuDangAction(Handler handler) {
		super();
		this.handler = handler;

	}

	@Override
	public void handler(Context context, int what, Bundle bundle) {
		// The message id is the status plus 20, e.g. what 3 becomes message 23, sent before the
		// cache is updated.
		handler.sendEmptyMessage(what + 20);
		if (what == 3) {
			if (StockTools.isTimeState()) {
				mCache.addCacheItem("state", 4);
			} else {
				mCache.addCacheItem("state", what);
			}
		} else {
			mCache.addCacheItem("state", what);
		}
	}
}
