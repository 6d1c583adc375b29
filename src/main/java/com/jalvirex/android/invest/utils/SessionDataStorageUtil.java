/*
 * Provides the same key-value string store as PreferenceUtil but in its own file, so clearing one
 * store leaves the other untouched.
 */
package com.jalvirex.android.invest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalvirex.adf.tools.Utilities;

import java.util.Map;

/**
 * 偏好设置类
 *
 */
public class SessionDataStorageUtil {

    private static String FILE_NAME = "session_data";

    /**
     * 通过偏好设置保存用户信息
     * @param context 上下文
     * @param key 要保存用户信息的key
     * @param value 要保存用户信息的value
     */
    public static void savePreference(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = preferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * 通过偏好设置获取用户需要的信息
     * @param context 上下文
     * @param key 要查找信息的key
     * @return 返回查找到的key对应的值
     */
    public static String readPreference(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // A missing key reads as null here, so callers must check for null before using the value.
        return preferences.getString(key, null);
    }

    /**
     * 清除偏好信息
     * @param context
     * @param key null为全部信息
     */
    public static void clear(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor edit = preferences.edit();
        // An empty key removes every entry, because putting null deletes a key; otherwise only the
        // given key is removed. commit writes synchronously before the method returns.
        if (Utilities.isEmptyAsString(key)) {
            Map<String, ?> data = preferences.getAll();
            for (String tempKey : data.keySet()) {
                edit.putString(tempKey, null);
            }
        } else {
            edit.putString(key, null);
        }
        edit.commit();
    }

}
