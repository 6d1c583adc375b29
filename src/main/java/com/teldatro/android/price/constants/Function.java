/*
 * Keys for a function number in a Parameter; "funcno" and "funcNo" differ only in letter case and
 * name separate entries.
 */
package com.teldatro.android.price.constants;

/**
 * 功能号常量
 */

public class Function {
    //用来在Parameter中设置功能号用
    public static final String FUNC_ID = "funcid";
    public static final String FUNC_NO = "funcno";
    public static final String FUNC_NO_ZX = "funcNo";
}
