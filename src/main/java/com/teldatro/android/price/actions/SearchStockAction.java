/*
 * Builds the callback for stock search requests, routing results to the SearchStockActivity
 * instance taken when this action is created. On status 0 the list cached as SearchStockRequest is
 * passed to setDataSetFromRequest_Search with 0. On status 1 or 2 the search is stopped, and the
 * bundle is never read.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.activities.SearchStockActivity;
import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.List;

public class SearchStockAction implements PriceBasicAction {
	
	private MemberCache mCache = DataCache.getInstance().getCache();
	/**
	 * Captured once at construction, so this action keeps whatever getInstance returned then.
	 */
	private SearchStockActivity mActivity = SearchStockActivity.getInstance();
	
	@Override
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {

			@Override
			public void handler(Context context, int status,
								Bundle bundle) {
				
				switch (status) {
				case 0:
					List dataList = (List) mCache.getCacheItem("SearchStockRequest");
					mActivity.setDataSetFromRequest_Search(dataList, 0);
					break;
				case 1:
					mActivity.stopSearching();
					break;
				case 2:
					mActivity.stopSearching();
					break;
				default:
					break;
				}
			}
		};
	}
}
