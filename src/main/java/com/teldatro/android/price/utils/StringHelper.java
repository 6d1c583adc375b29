package com.teldatro.android.price.utils;

/**
 * Splits the texts of Utility.formatLtsz ("12.35万") into number and unit.
 */
public class StringHelper {

	/**
	 * The number part: "12.35万" gives "12.35", "1234" gives "1234".
	 */
	public static String subStr(String s) {
		if (s == null) {
			return "";
		}
		return s.length() > 0 && isUnit(s.charAt(s.length() - 1)) ? s.substring(0, s.length() - 1) : s;
	}

	/**
	 * The unit: "万", "亿" or "" when there is none.
	 */
	public static String splitStr(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char last = s.charAt(s.length() - 1);
		return isUnit(last) ? String.valueOf(last) : "";
	}

	/**
	 * "--" for null, empty or zero, else the text itself.
	 */
	public static String getTextViewValueFromString(String s) {
		if (s == null || s.trim().length() == 0) {
			return "--";
		}
		try {
			if (Double.parseDouble(s) == 0) {
				return "--";
			}
		} catch (NumberFormatException e) {
			// not a number: shown as it is
		}
		return s;
	}

	private static boolean isUnit(char c) {
		return c == '万' || c == '亿';
	}
}
