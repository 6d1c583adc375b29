package com.teldatro.android.price.constants;

/**
 * 项目常量.
 */

public class ProjectConstant {
    // 定义请求成功的常量REQUEST_SUCCESS
    public static final int REQUEST_SUCCESS = 0;
    // 定义请求超时常量
    public static final int REQUEST_TIME_OUT = 1;
    //无数据
    public static final int NO_DATA = 2;
    //网络不可用
    public static final int NET_CANT_USE = 3;
    //停牌
    public static final int TING_PAI = 4;
}
