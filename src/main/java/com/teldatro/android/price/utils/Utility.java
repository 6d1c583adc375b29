package com.teldatro.android.price.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;

import com.jalvirex.android.invest.utils.NetUtil;

/**
 * Number formats of the quote screens and the time-of-day check of the trading windows.
 * Prices have two decimals, funds ("3", "11") three; amounts and volumes get the unit 万 or 亿.
 */
public class Utility {

	/**
	 * true when the device has a connected network.
	 */
	public static boolean NetIsLive(Context context) {
		return NetUtil.isNetworkAvailable(context);
	}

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

	/**
	 * Two decimals, "0.00".
	 */
	public static String format(double value) {
		return new DecimalFormat("0.00").format(value);
	}

	public static String formatDouble2PointTwo(double value) {
		return new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
	}

	public static String formatdouble2Point(double value) {
		return new DecimalFormat("######0.00").format(value);
	}

	/**
	 * A price by security type: funds ("3", "11") and Hong Kong ("-2") three decimals, others two.
	 */
	public static String formatNumAccordingToType(String type, double value) {
		if ("3".equals(type) || "11".equals(type) || "-2".equals(type)) {
			return new DecimalFormat("######0.000").format(value);
		}
		return new DecimalFormat("######0.00").format(value);
	}

	public static String formatNumAccordingToType(String type, String value) {
		return formatNumAccordingToType(type, parse(value));
	}

	/**
	 * As formatNumAccordingToType, but funds only ("3", "11") get three decimals.
	 */
	public static String formatNumAccordingToTypeNew(String type, double value) {
		if ("3".equals(type) || "11".equals(type)) {
			return new DecimalFormat("######0.000").format(value);
		}
		return new DecimalFormat("######0.00").format(value);
	}

	/**
	 * An amount with its unit: below 10000 the whole number, then "x.xx万", above 1e8 "x.xx亿".
	 * Callers split the last character off as the unit.
	 */
	public static String formatLtsz(String type, double value) {
		return withUnit(value, new DecimalFormat("######0.00"));
	}

	public static String formatLtsz(String type, String value) {
		return formatLtsz(type, parse(value));
	}

	public static String formatLtsz(double value) {
		return formatLtsz(null, value);
	}

	/**
	 * As formatLtsz, but a value below 10000 keeps two decimals (three for funds).
	 */
	public static String formatLtszToTwoPoint(String type, double value) {
		if (Math.abs(value) < 1e4) {
			return formatNumAccordingToTypeNew(type, value);
		}
		return formatLtsz(type, value);
	}

	/**
	 * A volume in hands with unit: "1234", "12.35万", "1.23亿".
	 */
	public static String formatVolume(float value) {
		return withUnit(value, new DecimalFormat("######0.00"));
	}

	public static String formatVolume2(double value) {
		return withUnit(value, new DecimalFormat("######0.00"));
	}

	/**
	 * One decimal with unit, for the narrow columns of the tick list.
	 */
	public static String formatVolume3(double value) {
		return withUnit(value, new DecimalFormat("######0.0"));
	}

	/**
	 * Volume of one level of the order book.
	 */
	public static String formatFiveVolume(double value) {
		return withUnit(value, new DecimalFormat("######0.0"));
	}

	/**
	 * 1 when a is greater than b, -1 when smaller, 0 when equal.
	 */
	public static int main(double a, double b) {
		return Double.compare(a, b) > 0 ? 1 : Double.compare(a, b) < 0 ? -1 : 0;
	}

	private static String withUnit(double value, DecimalFormat df) {
		double abs = Math.abs(value);
		if (abs < 1e4) {
			return "" + (long) value;
		} else if (abs < 1e8) {
			return df.format(value / 1e4) + "万";
		}
		return df.format(value / 1e8) + "亿";
	}

	private static double parse(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
