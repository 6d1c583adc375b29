/*
 * Keeps four bond lists in a PriceBondFragment in step with request results, using
 * DBPriceListManager's "bondslist" store. Each message carries a "type" string: 23, 21, 22 and 24
 * map to slots 0 to 3 and to the convertible, national, business and buy-back list views. On id 0
 * the cached result for that type is written to its slot, the slot is marked shown and stored rows
 * are read back into the adapter. Ids 1 and 2 show stored rows without writing, id 1 logging the
 * error first.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.BondsInfo;
import com.teldatro.android.price.db.DBPriceListManager;
import com.teldatro.android.price.fragments.PriceBondFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.List;

public class PriceBondsAction implements PriceBasicAction {

	private final PriceBondFragment mFragment;
	private MemberCache mCache = DataCache.getInstance().getCache();
	private DBPriceListManager mDb;

	public PriceBondsAction(PriceBondFragment mFragment) {
		this.mFragment = mFragment;
	}

	@Override
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void handler(Context context, int id, Bundle data) {
				// Obtained on every message, so the fallback in cases 1 and 2 has a store even
				// before any id 0 has arrived.
				mDb = DBPriceListManager.getInstance(context);
				// parseInt throws on a missing or non-numeric "type" for every id, error messages
				// included; a number outside 21 to 24 matches no inner case and does nothing.
				int type = Integer.parseInt(data.getString("type"));
				switch (id) {
				case 0:
					switch (type) {
					case 23:
						List<BondsInfo> datalist0 = (List<BondsInfo>) mCache.getCacheItem("PriceBondsConvertibleDebtRequest");
						mDb.updateDataList(datalist0, "bondslist", "0");
						// isShowList is indexed by slot, so this index must match the "0" slot key
						// used in the same branch.
						mFragment.isShowList[0] = true;
						// Reads back from the store instead of passing datalist0, so the view
						// shows what was saved.
						mFragment.setRequestListNotifiAdapter(mDb.queryDataList("bondslist", "0","5",BondsInfo.class), mFragment.mConvertible_bebt_list);
						break;
					case 21:
						List<BondsInfo> datalist1 = (List<BondsInfo>) mCache.getCacheItem("PriceBondsNationalDebtRequest");
						mDb.updateDataList(datalist1, "bondslist", "1");
						mFragment.isShowList[1] = true;
						mFragment.setRequestListNotifiAdapter(mDb.queryDataList("bondslist", "1","5",BondsInfo.class), mFragment.mNational_debt_list);
						break;
					case 22:
						List<BondsInfo> datalist2 = (List<BondsInfo>) mCache.getCacheItem("PriceBondsBusinessDebtRequest");
						mDb.updateDataList(datalist2, "bondslist", "2");
						mFragment.isShowList[2] = true;
						mFragment.setRequestListNotifiAdapter(mDb.queryDataList("bondslist", "2","5",BondsInfo.class), mFragment.mBusiness_debt_list);
						break;
					case 24:
						List<BondsInfo> datalist3 = (List<BondsInfo>) mCache.getCacheItem("PriceBondsBuyBackRequest");
						mDb.updateDataList(datalist3, "bondslist", "3");
						mFragment.isShowList[3] = true;
						mFragment.setRequestListNotifiAdapter(mDb.queryDataList("bondslist", "3","5",BondsInfo.class), mFragment.mBuy_back_list);
					}
					break;

				case 1:
					// Code and text come from "error_code" and "error_info"; a missing key prints
					// as null.
					Log.e("REQUESTERROR", "错误号: " + data.getString("error_code")
							+ " , 错误信息: " + data.getString("error_info"));
					// falls through to show the stored list
				case 2:
					// Same type-to-slot mapping as case 0 but with no write, so the last saved
					// rows for that slot stay on screen.
					switch (type) {
					case 23:
						mFragment.isShowList[0] = true;
						mFragment.setRequestListNotifiAdapter(mDb.queryDataList("bondslist", "0","5",BondsInfo.class), mFragment.mConvertible_bebt_list);
						break;
					case 21:
						mFragment.isShowList[1] = true;
						mFragment.setRequestListNotifiAdapter(mDb.queryDataList("bondslist", "1","5",BondsInfo.class), mFragment.mNational_debt_list);
						break;
					case 22:
						mFragment.isShowList[2] = true;
						mFragment.setRequestListNotifiAdapter(mDb.queryDataList("bondslist", "2","5",BondsInfo.class), mFragment.mBusiness_debt_list);
						break;
					case 24:
						mFragment.isShowList[3] = true;
						mFragment.setRequestListNotifiAdapter(mDb.queryDataList("bondslist", "3","5",BondsInfo.class), mFragment.mBuy_back_list);
					}
					break;
				}
			}
		};
	}
}
