package com.teldatro.android.price.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates and times of day as the quote screens, the news lists and the shell's statistics use them.
 */
public class DateUtil {

	/**
	 * 2: "HH:mm:ss"; 3: "yyyyMMdd"; 4: "HHmmss"; else "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getDate(int type) {
		String pattern;
		switch (type) {
		case 2:
			pattern = "HH:mm:ss";
			break;
		case 3:
			pattern = "yyyyMMdd";
			break;
		case 4:
			pattern = "HHmmss";
			break;
		default:
			pattern = "yyyy-MM-dd HH:mm:ss";
			break;
		}
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * Minute of the day (570 = 09:30) as "HH:mm".
	 */
	public static String getTimeByMinute(int minute) {
		return String.format("%02d:%02d", minute / 60, minute % 60);
	}

	/**
	 * date is "yyyy-MM-dd HH:mm:ss" (the day part is read). 0 today, -1 before today, 1 after.
	 */
	public static int compareDate(String date) {
		String day = date.substring(0, 10);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int c = day.compareTo(today);
		return c == 0 ? 0 : c < 0 ? -1 : 1;
	}

	/**
	 * true when the day of date ("yyyy-MM-dd ...") is yesterday.
	 */
	public static boolean compare_date1(String date) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return date.startsWith(yesterday);
	}

	/**
	 * true on a weekday within the trading hours of the market: Hong Kong ("HK")
	 * 09:30-12:00 and 13:00-16:00, the others 09:30-11:30 and 13:00-15:00.
	 */
	public static boolean isOpenQuotationTime(String market) {
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_WEEK);
		if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
			return false;
		}
		int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		boolean hk = "HK".equals(market);
		int morningEnd = hk ? 12 * 60 : 11 * 60 + 30;
		int afternoonEnd = hk ? 16 * 60 : 15 * 60;
		return (minute >= 9 * 60 + 30 && minute < morningEnd)
				|| (minute >= 13 * 60 && minute < afternoonEnd);
	}
}
