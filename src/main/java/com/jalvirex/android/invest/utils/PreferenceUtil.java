/*
 * Stores string values by key in an app-private SharedPreferences file, and each write is
 * committed before the method returns.
 */
package com.jalvirex.android.invest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalvirex.adf.tools.Utilities;

import java.util.Map;

public class PreferenceUtil {
	public static final String KEY_PLAY_SOUND = "PLAY_SOUND";
	public static final String KEY_TRADE_PWD = "KEY_TRADE_PWD";
	public static final String KEY_TRADE_LOGIN_TYPE = "KEY_TRADE_LOGIN_TYPE";
	
	/**
	 * All three methods use this name, so they always work on the same preferences file.
	 */
	private static String FILE_NAME = "preference";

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
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A missing key reads as an empty string, whereas SessionDataStorageUtil returns null for
		// one.
		return preferences.getString(key, "");
	}
	
	/**
	 * 清除偏好信息
	 * @param context
	 * @param key null为全部信息
	 */
	public static void clear(Context context,String key ){
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor edit = preferences.edit();
		// An empty key clears everything: putting null for a key removes it, so the loop removes
		// every entry whatever its stored type.
		if(Utilities.isEmptyAsString(key)){
			 Map<String, ?> data = preferences.getAll();
		     for (String tempKey : data.keySet()) {
		    	 edit.putString(tempKey, null);
		     }
		}else{
			edit.putString(key, null);
		}
		 edit.commit();
	}
}
