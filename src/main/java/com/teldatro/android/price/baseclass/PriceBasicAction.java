/*
 * Defines integer codes for request results, UI events and market data refresh outcomes, plus an
 * update method through which implementers supply the message callback that receives them.
 */
package com.teldatro.android.price.baseclass;

import com.jalvirex.adf.core.CallBack;

public interface PriceBasicAction {
	
	/**
	 * Codes 0 to 5 hold the same values as the result codes in PriceBasicCallBack.
	 */
	public static final int OK = 0;

	public static final int SERVER_ERROR = 1;

	public static final int NETWORK_ERROR = 2;

	public static final int USER_NOT_LOGIN = 3;

	public static final int LOGIN_OTHER_PLACE = 4;

	public static final int INTERNAL_ERROR = 5;
	
	/**
	 * Event codes start at 51, keeping them apart from the 0 to 5 result codes and the 10 to 42
	 * refresh codes.
	 */
	public static final int ONCHECKED_CHANGE = 51;
	
	public static final int ONPAGE_CHANGE = 52;
	
	/**
	 * 行情消息更新回调
	 */
	public static final int MSG_REFRESH_FENSHI_DATA_OK = 10;//处理方法继承返回了新的数据
	
	/**
	 * Refresh codes share a pattern: the tens digit picks the data kind and the ones digit the
	 * outcome, 0 new data, 1 time out, 2 no data, 3 TING_PAI.
	 */
	public static final int MSG_REFRESH_FENSHI_DATA_TIME_OUT = 11;//处理方法继承返回了超时
	
	public static final int MSG_REFRESH_FENSHI_DATA_NO_DATA = 12;
	
	public static final int MSG_REFRESH_FENSHI_DATA_TING_PAI = 13;
	
	/**
	 * 行情五档更新回调
	 */
	public static final int MSG_REFRESH_WUDANG_DATA_OK = 20;//处理方法继承返回了新的数据
	
	public static final int MSG_REFRESH_WUDANG_DATA_TIME_OUT = 21;//处理方法继承返回了超时
	
	public static final int MSG_REFRESH_WUDANG_DATA_NO_DATA = 22;
	
	public static final int MSG_REFRESH_WUDANG_DATA_TING_PAI = 23;
	
	/**
	 * 行情明细消息更新回调
	 */
	public static final int MSG_REFRESH_MINGXI_DATA_OK = 30;//处理方法继承返回了新的数据
	
	public static final int MSG_REFRESH_MINGXI_DATA_TIME_OUT = 31;//处理方法继承返回了超时
	
	public static final int MSG_REFRESH_MINGXI_DATA_NO_DATA = 32;
	
	public static final int MSG_REFRESH_MINGXI_DATA_TING_PAI = 33;
	
	/**
	 * 分时五日消息更新回调
	 */
	public static final int MSG_REFRESH_FIVEDAY_DATA_OK = 40;//处理方法继承返回了新的数据
	
	/**
	 * The five-day group has no 41 or 43; its no-data code still follows the ones-digit pattern.
	 */
	public static final int MSG_REFRESH_FIVEDAY_DATA_NODATA = 42;
	
	public abstract CallBack.MessageCallBack update();
	
}
