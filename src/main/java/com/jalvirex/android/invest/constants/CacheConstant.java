/*
 * String keys under which cached values are stored and looked up, such as login results, account
 * details, quick-menu data and chart series. Each value is the actual key text, so after a value
 * changes, data stored under the old text is no longer found. Two constants with equal values
 * would share one slot. Casing varies between keys: LOGIN_INFO maps to "loginInfo" while ACCOUNT
 * maps to "ACCOUNT".
 */
package com.jalvirex.android.invest.constants;

/**
 * 缓存常量
 * 
 */
public class CacheConstant {
	/**
	 * 保存最大高度的key
	 */
	public static final String BROWSER_HEIGHT = "BROWSER_HEIGHT";
	
	/**
	 * 保存最大宽度的key
	 */
	public static final String BROWSER_WIDTH = "BROWSER_WIDTH";

	/**
	 * 用户资产信息缓存Key
	 */
	public static final String USER_ASSET_INFO = "USER_ASSET_INFO";
	/**
	 * 保存用户登录信息（存放对象loginInfo）
	 */
	public static final String LOGIN_INFO = "loginInfo";

	/**
	 * 保存用户登录信息的INFO
	 */
	public static final String ACCOUNT = "ACCOUNT";
	
	/**
	 * 登录信息
	 */
	public static final String LOGIN_RESULT = "LOGIN_RESULT";

	/**
	 * 缓存投顾页面转入理财页面的参数
	 */
	public static final String INVEST_PARAM = "INVEST_PARAM";

	/**
	 * 缓存ajax登录参数
	 */
	public static final String H5_LOGIN_STATE = "plat_userInfo";
	
	/**
	 * 缓存ajax交易登录参数
	 */
	public static final String H5_LOGIN_STATE_TRADE = "userInfo";
	
	/**
	 * 保存ajax登录后返回的登录参数的key
	 */
	public static final String H5_LOGIN_PARAM = "H5_LOGIN_PARAM";

	/**
	 * 保存理财账户的key
	 */
	public static final String FINANCING_ACCOUNT = "financingAccount";
	/**
	 * 保存理财账户名称的key
	 */
	public static final String FINANCING_ACCOUNT_NAME = "financingAccountName";
	/**
	 * 保存理财账户总资产的key
	 */
	public static final String FINANCING_TOTAL_ASSET = "financingTotalAsset";
	/**
	 * 保存股票账户的key
	 */
	public static final String STOCK_ACCOUNT = "StockAccount";
	/**
	 * 缓存快捷菜单
	 */
	public static final String QUICK_MENU_DATA = "QUICK_MENU_DATA";
	//银行卡列表
	public static final String BANK_CARD_LIST="bankCardList";
	//交易存储数据
	//委托卖出
	public static final String TRANSACTION_ORDER="ORDER";
	/**
	 * Its value equals the constant name, unlike TRANSACTION_ORDER just above, whose value is the
	 * shorter "ORDER".
	 */
	public static final String TRANSACTION_PARAM="TRANSACTION_PARAM";
	//理财产品列表
	public static final String PRODUCT_DATA="productInfoList";
	//标识日OHLC
	public static final String OHLCS="OHLC";
	//标识周OHLC
	public static final String WEEKLY="WEEKLY";
	//标识月OHLC
	public static final String MONTHLY="MONTHLY";
	//标识日vols
	public static final String VOLS="vols";
	//标识星期X
	public static final String DAILY="DAY";
	//开始统计时间
	public static final String STATISTICAL_START_TIME="statisticalStartTime";
	//开始统计日期
	public static final String STATISTICAL_START_DATE="statisticalStartDate";
}
