package com.teldatro.android.price.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationUtils {

	/**
	 * Taken from the first context passed in and kept for all later calls.
	 */
	protected static NotificationManager mNotificationManager;

	/**
	 * 
	 * 方法说明: 发送NOTIFICATION
	 * 
	 * @param context
	 * @param notificationClass
	 * @param tickerText
	 * @param message
	 * 
	 */
	public static void Notification(Context context, Class notificationClass, String tickerText, String message) {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		Notification notification = new Notification();

		// Set the icon and timestamp
		notification.icon = android.R.drawable.stat_notify_chat;
		notification.when = System.currentTimeMillis();

		// Play the default sound and dismiss the notification when tapped
		notification.defaults = Notification.DEFAULT_SOUND;
		// Tapping the notification removes it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// The PendingIntent to launch our activity if the user selects this
		// notification
		Intent intent = new Intent(context, notificationClass);
		// Request code 0 and flags 0 are the same on every call, whatever the target class.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);

		notification = new Notification.Builder(context).setSmallIcon(notification.icon)
				.setWhen(notification.when).setDefaults(notification.defaults).setAutoCancel(true)
				.setContentTitle(tickerText).setContentText(message).setContentIntent(contentIntent).build();

		// Send the notification.
		mNotificationManager.notify(0, notification);
	}

}
