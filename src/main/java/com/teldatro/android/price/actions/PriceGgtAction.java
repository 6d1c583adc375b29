/*
 * Keeps the single list in a PriceGgtFragment in step with request results via
 * DBPriceListManager's "ggtlist" store. On message id 0 the list cached under "PriceGgtGgtRequest"
 * is written to slot "0", the slot is marked shown and the fragment rebuilds its adapter. Ids 1
 * and 2 only mark it shown and rebuild the adapter, id 1 logging the error first.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.DBPriceListManager;
import com.teldatro.android.price.fragments.PriceGgtFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.List;

public class PriceGgtAction implements PriceBasicAction {

	private final PriceGgtFragment mFragment;
	private MemberCache mCache = DataCache.getInstance().getCache();
	private DBPriceListManager mDb;
	
	public PriceGgtAction(PriceGgtFragment mFragment) {
		this.mFragment = mFragment;
	}
	@Override
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void handler(Context context, int id, Bundle data) {
				// Obtained from the passed context on each message, before any case uses it.
				mDb = DBPriceListManager.getInstance(context);
				switch (id) {
				case 0:
					List<PriceInfo> datalist = (List<PriceInfo>) mCache.getCacheItem("PriceGgtGgtRequest");
					// Stored under "ggtlist" slot "0"; the cast is unchecked, so a list of another
					// element type only fails when its rows are read.
					mDb.updateDataList(datalist, "ggtlist", "0");
					// This action uses only slot 0 of isShowList.
					mFragment.isShowList[0] = true;
					mFragment.setRequestListNotifiAdapter();
					break;

				case 1:
					Log.e("REQUESTERROR", "错误号: " + data.getString("error_code")
							+ " , 错误信息: " + data.getString("error_info"));
					// falls through to show the stored list
				case 2:
					mFragment.isShowList[0] = true;
					mFragment.setRequestListNotifiAdapter();
					break;
				}
			}
		};
	}
}
