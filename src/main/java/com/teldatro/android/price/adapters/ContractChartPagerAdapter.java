/*
 * Builds the swipeable chart pages for one futures or index contract and fills each page from a
 * shared in-memory cache when the pager asks for it. The constructor reads the contract
 * identifiers from a Bundle and inflates every page up front. The page count depends on mType: the
 * five-day page is dropped when mType is -2. instantiateItem maps a page position either to the
 * intraday drawing in drawTimeSharingPlan or to a K-line page in initKLine. Both read data that
 * other code has put in the cache or passed in through the setters, so that data must be in place
 * before a page is built. getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds
 * every page from the current data.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.limc.androidcharts.entity.DateValueEntity;
import cn.limc.androidcharts.entity.IStickEntity;
import cn.limc.androidcharts.entity.LineEntity;
import cn.limc.androidcharts.entity.ListChartData;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.MinXiInfo;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.beans.ShiDangInfo;
import com.teldatro.android.price.beans.ShiDangMingXiInfo;
import com.teldatro.android.price.beans.SingleShiDangInfo;
import com.teldatro.android.price.beans.SingleWuDangInfo;
import com.teldatro.android.price.beans.WuDangInfo;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.DisplayUtil;
import com.jalvirex.android.invest.utils.NetUtil;
import com.jalvirex.android.invest.utils.StockTools;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.ContractSingleStockView;
import com.teldatro.android.price.views.ContractWudangListView;
import com.teldatro.android.price.views.FiveDaySingleStockView;
import com.teldatro.android.price.views.KLineChartView_HTF;
import com.teldatro.android.price.views.SingleStockView;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 期货(指数)实时交易pager适配器
 */
public class ContractChartPagerAdapter extends PagerAdapter {

	/**
	 * Stored for callers; no code in this class posts to it.
	 */
	protected Handler handler;
	/**
	 * Static, so each new adapter overwrites the Resources every instance uses for the
	 * moving-average line colours in bindData.
	 */
	private static Resources sResource;

	/**
	 * Pages in pager order, inflated once in the constructor and reused. instantiateItem and
	 * destroyItem only attach them to the container and detach them again.
	 */
	private List<View> viewList;
	protected ContractSingleStockView ssvSingleStockView; // 普通分时图
	protected FiveDaySingleStockView fivedaySingleStockView; // 五日分时线图
	private String mCode;
	protected Short mType;

	private String mActivityName;
	private Context mContext;
	private List<KLineChartView_HTF.KLineStick> mDayKLineSticks;
	private List<KLineChartView_HTF.KLineStick> mWeekKLineSticks;
	private List<KLineChartView_HTF.KLineStick> mMonthKLineSticks;
	/**
	 * Process-wide cache shared with the code that fetches quotes. Its keys are built from
	 * mContractCode, mMarket and mCode.
	 */
	private MemberCache mCache = DataCache.getInstance().getCache();

	private String date;
	/**
	 * Trade-detail records for the contract, reloaded from the cache on every intraday page build
	 * and shown when the list is switched to trades.
	 */
	private ArrayList<MinXiInfo> minXiInfoList;
	/**
	 * Ten order-book rows built by setWuDangAdapter, kept so the list can switch back to them
	 * after showing trades.
	 */
	private List<SingleWuDangInfo> singleWuDangInfoList1;
	private WuDangInfo wuDangInfo;
	private ShiDangInfo mShiDangInfo = new ShiDangInfo();
	private ArrayList<ShiDangMingXiInfo> mShiDangMingXiInfos = new ArrayList<ShiDangMingXiInfo>();
	private ArrayList<SingleShiDangInfo> singleShiDangBuyInfoList;
	private ArrayList<SingleShiDangInfo> singleShiDangSellInfoList;
	private NDOInfo mNdoInfo = null;
	/**
	 * Minute bars for the page currently being drawn. Whichever page was built last overwrites it,
	 * intraday or five-day.
	 */
	protected ArrayList<MinuteInfo> minuteInfoList;

	private boolean tingPaiState;
	private ShiDangBuyAdapter mShiDangBuyAdapter;
	private ShiDangSellAdapter mShiDangSellAdapter;
	protected ContractWuDangAdapter mWuDangAdapter;
	private ChengJiaoAdapter mChengJiaoAdapter;
	/**
	 * Survives page rebuilds, so the order-book panel keeps its open or closed state when
	 * notifyDataSetChanged recreates the page.
	 */
	protected boolean isWuDangShowing = true;

	/**
	 * 列表显示内容标识 0:买卖五档 1:成交明细
	 */
	protected int mRbFlag = 0;

	/**
	 * 复权类型：不复权
	 */
	public final static short FQ_TYPE_BFQ = 1;

	/**
	 * 复权类型：前复权
	 */
	public final static short FQ_TYPE_QFQ = 2;

	/**
	 * 复权类型：后复权
	 */
	public final static short FQ_TYPE_HFQ = 3;

	/**
	 * Suffix of every per-contract cache key, such as "contractMinuteData|" plus this code.
	 */
	private String mContractCode = null;

	/**
	 * The Bundle must carry a "type" string that Short.parseShort accepts, because the page count
	 * is derived from mType right after it is read.
	 */
	public ContractChartPagerAdapter(Context context, Handler handler,
			Bundle bundle, String priceType) {
		sResource = context.getResources();
		mContext = context;
		this.handler = handler;
		mActivityName = priceType;
		if (null != bundle) {
			mCode = bundle.getString("code");
			this.mMarket = bundle.getString("market");
			this.mType = Short.parseShort(bundle.getString("type"));
			mContractCode = bundle.getString("contractCode");
		}

		viewList = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view1 = LayoutInflater.from(context).inflate(
				R.layout.contract_fenshi_page, null);
		viewList.add(view1);
		// For mType -2 the pages are intraday, day, week and month K-line, four in all. For any
		// other type a five-day page follows the intraday page, giving five.
		if (-2 != this.mType) {
			View view2 = LayoutInflater.from(context).inflate(
					R.layout.contract_fiveday_page, null);
			viewList.add(view2);
		}
		// The last three pages share one layout and differ only in the stick list that initKLine
		// gives them.
		viewList.add(inflater.inflate(R.layout.stock_chart, null));
		viewList.add(inflater.inflate(R.layout.stock_chart, null));
		viewList.add(inflater.inflate(R.layout.stock_chart, null));// 月线
	}

	/**
	 * Market code that, together with mCode, builds the cache key for the five-day minute list.
	 */
	private String mMarket;

	/**
	 * 设置日K线数据
	 * 
	 * @param dayKLineSticks
	 */
	public void setDayKLineSticks(List<KLineChartView_HTF.KLineStick> dayKLineSticks) {
		// The three K-line setters only store the list. A page that was built before its list
		// arrived keeps its loading view until notifyDataSetChanged makes the pager build it
		// again.
		mDayKLineSticks = dayKLineSticks;
	}

	/**
	 * 设置周K线数据
	 * 
	 * @param weekKLineSticks
	 */
	public void setWeekKLineSticks(List<KLineChartView_HTF.KLineStick> weekKLineSticks) {
		mWeekKLineSticks = weekKLineSticks;
	}

	/**
	 * 设置月K线数据
	 * 
	 * @param monthKLineSticks
	 */
	public void setMonthKLineSticks(List<KLineChartView_HTF.KLineStick> monthKLineSticks) {
		mMonthKLineSticks = monthKLineSticks;
	}

	/**
	 * Configures a K-line view and gives it price sticks, volume sticks and four moving averages
	 * each for price and volume. The number of vertical grid lines and the visible stick count
	 * follow the size of ohlcSticks.
	 */
	public void bindData(KLineChartView_HTF kLineChartView,
			ArrayList<IStickEntity> volSticks,
			ArrayList<IStickEntity> ohlcSticks) {
		// 指定Y轴的宽度
		kLineChartView.setAxisYTitleQuadrantWidth(DisplayUtil.dip2px(mContext,
				50));

		// 背景及网格参数设置
		kLineChartView.setLongitudeFontSize(DisplayUtil.dip2px(mContext, 8));
		kLineChartView.setLatitudeFontSize(DisplayUtil.dip2px(mContext, 10));
		kLineChartView.setAxisXTitleQuadrantHeight(DisplayUtil.dip2px(mContext,
				10));
		kLineChartView.setLatitudeFontColor(Color.BLACK);
		kLineChartView.setAxisXColor(Color.GRAY);
		kLineChartView.setAxisYColor(Color.GRAY);
		kLineChartView.setLatitudeColor(Color.GRAY);
		kLineChartView.setLongitudeColor(Color.GRAY);
		kLineChartView.setBorderColor(Color.GRAY);
		kLineChartView.setLongitudeFontColor(Color.GRAY);

		// Grid line count by stick count: 15 sticks give 1 line, 25 give 2, and 30 or more give 3.
		if (ohlcSticks.size() < 20) {
			kLineChartView.setLongitudeNum(1);
		} else if (ohlcSticks.size() < 30) {
			kLineChartView.setLongitudeNum(2);
		} else {
			kLineChartView.setLongitudeNum(3);
		}
		kLineChartView.setDefaultNumber(50);
		// The display count and the maximum stick count are both set to the full list size, so
		// every stick is shown at once. For example, 80 sticks means 80 are drawn.
		kLineChartView.setDisplayNumber(ohlcSticks.size());

		kLineChartView.setZoomBaseLine(0);
		kLineChartView.setAxisXPosition(1);
		kLineChartView.setAxisYPosition(4);

		// 最多显示的蜡烛总数
		kLineChartView.setMaxSticksNum(ohlcSticks.size());

		kLineChartView.setVolStickData(new ListChartData<IStickEntity>(
				volSticks));

		kLineChartView
				.setStickData(new ListChartData<IStickEntity>(ohlcSticks));

		// Price moving averages over 5, 10, 20 and 30 sticks, each in its own resource colour. The
		// volume averages below reuse the same periods and colours so the two panels match.
		List<LineEntity<DateValueEntity>> lineDatas = new ArrayList<LineEntity<DateValueEntity>>();

		LineEntity<DateValueEntity> ma5Line = new LineEntity<DateValueEntity>();
		ma5Line.setTitle("MA5");
		ma5Line.setLineColor(sResource.getColor(R.color.lc_ma5));
		List<DateValueEntity> ma5 = StockUtil.calcMA(ohlcSticks, 5);
		ma5Line.setLineData(ma5);
		lineDatas.add(ma5Line);

		LineEntity<DateValueEntity> ma10Line = new LineEntity<DateValueEntity>();
		ma10Line.setTitle("MA10");
		ma10Line.setLineColor(sResource.getColor(R.color.lc_ma10));
		List<DateValueEntity> ma10 = StockUtil.calcMA(ohlcSticks, 10);
		ma10Line.setLineData(ma10);
		lineDatas.add(ma10Line);

		LineEntity<DateValueEntity> ma20Line = new LineEntity<DateValueEntity>();
		ma20Line.setTitle("MA20");
		ma20Line.setLineColor(sResource.getColor(R.color.lc_ma20));
		List<DateValueEntity> ma20 = StockUtil.calcMA(ohlcSticks, 20);
		ma20Line.setLineData(ma20);
		lineDatas.add(ma20Line);

		LineEntity<DateValueEntity> ma30Line = new LineEntity<DateValueEntity>();
		ma30Line.setTitle("MA30");
		ma30Line.setLineColor(sResource.getColor(R.color.lc_ma30));
		List<DateValueEntity> ma30 = StockUtil.calcMA(ohlcSticks, 30);
		ma30Line.setLineData(ma30);
		lineDatas.add(ma30Line);

		kLineChartView.setLinesData(lineDatas);

		// Same four periods computed over volSticks with StockUtil.calcMAForVol rather than
		// calcMA.
		List<LineEntity<DateValueEntity>> volMALineDatas = new ArrayList<LineEntity<DateValueEntity>>(
				4);

		LineEntity<DateValueEntity> volMa5Line = new LineEntity<DateValueEntity>();
		volMa5Line.setTitle("MA5");
		volMa5Line.setLineColor(sResource.getColor(R.color.lc_ma5));
		List<DateValueEntity> volMA5 = StockUtil.calcMAForVol(volSticks, 5);
		volMa5Line.setLineData(volMA5);
		volMALineDatas.add(volMa5Line);

		LineEntity<DateValueEntity> volMa10Line = new LineEntity<DateValueEntity>();
		volMa10Line.setTitle("MA10");
		volMa10Line.setLineColor(sResource.getColor(R.color.lc_ma10));
		List<DateValueEntity> volMA10 = StockUtil.calcMAForVol(volSticks, 10);
		volMa10Line.setLineData(volMA10);
		volMALineDatas.add(volMa10Line);

		LineEntity<DateValueEntity> volMa20Line = new LineEntity<DateValueEntity>();
		volMa20Line.setTitle("MA20");
		volMa20Line.setLineColor(sResource.getColor(R.color.lc_ma20));
		List<DateValueEntity> volMA20 = StockUtil.calcMAForVol(volSticks, 20);
		volMa20Line.setLineData(volMA20);
		volMALineDatas.add(volMa20Line);

		LineEntity<DateValueEntity> volMa30Line = new LineEntity<DateValueEntity>();
		volMa30Line.setTitle("MA30");
		volMa30Line.setLineColor(sResource.getColor(R.color.lc_ma30));
		List<DateValueEntity> volMA30 = StockUtil.calcMAForVol(volSticks, 30);
		volMa30Line.setLineData(volMA30);
		volMALineDatas.add(volMa30Line);

		kLineChartView.setVolMALinesData(volMALineDatas);
	}

	class OnLvItemClickListener implements AdapterView.OnItemClickListener {
		private Intent intent;

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}

	}

	class RefreshDataClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				Parameter minuteParameter = (Parameter) mCache
						.getCacheItem("minuteParameter");
				if (minuteParameter != null) {
					if (("PRICE_TYPE_GEGU").equals(mActivityName)) {
						Parameter minxiParameter = (Parameter) mCache
								.getCacheItem("minxiParameter");

						Parameter wudangParameter = (Parameter) mCache
								.getCacheItem("wudangParameter");
					}
				}
			} catch (Exception e) {
				Logger.info(ContractChartPagerAdapter.class, "");
			}

		}
	}

	/**
	 * Removes only the view. The View object stays in viewList for the next instantiateItem.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Refreshes the cached quote snapshot mNdoInfo before drawing, because both intraday drawing
	 * and the halted check read it. Then it fills the page at this position, adds it to the
	 * container, and returns the view itself as the key that isViewFromObject compares.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int tag) {

		mNdoInfo = (NDOInfo) mCache
				.getCacheItem("contractPankouData|" + mContractCode);

		// The two switches must follow the page order built in the constructor. With mType -2,
		// position 1 is the day K-line. Otherwise position 1 is the five-day page and the day
		// K-line moves to 2.
		if (-2 != this.mType) {
			switch (tag) {
			case 0:
				drawTimeSharingPlan(viewList.get(tag),
						ContractSingleStockView.STOCK_TYPE_DAY);
				break;
			case 1:
				drawTimeSharingPlan(viewList.get(tag),
						ContractSingleStockView.STOCK_TYPE_FIVEDAY);
				break;
			case 2:
				initKLine(viewList.get(tag), "day");
				break;
			case 3:
				initKLine(viewList.get(tag), "week");
				break;
			case 4:
				initKLine(viewList.get(tag), "month");
				break;
			}
		} else {
			switch (tag) {
			case 0:
				drawTimeSharingPlan(viewList.get(tag),
						ContractSingleStockView.STOCK_TYPE_DAY);
				break;
			case 1:
				initKLine(viewList.get(tag), "day");
				break;
			case 2:
				initKLine(viewList.get(tag), "week");
				break;
			case 3:
				initKLine(viewList.get(tag), "month");
				break;
			}
		}

		// The page is filled before it is attached, so it appears with its data or its loading
		// state already set.
		container.addView(viewList.get(tag));

		return viewList.get(tag);
	}

	/**
	 * Makes the pager treat every page as changed, so notifyDataSetChanged destroys the pages and
	 * instantiates them again with fresh cache data.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	// 获取当前窗体界面数
	@Override
	public int getCount() {
		return viewList.size();
	}

	// 判断视图是否与对象对应
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Shows the chart and hides the loading view only when the matching stick list is non-null and
	 * non-empty. Otherwise the page is left as inflated. Primary stick type 0, 1 and 2 go with
	 * day, week and month.
	 */
	private void initKLine(View v, String type) {
		KLineChartView_HTF kLineChartView = (KLineChartView_HTF) v
				.findViewById(R.id.kl_chart);
		View loading = v.findViewById(R.id.ll_data_loading);
		if (type.equals("day") && mDayKLineSticks != null
				&& mDayKLineSticks.size() > 0) {
			kLineChartView.setPrimaryStickType(0);
			kLineChartView.setKLineSticks(mDayKLineSticks);
			kLineChartView.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);

		} else if (type.equals("week") && mWeekKLineSticks != null
				&& mWeekKLineSticks.size() > 0) {
			kLineChartView.setPrimaryStickType(1);
			kLineChartView.setKLineSticks(mWeekKLineSticks);
			kLineChartView.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);

		} else if (type.equals("month") && mMonthKLineSticks != null
				&& mMonthKLineSticks.size() > 0) {
			kLineChartView.setPrimaryStickType(2);
			kLineChartView.setKLineSticks(mMonthKLineSticks);
			kLineChartView.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws either the one-day or the five-day minute chart on page v and sets up the order-book
	 * and trade list beside the one-day chart. The steps run in sequence, and a later step can
	 * overwrite the visibility a earlier one chose. The final if, driven by the cached "state"
	 * flag, decides last. Any exception, including a failed cast of a cache item, is logged and
	 * leaves the page as far as it got.
	 */
	private void drawTimeSharingPlan(View v, String type) {
		try {
			// Trade details are loaded for both chart types, though only the one-day list shows
			// them.
			minXiInfoList = (ArrayList<MinXiInfo>) mCache
					.getCacheItem("contractDetailData|" + mContractCode);
			// 获取当前日期时间的分时数据
			if (ContractSingleStockView.STOCK_TYPE_DAY.equals(type)) {
				// Day mode reads the contract's own minute list and five-level quote. Five-day
				// mode clears wuDangInfo, so every later step that checks it skips.
				minuteInfoList = (ArrayList<MinuteInfo>) mCache
						.getCacheItem("contractMinuteData|" + mContractCode);
				date = mCache.getStringCacheItem("date");

				wuDangInfo = (WuDangInfo) mCache
						.getCacheItem("contractFiveSpeedData|" + mContractCode);

			} else {
				// 五日分时不使用五档数据
				wuDangInfo = null;
				// ContractChartFragment.onQueryFiveDayData caches the underlying's five days here
				minuteInfoList = (ArrayList<MinuteInfo>) mCache
						.getCacheItem("STOCK_FIVEDAY_INFO_LIST" + mMarket + ":" + mCode);
			}

			// A missing "state" item counts as 0, which matches none of the special cases below
			// (1, 2, 3 or 4).
			int state = mCache.getCacheItem("state") == null ? 0 : mCache
					.getIntegerCacheItem("state");

			View loadingView = v.findViewById(R.id.ll_data_loading);
			View llNoDataView = v.findViewById(R.id.ll_no_data);
			View llt_part_wudang = v.findViewById(R.id.llt_part_wudang);
			View scrollV_fenshi = v.findViewById(R.id.scrollV_fenshi);

			// Only the view that matches the type is looked up. The later branches use the same
			// type test, so they touch only the view that was assigned here.
			if (ContractSingleStockView.STOCK_TYPE_FIVEDAY
					.equalsIgnoreCase(type)) {
				fivedaySingleStockView = (FiveDaySingleStockView) v
						.findViewById(R.id.fiveday_single_stock_view);
				fivedaySingleStockView.setmStockType(type);
				fivedaySingleStockView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			} else {
				ssvSingleStockView = (ContractSingleStockView) v
						.findViewById(R.id.ssv_single_stock_view);
				ssvSingleStockView.setmStockType(type);
				ssvSingleStockView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}

			// `|` binds tighter than `&&`, so the test reads: the screen type is one of the three
			// names, and the chart is the one-day type. The five-day page never gets the
			// order-book panel.
			if (("PRICE_TYPE_GEGU".equals(mActivityName) | "PRICE_TYPE_BOND"
					.equals(mActivityName))
					| ("PRICE_TYPE_TRADE".equals(mActivityName))
					&& ContractSingleStockView.STOCK_TYPE_DAY.equals(type)) {
				llt_part_wudang.setVisibility(View.GONE);
				final ContractWudangListView lvWudangSell = (ContractWudangListView) v
						.findViewById(R.id.lv_wudang_sell);
				LinearLayout llt_lv = (LinearLayout) v.findViewById(R.id.llt_lv);
				final Button bt_move_to_wudang = (Button) v
						.findViewById(R.id.bt_move_to_wudang);
				final RadioGroup mRadioGroup = (RadioGroup) v
						.findViewById(R.id.rg_wudang);
				// Restores the panel state from isWuDangShowing, because this page may be a fresh
				// rebuild of one the user had collapsed.
				if (isWuDangShowing) {
					bt_move_to_wudang
							.setBackgroundResource(R.drawable.btn_show_wudang_close);
					llt_part_wudang.setVisibility(View.VISIBLE);
				} else {
					llt_part_wudang.setVisibility(View.GONE);
					bt_move_to_wudang
							.setBackgroundResource(R.drawable.btn_show_wudang_open);
				}

				// Without a five-level quote no adapter is created. mWuDangAdapter then stays as
				// an earlier build left it, or null, and the click handlers below return or skip
				// early when it is null.
				if (null != wuDangInfo) {
					setWuDangAdapter(wuDangInfo, lvWudangSell);
				}

				// 五档与交易列表的切换
				llt_lv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mWuDangAdapter == null) {
							return;
						}
						// The switch goes by the flag's old value: with flag 0 (order book
						// showing) the list is given trades, with flag 1 it gets the order book
						// back. The flag then moves to match what is now shown.
						if (mRbFlag == 0) {
							mWuDangAdapter.setMinXiInfos(minXiInfoList);
						} else if (mRbFlag == 1) {
							mWuDangAdapter
									.setSingleWuDangInfoList(singleWuDangInfoList1);
						}
						// Adds one and wraps at 2, so the flag goes 0, 1, 0. The radio child at
						// that index is marked selected.
						mRbFlag = ++mRbFlag;
						if (mRbFlag > 1) {
							mRbFlag = 0;
						}
						mRadioGroup.getChildAt(mRbFlag).setSelected(true);
					}
				});

				// 显示与收缩五档图事件监听
				bt_move_to_wudang.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Reads the actual visibility rather than trusting the field. The field
						// then holds the new state, so the next rebuild shows the panel the same
						// way.
						isWuDangShowing = llt_part_wudang
								.getVisibility() == View.VISIBLE;
						isWuDangShowing = !isWuDangShowing;

						if (isWuDangShowing) {
							bt_move_to_wudang
									.setBackgroundResource(R.drawable.btn_show_wudang_close);
							llt_part_wudang.setVisibility(View.VISIBLE);
						} else {
							llt_part_wudang.setVisibility(View.GONE);
							bt_move_to_wudang
									.setBackgroundResource(R.drawable.btn_show_wudang_open);
						}
					}
				});

				mRadioGroup
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup arg0,
									int arg1) {
								// rb_buy shows the ten order-book rows fixed at the top. rb_cj
								// shows trades stacked from the bottom with scrolling on, so the
								// newest entries at the end are in view.
								if (arg1 == R.id.rb_buy) {
									mRbFlag = 0;
									if (mWuDangAdapter != null) {
										mWuDangAdapter
												.setSingleWuDangInfoList(singleWuDangInfoList1);
										lvWudangSell.setScroll(false);
										lvWudangSell.setStackFromBottom(false);
									}

								} else if (arg1 == R.id.rb_cj) {
									mRbFlag = 1;
									if (mWuDangAdapter != null) {
										mWuDangAdapter
												.setMinXiInfos(minXiInfoList);

										lvWudangSell.setStackFromBottom(true);
										lvWudangSell.setScroll(true);

									}
								}
							}
						});
			}

			// A snapshot that isDelist judges delisted, or cached state 4, puts the chart into
			// halted mode with an empty minute list. When the Utility.compareDate test below
			// passes, the list is filled with 240 null placeholders.
			if (mNdoInfo != null && (isDelist(mNdoInfo) || (state == 4))) {
				tingPaiState = true;
				minuteInfoList = new ArrayList<MinuteInfo>();

				// Each null entry is an empty slot. The list's size is what the halted chart gets,
				// not real prices.
				if (!Utility.compareDate(" 09:10:00")
						|| Utility.compareDate(" 09:28:00")) {
					for (int i = 0; i < 240; i++) {
						minuteInfoList.add(null);
					}
				}

				// Whichever view is used, it gets the halted flag before the list, and the chart
				// area is made visible even with no real data.
				if (SingleStockView.STOCK_TYPE_FIVEDAY
						.equalsIgnoreCase(type)) {
					fivedaySingleStockView.setTingPaiState(true);
					fivedaySingleStockView.setMinuteInfoList(minuteInfoList);
				} else {
					ssvSingleStockView.setTingPaiState(true);
					ssvSingleStockView.setMinuteInfoList(minuteInfoList);
				}
				loadingView.setVisibility(View.GONE);
				llNoDataView.setVisibility(View.GONE);
				scrollV_fenshi.setVisibility(View.VISIBLE);
			}

			// Having a five-level quote is reason enough to show the chart area, even before any
			// minute data has arrived.
			if (null != wuDangInfo) {
				scrollV_fenshi.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				llNoDataView.setVisibility(View.GONE);
			}

			// 若获取到分时数据,绘图
			if (minuteInfoList != null && mNdoInfo != null
					&& 0.00 != mNdoInfo.getContractCurrentPrice()) {
				// Reached only when the snapshot's current price is not exactly 0.00. A halted
				// list from above also passes through here whenever the price is non-zero. The
				// five-day view also gets price information derived from the same list through
				// ContractSingleStockView.priceOf.
				scrollV_fenshi.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				llNoDataView.setVisibility(View.GONE);
				if (!SingleStockView.STOCK_TYPE_FIVEDAY
						.equalsIgnoreCase(type)) {
					ssvSingleStockView.setMinuteInfoList(minuteInfoList);
				} else {
					fivedaySingleStockView.setPriceInfo(ContractSingleStockView.priceOf(minuteInfoList));
					fivedaySingleStockView.setMinuteInfoList(minuteInfoList);
				}
			}

			// 无分时数据时用盘口数据构造一条分时记录
			if (!StockTools.isTimeState() && minuteInfoList == null
					&& mNdoInfo != null
					&& 0 < mNdoInfo.getContractCurrentPrice()
					&& 0 < Double.valueOf(mNdoInfo.getContractTotalVolume())) {
				// When StockTools.isTimeState() is false and no minute list exists, one record is
				// built from the snapshot and given only to the one-day view. For example, price
				// 3500.0 and total volume "200" give MinuteInfo(today, 570, 3500.0, 0.0, 13200.0).
				// A non-numeric volume string makes Double.valueOf throw, which the outer catch
				// logs.
				minuteInfoList = new ArrayList<MinuteInfo>();
				double dLastPrice = mNdoInfo.getContractCurrentPrice();
				double dVolume = Double.valueOf(mNdoInfo
						.getContractTotalVolume());
				double dSpeedPrice = Double.valueOf(mNdoInfo
						.getContractAmount())
						/ Double.valueOf(mNdoInfo.getContractTotalVolume());
				String sDate = DateUtil.getDate(3);
				MinuteInfo minfo = new MinuteInfo(sDate, 570, dLastPrice, 0.0,
						dVolume + 13000);
				minuteInfoList.add(minfo);
				if (!SingleStockView.STOCK_TYPE_FIVEDAY
						.equalsIgnoreCase(type)) {
					ssvSingleStockView.setMinuteInfoList(minuteInfoList);
				}
			}

			// 获取当前日期时间的分时数据失败
			if (state == 1 || state == 2 || state == 3) {
				// States 1 to 3 end with the no-data message showing and the chart hidden. The
				// visibility set just before is overwritten a few lines later.
				loadingView.setVisibility(View.VISIBLE);
				llNoDataView.setVisibility(View.GONE);
				scrollV_fenshi.setVisibility(View.GONE);
				if (!NetUtil.isNetworkAvailable(mContext)) {
				}

				TextView tvNoDataInfo = (TextView) v
						.findViewById(R.id.tv_no_data_info);
				tvNoDataInfo.setText("暂时无法获取数据");
				// Removing the flag means only the first page built after a failure shows the
				// message. Later builds read state 0.
				mCache.remove("state");
				loadingView.setVisibility(View.GONE);
				llNoDataView.setVisibility(View.VISIBLE);
				scrollV_fenshi.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Catches all exceptions, so one bad page leaves the others and the pager working.
			e.printStackTrace();
			Logger.info(this.getClass(), "画五日分时图异常!", e);
		}
	}

	/**
	 * 设置股票市场深度的买入数据
	 * 
	 * @param mShiDangInfo
	 * @param lvShiDangBuy
	 */
	private void setShiDangBuyAdapter(ShiDangInfo mShiDangInfo,
			ListView lvShiDangBuy) {
		// Builds ten buy rows labelled 买1 to 买10, all pointing at the same ShiDangInfo. Each row
		// presumably picks its level by label. The list goes into the mShiDangBuyAdapter field,
		// which must already exist when this is called.
		singleShiDangBuyInfoList = new ArrayList<SingleShiDangInfo>();
		SingleShiDangInfo singleShiDangInfo1 = new SingleShiDangInfo("买1",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo2 = new SingleShiDangInfo("买2",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo3 = new SingleShiDangInfo("买3",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo4 = new SingleShiDangInfo("买4",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo5 = new SingleShiDangInfo("买5",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo6 = new SingleShiDangInfo("买6",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo7 = new SingleShiDangInfo("买7",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo8 = new SingleShiDangInfo("买8",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo9 = new SingleShiDangInfo("买9",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo10 = new SingleShiDangInfo("买10",
				mShiDangInfo);
		singleShiDangBuyInfoList.add(singleShiDangInfo1);
		singleShiDangBuyInfoList.add(singleShiDangInfo2);
		singleShiDangBuyInfoList.add(singleShiDangInfo3);
		singleShiDangBuyInfoList.add(singleShiDangInfo4);
		singleShiDangBuyInfoList.add(singleShiDangInfo5);
		singleShiDangBuyInfoList.add(singleShiDangInfo6);
		singleShiDangBuyInfoList.add(singleShiDangInfo7);
		singleShiDangBuyInfoList.add(singleShiDangInfo8);
		singleShiDangBuyInfoList.add(singleShiDangInfo9);
		singleShiDangBuyInfoList.add(singleShiDangInfo10);

		mShiDangBuyAdapter.setSingleShiDangInfoList(singleShiDangBuyInfoList);
		lvShiDangBuy.setAdapter(mShiDangBuyAdapter);
	}

	/**
	 * 设置股票市场深度的卖出数据
	 * 
	 * @param mShiDangInfo
	 * @param lvShiDangSell
	 */
	private void setShiDangSellAdapter(ShiDangInfo mShiDangInfo,
			ListView lvShiDangSell) {
		// Sell side of the same pattern: rows 卖1 to 卖10 over one ShiDangInfo, handed to
		// mShiDangSellAdapter.
		singleShiDangSellInfoList = new ArrayList<SingleShiDangInfo>();

		SingleShiDangInfo singleShiDangInfo1 = new SingleShiDangInfo("卖1",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo2 = new SingleShiDangInfo("卖2",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo3 = new SingleShiDangInfo("卖3",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo4 = new SingleShiDangInfo("卖4",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo5 = new SingleShiDangInfo("卖5",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo6 = new SingleShiDangInfo("卖6",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo7 = new SingleShiDangInfo("卖7",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo8 = new SingleShiDangInfo("卖8",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo9 = new SingleShiDangInfo("卖9",
				mShiDangInfo);
		SingleShiDangInfo singleShiDangInfo10 = new SingleShiDangInfo("卖10",
				mShiDangInfo);
		singleShiDangSellInfoList.add(singleShiDangInfo1);
		singleShiDangSellInfoList.add(singleShiDangInfo2);
		singleShiDangSellInfoList.add(singleShiDangInfo3);
		singleShiDangSellInfoList.add(singleShiDangInfo4);
		singleShiDangSellInfoList.add(singleShiDangInfo5);
		singleShiDangSellInfoList.add(singleShiDangInfo6);
		singleShiDangSellInfoList.add(singleShiDangInfo7);
		singleShiDangSellInfoList.add(singleShiDangInfo8);
		singleShiDangSellInfoList.add(singleShiDangInfo9);
		singleShiDangSellInfoList.add(singleShiDangInfo10);

		mShiDangSellAdapter
				.setSingleShiDangInfoList(singleShiDangSellInfoList);
		lvShiDangSell.setAdapter(mShiDangSellAdapter);
	}

	/**
	 * 五档数据中买卖五档的设置
	 * 
	 * @param wuDangInfo
	 * @param lvWudangSell
	 */
	private void setWuDangAdapter(WuDangInfo wuDangInfo, ListView lvWudangSell) {
		// Rows run 卖5 down to 卖1 and then 买1 to 买5, so the best ask sits right above the best bid
		// in the middle of the ten-row list. The list is kept in a field so the click handlers can
		// switch back to it.
		singleWuDangInfoList1 = new ArrayList<SingleWuDangInfo>();

		SingleWuDangInfo singleWuDangInfo1 = new SingleWuDangInfo("卖5",
				wuDangInfo);

		SingleWuDangInfo singleWuDangInfo2 = new SingleWuDangInfo("卖4",
				wuDangInfo);
		SingleWuDangInfo singleWuDangInfo3 = new SingleWuDangInfo("卖3",
				wuDangInfo);
		SingleWuDangInfo singleWuDangInfo4 = new SingleWuDangInfo("卖2",
				wuDangInfo);
		SingleWuDangInfo singleWuDangInfo5 = new SingleWuDangInfo("卖1",
				wuDangInfo);
		SingleWuDangInfo singleWuDangInfo6 = new SingleWuDangInfo("买1",
				wuDangInfo);
		SingleWuDangInfo singleWuDangInfo7 = new SingleWuDangInfo("买2",
				wuDangInfo);
		SingleWuDangInfo singleWuDangInfo8 = new SingleWuDangInfo("买3",
				wuDangInfo);
		SingleWuDangInfo singleWuDangInfo9 = new SingleWuDangInfo("买4",
				wuDangInfo);
		SingleWuDangInfo singleWuDangInfo10 = new SingleWuDangInfo("买5",
				wuDangInfo);

		singleWuDangInfoList1.add(singleWuDangInfo1);
		singleWuDangInfoList1.add(singleWuDangInfo2);
		singleWuDangInfoList1.add(singleWuDangInfo3);
		singleWuDangInfoList1.add(singleWuDangInfo4);
		singleWuDangInfoList1.add(singleWuDangInfo5);

		singleWuDangInfoList1.add(singleWuDangInfo6);
		singleWuDangInfoList1.add(singleWuDangInfo7);
		singleWuDangInfoList1.add(singleWuDangInfo8);
		singleWuDangInfoList1.add(singleWuDangInfo9);
		singleWuDangInfoList1.add(singleWuDangInfo10);

		// A new adapter is made on every call from the quote's getYesterday value and mType as a
		// string. Handlers attached to the old page see the new instance through the field.
		mWuDangAdapter = new ContractWuDangAdapter(mContext, wuDangInfo.getYesterday(),String.valueOf(mType));
		Logger.info(isWuDangShowing + "====mRbFlag======" + mRbFlag);
		// The new adapter starts on the same content the user last chose: the order book for flag
		// 0, trades for flag 1.
		if (mRbFlag == 0) {
			mWuDangAdapter.setSingleWuDangInfoList(singleWuDangInfoList1);
		} else if (mRbFlag == 1) {
			mWuDangAdapter.setMinXiInfos(minXiInfoList);
		}
		lvWudangSell.setAdapter(mWuDangAdapter);

	}

	/**
	 * 判断退市
	 */
	public static boolean isDelist(NDOInfo priceInfo) {
		// True only when StockTools.isTimeState() is true, priceInfo is non-null, and current
		// price, change amount, change ratio, high and low all format to "0.00" while the close is
		// above zero. For example, 0.0, 0.0, 0.0, 0.0, 0.0 with close 3450.0 gives true. The same
		// figures with close 0 give false.
		return (StockTools.isTimeState()
				&& priceInfo != null
				&& ("0.00".equals("" + Utility.format(priceInfo
						.getContractCurrentPrice())))
				&& ("0.00".equals("" + Utility.format(priceInfo
						.getContractChangeAmount())))
				&& ("0.00".equals("" + Utility.format(priceInfo
						.getContractChangeRatio())))
				&& ("0.00".equals("" + Utility.format(priceInfo
						.getContractHigh())))
				&& ("0.00".equals("" + Utility.format(priceInfo
						.getContractLow()))) && priceInfo.getContractClose() > 0);
	}

}
