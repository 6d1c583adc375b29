package com.cylelor.framework.helper;

import java.text.DecimalFormat;

/**
 * String helper
 */
public class StringHelper {

	private static StringHelper mInstance = new StringHelper();
	private DecimalFormat mDecimalFormat2;
	private DecimalFormat mDecimalFormat3;
	private DecimalFormat mDecimalFormat4;

	/**
	 * Constructor
	 */
	private StringHelper() {
		// Init member
		this.mDecimalFormat2 = new DecimalFormat("0.00");
		this.mDecimalFormat3 = new DecimalFormat("0.000");
		this.mDecimalFormat4 = new DecimalFormat("0.0000");
	}

	/**
	 * Accessor
	 * 
	 * @return
	 */
	public static StringHelper getInstance() {
		return mInstance;
	}

	/**
	 * Change number to 0.00 format
	 * 
	 * @param value
	 * @return
	 */
	public String decimalFormat2(Double value) {
		if (value == null)
			return "0.00";

		return this.mDecimalFormat2.format(value);
	}

	/**
	 * Change number to 0.000 format
	 * 
	 * @param value
	 * @return
	 */
	public String decimalFormat3(Double value) {
		if (value == null)
			return "0.000";

		return this.mDecimalFormat3.format(value);
	}

	/**
	 * Change number to 0.0000 format
	 * 
	 * @param value
	 * @return
	 */
	public String decimalFormat4(Double value) {
		if (value == null)
			return "0.0000";

		return this.mDecimalFormat4.format(value);
	}

	/**
	 * Shorten amount to units of 10000 in 0.00 format
	 * 
	 * @param value
	 * @return
	 */
	public String shortenFormat40(Long value) {
		String moneyStr = "0";
		if (value == null)
			return moneyStr;

		if (value >= 10000) {
			DecimalFormat decimalFormat = new DecimalFormat("######0.00");
			moneyStr = decimalFormat.format(value.longValue() / 10000.0) + "万";
		} else {
			moneyStr = Long.toString(value);
		}

		return moneyStr;
	}

	/**
	 * Change yyyyMMdd date to year, separator and month
	 * 
	 * @param value
	 * @param separator
	 * @return
	 */
	public String dateFormat41(Integer value, String separator) {
		String ret = "";
		if (null == value)
			return ret;

		ret = Integer.toString(value / 10000) + separator;
		ret += Integer.toString((value % 10000) / 100);

		return ret;
	}

	/**
	 * Get year of yyyyMMdd date
	 * 
	 * @param value
	 * @return
	 */
	public String dateFormat4(Integer value) {
		String ret = "";
		if (null == value)
			return ret;

		ret = Integer.toString((value / 10000));

		return ret;
	}

	/**
	 * Shorten number to whole units of 10000
	 * 
	 * @param value
	 * @return
	 */
	public String shortenFormat42(Long value) {
		String moneyStr = "0";
		if (value == null)
			return moneyStr;

		if (value >= 10000) {
			moneyStr = value / 10000 + "万";
		} else {
			moneyStr = Long.toString(value);
		}

		return moneyStr;
	}
}
