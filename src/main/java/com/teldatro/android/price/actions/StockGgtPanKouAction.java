/*
 * Builds a callback that, on flag 0, sends empty message 0 to the Handler of the fragment held in
 * StockGgtPanKouFragment's static field. That field must be set before the callback fires; other
 * flags are ignored.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.constants.ActionConstant;
import com.teldatro.android.price.fragments.StockGgtPanKouFragment;
import com.jalvirex.adf.core.CallBack;

/**
 * 港股通盘口数据回调：flag 为 0 时通知盘口页面刷新。
 */
public class StockGgtPanKouAction implements ActionConstant {

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {

			@Override
			public void handler(Context context, int flag, Bundle args) {
				switch (flag) {

				case 0x00:
					StockGgtPanKouFragment.fragment.getmHandler().sendEmptyMessage(0);
					break;
				}
			}
		};
	}

}
