package com.jalvirex.android.invest.constants;

/**
 * 请求的结果
 * 
 */
public interface ActionConstant {

	/**
	 * ok
	 */
	int OK = 0x00;

	/**
	 * 数据异常	
	 */
	int SERVER_ERROR = 0x01;

	/**
	 * 网络异常
	 */
	int NETWORK_ERROR = 0x02;
	
	/**
	 * 用户未登录.
	 */
	int USER_NOT_LOGIN = 0x03;
	
	/**
	 * 在其他地方登录
	 */
	int LOGIN_OTHER_PLACE = 0x04;
	
	/**
	 * app内部未知异常
	 */
	int INTERNAL_ERROR = 0x05;
}
