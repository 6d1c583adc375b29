package com.teldatro.android.price.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvirex.adf.tools.Utilities;

import java.util.Map;

/**
 * 
 * <p>类说明：基于XMLPreferences的本地session数据存储工具类</p>
 */
public class SessionDataStorageUtil {
	
	/**
	 * 存session 数据的sharePreference文件名
	 */
	private static String FILE_NAME = "session_data";

	/**
	 * 
	 * 方法说明：键值对保存本地session数据
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void savePreference(Context context, String key, String value){
		// 获取xml文件
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// 获取编辑器
		SharedPreferences.Editor editor = sp.edit();
		// 写入键值对
		editor.putString(key, value);
		// 提交
		editor.commit();
	}
	
	/**
	 * 
	 * 方法说明：读取本地session数据
	 * @param context
	 * @param key
	 * @return
	 */
	public static String readPreference(Context context, String key) {
		// 获取xml文件
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// 读取值
		String value = sp.getString(key, null);
		// Returns null when the key is absent. This file is separate from the one PreferenceUtil
		// uses.
		return value;
	}
	
	/**
	 * 
	 * 方法说明：清除本地session数据
	 * @param context
	 * @param key
	 */
	public static void clear(Context context, String key) {
		// 获取xml文件
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Mode 0 keeps the file private to this app, and commit() writes before returning.
		SharedPreferences.Editor editor = sp.edit();
		
		// An empty or null key clears every session entry, and a null value removes the key.
		if (Utilities.isEmptyAsString(key)) {
			Map<String, ?> map = sp.getAll();
			for (String removerKey : map.keySet()) {
				editor.putString(removerKey, null);
			}
		} else {
			// 清除指定键
			editor.putString(key, null);
		}
		// 提交本次操作
		editor.commit();
	}
}
