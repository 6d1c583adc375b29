/*
 * Feeds the list in a MessageBoxNewStockAppointmentFragment from request results. On message id 0
 * the handler takes the list cached under "MessageboxNewStockAppointmentListRequest" and hands it,
 * with the fragment's list view, to setRequestListNotifiAdapter. On id 1 it logs the error and
 * then, like id 2, shows an empty list.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.fragments.MessageBoxNewStockAppointmentFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;

/**
 * 极速申购
 *
 */
public class MessageBoxNewStockAppointmentAction implements PriceBasicAction {

	private final MessageBoxNewStockAppointmentFragment mFragment;
	private MemberCache mCache = DataCache.getInstance().getCache();

	public MessageBoxNewStockAppointmentAction(
			MessageBoxNewStockAppointmentFragment mFragment) {
		this.mFragment = mFragment;
	}
	@Override
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void handler(Context context, int id, Bundle data) {
				switch (id) {
				case 0:
					// The raw ArrayList cast is unchecked, so a wrong element type only shows up
					// later when the adapter reads the rows.
					mFragment.setRequestListNotifiAdapter(
							(ArrayList) mCache
									.getCacheItem("MessageboxNewStockAppointmentListRequest"),mFragment.list);
					break;

				case 1:
					// Code and text come from "error_code" and "error_info"; a missing key prints
					// as null.
					Log.e("REQUESTERROR", "错误号: " + data.getString("error_code")
							+ " , 错误信息: " + data.getString("error_info"));
					// falls through to show an empty list
				case 2:
					// A new empty list is passed each time, so no earlier result is reused.
					mFragment.setRequestListNotifiAdapter(
							new ArrayList<>(),mFragment.list);
					break;

				}
			}
		};
	}

}
