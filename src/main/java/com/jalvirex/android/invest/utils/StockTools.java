/*
 * Decides market-time states for quote screens from the device clock and a cached quote-date
 * record. isZmjState acts as the gate: isState, isTradeState and calculatePoint all return their
 * trading-day result only when it holds. Time bands come from pairs of Utility.compareDate calls
 * against fixed clock strings and StaticFinal constants. calculateTime measures the seconds since
 * a clock time today.
 */
package com.jalvirex.android.invest.utils;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.beans.StkStateDateInFo;
import com.teldatro.android.price.constants.StaticFinal;
import com.teldatro.android.price.utils.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StockTools {

    /**
     * Until an entry is cached under "stkStateDateRequest", isZmjState returns false.
     */
    static MemberCache mCache = DataCache.getInstance().getCache();
    
    public static boolean isDelist(PriceInfo priceInfo) {
        // Returns true only outside the band checked by isTimeState, and only when now, up,
        // uppercent, high and low each format through Utility.format to "0.00" while getYesterday
        // is above 0.
        if (isTimeState()) {
            if (priceInfo != null) {
                if("0.00".equals(""+Utility.format(priceInfo.getNow()))){
                    if("0.00".equals(""+Utility.format(priceInfo.getUp()))){
                        if("0.00".equals(""+Utility.format(priceInfo.getUppercent()))){
                            if("0.00".equals(""+Utility.format(priceInfo.getHigh()))){  
                                if("0.00".equals(""+Utility.format(priceInfo.getLow()))){ 
                                   if(priceInfo.getYesterday()>0){
                                       return true;
                                   }
                                }
                            }
                        }
                    }
                }
            }
        } 
        return false;
    }
    /**
     * 判断现在时间是否在开市时间段
     * 
     * @return
     */
    public static boolean isState() {
        // Works only on a day that isZmjState accepts. It returns true just in the two bands from
        // MORNING_TIME to NOON_TIME_ONE and from NOON_TIME_TWO to AFTERNOON_TIME, and false in
        // every other band.
        if (isZmjState()) {
            if (Utility.compareDate(" 00:00:00") && !Utility.compareDate(StaticFinal.MORNING_TIME)) {
                return false;
            } else if (Utility.compareDate(StaticFinal.MORNING_TIME)
                    && !Utility.compareDate(StaticFinal.NOON_TIME_ONE)) {
                return true;
            } else if (Utility.compareDate(StaticFinal.NOON_TIME_ONE)
                    && !Utility.compareDate(StaticFinal.NOON_TIME_TWO)) {
                return false;
            } else if (Utility.compareDate(StaticFinal.NOON_TIME_TWO)
                    && !Utility.compareDate(StaticFinal.AFTERNOON_TIME)) {
                return true;
            } else if (Utility.compareDate(StaticFinal.AFTERNOON_TIME)
                    && !Utility.compareDate(StaticFinal.AFTERNOON_TIME_ONE)) {
                return false;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * true on a trading day: the quote date is the server's date.
     */
    public static boolean isTradeState() {
        return isZmjState();
    }

    // 行情日期是否与服务器日期为同一天
    public static boolean isZmjState() {
        StkStateDateInFo stkStateDateInFo = (StkStateDateInFo) mCache
                .getCacheItem("stkStateDateRequest");
        if (stkStateDateInFo != null) {
            if (stkStateDateInFo.getHqDate() != null && stkStateDateInFo.getServerDate() != null) {
                if (stkStateDateInFo.getHqDate().equals(
                        stkStateDateInFo.getServerDate().substring(0, 8))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断现在时间是否不在09:05:00至09:30:50之间
     *
     * @return
     */
    public static boolean isTimeState() {
        if (Utility.compareDate(" 09:05:00") && !Utility.compareDate(" 09:30:50")) {
            return false;
        } else {
            return true;
        }
    }

	public static int calculateTime(String string) {
        @SuppressWarnings("unused")
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowTime = new Date();
        String date = df.format(nowTime);
        Date beginTime = null;
        try {
            // The argument must start with a space, because it is appended to a "yyyy-MM-dd" date
            // and parsed as "yyyy-MM-dd HH:mm:ss", as in " 09:30:00".
            beginTime = sdf.parse(date + string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
         
        long nowMillis = nowTime.getTime();
        long beginMillis = beginTime.getTime();
        // Gives the seconds since that time today, negative before it: at 10:00:00 with "
        // 09:30:00" the result is 1800. Within one day the gap stays under 86,400,000 ms, so it
        // fits the int parse.
        int seconds = Integer.parseInt("" + (nowMillis - beginMillis)) / 1000;

        return seconds;

    }
	public static String getTime() {
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date nowTime = new Date();
        return df.format(nowTime);
    }
    public static int calculatePoint() {
        // Stays at 240 on days that isZmjState rejects.
        int point = 240;
        if (isZmjState()) {
            if (Utility.compareDate(" 00:00:00") && !Utility.compareDate(" 09:10:00")) {
                point = 240;
            } else if (Utility.compareDate(" 09:10:00")
                    && !Utility.compareDate(StaticFinal.MORNING_TIME)) {
                point =0;
            } else if (Utility.compareDate(StaticFinal.MORNING_TIME)
                    && !Utility.compareDate(StaticFinal.NOON_TIME_ONE)) {
                //实时行情的开始时间重新计算
                point = StockTools.calculateTime(" 09:30:00") / 60;
            } else if (Utility.compareDate(StaticFinal.NOON_TIME_ONE)
                    && !Utility.compareDate(StaticFinal.NOON_TIME_TWO)) {
                point =120;
            } else if (Utility.compareDate(StaticFinal.NOON_TIME_TWO)
                    && !Utility.compareDate(StaticFinal.AFTERNOON_TIME)) {
                //实时行情的开始时间重新计算
                point = StockTools.calculateTime(" 09:30:00") / 60 - 90;
            } else if (Utility.compareDate(StaticFinal.AFTERNOON_TIME)
                    && !Utility.compareDate(StaticFinal.AFTERNOON_TIME_ONE)) {
                point = 240;
            } else {
                point = 0;
            }
        }
        return point;
    }
}
