/*
 * Builds a callback that shows a prompt dialog only for SERVER_ERROR, quoting the error_code and
 * msg values from the bundle. OK and NETWORK_ERROR produce no visible effect. Any exception inside
 * the handler is printed rather than thrown.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.ui.DialogFrame;

public class SingleStockSearchAction {
	/** 调用请求数据成功 */
	public static final int OK = 0;
	/** 调用请求数据异常 */
	public static final int SERVER_ERROR = 1;
	/** 网络异常 */
	public static final int NETWORK_ERROR = 2;
	
	public CallBack.MessageCallBack update() {
		return new CallBack.MessageCallBack() {
			@Override
			public void handler(Context context, int flag, Bundle args) {

				try {
					DialogFrame dialog = new DialogFrame(context);
					
					// A DialogFrame is created for every flag, but only SERVER_ERROR ever shows
					// it.
					switch (flag) {
					case SERVER_ERROR:
						dialog.prompt("调用接口异常：错误代码（" + args.get("error_code") + "），异常信息（" + args.get("msg") + "）");
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	
}
