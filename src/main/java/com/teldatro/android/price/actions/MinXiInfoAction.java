/*
 * Relays each incoming message id to a Handler, offset by 30, and records a "state" value in the
 * shared member cache.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.beans.MinXiInfo;
import com.jalvirex.android.invest.utils.StockTools;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;

public class MinXiInfoAction implements CallBack.MessageCallBack {

	protected Handler handler;

	private ArrayList<MinXiInfo> minXiInfoList;
	private MemberCache mCache = DataCache.getInstance().getCache();

	public MinXiInfoAction(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void handler(Context context, int id, Bundle data) {
		// Offset of 30: id 1 reaches the handler as message 31.
		handler.sendEmptyMessage(id + 30);
		// When id is 3 and StockTools.isTimeState() is true, state 4 is stored instead of 3; every
		// other id is stored unchanged.
		if ((id == 3) && StockTools.isTimeState() == true) {
			mCache.addCacheItem("state", 4);
		} else {
			mCache.addCacheItem("state", id);
		}
	}

}
