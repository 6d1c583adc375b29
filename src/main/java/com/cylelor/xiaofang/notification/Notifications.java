package com.cylelor.xiaofang.notification;

/**
 * 消息通知的定义
 */
public final class Notifications
{

    /**
     * Private constructor: this class only holds ids. The top hex digit marks the group: 1 for
     * market data, 2 for my stocks and 3 for login. The UI id 0x00003001 and the timers sit
     * outside these groups. A timer's value equals its period in seconds, so TIMER_5_SECONDS is 5.
     * Market ids are not declared in numeric order, so check every value before adding one. They
     * count upward like decimal digits written in hex: 0x10000009 is followed by 0x10000010, and
     * 0x1000000A to 0x1000000F are never used. The highest market id is 0x10000048, and 0x10000005
     * is free. Ids here overlap NotificationReturn codes. For example, 0x10000003 is both
     * MKT_STOCK_MARKET and NETWORKS_HTTP_PROTOCOL, so a value is only meaningful together with its
     * kind. LOGIN is the id that doLogin attaches to its request.
     */
    private Notifications()
    {
    }

    //region UI notifications:
    /**
     * 改变了颜色主题，该通知没有数据，只需要处理
     */
    public static final int COLOR_CHANGED = 0x00003001;

    //endregion UI notifications.

    //region Timer notifications:

    /**
     * //T, 按时定点的两秒钟消息触发器
     */
    public static final int TIMER_2_SECONDS = 2;

    /**
     * //T, 按时定点的三秒钟消息触发器
     */
    public static final int TIMER_3_SECONDS = 3;

    /**
     * //T, 按时定点的四秒钟消息触发器
     */
    public static final int TIMER_4_SECONDS = 4;

    /**
     * //T, 按时定点的五秒钟消息触发器
     */
    public static final int TIMER_5_SECONDS = 5;

    /**
     * //T, 按时定点的六秒钟消息触发器
     */
    public static final int TIMER_6_SECONDS = 6;

    /**
     * //T, 按时定点的七秒钟消息触发器
     */
    public static final int TIMER_7_SECONDS = 7;

    /**
     * //T, 按时定点的八秒钟消息触发器
     */
    public static final int TIMER_8_SECONDS = 8;

    //endregion Timer notifications.

    //region Authorized notifications:

    /**
     * //T, 用户登录
     */
    public static final int LOGIN = 0x30000001;
    //endregion Authorized notifications.

    //region stock notifications:
    /**
     * //T, 股票：股票（港、美）
     */
    public static final int MKT_STOCK_MARKET = 0x10000003;
    /**
     * //T, 股票：分时图-实时请求
     */
    public static final int MKT_STOCK_MINUTE = 0x10000002;
     /**
     * //T, 股票：分时图-5日请求
     */
    public static final int MKT_STOCK_MINUTE_FIVE_DAYS = 0x10000019;
    /**
     * //T, 股票：盘口
     */
    public static final int MKT_STOCK_HANDICAP = 0x10000001;
    /**
     * //T, 股票 历史图（K线）-日K
     */
    public static final int MKT_STOCK_HISTORY_DAY = 0x10000004;
    /**
     * //T, 股票 历史图（K线）-周K
     */
    public static final int MKT_STOCK_HISTORY_WEEK = 0x10000036;
    /**
     * //T, 股票 历史图（K线）-月K
     */
    public static final int MKT_STOCK_HISTORY_MONTH = 0x10000037;
    /**
     * //T, 股票：成交明细
     */
    public static final int MKT_STOCK_EXECUTION_DETAIL = 0x10000006;
    /**
     * //T, 股票：财务（最新一期）
     */
    public static final int MKT_STOCK_FINANCE = 0x10000007;
    /**
     * //T, 板块个股
     */
    public static final int MKT_PLATE_STOCK_LIST = 0x10000009;
    /**
     * //T, 股票排序
     */
    public static final int MKT_STOCK_SORT = 0x10000010;
    /**
     * //T, 板块信息
     */
    public static final int MKT_PLATE = 0x10000008;
    /**
     * //T, 板块个股排序
     */
    public static final int MKT_PLATE_STOCKS_SORT = 0x10000046;
    /**
     * //T, 服务器状态
     */
    public static final int MKT_SERVER_STATUS = 0x10000011;
    /**
     * //T, 股票池信息
     */
    public static final int MKT_STOCK_POOL_INFO = 0x10000035;
    /**
     * //T, 期权合约信息
     */
    public static final int MKT_STOCK_OPTION_CONTRACT = 0x10000034;
    /**
     * //T, 期权盘口
     */
    public static final int MKT_STOCK_OPTION_HANDICAP = 0x10000032;
    /**
     * //T, 期权市场
     */
    public static final int MKT_STOCK_OPTION_MARKET = 0x10000031;
    /**
     * //T, 期权（报价）
     */
    public static final int MKT_STOCK_OPTION = 0x10000026;
    /**
     * //T, 沪深港通资金流出
     */
    public static final int MKT_CASH_OUTFLOW = 0x10000025;
     /**
     * //T, 沪深港通资金流入
     */
    public static final int MKT_CASH_INFLOW = 0x10000024;
    /**
     * //T, 除权除息信息
     */
    public static final int MKT_EX_DIVIDEND_LIST = 0x10000029;
     /**
     * //T, 债券
     */
    public static final int MKT_BOND_LIST = 0x10000012;
     /**
     * //T, 龙虎榜走势
     */
    public static final int MKT_LED_THE_STOCK = 0x10000022;
     /**
     * //T, 龙虎榜按股票
     */
    public static final int MKT_LED_BY_SHARES = 0x10000021;
     /**
     * //T, 沪深换手率走势
     */
    public static final int MKT_TURNOVER_RATE = 0x10000023;
     /**
     * //T，个股详情 WP_MKT
     */
    public static final int MKT_STOCK_DETAILS = 0x10000033;
     /**
     * //T, 沪港通、深港通市场走势
     */
    public static final int MKT_STOCK_HK = 0x10000020;
     /**
     * //T, 通过代码和市场查询港股市场近3个月的沪股通、深股通的资金流入情况（仅限港币）
     */
    public static final int MKT_HK_STOCK_MARKET_THREE = 0x10000042;
     /**
     * //T, 今日AH溢价走势数据源
     */
    public static final int MKT_HK_STOCK_EXECUTION_DETAIL = 0x10000030;
    /**
     * //T, 今日AH溢价盘口数据
     */
    public static final int MKT_HK_STOCK_HANDICAP = 0x10000028;
    /**
     * //T, 今日AH溢价联动查询市场对应的指数实时数据
     */
    public static final int MKT_HK_STOCK_MARKET = 0x10000027;
     /**
     * //T, 证券盘口（期权、沪深、港、美、期货）
     */
    public static final int MKT_STOCK_LIST_SERVER_MARKET = 0x10000014;
    //T, 行业排名
    public static final int MKT_PLATE_SORTING = 0x10000018;
    /**
     * //T, 股票：复权 同步市场
     */
    public static final int MKT_SYNC = 0x10000017;

    /**
     * //T, 新股列表
     */
    public static final int MKT_STOCK_NEW_STOCK = 0x10000015;
    /**
     * //T, 历史图（K线）-股票代码和市场获取历史月K
     */
    public static final int MKT_STOCK_MONTH_OR_DATE_FOR_CODE_AND_MARKET = 0x10000041;
    /**
     * //T, 关联新闻和公告信息-时间分页处理
     */
    public static final int MKT_STOCK_NEWS = 0x10000038;
    /**
     * //T,  获取新闻具体内容,获取详细信息
     */
    public static final int MKT_STOCK_NEWS_CONTENT = 0x10000040;
    /**
     * //T,  获取公告具体内容，包括pdf
     */
    public static final int MKT_STOCK_NOTICE = 0x10000039;
    /**
     * //T,  获取F10分类
     */
    public static final int MKT_STOCK_F10_CATEGORY = 0x10000013;
    /**
     * //T,  获取F10内容
     */
    public static final int MKT_STOCK_F10_CONTENT = 0x10000016;
    /**
     * //T, 历史图（K线）-期权月K
     */
    public static final int MKT_STOCK_OPTION_HISTORY_PRICE_MONTH = 0x10000048;
    /**
     * //T, 历史图（K线）-期权周K
     */
    public static final int MKT_STOCK_OPTION_HISTORY_PRICE_WEEK = 0x10000047;
    /**
     * //T, 历史图（K线）-期权日K
     */
    public static final int MKT_STOCK_OPTION_HISTORY_PRICE_DAY = 0x10000045;
    /**
     * //T, 分时数据
     */
    public static final int MKT_FEN_SHI_DATA = 0x10000043;
    /**
     * //T, 分时明细
     */
    public static final int MKT_FEN_SHI_DETAIL = 0x10000044;
    //endregion stock notifications.

    //region my stock notifications:
    /**
     * 我的自选股列表
     */
    public static final int MY_STOCK_LIST = 0x20000001;
    /**
     * 我的自选股改变（自选股管理 - 通过编辑修改自选股）
     */
    public static final int MY_STOCK_CHANGE = 0x20000002;
    //endregion my stock notifications.
}
