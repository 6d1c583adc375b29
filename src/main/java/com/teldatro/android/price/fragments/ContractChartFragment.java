/*
 * Shows the detail charts for an option contract: a ViewPager of chart pages, fed by market-data
 * responses that arrive as notifications on mHandler. onCreateView reads the contract code, stock
 * code, market and price type from the arguments once, builds the views and sends the first
 * intraday (分时) and five-level (五档) queries. It then wires the controller and applies theme
 * colours. Each response handler reads its result from DataObjectCenter, turns it into bean lists
 * stored in mCache and calls notifyDataSetChanged so the pages redraw. While the fragment is
 * resumed, a timer re-queries intraday and five-level data whenever the time-division tab is
 * checked. The first market snapshot starts the day, week and month K-line requests; listeners are
 * added in onCreate and removed in onDetach.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktFenShiDetailList;
import com.cylelor.xiaofang.data.MktFenShiList;
import com.cylelor.xiaofang.data.MktStockHistory;
import com.cylelor.xiaofang.data.MktStockMinute;
import com.cylelor.xiaofang.data.MktStockOptionHandicap;
import com.cylelor.xiaofang.data.MktStockOptionMarket;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.adapters.ContractChartPagerAdapter;
import com.teldatro.android.price.beans.MinXiInfo;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.beans.WuDangInfo;
import com.teldatro.android.price.controllers.ContractChartFragmentController;
import com.teldatro.android.price.requests.ContractWuDangRequest;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.views.ContractSingleStockView;
import com.teldatro.android.price.views.KLineChartView_HTF;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 期权 - 详情界面
 */
public class ContractChartFragment extends BaseFragment {
	/**
	 * Name of the periodic chart refresh task in mTaskmap. startTimer and stopTimer both use it,
	 * so a restart replaces the task instead of adding a second one.
	 */
	private static final String TIMER_GGXQ_CHART = "timer_ggxq_chart";
	/**
	 * onNewIntent replaces this empty bundle with getArguments() before findViews passes it to the
	 * adapter, so the adapter gets the real arguments.
	 */
	private Bundle mBundle = new Bundle();
	public String code;
	public String name;
	public String market;
	public String type;
	/**
	 * Used as SecurityID in the intraday, five-level and detail queries, and as the suffix of the
	 * contractMinuteData, contractDetailData and contractFiveSpeedData cache keys; the five-day
	 * and K-line keys use code instead.
	 */
	public String mContractCode;
	/**
	 * Inflated once; later onCreateView calls return the same view and skip all setup.
	 */
	public View mView;
	private ViewPager vpChart;
	/**
	 * Daemon timer created in findViews and cancelled and nulled in onDestroy; startTimer
	 * schedules nothing while it is null.
	 */
	protected Timer mTimer = null;
	/**
	 * Maps task names to their scheduled TimerTask so stopTimer can cancel a task by name.
	 */
	private HashMap<String, TimerTask> mTaskmap = new HashMap<String, TimerTask>();
	public RadioGroup rg_drawitem;
	public ContractChartPagerAdapter stockChartAdapter;
	/**
	 * Set in initData to the most recently initialised instance and returned by getInstance.
	 */
	public static ContractChartFragment middleFragment;
	/**
	 * One list reused across responses: onGetMinXiDetails clears and refills it, and this same
	 * instance is the value cached, so the cached entry changes with each refill.
	 */
	private ArrayList<MinXiInfo> mMinXiInfoList = new ArrayList<MinXiInfo>();
	private MarketDataFunctions mMarketDataFunctions = MarketDataFunctions.getInstance();
	private DataObjectCenter mDataObjectCenter = DataObjectCenter.getInstance();
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
	private NDOInfo mNdoInfo;

	public String mPriceType;
	private String mPriceinfoCacheKey = "StockActivityRequest";
	private ContractChartFragmentController mController;
	protected Activity mActivity;
	/**
	 * Latest market snapshot, set by onGetContractPanKouData; the day K-line handler uses it to
	 * append today's stick.
	 */
	private MktStockOptionMarket mMktStockOptionMarket;

	/**
	 * Returns null until some instance has run initData.
	 */
	public static ContractChartFragment getInstance() {
		if (middleFragment != null) {
			return middleFragment;
		} else {
			return null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers mHandler for every notification it dispatches on; onDetach removes the same
		// ten.
		mNotificationCenter.addListener(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_OPTION_HANDICAP, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_FEN_SHI_DETAIL, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_FEN_SHI_DATA, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_HISTORY_DAY, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_DAY, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_WEEK, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_MONTH, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_OPTION_MARKET, mHandler);
		mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Setup runs only on the first inflation, so queries and listener registration are not
        // repeated when the view is requested again.
        if(mView == null){
            mView = inflater.inflate(R.layout.ndo_main_body_middle, null);
            // Arguments must be read first: findViews builds the adapter from mBundle and
            // mPriceType, and the queries in initData need mContractCode. onThemeChanged runs last
            // because it reads the checked radio button.
            onNewIntent();
            findViews(mView);
            initData();
            setListeners();
            onRefresh();
            onThemeChanged();
        }

        return mView;
    }

	@Override
	public void onAttach(Activity activity) {
		// Kept because findViews and setListeners pass it to the adapter and controller; onAttach
		// runs before onCreateView.
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void findViews(View v) {
		rg_drawitem = (RadioGroup) v.findViewById(R.id.rg_drawitem);
		vpChart = (ViewPager) v.findViewById(R.id.vp_chart);
		stockChartAdapter = new ContractChartPagerAdapter(mActivity, mHandler, mBundle, mPriceType);
		// Created here, so one timer exists per inflated view.
		mTimer = new Timer(true);
		vpChart.setAdapter(stockChartAdapter);
		vpChart.setCurrentItem(0);
	}

	@Override
	public void onResume() {
		// Redraws the pages from cached data when the fragment comes back to the front.
		refreshAdapter();
		//分时页面下定时刷新分时和五档
		startTimer(TIMER_GGXQ_CHART, new TimerTask() {
			@Override
			public void run() {
				if (rg_drawitem.getCheckedRadioButtonId() == R.id.rb_time_division) {
					queryFenShiData();
					queryWuDang();
				}
			}
		});
		super.onResume();
	}

	@Override
	public void onPause() {
		// Cancelling stops polling while paused; onResume then schedules a new TimerTask, because
		// a cancelled TimerTask cannot be scheduled again.
		stopTimer(TIMER_GGXQ_CHART);
		super.onPause();
	}

	public void refreshAdapter() {
		if (stockChartAdapter != null)
			stockChartAdapter.notifyDataSetChanged();
	}

	public void refreshWudang() {
		// Redraws only while the time-division tab is selected.
		if (rg_drawitem.getCheckedRadioButtonId() == R.id.rb_time_division) {
			refreshAdapter();
		}
	}

	@Override
	public void setListeners() {
		// The controller gets this fragment and is registered as listener for both the radio group
		// and the pager.
		mController = new ContractChartFragmentController(mActivity, this);
		registerListener(51,rg_drawitem, mController);
		registerListener(52,vpChart, mController);
	}

	public RadioGroup getRg_drawitem() {
		return rg_drawitem;
	}



	public ViewPager getVpChart() {
		return vpChart;
	}

	@Override
	public void initData() {
		// Publishes this instance before the first queries go out.
		middleFragment = this;
		queryFenShiData();
		queryWuDang();
	}

	@Override
	public void onRefresh() {
	    queryFenShiData();
        queryWuDang();
	}


	/**
	 * 开启定时器
	 *
	 * @param taskname 定时任务的名字
	 * @param taskTimer 定时任务
	 */
	public void startTimer(String taskname, TimerTask taskTimer) {
		// Cancels any task already running under this name first, so each name has at most one
		// scheduled task.
		stopTimer(taskname);
		if (mTimer != null) {
			mTaskmap.put(taskname, taskTimer);
			// First run after 500 ms, then repeats every refreshTime ms.
			mTimer.schedule(taskTimer, 500L, refreshTime);
			Log.i("DEBUG", "个股详情开启了"+taskname);
		}
	}

	/**
	 * 关闭定时器
	 *
	 * @param taskname 要关闭定时任务的名字
	 */
	public void stopTimer(String taskname) {
		TimerTask temp = mTaskmap.get(taskname);
		// An unknown name does nothing. A failure to cancel is only printed, and the entry is
		// removed either way.
		if (temp != null) {
			try {
				temp.cancel();
				Log.i("DEBUG", "个股详情关闭了"+taskname);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mTaskmap.remove(taskname);
		}
	}

	public void queryFenShiData() {
		Parameter parameter = new Parameter();
		// Stores the request parameters in the shared DataCache under minuteParameter, then sends
		// the query; the answer arrives as MKT_FEN_SHI_DATA.
		parameter.addParameter("funcno", "60006");//各个函数的功能号
		parameter.addParameter("version", "1");
		parameter.addParameter("SecurityID", mContractCode);
		parameter.addParameter("start", "");
		DataCache.getInstance().getCache()
				.addCacheItem("minuteParameter", parameter);
		MarketDataFunctions.getInstance().doQueryFenShiData(mContractCode);
	}

	public void onQueryFenShiData(Message msg) {

		// A nonzero arg1 shows the network error toast and leaves the cached minute data as it
		// was.
		if (msg.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
			return;
		}

		MktFenShiList mMktStockMinute = (MktFenShiList) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_FEN_SHI_DATA);
		// A missing or empty result writes state 3 and keeps the previous minute list.
		if (mMktStockMinute == null || mMktStockMinute.getSize() <= 0) {
			mCache.addCacheItem("state", 3);
			return;
		}

		List<MinuteInfo> minuteInfoList = new ArrayList<MinuteInfo>();
		// Every point gets today's device date as an eight-digit yyyyMMdd string, which is also
		// cached under date.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());
		String date = formatter.format(curDate);
		for (int i = 0, len = mMktStockMinute.getSize(); i < len; i++) {
			MinuteInfo minuteInfo = new MinuteInfo(date
					, mMktStockMinute.getMinutes(i).intValue()
					, mMktStockMinute.getTradePrice(i).doubleValue()
					, mMktStockMinute.getAveragePrice(i).doubleValue()
					, mMktStockMinute.getVolume(i).intValue()
					, mMktStockMinute.getYesterday(i).doubleValue()
					, mMktStockMinute.getThedeal(i).intValue());
			minuteInfoList.add(minuteInfo);
		}
		// A fresh list replaces the previous one under contractMinuteData| plus the contract code,
		// so a contract code X gives contractMinuteData|X.
		mCache.addCacheItem("contractMinuteData|" + mContractCode, minuteInfoList);
		mCache.addCacheItem("date", date);
		stockChartAdapter.notifyDataSetChanged();
	}


	//查询个股分时成交明细
	private void onGetMinXiDetails(Message msg) {

		if (msg.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
			return;
		}

		MktFenShiDetailList mMktFenShiDetailList = (MktFenShiDetailList) mDataObjectCenter.getDataObject(Notifications.MKT_FEN_SHI_DETAIL);
		// A missing or empty result returns early and keeps the previous detail list.
		if (mMktFenShiDetailList == null || mMktFenShiDetailList.getSize() <= 0) {
			return;
		}
		Log.i("iso", "查询股票分时成交明细" + mMktFenShiDetailList.getSize());
		// Cleared before refilling, so the list holds only the latest response.
		mMinXiInfoList.clear();
		for (int i = 0; i < mMktFenShiDetailList.getSize(); i++) {
			MinXiInfo mMinXiInfo = new MinXiInfo();
			mMinXiInfo.setMinute(mMktFenShiDetailList.getMinutes(i).toString());
			mMinXiInfo.setNow(mMktFenShiDetailList.getTradePrice(i));
			mMinXiInfo.setTradeMark(mMktFenShiDetailList.getTradeMark(i).toString());
			mMinXiInfo.setThedeal(mMktFenShiDetailList.getHandCount(i).toString());
			mMinXiInfoList.add(mMinXiInfo);
		}
		mCache.addCacheItem("contractDetailData|" + mContractCode, mMinXiInfoList);
	}


	public void queryFiveDayData() {
		Parameter parameter = new Parameter();
		// Unlike the contract queries, this one uses the stock code and market; the parameters are
		// cached under FIVE_DAY_PARAMETER and the answer arrives as MKT_STOCK_MINUTE_FIVE_DAYS.
		parameter.addParameter("funcno", "30002");//各个函数的功能号
		parameter.addParameter("version", "1");
		parameter.addParameter("stock_code", "" + code);
		parameter.addParameter("market", market);
		parameter.addParameter("start", "");
		mCache.addCacheItem("FIVE_DAY_PARAMETER", parameter);
		MarketDataFunctions.getInstance().doGetFiveDaysStockMin("" + code, market);
	}

	private void onQueryFiveDayData(Message msg) {
		if (msg.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
			return;
		}

		MktStockMinute mMktStockMinute = (MktStockMinute) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS);
		// A missing or empty result writes state 3, the same as the intraday handler.
		if (mMktStockMinute == null || mMktStockMinute.getSize() <= 0) {
			mCache.addCacheItem("state", 3);
			return;
		}

		List<MinuteInfo> minuteInfoList = new ArrayList<MinuteInfo>();
		for (int i = 0, len = mMktStockMinute.getSize(); i < len; i++) {
			MinuteInfo minuteInfo = new MinuteInfo(
					mMktStockMinute.getDate(i) + ""
					, mMktStockMinute.getYesterday(i).doubleValue()
					, mMktStockMinute.getMinutes(i).intValue()
					, mMktStockMinute.getPrice(i).doubleValue()
					, mMktStockMinute.getAvgPrice(i).doubleValue()
					, mMktStockMinute.getVolume(i).intValue());
			minuteInfoList.add(minuteInfo);
		}

		// The key has no separator between prefix and market, so market M and code C give
		// STOCK_FIVEDAY_INFO_LISTM:C.
		mCache.addCacheItem("STOCK_FIVEDAY_INFO_LIST" + market + ":" + code, minuteInfoList);
		// The date of the last point, the most recent day in the series, becomes the cached date.
		// State 0 is then written both to mCache and to DataCache's shared cache.
		mCache.addCacheItem("date", mMktStockMinute.getDate(mMktStockMinute.getSize() - 1));
		mCache.addCacheItem("state", 0);
		DataCache.getInstance().getCache().addCacheItem("state", 0);
		stockChartAdapter.notifyDataSetChanged();
	}


	/**
	 * 查询股票 wudang
	 */
	public void queryWuDang() {
		Parameter parameter = new Parameter();
		parameter.addParameter("funcno", "60005");//各个函数的功能号
		parameter.addParameter("version", "1");
		parameter.addParameter("SecurityID", mContractCode);
		//数据源字段
		parameter.addParameter("field", "34:35:60:59:58:57:56:70:69:68:67:66:55:54:53:52:51:65:64:63:62:61:12");

		// The request reports back through mHandler. The trade-detail query is sent in the same
		// call, so each five-level refresh, whether from onRefresh or the timer, also refreshes
		// the details.
		startTask(new ContractWuDangRequest(parameter,getActivity(),mHandler));
		// 成交明细 (268435524 → onGetMinXiDetails)
		mMarketDataFunctions.doQueryFenShiDetail(mContractCode);
	}

	private void onQueryWuDang(Message msg) {
		// Failure shows the network toast and keeps the previous five-level data.
		if (msg.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
			return;
		}

		MktStockOptionHandicap mMktStockMinute = (MktStockOptionHandicap) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_STOCK_OPTION_HANDICAP);
		// No snapshot means no cache update and no redraw.
		if (mMktStockMinute == null) return;
		//封装对象WuDangInfo
		WuDangInfo wuDangInfo = new WuDangInfo();
		// The stock code, not the contract code, is stored on the bean.
		wuDangInfo.setCode(code);
		//获得卖5价
		wuDangInfo.setSell5(mMktStockMinute.getSellPriceFive());
		//获得卖4价
		wuDangInfo.setSell4(mMktStockMinute.getSellPriceFour());
		//获得卖3价
		wuDangInfo.setSell3(mMktStockMinute.getSellPriceThree());
		//获得卖2价
		wuDangInfo.setSell2(mMktStockMinute.getSellPriceTwo());
		//获得卖1价
		wuDangInfo.setSell1(mMktStockMinute.getSellPriceOne());
		//卖5量
		wuDangInfo.setSellValume5(mMktStockMinute.getSellVolumeFive());
		//卖4量
		wuDangInfo.setSellValume4(mMktStockMinute.getSellVolumeFour());
		//卖3量
		wuDangInfo.setSellValume3(mMktStockMinute.getSellVolumeThree());
		//卖2量
		wuDangInfo.setSellValume2(mMktStockMinute.getSellVolumeTwo());
		//卖1量
		wuDangInfo.setSellValume1(mMktStockMinute.getSellVolumeOne());

		//买1价
		wuDangInfo.setBuy1(mMktStockMinute.getBuyPriceOne());
		//买2价
		wuDangInfo.setBuy2(mMktStockMinute.getBuyPriceTwo());
		//买3价
		wuDangInfo.setBuy3(mMktStockMinute.getBuyPriceThree());
		//买4价
		wuDangInfo.setBuy4(mMktStockMinute.getBuyPriceFour());
		//买5价
		wuDangInfo.setBuy5(mMktStockMinute.getBuyPriceFive());
		//买1量
		wuDangInfo.setBuyValume1(mMktStockMinute.getBuyVolumeOne());
		//买2量
		wuDangInfo.setBuyValume2(mMktStockMinute.getBuyVolumeTwo());
		//买3量
		wuDangInfo.setBuyValume3(mMktStockMinute.getBuyVolumeThree());
		//买4量
		wuDangInfo.setBuyValume4(mMktStockMinute.getBuyVolumeFour());
		//买5量
		wuDangInfo.setBuyValume5(mMktStockMinute.getBuyVolumeFive());
		//昨收价
		wuDangInfo.setYesterday(mMktStockMinute.getYesClose());
		// Replaces the earlier snapshot for this contract, then redraws the pages.
		mCache.addCacheItem("contractFiveSpeedData|" + mContractCode, wuDangInfo);
		stockChartAdapter.notifyDataSetChanged();
	}

    /**
     * Has an empty body.
     */
    public void getHistoryPriceBy(String type) {

    }

    private void onGetStockOptionHistoryPrice(Message msg, String type) {
		// Failure only logs arg1 and arg2 in hex; no toast is shown.
		if (msg.arg1 != 0) {
			Log.e("ARG1", Integer.toHexString(msg.arg1));
			Log.e("ARG2", Integer.toHexString(msg.arg2));
			return;
		}

		// For week and month this empty object is replaced by the notified one. For day it
		// receives calMacdBlaBlaBla's input, and the sticks are then read from it.
		MktStockHistory mktStockHistory = new MktStockHistory();
        if (type.equals("day")) {
            MktStockHistory mOldMktStockHistory = (MktStockHistory) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_DAY);
			// With a snapshot whose open is nonzero, today's stick is built from it and appended
			// to the day list held by DataObjectCenter; a zero open skips it.
			if (mMktStockOptionMarket != null && mMktStockOptionMarket.getOpen() != 0) {
				MktStockHistory.HistoryData lastStick = (new MktStockHistory()).new HistoryData();
				lastStick.setTotalAmount(mMktStockOptionMarket.getAmount());
				// Today's date from the device clock as a yyyyMMdd integer.
				lastStick.setDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())));
				lastStick.setHigh(mMktStockOptionMarket.getHigh());
				lastStick.setOpen(mMktStockOptionMarket.getOpen());
				lastStick.setLow(mMktStockOptionMarket.getLow());
				lastStick.setClose(mMktStockOptionMarket.getLastPrice());
				// Formatted with no fraction digits and parsed to long; DecimalFormat rounds
				// half-even, so 1234.5 becomes 1234 and 1235.5 becomes 1236.
				lastStick.setTotalVolume(Long.parseLong(new DecimalFormat("######0").format(mMktStockOptionMarket.getTradeVolume())));
				mOldMktStockHistory.mList.add(lastStick);
			}
            mktStockHistory.calMacdBlaBlaBla(mOldMktStockHistory.mList);
        } else if (type.equals("week")) {
            mktStockHistory = (MktStockHistory) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_WEEK);
        } else if (type.equals("month")) {
            mktStockHistory = (MktStockHistory) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_MONTH);
        }

        // A size of zero gives an empty stick list, which is still handed to the adapter.
        int size = mktStockHistory.getSize();
        ArrayList<KLineChartView_HTF.KLineStick> sticks = new ArrayList<KLineChartView_HTF.KLineStick>(size);

        // Copies the price, volume and all indicator series index by index into the chart's stick
        // type.
        for(int i=0;i<size;i++){
            KLineChartView_HTF.KLineStick stick = new KLineChartView_HTF.KLineStick();

            stick.setDate(mktStockHistory.getDate(i));

            stick.setOpen(mktStockHistory.getOpen(i));
            stick.setClose(mktStockHistory.getClose(i));
            stick.setHigh(mktStockHistory.getHigh(i));
            stick.setLow(mktStockHistory.getLow(i));
            stick.setVolume(mktStockHistory.getTotalVolume(i));

            stick.setMaShort(mktStockHistory.getMaShort(i));
            stick.setMaMiddle(mktStockHistory.getMaMiddle(i));
            stick.setMaLong(mktStockHistory.getMaLong(i));
            stick.setRsiLong(mktStockHistory.getRsiLong(i));
            stick.setRsiShort(mktStockHistory.getRsiShort(i));
            stick.setBoll(mktStockHistory.getBoll(i));
            stick.setBollUpper(mktStockHistory.getBollUpper(i));
            stick.setBollLower(mktStockHistory.getBollLower(i));
            stick.setDmiPdi(mktStockHistory.getDmiPdi(i));
            stick.setDmiMdi(mktStockHistory.getDmiMdi(i));
            stick.setDmiAdx(mktStockHistory.getDmiAdx(i));
            stick.setDmiAdxr(mktStockHistory.getDmiAdxr(i));
            stick.setKdjK(mktStockHistory.getKdjK(i));
            stick.setKdjD(mktStockHistory.getKdjD(i));
            stick.setKdjJ(mktStockHistory.getKdjJ(i));
            stick.setVolMaShort(mktStockHistory.getVolMaShort(i));
            stick.setVolMaMiddle(mktStockHistory.getVolMaMiddle(i));
            stick.setVolMaLong(mktStockHistory.getVolMaLong(i));
            stick.setMacd(mktStockHistory.getMacd(i));
            stick.setMacdDif(mktStockHistory.getMacdDif(i));
            stick.setMacdDea(mktStockHistory.getMacdDea(i));
            sticks.add(stick);
        }

        // Each period goes to its own adapter setter. The cache key always starts STOCK_KLINE_DAY:
        // code C and week give STOCK_KLINE_DAYC|week.
        if (type.equals("day")) {
            stockChartAdapter.setDayKLineSticks(sticks);
            mCache.addCacheItem("STOCK_KLINE_DAY"+code+"|"+type, sticks);
        }else if (type.equals("week")) {
            stockChartAdapter.setWeekKLineSticks(sticks);
            mCache.addCacheItem("STOCK_KLINE_DAY"+code+"|"+type, sticks);
        }else if (type.equals("month")) {
            stockChartAdapter.setMonthKLineSticks(sticks);
            mCache.addCacheItem("STOCK_KLINE_DAY"+code+"|"+type, sticks);
        }
	}

	private void onGetContractPanKouData(Message msg) {
		if (msg.arg1 != 0) {
			return;
		}

		// Kept for later day K-line responses, which append today's stick from it.
		mMktStockOptionMarket = (MktStockOptionMarket) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_OPTION_MARKET);
        //初始化K线图
		mMarketDataFunctions.doGetStockOptionHistoryPriceDay(mContractCode);
		mMarketDataFunctions.doGetStockOptionHistoryPriceWeek(mContractCode);
		mMarketDataFunctions.doGetStockOptionHistoryPriceMonth(mContractCode);
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_OPTION_MARKET, mHandler);
	}

	protected void onNewIntent() {
		// Fills the identifying fields from the arguments; every later query and cache key depends
		// on them.
		mBundle = getArguments();
		code = mBundle.getString("code");
		name = mBundle.getString("name");
		market = mBundle.getString("market");
		type = mBundle.getString("type");
		mContractCode = mBundle.getString("contractCode");
		mPriceType = mBundle.getString("PRICE_TYPE");
	}

	public RadioGroup getRadioGroup() {
		return rg_drawitem;
	}

    @Override
    public void onDetach() {
        // Removes all ten listeners added in onCreate; the market listener may already be gone
        // after the first snapshot.
        NotificationCenter.getInstance().removeListener(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS, mHandler);
        NotificationCenter.getInstance().removeListener(Notifications.MKT_STOCK_OPTION_HANDICAP, mHandler);
        NotificationCenter.getInstance().removeListener(Notifications.MKT_FEN_SHI_DETAIL, mHandler);
        NotificationCenter.getInstance().removeListener(Notifications.MKT_FEN_SHI_DATA, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_DAY, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_WEEK, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_MONTH, mHandler);
        mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_STOCK_HISTORY_DAY, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_STOCK_OPTION_MARKET, mHandler);
        super.onDetach();
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Timer.cancel drops every task still scheduled; once it is null, startTimer schedules
		// nothing.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		//页面销毁时移除缓存数据
		removeCache();
	}

	private void removeCache() {
		// Removes the entries keyed by the contract code; the five-day and K-line entries, keyed
		// by stock code, stay.
		mCache.remove("contractFiveSpeedData|" + mContractCode);
		mCache.remove("contractMinuteData|" + mContractCode);
		mCache.remove("contractDetailData|" + mContractCode);
		mCache.remove("vols|" + mContractCode);
		mCache.remove("OHLC|" + mContractCode);
	}

	private void onThemeChanged(){

		// Gives every button the unselected colours first, then overrides the checked one.
		for(int i=0;i<rg_drawitem.getChildCount();i++) {
			rg_drawitem.getChildAt(i).setBackgroundColor(mThemeCenter.getColor(24));
			((RadioButton) rg_drawitem.getChildAt(i)).setTextColor(mThemeCenter.getColor(22));
		}
		rg_drawitem.findViewById(rg_drawitem.getCheckedRadioButtonId()).setBackgroundColor(mThemeCenter.getColor(23));
		((RadioButton) rg_drawitem.findViewById(rg_drawitem.getCheckedRadioButtonId())).setTextColor(mThemeCenter.getColor(21));
		rg_drawitem.setBackgroundColor(mThemeCenter.getColor(34));
		// These setters are static, so the colours apply to every ContractSingleStockView.
		ContractSingleStockView.setLineColor(mThemeCenter.getColor(35));
		ContractSingleStockView.setPirceLineColor(mThemeCenter.getColor(37));
		ContractSingleStockView.setPriceBackgroupColor(mThemeCenter.getColor(38));
		ContractSingleStockView.setAveragePriceLineColor(mThemeCenter.getColor(39));

	}

    /**
	 * 消息接收器
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			// Uses the no-argument Handler constructor, so it is bound to the Looper of the thread
			// that builds the fragment. The first group of codes only triggers a redraw; the rest
			// go to their response handler.
			switch (msg.what) {
				case 0:
				case 10:
				case 20:
				case 40:
				case 50:
				case 54:
					stockChartAdapter.notifyDataSetChanged();
					break;
				case Notifications.COLOR_CHANGED://主题切换
					onThemeChanged();
					break;
				case Notifications.MKT_STOCK_MINUTE_FIVE_DAYS://五日分时
					onQueryFiveDayData(msg);
					break;
				case Notifications.MKT_STOCK_OPTION_MARKET://盘口
					onGetContractPanKouData(msg);
					break;
				case Notifications.MKT_STOCK_OPTION_HANDICAP://五档
					onQueryWuDang(msg);
					break;
				case Notifications.MKT_FEN_SHI_DATA://分时
					onQueryFenShiData(msg);
					break;
				case Notifications.MKT_FEN_SHI_DETAIL://成交明细
					onGetMinXiDetails(msg);
					break;
                case Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_DAY:
                    onGetStockOptionHistoryPrice(msg, "day");
                    break;
                case Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_WEEK:
                    onGetStockOptionHistoryPrice(msg,"week");
                    break;
                case Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_MONTH:
                    onGetStockOptionHistoryPrice(msg,"month");
                    break;
				default:
					break;
			}
		}
	};
}
