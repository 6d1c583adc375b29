/*
 * Relays every callback flag unchanged to the Handler given at construction, as an empty message
 * whose what equals the flag. When no Handler was supplied, the callback does nothing.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.teldatro.android.price.constants.ActionConstant;
import com.jalvirex.adf.core.CallBack;

public class StockActivityAction implements ActionConstant {
	protected Handler handler = null;

	/**
	 * 跳转定义监听事件
	 * 
	 * @param handler
	 */
	public StockActivityAction(Handler handler) {
		super();
		this.handler = handler;
	}

	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {

			@Override
			public void handler(Context context, int flag, Bundle args) {
				if (handler != null) {
					handler.sendEmptyMessage(flag);
				}
			}
		};
	}

}
