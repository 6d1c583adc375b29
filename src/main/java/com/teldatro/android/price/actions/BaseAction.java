/*
 * Adapts a BaseFragment to the message-callback contract: update() returns a handler that
 * refreshes the held fragment when message id 0, 1 or 2 arrives and ignores every other id.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.fragments.BaseFragment;
import com.jalvirex.adf.core.CallBack;

public class BaseAction implements PriceBasicAction {
	protected BaseFragment mFragment;

	public BaseAction(BaseFragment mFragment) {
		this.mFragment = mFragment;
	}
	
	@Override
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int id, Bundle data) {
				// All three ids lead to the same onRefresh call, and the data bundle is never read
				// here.
				switch (id) {
				case 0:
					mFragment.onRefresh();
					break;
				case 1:
					mFragment.onRefresh();
					break;
					
				case 2:
					mFragment.onRefresh();
					break;
				}
			}
		};
	}

}
