package com.teldatro.android.price.constants;

/**
 * 行为常量.
 */

public interface ActionConstant {

    //成功
    public final int OK = 0;
    //服务端错误
    public final int SERVER_ERROR = 1;
    //网络错误
    public final int NETWORK_ERROR = 2;
    //用户未登录
    public final int USER_NOT_LOGIN = 3;
    //用户在其他地方登录
    public final int LOGIN_OTHER_PLACE = 4;
    //内部错误
    public final int INTERNAL_ERROR = 5;

    //用户操作已改变checkBox
    public final int ONCHECKED_CHANGE = 51;
    //用户操作已改变页面
    public final int ONPAGE_CHANGE = 52;

    /** 刷新分时数据(包括分笔)成功 **/
    public static final int MSG_REFRESH_FENSHI_DATA_OK = 10;
    /** 刷新分时数据(包括分笔)超时 **/
    public static final int MSG_REFRESH_FENSHI_DATA_TIME_OUT = 11;
    /** 刷新分时数据(包括分笔)无数据 **/
    public static final int MSG_REFRESH_FENSHI_DATA_NO_DATA = 12;
    /** 刷新分时数据(包括分笔)停牌 **/
    public static final int MSG_REFRESH_FENSHI_DATA_TING_PAI = 13;

    /** 刷新五档数据成功 **/
    public static final int MSG_REFRESH_WUDANG_DATA_OK = 20;
    /** 刷新五档数据时超时 **/
    public static final int MSG_REFRESH_WUDANG_DATA_TIME_OUT = 21;
    /** 刷新五档数据无数据 **/
    public static final int MSG_REFRESH_WUDANG_DATA_NO_DATA = 22;
    /** 刷新五档数据停牌 **/
    public static final int MSG_REFRESH_WUDANG_DATA_TING_PAI = 23;

    /** 刷新分笔明细数据成功 **/
    public static final int MSG_REFRESH_MINGXI_DATA_OK = 30;
    /** 刷新分笔明细数据超时 **/
    public static final int MSG_REFRESH_MINGXI_DATA_TIME_OUT = 31;
    /** 刷新分笔明细数据无数据 **/
    public static final int MSG_REFRESH_MINGXI_DATA_NO_DATA = 32;
    /** 刷新分笔明细数据停牌 **/
    public static final int MSG_REFRESH_MINGXI_DATA_TING_PAI = 33;

    /** 刷新五日图数据成功 **/
    public static final int MSG_REFRESH_FIVEDAY_DATA_OK = 40;
    /** 刷新五日数据 无数据**/
    public static final int MSG_REFRESH_FIVEDAY_DATA_NODATA = 42;

    /** 刷新十档数据成功 **/
    public static final int MSG_REFRESH_SHIDANG_DATA_OK = 50;
    /** 刷新十档数据超时 **/
    public static final int MSG_REFRESH_SHIDANG_DATA_TIME_OUT = 51;
    /** 刷新十档数据无数据 **/
    public static final int MSG_REFRESH_SHIDANG_DATA_NO_DATA = 52;
    /** 刷新十档数据停牌 **/
    public static final int MSG_REFRESH_SHIDANG_DATA_TING_PAI = 53;

    /** 刷新十档明细数据成功 **/
    public static final int MSG_REFRESH_SHIDANG_MINGXI_DATA_OK = 54;
}
