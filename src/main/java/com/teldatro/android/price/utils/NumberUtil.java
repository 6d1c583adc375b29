package com.teldatro.android.price.utils;

import com.jalvirex.adf.log.Logger;

public class NumberUtil {

	/**
	 * 根据进率 转换数据
	 * @param str 要转换的数值
	 * @param jinlu 进率
	 * @return
	 */
	public static double convertDataByJinLu(String str,int jinlu){
		double num = 0.0;
		try {
			// For example "12345" with rate 100 gives 123.45. Unparsable or null text logs and
			// returns 0.0. A rate of 0 gives Infinity or NaN, not an exception.
			num =Double.parseDouble(str)/jinlu;
		} catch (Exception e) {
			Logger.info(NumberUtil.class, "数据转换异常!", e);
		}
		return num;
	}
}
