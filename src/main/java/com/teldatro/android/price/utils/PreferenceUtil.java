/*
 * Stores string key-value pairs in one private SharedPreferences file, named by FILE_NAME and used
 * by every method here. Each write opens an editor and commits synchronously, and reads return
 * null for absent keys.
 */
package com.teldatro.android.price.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvirex.adf.tools.Utilities;

import java.util.Map;

/**
 * 
 * <p>类说明：基于XMLPreferences的本地数据存储工具类</p>
 */
public class PreferenceUtil {
	
	/**
	 * 声音推送Key
	 */
	public static final String KEY_PLAY_SOUND = "PLAY_SOUND";
	
	/**
	 * 保存模块配置信息的sharePreference文件名
	 */
	private static String FILE_NAME = "preference";

	/**
	 * 
	 * 方法说明：键值对保存本地数据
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
	 * 方法说明：读取本地数据
	 * @param context
	 * @param key
	 * @return
	 */
	public static String readPreference(Context context, String key) {
		// 获取xml文件
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// 读取值
		String value = sp.getString(key, null);
		return value;
	}
	
	/**
	 * 
	 * 方法说明：清除本地数据
	 * @param context
	 * @param key
	 */
	public static void clear(Context context, String key) {
		// 获取xml文件
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		// An empty key clears everything: each key currently in the file is collected from getAll
		// and overwritten in the same editor, so one commit applies all removals.
		if (Utilities.isEmptyAsString(key)) {
			Map<String, ?> map = sp.getAll();
			for (String removerKey : map.keySet()) {
				// Putting a null string removes the key, so readPreference then returns null for
				// it.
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
