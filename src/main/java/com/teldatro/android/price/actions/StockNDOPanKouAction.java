/*
 * Handles results for StockNDOPanKouFragment. On each callback it re-fetches the database manager
 * for the given context and reads a second "flag" value from the bundle. Outer flag 0 with inner
 * flag 1 makes the fragment fill its views. Outer flag 1 logs error_code and error_info. Every
 * other combination is ignored.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.db.DBPriceListManager;
import com.teldatro.android.price.fragments.StockNDOPanKouFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

public class StockNDOPanKouAction implements PriceBasicAction {

	private StockNDOPanKouFragment mFragment;
	private DBPriceListManager mDb;
	private MemberCache mCache = DataCache.getInstance().getCache();

	public StockNDOPanKouAction(StockNDOPanKouFragment fragment) {
		mFragment = fragment;
	}

	@Override
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {

			@Override
			public void handler(Context context, int flag, Bundle args) {
				/** 初始化数据库 */
				mDb = DBPriceListManager.getInstance(context);
				// Read before the switch, so the bundle must be non-null for every outer flag,
				// including errors.
				int strFlag = args.getInt("flag");
				switch (flag) {
				case 0:// 成功
					switch (strFlag) {
					case 1:
						mFragment.initPanKouViewsData();
						break;
					default:
						break;
					}
					break;
				case 1:// 请求数据异常
					Log.e("REQUESTERROR", "错误号: " + args.getString("error_code") + " , " + "错误信息: " + args.getString("error_info"));
					break;
				}
			}
		};
	}

}
