/*
 * Builds the callback that hands watch-list price results to the PriceOptionStockFragment reached
 * through its static getOptionFragment accessor, not a stored reference. On status 0 the list
 * cached under the key for the bundle's flag, 4 or 5, goes to onReceiveData. On status 1 or 2,
 * only flag 4 ends the list view's pull refresh and posts message 2 to the activity's loading
 * handler.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.constants.ActionConstant;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.List;

public class PriceOptionAction implements ActionConstant {
	
	private MemberCache mCache = DataCache.getInstance().getCache();

	public CallBack.MessageCallBack update() {

		//自定义的回调体
		CallBack.MessageCallBack handler = new CallBack.MessageCallBack() {

			@Override
			public void handler(Context context, int status,
					Bundle bundle) {

				int flag = bundle.getInt("flag");
				
				switch (status) {
				
				case 0:
					switch (flag) {
					case 4:
						//获取自选股的沪深价格数据
						List hsPriceList = (List) mCache.getCacheItem("ZXG_LATEST_HS_PRICE");
						PriceOptionStockFragment.getOptionFragment().onReceiveData(hsPriceList);
						break;
					case 5:
						//获取自选股的港股的价格数据
						List hkPriceList = (List) mCache.getCacheItem("ZXG_LATEST_HK_PRICE");
						PriceOptionStockFragment.getOptionFragment().onReceiveData(hkPriceList);
						break;
					}
					break;
				case 1:
					// Status 1 and 2 run identical code and neither falls through; for flag 5 they
					// do nothing.
					if(4 == flag) {
						PriceOptionStockFragment.getOptionFragment().stockListView.onErrorComplete(); //上拉下拉的完成
						PriceOptionStockFragment.getOptionFragment().mActivity.mLoadingHandle.sendEmptyMessage(2); //loading页面的取消
					}
					break;
				case 2:
					if(4 == flag) {
						PriceOptionStockFragment.getOptionFragment().stockListView.onErrorComplete(); //上拉下拉的完成
						PriceOptionStockFragment.getOptionFragment().mActivity.mLoadingHandle.sendEmptyMessage(2); //loading页面的取消
					}
					break;
				default:
					break;
				}
			}

		};
		return handler;
	}

}
