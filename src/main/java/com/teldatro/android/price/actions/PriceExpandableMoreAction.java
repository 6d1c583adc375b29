/*
 * Points request results at a PriceExpandableMoreActivity: the callback from update() calls
 * setDataSetToAdapter() for message ids 0, 1 and 2 alike, so the list is rebuilt for each of those
 * ids; other ids do nothing.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.activities.PriceExpandableMoreActivity;
import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

public class PriceExpandableMoreAction implements PriceBasicAction {
	
	private final PriceExpandableMoreActivity mActivity;
	private MemberCache mCache = DataCache.getInstance().getCache();

	public PriceExpandableMoreAction(PriceExpandableMoreActivity mActivity) {
		this.mActivity = mActivity;
	}
	@Override
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int id, Bundle data) {
				// context and data are not read; the activity held since construction is always
				// the target, even when a different context is passed.
				switch (id) {
				case 0:
					mActivity.setDataSetToAdapter();
					break;

				case 1:
					mActivity.setDataSetToAdapter();
					break;

				case 2:
					mActivity.setDataSetToAdapter();
					break;

				}
			}
		};
	}

}
