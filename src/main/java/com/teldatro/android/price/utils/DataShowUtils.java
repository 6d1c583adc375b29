/*
 * Formatting helpers that turn raw service values into display strings: compact dates gain
 * slashes, and amounts become two-decimal figures with a 万 or 亿 suffix.
 */
package com.teldatro.android.price.utils;

import java.text.DecimalFormat;

public class DataShowUtils {

    /**
     * 把"yyyyMMDD"字符串转换成“yyyy/MM/DD”
     */
    public static String getDate(String realDate) {
        // Returned for null input or any trimmed length other than 8; otherwise "12345678" becomes
        // "1234/56/78".
        String date = "0000/00/00";
        if ((null != realDate) && (8 == realDate.trim().length())) {
            StringBuilder sBuilder = new StringBuilder(realDate.trim());
            String year = sBuilder.substring(0, 4);
            String month = sBuilder.substring(4, 6);
            String day = sBuilder.substring(6, 8);
            date = year + "/" + month + "/" + day;
        }
        return date;
    }

    /**
     * 功 能： 把数字转变成带单位的字符串
     */
    public static String millionToHundredMillion(double input) {
        String output = "";
        DecimalFormat df = new DecimalFormat("#0.00");
        // Scaled by 10000 first: 2.5 becomes 25000 and prints "2.50万", 20000 becomes 2e8 and
        // prints "2.00亿", and exactly 1e8 prints "10000.00万" because the test is strict.
        input *= 10000d;
        double cal = Math.abs(input);
        if ((cal / (100000000d)) > 1) {
            output = df.format(input / (100000000d)) + "亿";
        } else if ((cal / (100000000d)) <= 1) {
            if ((cal / (10000d)) > 1) {
                output = df.format(input / (10000d)) + "万";
            } else if ((cal / (1000000d)) <= 1 && cal != 0) {
                output = df.format(input / (10000d)) + "万";
            } else if (cal == 0) {
                output = df.format(input);
            }
        }
        return output;
    }

}
