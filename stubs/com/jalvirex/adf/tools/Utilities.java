/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): small static helpers.
 */
package com.jalvirex.adf.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.os.Environment;

public class Utilities {

	/** True for null or "". */
	public static boolean isEmptyAsString(String str) {
		return str == null || str.length() == 0;
	}

	/** True when str is a whole number such as "0" or "-12". */
	public static boolean isInteger(String str) {
		return str != null && str.matches("-?\\d+");
	}

	/** "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd" when withTime is false. */
	public static String parseDateTimeToString(Date date, boolean withTime) {
		return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").format(date);
	}

	/** "HH:mm:ss", or "HH:mm" when withSeconds is false. */
	public static String parseTimeToString(Date date, boolean withSeconds) {
		return new SimpleDateFormat(withSeconds ? "HH:mm:ss" : "HH:mm").format(date);
	}

	/** The id of resource name of the given type ("drawable", "layout"...) in the app's package, 0 if none. */
	public static int getResourceID(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
