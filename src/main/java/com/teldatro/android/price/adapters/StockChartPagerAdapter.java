/*
 * Backs a swipeable chart pager for one security. The constructor inflates every page up front:
 * intraday, order book, an optional five-day intraday page, then day, week and month candlesticks.
 * instantiateItem fills the page at a position and attaches it. Apart from the K-line lists handed
 * in through setters, pages read their data from the shared DataCache under keys built from market
 * and code, so the cache must be filled before the pager asks for a page. Because getItemPosition
 * returns POSITION_NONE, notifyDataSetChanged rebuilds the pages and re-reads the cache. The
 * intraday and order-book pages share fields such as minuteInfoList, wuDangInfo and minXiInfoList,
 * and whichever page is built last overwrites them.
 */
package com.teldatro.android.price.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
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
import com.teldatro.android.price.activities.BigStockChartActivity;
import com.teldatro.android.price.beans.MinXiInfo;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.beans.ShiDangInfo;
import com.teldatro.android.price.beans.ShiDangMingXiInfo;
import com.teldatro.android.price.beans.SingleShiDangInfo;
import com.teldatro.android.price.beans.SingleWuDangInfo;
import com.teldatro.android.price.beans.WuDangInfo;
import com.teldatro.android.price.fragments.StockGeguPanKouFragment;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.DisplayUtil;
import com.jalvirex.android.invest.utils.NetUtil;
import com.jalvirex.android.invest.utils.StockTools;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.CustomWudangListView;
import com.teldatro.android.price.views.FiveDaySingleStockView;
import com.teldatro.android.price.views.KLineChartView_HTF;
import com.teldatro.android.price.views.KLineChartView_HTF.KLineStick;
import com.teldatro.android.price.views.SingleStockView;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**分时，日线，周月的适配器**/
public class StockChartPagerAdapter extends PagerAdapter
{
	public final static short FQ_TYPE_BFQ  = 1; //不复权
	public final static short FQ_TYPE_QFQ  = 2; //前复权
	public final static short FQ_TYPE_HFQ  = 3; //后复权

    /**
     * Pages are inflated once and reused; the index in this list is the pager position, so its
     * order must match the switch cases in instantiateItem.
     */
    private  List<View> viewList;

    private PriceInfo price = null; //市场数据
    /**
     * Static, so each new adapter overwrites it with its own context's resources; bindData reads
     * the moving-average colours from it.
     */
    private static Resources sResource = null;

    private Context mContext; //上下文
    
    protected  Handler handler;
    
    /**
     * Parsed from the bundle's "type" string. The value -2 drops the five-day page, and the value
     * is also passed as a string to the order-book adapters.
     */
    protected Short mType;
    
    private String mMarket; //市场
    
    private String mStockCode; //股票代码
    
    protected FiveDaySingleStockView fivedaySingleStockView; //五日分时图 

    private List<KLineStick> mDayKLineSticks;      //日k数据
    private List<KLineStick> mWeekKLineSticks;     //周k数据
    private List<KLineStick> mMonthKLineSticks;    //月k数据
    
    
    protected SingleWuDangAdapter1 mWuDangAdapter; //五档委托Adapter 买入
    private ShiDangBuyAdapter mShiDangBuyAdapter; //港股通市场深度
    private ShiDangSellAdapter mShiDangSellAdapter;
    private ChengJiaoAdapter mChengJiaoAdapter; //港股成交明细
    
    
    protected SingleStockView ssvSingleStockView; //自定义的分时图视图
    private List<SingleWuDangInfo> singleWuDangInfoList1;//买档列表，卖档列表
    private ArrayList<SingleShiDangInfo> singleShiDangBuyInfoList; //深度市场买列表
    private ArrayList<SingleShiDangInfo> singleShiDangSellInfoList;//深度市场卖列表
    /**
     * Filled from the cache entry "date" when the one-day intraday page is built, and forwarded in
     * the intent when the chart is clicked.
     */
    private String date = null; //当前时间

    
    private WuDangInfo wuDangInfo;
    protected ArrayList<MinuteInfo> minuteInfoList ; //分时数据
    private String mActivityName;   //主界面
    /**
     * Static, so a value set through setViewLineColor applies to every adapter instance;
     * setPankouInfo paints the six divider views with it.
     */
    private static int viewLineColor = 0xffe9e9e9;  // 视图内线条颜色
    /**
     * Single source for the quote, minute lines, order book, trade details and state flags; most
     * keys end in market + ":" + code.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    /**
     * Remembers whether the order-book panel was open, so a rebuilt page picks the matching toggle
     * drawable.
     */
    protected boolean isWuDangShowing = true;  //是否显示买档
    /**
     * 0 means the buy/sell levels list is active and 1 means the trade-detail list, matching
     * rb_buy and rb_cj in the radio listener.
     */
    protected int mRbFlag = 0;  //买档成交flag
    /**
     * Starts as an empty instance so the depth adapters get a non-null object even when the cache
     * holds no depth data.
     */
    private ShiDangInfo mShiDangInfo = new ShiDangInfo();
    /**
     * Refilled in place with clear and addAll, so the trade adapter built from it keeps seeing the
     * current contents; it is replaced only by the placeholder list when empty.
     */
    private ArrayList<ShiDangMingXiInfo> mShiDangMingXiInfos = new ArrayList<ShiDangMingXiInfo>(); //市场港股通成交明细
    /**
     * Set to true when the quote is delisted or a state flag equals 4.
     */
    private boolean tingPaiState = false;//停牌标识
    private String stockType;
    private ArrayList<MinXiInfo> minXiInfoList;

    /**
     * 构造函数
     * @param context
     * @param handler
     * @param bundle
     * @param type
     */
	public StockChartPagerAdapter(Context context,Handler handler, Bundle bundle,String type) {
		// Overwrites the static resources with this context's, which every later bindData call
		// uses.
		sResource = context.getResources();
		mContext = context;
        this.handler = handler;
        mActivityName = type;
    	// The bundle must supply "code", "market" and a numeric "type" string. Short.parseShort
    	// throws NumberFormatException on anything else, and mType is dereferenced just below.
    	if(bundle != null) {
    		mStockCode = bundle.getString("code");
    		mMarket =  bundle.getString("market");
    		mType = Short.parseShort(bundle.getString("type")) ;
    	}
		viewList = new ArrayList<View>();
		LayoutInflater inflaterCode = LayoutInflater.from(context);
		viewList.add(inflaterCode.inflate(R.layout.singlestockfenshipage, null));
		viewList.add(inflaterCode.inflate(R.layout.stock_wudang_list, null));

		// With mType == -2 the list ends up with 5 pages instead of 6, and instantiateItem
		// switches to the matching shorter position table.
		if(!(-2 == mType.shortValue())) { //类型不为-2时添加五日分时页
			viewList.add(inflaterCode.inflate(R.layout.singlestockfivedaypage, null));
		}

		// The three K-line pages share one layout; initKLine decides later whether each shows day,
		// week or month data.
		viewList.add(inflaterCode.inflate(R.layout.stock_chart,null));
		viewList.add(inflaterCode.inflate(R.layout.stock_chart,null));
		viewList.add(inflaterCode.inflate(R.layout.stock_chart,null));

	}

	public void setKLines(List<KLineStick> kLineSticks) {
	}

    /**
     * 设置市场信息
     * @param type
     */
	public void setStockType(String type) {
		stockType = type;
	}

    /**
     * 设置颜色
     * @param viewColor
     */
	public static void setViewLineColor(int viewColor) {
		viewLineColor = viewColor;
	}

	/**
	 * 取得视图颜色值
	 * @return 颜色值
	 */
	public static int getViewLineColor() {
		return viewLineColor;
	}

	/**
	 * 绑定K线图数据
	 * @param view 数据视图
	 * @param volEntities 交易量数据
	 * @param ohlcEntities 蜡烛图数据Open， High， Low， Close
	 */

	public void bindData(KLineChartView_HTF view,ArrayList<IStickEntity> volEntities,ArrayList<IStickEntity> ohlcEntities)
    {
        // Axis sizes are given in dp and converted to pixels for the current screen density.
        view.setAxisYTitleQuadrantWidth(DisplayUtil.dip2px(mContext,50));
        view.setLongitudeFontSize(DisplayUtil.dip2px(mContext,8));
        view.setLatitudeFontSize(DisplayUtil.dip2px(mContext,10));
        view.setAxisXTitleQuadrantHeight(DisplayUtil.dip2px(mContext,10));

        view.setLatitudeFontColor(0xFF76777C);
        view.setAxisXColor(0xFF76777C);
        view.setAxisYColor(0xFF76777C);
        view.setLatitudeColor(0xFF76777C);
        view.setLongitudeColor(0xFF76777C);

        view.setBorderColor(0xFF76777C); //边框颜色
        view.setLongitudeFontColor(0xFF76777C);
        // The number of vertical grid lines grows with the data: fewer than 20 candles gives 1, 20
        // to 29 gives 2, and 30 or more gives 3. For example, 25 candles fall in the second branch
        // and get 2 lines.
        if(ohlcEntities.size()<20){
            view.setLongitudeNum(1);
        }else if(ohlcEntities.size()<30){
            view.setLongitudeNum(2);
        }else {
            view.setLongitudeNum(3);
        }
        // 设置默认设置项目
        view.setDefaultNumber(50);
        // Shows every candle at once; the maximum count below equals the same size, so the whole
        // series fits the view.
        view.setDisplayNumber(ohlcEntities.size());

        // 设置默认缩放位置
        view.setZoomBaseLine(0);

        //设置坐标轴位置
        view.setAxisXPosition(1);
        view.setAxisYPosition(4);

        view.setMaxSticksNum(ohlcEntities.size());

        view.setVolStickData(new ListChartData<IStickEntity>(volEntities));

        view.setStickData(new ListChartData<IStickEntity>(ohlcEntities));

        // Four price moving averages over 5, 10, 20 and 30 periods, each computed by
        // StockUtil.calcMA from the candle list and coloured from the lc_ma* resources.
        List<LineEntity<DateValueEntity>> LineEntities = new ArrayList<LineEntity<DateValueEntity>>();

        LineEntity<DateValueEntity> maLineEntity5 = new LineEntity<DateValueEntity>();
        maLineEntity5.setTitle("MA5");
        maLineEntity5.setLineColor(sResource.getColor(R.color.lc_ma5));
        maLineEntity5.setLineData(StockUtil.calcMA(ohlcEntities, 5));
        LineEntities.add(maLineEntity5);

        LineEntity<DateValueEntity> maLineEntity10 = new LineEntity<DateValueEntity>();
        maLineEntity10.setTitle("MA10");
        maLineEntity10.setLineColor(sResource.getColor(R.color.lc_ma10));
        maLineEntity10.setLineData(StockUtil.calcMA(ohlcEntities, 10));
        LineEntities.add(maLineEntity10);

        LineEntity<DateValueEntity> maLineEntity20 = new LineEntity<DateValueEntity>();
        maLineEntity20.setTitle("MA20");
        maLineEntity20.setLineColor(sResource.getColor(R.color.lc_ma20));
        maLineEntity20.setLineData(StockUtil.calcMA(ohlcEntities, 20));
        LineEntities.add(maLineEntity20);

        LineEntity<DateValueEntity> maLineEntity30 = new LineEntity<DateValueEntity>();
        maLineEntity30.setTitle("MA30");
        maLineEntity30.setLineColor(sResource.getColor(R.color.lc_ma30));
        maLineEntity30.setLineData(StockUtil.calcMA(ohlcEntities, 30));
        LineEntities.add(maLineEntity30);

        view.setLinesData(LineEntities);

        // The same four periods are computed on the volume series with calcMAForVol, reusing the
        // same colours so price and volume averages match visually.
        List<LineEntity<DateValueEntity>> line_ListVol = new ArrayList<LineEntity<DateValueEntity>>(4) ;
        LineEntity<DateValueEntity> lineMAVOL_1 = new LineEntity<DateValueEntity>();
        lineMAVOL_1.setTitle("MA5");
        lineMAVOL_1.setLineColor(sResource.getColor(R.color.lc_ma5));
        lineMAVOL_1.setLineData(StockUtil.calcMAForVol(volEntities, 5));
        line_ListVol.add(lineMAVOL_1);

        LineEntity<DateValueEntity> lineMAVOL_2 = new LineEntity<DateValueEntity>();
        lineMAVOL_2.setTitle("MA10");
        lineMAVOL_2.setLineColor(sResource.getColor(R.color.lc_ma10));
        lineMAVOL_2.setLineData(StockUtil.calcMAForVol(volEntities, 10));
        line_ListVol.add(lineMAVOL_2);

        LineEntity<DateValueEntity> lineMAVOL_3 = new LineEntity<DateValueEntity>();
        lineMAVOL_3.setTitle("MA20");
        lineMAVOL_3.setLineColor(sResource.getColor(R.color.lc_ma20));
        lineMAVOL_3.setLineData(StockUtil.calcMAForVol(volEntities, 20));
        line_ListVol.add(lineMAVOL_3);

        LineEntity<DateValueEntity> lineMAVOL_4 = new LineEntity<DateValueEntity>();
        lineMAVOL_4.setTitle("MA30");
        lineMAVOL_4.setLineColor(sResource.getColor(R.color.lc_ma30));
        lineMAVOL_4.setLineData(StockUtil.calcMAForVol(volEntities, 30));
        line_ListVol.add(lineMAVOL_4);

        view.setVolMALinesData(line_ListVol);
    }
	
	/**
	 * 删除视图中的当前页
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; the view stays in viewList and is re-added by instantiateItem.
		container.removeView((View) object);
	}
	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

    	// The quote is re-read for every page build. For example, market "HK" and code "00700"
    	// give the key "StockActivityRequestHK:00700". A null result leaves most data branches
    	// below inactive.
    	price = (PriceInfo) mCache.getCacheItem("StockActivityRequest"+mMarket+":"+mStockCode); //高速缓存市场数据

		// Without the five-day page, every position after the order book shifts down by one, so
		// position 2 becomes day K instead of five-day.
		if(!(-2 == mType.shortValue())) { //含五日分时页
			switch (position) {
	
			case 0:		//分时
				drawTimeSharingPlan(viewList.get(position),SingleStockView.STOCK_TYPE_DAY);
				break;
			case 1:		//盘口
				setPankouInfo(viewList.get(position),SingleStockView.STOCK_TYPE_DAY);
				break;
			case 2:		//五日分时
				drawTimeSharingPlan(viewList.get(position),SingleStockView.STOCK_TYPE_FIVEDAY);
				break;
			case 3:		//日k
				initKLine(viewList.get(position),"day");
				break;
			case 4:		//周k
				initKLine(viewList.get(position),"week");
				break;
			case 5:		//月k
				initKLine(viewList.get(position),"month");
				break;
			}
		} else { //不含五日分时页
			switch (position) {
			
			case 0:		//分时
				drawTimeSharingPlan(viewList.get(position),SingleStockView.STOCK_TYPE_DAY);
				break;
			case 1:		//盘口
				setPankouInfo(viewList.get(position),SingleStockView.STOCK_TYPE_DAY);
				break;
			case 2:		//日k
				initKLine(viewList.get(position),"day");
				break;
			case 3:		//周k
				initKLine(viewList.get(position),"week");
				break;
			case 4:		//月k
				initKLine(viewList.get(position),"month");
				break;
			}

		}
		// The same view instance is attached each time, which relies on destroyItem having
		// detached it first.
		container.addView(viewList.get(position));
		return viewList.get(position);
	}


	@Override
	public int getItemPosition(Object object) {
		// Forces the pager to rebuild every page on notifyDataSetChanged, so pages pick up fresh
		// cache data instead of keeping stale views.
		return POSITION_NONE;
	}
	/**
	 * 获取页面数量
	 * @return 页面数量
	 */
	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	/**
	 * These three lists are only read when a K-line page is built, so they must be set before the
	 * page is instantiated or before notifyDataSetChanged is called.
	 */
	public void setDayKLineSticks(List<KLineStick> kLineSticks) {
		this.mDayKLineSticks = kLineSticks;
	}
	public void setWeekKLineSticks(List<KLineStick> kLineSticks) {
		this.mWeekKLineSticks = kLineSticks;
	}

	public void setMonthKLineSticks(List<KLineStick> kLineSticks) {
		this.mMonthKLineSticks = kLineSticks;
	}

    /**
     * 初始化K线图
     * @param view
     * @param type
     */
	private void initKLine(View view, final String type) {
        final View ll_loading = view.findViewById(R.id.ll_data_loading);
        final View ll_err = view.findViewById(R.id.ll_data_loading_error);
		KLineChartView_HTF kLineChartView_HTF = (KLineChartView_HTF) view.findViewById(R.id.kl_chart);
        // The chart is shown only when the matching list is non-null and non-empty; otherwise the
        // page keeps the visibility states from its layout.
        if(type.equals("day") && mDayKLineSticks != null && mDayKLineSticks.size() > 0) {
            kLineChartView_HTF.setKLineSticks(mDayKLineSticks);
            kLineChartView_HTF.setVisibility(View.VISIBLE);
            ll_loading.setVisibility(View.GONE);
        }else if(type.equals("week") && mWeekKLineSticks != null && mWeekKLineSticks.size()>0) {
            kLineChartView_HTF.setKLineSticks(mWeekKLineSticks);
            kLineChartView_HTF.setVisibility(View.VISIBLE);
            ll_loading.setVisibility(View.GONE);
        }else  if (type.equals("month") && mMonthKLineSticks != null && mMonthKLineSticks.size()>0){
            kLineChartView_HTF.setKLineSticks(mMonthKLineSticks);
            kLineChartView_HTF.setVisibility(View.VISIBLE);
            ll_loading.setVisibility(View.GONE);
        }
		// The whole page opens the full-screen chart, passing the period through "kline" together
		// with the quote and market type read when the page was built.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = (Activity) mContext;
				Intent intent = new Intent(mContext,BigStockChartActivity.class);
				intent.putExtra("kline",type);
				intent.putExtra("code",mStockCode);
				intent.putExtra("market",mMarket);
				intent.putExtra("priceInfo",price);
				intent.putExtra("mActivityName",mActivityName);
				intent.putExtra("mtype",stockType);
				Log.d("hut","适配得到类型" + stockType);
				mContext.startActivity(intent);
			}
		});
	}

	private void drawTimeSharingPlan(View view, final String type) {
		try {
			// Trade details are loaded for both intraday types. The minute list, date and order
			// book come from the one-day keys, while the five-day page uses its own list key and
			// clears wuDangInfo.
			minXiInfoList = (ArrayList<MinXiInfo>) mCache.getCacheItem("minXiInfoList"+mMarket+":"+mStockCode);
			if(SingleStockView.STOCK_TYPE_DAY.equals(type)) {
				minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("minuteInfoList"+mMarket+":"+mStockCode);//从缓存中读出分时数据
		    	date = mCache.getStringCacheItem("date");//请求的当前时间
		    	wuDangInfo = (WuDangInfo) mCache.getCacheItem("wuDangInfo"+mMarket+":"+mStockCode);
			}else {
				wuDangInfo = null;
				minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("STOCK_FIVEDAY_INFO_LIST"+mMarket+":"+mStockCode);
			}
			int state;
	    	// A missing "state" entry counts as 0, which triggers none of the state branches
	    	// below.
	    	if(mCache.getCacheItem("state") == null) {
	    		state = 0;
	    	} else {
	    		state = mCache.getIntegerCacheItem("state");
	    	}
			final View ll_loading = view.findViewById(R.id.ll_data_loading);   //加载分时数据
			final View llNoDataView = view.findViewById(R.id.ll_no_data);
			final View llt_part_wudang = view.findViewById(R.id.llt_part_wudang);
			final View scrollV_fenshi = view.findViewById(R.id.scrollV_fenshi);
				// Only one of the two chart views is looked up, depending on the type; later
				// branches call methods on the same one, chosen by the same type test.
				if(SingleStockView.STOCK_TYPE_FIVEDAY.equalsIgnoreCase(type)) {
					fivedaySingleStockView = (FiveDaySingleStockView) view.findViewById(R.id.fiveday_single_stock_view); //找到分时图主视图
					fivedaySingleStockView.setmStockType(type);
					fivedaySingleStockView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) { //点击进入大分时图activity
							Intent intent = new Intent(mContext,BigStockChartActivity.class);
							intent.putExtra("priceInfo", price);
							intent.putExtra("date", date);
							intent.putExtra("type",type);
							intent.putExtra("code",mStockCode);
							intent.putExtra("market",mMarket);
							intent.putExtra("mActivityName",mActivityName);
							intent.putExtra("mtype",stockType);
							mContext.startActivity(intent);
						}
					});

				} else {
					ssvSingleStockView = (SingleStockView) view.findViewById(R.id.ssv_single_stock_view); //找到分时图主视图
					ssvSingleStockView.setmStockType(type);  //设置type 分时或日k
					ssvSingleStockView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) { //点击进入大分时图activity
							Intent intent = new Intent(mContext,BigStockChartActivity.class);
							intent.putExtra("priceInfo", price);
							intent.putExtra("date", date);
							intent.putExtra("type",type);
							intent.putExtra("code",mStockCode);
							intent.putExtra("market",mMarket);
							intent.putExtra("mActivityName",mActivityName);
							intent.putExtra("mtype",stockType);
							mContext.startActivity(intent);
						}
					});
				}

				// The `|` operator binds tighter than `&&`, so this holds when the activity name
				// is any of the three types and the page is the one-day intraday page.
				if ("PRICE_TYPE_GEGU".equals(mActivityName)| "PRICE_TYPE_BOND".equals(mActivityName)
						| "PRICE_TYPE_TRADE".equals(mActivityName) && SingleStockView.STOCK_TYPE_DAY.equals(type)) {
					llt_part_wudang.setVisibility(View.GONE);

					final CustomWudangListView lvWudangSell = (CustomWudangListView) view.
							findViewById(R.id.lv_wudang_sell); //卖档listView
					final LinearLayout llt_lv = (LinearLayout) view.findViewById(R.id.llt_lv); //列表区域
					final Button bt_move_to_wudang = (Button) view.findViewById(R.id.bt_move_to_wudang); //移动至五档详情
					final RadioGroup mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_wudang);
					// Both branches start the order-book panel hidden; only the toggle button's
					// drawable follows the remembered flag.
					if(isWuDangShowing) {
						bt_move_to_wudang.setBackgroundResource(R.drawable.btn_show_wudang_close);
						llt_part_wudang.setVisibility(View.GONE);
					} else {
						llt_part_wudang.setVisibility(View.GONE);
						bt_move_to_wudang.setBackgroundResource(R.drawable.btn_show_wudang_open);
					}
					if(wuDangInfo != null) {
					}
					 // Each tap flips between the two lists using the flag's old value. With flag
					 // 0 the adapter gets trade details, the flag becomes 1 and child 1 of the
					 // radio group is marked selected; the next tap goes back to the levels and to
					 // child 0.
					 llt_lv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(mWuDangAdapter != null && mRbFlag==0){
								mWuDangAdapter.setMinXiInfos(minXiInfoList);

							}else if(mWuDangAdapter != null && mRbFlag == 1) {
								mWuDangAdapter.setSingleWuDangInfoList(singleWuDangInfoList1);
							}
							mRbFlag++;
							if(mRbFlag > 1){
								mRbFlag = 0;
							}
							mRadioGroup.getChildAt(mRbFlag).setSelected(true);
						}
					});
					bt_move_to_wudang.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The new state is derived from the panel's actual visibility rather
							// than the stored flag, so the two stay in step even if something else
							// changed the visibility.
							isWuDangShowing=llt_part_wudang.getVisibility()==View.VISIBLE;
							isWuDangShowing= !isWuDangShowing;
							if(isWuDangShowing == true) {
								bt_move_to_wudang.setBackgroundResource(R.drawable.btn_show_wudang_close);
								llt_part_wudang.setVisibility(View.VISIBLE);
							} else {
								llt_part_wudang.setVisibility(View.GONE);
								bt_move_to_wudang.setBackgroundResource(R.drawable.btn_show_wudang_open);
							}
						}
					});
					mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							// The levels list is pinned to the top without scrolling, while trade
							// details stack from the bottom and scroll so the last rows are in
							// view.
							if(checkedId==R.id.rb_buy){
								mRbFlag = 0;
								if(mWuDangAdapter != null) {
									mWuDangAdapter.setSingleWuDangInfoList(singleWuDangInfoList1);
									lvWudangSell.setScroll(false);
									lvWudangSell.setStackFromBottom(false);
								}
							}else if(checkedId==R.id.rb_cj){
								mRbFlag = 1;
								if(mWuDangAdapter != null) {
									mWuDangAdapter.setMinXiInfos(minXiInfoList);
									lvWudangSell.setStackFromBottom(true);
									lvWudangSell.setScroll(true);
								}
							}
						}
					});

				}
				// The depth data for this market is keyed by code alone, without the market
				// prefix. Cached values replace the defaults only when present.
				if ("PRICE_TYPE_GGT".equals(mActivityName) && SingleStockView.STOCK_TYPE_DAY.equals(type)) {
						if(mCache.getCacheItem("shiDangInfo"+mStockCode) != null) {
							mShiDangInfo = (ShiDangInfo) mCache.getCacheItem("shiDangInfo"+mStockCode);
						}
						if(mCache.getCacheItem("shiDangMingXiInfos"+mStockCode) != null){
							mShiDangMingXiInfos.clear();
							mShiDangMingXiInfos.addAll((ArrayList<ShiDangMingXiInfo>)mCache.getCacheItem("shiDangMingXiInfos"+mStockCode));
						}
					mShiDangBuyAdapter = new ShiDangBuyAdapter(mContext,String.valueOf(mType));
					// Must be created before setShiDangSellAdapter runs below, since that method
					// uses this adapter.
					mShiDangSellAdapter = new ShiDangSellAdapter(mContext);
					mChengJiaoAdapter = new ChengJiaoAdapter(mShiDangInfo,mShiDangMingXiInfos,mContext,String.valueOf(mType));
					View llt_part_ggt_shidang = view.findViewById(R.id.llt_part_ggt_shidang);
					llt_part_ggt_shidang.setVisibility(View.GONE);
					LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.ll_shidang_ggt_lv);//港股通lv的scroll
					RadioGroup sdRadioGroup = (RadioGroup) view.findViewById(R.id.rg_shidang_ggt); //深度单选按钮组
					final CustomWudangListView lvSdGgt = (CustomWudangListView) view.
							findViewById(R.id.lv_shidang_ggt);
					lvSdGgt.setScroll(true);
					// Which list is shown depends on the radio button checked in the layout when
					// the page is built; the listener then handles later changes.
					if(sdRadioGroup.getCheckedRadioButtonId() == R.id.rb_ggt_buy){

					}else if (sdRadioGroup.getCheckedRadioButtonId() == R.id.rb_ggt_sell) {
						setShiDangSellAdapter(mShiDangInfo,lvSdGgt);
					}else if (sdRadioGroup.getCheckedRadioButtonId() == R.id.rb_ggt_cj) {
						lvSdGgt.setAdapter(mChengJiaoAdapter);
					}
					sdRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							if(checkedId == R.id.rb_ggt_buy){
							}else if (checkedId == R.id.rb_ggt_sell) {
							}else if (checkedId == R.id.rb_ggt_cj) {
								lvSdGgt.setAdapter(mChengJiaoAdapter);
								lvSdGgt.setStackFromBottom(true);
							}
						}
					});

				}

	    	// Read without a null check, unlike "state".
	    	int tpState = mCache.getIntegerCacheItem("tingpaiState");

	    	// A delisted quote or either state flag equal to 4 marks the security as suspended.
	    	// The chart still receives the quote and minute list and is made visible.
	    	if(price != null && (StockTools.isDelist(price) || state==4 || tpState==4)) {
	    		tingPaiState = true;
	    		if(SingleStockView.STOCK_TYPE_FIVEDAY.equalsIgnoreCase(type)) {
					fivedaySingleStockView.setPriceInfo(price);
					fivedaySingleStockView.setTingPaiState(true);
					fivedaySingleStockView.setMinuteInfoList(minuteInfoList);
				} else {
					ssvSingleStockView.setPriceInfo(price);
					ssvSingleStockView.setTingPaiState(true);
					ssvSingleStockView.setMinuteInfoList(minuteInfoList);
				}
				ll_loading.setVisibility(View.GONE);
				llNoDataView.setVisibility(View.GONE);
				scrollV_fenshi.setVisibility(View.VISIBLE);
	    	}

			// Having an order book is enough to reveal the chart area, even before minute data
			// arrives.
			if (wuDangInfo != null) {
				scrollV_fenshi.setVisibility(View.VISIBLE);
				ll_loading.setVisibility(View.GONE); //请求到数据时,设置加载界面隐藏
				llNoDataView.setVisibility(View.GONE);
	    	}
			

			// A current price of exactly 0.0 counts as no quote, so the chart gets data only when
			// all three conditions hold.
			if (minuteInfoList != null && price != null && 0.0 != price.getNow()) {
				scrollV_fenshi.setVisibility(View.VISIBLE);
				ll_loading.setVisibility(View.GONE); //请求到数据时,设置加载界面隐藏
				llNoDataView.setVisibility(View.GONE);

				if(SingleStockView.STOCK_TYPE_FIVEDAY.equalsIgnoreCase(type)) {
					fivedaySingleStockView.setPriceInfo(price);
					fivedaySingleStockView.setMinuteInfoList(minuteInfoList);
				} else {
					ssvSingleStockView.setPriceInfo(price);
					ssvSingleStockView.setMinuteInfoList(minuteInfoList);
				}

	    	}
			
			// When StockTools.isTimeState() is false and no minute list is cached, a one-point
			// list is built from the quote's current price and volume, so the chart has something
			// to draw. This needs a positive price and a positive volume.
			if(!StockTools.isTimeState()) {
				//无分时数据时,用当前价生成一条分时数据,均价为0
		    	if ( minuteInfoList == null && price != null && price.getNow()>0 && Double.valueOf(price.getVolume()) > 0) {
		    		minuteInfoList = new ArrayList<MinuteInfo>();
		    		double now = price.getNow();
		    		double volume = Double.valueOf(price.getVolume()) ;
		    		double avg_price = Double.valueOf(price.getAmount()) / Double.valueOf(price.getVolume());
	        		String date = DateUtil.getDate(3);
		    		// The time slot and the value added to the volume are fixed constants passed
		    		// straight to MinuteInfo; the average-price argument is 0.0, as the comment
		    		// above says.
		    		MinuteInfo minute = new MinuteInfo(date, 570, now, 0.0, 13000.0 + volume);
		    		minuteInfoList.add(minute);
		    		if(SingleStockView.STOCK_TYPE_FIVEDAY.equalsIgnoreCase(type)) {
		    		    //重新设置分时图的行情数据,并刷新
		    			fivedaySingleStockView.setPriceInfo(price);
		    			fivedaySingleStockView.setMinuteInfoList(minuteInfoList);
		    		} else {
						//重新设置分时图的行情数据,并刷新
						ssvSingleStockView.setPriceInfo(price);
						ssvSingleStockView.setMinuteInfoList(minuteInfoList);
		    	}

				}
				// For market "HK", the chart area is revealed in this branch whether or not minute
				// data exists.
				if (price != null && price.getMarket().equals("HK")) {
					scrollV_fenshi.setVisibility(View.VISIBLE);
					ll_loading.setVisibility(View.GONE);
					llNoDataView.setVisibility(View.GONE);
				}

			}
			// States 1 to 3 override everything above: the loading view and chart end hidden and
			// the no-data message shows.
			if (state == 1 || state == 2 || state == 3) {	//状态为1,2,3时显示无数据提示
				ll_loading.setVisibility(View.VISIBLE);
				llNoDataView.setVisibility(View.GONE);
				scrollV_fenshi.setVisibility(View.GONE);

				if(!NetUtil.isNetworkAvailable(mContext)) {
					
				}
				TextView tvNoDataInfo = (TextView)view.findViewById(R.id.tv_no_data_info);
				tvNoDataInfo.setText("暂时无法获取数据");
				// The flag is removed so that the next page build does not show the message again
				// for the same state.
				mCache.remove("state"); //删除state,防止下次还显示
				ll_loading.setVisibility(View.GONE);
				llNoDataView.setVisibility(View.VISIBLE);
				scrollV_fenshi.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(getClass(), "画五日分时图异常!", e);
		}

	}

	private void setPankouInfo(View view, String type) {
		try {
			LinearLayout mPankouInfo = (LinearLayout) view.findViewById(R.id.lay_subinfo);
			// Both branches make the detail block visible, so it is shown for every activity type.
			if (mActivityName.equals("PRICE_TYPE_GEGU")
					|| mActivityName.equals("PRICE_TYPE_TRADE")) {
				mPankouInfo.setVisibility(View.VISIBLE);
			} else {
				mPankouInfo.setVisibility(View.VISIBLE);
			}
			final View ll_loading = view.findViewById(R.id.ll_data_loading);   //加载分时数据
			final View llNoDataView = view.findViewById(R.id.ll_no_data);
			final View llDatas = view.findViewById(R.id.lldatas);
			
			View vh1 = view.findViewById(R.id.v_line1);
			View vh2= view.findViewById(R.id.v_line2);
			View vh3= view.findViewById(R.id.v_line3);
			View vh4= view.findViewById(R.id.v_line4);
			View vh5= view.findViewById(R.id.v_line5);
			View vh6= view.findViewById(R.id.v_line6);
			
			vh1.setBackgroundColor(viewLineColor);
			vh2.setBackgroundColor(viewLineColor);
			vh3.setBackgroundColor(viewLineColor);
			vh4.setBackgroundColor(viewLineColor);
			vh5.setBackgroundColor(viewLineColor);
			vh6.setBackgroundColor(viewLineColor);
			
			TextView tvWeiBi = (TextView) view.findViewById(R.id.tv_weibi);
			TextView tvWeiCha = (TextView) view.findViewById(R.id.tv_weicha);
			TextView tvNeiPan = (TextView) view.findViewById(R.id.tv_neipan);
			TextView tvWaiPan = (TextView) view.findViewById(R.id.tv_waipan);
			// Order difference and order ratio are read from static values on
			// StockGeguPanKouFragment. Both must be present for either text to be updated.
			Integer wc = StockGeguPanKouFragment.getWC();
			Double wb = StockGeguPanKouFragment.getWB();
			if (wc != null && wb != null) {//委差,委比
				// Values above zero are red, below zero green, and zero gray; the ratio below uses
				// the same rule.
				if (wc > 0) {//委差
					tvWeiCha.setTextColor(mContext.getResources().getColor(R.color.red));
				}else if (wc < 0) {
					tvWeiCha.setTextColor(mContext.getResources().getColor(R.color.green));
				}else{
					tvWeiCha.setTextColor(mContext.getResources().getColor(R.color.gray));
				}
				if (wb > 0) {//委比
					tvWeiBi.setTextColor(mContext.getResources().getColor(R.color.red));
				}else if( wb< 0){
					tvWeiBi.setTextColor(mContext.getResources().getColor(R.color.green));
				}else{
					tvWeiBi.setTextColor(mContext.getResources().getColor(R.color.gray));
				}
				// The ratio is scaled to percent before formatting; for example 0.25 becomes 25
				// and then gets "%" appended.
				tvWeiBi.setText(Utility.formatNumAccordingToType("0",wb*100) + "%");//委比格式转百分数
				String wcStr;
				// A negative difference is formatted from its absolute value with "-" prepended;
				// for example -1500 is shown as "-" followed by the formatted 1500.
				if (wc >= 0) {
					wcStr = Utility.formatLtsz(mActivityName, wc);
				} else {
					wc = wc * -1; //取绝对值格式化后再加负号
					wcStr = "-" + Utility.formatLtsz(mActivityName, wc);
				}
				tvWeiCha.setText(wcStr);
			}
			// The static values are cleared after use, so a later build without fresh values
			// leaves the texts as they are instead of showing old numbers.
			StockGeguPanKouFragment.clearWC();//清空委差
			StockGeguPanKouFragment.clearWB();		//清空委比
	    	minXiInfoList = (ArrayList<MinXiInfo>) mCache.getCacheItem("minXiInfoList"+mMarket+":"+mStockCode);
			if(SingleStockView.STOCK_TYPE_DAY.equals(type)) {
				minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("minuteInfoList"+mMarket+":"+mStockCode);//从缓存中读出分时数据
		    	date = mCache.getStringCacheItem("date");//请求的当前时间
		    	wuDangInfo = (WuDangInfo) mCache.getCacheItem("wuDangInfo"+mMarket+":"+mStockCode);
				if(wuDangInfo != null) {
					double waipanDouble = wuDangInfo.getOutside();
					// Amounts below 10000 are shown as a whole number, for example 9876.6 becomes
					// "9876". Larger amounts go through formatLtsz, and the final character of the
					// result is coloured gray while the rest stays red.
					if(waipanDouble<10000){
						tvWaiPan.setText(""+ (int)Math.floor(waipanDouble ));
						tvWaiPan.setTextColor(mContext.getResources().getColor(R.color.red));
					}else{
						String waipan = Utility.formatLtsz(mActivityName,waipanDouble);

						// Assumes formatLtsz returns at least one character; an empty string would
						// make substring throw.
						String s1 = waipan.substring(0,waipan.length()-1);
						String s2 = waipan.substring(waipan.length()-1);

						String text ="<font color='#D80C18'>" + s1 + "</font><font color= '#666666'>" + s2 + "</font>"  ;

						Spanned content = Html.fromHtml(text);

						tvWaiPan.setText(content);
					}
					// A zero amount overrides the red colour with gray.
					if(waipanDouble==0) {
						tvWaiPan.setTextColor(mContext.getResources().getColor(R.color.gray));
					}
					double neipanDouble = wuDangInfo.getInside();
					// The inner amount follows the same rule as the outer one, but the digits are
					// green.
					if(neipanDouble<10000){
						tvNeiPan.setText(""+(int)Math.floor(neipanDouble));
						tvNeiPan.setTextColor(mContext.getResources().getColor(R.color.green));
					}else{
						String neipan = Utility.formatLtsz(mActivityName,neipanDouble);

						String s1 = neipan.substring(0,neipan.length()-1);
						String s2 = neipan.substring(neipan.length()-1);

						String text ="<font color='#00A93D'>" + s1 + "</font><font color= '#666666'>" + s2 + "</font>"  ;
						Spanned content = Html.fromHtml(text);

						tvNeiPan.setText(content);
					}
					if(neipanDouble==0) {
						tvNeiPan.setTextColor(mContext.getResources().getColor(R.color.gray));
					}
				}
			}else {
				wuDangInfo = null;
				minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("STOCK_FIVEDAY_INFO_LIST"+mMarket+":"+mStockCode);
			}

			if ("PRICE_TYPE_GEGU".equals(mActivityName)| "PRICE_TYPE_BOND".equals(mActivityName)
					| "PRICE_TYPE_TRADE".equals(mActivityName) && SingleStockView.STOCK_TYPE_DAY.equals(type)) {
				final CustomWudangListView lvWudangSell = (CustomWudangListView) view.
						findViewById(R.id.lv_wudang_sell); //卖档listView
				final CustomWudangListView lvWudangMingxi = (CustomWudangListView) view.
						findViewById(R.id.lv_wudang_mingxi); //买档listview
				// The levels and trade lists are filled only when an order book is cached;
				// otherwise they keep their previous adapters.
				if(wuDangInfo != null) {
					setWuDangAdapter(wuDangInfo,lvWudangSell,lvWudangMingxi);
				}
			}

			if ("PRICE_TYPE_GGT".equals(mActivityName) && SingleStockView.STOCK_TYPE_DAY.equals(type)) {
				if(mCache.getCacheItem("shiDangInfo"+mStockCode) != null) {
					mShiDangInfo = (ShiDangInfo) mCache.getCacheItem("shiDangInfo"+mStockCode);
				}
				if(mCache.getCacheItem("shiDangMingXiInfos"+mStockCode) != null){
					mShiDangMingXiInfos.clear();
					mShiDangMingXiInfos.addAll((ArrayList<ShiDangMingXiInfo>)mCache.getCacheItem("shiDangMingXiInfos"+mStockCode));
				}
				mShiDangBuyAdapter = new ShiDangBuyAdapter(mContext,String.valueOf(mType));
				// With no trade details, ten placeholder rows with "--" are used, so the list is
				// never empty from here on.
				if(mShiDangMingXiInfos.size()<=0){
					mShiDangMingXiInfos = getNodateShiDangMinxi();
				}
				mChengJiaoAdapter = new ChengJiaoAdapter(mShiDangInfo,mShiDangMingXiInfos,mContext,String.valueOf(mType));
				final CustomWudangListView lvGgtSell = (CustomWudangListView) view.
						findViewById(R.id.lv_wudang_sell);
				final CustomWudangListView lvGgtMingxi = (CustomWudangListView) view.
						findViewById(R.id.lv_wudang_mingxi); //买档listview
				// Builds singleShiDangBuyInfoList, which must exist before the next line hands it
				// to the adapter.
				setShiDangBuyAdapter(mShiDangInfo);
				mShiDangBuyAdapter.setSingleShiDangInfoList(singleShiDangBuyInfoList);
				lvGgtSell.setAdapter(mShiDangBuyAdapter);
				lvGgtMingxi.setAdapter(mChengJiaoAdapter);
				//港股通市场深度数据默认显示最后一行
				if(mShiDangMingXiInfos.size()>0){
					lvGgtSell.setSelection(singleShiDangBuyInfoList.size()-1);
					lvGgtMingxi.setSelection(mShiDangMingXiInfos.size()-1);
				}
			}

	    	int tpState = mCache.getIntegerCacheItem("tingpaiState");
	    	// Unlike the intraday page, "state" is not checked here, only delisting and the
	    	// suspension flag.
	    	if(price != null && (StockTools.isDelist(price) || tpState==4) ) {
	    		tingPaiState = true;
	    		
	    	}

			// This branch synthesizes the one-point minute list into the shared field only; this
			// page does not draw it.
			if(!StockTools.isTimeState()) {
				//无分时数据时,用当前价生成一条分时数据,均价为0
		    	if ( minuteInfoList == null && price != null && price.getNow()>0 && Double.valueOf(price.getVolume()) > 0) {
		    		minuteInfoList = new ArrayList<MinuteInfo>();
		    		double now = price.getNow();
		    		double volume = Double.valueOf(price.getVolume()) ;
		    		double avg_price = Double.valueOf(price.getAmount()) / Double.valueOf(price.getVolume());
		        	String date = DateUtil.getDate(3);
		    		MinuteInfo minute = new MinuteInfo(date, 570, now, 0.0, 13000.0 + volume);
		    		minuteInfoList.add(minute);
		    	}

			}
				// The data block is always shown at this point, whatever data was found.
				llDatas.setVisibility(View.VISIBLE);
				ll_loading.setVisibility(View.GONE); //请求到数据时,设置加载界面隐藏
				llNoDataView.setVisibility(View.GONE);
			
	    	// For a suspended security, all four detail texts become "--" and the inner and outer
	    	// texts turn gray, overriding the values set above.
	    	if(tpState==4) {
	    		//停牌,设置物理值为--
	    		tvWeiBi.setText("--");
				tvWeiCha.setText("--");
				tvNeiPan.setText("--");
				tvWaiPan.setText("--");
				tvNeiPan.setTextColor(mContext.getResources().getColor(R.color.gray));
				tvWaiPan.setTextColor(mContext.getResources().getColor(R.color.gray));
	    	}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(getClass(), "显示盘口信息异常!", e);
		}
	}


	/**
	 * The list holds ten rows: sell levels 5 down to 1, then buy levels 1 to 5, so the best ask
	 * and best bid meet in the middle. Levels 6 to 10 are built but not added.
	 */
	private void setShiDangBuyAdapter(ShiDangInfo shiDangInfo) {
		singleShiDangBuyInfoList = new ArrayList<SingleShiDangInfo>();
		SingleShiDangInfo buy1 = new SingleShiDangInfo("买1", shiDangInfo);
		SingleShiDangInfo buy2 = new SingleShiDangInfo("买2", shiDangInfo);
		SingleShiDangInfo buy3 = new SingleShiDangInfo("买3", shiDangInfo);
		SingleShiDangInfo buy4 = new SingleShiDangInfo("买4", shiDangInfo);
		SingleShiDangInfo buy5 = new SingleShiDangInfo("买5", shiDangInfo);
		SingleShiDangInfo buy6 = new SingleShiDangInfo("买6", shiDangInfo);
		SingleShiDangInfo buy7 = new SingleShiDangInfo("买7", shiDangInfo);
		SingleShiDangInfo buy8 = new SingleShiDangInfo("买8", shiDangInfo);
		SingleShiDangInfo buy9 = new SingleShiDangInfo("买9", shiDangInfo);
		SingleShiDangInfo buy10 = new SingleShiDangInfo("买10", shiDangInfo);

		SingleShiDangInfo sell1 = new SingleShiDangInfo("卖1", shiDangInfo);
		SingleShiDangInfo sell2 = new SingleShiDangInfo("卖2", shiDangInfo);
		SingleShiDangInfo sell3 = new SingleShiDangInfo("卖3", shiDangInfo);
		SingleShiDangInfo sell4 = new SingleShiDangInfo("卖4", shiDangInfo);
		SingleShiDangInfo sell5 = new SingleShiDangInfo("卖5", shiDangInfo);
		SingleShiDangInfo sell6 = new SingleShiDangInfo("卖6", shiDangInfo);
		SingleShiDangInfo sell7 = new SingleShiDangInfo("卖7", shiDangInfo);
		SingleShiDangInfo sell8 = new SingleShiDangInfo("卖8", shiDangInfo);
		SingleShiDangInfo sell9 = new SingleShiDangInfo("卖9", shiDangInfo);
		SingleShiDangInfo sell10 = new SingleShiDangInfo("卖10", shiDangInfo);

		singleShiDangBuyInfoList.add(sell5);
		singleShiDangBuyInfoList.add(sell4);
		singleShiDangBuyInfoList.add(sell3);
		singleShiDangBuyInfoList.add(sell2);
		singleShiDangBuyInfoList.add(sell1);
		singleShiDangBuyInfoList.add(buy1);
		singleShiDangBuyInfoList.add(buy2);
		singleShiDangBuyInfoList.add(buy3);
		singleShiDangBuyInfoList.add(buy4);
		singleShiDangBuyInfoList.add(buy5);
		if(mCache.getCacheItem("loginInfo") == null) {

		}
	}

	/**
	 * Builds sell levels 1 to 5 in ascending order and binds them through mShiDangSellAdapter,
	 * which must already be created.
	 */
	private void setShiDangSellAdapter(ShiDangInfo shiDangInfo,final ListView lvShiDangSell) {
		singleShiDangSellInfoList = new ArrayList<SingleShiDangInfo>();
		SingleShiDangInfo buy1 = new SingleShiDangInfo("卖1", shiDangInfo);
		SingleShiDangInfo buy2 = new SingleShiDangInfo("卖2", shiDangInfo);
		SingleShiDangInfo buy3 = new SingleShiDangInfo("卖3", shiDangInfo);
		SingleShiDangInfo buy4 = new SingleShiDangInfo("卖4", shiDangInfo);
		SingleShiDangInfo buy5 = new SingleShiDangInfo("卖5", shiDangInfo);
		SingleShiDangInfo buy6 = new SingleShiDangInfo("卖6", shiDangInfo);
		SingleShiDangInfo buy7 = new SingleShiDangInfo("卖7", shiDangInfo);
		SingleShiDangInfo buy8 = new SingleShiDangInfo("卖8", shiDangInfo);
		SingleShiDangInfo buy9 = new SingleShiDangInfo("卖9", shiDangInfo);
		SingleShiDangInfo buy10 = new SingleShiDangInfo("卖10", shiDangInfo);


		singleShiDangSellInfoList.add(buy1);
		singleShiDangSellInfoList.add(buy2);
		singleShiDangSellInfoList.add(buy3);
		singleShiDangSellInfoList.add(buy4);
		singleShiDangSellInfoList.add(buy5);


		if(mCache.getCacheItem("loginInfo") == null) {

		}
		mShiDangSellAdapter.setSingleShiDangInfoList(singleShiDangSellInfoList);
		lvShiDangSell.setAdapter(mShiDangSellAdapter);
	}


	/**
	 * Builds the ten-row levels list (sell 5 to 1, then buy 1 to 5) and a trade-detail list. Each
	 * gets its own adapter, priced against the order book's previous close and the market type.
	 */
	private void setWuDangAdapter(WuDangInfo wuDangInfo,ListView lvWudangSell,ListView lvWudangMingxi) {
		singleWuDangInfoList1 = new ArrayList<SingleWuDangInfo>();
		SingleWuDangInfo sell1 = new SingleWuDangInfo("卖5",wuDangInfo);
		SingleWuDangInfo sell2 = new SingleWuDangInfo("卖4",wuDangInfo);
		SingleWuDangInfo sell3 = new SingleWuDangInfo("卖3",wuDangInfo);
		SingleWuDangInfo sell4 = new SingleWuDangInfo("卖2",wuDangInfo);
		SingleWuDangInfo sell5 = new SingleWuDangInfo("卖1",wuDangInfo);
		SingleWuDangInfo buy1 = new SingleWuDangInfo("买1", wuDangInfo);
		SingleWuDangInfo buy2 = new SingleWuDangInfo("买2", wuDangInfo);
		SingleWuDangInfo buy3 = new SingleWuDangInfo("买3", wuDangInfo);
		SingleWuDangInfo buy4 = new SingleWuDangInfo("买4", wuDangInfo);
		SingleWuDangInfo buy5 = new SingleWuDangInfo("买5", wuDangInfo);
		singleWuDangInfoList1.add(sell1);
		singleWuDangInfoList1.add(sell2);
		singleWuDangInfoList1.add(sell3);
		singleWuDangInfoList1.add(sell4);
		singleWuDangInfoList1.add(sell5);
		singleWuDangInfoList1.add(buy1);
		singleWuDangInfoList1.add(buy2);
		singleWuDangInfoList1.add(buy3);
		singleWuDangInfoList1.add(buy4);
		singleWuDangInfoList1.add(buy5);
		SingleWuDangAdapter1 wuDangAdapter = new SingleWuDangAdapter1(mContext,sell1.getWuDangInfo().getYesterday(),String.valueOf(mType));

		SingleWuDangAdapter1 mingXiAdapter = new SingleWuDangAdapter1(mContext,sell1.getWuDangInfo().getYesterday(),String.valueOf(mType));
		//成交明细不足10条时在前面补空行
		if (minXiInfoList==null || minXiInfoList.size()<=10) {
			minXiInfoList = getNodateMinxi(minXiInfoList);
		}

		wuDangAdapter.setSingleWuDangInfoList(singleWuDangInfoList1);
		mingXiAdapter.setMinXiInfos(minXiInfoList);

		lvWudangSell.setAdapter(wuDangAdapter);
		lvWudangMingxi.setAdapter(mingXiAdapter);
		// After padding the detail list is non-null with at least ten rows, so both lists scroll
		// to their last row.
		if(minXiInfoList!=null && minXiInfoList.size()>0){
			lvWudangSell.setSelection(singleWuDangInfoList1.size()-1);
			lvWudangMingxi.setSelection(minXiInfoList.size()-1);
		}

	}
	/**
	 * Returns a new list in which blank MinXiInfo rows come first and the given rows follow,
	 * topping the total up to ten. With more than ten rows, the loop adds nothing and the rows are
	 * copied as they are.
	 */
	private ArrayList<MinXiInfo> getNodateMinxi(ArrayList<MinXiInfo> minxis ){
		ArrayList<MinXiInfo> nodatas = new ArrayList<MinXiInfo>();
		ArrayList<MinXiInfo> temps = new ArrayList<MinXiInfo>();
		ArrayList<MinXiInfo> alldata = new ArrayList<MinXiInfo>();
		if(minxis==null){
			minxis = new ArrayList<MinXiInfo>();
		}
		int minxiSize = minxis.size();
		for (int i = 0; i < 10-minxiSize; i++) {
			MinXiInfo minXi = new MinXiInfo();
			nodatas.add(minXi);
		}
		alldata.addAll(nodatas);
		alldata.addAll(minxis);
		return alldata;
	}
	/**
	 * Ten placeholder trade rows whose minute text is "--", used when the cache has no depth trade
	 * details.
	 */
	private ArrayList<ShiDangMingXiInfo> getNodateShiDangMinxi(){
		ArrayList<ShiDangMingXiInfo> minxis = new ArrayList<ShiDangMingXiInfo>();
		for (int i = 0; i < 10; i++) {
			ShiDangMingXiInfo minXi = new ShiDangMingXiInfo();
			minXi.setmMinute("--");
			minxis.add(minXi);
		}
		return minxis;
	}

	//刷新数据按钮的点击监听
	class RefreshDataClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				Parameter parameter = (Parameter)mCache.getCacheItem("minuteParameter");
				// Without a cached "minuteParameter" the click does nothing.
				if (parameter == null) {//如果缓存没有,则直接返回
					     return;
				}
				
				if( "PRICE_TYPE_GEGU".equals(mActivityName)) {
					Parameter minxiParameter = (Parameter)mCache.getCacheItem("minxiParameter");
					Parameter wudangParamet = (Parameter)mCache.getCacheItem("wudangParameter");

				}
			} catch (Exception e) {
				// Any exception in the click handler is logged with an empty message and ignored.
				Logger.info(StockChartPagerAdapter.class, "");
			}

		}
		
	}

	class OnLvItemClickListener implements AdapterView.OnItemClickListener {
		private Intent intent;

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
		}
	}

}
