package com.teldatro.android.price.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time-of-day check of the trading windows (minimal: the member the push services use).
 */
public class Utility {

	/**
	 * time is " HH:mm:ss" (leading space). true when now is at or after that time of today.
	 */
	public static boolean compareDate(String time) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		try {
			Date begin = full.parse(day.format(now) + time);
			return now.getTime() >= begin.getTime();
		} catch (ParseException e) {
			return false;
		}
	}
}
