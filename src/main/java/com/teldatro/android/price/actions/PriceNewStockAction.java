/*
 * Builds the callback for PriceNewStockFragment's price request, and only flag 2 is handled. On
 * status 0 the list cached under PriceNewStockPriceRequest is written to section "1" of the
 * newstocklist table. It is then read back with "20" as the third argument before going to
 * mNewStock_Price_list. On status 1 or 2 the same read runs without a write, so earlier stored
 * rows are shown.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.DBPriceListManager;
import com.teldatro.android.price.fragments.PriceNewStockFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.List;

public class PriceNewStockAction implements PriceBasicAction {

	private MemberCache mCache = DataCache.getInstance().getCache();
	private PriceNewStockFragment mFragment;
	private DBPriceListManager mDb;
	
	public PriceNewStockAction(PriceNewStockFragment fg) {
		this.mFragment = fg;
	}
	@Override
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			
			@Override
			public void handler(Context context, int status,
					Bundle bundle) {
				// Fetched on every call, so the fallback branch can query even when no successful
				// message came first.
				mDb = DBPriceListManager.getInstance(context);
				int strFlag = bundle.getInt("flag");
				switch (status) {
				case 0:
					switch (strFlag) {
					case 2:
						List<PriceInfo> datalist = (List<PriceInfo>) mCache.getCacheItem("PriceNewStockPriceRequest");
						mDb.updateDataList(datalist, "newstocklist", "1");
						mFragment.isShowList[0] = true;
						List<PriceInfo> list = mDb.queryDataList("newstocklist", "1", "20", PriceInfo.class);
						mFragment.setRequestListNotifiAdapter(list,
								mFragment.mNewStock_Price_list);
						break;
					}
					break;
				case 1:
					// Falls through into status 2 after logging, so a failed request still redraws
					// the list from the table.
					Log.e ("REQUESTERROR", "错误号: " + bundle.getString("error_code") + " , 错误信息: " + bundle.getString("error_info"));
				case 2:
					switch (strFlag) {
					case 2:
						mFragment.isShowList[0] = true;
						List<PriceInfo> list = mDb.queryDataList("newstocklist", "1", "20", PriceInfo.class);
						mFragment.setRequestListNotifiAdapter(list, mFragment.mNewStock_Price_list);
						break;
					}
					break;
				default:
					break;
				}
				
				
			}
		};
	}

}
