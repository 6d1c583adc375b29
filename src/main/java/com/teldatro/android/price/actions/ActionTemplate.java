/*
 * Supplies a message callback through update() whose handler accepts any message id and performs
 * no action for it.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;

import com.teldatro.android.price.constants.ActionConstant;
import com.jalvirex.adf.core.CallBack;

/**
 * 
 *1、请搜索括号中的内容将actiontemplate更换为可识别的内容
 *2、Fragment与Action是一一对应的不同需求请在当前类中建立不同方法。
 *
 */
public class  ActionTemplate implements ActionConstant {
	
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int id, Bundle data) {
				// Every id, known or not, reaches the default branch, so new behaviour needs its
				// own case above it.
				switch (id) {
				default:
					break;
				}
			}
		};
	}
	
}
