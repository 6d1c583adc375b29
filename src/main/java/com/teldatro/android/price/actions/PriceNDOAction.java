/*
 * Logs request errors for a PriceNDOFragment: the callback from update() writes the error code and
 * text under the "REQUESTERROR" tag when message id 1 arrives and does nothing for any other id.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.db.DBPriceListManager;
import com.teldatro.android.price.fragments.PriceNDOFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

public class PriceNDOAction implements PriceBasicAction {

	private PriceNDOFragment mFragment;
	private MemberCache mCache = DataCache.getInstance().getCache();
	private DBPriceListManager mDb;
	
	public PriceNDOAction(PriceNDOFragment mFragment) {
		this.mFragment = mFragment;
	}
	@Override
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int id, Bundle data) {
				mDb = DBPriceListManager.getInstance(context);
				// getInt reads 0 for a missing "flag", but a null data bundle throws here, before
				// the switch, for every id.
				int flag = data.getInt("flag");
				switch (id) {
				case 1:
					// Code and text come from "error_code" and "error_info"; a missing key prints
					// as null.
					Log.e("REQUESTERROR", "错误号: " + data.getString("error_code")
							+ " , 错误信息: " + data.getString("error_info"));
					break;

				}
			}
		};
	}

}
