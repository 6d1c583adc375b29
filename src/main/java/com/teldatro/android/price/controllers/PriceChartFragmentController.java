/*
 * Handles the chart-mode picker on a stock detail screen. The controller registers itself on a
 * RadioGroup and on compound buttons. When a mode is picked, it moves the fragment's ViewPager to
 * that page and looks in the shared MemberCache for the mode's data, asking the fragment to query
 * it when the data is absent. Both onCheckedChanged overloads follow the same per-mode steps, and
 * the RadioGroup overload first repaints every button with theme colors. K-line data is keyed by
 * code, a vols or OHLC tag and the period. On the CompoundButton path, day K also replaces the
 * last cached candle and volume bar with the live quote when the stored trading date matches the
 * server date.
 */
package com.teldatro.android.price.controllers;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.limc.androidcharts.entity.ColoredStickEntity;
import cn.limc.androidcharts.entity.IStickEntity;
import cn.limc.androidcharts.entity.OHLCEntity;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.MinXiInfo;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.beans.StkStateDateInFo;
import com.teldatro.android.price.beans.WuDangInfo;
import com.teldatro.android.price.fragments.BaseFragment;
import com.teldatro.android.price.fragments.StockChartFragment;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

import java.util.ArrayList;

/**
 * 
 * 
 * describe：股票图表状态的控制类
 * 
 */
public class PriceChartFragmentController extends ListenerControllerAdapter implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
	private Activity mActivity;
	/**
	 * Taken from the DataCache singleton when the controller is built; every cache key read or
	 * removed below goes through this one instance.
	 */
	private MemberCache mCache=DataCache.getInstance().getCache();
	private ThemeCenter mThemeCenter;
	private StockChartFragment mFragment;
	protected BaseFragment baseFragment;
	/**
	 * code, type and market are copied from the fragment only in the constructor, so the cache
	 * keys keep using these values even after mFragment is later replaced.
	 */
	public String code;
	public String type;
	protected String market;
	protected String name;
	private ArrayList<MinuteInfo> minuteInfoList;// 存放分时数据
	private ArrayList<MinXiInfo> minXiInfoList;// 存放买卖（外盘、内盘、手外比）数据
	private WuDangInfo wuDangInfo;
	/**
	 * Reads code, type and market from the given fragment at once, so that fragment's fields must
	 * already be set when the controller is constructed.
	 */
	public PriceChartFragmentController(Activity activity,StockChartFragment fragment) {
		mThemeCenter=ThemeCenter.getInstance();
		this.mActivity=activity;
		this.mFragment=fragment;
		code=mFragment.code;
		type=mFragment.type;
		market=mFragment.market;
	}
	
	@Override
	public void register(int viewResId, View view) {
		switch (viewResId) {
		/* 1.RadioGroup监听 */
		case 51:
			((RadioGroup) view).setOnCheckedChangeListener(this);
			break;
		/*2.分时 盘口 五日 日月周K*/
		case 7974914://分时  盘口 五日 日月周K
			// Views registered under this id that are not CompoundButtons are skipped, so the cast
			// below cannot fail.
			if(view instanceof CompoundButton){
				((CompoundButton) view).setOnCheckedChangeListener(this);
			}
			break;
		}
	}

	/**
	 * 股票或指数的图表状态(分时、盘口、五日、日K、周K、月K)
	 */
	@Override
	public void onCheckedChanged(CompoundButton rbtn, boolean isChecked) {
		// Re-fetches the fragment from the static getInstance on every callback, so each action
		// goes to the current fragment rather than the one given to the constructor.
		mFragment=StockChartFragment.getInstance();
		// Unchecking the previously selected button also fires this callback; ignoring the
		// unchecked case makes each switch run once.
		if (isChecked){
			/*1.分时图*/
			if (rbtn.getId() == R.id.rb_time_division) {// 分时图
				// The month, day and week error entries are dropped from the cache before this
				// page is shown; five day, day K and week K do the same.
				mCache.remove("StockActivityErrormonth");
				mCache.remove("StockActivityErrorday");//日K线    
				mCache.remove("StockActivityErrorweek");
				mFragment.getVpChart().setCurrentItem(0);//分时  
			}
			/*2., 盘口*/
			if (rbtn.getId() == R.id.rb_pankou) {// 盘口
				// Each key is a prefix plus market, ":" and code; for example, market "SH" and
				// code "600000" give "minuteInfoListSH:600000".
				minuteInfoList=(ArrayList<MinuteInfo>) mCache.getCacheItem("minuteInfoList" + market + ":" + code);
				wuDangInfo = (WuDangInfo) mCache.getCacheItem("wuDangInfo" + market + ":" + code);
				minXiInfoList = (ArrayList<MinXiInfo>) mCache.getCacheItem("minXiInfoList" + market + ":" + code);
				// Only a missing minute list or trade-detail list starts a query; a missing
				// wuDangInfo triggers nothing here.
				if (minuteInfoList == null && mFragment!=null) {
					mFragment.queryFenShiData();
				}
				if (minXiInfoList == null && mFragment!=null) {
					mFragment.queryMinXi();
				}
				mFragment.getVpChart().setCurrentItem(1);
			}
			/*3.五日*/
			if (rbtn.getId() == R.id.rb_five_day) {
				mCache.remove("StockActivityErrormonth");
				mCache.remove("StockActivityErrorday");//日K线    
				mCache.remove("StockActivityErrorweek");
				mFragment.getVpChart().setCurrentItem(2);
				// Five-day data reuses the minuteInfoList field but reads its own key,
				// "STOCK_FIVEDAY_INFO_LIST" plus market, ":" and code.
				minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("STOCK_FIVEDAY_INFO_LIST"
						+ market + ":" + code);
				if (minuteInfoList == null && mFragment!=null) {
					mFragment.queryFiveDayData();
				}
			}
			// Declared once and assigned "day", "week" or "month" in the matching branch, then
			// passed to the key helpers and to getHistoryPriceBy.
			String stateKey;
			/*4.日K*/
			if (rbtn.getId() == R.id.rb_day_k) {// 日K
				mCache.remove("StockActivityErrormonth");
				mCache.remove("StockActivityErrorday");//日K线    
				mCache.remove("StockActivityErrorweek");
				// For "PRICE_TYPE_GGT" every K-line page sits one index lower: day is 2 instead of
				// 3, week 3 instead of 4, and month 4 instead of 5.
				if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")){
					mFragment.getVpChart().setCurrentItem(2);
				}else{
					mFragment.getVpChart().setCurrentItem(3);}
				stateKey = "day";
				ArrayList<IStickEntity> tempVols=(ArrayList<IStickEntity>) mCache.getCacheItem(getVolsCacheKey(mActivity, stateKey));
				ArrayList<IStickEntity> tempOhcls=(ArrayList<IStickEntity>) mCache.getCacheItem(getOhclsCacheKey(mActivity, stateKey));
				// If either list is missing or empty, history for the period is requested from the
				// fragment; only when both lists hold entries does the live-quote merge below run.
				if (tempVols == null || tempOhcls == null || tempVols.size() < 1
						|| tempOhcls.size() < 1) {
					mFragment.getHistoryPriceBy(stateKey);
				} else {
					String formatValue="" ;
					PriceInfo tempCResponsePriceInfo = (PriceInfo) mCache.getCacheItem("StockActivityRequest" + market + ":" + code);
					// The merge goes ahead when a cached quote exists and at least one of now, up,
					// uppercent, high or low does not format to "0.00", or yesterday is not above
					// zero; for example, a quote with now at 10.5 passes.
					if ((tempCResponsePriceInfo != null )&&
							(!"0.00".equals(formatValue+Utility.format(tempCResponsePriceInfo.getNow())) ||
							 !"0.00".equals(formatValue+Utility.format(tempCResponsePriceInfo.getUp())) ||
							 !"0.00".equals(formatValue+Utility.format(tempCResponsePriceInfo.getUppercent()))||
							 !"0.00".equals(formatValue+Utility.format(tempCResponsePriceInfo.getHigh())) ||
							 !"0.00".equals(formatValue+Utility.format(tempCResponsePriceInfo.getLow())) ||
							 !(tempCResponsePriceInfo.getYesterday() > 0))) {
						int color;
						// An open above now picks the first color and any other case, including
						// open equal to now, picks the second; the chosen color goes on the new
						// volume bar.
						if (tempCResponsePriceInfo.getOpen() > tempCResponsePriceInfo.getNow()) {
							color = 0xFF32A632;
						} else {
							color = 0xFFFF4433;
						}
						StkStateDateInFo sd = (StkStateDateInFo) mCache.getCacheItem("stkStateDateRequest");
						if(sd != null){
							// The live candle is spliced in only when both dates are present and
							// hqDate equals the first eight characters of serverDate; serverDate
							// must therefore have at least eight characters, or substring throws.
							if(sd.getHqDate() != null && sd.getServerDate() != null){
								if(sd.getHqDate().equals(sd.getServerDate().substring(0, 8))){
									// The candle takes open, high and low from the quote and uses
									// now as its close; its date is DateUtil.getDate(3) parsed as
									// an int, so that string must be numeric.
									OHLCEntity ohlcEntity = new OHLCEntity(tempCResponsePriceInfo.getOpen(), tempCResponsePriceInfo.getHigh(),
											tempCResponsePriceInfo.getLow(), tempCResponsePriceInfo.getNow(), 
											Integer.parseInt(DateUtil.getDate(3)));
									ColoredStickEntity vol = new ColoredStickEntity (Double.valueOf(tempCResponsePriceInfo.getVolume()), 
											0, Integer.parseInt(DateUtil.getDate(3)), color);
									// Both lists are known to be non-empty from the check above,
									// so removing at size()-1 and then appending replaces the last
									// bar and keeps both lengths unchanged.
									tempOhcls.remove(tempOhcls.size() - 1);
									tempVols.remove(tempVols.size() - 1);
									tempOhcls.add(ohlcEntity);
									tempVols.add(vol);
								}
							}
						}
						// Stores the lists back under the same keys they were read from, whether
						// or not the date check allowed the splice.
						mCache.addCacheItem(getVolsCacheKey(mActivity, stateKey), tempVols);
						mCache.addCacheItem(getOhclsCacheKey(mActivity, stateKey), tempOhcls);
					}
				}
			}
			/*5.周K*/
			if (rbtn.getId() == R.id.rb_week_k) {// 周K
				mCache.remove("StockActivityErrormonth");
				mCache.remove("StockActivityErrorday");//日K线    
				mCache.remove("StockActivityErrorweek");
				if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")){
					mFragment.getVpChart().setCurrentItem(3);
				}else{
					mFragment.getVpChart().setCurrentItem(4);}
				stateKey = "week";
				ArrayList<IStickEntity> tempVols=(ArrayList<IStickEntity>) mCache.getCacheItem(getVolsCacheKey(mActivity, stateKey));
				ArrayList<IStickEntity> tempOhcls=(ArrayList<IStickEntity>) mCache.getCacheItem(getOhclsCacheKey(mActivity, stateKey));
				if (tempVols == null || tempOhcls == null || tempVols.size() < 1
						|| tempOhcls.size() < 1) {
					mFragment.getHistoryPriceBy(stateKey);
				}
			}
			/*6.月K*/
			if (rbtn.getId() == R.id.rb_month_k) {// 月K
				if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")){
					mFragment.getVpChart().setCurrentItem(4);
				}else{
					mFragment.getVpChart().setCurrentItem(5);}
				stateKey = "month";
				ArrayList<IStickEntity> tempVols=(ArrayList<IStickEntity>) mCache.getCacheItem(getVolsCacheKey(mActivity, stateKey));
				ArrayList<IStickEntity> tempOhcls=(ArrayList<IStickEntity>) mCache.getCacheItem(getOhclsCacheKey(mActivity, stateKey));
				if (tempVols == null || tempOhcls == null || tempVols.size() < 1
						|| tempOhcls.size() < 1) {
					mFragment.getHistoryPriceBy(stateKey);
				}
			}
		}
	}
	
	/**
	 * Builds the key as code, "|vols|" and the period; for example, code "600000" with "day" gives
	 * "600000|vols|day".
	 */
	private String getVolsCacheKey (Activity activity, String stateKey) {
		return code + "|vols|" + stateKey;
	}
	
	/**
	 * Same pattern with "|OHLC|"; for example, "600000" with "week" gives "600000|OHLC|week".
	 */
	private String getOhclsCacheKey (Activity activity, String stateKey) {
		return code + "|OHLC|" + stateKey;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every child is cast to RadioButton, so the group must hold only RadioButtons; each child
		// gets theme colors 24 and 22 before the checked one gets 23 and 21.
		for (int i = 0; i < group.getChildCount(); i++) {
			final RadioButton rbtn = (RadioButton) group.getChildAt(i);
			rbtn.setBackgroundColor(mThemeCenter.getColor(24));
			rbtn.setTextColor(mThemeCenter.getColor(22));
		}
		
		group.findViewById(checkedId).setBackgroundColor(mThemeCenter.getColor(23));
		((RadioButton)group.findViewById(checkedId)).setTextColor(mThemeCenter.getColor(21));
		// Refreshed here for the same reason as in the CompoundButton handler: actions must reach
		// the current fragment instance.
		mFragment   = StockChartFragment.getInstance();
		/*1.分时图*/
		if (checkedId == R.id.rb_time_division) {// 分时图
			mCache.remove("StockActivityErrormonth");
			mCache.remove("StockActivityErrorday");//日K线    
			mCache.remove("StockActivityErrorweek");
			mFragment.getVpChart().setCurrentItem(0);//分时  
		}
		/*2., 盘口*/
		if (checkedId == R.id.rb_pankou) {// 盘口
			/**
			 * 股票 或 指数 --> 盘口
			 */
			minuteInfoList=(ArrayList<MinuteInfo>) mCache.getCacheItem("minuteInfoList" + market + ":" + code);
			wuDangInfo = (WuDangInfo) mCache.getCacheItem("wuDangInfo" + market + ":" + code);
			minXiInfoList = (ArrayList<MinXiInfo>) mCache.getCacheItem("minXiInfoList" + market + ":" + code);
			if (minuteInfoList == null && mFragment!=null) {
				mFragment.queryFenShiData();
			}
			if(minXiInfoList == null&& mFragment!=null) {
				mFragment.queryMinXi();
			}
			mFragment.getVpChart().setCurrentItem(1);
		}
		/*3.五日*/
		if (checkedId == R.id.rb_five_day) {
			mCache.remove("StockActivityErrormonth");
			mCache.remove("StockActivityErrorday");//日K线    
			mCache.remove("StockActivityErrorweek");
			mFragment.getVpChart().setCurrentItem(2);
			minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("STOCK_FIVEDAY_INFO_LIST"
					+ market + ":" + code);
			if (minuteInfoList == null && mFragment!=null) {
				mFragment.queryFiveDayData();// 发起请求
			}
		}
		String stateKey;
		/*4.日K*/
		if (checkedId == R.id.rb_day_k) {// 日K
			mCache.remove("StockActivityErrormonth");
			mCache.remove("StockActivityErrorday");//日K线    
			mCache.remove("StockActivityErrorweek");
			if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")){
				mFragment.getVpChart().setCurrentItem(2);
			}else{
				mFragment.getVpChart().setCurrentItem(3);}
			stateKey = "day";
			ArrayList<IStickEntity> tempVols=(ArrayList<IStickEntity>) mCache.getCacheItem(getVolsCacheKey(mActivity, stateKey));
			ArrayList<IStickEntity> tempOhcls=(ArrayList<IStickEntity>) mCache.getCacheItem(getOhclsCacheKey(mActivity, stateKey));
			if (tempVols == null || tempOhcls == null || tempVols.size() < 1
					|| tempOhcls.size() < 1) {
				mFragment.getHistoryPriceBy(stateKey);
			}
			// In this handler the day lists are written back under their keys without the
			// live-quote merge that the CompoundButton handler performs.
			mCache.addCacheItem(getVolsCacheKey(mActivity, stateKey), tempVols);
			mCache.addCacheItem(getOhclsCacheKey(mActivity, stateKey), tempOhcls);
		}
		/*5.周K*/
		if (checkedId == R.id.rb_week_k) {// 周K
			mCache.remove("StockActivityErrormonth");
			mCache.remove("StockActivityErrorday");//日K线    
			mCache.remove("StockActivityErrorweek");
			if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")){
				mFragment.getVpChart().setCurrentItem(3);
			}else{
				mFragment.getVpChart().setCurrentItem(4);}
			stateKey = "week";
			ArrayList<IStickEntity> tempVols=(ArrayList<IStickEntity>) mCache.getCacheItem(getVolsCacheKey(mActivity, stateKey));
			ArrayList<IStickEntity> tempOhcls=(ArrayList<IStickEntity>) mCache.getCacheItem(getOhclsCacheKey(mActivity, stateKey));
			if (tempVols == null || tempOhcls == null || tempVols.size() < 1
					|| tempOhcls.size() < 1) {
				mFragment.getHistoryPriceBy(stateKey);
			} 
		}
		/*6.月K*/
		if (checkedId == R.id.rb_month_k) {// 月K
			if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")){
				mFragment.getVpChart().setCurrentItem(4);
			}else{
				mFragment.getVpChart().setCurrentItem(5);}
			stateKey = "month";
			ArrayList<IStickEntity> tempVols=(ArrayList<IStickEntity>) mCache.getCacheItem(getVolsCacheKey(mActivity, stateKey));
			ArrayList<IStickEntity> tempOhcls=(ArrayList<IStickEntity>) mCache.getCacheItem(getOhclsCacheKey(mActivity, stateKey));
			if (tempVols == null || tempOhcls == null || tempVols.size() < 1
					|| tempOhcls.size() < 1) {
				mFragment.getHistoryPriceBy(stateKey);
			} 
		}
	}
}
