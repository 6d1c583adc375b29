/*
 * Bridges request results to a BasicActivity: update() returns a callback that calls the
 * activity's initData() for message ids 0, 1 and 2 alike, so any of those ids reloads the
 * activity's data; other ids are ignored.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.CallBack;

public class F10CompIntroAction implements PriceBasicAction {
	
	protected BasicActivity mActivity;

	public F10CompIntroAction(BasicActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int id, Bundle data) {
				switch (id) {
				case 0:
					mActivity.initData();
					break;

				case 1:
					mActivity.initData();
					break;

				case 2:
					mActivity.initData();
					break;
				}
			}
		};
	}

}
