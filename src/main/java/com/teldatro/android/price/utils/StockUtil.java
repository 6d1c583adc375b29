/*
 * Chart helpers for quote screens. They classify and colour prices against the previous close,
 * group quote lists by security type, and turn OHLC stick series into indicator series: moving
 * averages, MACD, KDJ and Bollinger bands. The indicator methods cast elements to OHLCEntity and
 * return DateValueEntity or LineEntity lists whose dates come from the input. The ex-rights
 * adjusters qianFuQuan and houFuQuan take their records from sortPriceInfoList, which reorders the
 * cached record list in place, and they rewrite the passed stick objects directly. deepClone
 * builds a list of clone() results from such a series.
 */
package com.teldatro.android.price.utils;

import android.graphics.Color;

import cn.limc.androidcharts.entity.DateValueEntity;
import cn.limc.androidcharts.entity.IChartData;
import cn.limc.androidcharts.entity.IStickEntity;
import cn.limc.androidcharts.entity.LineEntity;
import cn.limc.androidcharts.entity.MACDEntity;
import cn.limc.androidcharts.entity.OHLCEntity;

import com.teldatro.android.price.beans.PriceInfo;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StockUtil {
	/**
	 * 判断当前价格是上涨还是下跌， 以前一交易日收盘价为准。
	 * 当前价格高于前一收盘价：上涨
	 * 当前价格低于前一收盘价：下跌
	 * 默认为上涨
	 * */
	public static Boolean isRisingRelativeYeserday(double price,double yclose){
		// Equal prices never enter either branch, so a flat price keeps this initial true and
		// counts as rising.
		Boolean isrising = true;
		if(price > yclose){
			isrising = true;
		}else if(price<yclose){
			isrising = false;
		}
		return isrising;
	}
	/**
	 * 根据当前价格相对前一交易日收盘价的涨跌计算显示颜色。
	 * 当前价格高于前一收盘价：上涨
	 * 当前价格低于前一收盘价：下跌
	 * 相等时为黑色
	 * @param price
	 * @param yclose
	 * @return 涨：红色  跌：绿色
	 */
	public static int calcValueColor(double price,double yclose){
		// The two negative literals are packed ARGB colour ints. The else branch makes an
		// unchanged price black.
		int color = Color.BLACK;
		if(price > yclose){
			color = -2684137;
		}else if(price<yclose){
			color = -13395712;
		}else{
			color = Color.BLACK;
		}
		return color;
	}
	/**
	 * 根据证券代码 market 判断当前证券所属类型
	 * @param market 证券代码
	 * @return 指数：PRICE_TYPE_ZHISHU  股票:PRICE_TYPE_GEGU  港股通：PRICE_TYPE_GGT
	 *         交易类型基金：PRICE_TYPE_TRADE   证券类型基金：PRICE_TYPE_BOND
	 */
	public static String  analyzeStockType(int market){
		// Any code not listed, including 0 and 1, falls to the default and is reported as a stock.
		// Code 2 is grouped with the trade types here, while sortStocksfirst files type "2" under
		// stocks.
		String isindex ="";
		switch (market) {
		case 7:// 上A股指数
		case 15://深A股指数
			isindex = "PRICE_TYPE_ZHISHU";
			break;
		case 21:// 沪A债券
		case 14://深A债券
		case 6://深A基金
		case 22://上B基金
		case 23://中金所期货合约
		case 24://上交所期权合约
			isindex = "PRICE_TYPE_BOND";
			break;

		case 17://上A货币
		case 18://上B货币
		case 2:// 深A交易型基金

			isindex = "PRICE_TYPE_TRADE";
			break;
		case -2:// 深圳/上A股港股通
			isindex = "PRICE_TYPE_GGT";
			break;
		default:
			isindex = "PRICE_TYPE_GEGU";
			break;
		}
		return isindex;
	}
	/**
	 * 计算MA
	 * @param data 当前计算的数据集
	 * @param averageDay 间隔的天数:均值方式
	 * @return 返回MA集合
	 */
	public static List<DateValueEntity> calcMA(List<IStickEntity> data,
	        int averageDay) {
	    List<DateValueEntity> ma5Values;

	    // A period below 2 returns null rather than an empty list, so callers must null-check the
	    // result.
	    if (averageDay < 2) {
	        ma5Values = null;
	    } else {
	        float sum = 0;
	        ma5Values = new ArrayList<DateValueEntity>();
	        // Running-sum average. The first averageDay points give a cumulative mean; after that,
	        // the close averageDay places back is subtracted. Example with averageDay 3 and closes
	        // 10, 11, 12, 13: outputs are 10, 10.5, 11, then (33+13-10)/3 = 12.
	        for (int i = 0; i < data.size(); i++) {
	            // A null entry adds no output, so the result can be shorter than data and its
	            // indices then no longer line up with data.
	            if (data.get(i) == null) {
	                continue;
	            }

	            float close = (float) ((OHLCEntity) data.get(i)).getClose();
	            float value = 0;
	            if (i < averageDay) {
	                // 不足averageDay项求平均
	                sum = sum + close;
	                value = sum / (float) (i + 1);
	            } else {
	                // 超过averageDay项
	                sum = sum + close - (float) (((OHLCEntity) data.get(i - averageDay)).getClose());
	                value = sum / (float) averageDay;
	            }
	            ma5Values.add(new DateValueEntity(value, data.get(i).getDate()));
	        }
	    }
	    return ma5Values;
	}
	/**
	 * 计算MA
	 * @param data 当前数据
	 * @param averageDay 间隔天数
	 * @return 计算MA 集合
	 */
	public static List<DateValueEntity> calcMA(IChartData<IStickEntity> data,
			int averageDay) {
		List<DateValueEntity> ma5Values;

		if (averageDay < 2) {
			ma5Values = null;
		} else {
			float sum = 0;
			ma5Values = new ArrayList<DateValueEntity>();
			// Same running-sum algorithm as the List overload. calcBOLL relies on this output
			// lining up index by index with data.
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i) == null) {
					continue;
				}

				float close = (float) ((OHLCEntity) data.get(i)).getClose();
				float value = 0;
				if (i < averageDay) {
					// 不足averageDay项求平均
					sum = sum + close;
					value = sum / (float) (i + 1);
				} else {
					// 超过averageDay项
					sum = sum + close
							- (float) (((OHLCEntity) data.get(i - averageDay)).getClose());
					value = sum / (float) averageDay;
				}
				ma5Values.add(new DateValueEntity(value, data.get(i).getDate()));
			}
		}
		return ma5Values;
	}
	/**
	 * 计算MA (根据最高价,计算成交量的MA)
	 * @param data 当前数据
	 * @param averageDay 间隔天数
	 * @return 计算MA 集合
	 */
	public static List<DateValueEntity> calcMAForVol(List<IStickEntity> data,
			int averageDay) {
		List<DateValueEntity> ma5Values;

		if (averageDay < 2) {
			ma5Values = null;
		} else {
			float sum = 0;
			ma5Values = new ArrayList<DateValueEntity>();
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i) == null) {
					continue;
				}

				// The high is read through the IStickEntity interface without an OHLCEntity cast,
				// so the local named close actually holds the high.
				float close = (float) data.get(i).getHigh();
				float value = 0;
				if (i < averageDay) {
					// 不足averageDay项求平均
					sum = sum + close;
					value = sum / (float) (i + 1);
				} else {
					// 超过averageDay项
					sum = sum + close - (float) (data.get(i - averageDay).getHigh());
					value = sum / (float) averageDay;
				}
				ma5Values.add(new DateValueEntity(value, data.get(i).getDate()));
			}
		}
		return ma5Values;
	}
	/**
	 * 计算EMA
	 * @param p 当前数据
	 * @param n 间隔天数
	 * @return EMA 值
	 */
	public static float[] calcEMA(float[] p, int n) {
		// Exponential average seeded with p[0]. Each step weights the new point by 2/(n+1) and the
		// previous average by the remainder. For n 12, inputs 10 then 23 give 2*23/13 + 10*11/13 =
		// 12. An empty array throws at value[0].
		float[] value = new float[p.length];
	    value[0] = p[0];
	    for (int i = 1;i<p.length;i++){
	        value[i] = (float) ((2*p[i]/(n+1.0))+value[i-1]*(1-(2/(n+1.0))));
	    }
	    return value;
	}
	/**
	 * 计算DIF
	 * @param p 当前数据
	 * @param fast 快速
	 * @param slow 慢速
	 * @return DIF集合
	 */
	public static float[] calcDIF(float[] p, int fast, int slow) {
		// Both EMAs start from p[0], so DIF[0] is always 0.
		float[] value = new float[p.length];
	    float[] dm = calcEMA(p, fast);
	    float[] dn = calcEMA(p, slow);
	    for (int i = 0;i<p.length;i++){
	        value[i] = dm[i] - dn[i];
	    }
	    return value;
	}
	/**
	 * 计算MACD
	 * @param p 当前数据
	 * @param fast 间隔快速天数
	 * @param slow 间隔慢速天数
	 * @param n 间隔天数
	 * @return 返回MACD集合二维数组
	 */
	public static float[][] calcMACD(float[] p, int fast, int slow, int n) {
	    // Row 0 is DIF and row 1 is DEA, the n-period EMA of DIF. The histogram is computed by the
	    // list overload.
	    float[][] value = new float[2][];
	    value[0] = calcDIF(p, fast, slow);
	    value[1] = calcEMA(value[0], n);
	    return value;
	}
	/**
	 * 计算MACD
	 * @param data 当前数据
	 * @param short_ay 快速天数
	 * @param long_ay 慢速天数
	 * @param mid_ay 间隔天数
	 * @return 返回MACD 集合
	 */
	public static List<IStickEntity> calcMACD(IChartData<IStickEntity> data,
			int short_ay, int long_ay, int mid_ay) {
		List<IStickEntity> macd;

		if (data == null) {
			macd = null;
		} else {

			macd = new ArrayList<IStickEntity>();
			float[] p = new float[data.size()];
			// Unlike calcMA, nulls are not skipped here, so every element must be a non-null
			// OHLCEntity.
			for (int i = 0; i < data.size(); i++) {
				OHLCEntity entity = (OHLCEntity) data.get(i);
				p[i] = (float) entity.getClose();
			}

			float[][] value = calcMACD(p, short_ay, long_ay, mid_ay);

			for (int i = 0; i < value[0].length; i++) {
				MACDEntity entity = new MACDEntity();
				entity.setDiff(value[0][i]);
				entity.setDea(value[1][i]);
				// The histogram bar is twice DIF minus DEA. For example, DIF 0.5 and DEA 0.3 give
				// 0.4.
				entity.setMacd(2 * (entity.getDiff() - entity.getDea()));
				macd.add(entity);
			}
		}
		return macd;
	}
	
	/**
	 * 计算区间内的最小值
	 * @param p 当前数据
	 * @param pos 区间结束位置，为0时取最后一项
	 * @param m 区间长度，为0时取全部
	 * @return 返回最小值
	 */
	public static float min(float[] p, int pos, int m) {
	    // A pos of 0 means the last index, so index 0 itself can never be the window end. An m of
	    // 0 means the whole array. The window is pos-m+1..pos, clipped at 0. Example: p {5,3,8,1},
	    // pos 2, m 2 gives window 1..2 and the result 3.
	    if (pos == 0)
	        pos = p.length-1;

	    if (m == 0)
	        m = p.length;

	    if ((p==null)||p.length==0){
	        // An empty array returns Integer.MAX_VALUE, widened to float, as a sentinel.
	        return Integer.MAX_VALUE;
	    }else{
	        int j = pos-m+1;

	        if (j<0)
	            j = 0;
	        float t = p[j];

	        // Leading NaNs are skipped to find a start value. A NaN later in the window never wins
	        // the < comparison.
	        while(Float.isNaN(t)){
	            if (j>=p.length-1)
	                return Integer.MAX_VALUE;

	            j=j+1;
	            t = p[j];
	        }

	        for (int i = j+1;i<=pos;i++){
	            if (p[i] < t)
	                t = p[i];
	        }

	        return t;
	    }
	}
	/**
	 * 计算区间内的最大值
	 * @param p 当前数据
	 * @param pos 区间结束位置，为0时取最后一项
	 * @param m 区间长度，为0时取全部
	 * @return 返回最大值
	 */
	public static float max(float[] p, int pos, int m) {
	    // Mirror of min. Example: p {5,3,8,1}, pos 0, m 0 scans the whole array and returns 8.
	    if (pos == 0)
	        pos = p.length-1;

	    if (m == 0)
	        m = p.length;

	    if ((p==null)||p.length==0){
	        // An empty array returns Integer.MAX_VALUE, the same sentinel as min. A window whose
	        // values from j to the end are all NaN returns -Integer.MAX_VALUE instead.
	        return Integer.MAX_VALUE;
	    }else{
	        int j = pos-m+1;

	        if (j<0)
	            j = 0;
	        float t = p[j];

	        while(Float.isNaN(t)){
	            if (j>=p.length-1)
	                return -Integer.MAX_VALUE;

	            j=j+1;
	            t = p[j];
	        }

	        for (int i = j+1;i<=pos;i++){
	            if (p[i] > t)
	                t = p[i];
	        }

	        return t;
	    }
	}
	/**
	 * 计算KDJ
	 * @param c 当前数据
	 * @param h
	 * @param l
	 * @param mid
	 * @return 返回KDJ二维数组
	 */
	public static float[][] calcKDJ(float[] c, float[] h, float[] l, int mid) {
	    float value[][] = new float[3][];

	    // The length is taken from h, so c and l must be at least as long.
	    int len = h.length;

	    float[] k = new float[len];
	    float[] d = new float[len];
	    float[] j = new float[len];

	    // Finds the first positive close. If no close is positive, nostart stays 0.
	    int nostart=0;
	    for (int i=0;i<len;i++){
	        if (c[i]<=0)
	            continue;
	        else{
	            nostart=i;
	            break;
	        }
	    }
	    // m walks the source from nostart while t fills outputs from 0. Outputs are therefore
	    // shifted left by nostart, and the last nostart slots stay 0.
	    int m = nostart;
	    int t=0;
	    while(m<len){
	    	// Takes the lowest low and highest high over mid-1 points ending at m. Index 0 is
	    	// handled separately because min and max would read pos 0 as the last index.
	    	float lo = m == 0 ? l[0] : min(l,m,mid-1);
	    	float hi = m == 0 ? h[0] : max(h,m,mid-1);
	    	float ax= c[m]-lo;
            float bx= hi-lo;
	        // RSV is the close's place in the range as a percent. Low 10, high 20 and close 14
	        // give 40. A zero range gives NaN or infinity.
	        float fv =(float) (ax / bx * 100.0);

	        if (t==0){
	            k[t] = fv;
	            d[t] = fv;
	            j[t] = fv;
	        }else{
	            // K and D are smoothed 2/3 old plus 1/3 new, and J = 3K - 2D. With previous K and
	            // D both 50 and RSV 80: K = 33.33 + 26.67 = 60, D = 33.33 + 20 = 53.33, and J =
	            // 180 - 106.67 = 73.33.
	            k[t] = (float) (2*k[t-1]/3.0+fv/3.0);
	            d[t] = (float) (2*d[t-1]/3.0+k[t]/3.0);
	            j[t] = 3*k[t]-2*d[t];
	        }
	        m++;
	        t++;
	    }

	    value[0] = k;
	    value[1] = d;
	    value[2] = j;

	    return value;
	}
	/**
	 * 计算KDJ 集合
	 * @param data 当前数据集
	 * @param n 间隔天数
	 * @return List<LineEntity<DateValueEntity>> KDJ集合
	 */
	public static List<LineEntity<DateValueEntity>> calcKDJ(
			IChartData<IStickEntity> data, int n) {
		List<LineEntity<DateValueEntity>> value;

		// Null or empty data returns null.
		if (data == null || data.size() < 1) {
			value = null;
		} else {
			value = new ArrayList<LineEntity<DateValueEntity>>(3);
			int length = data.size();
			float[] c = new float[length];
			float[] h = new float[length];
			float[] l = new float[length];
			int[] date = new int[length];

			for (int i = 0; i < length; i++) {
				OHLCEntity entity = (OHLCEntity) data.get(i);
				c[i] = (float) entity.getClose();
				h[i] = (float) entity.getHigh();
				l[i] = (float) entity.getLow();
				date[i] = entity.getDate();
			}

			float[][] calcKDJ = calcKDJ(c, h, l, n);
			if (calcKDJ == null) {
				return null;
			}

			// Each line pairs its values with the date array by index.
			LineEntity<DateValueEntity> kEntity = new LineEntity<DateValueEntity>();
			kEntity.setTitle("K");
			kEntity.setLineColor(Color.BLACK);
			kEntity.setLineData(initKDJValue(calcKDJ[0], date));

			LineEntity<DateValueEntity> dEntity = new LineEntity<DateValueEntity>();
			dEntity.setTitle("D");
			dEntity.setLineColor(-737788);
			dEntity.setLineData(initKDJValue(calcKDJ[1], date));

			LineEntity<DateValueEntity> jEntity = new LineEntity<DateValueEntity>();
			jEntity.setTitle("J");
			jEntity.setLineColor(-6737203);
			jEntity.setLineData(initKDJValue(calcKDJ[2], date));

			value.add(kEntity);
			value.add(dEntity);
			value.add(jEntity);
		}
		return value;
	}
	/**
	 * 初始化KDJ集合
	 * @param value
	 * @param date
	 * @return 返回list集合
	 */
	public static List<DateValueEntity> initKDJValue(float[] value, int[] date){
	    // Pairs value[i] with date[i], so date must be at least as long as value. A null array
	    // yields an empty list rather than null.
	    List<DateValueEntity> entities = new ArrayList<DateValueEntity>();

	    if (value == null || date == null){
	    }else{
	        for (int i=0;i<value.length;i++){
	            entities.add(new DateValueEntity(value[i],date[i]));
	        }
	    }

	    return entities;
	}
	
	/**
	 * Groups quotes by type string in this order: HK connect (-2), indices, stocks, funds, bonds,
	 * then everything else. Within each group the original order is kept. Types "5", "-2", "0",
	 * "7" come out as "-2", "7", "0", "5". A null type lands in others, and a null source returns
	 * an empty list.
	 */
	public static List<PriceInfo> sortStocksfirst(List<PriceInfo> source){
		List<PriceInfo> resultlist=null;
		if(source == null){
			resultlist=new ArrayList<PriceInfo>();
		}else{
			resultlist=new ArrayList<PriceInfo>();
			List<PriceInfo> hkstocklist=new ArrayList<PriceInfo>();//港股
			List<PriceInfo> exponentlist=new ArrayList<PriceInfo>();//指数
			List<PriceInfo> stocklist=new ArrayList<PriceInfo>();//股票
			List<PriceInfo> bondlist=new ArrayList<PriceInfo>();//债券
			List<PriceInfo> fundlist=new ArrayList<PriceInfo>();//基金
			List<PriceInfo> others=new ArrayList<PriceInfo>();//其他
			for(PriceInfo pi:source){
				String type=pi.getType();
				if("-2".equals(type)){
					//港股
					hkstocklist.add(pi);
				}else if("7".equals(type) || "15".equals(type)){
					//指数
					exponentlist.add(pi);
				}else if("0".equals(type) || "1".equals(type) || "2".equals(type) 
						|| "9".equals(type) || "10".equals(type) || "17".equals(type) 
						|| "18".equals(type) || "66".equals(type)){
					//股票
					stocklist.add(pi);
				}else if("3".equals(type) || "4".equals(type) || "11".equals(type)
						 || "12".equals(type) || "19".equals(type) || "20".equals(type)  || "30".equals(type) ){
					//基金
					fundlist.add(pi);
				}else if("5".equals(type) || "6".equals(type) || "13".equals(type) 
						|| "14".equals(type)  || "16".equals(type)){
					//债券
					bondlist.add(pi);
				}else{
					others.add(pi);
				}
			}
			
			resultlist.addAll(hkstocklist);
			resultlist.addAll(exponentlist);
			resultlist.addAll(stocklist);
			resultlist.addAll(fundlist);
			resultlist.addAll(bondlist);
			resultlist.addAll(others);
		}
		
		return resultlist;
		
	} 
	public static double calcStandardDeviation(IChartData<IStickEntity> data, List<DateValueEntity> ma,
			int m, int position) {

		double result = 0.0;
		// Sums up to m points (position-m+1 .. position) and divides by m. Each close is compared with
		// its own MA entry, so ma indices must match data indices. For m 20, position 30: indices
		// 11..30, 20 terms over 20.
		int start = 0;
		if (position - m + 1 > 0) {
			start = position - m + 1;
		}
		// Every element in the window is cast to OHLCEntity. Near the start, fewer than m terms
		// exist. For example, position 4 with m 20 sums 5 terms.
		for (int i = start; i <= position; i++) {
			float close =  (float) (((OHLCEntity) data.get(i)).getClose());
			 result += Math.pow((close - ma.get(i).getValue()), 2);
		}
		return Math.sqrt((result / m));
	}
	/**
	 * Non-positive m defaults to 20 and non-positive p to 2. Up and down are the middle band plus
	 * and minus p standard deviations. Example: mb 10, sd 0.5 and p 2 give up 11 and dn 9.
	 */
	public static List<LineEntity<DateValueEntity>> calcBOLL(
			IChartData<IStickEntity> data, int m, int p) {
		List<LineEntity<DateValueEntity>> value;

		if (data == null) {
			value = null;
		} else {
			m = m <= 0 ? 20 : m;
			p = p <= 0 ? 2 : p;
			value = new ArrayList<LineEntity<DateValueEntity>>(3);
			List<DateValueEntity> ma = calcMA(data, m);
			List<DateValueEntity> mbValue = new ArrayList<DateValueEntity>(
					ma.size());
			List<DateValueEntity> upValue = new ArrayList<DateValueEntity>(
					ma.size());
			List<DateValueEntity> dnValue = new ArrayList<DateValueEntity>(
					ma.size());

			double mb;
			double up;
			double dn;
			double sd;//标准差
			int date;
			for (int i = 0; i < ma.size(); i++) {
				if (i == 0) {
					// The middle band at i is the MA of the previous point. Only the first point
					// uses its own MA.
					mb = ma.get(i).getValue();
				} else {
					mb = ma.get(i - 1).getValue();
				}

				// The deviation indexes ma by data index, which holds only when data has no null
				// entries.
				sd = calcStandardDeviation(data, ma, m, i);

				up = (mb+ p * sd);
				dn = (mb- p * sd);
			
				date = ma.get(i).getDate();
				

				DateValueEntity mbentity = (new DateValueEntity((float) mb,
						date));
				mbValue.add(mbentity);

				DateValueEntity upentity = (new DateValueEntity((float) up,
						date));
				upValue.add(upentity);

				DateValueEntity dnentity =  (new DateValueEntity((float) dn,
						date));
				dnValue.add(dnentity);

			}

			LineEntity<DateValueEntity> upEntity = new LineEntity<DateValueEntity>();
			upEntity.setTitle("上轨");
			upEntity.setLineColor(-737788);
			upEntity.setLineData(upValue);

			LineEntity<DateValueEntity> mbEntity = new LineEntity<DateValueEntity>();
			mbEntity.setTitle("中轨");
			mbEntity.setLineColor(Color.BLACK);
			mbEntity.setLineData(mbValue);

			LineEntity<DateValueEntity> dnEntity = new LineEntity<DateValueEntity>();
			dnEntity.setTitle("下轨");
			dnEntity.setLineColor(-6737203);
			dnEntity.setLineData(dnValue);

			// Lines are added in the order upper, middle, lower.
			value.add(upEntity);
			value.add(mbEntity);
			value.add(dnEntity);
		}
		return value;
	}
	/**
	 * 前复权：按除权数据调整K线的开高低收
	 * @param list K线数据
	 * @return 调整后的集合，数据为空或无除权数据时返回null
	 */
	public static ArrayList<IStickEntity> qianFuQuan(ArrayList<IStickEntity> list) {
		// Empty input returns null, and so does a missing cached record list.
		if (list == null || list.size() == 0) {
		return null;
		}
		ArrayList<IStickEntity> result = new ArrayList<IStickEntity>();
		// These initial values stay in use for any date that fails to parse.
		Date bondDateTime = new Date();
		Date datatime1 = new Date();
		Date datatime2 = new Date();
		List<PriceInfo> stockList = sortPriceInfoList();
		if (stockList == null)
			return null;
		// For each stick, every record whose ex-rights date is after the stick's date and after
		// the previous record's date is applied in turn. For j 0 the comparison uses the first
		// stick's date instead. A stick that precedes several events is therefore divided
		// repeatedly. Each step computes (price - bonusShares) / (1 + giveStock), so close 11,
		// bonus 1 and give 0.25 give 8.
		for (int i = 0; i < list.size(); i++) {
			OHLCEntity ohl = (OHLCEntity) list.get(i);
			for (int j = 0; j < stockList.size(); j++) {
				// Record dates and the int stick dates are both parsed as yyyyMMdd.
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				try {
					if (j > 0)
						
						bondDateTime = format.parse(stockList.get(
								j - 1).getXrXdDateTime());
					else
						bondDateTime = format
								.parse(String.valueOf(list.get(0)
										.getDate()));
					datatime1 = format.parse(stockList.get(j)
							.getXrXdDateTime());
					datatime2 = format.parse(String.valueOf(ohl.getDate()));
				} catch (ParseException e) {
					// A parse failure is only logged, and the loop continues with the Date values
					// from the previous iteration.
					e.printStackTrace();
				}
				if ((datatime1.compareTo(datatime2) > 0 && datatime1
						.compareTo(bondDateTime) > 0)
						|| (j == 0 && datatime1.compareTo(bondDateTime) == 0 && datatime1.compareTo(datatime2) > 0)) {
					double qianfuquanCalClose = (ohl.getClose() - stockList
							.get(j).getBonusShares())
							/ (1 + stockList.get(j).getGiveStock());// 前复权收盘
					double qianfuquanCalOpen = (ohl.getOpen() - stockList
							.get(j).getBonusShares())					
							/ (1 + stockList.get(j).getGiveStock());// 前复权开盘
					double qianfuquanCalLow = (ohl.getLow() - stockList
							.get(j).getBonusShares())
							/ (1 + stockList.get(j).getGiveStock());// 前复权最低
					double qianfuquanCalHigh = (ohl.getHigh() - stockList
							.get(j).getBonusShares())
							/ (1 + stockList.get(j).getGiveStock());// 前复权最高
					// The stick is changed in place, so the caller's list objects change too.
					// result holds these same objects.
					ohl.setClose(qianfuquanCalClose);
					ohl.setHigh(qianfuquanCalHigh);					
					ohl.setOpen(qianfuquanCalOpen);
					ohl.setLow(qianfuquanCalLow);
				}

			}
			result.add(ohl);
		}
		return result;
	}
	/**
	 * 后复权：按除权数据调整K线的开高低收
	 * @param list K线数据
	 * @return 调整后的集合，数据为空或无除权数据时返回null
	 */
	public static ArrayList<IStickEntity> houFuQuan(ArrayList<IStickEntity> list) {
		if (list == null || list.size() == 0) {
		return null;
		}
		ArrayList<IStickEntity> result = new ArrayList<IStickEntity>();
		Date bondDateTime = new Date();
		Date datatime1 = new Date();
		Date datatime2 = new Date();
		List<PriceInfo> stockList = sortPriceInfoList();
		if (stockList == null)
			return null;
		for (int i = 0; i < list.size(); i++) {
			OHLCEntity ohl = (OHLCEntity) list.get(i);
			for (int j = 0; j < stockList.size(); j++) {
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				try {
					// The window for record j runs from its date to the next record's date. For
					// the last record, it runs to the last stick's date.
					if (j < stockList.size() - 1)
						bondDateTime = format.parse(stockList.get(
								j + 1).getXrXdDateTime());
					else
						bondDateTime = format.parse(String.valueOf(list.get(list.size()-1)
								.getDate()));
					datatime1 = format.parse(stockList.get(j)
							.getXrXdDateTime());
					datatime2 = format.parse(String.valueOf(ohl.getDate()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A stick is adjusted when it falls on the record's date or strictly inside the
				// window. For the last record, it is also adjusted when it falls on the window's
				// end date.
				if (datatime1.compareTo(datatime2) == 0
						|| (j==stockList.size()-1 && bondDateTime.compareTo(datatime2) == 0 && datatime1.compareTo(datatime2) < 0)
						|| ((datatime1.compareTo(datatime2) < 0 && bondDateTime.compareTo(datatime2) > 0))) {
					// Backward adjustment is price * (1 + giveStock) + bonusShares. Close 8, give
					// 0.25 and bonus 1 give 11, the inverse of the qianFuQuan step.
					double houfuquanCalClose = ohl.getClose()
							* (1 + stockList.get(j).getGiveStock())
							+ stockList.get(j).getBonusShares();
					double houfuquanCalOpen = ohl.getOpen()
							* (1 + stockList.get(j).getGiveStock())
							+ stockList.get(j).getBonusShares();
					double houfuquanCalHigh = ohl.getHigh()
							* (1 + stockList.get(j).getGiveStock())
							+ stockList.get(j).getBonusShares();
					double houfuquanCalLow = ohl.getLow()
							* (1 + stockList.get(j).getGiveStock())
							+ stockList.get(j).getBonusShares();
					double qianfuquanCal;
					if(j>0){
						// For j > 0, count also applies records j-1 down to 0, so the price
						// compounds through every earlier record.
						qianfuquanCal = count(stockList,houfuquanCalClose,j);
					}else{
						qianfuquanCal = houfuquanCalClose;
					}
					double qianfuquanCalOpen;
					if(j>0){
						qianfuquanCalOpen = count(stockList,houfuquanCalOpen,j);
					}else{
						qianfuquanCalOpen = houfuquanCalOpen;
					}
					double qianfuquanCalHigh;
					if(j>0){
						qianfuquanCalHigh = count(stockList,houfuquanCalHigh,j);
					}else{
						qianfuquanCalHigh = houfuquanCalHigh;
					}
					double qianfuquanCalLow;
					if(j>0){
						qianfuquanCalLow = count(stockList,houfuquanCalLow,j);
					}else{
						qianfuquanCalLow = houfuquanCalLow;
					}
					ohl.setClose(qianfuquanCal);
					ohl.setHigh(qianfuquanCalHigh);					
					ohl.setOpen(qianfuquanCalOpen);
					ohl.setLow(qianfuquanCalLow);
				}

			}
			result.add(ohl);
		}
		return result;
	}
	public static ArrayList<IStickEntity> deepClone(
			ArrayList<IStickEntity> result1) {
		ArrayList<IStickEntity> result2 = new ArrayList<IStickEntity>();
		// Null or empty input returns null. Each element is cast to OHLCEntity.
		if(result1==null ||result1.size()==0){
			return null;
		}
		for(int i=0;i<result1.size();i++){
			OHLCEntity ohl = (OHLCEntity) result1.get(i);
			try {
				result2.add((IStickEntity) ohl.clone());
			} catch (CloneNotSupportedException e) {
				// An element whose clone() throws is logged and left out, so the result can be
				// shorter.
				e.printStackTrace();
			}
		}
		return result2;
	}
	/**
	 * 对除权数据从小到大排序
	 * @return
	 */
	public static List<PriceInfo> sortPriceInfoList() {
		MemberCache mCache = DataCache.getInstance().getCache();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Reads the list cached under this key and bubble-sorts it ascending by yyyyMMdd date. The
		// cached list itself is reordered.
		List<PriceInfo> stockList = (List<PriceInfo>) mCache.getCacheItem("xrStockPriceReqeuset");
		//sort 
		if(stockList == null){
			return null;
		}
		for (int i = 0; i < stockList.size(); i++) {
			try {
				for (int j = 0; j < stockList.size() - 1; j++) {
					Date datatime1 = format.parse(stockList.get(j)
							.getXrXdDateTime());
					Date datatime2 = format.parse(stockList.get(j + 1)
							.getXrXdDateTime());
					if (datatime1.compareTo(datatime2) > 0) {
						PriceInfo temp = stockList.get(j);
						stockList.set(j, stockList.get(j + 1));
						stockList.set(j + 1, temp);
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return stockList;
	}
	/**
	 * 除权数据用于计算后复权值
	 * @param list
	 * @param num
	 * @param j
	 * @return
	 */
	public static double count(List<PriceInfo> list,double num,int j){
		// Applies records j-1 down to 0, each as num * (1 + giveStock) + bonusShares. j must be at
		// least 1. Example: j 2 applies record 1 and then record 0.
		double r = num * (1 + list.get(j - 1).getGiveStock()) + list.get(j - 1).getBonusShares();
		if(j-1>0){
		return count(list,r,j-1);
		}else{
		return r;
		}
	}
	
	public static Object getJavaBean(Class clz){
		Object obj=null;
		try {
			// Needs an accessible no-arg constructor. On failure the stack trace is printed and
			// null is returned.
			obj=clz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
