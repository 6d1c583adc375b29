/*
 * Returns the telephony device id as the user id, falling back to the secure ANDROID_ID setting
 * when the device id is null.
 */
package com.teldatro.android.price.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class UserInfoUtils {
	
	/**
	 * 获取用户信息
	 * @param context
	 * @return
	 */
	public static String getUserId(Context context){
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return null == tm.getDeviceId() ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : tm.getDeviceId();
	}

}
