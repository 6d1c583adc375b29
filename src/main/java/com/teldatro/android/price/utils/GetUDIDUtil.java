/*
 * Returns the device identifier from OpenUDID_manager; the Context argument is not used.
 */
package com.teldatro.android.price.utils;

import android.content.Context;

import com.teldatro.android.price.openudid.OpenUDID_manager;

/**
 * @Description 获取手机唯一标识符
 */
public class GetUDIDUtil {

    public static String getUdid(Context context) {
        String deviceId = OpenUDID_manager.getOpenUDID();

        return deviceId;
    }
}
