/*
 * Forwards a successful result (flag 0) to the Handler given at construction as empty message 54
 * and ignores all other flags. Each update() call builds a fresh callback over the same Handler.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.constants.ActionConstant;
import com.jalvirex.adf.core.CallBack;

public class ShiDangMingXiAction implements ActionConstant {

	private Handler mHandler;

	public ShiDangMingXiAction(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {

			@Override
			public void handler(Context context, int flag, Bundle args) {
				switch (flag) {
				case 0x00:// 成功
					mHandler.sendEmptyMessage(54);
					break;
				}
			}
		};
	}

}
