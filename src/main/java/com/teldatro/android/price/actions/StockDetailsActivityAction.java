/*
 * Passes each callback flag straight through as an empty message on the Handler supplied at
 * construction, so the flag becomes the message's what. A null Handler makes the callback a no-op.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.constants.ActionConstant;
import com.jalvirex.adf.core.CallBack;

public class StockDetailsActivityAction implements ActionConstant {

	protected Handler mHandler = null;

	/**
	 * 跳转定义监听事件
	 * 
	 */
	public StockDetailsActivityAction(Handler handler) {
		super();
		this.mHandler = handler;
	}

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {

			@Override
			public void handler(Context context, int flag, Bundle args) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(flag);
				}
			}
		};
	}

}
