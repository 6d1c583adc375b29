/*
 * Shows a stock's chart area: a row of chart tabs (a RadioGroup) over a ViewPager whose pages come
 * from StockChartPagerAdapter. onCreate subscribes mHandler to market-data notifications and to
 * timer id 5. onCreateView then reads the arguments, binds the views, sends the first requests,
 * attaches a controller to the tabs and pager, and applies theme colors. Each response comes back
 * as a Message to mHandler. The matching callback reads the delivered object from
 * DataObjectCenter, turns it into bean lists or K-line sticks, stores them in the shared mCache
 * under keys built from market and code, and tells the adapter to redraw. Each timer message calls
 * onRefresh, which sends the intraday and order-book queries again.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktHKStockHandicap;
import com.cylelor.xiaofang.data.MktHKStockMarket;
import com.cylelor.xiaofang.data.MktStockDetails;
import com.cylelor.xiaofang.data.MktStockExecutionDetail;
import com.cylelor.xiaofang.data.MktStockHandicap;
import com.cylelor.xiaofang.data.MktStockHistory;
import com.cylelor.xiaofang.data.MktStockMinute;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.adapters.StockChartPagerAdapter;
import com.teldatro.android.price.beans.MinXiInfo;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.beans.ShiDangInfo;
import com.teldatro.android.price.beans.ShiDangMingXiInfo;
import com.teldatro.android.price.beans.WuDangInfo;
import com.teldatro.android.price.controllers.PriceChartFragmentController;
import com.teldatro.android.price.utils.DataParseUtils;
import com.jalvirex.android.invest.utils.NetUtil;
import com.jalvirex.android.invest.utils.StockTools;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.views.FiveDaySingleStockView;
import com.teldatro.android.price.views.KLineChartView_HTF;
import com.teldatro.android.price.views.SingleStockView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * 它有两项职责:
 * 1、为顶部radiogroup和viewpager填充数据
 * 2、对radiogroup和viewpager进行监听
 * 
 **/
public class StockChartFragment extends BaseFragment {

	/**
	 * Static reference that initData sets to the fragment being initialized and getInstance
	 * returns; it holds only the most recently initialized instance.
	 */
	public static StockChartFragment middleFragment;
	private static final String TIMER_GGXQ_CHART = "timer_ggxq_chart";

	/**
	 * Replaced by getArguments() in onCreate and again in onNewIntent, then handed to the pager
	 * adapter in findViews.
	 */
	private Bundle mBundle = new Bundle();

	private HashMap<String, TimerTask> mTaskmap = new HashMap<String, TimerTask>();

	/**
	 * Prefix of the PriceInfo cache key; the full key is prefix + market + ":" + code, so market
	 * "SH" and code "600000" give "StockActivityRequestSH:600000". Callbacks only check whether
	 * that entry exists.
	 */
	private String mPriceinfoCacheKey = "StockActivityRequest";
	/**
	 * Null until the first successful details response. Its stock type decides whether history
	 * prices are divided by 10, and its open price decides whether the day chart gets a live stick
	 * for today.
	 */
	private MktStockDetails mMktStockDetails;
	/**
	 * HK market snapshot, used for today's day-chart stick only when mMktStockDetails is null or
	 * its open price is zero.
	 */
	private MktHKStockMarket mMktHKStockMarket;

	/**
	 * These lists are cleared and refilled by their callbacks on each non-empty response; they are
	 * not reallocated.
	 */
	private ArrayList<MinuteInfo> mMinuteInfoList = new ArrayList<MinuteInfo>();
	private ArrayList<MinXiInfo> mMinXiInfoList = new ArrayList<MinXiInfo>();
	private ArrayList<ShiDangMingXiInfo> mShiDangMingXiInfoList = new ArrayList<ShiDangMingXiInfo>();


	private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
	private MarketDataFunctions mMarketDataFunctions = MarketDataFunctions.getInstance();
	private DataObjectCenter mDataObjectCenter = DataObjectCenter.getInstance();

	/**
	 * Only tested for null after each response, to decide whether the adapter is notified.
	 */
	private PriceInfo mPriceInfo;
	public RadioGroup rg_drawitem;
	private PriceChartFragmentController mController;
	private ViewPager vpChart;
	public String code;
	public String name;
	private String timeType;
	public String market;
	/**
	 * Both type (set in onNewIntent) and stockType (set in onCreate) come from the same "type"
	 * argument; only stockType is passed to the adapter.
	 */
	public String type;
	public String stockType;// 股票类型
	public View mView;
	/**
	 * Read from the "PRICE_TYPE" argument and compared with equals() in initData and onRefresh, so
	 * it must be non-null before those run. "PRICE_TYPE_GGT" switches the order-book queries from
	 * five levels to ten.
	 */
	public String mPriceType;
	public StockChartPagerAdapter stockChartAdapter;
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	private LinearLayout mRadioGroupRoot;
	private RadioButton mFenShi;
	private RadioButton mPanKou;
	private RadioButton mRiK;
	private RadioButton mZhouK;
	private RadioButton mYueK;

	@Override
	public void onAttach(Activity activity) {
		// Stored before super.onAttach so the adapter, the controller and the network error toasts
		// have a context once the view is built.
		mActivity = activity;
		super.onAttach(activity);
	}

	protected Activity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every notification below is routed through mHandler, whose switch picks the callback by
		// msg.what. All are removed in onDetach; 268435507 and 268435495 also remove
		// themselves after their first successful result.
		mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_MINUTE, mHandler);// 分时走势
		mNotificationCenter.addListener(Notifications.MKT_STOCK_EXECUTION_DETAIL, mHandler);// 分时图成交信息
		mNotificationCenter.addListener(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS, mHandler);// 5日t线走势
		mNotificationCenter.addListener(Notifications.MKT_STOCK_HANDICAP, mHandler);// 股票分时图五档信息
		mNotificationCenter.addListener(Notifications.MKT_HK_STOCK_HANDICAP, mHandler);// 港通分时图十档信息
		mNotificationCenter.addListener(Notifications.MKT_HK_STOCK_EXECUTION_DETAIL, mHandler);// 港通分时笔
		mNotificationCenter.addListener(Notifications.MKT_STOCK_HISTORY_DAY, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_HISTORY_WEEK, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_HISTORY_MONTH, mHandler);

		mNotificationCenter.addListener(Notifications.MKT_STOCK_DETAILS, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_HK_STOCK_MARKET, mHandler);

		// Timer id 5 matches the "case 5" branch in mHandler, so every timer message triggers
		// onRefresh until onDetach removes this listener.
		mNotificationCenter.addTimerListener(5, mHandler);

		// Only stockType is taken here; onNewIntent reads the same arguments again in onCreateView
		// for code, name, market, type and price type.
		mBundle = getArguments();
		if (null != mBundle) {
			stockType = mBundle.getString("type");
			Log.d("hut", "Fragment传入类型" + stockType);
			super.onCreate(savedInstanceState);
		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused, so setup and the first requests run once per
		// fragment instance. The order of the steps matters: onNewIntent supplies mPriceType for
		// the adapter in findViews and code and market for initData. findViews creates the views
		// and the adapter that setListeners and onThemeChanged use.
		if (mView == null) {
			mView = inflater.inflate(R.layout.stock_main_body_middle_new, null);
			onNewIntent();
			findViews(mView);
			initData();
			setListeners();
			onThemeChanged();
		}
		return mView;
	}


	@Override
	public void findViews(View v) {
		rg_drawitem = (RadioGroup) v.findViewById(R.id.rg_drawitem);
		mRadioGroupRoot = (LinearLayout) v.findViewById(R.id.chart_title_root);
		mFenShi = (RadioButton) v.findViewById(R.id.rb_time_division);
		mPanKou = (RadioButton) v.findViewById(R.id.rb_pankou);
		mRiK = (RadioButton) v.findViewById(R.id.rb_day_k);
		mZhouK = (RadioButton) v.findViewById(R.id.rb_week_k);
		mYueK = (RadioButton) v.findViewById(R.id.rb_month_k);
		vpChart = (ViewPager) v.findViewById(R.id.vp_chart);
		// The adapter is built with this fragment's handler, arguments and price type; the stock
		// type is set on it after it is attached to the pager.
		stockChartAdapter = new StockChartPagerAdapter(mActivity, mHandler, mBundle, mPriceType);
		vpChart.setAdapter(stockChartAdapter);
		// Starts on the first page.
		vpChart.setCurrentItem(0);
		stockChartAdapter.setStockType(stockType);
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Guarded because the adapter exists only after findViews has run.
	 */
	public void refreshAdapter() {
		if (stockChartAdapter != null) {
			stockChartAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Redraws only while the tab with id rb_time_division is checked. It needs rg_drawitem, so it
	 * must not be called before onCreateView.
	 */
	public void refreshWudang() {
		if (rg_drawitem.getCheckedRadioButtonId() == R.id.rb_time_division) {
			refreshAdapter();
		}
	}

	@Override
	public void setListeners() {
		// The controller handles both the tab changes and the page changes; 51 and 52 are the ids
		// that BaseFragment.registerListener receives.
		mController = new PriceChartFragmentController(mActivity, this);
		// 为顶部RadioGroup注册监听
		registerListener(51, rg_drawitem, mController);
		// 为ViewPager注册监听
		registerListener(52, vpChart, mController);
	}

	public RadioGroup getRg_drawitem() {
		return rg_drawitem;
	}

	public ViewPager getVpChart() {
		return vpChart;
	}


	@Override
	public void initData() {

		// Published here, so getInstance returns null until the first onCreateView has run.
		middleFragment = StockChartFragment.this;

		// Tab visibility depends on the price type: for the three listed types the second child is
		// shown and the third hidden, and for any other type the reverse.
		if (mPriceType.equals("PRICE_TYPE_GGT") || mPriceType.equals("PRICE_TYPE_GEGU") || mPriceType.equals("PRICE_TYPE_TRADE")) {
			getRg_drawitem().getChildAt(1).setVisibility(View.VISIBLE);
			getRg_drawitem().getChildAt(2).setVisibility(View.GONE);
		} else {
			getRg_drawitem().getChildAt(1).setVisibility(View.GONE);
			getRg_drawitem().getChildAt(2).setVisibility(View.VISIBLE);
		}

		// These calls only send requests. The data arrives later through mHandler, and the
		// callbacks fill mCache and notify the adapter.
		queryFenShiData();// 分时数据
		if (mPriceType.equals("PRICE_TYPE_GGT")) {// 港通
			queryShiDang();// 十档数据
			queryShiDangMingXi();// 分时图十档明细
		} else {
			queryWuDang();// 五档数据
			queryMinXi();// 分时图明细
		}
		// All three history periods are requested at once, with the same "120" argument as
		// getHistoryPriceBy. Each result goes through onGetStockHistory with its own type string.
		mMarketDataFunctions.doGetStockHistoryDay(code, market, "120");// 价格曲线图
		mMarketDataFunctions.doGetStockHistoryWeek(code, market, "120");// 价格曲线图
		mMarketDataFunctions.doGetStockHistoryMonth(code, market, "120");// 价格曲线图
	}

	// 更新图表
	@Override
	public void onRefresh() {
		// Repeats the intraday and order-book requests from initData, without the history requests
		// and the tab visibility step. It runs on every timer message.
		queryFenShiData();// 分时数据
		if (mPriceType.equals("PRICE_TYPE_GGT")) {// 港通
			queryShiDang();// 十档数据
			queryShiDangMingXi();// 分时图十档明细
		} else {
			queryWuDang();// 五档数据
			queryMinXi();// 分时图明细
		}

	}

	/**
	 * Sends all six intraday and order-book requests, including five-day data, without checking
	 * the price type.
	 */
	private void doGetStockData() {
		queryFenShiData();// 分时数据
		queryMinXi();// 分时图明细
		queryFiveDayData();// 股票5日分时图
		queryWuDang();// 五档信息
		queryShiDang();// 十档信息
		queryShiDangMingXi();// 分时图十档明细
	}

	/**
	 * Requests the intraday minute series for the current code and market, with an empty third
	 * argument.
	 */
	public void queryFenShiData() {
		mMarketDataFunctions.doGetStockMinute(code, market, "");// 分时数据
	}


	/**
	 * A non-zero arg1 means the request failed: a network error toast is shown and nothing
	 * changes. On success with at least one point, the minute list is rebuilt and cached as
	 * "minuteInfoList" + market + ":" + code. An empty or null result leaves the previous list and
	 * cache entries untouched.
	 */
	private void onGetStockMinute(Message message) {

		if (message.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
		} else {
			MktStockMinute mMktStockMinute = (MktStockMinute) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_MINUTE);

			if (mMktStockMinute != null && mMktStockMinute.getSize() > 0) {

				Log.i("iso", "股票分时图:" + mMktStockMinute.getPrice(0));

				mMinuteInfoList.clear();
				for (int i = 0; i < mMktStockMinute.getSize(); i++) {
					MinuteInfo mMinuteInfo = new MinuteInfo();
					mMinuteInfo.setMinute(mMktStockMinute.getMinutes(i));
					mMinuteInfo.setNow(mMktStockMinute.getPrice(i));
					mMinuteInfo.setAvgPrice(mMktStockMinute.getAvgPrice(i));
					mMinuteInfo.setVolume(mMktStockMinute.getVolume(i).intValue());
					System.out.println(mMktStockMinute.getPrice(i));

					mMinuteInfoList.add(mMinuteInfo);
				}

				mCache.addCacheItem("minuteInfoList" + market + ":" + code, mMinuteInfoList);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
				Date curDate = new Date(System.currentTimeMillis());
				// Stores today's date as an eight-digit yyyyMMdd string; onGetFiveDaysStockMin
				// writes the same "date" key, so whichever response arrives last decides the
				// value.
				mCache.addCacheItem("date", formatter.format(curDate));
				Log.i("iso", "mCache:" + mCache.size());

				// "state" is shared by several callbacks: 0 here, 4 or 0 after execution details
				// and handicap, and 2 or 3 after a five-day failure or empty result.
				mCache.addCacheItem("state", 0);

				mPriceInfo = (PriceInfo) mCache.getCacheItem(mPriceinfoCacheKey + market + ":" + code);

				// The adapter is redrawn only when a PriceInfo for this market and code is already
				// in mCache.
				if (mPriceInfo != null) {
					stockChartAdapter.notifyDataSetChanged();
				}
			}

		}

	}

	/**
	 * Requests the trade-by-trade execution details for the current code and market.
	 */
	public void queryMinXi() {

		mMarketDataFunctions.doGetStockExecutionDetail(code, market);// 分时图信息

	}

	/**
	 * On success with rows, rebuilds mMinXiInfoList with minute, price, volume and trade flag per
	 * trade. It caches the list as "minXiInfoList" + market + ":" + code and posts what 30 to this
	 * fragment's own handler. Unlike the other callbacks, it never notifies the adapter directly.
	 */
	private void onGetMktStockExecutionDetail(Message message) {

		if (message.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
		} else {

			MktStockExecutionDetail mMktStockExecutionDetail = (MktStockExecutionDetail) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_EXECUTION_DETAIL);
			if (mMktStockExecutionDetail != null && mMktStockExecutionDetail.getSize() > 0) {

				Log.i("iso", "分时图个股明细:" + mMktStockExecutionDetail.getPrice(0));
				mMinXiInfoList.clear();
				for (int i = 0; i < mMktStockExecutionDetail.getSize(); i++) {
					MinXiInfo mMinXiInfo = new MinXiInfo();
					mMinXiInfo.setMinute(mMktStockExecutionDetail.getMinutes(i).toString());
					mMinXiInfo.setNow(mMktStockExecutionDetail.getPrice(i));
					mMinXiInfo.setThedeal(mMktStockExecutionDetail.getVolume(i).toString());
					mMinXiInfo.setTradeMark(mMktStockExecutionDetail.getTradeFlag(i));
					mMinXiInfoList.add(mMinXiInfo);
				}
				mCache.addCacheItem("minXiInfoList" + market + ":" + code, mMinXiInfoList);
				mHandler.sendEmptyMessage(30);

				// The state written depends on StockTools.isTimeState(): 4 when it returns true,
				// otherwise 0.
				if (StockTools.isTimeState()) {
					mCache.addCacheItem("state", 4);
				} else {
					mCache.addCacheItem("state", 0);
				}
			}

		}

	}


	/**
	 * Requests five trading days of minute data.
	 */
	public void queryFiveDayData() {
		mMarketDataFunctions.doGetFiveDaysStockMin(code, market);// 5日T线走势
	}


	/**
	 * On failure, state 2 is stored before the toast is shown. A successful but empty result
	 * stores state 3. A non-empty result is cached as "STOCK_FIVEDAY_INFO_LIST" + market + ":" +
	 * code, together with state 0.
	 */
	private void onGetFiveDaysStockMin(Message message) {

		if (message.arg1 != 0) {
			mCache.addCacheItem("state", 2);
			NetUtil.showNetErrToast(mActivity);
		} else {

			MktStockMinute mMktStockMinute = (MktStockMinute) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS);

			// This local list shadows the field of the same name, so the one-day minute list stays
			// untouched and each five-day response gets a new list.
			List<MinuteInfo> mMinuteInfoList = new ArrayList<MinuteInfo>();
			if (mMktStockMinute != null && mMktStockMinute.getSize() > 0) {

				Log.i("iso", "五日股票分时图:" + mMktStockMinute.getPrice(0) + "---->" + mMinuteInfoList.size());

				mMinuteInfoList.clear();
				// After the loop this holds the date of the last row, and that value is what goes
				// into the "date" cache entry.
				String date = null;
				for (int i = 0; i < mMktStockMinute.getSize(); i++) {
					MinuteInfo mMinuteInfo = new MinuteInfo();
					mMinuteInfo.setDate(mMktStockMinute.getDate(i).toString());
					date = mMktStockMinute.getDate(i).toString();

					mMinuteInfo.setMinute(mMktStockMinute.getMinutes(i));

					mMinuteInfo.setNow(mMktStockMinute.getPrice(i));

					mMinuteInfo.setAvgPrice(mMktStockMinute.getAvgPrice(i));

					mMinuteInfo.setVolume(mMktStockMinute.getVolume(i).intValue());

					mMinuteInfo.setYesterday(mMktStockMinute.getYesterday(i));

					mMinuteInfoList.add(mMinuteInfo);
				}
				mCache.addCacheItem("STOCK_FIVEDAY_INFO_LIST" + market + ":" + code, mMinuteInfoList);
				mCache.addCacheItem("date", date);
				mCache.addCacheItem("state", 0);
				mPriceInfo = (PriceInfo) mCache.getCacheItem(mPriceinfoCacheKey + market + ":" + code);

				if (mPriceInfo != null) {
					stockChartAdapter.notifyDataSetChanged();
				}
			} else {
				mCache.addCacheItem("state", 3);
			}

		}

	}


	public void queryWuDang() {

		// The handicap request takes one combined key, for example "SH:600000", rather than
		// separate code and market arguments.
		mMarketDataFunctions.doGetStockHandicap(market + ":" + code);

	}

	/**
	 * Copies one handicap snapshot into a WuDangInfo. That covers five sell and five buy levels
	 * with their volumes, plus open, high, low, last, totals and ratios. Stock type, date and
	 * minute are turned into strings by concatenating them with "".
	 */
	private void onGetStockHandicap(Message message) {

		if (message.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
		} else {

			MktStockHandicap mMktStockHandicap = (MktStockHandicap) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_HANDICAP);

			if (mMktStockHandicap != null && mMktStockHandicap.getSize() > 0) {

				Log.i("iso", "股票分时图五档信息:" + mMktStockHandicap.getStockName());
				WuDangInfo mWuDangInfo = new WuDangInfo();
				mWuDangInfo.setCode(mMktStockHandicap.getStockCode());
				mWuDangInfo.setName(mMktStockHandicap.getStockName());
				String tmpStockType = mMktStockHandicap.getStockType() + "";
				mWuDangInfo.setStktype(tmpStockType);
				mWuDangInfo.setMarket(mMktStockHandicap.getMarketCode());
				mWuDangInfo.setDate(mMktStockHandicap.getDate() + "");
				mWuDangInfo.setMinute(mMktStockHandicap.getMinute() + "");
				mWuDangInfo.setSell5(mMktStockHandicap.getSellPrice5());
				mWuDangInfo.setSell4(mMktStockHandicap.getSellPrice4());
				mWuDangInfo.setSell3(mMktStockHandicap.getSellPrice3());
				mWuDangInfo.setSell2(mMktStockHandicap.getSellPrice2());
				mWuDangInfo.setSell1(mMktStockHandicap.getSellPrice1());
				mWuDangInfo.setSellValume5(mMktStockHandicap.getSellVolume5());
				mWuDangInfo.setSellValume4(mMktStockHandicap.getSellVolume4());
				mWuDangInfo.setSellValume3(mMktStockHandicap.getSellVolume3());
				mWuDangInfo.setSellValume2(mMktStockHandicap.getSellVolume2());
				mWuDangInfo.setSellValume1(mMktStockHandicap.getSellVolume1());
				mWuDangInfo.setBuy1(mMktStockHandicap.getBuyPrice1());
				mWuDangInfo.setBuy2(mMktStockHandicap.getBuyPrice2());
				mWuDangInfo.setBuy3(mMktStockHandicap.getBuyPrice3());
				mWuDangInfo.setBuy4(mMktStockHandicap.getBuyPrice4());
				mWuDangInfo.setBuy5(mMktStockHandicap.getBuyPrice5());
				mWuDangInfo.setBuyValume1(mMktStockHandicap.getBuyVolume1());
				mWuDangInfo.setBuyValume2(mMktStockHandicap.getBuyVolume2());
				mWuDangInfo.setBuyValume3(mMktStockHandicap.getBuyVolume3());
				mWuDangInfo.setBuyValume4(mMktStockHandicap.getBuyVolume4());
				mWuDangInfo.setBuyValume5(mMktStockHandicap.getBuyVolume5());
				mWuDangInfo.setYesterday(mMktStockHandicap.getYesClose());
				mWuDangInfo.setOpen(mMktStockHandicap.getOpen());
				mWuDangInfo.setHigh(mMktStockHandicap.getHigh());
				mWuDangInfo.setLow(mMktStockHandicap.getLow());
				mWuDangInfo.setNow(mMktStockHandicap.getPrice());
				mWuDangInfo.setTotalValume(mMktStockHandicap.getTotalVolume().intValue());
				mWuDangInfo.setTotalAmount(mMktStockHandicap.getTotalAmount());
				mWuDangInfo.setOutside(mMktStockHandicap.getBuyVolume().intValue());
				mWuDangInfo.setInside(mMktStockHandicap.getSellVolume().intValue());
				mWuDangInfo.setUp(mMktStockHandicap.getRise());
				mWuDangInfo.setUppercent(mMktStockHandicap.getRiseAmplitude());
				mWuDangInfo.setVolume(mMktStockHandicap.getVolume().intValue());
				mWuDangInfo.setVolrate(mMktStockHandicap.getVolumeRatio());
				mWuDangInfo.setPgr(mMktStockHandicap.getPE());
				mWuDangInfo.setPyname(mMktStockHandicap.getPinyin());

				// Cached per market and code; state and the adapter refresh follow the same rules
				// as onGetMktStockExecutionDetail and onGetStockMinute.
				mCache.addCacheItem("wuDangInfo" + market + ":" + code, mWuDangInfo);

				if (StockTools.isTimeState()) {
					mCache.addCacheItem("state", 4);
				} else {
					mCache.addCacheItem("state", 0);
				}

				mPriceInfo = (PriceInfo) mCache.getCacheItem(mPriceinfoCacheKey + market + ":" + code);

				if (null != mPriceInfo) {
					stockChartAdapter.notifyDataSetChanged();
				}

			}


		}

	}


	/**
	 * The ten-level HK handicap request uses only the code, without the market.
	 */
	public void queryShiDang() {

		mMarketDataFunctions.doGetHKStockHandicap(String.valueOf(code));

	}

	/**
	 * Unlike the domestic callbacks, this checks only for null, not for size. After building the
	 * ten-level bean it always notifies the adapter.
	 */
	private void onGetHKStockHandicap(Message message) {
		if (message.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
		} else {

			MktHKStockHandicap mMktHKStockHandicap = (MktHKStockHandicap) mDataObjectCenter.getDataObject(Notifications.MKT_HK_STOCK_HANDICAP);
			if (null != mMktHKStockHandicap) {

				Log.i("iso", "股票分时图十档信息:" + mMktHKStockHandicap.getStockName());
				ShiDangInfo mShiDangInfo = new ShiDangInfo();
				mShiDangInfo.setCode(mMktHKStockHandicap.getStockSymbol());
				mShiDangInfo.setName(mMktHKStockHandicap.getStockName());
				mShiDangInfo.setStktype(mMktHKStockHandicap.getStockType());
				mShiDangInfo.setMarket(mMktHKStockHandicap.getMarketType());
				mShiDangInfo.setSell10(mMktHKStockHandicap.getAsk10());
				mShiDangInfo.setSell9(mMktHKStockHandicap.getAsk9());
				mShiDangInfo.setSell8(mMktHKStockHandicap.getAsk8());
				mShiDangInfo.setSell7(mMktHKStockHandicap.getAsk7());
				mShiDangInfo.setSell6(mMktHKStockHandicap.getAsk6());
				mShiDangInfo.setSell5(mMktHKStockHandicap.getAsk5());
				mShiDangInfo.setSell4(mMktHKStockHandicap.getAsk4());
				mShiDangInfo.setSell3(mMktHKStockHandicap.getAsk3());
				mShiDangInfo.setSell2(mMktHKStockHandicap.getAsk2());
				mShiDangInfo.setSell1(mMktHKStockHandicap.getAsk1());
				mShiDangInfo.setSellVolume10(mMktHKStockHandicap.getAskSize10());
				mShiDangInfo.setSellVolume9(mMktHKStockHandicap.getAskSize9());
				mShiDangInfo.setSellVolume8(mMktHKStockHandicap.getAskSize8());
				mShiDangInfo.setSellVolume7(mMktHKStockHandicap.getAskSize7());
				mShiDangInfo.setSellVolume6(mMktHKStockHandicap.getAskSize6());
				mShiDangInfo.setSellVolume5(mMktHKStockHandicap.getAskSize5());
				mShiDangInfo.setSellVolume4(mMktHKStockHandicap.getAskSize4());
				mShiDangInfo.setSellVolume3(mMktHKStockHandicap.getAskSize3());
				mShiDangInfo.setSellVolume2(mMktHKStockHandicap.getAskSize2());
				mShiDangInfo.setSellVolume1(mMktHKStockHandicap.getAskSize1());
				mShiDangInfo.setBuy1(mMktHKStockHandicap.getBid1());
				mShiDangInfo.setBuy2(mMktHKStockHandicap.getBid2());
				mShiDangInfo.setBuy3(mMktHKStockHandicap.getBid3());
				mShiDangInfo.setBuy4(mMktHKStockHandicap.getBid4());
				mShiDangInfo.setBuy5(mMktHKStockHandicap.getBid5());
				mShiDangInfo.setBuy6(mMktHKStockHandicap.getBid6());
				mShiDangInfo.setBuy7(mMktHKStockHandicap.getBid7());
				mShiDangInfo.setBuy8(mMktHKStockHandicap.getBid8());
				mShiDangInfo.setBuy9(mMktHKStockHandicap.getBid9());
				mShiDangInfo.setBuy10(mMktHKStockHandicap.getBid10());
				mShiDangInfo.setBuyVolume1(mMktHKStockHandicap.getBidSize1());
				mShiDangInfo.setBuyVolume2(mMktHKStockHandicap.getBidSize2());
				mShiDangInfo.setBuyVolume3(mMktHKStockHandicap.getBidSize3());
				mShiDangInfo.setBuyVolume4(mMktHKStockHandicap.getBidSize4());
				mShiDangInfo.setBuyVolume5(mMktHKStockHandicap.getBidSize5());
				mShiDangInfo.setBuyVolume6(mMktHKStockHandicap.getBidSize6());
				mShiDangInfo.setBuyVolume7(mMktHKStockHandicap.getBidSize7());
				mShiDangInfo.setBuyVolume8(mMktHKStockHandicap.getBidSize8());
				mShiDangInfo.setBuyVolume9(mMktHKStockHandicap.getBidSize9());
				mShiDangInfo.setBuyVolume10(mMktHKStockHandicap.getBidSize10());
				mShiDangInfo.setYesterday(mMktHKStockHandicap.getPreClose());

				// Keyed by code alone, for example "shiDangInfo600000", because the HK request
				// carries no market.
				mCache.addCacheItem("shiDangInfo" + code, mShiDangInfo);

				stockChartAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Requests HK trade details for the code, with "0" as the second argument.
	 */
	public void queryShiDangMingXi() {

		mMarketDataFunctions.doGetHKStockExecutionDetail(code, "0");// 分时图信息
	}


	/**
	 * Reads the same MktStockExecutionDetail type as the domestic details, under the HK
	 * notification id. It rebuilds mShiDangMingXiInfoList, caches it as "shiDangMingXiInfos" +
	 * code and redraws the adapter.
	 */
	private void onGetHKStockExecutionDetail(Message message) {
		if (message.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
		} else {

			MktStockExecutionDetail mMktStockExecutionDetail = (MktStockExecutionDetail) mDataObjectCenter.getDataObject(Notifications.MKT_HK_STOCK_EXECUTION_DETAIL);
			if (mMktStockExecutionDetail != null && mMktStockExecutionDetail.getSize() > 0) {

				mShiDangMingXiInfoList.clear();
				Log.i("iso", "股通十档行情成交明细" + mMktStockExecutionDetail.getPrice(0));

				for (int i = 0; i < mMktStockExecutionDetail.getSize(); i++) {
					ShiDangMingXiInfo mShiDangMingXiInfo = new ShiDangMingXiInfo();
					mShiDangMingXiInfo.setmMinute(mMktStockExecutionDetail.getMinutes(i).toString());
					mShiDangMingXiInfo.setmPrice(mMktStockExecutionDetail.getPrice(i));
					mShiDangMingXiInfo.setmThedeal(mMktStockExecutionDetail.getVolume(i).toString());
					mShiDangMingXiInfo.setmTradeMark(mMktStockExecutionDetail.getTradeFlag(i));
					mShiDangMingXiInfoList.add(mShiDangMingXiInfo);
				}
				mCache.addCacheItem("shiDangMingXiInfos" + code, mShiDangMingXiInfoList);
				stockChartAdapter.notifyDataSetChanged();
			}
		}

	}


	/**
	 * 获取历史价格
	 * @param type
	 */
	public void getHistoryPriceBy(String type) {
		if (type.equals("day")) {
			mMarketDataFunctions.doGetStockHistoryDay(code, market, "120");// 价格曲线图
		} else if (type.equals("week")) {
			mMarketDataFunctions.doGetStockHistoryWeek(code, market, "120");// 价格曲线图
		} else if (type.equals("month")) {
			mMarketDataFunctions.doGetStockHistoryMonth(code, market, "120");// 价格曲线图
		}
	}

	@Override
	public void onDetach() {
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_MINUTE, mHandler);// 分时走势
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_EXECUTION_DETAIL, mHandler);// 分时图成交信息
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS, mHandler);// 5日分时图
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_HANDICAP, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_HK_STOCK_HANDICAP, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_HK_STOCK_EXECUTION_DETAIL, mHandler);
		mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_HISTORY_DAY, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_HISTORY_WEEK, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_HISTORY_MONTH, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_DETAILS, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_HK_STOCK_MARKET, mHandler);
		// With the timer listener gone, onRefresh stops; super.onDetach runs after the handler is
		// unhooked.
		mNotificationCenter.removeTimerListener(5, mHandler);
		super.onDetach();
	}

	/**
	 * Re-reads the arguments with no null check, so the fragment must be created with arguments
	 * before onCreateView runs.
	 */
	protected void onNewIntent() {
		mBundle = getArguments();
		code = mBundle.getString("code");
		name = mBundle.getString("name");
		market = mBundle.getString("market");
		type = mBundle.getString("type");
		mPriceType = mBundle.getString("PRICE_TYPE");
	}

	public RadioGroup getRadioGroup() {
		return rg_drawitem;
	}

	/**
	 * Single dispatch point for all subscribed notifications and timer ticks, keyed by msg.what.
	 * Every callback therefore runs on the thread this Handler is bound to, one message at a time.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case Notifications.MKT_STOCK_MINUTE:// 分时图走势数据
				onGetStockMinute(msg);
				break;
			case Notifications.MKT_STOCK_EXECUTION_DETAIL:// 分时图成交信息
				onGetMktStockExecutionDetail(msg);
				break;
			case Notifications.MKT_STOCK_HISTORY_DAY:// 价格曲线图
				onGetStockHistory(msg, "day");
				break;
			case Notifications.MKT_STOCK_HISTORY_WEEK:// 价格曲线图
				onGetStockHistory(msg, "week");
				break;
			case Notifications.MKT_STOCK_HISTORY_MONTH:// 价格曲线图
				onGetStockHistory(msg, "month");
				break;
			case Notifications.MKT_STOCK_DETAILS:// 重新获取StockDetail
				onGetMktStockDetails(msg);
				break;
			case Notifications.MKT_HK_STOCK_MARKET:// 获取HK_STOCK_MARKET
				onGetMktHkStockMarket(msg);
				break;
			case Notifications.MKT_STOCK_MINUTE_FIVE_DAYS:// 五日分时图数据
				onGetFiveDaysStockMin(msg);
				break;

			case Notifications.MKT_STOCK_HANDICAP:// 分时图五档信息
				onGetStockHandicap(msg);
				break;
			case Notifications.MKT_HK_STOCK_HANDICAP:
				onGetHKStockHandicap(msg);
				break;
			case Notifications.MKT_HK_STOCK_EXECUTION_DETAIL:
				onGetHKStockExecutionDetail(msg);
				break;
			case Notifications.COLOR_CHANGED:
				onThemeChanged();
				break;

			case 5:
				onRefresh();
				break;

			}
			// Every message, matched or not, is also passed to the base Handler after the switch.
			super.handleMessage(msg);
		}

	};


	/**
	 * Builds K-line sticks for one period. A failed request (non-zero arg1) only logs arg1 and
	 * arg2 in hex and returns, leaving the adapter's sticks as they were. Otherwise the delivered
	 * history is used as it is, or, for stock types 4, 19, 11 and 3, its prices are divided by 10
	 * in place and the indicators are recomputed into a new MktStockHistory. Every row is then
	 * copied into a KLineStick, handed to the adapter and cached.
	 */
	private synchronized void onGetStockHistory(Message message, String type) {
		if (message.arg1 != 0) {
			Log.e("ARG1", Integer.toHexString(message.arg1));
			Log.e("ARG2", Integer.toHexString(message.arg2));
			return;
		}

		MktStockHistory mMktStockHistoryList = new MktStockHistory();

		if (type.equals("day")) {
			MktStockHistory mOldMktStockHistoryList = (MktStockHistory) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_HISTORY_DAY);
			// Formats the current device time as HHmm in the default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
			String format2 = sdf.format(Long.valueOf(System.currentTimeMillis()));
			// Both sides are fixed-width "HHmm" strings, so string order matches clock order:
			// "0916" and later are greater than "0915", while "0915" itself and earlier fall to
			// the else branch and use the delivered history without today's stick.
			if (format2.compareTo("0915") > 0) {

				// Today's stick is appended only when a live quote with a non-zero open is at
				// hand. Domestic details win over the HK market snapshot. With neither, the
				// delivered history is used as in the else branch below.
				if (null != mMktStockDetails && mMktStockDetails.getOpen().doubleValue() != 0) { // 证券类最新行情
					// HistoryData is an inner class, so a throwaway MktStockHistory is created
					// just to build it.
					MktStockHistory.HistoryData lastStick = new MktStockHistory().new HistoryData();

					// For these four stock types the delivered rows are divided by 10 before
					// today's stick is appended; the stick's own values are copied from the
					// details as given.
					if (mMktStockDetails.getStkType().equals("" + 4) || mMktStockDetails.getStkType().equals("" + 19) || mMktStockDetails.getStkType().equals("" + 11) || mMktStockDetails.getStkType().equals("" + 3)) {
						for (int i = 0; i < mOldMktStockHistoryList.getSize(); i++) {
							mOldMktStockHistoryList.setOpen(i, mOldMktStockHistoryList.getOpen(i) / 10.0);
							mOldMktStockHistoryList.setHigh(i, mOldMktStockHistoryList.getHigh(i) / 10.0);
							mOldMktStockHistoryList.setLow(i, mOldMktStockHistoryList.getLow(i) / 10.0);
							mOldMktStockHistoryList.setClose(i, mOldMktStockHistoryList.getClose(i) / 10.0);
						}
					}
					lastStick.setTotalAmount(mMktStockDetails.getAmount());
					// The date is an eight-digit yyyyMMdd integer built from the current time.
					lastStick.setDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(Long.valueOf(System.currentTimeMillis()))));
					lastStick.setHigh(mMktStockDetails.getHigh());
					lastStick.setOpen(mMktStockDetails.getOpen());
					lastStick.setLow(mMktStockDetails.getLow());
					lastStick.setClose(mMktStockDetails.getNow());
					// For stock types 7, 15 and 18 the details volume is used as it is, so 812.6
					// is rounded by the "######0" pattern to "813". All other types multiply it by
					// 100 first, so 12.5 becomes 1250.
					if (mMktStockDetails.getStkType().equals(String.valueOf(7)) || mMktStockDetails.getStkType().equals(String.valueOf(15)) || mMktStockDetails.getStkType().equals(String.valueOf(18))) {

						DecimalFormat format1 = new DecimalFormat("######0");
						double hand = mMktStockDetails.getVolume();

						lastStick.setTotalVolume(Long.parseLong(format1.format(hand)));
					} else {
						DecimalFormat format1 = new DecimalFormat("######0");
						double hand = mMktStockDetails.getVolume() * 100;
						lastStick.setTotalVolume(Long.parseLong(format1.format(hand)));
					}
					// Today's stick goes onto the delivered list itself; indicators are then
					// recomputed over that whole list into the new result object.
					mOldMktStockHistoryList.mList.add(lastStick);
					mMktStockHistoryList.calMacdBlaBlaBla(mOldMktStockHistoryList.mList);

				} else if (null != mMktHKStockMarket && mMktHKStockMarket.getOpen(0).doubleValue() != 0) { // 港通类
					// The HK stick takes every value from entry 0 of the snapshot, with no
					// division by 10. Its volume goes through the same integer-rounding pattern.
					MktStockHistory.HistoryData lastStick = new MktStockHistory().new HistoryData();
					lastStick.setTotalAmount(mMktHKStockMarket.getTotalValueTraded(0));
					lastStick.setDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())));
					lastStick.setHigh(mMktHKStockMarket.getHigh(0));
					lastStick.setOpen(mMktHKStockMarket.getOpen(0));
					lastStick.setLow(mMktHKStockMarket.getLow(0));
					lastStick.setClose(mMktHKStockMarket.getPrice(0));
					DecimalFormat format1 = new DecimalFormat("######0");
					lastStick.setTotalVolume(Long.parseLong(format1.format(mMktHKStockMarket.getTradeVolume(0))));
					mOldMktStockHistoryList.mList.add(lastStick);
					mMktStockHistoryList.calMacdBlaBlaBla(mOldMktStockHistoryList.mList);
				} else {
					mMktStockHistoryList = dividedDayHistory(mOldMktStockHistoryList);
				}
			} else {
				// Before the cut-off the delivered object is used without today's stick, with
				// prices divided by 10 for the same four types as the week and month charts.
				mMktStockHistoryList = dividedDayHistory(mOldMktStockHistoryList);
			}
		} else if (type.equals("week")) {

			MktStockHistory mOldMktStockHistoryList = (MktStockHistory) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_HISTORY_WEEK);
			if (null != mMktStockDetails && (mMktStockDetails.getStkType().equals("" + 4) || mMktStockDetails.getStkType().equals("" + 19) || mMktStockDetails.getStkType().equals("" + 11) || mMktStockDetails.getStkType().equals("" + 3))) {// 股票类的价格除以10
				for (int i = 0; i < mOldMktStockHistoryList.getSize(); i++) {
					mOldMktStockHistoryList.setOpen(i, mOldMktStockHistoryList.getOpen(i) / 10.0);
					mOldMktStockHistoryList.setHigh(i, mOldMktStockHistoryList.getHigh(i) / 10.0);
					mOldMktStockHistoryList.setLow(i, mOldMktStockHistoryList.getLow(i) / 10.0);
					mOldMktStockHistoryList.setClose(i, mOldMktStockHistoryList.getClose(i) / 10.0);
				}
				mMktStockHistoryList.calMacdBlaBlaBla(mOldMktStockHistoryList.mList);
			} else {
				mMktStockHistoryList = mOldMktStockHistoryList;
			}
		} else if (type.equals("month")) {

			MktStockHistory mOldMktStockHistoryList = (MktStockHistory) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_HISTORY_MONTH);
			if (null != mMktStockDetails && (mMktStockDetails.getStkType().equals("" + 4) || mMktStockDetails.getStkType().equals("" + 19) || mMktStockDetails.getStkType().equals("" + 11) || mMktStockDetails.getStkType().equals("" + 3))) {
				for (int i = 0; i < mOldMktStockHistoryList.getSize(); i++) {
					mOldMktStockHistoryList.setOpen(i, mOldMktStockHistoryList.getOpen(i) / 10.0);
					mOldMktStockHistoryList.setHigh(i, mOldMktStockHistoryList.getHigh(i) / 10.0);
					mOldMktStockHistoryList.setLow(i, mOldMktStockHistoryList.getLow(i) / 10.0);
					mOldMktStockHistoryList.setClose(i, mOldMktStockHistoryList.getClose(i) / 10.0);
				}
				mMktStockHistoryList.calMacdBlaBlaBla(mOldMktStockHistoryList.mList);
			} else {
				mMktStockHistoryList = mOldMktStockHistoryList;
			}
		}


		// From here all three periods share the same conversion, so indicator values come from
		// whichever object was picked above.
		int size = mMktStockHistoryList.getSize();
		ArrayList<KLineChartView_HTF.KLineStick> sticks = new ArrayList<KLineChartView_HTF.KLineStick>(size);
		for (int i = 0; i < size; i++) {
			KLineChartView_HTF.KLineStick stick = new KLineChartView_HTF.KLineStick();
			stick.setDate(mMktStockHistoryList.getDate(i));
			stick.setOpen(mMktStockHistoryList.getOpen(i));
			stick.setClose(mMktStockHistoryList.getClose(i));
			stick.setHigh(mMktStockHistoryList.getHigh(i));
			stick.setLow(mMktStockHistoryList.getLow(i));
			stick.setVolume(mMktStockHistoryList.getTotalVolume(i));
			stick.setMaShort(mMktStockHistoryList.getMaShort(i));
			stick.setMaMiddle(mMktStockHistoryList.getMaMiddle(i));
			stick.setMaLong(mMktStockHistoryList.getMaLong(i));
			stick.setRsiLong(mMktStockHistoryList.getRsiLong(i));
			stick.setRsiShort(mMktStockHistoryList.getRsiShort(i));
			stick.setBoll(mMktStockHistoryList.getBoll(i));
			stick.setBollUpper(mMktStockHistoryList.getBollUpper(i));
			stick.setBollLower(mMktStockHistoryList.getBollLower(i));
			stick.setDmiPdi(mMktStockHistoryList.getDmiPdi(i));
			stick.setDmiMdi(mMktStockHistoryList.getDmiMdi(i));
			stick.setDmiAdx(mMktStockHistoryList.getDmiAdx(i));
			stick.setDmiAdxr(mMktStockHistoryList.getDmiAdxr(i));
			stick.setKdjK(mMktStockHistoryList.getKdjK(i));
			stick.setKdjD(mMktStockHistoryList.getKdjD(i));
			stick.setKdjJ(mMktStockHistoryList.getKdjJ(i));
			stick.setVolMaShort(mMktStockHistoryList.getVolMaShort(i));
			stick.setVolMaMiddle(mMktStockHistoryList.getVolMaMiddle(i));
			stick.setVolMaLong(mMktStockHistoryList.getVolMaLong(i));
			stick.setMacd(mMktStockHistoryList.getMacd(i));
			stick.setMacdDif(mMktStockHistoryList.getMacdDif(i));
			stick.setMacdDea(mMktStockHistoryList.getMacdDea(i));
			stick.setTotalAmount(mMktStockHistoryList.getTotalAmount(i));
			stick.setVolume(mMktStockHistoryList.getTotalVolume(i));
			sticks.add(stick);
		}
		// All three periods use the "STOCK_KLINE_DAY" prefix and differ only by the type suffix,
		// for example "STOCK_KLINE_DAY600000|week".
		if (type.equals("day")) {
			stockChartAdapter.setDayKLineSticks(sticks);
			mCache.addCacheItem("STOCK_KLINE_DAY" + code + "|" + type, sticks);
		} else if (type.equals("week")) {
			stockChartAdapter.setWeekKLineSticks(sticks);
			mCache.addCacheItem("STOCK_KLINE_DAY" + code + "|" + type, sticks);
		} else if (type.equals("month")) {
			stockChartAdapter.setMonthKLineSticks(sticks);
			mCache.addCacheItem("STOCK_KLINE_DAY" + code + "|" + type, sticks);
		}
	}


	/**
	 * Returns the same object when details are missing or the stock type is not 4, 19, 11 or 3.
	 * Otherwise it divides open, high, low and close by 10 in place (an open of 1234 becomes
	 * 123.4) and returns a new MktStockHistory whose indicators are computed from the adjusted
	 * rows.
	 */
	private MktStockHistory dividedDayHistory(MktStockHistory old) {
		if (null != mMktStockDetails && (mMktStockDetails.getStkType().equals("" + 4) || mMktStockDetails.getStkType().equals("" + 19) || mMktStockDetails.getStkType().equals("" + 11) || mMktStockDetails.getStkType().equals("" + 3))) {
			for (int i = 0; i < old.getSize(); i++) {
				old.setOpen(i, old.getOpen(i) / 10.0);
				old.setHigh(i, old.getHigh(i) / 10.0);
				old.setLow(i, old.getLow(i) / 10.0);
				old.setClose(i, old.getClose(i) / 10.0);
			}
			MktStockHistory result = new MktStockHistory();
			result.calMacdBlaBlaBla(old.mList);
			return result;
		}
		return old;
	}

	/**
	 * Only the first successful details response is kept, because the listener is removed right
	 * after it. A failed response leaves the listener in place so a later delivery can still fill
	 * the field.
	 */
	private void onGetMktStockDetails(Message message) {
		if (message.arg1 == 0) {
			mMktStockDetails = (MktStockDetails) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_DETAILS);
			mNotificationCenter.removeListener(Notifications.MKT_STOCK_DETAILS, mHandler);
		}
	}

	/**
	 * Same one-shot pattern for the HK snapshot: it is stored on the first success and ignored
	 * after that.
	 */
	private void onGetMktHkStockMarket(Message message) {
		if (message.arg1 == 0) {
			mMktHKStockMarket = (MktHKStockMarket) mDataObjectCenter.getDataObject(Notifications.MKT_HK_STOCK_MARKET);
			mNotificationCenter.removeListener(Notifications.MKT_HK_STOCK_MARKET, mHandler);
		}
	}


	/**
	 * Reads "results" and "same" from the history's JSON. If parsing throws, resultArray stays
	 * null and nothing is cached. Otherwise DataParseUtils splits the rows into volumes and OHLC,
	 * cached as code + "|vols|" + type and code + "|OHLC|" + type (for example "600000|OHLC|day").
	 * Each of the QFQ and HFQ series is built from its own StockUtil.deepClone of the OHLC list
	 * rather than the cached list itself.
	 */
	private void calVolcOhlcsByKLineType(MktStockHistory mMktStockHistoryList, String type) {
		JSONArray resultArray = null;
		boolean isSame = false;
		try {
			resultArray = mMktStockHistoryList.getKlineDataJSONResult().getJSONArray("results");
			isSame = mMktStockHistoryList.getKlineDataJSONResult().getBoolean("same");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (null != resultArray && resultArray.length() > 0) {
			Bundle bundle = DataParseUtils.parseVolcOhlcs(resultArray, type, market, code, isSame);
			mCache.addCacheItem(code + "|vols|" + type, bundle.getSerializable("vols"));
			mCache.addCacheItem(code + "|OHLC|" + type, bundle.getSerializable("OHLC"));
			mCache.addCacheItem(code + "|QFQ_OHLC|" + type, StockUtil.qianFuQuan(StockUtil.deepClone((ArrayList) bundle.getSerializable("OHLC"))));
			mCache.addCacheItem(code + "|HFQ_OHLC|" + type, StockUtil.houFuQuan(StockUtil.deepClone((ArrayList) bundle.getSerializable("OHLC"))));
		}
	}

	/**
	 * Returns the static middleFragment, which is null until some instance has run initData.
	 */
	public static StockChartFragment getInstance() {
		if (middleFragment != null) {
			return middleFragment;
		}
		return null;
	}

	/**
	 * Applies ThemeCenter colors to the tab row, every tab, the chart views and the adapter. The
	 * numbers passed to getColor are indices into ThemeCenter. It is called once from onCreateView
	 * and again on each COLOR_CHANGED message.
	 */
	public void onThemeChanged() {

		mRadioGroupRoot.setBackgroundColor(mThemeCenter.getColor(34));
		mFenShi.setTextColor(mThemeCenter.getColor(22));
		mPanKou.setTextColor(mThemeCenter.getColor(22));
		mRiK.setTextColor(mThemeCenter.getColor(22));
		mZhouK.setTextColor(mThemeCenter.getColor(22));
		mYueK.setTextColor(mThemeCenter.getColor(22));

		mFenShi.setBackgroundColor(mThemeCenter.getColor(24));
		mPanKou.setBackgroundColor(mThemeCenter.getColor(24));
		mRiK.setBackgroundColor(mThemeCenter.getColor(24));
		mZhouK.setBackgroundColor(mThemeCenter.getColor(24));
		mYueK.setBackgroundColor(mThemeCenter.getColor(24));

		// Every child of rg_drawitem is cast to RadioButton, so the group must hold only
		// RadioButtons.
		for (int i = 0; i < rg_drawitem.getChildCount(); i++) {
			rg_drawitem.getChildAt(i).setBackgroundColor(mThemeCenter.getColor(24));
			((RadioButton) rg_drawitem.getChildAt(i)).setTextColor(mThemeCenter.getColor(22));
		}
		// The checked tab gets colors 23 and 21 after the loop has set colors 24 and 22 on all
		// tabs, so it stands out. This needs a checked button, since findViewById is given the
		// checked id.
		rg_drawitem.findViewById(rg_drawitem.getCheckedRadioButtonId()).setBackgroundColor(mThemeCenter.getColor(23));
		((RadioButton) rg_drawitem.findViewById(rg_drawitem.getCheckedRadioButtonId())).setTextColor(mThemeCenter.getColor(21));
		rg_drawitem.setBackgroundColor(mThemeCenter.getColor(34));

		stockChartAdapter.notifyDataSetChanged();

		// These setters are called on the view classes, not on instances, so the colors apply to
		// every SingleStockView, FiveDaySingleStockView and pager adapter line.
		SingleStockView.setFillColor(mThemeCenter.getColor(38));
		SingleStockView.setLineColor(mThemeCenter.getColor(35));
		SingleStockView.setPirceLineColor(mThemeCenter.getColor(37));
		SingleStockView.setPriceBackgroupColor(mThemeCenter.getColor(38));
		SingleStockView.setAveragePriceLineColor(mThemeCenter.getColor(39));


		FiveDaySingleStockView.setFillColor(mThemeCenter.getColor(38));
		FiveDaySingleStockView.setLineColor(mThemeCenter.getColor(35));
		FiveDaySingleStockView.setFiveDayPriceLineCOLOR(mThemeCenter.getColor(37));
		FiveDaySingleStockView.setFiveDayPriceBGColor(mThemeCenter.getColor(38));
		FiveDaySingleStockView.setAveragePriceLineColor(mThemeCenter.getColor(39));

		StockChartPagerAdapter.setViewLineColor(mThemeCenter.getColor(35));
	}



}
