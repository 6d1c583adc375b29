/*
 * Gathers shared constants: cache and broadcast keys, request tags for market, search and
 * stock-detail queries, refresh intervals in milliseconds, and clock-time strings. Each time
 * string starts with a space so it can follow a date directly. For example, a "yyyy-MM-dd" date
 * plus MORNING_TIME gives "yyyy-MM-dd 09:28:00". Five of the time strings are public static but
 * not final, so any code can reassign them at runtime and every reader sees the new value.
 */
package com.jalvirex.android.invest.constants;

public class StaticFinal {

	/** 缓存股票数据 */
	public static final String CACHE_KEY_STOCK_LIST = "stock_list";
	/** 通知要使用的标识 */
	public static final String ACTION_NAME = "SocketMsg";
	/**
	 * Two further broadcast action names that differ from ACTION_NAME only by a trailing digit.
	 */
	public static final String GEGU_ACTION_NAME = "SocketMsg1";
	public static final String ZHISHU_ACTION_NAME = "SocketMsg2";
	/** 体系请求相关变量 */
	public static final String STOCK_ACTIVITY = "StockActivity";
	public static final String STOCK_ACTIVITY_REQUEST = "StockActivityRequest";
	/** 沪深市场数据 */
	// 涨幅
	public static final String PRICE_HUSHEN_UPPERCENT_REQUEST = "PriceHuShenUppercentRequest";
	// 跌幅
	public static final String PRICE_HUSHEN_DOWNPERCENT_REQUEST = "PriceHuShenDownpercentRequest";
	// 换手率
	public static final String PRICE_HUSHEN_HLS_REQUEST = "PriceHuShenHSLRequest";
	// 总金额
	public static final String PRICE_HUSHEN_FLUX_REQUEST = "PriceHuShenFluxRequest";
	// 其它
	public static final String PRICE_HUSHEN_OTHER_REQUEST = "PriceHuShenOtherRequest";
	// 热门
	public static final String PRICE_HUSHEN_HOT_REQUEST = "PriceHuShenHotRequest";
	// 港股通
	public static final String PRICE_GANGGUTONG_REQUEST = "PriceGangGuTongRequest";
	// 指数
	public static final String PRICE_EXPONENT_REQUEST = "PriceExponentRequest";
	// 热门股票列表
	public static final String PRICE_LIST_HOT_REQUEST = "PriceListHotRequest";
	// 所有股票列表
	public static final String PRICE_LIST_REQUEST = "PriceListRequest";
	/** 搜索 */
	// 搜索股票
	public static final String SEARCH_STOCK_REQUEST = "SearchStockRequest";
	/** 体系请求相关变量(股票详情) */
	public static final String STOCK_DETAILS_ACTIVITY = "StockDetailsActivity";
	public static final String STOCK_DETAILS_ACTIVITY_REQUEST = "StockDetailsActivityRequest";
	public static final String STOCK_DETAILS_ACTIVITY_REQUEST_GODOWN = "StockDetailsGoDown";
	public static final String STOCK_DETAILS_ACTIVITY_REQUEST_GOUP = "StockDetailsGoup";  
	public static final String STOCK_DETAILS_ACTIVITY_REQUEST_FLUS = "StockDetailsFlus";
	public static final String STOCK_DETAILS_ACTIVITY_REQUEST_HSL = "StockDetailsHsl";
	public static final String STOCK_CODE_LIST = "STOCK_CODE_LIST";
	/* 标识 个人订阅的元素排序 */
	public static final String STOCK_PRICE_INFO = "STOCK_PRICE_INFO";
	/** 广播 */
	// 重新刷新自选股的广播
	public static final String BORADCAST_RECEIVER_PRICE_INFO = "BoradcastReceiverPriceInfo";
	// 相关成分
	public static final String STOCK_DETAILS_ACTIVITY_UPPERCENT_REQUEST = "StockDetailsActivityUppercentRequest";
	// 新闻
	public static final String STOCK_DETAILS_ACTIVITY_NEWS1_REQUEST = "StockDetailsActivityNews1Request";
	// 公告
	public static final String STOCK_DETAILS_ACTIVITY_NEWS2_REQUEST = "StockDetailsActivityNews2Request";
	// 券商观点
	public static final String STOCK_DETAILS_ACTIVITY_NEWS3_REQUEST = "StockDetailsActivityNews3Request";
	/************* 时间设置 *******************/
	// 三分钟定时请求数据
	public static final long LONG_TIME = 180000;
	// 多久刷新一次自选股价格
	public static final long LONG_TIME_ZXG = 3000;
	// 标头5秒刷新一次
	public static final long TITLE_REFRESH_TIME = 5000;
	// 判断其他顶部指数的数据是否显示的时间段
	
	//上午开盘时间
	public static String MORNING_TIME = " 09:28:00";
	/**
	 * Closes the morning window that MORNING_TIME opens; like the other session times here, it is
	 * not final.
	 */
	public static String NOON_TIME_ONE = " 11:32:00";
	//下午开盘时间
	public static String NOON_TIME_TWO = " 12:58:00";
	/**
	 * Closes the afternoon window that NOON_TIME_TWO opens.
	 */
	public static String AFTERNOON_TIME = " 15:04:00";
	
	//23点59分59秒之后下一天的休市时间
	public static String AFTERNOON_TIME_ONE = " 23:59:59";
	
	/**
	 * Midnight and eight o'clock in the same leading-space format; unlike the session times above,
	 * these two are final.
	 */
	public static final String ZERO_TIME = " 00:00:00";
	public static final String AM_EIGHT = " 08:00:00";
	/************* 默认值 *******************/
	// 涨幅默认值
	public static final String TV_DEFAULT_VALUE = "--";
}
