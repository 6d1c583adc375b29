/*
 * String keys under which cached data is stored and looked up: login and account state, history
 * chart series, financial statement details with their dates, trading, futures and browser size.
 * Every value is distinct, so each constant names its own entry, and a new key must not reuse an
 * existing string. Data sits under the string value, which for several constants differs from the
 * constant's name.
 */
package com.teldatro.android.price.constants;

/**
 * 缓存常量.
 */

public class CacheConstant {
    /**
     * LOGIN_INFO and LOGIN_RESULT further down are separate keys, as are ACCOUNT and
     * STOCK_ACCOUNT.
     */
    public static final String LOGIN_INFO = "loginInfo";
    public static final String ACCOUNT = "ACCOUNT";
    public static final String QUICK_MENU_DATA = "QUICK_MENU_DATA";
    //行情是否显示退市股票
    public static final String IS_DELIST = "isDelist";

    /**历史行情相关**/
    //历史行情数据分类：周，日，月
    public static final String WEEKLY = "WEEKLY";
    /**
     * The value is "DAY", not "DAILY", unlike WEEKLY and MONTHLY, whose values equal their names,
     * so daily entries must be looked up with "DAY".
     */
    public static final String DAILY = "DAY";
    public static final String MONTHLY = "MONTHLY";

    //历史行情K线数据
    public static final String OHLCS = "OHLC";
    //历史行情前复权数据
    public static final String QFQ_OHLCS = "QFQ_OHLC";
    //柱状图数据
    public static final String VOLS = "vols";
    //历史行情后复权数据
    public static final String HFQ_OHLCS = "HFQ_OHLC";

    /**现金流量表基础数据**/
    //现金流量表基础数据名
    public static final String CASH_FLOW_STATEMENT_DETAIL = "cashFlowStatementDetail";

    //现金流量表基础数据的日期
    public static final String CASH_FLOW_STATEMENT_DETAIL_DATE = "cashFlowStatementDetailDate";

    /**负债表基础数据**/
    //负债表基础数据
    public static final String LIABILITY_STATEMENT_DETAIL = "liabilityStatementDetail";

    //负债表基础数据的日期
    public static final String LIABILITY_STATEMENT_DETAIL_DATE = "liabilityStatementDetailDate";

    /**利润表基础数据**/
    //利润表基础数据
    public static final String PROFIT_STATEMENT_DETAIL = "profitStatementDetail";

    //利润表基础数据日期
    public static final String PROFIT_STATEMENT_DETAIL_DATE = "profitStatementDetailDate";

    /**交易**/
    //交易参数
    public static final String TRANSACTION_PARAM = "TRANSACTION_PARAM";
    //交易委托
    public static final String TRANSACTION_ORDER = "ORDER";

    /**登录信息**/
    //登录结果
    public static final String LOGIN_RESULT = "LOGIN_RESULT";
    // h5 登录状态相关信息
    public static final String H5_LOGIN_STATE = "plat_userInfo";
    // h5 交易登录状态相关信息
    public static final String H5_LOGIN_STATE_TRADE = "userInfo";
    // h5 登录参数
    public static final String H5_LOGIN_PARAM = "H5_LOGIN_PARAM";
    public static final String STOCK_ACCOUNT = "StockAccount";
    //产品名称 用于交易协议
    public static final String PRODUCT_DATA = "productInfoList";
    // 投顾地址
    public static final String INVEST_PARAM = "INVEST_PARAM";

    /**  资产信息 **/
    public static final String USER_ASSET_INFO = "USER_ASSET_INFO";

    /** 自选股最新价格**/
    //沪深
    public static final String ZXG_HSDATA_PRICE="ZXG_LATEST_HS_PRICE";
    //港股
    public static final String ZXG_HKDATA_PRICE="ZXG_LATEST_HK_PRICE";

    /**期货相关**/
    //单个期货品种盘口数据
    public static final String NDO_PANKOU_DATA = "ndoPankouData";
    //期货合约列表请求
    public static final String NDO_CONTRACT_LIST_REQUEST = "ndoContractListRequest";
    /**
     * This key, "contractPankouData", is distinct from NDO_PANKOU_DATA ("ndoPankouData") above, so
     * the two cached entries never overwrite each other.
     */
    public static final String CONTRACT_PANKOU_DATA = "contractPankouData";
    public static final String CONTRACT_MINUTE_DATA = "contractMinuteData";
    public static final String CONTRACT_FIVE_SPEED_DATA = "contractFiveSpeedData";
    public static final String CONTRACT_DETAIL_DATA = "contractDetailData";

    // 用于缓存点击股票时所获取的财务数据
    public static final String FINANCIAL_DATA = "financialData";
    // 委托
    public static final String ORDER_DATA = "orderData";
    // 港股通个股盘口数据
    public static final String GGT_PANKOU_DATA = "ggtPankouData";

    /** 浏览器宽高 **/
    public static final String BROWSER_WIDTH = "BROWSER_WIDTH";
    /**
     * The width and height keys are separate entries, so restoring the browser size needs both.
     */
    public static final String  BROWSER_HEIGHT= "BROWSER_HEIGHT";
}
