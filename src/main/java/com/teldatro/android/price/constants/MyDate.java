package com.teldatro.android.price.constants;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The clock text of the stock title bar.
 */
public class MyDate {

	/**
	 * Now as "MM-dd HH:mm:ss".
	 */
	public static String getDateAndTime() {
		return new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
	}
}
