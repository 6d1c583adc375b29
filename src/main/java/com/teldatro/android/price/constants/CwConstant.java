/*
 * Holds a NO_DATA status code of 1, which differs from ProjectConstant.NO_DATA (2), so the two
 * codes can't be swapped.
 */
package com.teldatro.android.price.constants;

public class CwConstant {
    public static final int NO_DATA = 1;   // 无数据
}
