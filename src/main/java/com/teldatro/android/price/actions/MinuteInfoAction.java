/*
 * Relays each incoming message id to a Handler, offset by 10, and stores the same id in the shared
 * member cache under "state".
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.jalvirex.android.invest.utils.StockTools;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

public class MinuteInfoAction implements CallBack.MessageCallBack {

	protected Context context;
	protected Handler handler;
	private MemberCache mCache = DataCache.getInstance().getCache();

	public MinuteInfoAction(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void handler(Context context, int id, Bundle data) {
		// Offset of 10: id 3 reaches the handler as message 13; the handler given to the
		// constructor must be non-null.
		handler.sendEmptyMessage(id + 10);
		if ((id == 3) && StockTools.isTimeState() == true) {
			mCache.addCacheItem("state", id);
		} else {
			mCache.addCacheItem("state", id);
		}
	}

}
