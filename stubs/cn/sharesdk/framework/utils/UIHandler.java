/*
 * Stand-in for Mob ShareSDK (cn.sharesdk.framework.utils.UIHandler): hands a message to a callback on the UI
 * thread.
 */
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

	public static boolean sendMessage(Message msg, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
	}
}
