/*
 * Shows toasts. The String and resource-id forms show a long toast only when more than 15 seconds
 * have passed since the last call to either. The three-argument form always shows a short toast
 * and ignores time.
 */
package com.teldatro.android.price.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	private static long lastToastTime = 0;
	private static long subTime = 15000;
	
	public static void toast(Context context,String str){
		long currentTime = System.currentTimeMillis();
		if((currentTime - lastToastTime) > subTime){
			Toast.makeText(context, str, Toast.LENGTH_LONG).show();
		}
		// Updated even when nothing was shown, so calls repeated under 15 seconds apart keep
		// suppressing toasts.
		lastToastTime = currentTime;
	}
	
	public static void toast(Context context,int strId){
		long currentTime = System.currentTimeMillis();
		if((currentTime - lastToastTime) > subTime){
			Toast.makeText(context, strId, Toast.LENGTH_LONG).show();
		}
		lastToastTime = currentTime;
	}
	
	public static void toast(Context context,String content,int time){
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
}
