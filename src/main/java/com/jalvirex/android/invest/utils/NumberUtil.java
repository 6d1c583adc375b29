/*
 * Parses data and divides it by jinlu: "1234" with 100 gives 12.34. If parsing fails, the error is
 * logged and 0 is returned.
 */
package com.jalvirex.android.invest.utils;

import com.jalvirex.adf.log.Logger;

public class NumberUtil {
		
	public static double convertDataByJinLu(String data, int jinlu){
		try {
			return Double.parseDouble(data) / jinlu;
		} catch (Exception e) {
			Logger.info(NumberUtil.class, "数据转换异常!", e);
		}
		return 0;
	}
}
