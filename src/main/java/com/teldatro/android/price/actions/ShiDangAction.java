/*
 * Forwards a successful result (flag 0) to the Handler given at construction as empty message 50
 * and ignores every other flag. Each update() call returns a new callback that shares that
 * Handler.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.constants.ActionConstant;
import com.jalvirex.adf.core.CallBack;

public class ShiDangAction implements ActionConstant{

	private Handler mHandler;

	public ShiDangAction(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {

			@Override
			public void handler(Context context, int flag, Bundle args) {
				switch (flag) {
				case 0x00:// 成功
					mHandler.sendEmptyMessage(50);
					break;
				}
			}
		};
	}

}
