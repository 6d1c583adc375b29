/*
 * Builds the callback that PriceHuShenFragment's data requests report to, turning each finished
 * request into a refreshed list on the fragment. The bundle's flag picks one of seven lists. On
 * status 0 the handler takes that list from the shared MemberCache, writes it to the hushenlist
 * table under a section key one less than the flag, reads it back and hands it to the fragment's
 * adapter. On status 1 or 2 nothing is written, and the fragment is filled from what the table
 * already holds. Each path also sets the matching isShowList slot on the fragment.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.beans.MoneyFlowDirectionInfo;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.DBPriceListManager;
import com.teldatro.android.price.fragments.PriceHuShenFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.List;

public class PriceHuShenAction implements PriceBasicAction {
	
	/**
	 * Process-wide cache holding request results by key; each key read below belongs to one flag.
	 */
	private MemberCache mCache = DataCache.getInstance().getCache();
	private PriceHuShenFragment mFragment;
	/**
	 * Reassigned on every handler call from the callback's Context, so the status 1 and 2 branches
	 * can query even if no status 0 message came first.
	 */
	private DBPriceListManager mDb;
	
	public PriceHuShenAction(PriceHuShenFragment fg) {
		this.mFragment = fg;
	}
	
	@Override
	public CallBack.MessageCallBack update() {
		
		return new CallBack.MessageCallBack() {
			
			@Override
			public void handler(Context context, int status, Bundle bundle) {
				
				mDb = DBPriceListManager.getInstance(context);
				// For flag n the section key and the isShowList index are both n-1; e.g. flag 3
				// reads PriceUpLeaderStockRequest, stores section "2", sets isShowList[2] and
				// fills mUpLeaderStockList. A flag outside 1..7 matches no case and leaves the
				// fragment untouched.
				int strFlag = bundle.getInt("flag");
				switch (status) {
				case 0:
					switch (strFlag) {
					// Flag 1 stores its list as section "0" but never queries it back; the
					// fragment redraws its header grid through showHeadGridView instead.
					case 1:
						List<PriceInfo> dataList = (List<PriceInfo>) mCache.getCacheItem("PriceHuShenOtherRequest");
						mDb.updateDataList(dataList, "hushenlist", "0");
						mFragment.isShowList[0] = true;
						mFragment.showHeadGridView();
						break;
					case 2:
						List<PlateInfo> list1 = (List<PlateInfo>) mCache.getCacheItem("PriceUpLeaderPlateRequest");
						mDb.updateDataList(list1, "hushenlist", "1");
						mFragment.isShowList[1] = true;
						// The adapter gets the rows read back from the table rather than list1
						// itself; the plate list passes "6" here, where the stock and money-flow
						// lists pass "5".
						List<PlateInfo> listShow1 = mDb.queryDataList(
								"hushenlist", "1", "6", PlateInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow1,
								mFragment.mUpLeaderPlateList );
						break;
					case 3:
						List<PriceInfo> list2 = (List<PriceInfo>) mCache.getCacheItem("PriceUpLeaderStockRequest");
						mDb.updateDataList(list2, "hushenlist", "2");
						mFragment.isShowList[2] = true;
						List<PriceInfo> listShow2 = mDb.queryDataList(
								"hushenlist", "2", "5", PriceInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow2,
								mFragment.mUpLeaderStockList );
						break;
					case 4:
						List<PriceInfo> list3 = (List<PriceInfo>) mCache.getCacheItem("PriceDownLeaderStockRequest");
						mDb.updateDataList(list3, "hushenlist", "3");
						mFragment.isShowList[3] = true;
						List<PriceInfo> listShow3 = mDb.queryDataList(
								"hushenlist", "3", "5", PriceInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow3,
								mFragment.mDownLeaderStockList );
						break;
					case 5:
						List<MoneyFlowDirectionInfo> list4 = (List<MoneyFlowDirectionInfo>) mCache.getCacheItem("PriceMoneyInRequest");
						mDb.updateDataList(list4, "hushenlist", "4");
						mFragment.isShowList[4] = true;
						List<MoneyFlowDirectionInfo> listShow4 = mDb.queryDataList(
								"hushenlist", "4", "5", MoneyFlowDirectionInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow4,
								mFragment.mMoneyInList );
						break;
					case 6:
						List<MoneyFlowDirectionInfo> list5 = (List<MoneyFlowDirectionInfo>) mCache.getCacheItem("PriceMoneyOutRequest");
						mDb.updateDataList(list5, "hushenlist", "5");
						mFragment.isShowList[5] = true;
						List<MoneyFlowDirectionInfo> listShow5 = mDb.queryDataList(
								"hushenlist", "5", "5", MoneyFlowDirectionInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow5,
								mFragment.mMoneyOutList );
						break;
					case 7:
						List<PriceInfo> dataList6 = (List<PriceInfo>) mCache.getCacheItem("PriceTurnoverRateRequest");
						mDb.updateDataList(dataList6, "hushenlist", "6");
						mFragment.isShowList[6] = true;
						List<PriceInfo> listShow6 = mDb.queryDataList(
								"hushenlist", "6", "5", PriceInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow6,
								mFragment.mTurnoverRateList );
						break;
					}
					break;
				case 1:
					// No break: after logging the error code and message, control falls into the
					// status 2 branch, so the list is still drawn from stored rows.
					Log.e ("REQUESTERROR", "错误号: " + bundle.getString("error_code") + " , 错误信息: " + bundle.getString("error_info"));
				case 2:
					// Same flag-to-section mapping as the status 0 branch, but without reading the
					// cache or writing, so each list shows whatever the hushenlist table held from
					// an earlier update.
					switch (strFlag) {
					case 1:
						mFragment.isShowList[0] = true;
						mFragment.showHeadGridView();
						break;
					case 2:
						mFragment.isShowList[1] = true;
						List<PlateInfo> listShow1 = mDb.queryDataList(
								"hushenlist", "1", "6", PlateInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow1,
								mFragment.mUpLeaderPlateList );
						break;
					case 3:
						mFragment.isShowList[2] = true;
						List<PriceInfo> listShow2 = mDb.queryDataList(
								"hushenlist", "2", "5", PriceInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow2,
								mFragment.mUpLeaderStockList );
						break;
					case 4:
						mFragment.isShowList[3] = true;
						List<PriceInfo> listShow3 = mDb.queryDataList(
								"hushenlist", "3", "5", PriceInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow3,
								mFragment.mDownLeaderStockList );
						break;
					case 5:
						mFragment.isShowList[4] = true;
						List<MoneyFlowDirectionInfo> listShow4 = mDb.queryDataList(
								"hushenlist", "4", "5", MoneyFlowDirectionInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow4,
								mFragment.mMoneyInList );
						break;
					case 6:
						mFragment.isShowList[5] = true;
						List<MoneyFlowDirectionInfo> listShow5 = mDb.queryDataList(
								"hushenlist", "5", "5", MoneyFlowDirectionInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow5,
								mFragment.mMoneyOutList );
						break;
					case 7:
						mFragment.isShowList[6] = true;
						List<PriceInfo> listShow6 = mDb.queryDataList(
								"hushenlist", "6", "5", PriceInfo.class);
						mFragment.setRequestListNotifiAdapter(listShow6,
								mFragment.mTurnoverRateList );
						break;
					}
					break;
				// Any other status is ignored.
				default:
					break;
				}
			}
		};
	}

}
