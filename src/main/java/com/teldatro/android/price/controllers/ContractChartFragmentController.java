/*
 * Switches the stock chart pager between intraday, five-day, day, week and month views when a
 * chart tab is checked, and makes sure the chosen view has data. Both checked-change callbacks
 * follow the same path: they fetch the fragment singleton, move its ViewPager to the tab's page,
 * look up that view's lists in the shared MemberCache, and ask the fragment to query them when the
 * cache has nothing. Intraday keys combine market and code, while K-line keys combine code, a
 * marker and the period, so the fragment must store its data under the same keys. For the day
 * K-line, a cached series gets its last bar rebuilt from the latest cached quote when the quote
 * date matches the server date.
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
import com.teldatro.android.price.fragments.ContractChartFragment;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

import java.util.ArrayList;

/**
 * Serves both as a CompoundButton listener and as a RadioGroup listener, so one instance can be
 * attached to single buttons and to whole tab groups through register.
 */
public class ContractChartFragmentController extends ListenerControllerAdapter implements
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
	private ContractChartFragment mFragment;
	private Activity mActivity;
    /**
     * Process-wide cache shared with the fragment; chart lists, quotes, date info and error
     * markers are all read from it, and the day K-line lists are written back to it.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    /**
     * Supplies the tab colors by index when the radio group restyles its buttons.
     */
    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
    /**
     * Overwritten on each intraday or five-day selection; the five-day branch stores its list here
     * too, replacing the intraday one.
     */
    private ArrayList<MinuteInfo> minuteInfoList; // 分时数据
    private WuDangInfo wuDangInfo; // 五档信息
    private ArrayList<MinXiInfo> minXiInfoList; // 成交明细
	protected BaseFragment baseFragment;
	protected String market;
	protected String name;

	/**
	 * Not read in this class; the K-line branches use a local variable named type instead.
	 */
	public String type;
	/**
	 * Part of every cache key built here, so it must match the code the fragment uses when it
	 * stores data.
	 */
	public String code;

	/**
	 * code, type and market are copied once at construction, so later changes on the fragment are
	 * not seen here.
	 */
	public ContractChartFragmentController(Activity activity, ContractChartFragment fragment) {
		mActivity = activity;
		mFragment = fragment;
		// If the fragment has not set code and market before this controller is built, the keys
		// built later contain the text null.
		this.code = mFragment.code;
		this.type = mFragment.type;
		this.market = mFragment.market;
	}

	/**
	 * Wires listeners by registration id and ignores any other id; the view registered under 51
	 * must be a RadioGroup, because it is cast without a check.
	 */
	@Override
	public void register(int id, View view) {
		switch (id) {
		case 7974914:
            // Views that are not CompoundButtons are skipped silently under this id.
            if(view instanceof CompoundButton) {
                ((CompoundButton) view).setOnCheckedChangeListener(this);
            }
			break;
		case 51:
			((RadioGroup)view).setOnCheckedChangeListener(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Re-fetches the fragment singleton on every call rather than keeping the constructor's
	 * reference, so it works on whichever fragment instance is current.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mFragment = ContractChartFragment.getInstance();
        // Acts only when a button becomes checked; the matching uncheck event for the previously
        // selected button falls through.
        if(isChecked) {
			if (buttonView.getId() == R.id.rb_time_division) {
                // The error markers for month, day and week are cleared before each switch; the
                // month tab's branch below is the only one that leaves them in place.
                mCache.remove("StockActivityErrormonth");
                mCache.remove("StockActivityErrorday");
                mCache.remove("StockActivityErrorweek");
                mFragment.getVpChart().setCurrentItem(0);
                // Key is prefix, market, colon, code; for example market SH and code 600000 give
                // minuteInfoListSH:600000.
                minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("minuteInfoList" + market + ":" + code);
                wuDangInfo = (WuDangInfo) mCache.getCacheItem("wuDangInfo" + market + ":" + code);
                // Looked up without market or code, so every stock shares this one entry.
                minXiInfoList = (ArrayList<MinXiInfo>) mCache.getCacheItem("minXiInfoList");

                // Only the minute list decides whether to query; a missing wuDangInfo or
                // minXiInfoList alone does not trigger a fetch.
                if (minuteInfoList == null) {
                    if (mFragment != null) {
                        mFragment.queryFenShiData();
                    }
                }
            }
            if (buttonView.getId() == R.id.rb_five_day) {
                mCache.remove("StockActivityErrormonth");
                mCache.remove("StockActivityErrorday");
                mCache.remove("StockActivityErrorweek");
                mFragment.getVpChart().setCurrentItem(1);
                // Five-day data is read into the same minuteInfoList field, under its own key
                // prefix.
                minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("STOCK_FIVEDAY_INFO_LIST" + market + ":" + code);
                if (minuteInfoList == null) {
                    if (mFragment != null) {
                        mFragment.queryFiveDayData();
                    }
                }
            }

            if (buttonView.getId() == R.id.rb_day_k) {
                mCache.remove("StockActivityErrormonth");
                mCache.remove("StockActivityErrorday");
                mCache.remove("StockActivityErrorweek");
                // mPriceType must be non-null. For PRICE_TYPE_GGT the day, week and month pages
                // sit one index lower (1, 2, 3 instead of 2, 3, 4), so page 1 serves both five-day
                // and day K there.
                if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")){
                    mFragment.getVpChart().setCurrentItem(1);
                }else{
                    mFragment.getVpChart().setCurrentItem(2);
                }
                String type = "day";
                // With code 600000 and type day, the helpers give the keys 600000|vols|day and
                // 600000|OHLC|day.
                ArrayList<IStickEntity> vols = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getVolsCacheKey(mActivity, type));
                ArrayList<IStickEntity> ohcls = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getOhclsCacheKey(mActivity, type));
                // If either list is missing or empty, a full history request is made; otherwise
                // the cached lists are reused and their last bar is refreshed below.
                if (vols == null || ohcls == null || vols.size() < 1 || ohcls.size() < 1) {
                    mFragment.getHistoryPriceBy(type);
                } else {
                    // The quote key puts code before market, the reverse of the intraday keys.
                    PriceInfo priceInfo = (PriceInfo) mCache.getCacheItem("StockActivityRequest" + code + ":" + market);
                    // Bails out when there is no quote, or when now, up, uppercent, high and low
                    // all format to "0.00" while yesterday's price is positive; the cached lists
                    // are then neither changed nor stored again.
                    if (priceInfo == null
                            || ("0.00".equals("" + Utility.format(priceInfo.getNow())) && "0.00".equals("" + Utility.format(priceInfo.getUp()))
                            && "0.00".equals("" + Utility.format(priceInfo.getUppercent())) && "0.00".equals("" + Utility.format(priceInfo.getHigh()))
                            && "0.00".equals("" + Utility.format(priceInfo.getLow())) && priceInfo.getYesterday() > 0)) {
                        return;
                    }
                    int color;
                    // The volume bar's color comes from comparing the open price with the current
                    // price.
                    if (priceInfo.getOpen() > priceInfo.getNow()) {
                        color = -13457870;
                    } else {
                        // 开盘价<=收盘价为红色
                        color = -48077;
                    }

                    // The last bar is replaced only when hqDate equals the first eight characters
                    // of serverDate, so serverDate must be at least eight characters long.
                    StkStateDateInFo stkStateDateInFo = (StkStateDateInFo) mCache.getCacheItem("stkStateDateRequest");
                    if (stkStateDateInFo != null && stkStateDateInFo.getHqDate() != null && stkStateDateInFo.getServerDate() != null
                            && stkStateDateInFo.getHqDate().equals(stkStateDateInFo.getServerDate().substring(0, 8))) {
                        // The bar's date comes from DateUtil.getDate(3) parsed as an int, so that
                        // string must be purely numeric or parseInt throws.
                        IStickEntity ohlc = new OHLCEntity(priceInfo.getOpen(), priceInfo.getHigh(), priceInfo.getLow(), priceInfo.getNow(),
                                Integer.parseInt(DateUtil.getDate(3)));
                        // The volume stick runs from zero up to the quote's volume and takes the
                        // color chosen above.
                        IStickEntity vol = new ColoredStickEntity(Double.valueOf(priceInfo.getVolume()), 0.0,
                                Integer.parseInt(DateUtil.getDate(3)), color);

                        // The last cached bar is swapped out rather than a new one appended, so
                        // both lists keep their length; each list has at least one element here
                        // because empty lists went to the history branch.
                        ohcls.remove(ohcls.size() - 1);
                        vols.remove(vols.size() - 1);
                        ohcls.add(ohlc);
                        vols.add(vol);
                    }
                    // Both lists are stored again under the same keys whether or not the last bar
                    // was replaced.
                    mCache.addCacheItem(getVolsCacheKey(mActivity, type), vols);
                    mCache.addCacheItem(getOhclsCacheKey(mActivity, type), ohcls);

                }
            }

            // Week and month only check for cached lists and fetch history when they are missing;
            // unlike day K, no bar is refreshed from the live quote.
            if (buttonView.getId() == R.id.rb_week_k) {
                mCache.remove("StockActivityErrormonth");
                mCache.remove("StockActivityErrorday");
                mCache.remove("StockActivityErrorweek");
                if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")) {
                    mFragment.getVpChart().setCurrentItem(2);
                }else {
                    mFragment.getVpChart().setCurrentItem(3);
                }
                String type = "week";
                ArrayList<IStickEntity> vols = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getVolsCacheKey(mActivity, type));
                ArrayList<IStickEntity> ohcls = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getOhclsCacheKey(mActivity, type));
                if (vols == null || ohcls == null || vols.size() < 1 || ohcls.size() < 1) {
                    mFragment.getHistoryPriceBy(type);
                }
            }

            if (buttonView.getId() == R.id.rb_month_k) {
                if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")) {
                    mFragment.getVpChart().setCurrentItem(3);
                }else {
                    mFragment.getVpChart().setCurrentItem(4);
                }
                String type = "month";
                ArrayList<IStickEntity> vols = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getVolsCacheKey(mActivity, type));
                ArrayList<IStickEntity> ohcls = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getOhclsCacheKey(mActivity, type));
                if (vols == null || ohcls == null || vols.size() < 1 || ohcls.size() < 1) {
                    mFragment.getHistoryPriceBy(type);
                }
            }

            if (buttonView.getId() == R.id.rb_capital) {

            }

            if (buttonView.getId() == R.id.rb_profiles) {

            }

            if (buttonView.getId() == R.id.rb_finance) {

            }

            if (buttonView.getId() == R.id.rb_stockholder) {

            }
        }
	}

	/**
	 * The key depends only on code and period, not on market, so two markets that share a code
	 * share K-line entries.
	 */
	private String getVolsCacheKey(Activity currentActivity, String type) {
		return code + "|vols|" + type;
	}

	private String getOhclsCacheKey(Activity currentActivity, String type) {
		return code + "|OHLC|" + type;
	}

	/**
	 * First restyles every child with the unselected theme colors (background 24, text 22), then
	 * gives the checked child colors 23 and 21, and only then switches pages and looks up data as
	 * the button callback does.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
        mFragment = ContractChartFragment.getInstance();

		// Every child of the group must be a RadioButton, because each one is cast to set its text
		// color.
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).setBackgroundColor(mThemeCenter.getColor(24));
            ((RadioButton)group.getChildAt(i)).setTextColor(mThemeCenter.getColor(22));
		}
		// Requires a checked button: after the group is cleared, getCheckedRadioButtonId returns
		// -1 and findViewById finds no view.
		group.findViewById(group.getCheckedRadioButtonId()).setBackgroundColor(mThemeCenter.getColor(23));
        ((RadioButton)group.findViewById(group.getCheckedRadioButtonId())).setTextColor(mThemeCenter.getColor(21));

        if (checkedId == R.id.rb_time_division) {
            mCache.remove("StockActivityErrormonth");
            mCache.remove("StockActivityErrorday");
            mCache.remove("StockActivityErrorweek");
            mFragment.getVpChart().setCurrentItem(0);
            minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("minuteInfoList" + market + ":" + code);
            wuDangInfo = (WuDangInfo) mCache.getCacheItem("wuDangInfo" + market + ":" + code);
            minXiInfoList = (ArrayList<MinXiInfo>) mCache.getCacheItem("minXiInfoList");

            if (minuteInfoList == null) {
                if (mFragment != null) {
                    mFragment.queryFenShiData();
                }
            }
        }
        // The five-day test is chained with else to the K-line tests while the intraday test
        // stands alone; since a checkedId matches at most one id, at most one branch runs either
        // way.
        if (checkedId == R.id.rb_five_day) {
            mCache.remove("StockActivityErrormonth");
            mCache.remove("StockActivityErrorday");
            mCache.remove("StockActivityErrorweek");
            mFragment.getVpChart().setCurrentItem(1);
            minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("STOCK_FIVEDAY_INFO_LIST" + market + ":" + code);
            if (minuteInfoList == null) {
                if (mFragment != null) {
                    mFragment.queryFiveDayData();
                }
            }
        } else {
            if (checkedId == R.id.rb_day_k) {
                mCache.remove("StockActivityErrormonth");
                mCache.remove("StockActivityErrorday");
                mCache.remove("StockActivityErrorweek");
                // Same GGT page shift as in the button callback: day K goes to page 1 instead of
                // 2.
                if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")) {
                    mFragment.getVpChart().setCurrentItem(1);
                }else {
                    mFragment.getVpChart().setCurrentItem(2);
                }
                String type = "day";
                ArrayList<IStickEntity> vols = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getVolsCacheKey(mActivity, type));
                ArrayList<IStickEntity> ohcls = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getOhclsCacheKey(mActivity, type));
                if (vols == null || ohcls == null || vols.size() < 1 || ohcls.size() < 1) {
                    mFragment.getHistoryPriceBy(type);
                } else {
                    // The day K-line refresh below repeats the button callback step for step:
                    // quote guard, color choice, date match, last-bar swap and write-back.
                    PriceInfo priceInfo = (PriceInfo) mCache.getCacheItem("StockActivityRequest" + code + ":" + market);
                    if (priceInfo == null
                            || ("0.00".equals("" + Utility.format(priceInfo.getNow())) && "0.00".equals("" + Utility.format(priceInfo.getUp()))
                            && "0.00".equals("" + Utility.format(priceInfo.getUppercent())) && "0.00".equals("" + Utility.format(priceInfo.getHigh()))
                            && "0.00".equals("" + Utility.format(priceInfo.getLow())) && priceInfo.getYesterday() > 0)) {
                        return;
                    }
                    int color;
                    if (priceInfo.getOpen() > priceInfo.getNow()) {
                        color = -13457870;
                    } else {
                        // 开盘价<=收盘价为红色
                        color = -48077;
                    }

                    StkStateDateInFo stkStateDateInFo = (StkStateDateInFo) mCache.getCacheItem("stkStateDateRequest");
                    if (stkStateDateInFo != null && stkStateDateInFo.getHqDate() != null && stkStateDateInFo.getServerDate() != null
                            && stkStateDateInFo.getHqDate().equals(stkStateDateInFo.getServerDate().substring(0, 8))) {
                        IStickEntity ohlc = new OHLCEntity(priceInfo.getOpen(), priceInfo.getHigh(), priceInfo.getLow(), priceInfo.getNow(),
                                Integer.parseInt(DateUtil.getDate(3)));
                        IStickEntity vol = new ColoredStickEntity(Double.valueOf(priceInfo.getVolume()), 0.0,
                                Integer.parseInt(DateUtil.getDate(3)), color);

                        // Safe to drop the last element, because empty lists took the history
                        // branch above.
                        ohcls.remove(ohcls.size() - 1);
                        vols.remove(vols.size() - 1);
                        ohcls.add(ohlc);
                        vols.add(vol);
                    }
                    mCache.addCacheItem(getVolsCacheKey(mActivity, type), vols);
                    mCache.addCacheItem(getOhclsCacheKey(mActivity, type), ohcls);

                }
            } else if (checkedId == R.id.rb_week_k) {
                mCache.remove("StockActivityErrormonth");
                mCache.remove("StockActivityErrorday");
                mCache.remove("StockActivityErrorweek");
                if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")) {
                    mFragment.getVpChart().setCurrentItem(2);
                }else {
                    mFragment.getVpChart().setCurrentItem(3);
                }
                String type = "week";
                ArrayList<IStickEntity> vols = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getVolsCacheKey(mActivity, type));
                ArrayList<IStickEntity> ohcls = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getOhclsCacheKey(mActivity, type));
                if (vols == null || ohcls == null || vols.size() < 1 || ohcls.size() < 1) {
                    mFragment.getHistoryPriceBy(type);
                }
            } else if (checkedId == R.id.rb_month_k) {
                if(mFragment.mPriceType.equals("PRICE_TYPE_GGT")) {
                    mFragment.getVpChart().setCurrentItem(3);
                }else {
                    mFragment.getVpChart().setCurrentItem(4);
                }
                String type = "month";
                ArrayList<IStickEntity> vols = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getVolsCacheKey(mActivity, type));
                ArrayList<IStickEntity> ohcls = (ArrayList<IStickEntity>) mCache
                        .getCacheItem(getOhclsCacheKey(mActivity, type));
                if (vols == null || ohcls == null || vols.size() < 1 || ohcls.size() < 1) {
                    mFragment.getHistoryPriceBy(type);
                }
            }
        }

	}

}
