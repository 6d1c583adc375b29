/*
 * Builds the callback for StockInfoFragment's news and report requests, where the bundle's string
 * type, parsed as an int, picks setNewsData for 0 or setReportData for 1. Status 0, 1 and 2 all
 * end in the same call, with status 1 first logging the error fields and falling through.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.fragments.StockInfoFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

public  class PriceStockInfoAction implements PriceBasicAction {
	
	private final StockInfoFragment mFragment;
	private MemberCache mCache = DataCache.getInstance().getCache();
	
	public PriceStockInfoAction(StockInfoFragment fg) {
		this.mFragment = fg;
	}
	
	@Override
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {

			@Override
			public void handler(Context context, int status, Bundle bundle) {
				// parseInt throws NumberFormatException when type is missing or not numeric,
				// before the status is examined.
				int type = Integer.parseInt(bundle.getString("type"));
				switch (status) {
				case 0:
					switch (type) {
					case 0:
						mFragment.setNewsData();
						break;
					case 1:
						mFragment.setReportData();
						break;
					default:
						break;	
					}
					break;
				case 1:
					Log.e ("REQUESTERROR", "错误号: " + bundle.getString("error_code") + " , 错误信息: " + bundle.getString("error_info"));
				case 2:
					switch (type) {
					case 0:
						mFragment.setNewsData();
						break;
					case 1:
						mFragment.setReportData();
						break;
					default:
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
