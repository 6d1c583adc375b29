/*
 * Shows one stock full-screen, either as an intraday or five-day minute chart with order-book and
 * detail pages, or as a day, week or month K-line chart with price-adjustment and
 * secondary-indicator selectors. Data arrives asynchronously: request methods call
 * MarketDataFunctions or start request tasks, and results come back as notifications or messages
 * to mHandler, which caches them in the shared MemberCache and then redraws through initData or
 * initKLine. The header is filled from the cached PriceInfo by setHeadData or setTingpaiData, and
 * is overwritten with a touched candle's values while the chart crosshair is shown. onCreate must
 * run initPopupWindow, findViews, initViews and setListener in that order before anything is
 * drawn, and a repeating TimerTask re-requests intraday data while the activity is resumed.
 */
package com.teldatro.android.price.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.limc.androidcharts.entity.DateValueEntity;
import cn.limc.androidcharts.entity.IChartData;
import cn.limc.androidcharts.entity.IStickEntity;
import cn.limc.androidcharts.entity.LineEntity;
import cn.limc.androidcharts.entity.ListChartData;
import cn.limc.androidcharts.entity.OHLCEntity;
import cn.limc.androidcharts.entity.TitleValueColorEntity;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktExDividendList;
import com.cylelor.xiaofang.data.MktStockFinance;
import com.cylelor.xiaofang.data.MktStockHistory;
import com.cylelor.xiaofang.data.MktStockMinute;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.adapters.SingleStockVpAdapter;
import com.teldatro.android.price.adapters.SingleWuDangAdapter2;
import com.teldatro.android.price.beans.HistoryData;
import com.teldatro.android.price.beans.MinXiInfo;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.beans.SingleWuDangInfo;
import com.teldatro.android.price.beans.WuDangInfo;
import com.teldatro.android.price.controllers.StockChartDetailActivityController;
import com.jalvirex.android.invest.interfaces.ITouchEventResponseX;
import com.teldatro.android.price.listener.KLineCrossLineListener;
import com.teldatro.android.price.requests.MinXiRequest;
import com.teldatro.android.price.requests.WuDangRequest;
import com.teldatro.android.price.utils.DataParseUtils;
import com.jalvirex.android.invest.utils.DateFormatUtil;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.DisplayUtil;
import com.jalvirex.android.invest.utils.NetUtil;
import com.jalvirex.android.invest.utils.StockTools;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.utils.StringHelper;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.KLineChartView_HTF;
import com.teldatro.android.price.views.SingleStockLargeView;
import com.teldatro.android.price.views.SingleStockView;
import com.teldatro.android.price.views.TwoXYGridChartView;
import com.jalvirex.adf.activitys.v4.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.adf.tools.Utilities;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 单支股票大图列表界面
 */
public class BigStockChartActivity extends BasicActivity implements ITouchEventResponseX {

    /**
     * Set in onCreate and cleared in onDestroy while it still points to that instance, so it holds
     * the most recently created live instance. The
     * adjustment-type radio listener reaches the chart through it.
     */
    private static BigStockChartActivity mActivity = null;

    /**
     * Static, so every instance shares the values set by the latest onCreate; resource is read by
     * bindData(view, vols, ohlcs), which therefore needs onCreate to have run first.
     */
    private static WindowManager windowManager;
    private static Resources resource;

    private List<SingleWuDangInfo> buyWuDangList;
    /**
     * Filled by setWuDangAdapter with all ten order-book rows, the five sell levels first and then
     * the five buy levels, whatever the field name says.
     */
    private List<SingleWuDangInfo> sellWuDangList;
    /**
     * Intraday minute points from the latest MKT_STOCK_MINUTE result; the same list object is
     * cleared and refilled on each refresh and is also the object stored in the cache under
     * minuteInfoList plus market:code.
     */
    private ArrayList<MinuteInfo> fenshiMinuteInfoList;

    /**
     * Five-day minute points, reused the same way as fenshiMinuteInfoList and cached under
     * STOCK_FIVEDAY_INFO_LIST plus market:code.
     */
    private ArrayList<MinuteInfo> wuriMinuteInfoList;
    /**
     * MinXi detail rows read from the cache in initData; setWuDangAdapter replaces a null or empty
     * list with ten blank rows, so the detail list is never given an empty list.
     */
    private ArrayList<MinXiInfo> minXiInfoList;
    private WuDangInfo wuDangInfo;
    /**
     * Quote snapshot taken from the cache in onCreate under StockActivityRequest plus market:code;
     * most header and chart methods do nothing when it is null.
     */
    private PriceInfo priceInfo;
    public ColorStateList red, green, gray, white, blacklittle;
    /**
     * Receives the click and page events registered in setListener; it is handed view references
     * and data fields once, in setListener.
     */
    private StockChartDetailActivityController mController = new StockChartDetailActivityController();
    private MemberCache mCache = DataCache.getInstance().getCache();
    private Intent intent;
    /**
     * Read from the mtype extra; used as the number-format type for header prices and as the stock
     * type passed to the order-book adapters.
     */
    private String type;
    public String code, market;
    /**
     * One of day, week or month, taken from the kline extra in onCreate.
     */
    public String kLineType;
    private LayoutInflater layoutInflater;
    private String mMA5Value = "--";
    private String mMA10Value = "--";
    private String mMA20Value = "--";
    private String mMA30Value = "--";
    private String tvKLineDate = "--";
    private boolean isFinish = true;

    /**
     * Selected candle index reported by the chart in notifyEvent; -1 means nothing is selected.
     */
    protected int index = -1;

    /**
     * Key under which the intraday polling task is stored in mTaskmap, so startTimer can cancel an
     * earlier task of the same name before scheduling a new one.
     */
    private static final String TIMER_STOCK_BIG_CHART = "timer_stock_big_chart";

    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
    private DataObjectCenter mDataObjectCenter = DataObjectCenter.getInstance();
    /**
     * Parsed when the class is first loaded; a missing or non-numeric config value makes
     * Integer.parseInt throw, so the class cannot be initialised.
     */
    public static final int REFRESHSECENT = Integer.parseInt(ConfigStore.getConfigValue("timer", "REFRESHSECENT"));
    /**
     * Candles for the current K-line type at unadjusted prices, plus the QFQ and HFQ copies that
     * switchKLine builds from them.
     */
    private List<KLineChartView_HTF.KLineStick> mKLineStickList, mKLineStickListQFQ, mKLineStickListHFQ;
    private ArrayList<KLineChartView_HTF.KLineStick> mHfqOhcls, mBfqOhcls, mQfqOhcls;
    /**
     * Adjustment choices handed to switchKLine by the rgFQType listener: BFQ shows mKLineStickList
     * as it is, QFQ and HFQ show an adjusted copy.
     */
    public static final short FQ_TYPE_BFQ = 1;
    public static final short FQ_TYPE_QFQ = 2;
    public static final short FQ_TYPE_HFQ = 3;

    /**
     * Ex-dividend entries requested in onCreate; switchKLine ignores QFQ and HFQ while this is
     * still null, and onDestroy drops it.
     */
    private MktExDividendList mMktExDividendList;

    private String mActivityName;

    private float last_y = -1;

    protected FrameLayout mlltFenshiParent;
    protected View mllt_fenshi;
    /**
     * mPopupWindowView is inflated by initPopupWindow and must exist before findViews, which looks
     * up the three adjustment radio buttons inside it.
     */
    private View mMinXiPage, mWuDangPage, mFenJiaPage, zhiShuView, mPopupWindowView;
    public LinearLayout fenShiDataLoading;
    private View llNoDataView;
    private TextView mTvMA5Value, mTvMA10Value, mTvMA20Value, mTvMA30Value, mTvKLineDate,
            mSelectedTurnOver, mSelectedOpen, mSelectedHigh, mSelectedLow, mSelectedClose,
            mSelectedVol, mSelectedTransaction, mSelectedZDF, mSelectedDate;

    public LinearLayout llPankou;
    public View singleStockView;
    private View mSelectedKLineValueLayout;
    private ImageView mIbtnClose;
    private ListView mLvSell, mLvMinxi;
    public ImageView mivTime, mivRefresh;


    /*
     * 现价
     */
    private TextView tvNow;
    private long mFirstClick, mLastClick;
    private int mSize, mCount, mFirstId;
    /*
     * 复权计算类型
     */
    final private int TYPE_COMPLEX_BEFORE_RIGHT = 0;
    final private int TYPE_COMPLEX_AFTER_RIGHT = 1;
    final private int TYPE_COMPLEX_NO_RIGHT = 2;

    private TextView tvCode;
    /*
     * 名称
     */
    private TextView tvName;
    /*
     * 涨跌
     */
    private TextView tvUp;
    /*
     * 涨跌幅
     */
    private TextView tvUppercent;
    /*
     * 今开
     */
    private TextView tvOpen;
    /*
     * 最高
     */
    private TextView tvHigh;
    /*
     * 成交量
     */
    private TextView tvVolume, tvVolumeUnit, tv_fluxUnit;
    /**
     * 总市值数值与单位
     */
    private TextView tv_count_value, tv_count_valueUnit;
    /**
     * 流通市值数值与单位
     */
    private TextView tv_water_value, tv_water_valueUnit;
    /*
     * 最低
     */
    private TextView tvLow;
    /*
     * 换手率
     */
    private TextView tvHsl;
    /*
     * 成交额
     */
    private TextView tvFlux;
    private RadioButton mRbTimeDivision, mRbFiveDay, mRbDailyKLine, mRbWeeklyKLine, mRbMonthlyKLine, mRbWudang, mRbMinxi;
    /**
     * The checked button of mRgButtom carries a tag naming the chart type on screen; the timer
     * task, dispatchRefreshEvent and mHandler read that tag to decide what to refresh.
     */
    public RadioGroup mRgButtom, rgFQType, rgKLineType;
    private RadioGroup mRgSingleStock;
    private ViewPager mVpSingleStockRight;
    public LinearLayout vTimeLineLayout, llLoadingKline, llLoadingKlineError, klineLoading;
    public View vKLineLayout;
    private SingleStockLargeView sslvSingleStockLargeView;
    private KLineChartView_HTF klMain;
    private RadioButton mRbQFQ, mRbBFQ, mRbHFQ;
    public RadioButton rbQFQ, rbBFQ, rbHFQ, rbVOL, rbMACD, rbKDJ,
            rbBOLL, rbRSI, rbDMI;
    public TextView tvExRight;
    private TextView tv_trade_time;
    private SingleStockVpAdapter singleStockVpAdapter;
    /**
     * Pages of mVpSingleStockRight in page order: the order-book page first, then the MinXi detail
     * page.
     */
    private List<View> singleVpViewList;

    private LinearLayout mRoot;
    private View layBigStockHead;
    private LayoutInflater mInflater;

    public void setKlineTitle(KLineChartView_HTF klMain) {

    }

    /**
     * Configures a chart view from vols and ohlcs: grid colours and font sizes, a longitude line
     * count that grows with the data, a window of at most the newest 80 sticks, and MA5, MA10,
     * MA20 and MA30 lines for both price and volume. For example, 120 sticks give 5 longitude
     * lines and a window starting at stick 40 with 80 shown; 35 sticks give 2 lines and show all
     * 35 from stick 0.
     */
    public void bindData(KLineChartView_HTF view, ArrayList<IStickEntity> vols, ArrayList<IStickEntity> ohlcs) {

        //设置主图K线 线颜色
        view.setAxisXColor(resource.getColor(R.color.kline_gray));
        view.setAxisYColor(resource.getColor(R.color.kline_gray));
        view.setLatitudeColor(resource.getColor(R.color.kline_gray));
        view.setLongitudeColor(resource.getColor(R.color.kline_gray));
        view.setBorderColor(resource.getColor(R.color.kline_gray));
        view.setLongitudeFontColor(resource.getColor(R.color.gray));

        view.setLatitudeFontColor(Color.BLACK);

        view.setLongitudeFontSize(DisplayUtil.dip2px(this, 8));
        view.setLatitudeFontSize(DisplayUtil.dip2px(this, 12));
        view.setAxisXTitleQuadrantHeight(DisplayUtil.dip2px(this, 10));
        view.setAxisYTitleQuadrantWidth(DisplayUtil.dip2px(this, 70));

        view.setLatitudeNum(4);
        if (ohlcs.size() < 20) {
            view.setLongitudeNum(1);
        } else if (ohlcs.size() < 50) {
            view.setLongitudeNum(2);
        } else if (ohlcs.size() < 80) {
            view.setLongitudeNum(4);
        } else {
            view.setLongitudeNum(5);
        }

        // Starts the view on the newest 80 sticks when there are more; setMaxSticksNum below still
        // receives the full count.
        if (ohlcs.size() > 80) {
            view.setDisplayFrom(ohlcs.size() - 80);
            view.setDisplayNumber(80);
        } else {
            view.setDisplayFrom(0);
            view.setDisplayNumber(ohlcs.size());
        }
        view.setMinDisplayNumber(1);

        view.setZoomBaseLine(0);
        view.setResponseTouchEvent(true);
        view.setDisplayCrossXOnTouch(true);
        view.setAxisXPosition(1);
        view.setAxisYPosition(4);

        view.setMaxSticksNum(ohlcs.size());
        view.setVolStickData(new ListChartData<IStickEntity>(vols));
        view.setStickData(new ListChartData<IStickEntity>(ohlcs));

        // The total-share figure is the parsed ltsz string divided by the current price, e.g. ltsz
        // "5000000" and now 10 give 500000; an ltsz that is not a number is printed and the value
        // is left unset.
        try {
            view.setTotalSharesIssued(Double.parseDouble(priceInfo.getLtsz())
                    * 1.0 / priceInfo.getNow());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Moving averages are computed from the ohlcs list by StockUtil.calcMA with periods 5, 10,
        // 20 and 30; notifyEvent reads a chart's lines by position 0 to 3 as MA5, MA10, MA20 and
        // MA30, which matches the order built here.
        List<LineEntity<DateValueEntity>> lines = new ArrayList<LineEntity<DateValueEntity>>();
        LineEntity<DateValueEntity> ma5 = new LineEntity<DateValueEntity>();
        ma5.setTitle("MA5");
        ma5.setLineColor(resource.getColor(R.color.lc_ma5));
        ma5.setLineData(StockUtil.calcMA(ohlcs, 5));
        lines.add(ma5);
        LineEntity<DateValueEntity> ma10 = new LineEntity<DateValueEntity>();
        ma10.setTitle("MA10");
        ma10.setLineColor(resource.getColor(R.color.lc_ma10));
        ma10.setLineData(StockUtil.calcMA(ohlcs, 10));
        lines.add(ma10);
        LineEntity<DateValueEntity> ma20 = new LineEntity<DateValueEntity>();
        ma20.setTitle("MA20");
        ma20.setLineColor(resource.getColor(R.color.lc_ma20));
        ma20.setLineData(StockUtil.calcMA(ohlcs, 20));
        lines.add(ma20);
        LineEntity<DateValueEntity> ma30 = new LineEntity<DateValueEntity>();
        ma30.setTitle("MA30");
        ma30.setLineColor(resource.getColor(R.color.lc_ma30));
        ma30.setLineData(StockUtil.calcMA(ohlcs, 30));
        lines.add(ma30);
        view.setLinesData(lines);

        // The volume area gets its own four averages over vols from StockUtil.calcMAForVol, in the
        // same period order.
        List<LineEntity<DateValueEntity>> volLines = new ArrayList<LineEntity<DateValueEntity>>(4);
        LineEntity<DateValueEntity> volMa5 = new LineEntity<DateValueEntity>();
        volMa5.setTitle("MA5");
        volMa5.setLineColor(resource.getColor(R.color.lc_ma5));
        volMa5.setLineData(StockUtil.calcMAForVol(vols, 5));
        volLines.add(volMa5);
        LineEntity<DateValueEntity> volMa10 = new LineEntity<DateValueEntity>();
        volMa10.setTitle("MA10");
        volMa10.setLineColor(resource.getColor(R.color.lc_ma10));
        volMa10.setLineData(StockUtil.calcMAForVol(vols, 10));
        volLines.add(volMa10);
        LineEntity<DateValueEntity> volMa20 = new LineEntity<DateValueEntity>();
        volMa20.setTitle("MA20");
        volMa20.setLineColor(resource.getColor(R.color.lc_ma20));
        volMa20.setLineData(StockUtil.calcMAForVol(vols, 20));
        volLines.add(volMa20);
        LineEntity<DateValueEntity> volMa30 = new LineEntity<DateValueEntity>();
        volMa30.setTitle("MA30");
        volMa30.setLineColor(resource.getColor(R.color.lc_ma30));
        volMa30.setLineData(StockUtil.calcMAForVol(vols, 30));
        volLines.add(volMa30);
        view.setVolMALinesData(volLines);
    }

    /**
     * Sets up the screen in a fixed order: full-screen flag and layout, notification listeners,
     * shared resources and colours, intent extras and the cached quote, then initPopupWindow,
     * findViews, initViews and setListener, because each later step uses views found by the
     * earlier ones. It then requests ex-dividend data, applies the theme, and opens either the
     * minute chart or the K-line chart depending on whether a kline extra is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_big_stock_chart);
        // Set before findViews registers the adjustment listener that reaches the chart through
        // it.
        mActivity = this;

        // Each notification registered here is removed again in onDestroy; the two sets must stay
        // identical so no handler of a finished screen keeps receiving market data.
        NotificationCenter.getInstance().addListener(Notifications.MKT_STOCK_MINUTE, mHandler);
        NotificationCenter.getInstance().addListener(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS, mHandler);
        NotificationCenter.getInstance().addListener(Notifications.MKT_EX_DIVIDEND_LIST, mHandler);
        NotificationCenter.getInstance().addListener(Notifications.COLOR_CHANGED, mHandler);

        NotificationCenter.getInstance().addListener(Notifications.MKT_STOCK_HISTORY_DAY, mHandler);
        NotificationCenter.getInstance().addListener(Notifications.MKT_STOCK_HISTORY_WEEK, mHandler);
        NotificationCenter.getInstance().addListener(Notifications.MKT_STOCK_HISTORY_MONTH, mHandler);

        mInflater = LayoutInflater.from(this);
        windowManager = this.getWindowManager();

        resource = this.getResources();
        red = resource.getColorStateList(R.color.price_common_re2);
        green = resource.getColorStateList(R.color.price_common_green2);
        gray = resource.getColorStateList(R.color.white);
        blacklittle = resource.getColorStateList(R.color.white);

        // code and market identify the stock in every cache key and request below.
        code = getIntent().getStringExtra("code");
        market = getIntent().getStringExtra("market");

        mActivityName = getIntent().getStringExtra("mActivityName");

        this.type = getIntent().getStringExtra("mtype");
        Log.d("hut", "传过来的类型" + type);

        // May be null when nothing was cached for this stock; most later steps check for that and
        // then leave the header and minute chart unfilled.
        priceInfo = (PriceInfo) mCache.getCacheItem("StockActivityRequest" + market + ":" + code);

        // initPopupWindow must come before findViews, which reads radio buttons out of the popup
        // view, and onThemeChanged below needs every view that findViews looks up.
        initPopupWindow();
        findViews();
        initViews();
        setListener();

        sslvSingleStockLargeView.setStockCode(code);

        // The ex-dividend result arrives later as MKT_EX_DIVIDEND_LIST; until then QFQ and HFQ
        // selections leave the chart unchanged.
        MarketDataFunctions.getInstance().doGetExDividendList(market, code);
        onThemeChanged();

        // Without a kline extra the minute chart is shown, using the type extra to pick intraday
        // or five-day data from the cache and to check the matching bottom button.
        if (!this.getIntent().getExtras().containsKey("kline")) {
            vTimeLineLayout.setVisibility(View.VISIBLE);
            vKLineLayout.setVisibility(View.GONE);

            String type = getIntent().getStringExtra("type");
            initData(type);
            if (SingleStockView.STOCK_TYPE_DAY.equals(type)) {
                mRbTimeDivision.setChecked(true);
            } else if (SingleStockView.STOCK_TYPE_FIVEDAY.equals(type)) {
                mRbFiveDay.setChecked(true);
            }
        } else {
            // With a kline extra only day, week and month load sticks and check a button; any
            // other value shows the K-line layout with nothing loaded and only refreshes the
            // header through bindData().
            vKLineLayout.setVisibility(View.VISIBLE);
            String type = getIntent().getStringExtra("kline");
            kLineType = type;
            if (type.equals("day")) {
                initKLine("day");
                mRbDailyKLine.setChecked(true);
            } else if (type.equals("week")) {
                initKLine("week");
                mRbWeeklyKLine.setChecked(true);
            }
            if (type.equals("month")) {
                initKLine("month");
                mRbMonthlyKLine.setChecked(true);
            }
            bindData();
        }
        // Registers this activity with the chart so touch selections reach notifyEvent.
        ArrayList<ITouchEventResponseX> notify = new ArrayList<ITouchEventResponseX>();
        notify.add(this);
        klMain.setNotifyList(notify);
    }

    /**
     * Refreshes the header from the cached quote, in the tingpai layout when tingpaiState is 4,
     * then schedules a polling task; a new TimerTask object is made on every resume because a
     * cancelled TimerTask cannot be scheduled again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCache.getIntegerCacheItem("tingpaiState") == 4) {
            setTingpaiData();
        } else {
            setHeadData();
        }
        MobclickAgent.onResume(this);

        // The task runs on the Timer's own thread every 10 seconds after a 0.5 second delay and
        // re-requests intraday data only while the checked bottom button's tag is the intraday
        // type; the result comes back through mHandler.
        startTimer(TIMER_STOCK_BIG_CHART, new TimerTask() {
            @Override
            public void run() {
                RadioButton radioButton = (RadioButton) findViewById(mRgButtom.getCheckedRadioButtonId());
                String tag = null;
                if (null != radioButton) {
                    tag = radioButton.getTag() + "";
                }

                if (SingleStockLargeView.STOCK_TYPE_DAY.equalsIgnoreCase(tag)) {
                    queryFenShiData(false);
                }
            }
        });
    }

    /**
     * Cancels every scheduled task so polling stops while the screen is not in front; the Timer
     * itself stays usable for the next onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StopAllTimer();
    }

    /**
     * Hides the five-day button for market HK, and shows the clock icon while
     * DateUtil.isOpenQuotationTime reports trading time for the market, or the refresh icon
     * otherwise.
     */
    @Override
    public void initViews() {
        if ("HK".equals(market)) {
            mRbFiveDay.setVisibility(View.GONE);
        }
        if (DateUtil.isOpenQuotationTime(market)) {
            mivRefresh.setVisibility(View.GONE);
            mivTime.setVisibility(View.VISIBLE);
        } else {
            mivRefresh.setVisibility(View.VISIBLE);
            mivTime.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the header views, inflates the minute-chart view into ll_time_line, builds the
     * two-page order-book and detail pager, wires the K-line chart and its two radio groups, and
     * finds the bottom buttons and selected-value fields.
     */
    @Override
    public void findViews() {


        mRoot = (LinearLayout) findViewById(R.id.root);
        layBigStockHead = (RelativeLayout) findViewById(R.id.lay_bigstock_head);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvNow = (TextView) findViewById(R.id.tv_now);
        tvUp = (TextView) findViewById(R.id.tv_up);
        tvUppercent = (TextView) findViewById(R.id.tv_uppercent);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvHigh = (TextView) findViewById(R.id.tv_high);
        tvVolume = (TextView) findViewById(R.id.tv_volume);
        tvVolumeUnit = (TextView) findViewById(R.id.tvVolumeUnit);

        tvLow = (TextView) findViewById(R.id.tv_low);
        tvHsl = (TextView) findViewById(R.id.tv_hsl);
        tvFlux = (TextView) findViewById(R.id.tv_flux);
        tv_fluxUnit = (TextView) findViewById(R.id.tv_fluxUnit);

        tv_count_value = (TextView) findViewById(R.id.tv_count_value);
        tv_count_valueUnit = (TextView) findViewById(R.id.tv_count_valueUnit);
        tv_water_value = (TextView) findViewById(R.id.tv_water_value);
        tv_water_valueUnit = (TextView) findViewById(R.id.tv_water_valueUnit);
        tv_trade_time = (TextView) findViewById(R.id.tv_trade_time);
        // Shows the first five characters of DateUtil.getDate(2); onGetStockMinute rewrites it the
        // same way on each successful intraday result.
        tv_trade_time.setText(DateUtil.getDate(2).substring(0, 5));


        vTimeLineLayout = (LinearLayout) findViewById(R.id.ll_time_line);
        layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent and then added to vTimeLineLayout at match-parent size, so all
        // minute-chart child views are found through singleStockView rather than through the
        // activity.
        singleStockView = layoutInflater.inflate(R.layout.single_stock_large_view, null);
        sslvSingleStockLargeView = (SingleStockLargeView) singleStockView.findViewById(R.id.sslv_single_stock_large_view);
        llPankou = (LinearLayout) singleStockView.findViewById(R.id.ll_pankou);

        // When the cached tingpaiState is 4 the minute view is switched into tingpai mode before
        // any data is given to it.
        if (mCache.getIntegerCacheItem("tingpaiState") == 4) {
            sslvSingleStockLargeView.setTingPaiState(true);
        }

        vTimeLineLayout.addView(singleStockView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mlltFenshiParent = (FrameLayout) singleStockView.findViewById(R.id.llt_fenshi_parent);
        mllt_fenshi = (LinearLayout) singleStockView.findViewById(R.id.llt_fenshi);
        fenShiDataLoading = (LinearLayout) singleStockView.findViewById(R.id.fenshi_data_loading);
        llNoDataView = singleStockView.findViewById(R.id.ll_no_data);
        mRgSingleStock = (RadioGroup) singleStockView.findViewById(R.id.rg_single_stock);
        mRbWudang = (RadioButton) singleStockView.findViewById(R.id.rb_wudang);
        mRbMinxi = (RadioButton) singleStockView.findViewById(R.id.rb_minxi);

        mVpSingleStockRight = (ViewPager) singleStockView.findViewById(R.id.vp_single_stock_right);
        mWuDangPage = layoutInflater.inflate(R.layout.single_stock_large_wudang_page, null);
        mMinXiPage = layoutInflater.inflate(R.layout.single_stock_large_minxi_page, null);
        mFenJiaPage = layoutInflater.inflate(R.layout.single_large_stock_fenjia_page, null);
        // Only the order-book and detail pages go into the pager, as page 0 and page 1.
        singleVpViewList = new ArrayList<View>();
        singleVpViewList.add(mWuDangPage);
        singleVpViewList.add(mMinXiPage);
        singleStockVpAdapter = new SingleStockVpAdapter(singleVpViewList);
        mVpSingleStockRight.setAdapter(singleStockVpAdapter);

        mLvSell = (ListView) mWuDangPage.findViewById(R.id.customListView_sell);
        mLvMinxi = (ListView) mMinXiPage.findViewById(R.id.lv_minxi);

        klMain = (KLineChartView_HTF) findViewById(R.id.kline_main);
        // The crosshair listener drives changeTitileDate when the crosshair appears and
        // setHeadData when it disappears.
        klMain.setkLineCrossLineListener(kLineCrossLineListener);
        //设置Focus，才能接收屏幕接触事件
        klMain.setFocusable(true);
        klMain.setClickable(true);
        //如果需要监听longClick，需要先设置为true
        klMain.setLongClickable(true);

        rgFQType = (RadioGroup) findViewById(R.id.rg_fqType);
        rgKLineType = (RadioGroup) findViewById(R.id.rg_klineType);
        rbQFQ = (RadioButton) findViewById(R.id.rb_qfq);
        rbHFQ = (RadioButton) findViewById(R.id.rb_hfq);
        rbBFQ = (RadioButton) findViewById(R.id.rb_bfq);
        rbVOL = (RadioButton) findViewById(R.id.rb_vol);
        rbMACD = (RadioButton) findViewById(R.id.rb_macd);
        rbKDJ = (RadioButton) findViewById(R.id.rb_kdj);
        rbBOLL = (RadioButton) findViewById(R.id.rb_boll);
        rbRSI = (RadioButton) findViewById(R.id.rb_rsi);
        rbDMI = (RadioButton) findViewById(R.id.rb_dmi);

        // On an adjustment change every button is first reset to the unselected theme colours and
        // then the checked one gets the selected colours, so only the checked one looks selected;
        // the chart is then switched and redrawn.
        rgFQType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    RadioButton rbtn = (RadioButton) radioGroup.getChildAt(j);
                    rbtn.setBackgroundColor(mThemeCenter.getColor(24));
                    rbtn.setTextColor(mThemeCenter.getColor(22));
                }
                radioGroup.findViewById(i).setBackgroundColor(mThemeCenter.getColor(23));
                ((RadioButton) radioGroup.findViewById(i)).setTextColor(mThemeCenter.getColor(21));
                if (i == R.id.rb_qfq) {
                    switchKLine(FQ_TYPE_QFQ);
                    setKlineTitle(BigStockChartActivity.mActivity.getKlMain());
                } else if (i == R.id.rb_hfq) {
                    switchKLine(FQ_TYPE_HFQ);
                    setKlineTitle(BigStockChartActivity.mActivity.getKlMain());
                } else if (i == R.id.rb_bfq) {
                    switchKLine(FQ_TYPE_BFQ);
                    setKlineTitle(BigStockChartActivity.mActivity.getKlMain());
                }
                klMain.postInvalidate();
            }
        });

        // Same restyling as the adjustment group, then the checked indicator is mapped to a
        // secondary index: VOL 0, MACD 1, KDJ 2, RSI 3, BOLL 4, DMI 5, so BOLL and RSI do not
        // follow button order.
        rgKLineType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int j = 0; j < group.getChildCount(); j++) {
                    RadioButton rbtn = (RadioButton) group.getChildAt(j);
                    rbtn.setBackgroundColor(mThemeCenter.getColor(24));
                    rbtn.setTextColor(mThemeCenter.getColor(22));
                }
                group.findViewById(checkedId).setBackgroundColor(mThemeCenter.getColor(23));
                ((RadioButton) group.findViewById(checkedId)).setTextColor(mThemeCenter.getColor(21));
                if (checkedId == R.id.rb_vol) {
                    klMain.setSecondaryIndex(0);
                } else if (checkedId == R.id.rb_macd) {
                    klMain.setSecondaryIndex(1);
                } else if (checkedId == R.id.rb_kdj) {
                    klMain.setSecondaryIndex(2);
                } else if (checkedId == R.id.rb_boll) {
                    klMain.setSecondaryIndex(4);
                } else if (checkedId == R.id.rb_rsi) {
                    klMain.setSecondaryIndex(3);
                } else if (checkedId == R.id.rb_dmi) {
                    klMain.setSecondaryIndex(5);
                }
                klMain.invalidate();
            }
        });

        klMain.setRadioGroup(rgKLineType);

        vKLineLayout = findViewById(R.id.ll_kline_chart);
        mRbTimeDivision = (RadioButton) findViewById(R.id.rb_time_division);
        mRbFiveDay = (RadioButton) findViewById(R.id.rb_five_day);
        mRbDailyKLine = (RadioButton) findViewById(R.id.rb_day_k);
        mRbMonthlyKLine = (RadioButton) findViewById(R.id.rb_month_k);
        mRbWeeklyKLine = (RadioButton) findViewById(R.id.rb_week_k);
        mRgButtom = (RadioGroup) findViewById(R.id.rg_drawitem);
        mivTime = (ImageView) findViewById(R.id.iv_time);
        mIbtnClose = (ImageView) findViewById(R.id.iv_back);
        mivRefresh = (ImageView) findViewById(R.id.iv_refresh);

        mTvMA10Value = (TextView) findViewById(R.id.tv_ma10_value);
        mTvMA5Value = (TextView) findViewById(R.id.tv_ma5_value);
        mTvMA20Value = (TextView) findViewById(R.id.tv_ma20_value);
        mTvMA30Value = (TextView) findViewById(R.id.tv_ma30_value);
        mTvKLineDate = (TextView) findViewById(R.id.tv_kline_date);
        klineLoading = (LinearLayout) findViewById(R.id.kline_data_loading);
        llLoadingKlineError = (LinearLayout) findViewById(R.id.loading_kline_data_error);
        llLoadingKline = (LinearLayout) findViewById(R.id.loading_kline_data);

        tvExRight = (TextView) findViewById(R.id.tv_ex_right);

        // These three popup buttons are separate objects from rbQFQ, rbBFQ and rbHFQ in the
        // layout; they are only registered with the controller in setListener.
        mRbQFQ = (RadioButton) mPopupWindowView.findViewById(R.id.rb_qfq);
        mRbBFQ = (RadioButton) mPopupWindowView.findViewById(R.id.rb_bfq);
        mRbHFQ = (RadioButton) mPopupWindowView.findViewById(R.id.rb_hfq);

        mSelectedKLineValueLayout = findViewById(R.id.ll_selected_value);
        mSelectedTurnOver = (TextView) findViewById(R.id.tv_selected_turn_over);
        mSelectedOpen = (TextView) findViewById(R.id.tv_selected_open);
        mSelectedHigh = (TextView) findViewById(R.id.tv_selected_high);

        mSelectedLow = (TextView) findViewById(R.id.tv_selected_low);
        mSelectedClose = (TextView) findViewById(R.id.tv_selected_close);
        mSelectedVol = (TextView) findViewById(R.id.tv_selected_vol);
        mSelectedTransaction = (TextView) findViewById(R.id.tv_selected_transaction);
        mSelectedZDF = (TextView) findViewById(R.id.tv_selected_zdf);
        mSelectedDate = (TextView) findViewById(R.id.tv_selected_date);
    }

    /**
     * Passes views and current data fields to mController, then registers views with it under the
     * event codes shown. The controller receives the field values as they are at this moment;
     * wuDangInfo and minXiInfoList are reassigned later in initData and setWuDangAdapter without
     * being passed again.
     */
    private void setListener() {
        mController.setPriceInfo(priceInfo);
        mController.setmRbWudang(mRbWudang);
        mController.setmRbMinxi(mRbMinxi);
        mController.setmVpSingleStockRight(mVpSingleStockRight);
        mController.setmActivityName(mActivityName);

        mController.setFenShiDataLoading(fenShiDataLoading);
        mController.setWuDangInfo(wuDangInfo);
        mController.setMinXiInfoList(minXiInfoList);

        registerListener(1, mRgButtom,
                mController);
        registerListener(7974913, mIbtnClose, mController);
        registerListener(7974913, mivRefresh, mController);
        registerListener(7974913, tvExRight,
                mController);
        registerListener(7974914, mRbQFQ,
                mController);
        registerListener(7974914, mRbBFQ,
                mController);
        registerListener(7974914, mRbHFQ, mController);
        registerListener(1,
                mRgSingleStock, mController);
        registerListener(2,
                mVpSingleStockRight, mController);

    }

    /**
     * 请求当日分时数据
     *
     * @param isShowProgressBar 是否显示进度条
     */
    public void queryFenShiData(boolean isShowProgressBar) {
        // Optionally shows child 0 of the minute-chart frame, then asks for today's minute data;
        // the answer arrives as MKT_STOCK_MINUTE and is handled in onGetStockMinute.
        if (isShowProgressBar) {
            showWhichView(0);
        }
        MarketDataFunctions.getInstance().doGetStockMinute(code, market, "");

    }

    /**
     * Handles MKT_STOCK_MINUTE: a nonzero arg1 only shows a network error toast; otherwise every
     * point is copied into fenshiMinuteInfoList, which is cached for initData together with
     * today's date as yyyyMMdd and a state of 0, and message 10 is posted so the redraw happens in
     * a later handler pass.
     */
    private void onGetStockMinute(Message msg) {
        if (0 != msg.arg1) {
            NetUtil.showNetErrToast(mActivity);
        } else {
            tv_trade_time.setText(DateUtil.getDate(2).substring(0, 5));
            MktStockMinute mMktStockMinute = (MktStockMinute) DataObjectCenter.getInstance()
                    .getDataObject(Notifications.MKT_STOCK_MINUTE);
            // A missing result object switches the frame to the no-data view; a present one with
            // zero points still goes through the copy and caches an empty list.
            if (mMktStockMinute != null
                    && mMktStockMinute.getSize() >= 0) {
                if (null != fenshiMinuteInfoList) {
                    fenshiMinuteInfoList.clear();
                } else {
                    fenshiMinuteInfoList = new ArrayList<MinuteInfo>();
                }
                for (int i = 0; i < mMktStockMinute.getSize(); i++) {
                    MinuteInfo mMinuteInfo = new MinuteInfo();
                    mMinuteInfo.setMinute(mMktStockMinute.getMinutes(i));
                    mMinuteInfo.setNow(mMktStockMinute.getPrice(i));
                    mMinuteInfo.setAvgPrice(mMktStockMinute.getAvgPrice(i));
                    mMinuteInfo.setVolume(mMktStockMinute.getVolume(i).intValue());
                    fenshiMinuteInfoList.add(mMinuteInfo);
                }
                // This key must match the one initData reads for the intraday type, or the redraw
                // would find no data.
                mCache.addCacheItem("minuteInfoList" + market + ":" + code, fenshiMinuteInfoList);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                // The shared date item is also written by onGetFiveDaysStockMin, so whichever
                // result arrived last decides the date initData sees.
                mCache.addCacheItem("date", formatter.format(curDate));

                mCache.addCacheItem("state", 0);
                // Message 10 redraws only if the intraday tab is still checked and then also
                // requests the order book and MinXi details.
                mHandler.sendEmptyMessage(10);
            } else {
                mllt_fenshi.setVisibility(View.GONE);
                fenShiDataLoading.setVisibility(View.GONE);
                llNoDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取五日分时图
     *
     * @param isShowProgressBar 是否显示进度条
     */
    public void queryFiveDayData(boolean isShowProgressBar) {
        // Same pattern as queryFenShiData; the answer arrives as MKT_STOCK_MINUTE_FIVE_DAYS.
        if (isShowProgressBar) {
            showWhichView(0);
        }
        MarketDataFunctions.getInstance().doGetFiveDaysStockMin(code, market);
    }

    /**
     * Handles the five-day result like onGetStockMinute but also keeps each point's date and
     * previous close, and redraws directly through initData instead of posting a message, whatever
     * tab is checked.
     */
    private void onGetFiveDaysStockMin(Message msg) {
        if (0 != msg.arg1) {
            NetUtil.showNetErrToast(mActivity);
        } else {
            MktStockMinute mMktStockMinute = (MktStockMinute) DataObjectCenter.getInstance()
                    .getDataObject(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS);
            if (mMktStockMinute != null && mMktStockMinute.getSize() >= 0) {
                Log.i("mMktStockMinute", "五日股票分时图 size:" + mMktStockMinute.getSize());
                if (null != wuriMinuteInfoList) {
                    wuriMinuteInfoList.clear();
                } else {
                    wuriMinuteInfoList = new ArrayList<MinuteInfo>();
                }
                // Overwritten on every point, so after the loop it holds the last point's date;
                // with zero points it stays null, so initData finds no date and falls back to its
                // state checks.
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
                    wuriMinuteInfoList.add(mMinuteInfo);
                }
                mCache.addCacheItem("STOCK_FIVEDAY_INFO_LIST" + market + ":" + code, wuriMinuteInfoList);

                mCache.addCacheItem("date", date);

                mCache.addCacheItem("state", 0);
                initData(SingleStockLargeView.STOCK_TYPE_FIVEDAY);
            } else {
                mllt_fenshi.setVisibility(View.GONE);
                fenShiDataLoading.setVisibility(View.GONE);
                llNoDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the ex-dividend list for later QFQ and HFQ switches; on error any earlier value is
     * kept.
     */
    private void onGetExDividendList(Message msg) {
        if (0 != msg.arg1) {
            NetUtil.showNetErrToast(mActivity);
        } else {
            mMktExDividendList = (MktExDividendList) DataObjectCenter.getInstance()
                    .getDataObject(Notifications.MKT_EX_DIVIDEND_LIST);
        }
    }

    /**
     * Requests the order book for market:code with the funcno and version parameters shown;
     * offline it shows the no-data message instead. WuDangRequest reports back through mHandler,
     * where message 20 redraws the intraday chart.
     */
    public void queryWuDang() {
        if (!NetUtil.isNetworkAvailable(this)) {
            mllt_fenshi.setVisibility(View.GONE);
            fenShiDataLoading.setVisibility(View.GONE);
            llNoDataView.setVisibility(View.VISIBLE);
            ((TextView) llNoDataView.findViewById(R.id.tv_no_data_info)).setText("暂时无法获取数据");
        } else {
            Parameter parameter = new Parameter();
            parameter.addParameter("funcno", "20003");
            parameter.addParameter("version", "1");
            parameter.addParameter("stock_list", market + ":" + code);
            this.startTask(new WuDangRequest(parameter, this,
                    mHandler));
        }
    }

    /**
     * Requests MinXi details the same way, keyed by code and market with an empty start value;
     * offline it shows the same no-data message.
     */
    public void queryMinXi() {
        if (!NetUtil.isNetworkAvailable(this)) {
            mllt_fenshi.setVisibility(View.GONE);
            fenShiDataLoading.setVisibility(View.GONE);
            llNoDataView.setVisibility(View.VISIBLE);
            ((TextView) llNoDataView.findViewById(R.id.tv_no_data_info)).setText("暂时无法获取数据");
        } else {
            Parameter parameter = new Parameter();
            parameter.addParameter("funcno", "20005");
            parameter.addParameter("version", "1");
            parameter.addParameter("stock_code", ""+code);
            parameter.addParameter("market", market);
            parameter.addParameter("start", "");
            this.startTask(new MinXiRequest(parameter,
                    this, mHandler));
        }
    }

    /**
     * 根据股票类型加载分时图
     *
     * @param stockType
     */
    public void initData(String stockType) {
        // Draws the minute chart from cached data for the given type; nothing happens when
        // priceInfo is null, and any exception inside is logged and swallowed, leaving the views
        // as they were. The intraday type also reloads the cached MinXi rows and order book and
        // shows llPankou only for PRICE_TYPE_GGT, PRICE_TYPE_GEGU and PRICE_TYPE_TRADE.
        if (priceInfo != null) {
            try {
                ArrayList<MinuteInfo> minuteInfoList;
                String date;
                if (SingleStockView.STOCK_TYPE_DAY.equals(stockType)) {
                    minXiInfoList = (ArrayList<MinXiInfo>) mCache.getCacheItem("minXiInfoList" + market + ":" + code);

                    minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("minuteInfoList" + market + ":" + code);
                    date = mCache.getStringCacheItem("date");

                    wuDangInfo = (WuDangInfo) mCache.getCacheItem("wuDangInfo" + market + ":" + code);

                    if (mActivityName.equals("PRICE_TYPE_GGT") || mActivityName.equals("PRICE_TYPE_GEGU") || mActivityName.equals("PRICE_TYPE_TRADE")) {
                        llPankou.setVisibility(View.VISIBLE);
                    } else {
                        llPankou.setVisibility(View.GONE);
                    }

                } else {
                    // Five-day data uses its own list key but the same shared date item, and
                    // always hides llPankou.
                    date = mCache.getStringCacheItem("date");
                    minuteInfoList = (ArrayList<MinuteInfo>) mCache.getCacheItem("STOCK_FIVEDAY_INFO_LIST" + market + ":" + code);
                    llPankou.setVisibility(View.GONE);
                }
                int tpState = mCache.getIntegerCacheItem("tingpaiState");
                // While StockTools.isTimeState is false, a missing minute list is replaced by a
                // one-point list built from the quote when price and volume are both positive, so
                // the chart has something to draw; the header is refreshed either way.
                if (!StockTools.isTimeState()) {
                    if (null == minuteInfoList && null != priceInfo && priceInfo.getNow() > 0 && Double.valueOf(priceInfo.getVolume()) > 0) {
                        Log.i("my", "9点半前无分时数据");
                        minuteInfoList = new ArrayList<MinuteInfo>();
                        double now = priceInfo.getNow();
                        double volume = Double.valueOf(priceInfo.getVolume());
                        double avg = Double.valueOf(priceInfo.getAmount()) / Double.valueOf(priceInfo.getVolume());
                        String date1 = DateUtil.getDate(3);
                        MinuteInfo info = new MinuteInfo(date1, 570, now, 0, 13000 + volume);
                        minuteInfoList.add(info);

                        mllt_fenshi.setVisibility(View.VISIBLE);
                        fenShiDataLoading.setVisibility(View.GONE);
                        llNoDataView.setVisibility(View.GONE);

                        sslvSingleStockLargeView.setPriceInfo(priceInfo);
                        sslvSingleStockLargeView.setDate(date);
                        sslvSingleStockLargeView.setTvNow(tvNow);
                        sslvSingleStockLargeView.setTvUp(tvUp);
                        sslvSingleStockLargeView.setTvUppercent(tvUppercent);
                        sslvSingleStockLargeView.setTvVolume(tvVolume);
                        sslvSingleStockLargeView.setmStockType(stockType);
                        sslvSingleStockLargeView.setMinuteInfoList(minuteInfoList);
                    }

                    if (4 == tpState) {
                        setTingpaiData();
                    } else {
                        setHeadData();
                    }
                }


                // Normal path: a non-empty date and a minute list feed the view, redraw it and
                // rebuild the order-book and detail lists.
                if (priceInfo != null && !Utilities.isEmptyAsString(date) && minuteInfoList != null) {

                    mllt_fenshi.setVisibility(View.VISIBLE);
                    fenShiDataLoading.setVisibility(View.GONE);
                    llNoDataView.setVisibility(View.GONE);

                    sslvSingleStockLargeView.setPriceInfo(priceInfo);
                    sslvSingleStockLargeView.setDate(date);
                    sslvSingleStockLargeView.setTvNow(tvNow);
                    sslvSingleStockLargeView.setTvUp(tvUp);
                    sslvSingleStockLargeView.setTvUppercent(tvUppercent);
                    sslvSingleStockLargeView.setTvVolume(tvVolume);
                    sslvSingleStockLargeView.setmStockType(stockType);
                    sslvSingleStockLargeView.setMinuteInfoList(minuteInfoList);

                    singleStockView.postInvalidate();
                    //根据wudangInfo初始化盘口 和明细
                    setWuDangAdapter(wuDangInfo, type);
                } else {
                    // Otherwise the cached load state decides: offline forces 3; states 1, 2 and 3
                    // show the no-data message and clear the state; state 4 or a tingpaiState of 4
                    // draws whatever is available in tingpai mode; any other state leaves the
                    // loading view showing until a result arrives.
                    int loadState = (Integer) mCache.getIntegerCacheItem("state");
                    if (!NetUtil.isNetworkAvailable(this)) {
                        loadState = 3;
                    }
                    TextView tvNoDataInfo = (TextView) llNoDataView.findViewById(R.id.tv_no_data_info);

                    fenShiDataLoading.setVisibility(View.VISIBLE);
                    llNoDataView.setVisibility(View.GONE);
                    if ((loadState == 1)
                            || (loadState == 2)
                            || (loadState == 3)) {
                        tvNoDataInfo.setText("暂时无法获取数据");
                        mCache.remove("state");
                        fenShiDataLoading.setVisibility(View.GONE);
                        llNoDataView.setVisibility(View.VISIBLE);
                    } else if (4 == loadState || 4 == tpState) {
                        fenShiDataLoading.setVisibility(View.GONE);
                        llNoDataView.setVisibility(View.GONE);

                        sslvSingleStockLargeView.setPriceInfo(priceInfo);
                        sslvSingleStockLargeView.setDate(date);
                        sslvSingleStockLargeView.setTvNow(tvNow);
                        sslvSingleStockLargeView.setTvUp(tvUp);
                        sslvSingleStockLargeView.setTvUppercent(tvUppercent);
                        sslvSingleStockLargeView.setTvVolume(tvVolume);
                        sslvSingleStockLargeView.setmStockType(stockType);
                        sslvSingleStockLargeView.setMinuteInfoList(minuteInfoList);
                        sslvSingleStockLargeView.setTingPaiState(true);
                        //根据wudangInfo初始化盘口 和明细
                        setWuDangAdapter(wuDangInfo,type);
                    }
                }
                // The header is refreshed once more at the end, whichever branch ran.
                if (tpState == 4) {
                    setTingpaiData();
                } else {
                    setHeadData();
                }
            } catch (Exception e) {
                Logger.info(BigStockChartActivity.class, "初始化分时图界面异常!", e);
            }
        }
    }


    /**
     * Only forwards to dispatchRefreshEvent.
     */
    public void refresh() {
        dispatchRefreshEvent();
    }

    /**
     * Re-requests data for whatever the bottom bar shows: intraday, five-day, or otherwise K-line
     * history, using the checked button's tag as the K-line type.
     */
    public void dispatchRefreshEvent() {
        RadioButton radioButton = (RadioButton) findViewById(mRgButtom.getCheckedRadioButtonId());
        String tag = null;
        if (null != radioButton) {
            tag = radioButton.getTag() + "";
        }

        if (SingleStockLargeView.STOCK_TYPE_DAY.equalsIgnoreCase(tag)) {
            queryFenShiData(false);
        } else if (SingleStockLargeView.STOCK_TYPE_FIVEDAY.equalsIgnoreCase(tag)) {
            queryFiveDayData(false);
        } else {
            getHistoryPriceBy(tag);
        }
    }

    /**
     * 填充数据
     */
    private void setHeadData() {
        // Fills the header from priceInfo unless tingpaiState is 4, in which case setTingpaiData
        // does it. Colours follow the sign of the change ratio: red above zero, gray at zero,
        // green below, and the back button image switches to match.
        if (null != priceInfo) {
            if (mCache.getIntegerCacheItem("tingpaiState") == 4) {
                setTingpaiData();
            } else {
                if (!Utilities.isEmptyAsString(priceInfo.getName())) {
                    tvName.setText(priceInfo.getName());
                }

                if (null != priceInfo.getCode()) {
                    tvCode.setText(priceInfo.getCode());
                }
                if (!Utilities.isEmptyAsString(priceInfo.getNow() + "")) {
                    tvNow.setText(Utility.formatNumAccordingToType(priceInfo.getType(), priceInfo.getNow()));
                }

                // The change ratio is shown as a percentage, e.g. 0.0123 becomes 1.23 before
                // formatting and gains a leading + when positive.
                if (!Utilities.isEmptyAsString(priceInfo.getUppercent() + "")) {
                    double dUpPercent = priceInfo.getUppercent() * 100;
                    String upPercent = Utility.format(dUpPercent) + "%";
                    if (priceInfo.getUppercent() > 0) {
                        tvNow.setTextColor(getResources().getColor(R.color.pankou_red));
                        tvUppercent.setTextColor(getResources().getColor(R.color.pankou_red));
                        tvUp.setTextColor(getResources().getColor(R.color.pankou_red));
                        tvOpen.setTextColor(getResources().getColor(R.color.pankou_red));

                        tvUppercent.setText("+" + upPercent);

                        mIbtnClose.setImageResource(R.drawable.go_back_btn_red);

                    } else if (priceInfo.getUppercent() == 0) {
                        tvNow.setTextColor(getResources().getColor(R.color.pankou_gray));
                        tvUppercent.setTextColor(getResources().getColor(R.color.pankou_gray));
                        tvUp.setTextColor(getResources().getColor(R.color.pankou_gray));
                        tvOpen.setTextColor(getResources().getColor(R.color.pankou_gray));

                        tvUppercent.setText(upPercent);

                        mIbtnClose.setImageResource(R.drawable.go_back_btn_gray);
                    } else {
                        tvNow.setTextColor(getResources().getColor(R.color.pankou_green));
                        tvUppercent.setTextColor(getResources().getColor(R.color.pankou_green));
                        tvUp.setTextColor(getResources().getColor(R.color.pankou_green));

                        tvOpen.setTextColor(getResources().getColor(R.color.pankou_green));
                        tvUppercent.setText(upPercent);

                        mIbtnClose.setImageResource(R.drawable.go_back_btn_green);
                    }
                }

                // The change amount gains a leading + only when positive; zero and negative
                // amounts are shown as formatted.
                if (!Utilities.isEmptyAsString(priceInfo.getUp() + "")) {
                    String up = Utility.formatNumAccordingToType(type, priceInfo.getUp());
                    if (priceInfo.getUp() > 0) {
                        up = "+" + up;
                        tvUp.setText(up);
                    } else if (priceInfo.getUp() == 0) {
                        tvUp.setText(up);
                    } else {
                        tvUp.setText(up);
                    }
                }
                // Open, high and low are coloured against the previous close rather than the
                // change sign, so the tvOpen colour set above is replaced here.
                if (!Utilities.isEmptyAsString(priceInfo.getOpen() + "")) {
                    tvOpen.setText(Utility.formatNumAccordingToType(type, priceInfo.getOpen()));

                    if (priceInfo.getOpen() > priceInfo.getYesterday()) {
                        tvOpen.setTextColor(getResources().getColor(R.color.pankou_red));
                    } else if (priceInfo.getOpen() < priceInfo.getYesterday()) {
                        tvOpen.setTextColor(getResources().getColor(R.color.pankou_green));
                    } else {
                        tvOpen.setTextColor(getResources().getColor(R.color.pankou_gray));
                    }
                }
                if (!Utilities.isEmptyAsString(priceInfo.getHigh() + "")) {
                    tvHigh.setText(Utility.formatNumAccordingToType(type, priceInfo.getHigh()));

                    if (priceInfo.getHigh() > priceInfo.getYesterday()) {
                        tvHigh.setTextColor(getResources().getColor(R.color.pankou_red));
                    } else if (priceInfo.getHigh() < priceInfo.getYesterday()) {
                        tvHigh.setTextColor(getResources().getColor(R.color.pankou_green));
                    } else {
                        tvHigh.setTextColor(getResources().getColor(R.color.pankou_gray));
                    }
                }

                // Volume gets unit 股 when the quote type is -2 and 手 otherwise; the number and its
                // unit are split out of one formatted string by StringHelper.subStr and splitStr.
                if (!Utilities.isEmptyAsString(priceInfo.getVolume())) {
                    if (priceInfo.getType().equals("-2")) {
                        tvVolume.setText(StringHelper.subStr(Utility.formatLtsz("0",priceInfo.getVolume())));
                        tvVolumeUnit.setText(StringHelper.splitStr(Utility.formatLtsz(type,priceInfo.getVolume())) + "股");
                    } else {
                        tvVolume.setText(StringHelper.subStr(Utility.formatLtsz("0",priceInfo.getVolume())));
                        tvVolumeUnit.setText(StringHelper.splitStr(Utility.formatLtsz(type,priceInfo.getVolume())) + "手");
                    }
                }
                if (!Utilities.isEmptyAsString(priceInfo.getLow() + "")) {
                    if (priceInfo.getLow() > priceInfo.getYesterday()) {
                        tvLow.setTextColor(getResources().getColor(R.color.pankou_red));
                    } else if (priceInfo.getLow() < priceInfo.getYesterday()) {
                        tvLow.setTextColor(getResources().getColor(R.color.pankou_green));
                    } else {
                        tvLow.setTextColor(getResources().getColor(R.color.pankou_gray));
                    }
                    tvLow.setText(Utility.formatNumAccordingToType(type, priceInfo.getLow()));

                }

                // A turnover of exactly 0 shows --; otherwise the ratio times 100 is formatted by
                // twoPointForDouble and given a % sign.
                if (!Utilities.isEmptyAsString(priceInfo.getHsl() + "")) {
                    if (priceInfo.getHsl() == 0) {
                        tvHsl.setText("--");
                    } else {
                        tvHsl.setText(DateFormatUtil.twoPointForDouble(priceInfo.getHsl() * 100) + "%");
                    }

                }

                if (!Utilities.isEmptyAsString(priceInfo.getAmount())) {
                    tvFlux.setText(StringHelper.subStr(Utility.formatLtsz(type,priceInfo.getAmount())));
                    tv_fluxUnit.setText(StringHelper.splitStr(Utility.formatLtsz(type,priceInfo.getAmount())));
                }

                //总市值
                String zszStr = Utility.formatLtsz(type,priceInfo.getZsz());
                if (zszStr.equals("0.00") || zszStr.equals("0")) {
                    tv_count_value.setText("--");
                } else {
                    Log.d("hut", "总市值：" + priceInfo.getZsz());
                    tv_count_value.setText(StringHelper.subStr(zszStr));
                    tv_count_valueUnit.setText(StringHelper.splitStr(zszStr));
                }
                String ltszStr = Utility.formatLtsz(type,priceInfo.getLtsz());
                if (ltszStr.equals("0.00") || ltszStr.equals("0")) {
                    tv_water_value.setText("--");
                } else {
                    tv_water_value.setText(StringHelper.subStr(ltszStr));
                    tv_water_valueUnit.setText(StringHelper.splitStr(ltszStr));
                    Log.d("hut", "流值单位" + StringHelper.splitStr(zszStr));
                }

            }
        }
    }

    /**
     * Header in the tingpai layout: name and code as usual, the raw current price, dashes for
     * change, prices, volume, turnover and amount, market values formatted with type 0, and every
     * price field plus the back button in gray.
     */
    private void setTingpaiData() {
        if (null != priceInfo) {
            if (!Utilities.isEmptyAsString(priceInfo.getName())) {
                tvName.setText(priceInfo.getName());
            }
            if (null != priceInfo.getCode()) {
                tvCode.setText(priceInfo.getCode());
            }

            tvNow.setText(priceInfo.getNow() + "");
            tvUp.setText("--");
            tvUppercent.setText("--%");
            tvOpen.setText("--");
            tvHigh.setText("--");
            tvVolume.setText("--");
            tvVolumeUnit.setText("");
            tvLow.setText("--");
            tvHsl.setText("--");

            tvFlux.setText("--");
            tv_fluxUnit.setText("");
            //总市值
            String zszStr = Utility.formatLtsz("0",priceInfo.getZsz());
            if (zszStr.equals("0.00")||zszStr.equals("0")) {
                tv_count_value.setText("--");
            } else {
                tv_count_value.setText(StringHelper.subStr(zszStr));
                tv_count_valueUnit.setText(StringHelper.splitStr(zszStr));
            }
            String ltszStr = Utility.formatLtsz("0",priceInfo.getLtsz());
            if (ltszStr.equals("0.00")||ltszStr.equals("0")) {
                tv_water_value.setText("--");
            } else {
                tv_water_value.setText(StringHelper.subStr(ltszStr));
                tv_water_valueUnit.setText(StringHelper.splitStr(ltszStr));
            }

            tvNow.setTextColor(getResources().getColor(R.color.pankou_gray));
            tvUppercent.setTextColor(getResources().getColor(R.color.pankou_gray));
            tvUp.setTextColor(getResources().getColor(R.color.pankou_gray));
            tvOpen.setTextColor(getResources().getColor(R.color.pankou_gray));
            tvHigh.setTextColor(getResources().getColor(R.color.pankou_gray));
            tvLow.setTextColor(getResources().getColor(R.color.pankou_gray));
            mIbtnClose.setImageResource(R.drawable.go_back_btn_gray);
        }
    }


    /**
     * Loads cached sticks for the K-line type and shows them, or shows the loading view when none
     * are cached. The cache entry may be a MktStockHistory, converted with
     * DataParseUtils.mktStockHistory2KLineStick, or already a stick list; any exception is printed
     * and leaves the views as they were.
     */
    public void initKLine(String type) {

        if (mCache.getCacheItem("STOCK_KLINE_DAY" + this.code + "|" + type) instanceof MktStockHistory) {
            mKLineStickList = DataParseUtils.mktStockHistory2KLineStick((MktStockHistory) mCache.getCacheItem("STOCK_KLINE_DAY" + this.code + "|" + type));
        } else {
            mKLineStickList = (ArrayList<KLineChartView_HTF.KLineStick>) mCache.getCacheItem("STOCK_KLINE_DAY" + this.code + "|" + type);
        }

        klMain.setShowType((short) 1);

        try {
            if (mKLineStickList != null && mKLineStickList.size() > 0) {
                // For PRICE_TYPE_GGT, PRICE_TYPE_GEGU and PRICE_TYPE_TRADE the adjustment selector
                // is shown and BOLL, RSI and DMI are hidden; other sources hide the selector and
                // show all indicators.
                if (mActivityName.equals("PRICE_TYPE_GGT") || mActivityName.equals("PRICE_TYPE_GEGU") || mActivityName.equals("PRICE_TYPE_TRADE")) {
                    rgFQType.setVisibility(View.VISIBLE);
                    rbBOLL.setVisibility(View.GONE);
                    rbRSI.setVisibility(View.GONE);
                    rbDMI.setVisibility(View.GONE);
                    Log.d("hut", "隐藏OK====");
                } else {
                    rgFQType.setVisibility(View.GONE);
                    rgKLineType.setVisibility(View.VISIBLE);
                    rbBOLL.setVisibility(View.VISIBLE);
                    rbRSI.setVisibility(View.VISIBLE);
                    rbDMI.setVisibility(View.VISIBLE);
                }
                klMain.setKLineSticks(mKLineStickList);
                Log.d("hut", "股票代码++" + market);
                // The market string goes through a second setKLineSticks overload after the sticks
                // themselves.
                klMain.setKLineSticks(market);
                klineLoading.setVisibility(View.GONE);
                klMain.setVisibility(View.VISIBLE);
                rgKLineType.setVisibility(View.VISIBLE);
                setKlineTitle(klMain);

            } else {
                // No sticks yet: the loading view is shown and the chart and both selectors are
                // hidden until onGetStockHistory calls back into this method.
                klineLoading.setVisibility(View.VISIBLE);
                llLoadingKline.setVisibility(View.VISIBLE);
                llLoadingKlineError.setVisibility(View.GONE);

                klMain.setVisibility(View.GONE);
                rgKLineType.setVisibility(View.GONE);
                rgFQType.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a yyyyMMdd integer into yyyy-MM-dd text; a value that cannot be parsed is printed and
     * gives an empty string. SimpleDateFormat is lenient by default, so an out-of-range month or
     * day rolls over into a valid date instead of failing.
     */
    public static String DateToString(int datestr) {

        SimpleDateFormat formatterin = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat formatterout = new SimpleDateFormat("yyyyMMdd");
        String dateout = "";
        try {
            Date date = formatterout.parse(String.valueOf(datestr));
            dateout = formatterin.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateout;
    }

    /**
     * Handles a day, week or month history result; errors only log arg1 and arg2 in hex. On
     * success the matching result object is parsed into volume, OHLC and adjusted lists by
     * calVolcOhlcsByKLineType, cached whole under STOCK_KLINE_DAY plus code|type, and shown
     * through initKLine, which reads it back from that key.
     */
    private void onGetStockHistory(Message message, String type) {
        if (0 != message.arg1) {
            Log.e("ARG1", Integer.toHexString(message.arg1));
            Log.e("ARG2", Integer.toHexString(message.arg2));

        } else {
            MktStockHistory mktStockHistory = new MktStockHistory();

            if (type.equals("day")) {
                mktStockHistory = (MktStockHistory) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_HISTORY_DAY);
            } else if (type.equals("week")) {
                mktStockHistory = (MktStockHistory) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_HISTORY_WEEK);
            } else if (type.equals("month")) {
                mktStockHistory = (MktStockHistory) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_HISTORY_MONTH);
            }

            calVolcOhlcsByKLineType(mktStockHistory, type);

            int size = mktStockHistory.getSize();
            ArrayList<KLineChartView_HTF.KLineStick> sticks = new ArrayList<KLineChartView_HTF.KLineStick>(size);
            for (int i = 0; i < size; i++) {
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

                stick.setTotalAmount(mktStockHistory.getTotalAmount(i));
                sticks.add(stick);
            }

            // The key format must stay the same as in initKLine and getHistoryPriceBy, which read
            // it back.
            if (type.equals("day")) {
                mCache.addCacheItem("STOCK_KLINE_DAY" + this.code + "|" + type, mktStockHistory);
            } else if (type.equals("week")) {
                mCache.addCacheItem("STOCK_KLINE_DAY" + this.code + "|" + type, mktStockHistory);
            } else if (type.equals("month")) {
                mCache.addCacheItem("STOCK_KLINE_DAY" + this.code + "|" + type, mktStockHistory);
            }
            initKLine(type);
        }
    }

    /**
     * 计算成交量volc集合 计算前复权集合 计算后复权集合
     */
    private void calVolcOhlcsByKLineType(MktStockHistory mktStockHistory, String type) {
        // Reads the results array and the same flag from the history's JSON; a JSON error leaves
        // the array null and nothing is cached.
        JSONArray resultArray = null;
        boolean isSame = false;
        try {
            resultArray = mktStockHistory.getKlineDataJSONResult().getJSONArray("results");
            isSame = mktStockHistory.getKlineDataJSONResult().getBoolean("same");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //计算成交量集合、ohlc集合
        if (resultArray != null && resultArray.length() > 0) {
            // Caches volume and OHLC lists under code|vols|type and code|OHLC|type, and QFQ and
            // HFQ versions from StockUtil.qianFuQuan and houFuQuan, each given its own deepClone
            // result instead of the cached OHLC list.
            Bundle bundle = DataParseUtils.parseVolcOhlcs(resultArray, "day", market, code, isSame);
            mCache.addCacheItem(this.code + "|vols|" + type, bundle.getSerializable("vols"));
            mCache.addCacheItem(this.code + "|OHLC|" + type, bundle.getSerializable("OHLC"));

            mCache.addCacheItem(this.code + "|QFQ_OHLC|" + type, StockUtil.qianFuQuan(StockUtil.deepClone((ArrayList<IStickEntity>) bundle.getSerializable("OHLC"))));
            mCache.addCacheItem(this.code + "|HFQ_OHLC|" + type, StockUtil.houFuQuan(StockUtil.deepClone((ArrayList<IStickEntity>) bundle.getSerializable("OHLC"))));
        }
    }

    /**
     * 获取K线数据列表，缓存中没有时请求数据
     *
     * @param type K线类型
     */
    public void getHistoryPriceBy(String type) {
        // Shows cached sticks at once; otherwise asks MarketDataFunctions for the matching history
        // with the argument 120, and the reply comes back as MKT_STOCK_HISTORY_DAY, WEEK or MONTH
        // to onGetStockHistory. Types other than day, week and month request nothing.
        if (mCache.getCacheItem("STOCK_KLINE_DAY" + this.code + "|" + type) instanceof MktStockHistory) {
            mKLineStickList = DataParseUtils.mktStockHistory2KLineStick((MktStockHistory) mCache.getCacheItem("STOCK_KLINE_DAY" + this.code + "|" + type));
        } else {
            mKLineStickList = (ArrayList<KLineChartView_HTF.KLineStick>) mCache.getCacheItem("STOCK_KLINE_DAY" + this.code + "|" + type);
        }

        if (mKLineStickList != null && mKLineStickList.size() > 0) {
            initKLine(type);
        } else {
            if (type.equals("day")) {
                MarketDataFunctions.getInstance().doGetStockHistoryDay(code, market, "120");
            } else if (type.equals("week")) {
                MarketDataFunctions.getInstance().doGetStockHistoryWeek(code, market, "120");
            } else if (type.equals("month")) {
                MarketDataFunctions.getInstance().doGetStockHistoryMonth(code, market, "120");
            }
        }
    }


    public String getCode() {
        return code;
    }

    /**
     * Read by the adjustment listener through the static mActivity.
     */
    public KLineChartView_HTF getKlMain() {
        return this.klMain;
    }

    public SingleStockLargeView getMinuteMain() {
        return this.sslvSingleStockLargeView;
    }

    public String getMarket() {
        return market;
    }

    /**
     * Called by the chart after a touch selection. Index -1 hides the selected-value strip and
     * refreshes the header; otherwise the header shows the chosen candle's open, high, low and
     * volume, the MA labels show the four averages at that index, and the strip is filled from the
     * chart's selected values.
     */
    @Override
    public void notifyEvent(TwoXYGridChartView chart) {
        KLineChartView_HTF kline = (KLineChartView_HTF) chart;
        index = kline.getSelectedIndex();
        IChartData<IStickEntity> ohclData = kline.getStickData();
        IChartData<IStickEntity> volata = kline.getVolStickData();

        List<LineEntity<DateValueEntity>> lineData = kline.getLinesData();

        List<TitleValueColorEntity> selectedData = kline.getSelectedValue();

        if (ohclData != null && lineData != null) {

            if (-1 == index) {
                mSelectedKLineValueLayout.setVisibility(View.GONE);
                bindData();
            }

            // An index equal to the stick count is pulled back to the last stick; with 80 sticks,
            // 80 becomes 79.
            if (index >= 0 && index <= ohclData.size()) {
                if (index >= ohclData.size()) {
                    index = ohclData.size() - 1;
                }
                OHLCEntity e = (OHLCEntity) ohclData.get(index);


                OHLCEntity e1;
                if (index > 0) {
                    e1 = (OHLCEntity) ohclData.get(index - 1);
                } else {
                    e1 = e;
                }


                double close = e1.getClose();

                // A zero price is shown as -- rather than 0.
                tvOpen.setText(e.getOpen() == 0 ? "--" : Utility.formatNumAccordingToType(type, e.getOpen()));
                tvHigh.setText(e.getHigh() == 0 ? "--" : Utility.formatNumAccordingToType(type, e.getHigh()));
                tvLow.setText(e.getLow() == 0 ? "--" : Utility.formatNumAccordingToType(type, e.getLow()));
                mTvKLineDate.setText(String.valueOf(e.getDate()));

                DateFormatUtil.twoPointForDouble(e.getClose());
                // Volume is read as the high of the volume stick at the same index.
                double vol = volata.get(index).getHigh();

                if (priceInfo.getType().equals("-2")) {
                    tvVolume.setText(StringHelper.subStr(String.valueOf(vol)));
                    tvVolumeUnit.setText(StringHelper.splitStr(String.valueOf(vol)) + "股");
                } else {
                    tvVolume.setText(StringHelper.subStr(String.valueOf(vol)));
                    tvVolumeUnit.setText(StringHelper.splitStr(String.valueOf(vol)) + "手");
                }
                tvHsl.setText("--");
                tvFlux.setText("--");

                // The four line entries are taken by position as MA5, MA10, MA20 and MA30.
                LineEntity<DateValueEntity> ma5 = lineData.get(0);
                LineEntity<DateValueEntity> ma10 = lineData.get(1);
                LineEntity<DateValueEntity> ma20 = lineData.get(2);
                LineEntity<DateValueEntity> ma30 = lineData.get(3);

                mTvMA10Value.setText(Utility.formatDouble2PointTwo(ma10.getLineData().get(index).getValue()));
                mTvMA20Value.setText(Utility.formatDouble2PointTwo(ma20.getLineData().get(index).getValue()));
                mTvMA5Value.setText(Utility.formatDouble2PointTwo(ma5.getLineData().get(index).getValue()));
                mTvMA30Value.setText(Utility.formatDouble2PointTwo(ma30.getLineData().get(index).getValue()));

                mSelectedKLineValueLayout.setVisibility(View.VISIBLE);

                if (selectedData != null) {

                    // A default DecimalFormat groups thousands; only the turnover value uses it,
                    // with at most two fraction digits.
                    DecimalFormat format = new DecimalFormat();


                    // 日期
                    TitleValueColorEntity valueEntity = selectedData.get(0);
                    mSelectedDate.setText(valueEntity.getTitle());

                    Logger.info("data    index: " + index + "    mSelectedDate.setText: " + valueEntity.getTitle());

                    // 开盘价
                    valueEntity = selectedData.get(1);
                    mSelectedOpen.setText(Utility.formatDouble2PointTwo(valueEntity.getValue()));
                    mSelectedOpen.setTextColor(valueEntity.getColor());

                    // 最高价
                    valueEntity = selectedData.get(2);
                    mSelectedHigh.setText(Utility.formatDouble2PointTwo(valueEntity.getValue()));
                    mSelectedHigh.setTextColor(valueEntity.getColor());
                    // 最低价
                    valueEntity = selectedData.get(3);
                    mSelectedLow.setText(Utility.formatDouble2PointTwo(valueEntity.getValue()));
                    mSelectedLow.setTextColor(valueEntity.getColor());
                    // 收盘价
                    valueEntity = selectedData.get(4);
                    mSelectedClose.setText(Utility.formatDouble2PointTwo(valueEntity.getValue()));
                    mSelectedClose.setTextColor(valueEntity.getColor());

                    // 成交量
                    valueEntity = selectedData.get(5);
                    mSelectedVol.setText(Utility.formatVolume(valueEntity.getValue()));

                    // 成交额
                    valueEntity = selectedData.get(6);
                    mSelectedTransaction.setText(Utility.formatLtsz(valueEntity.getValue()));

                    // 换手率
                    valueEntity = selectedData.get(7);
                    // Turnover up to 100 is scaled by 10000 before the % sign, e.g. 0.00123 shows
                    // as 12.3%; larger values show --.
                    if (valueEntity.getValue() <= 100) {
                        format.setMaximumFractionDigits(2);
                        mSelectedTurnOver.setText(format.format(valueEntity.getValue() * 10000) + "%");
                    } else {
                        mSelectedTurnOver.setText("--");
                    }

                    // 涨跌幅
                    valueEntity = selectedData.get(8);
                    // The change ratio is scaled by 100, e.g. 0.0345 becomes 3.45 before
                    // formatting and the % sign.
                    mSelectedZDF.setText(Utility.formatDouble2PointTwo(valueEntity.getValue() * 100) + "%");
                    mSelectedZDF.setTextColor(valueEntity.getColor());
                }

            }
        } else {
            // Missing stick or line data hides the strip.
            mSelectedKLineValueLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the header from the quote, in the tingpai layout when tingpaiState is 4; does
     * nothing when priceInfo is null.
     */
    public void bindData() {
        if (null != priceInfo) {
            if (mCache.getIntegerCacheItem("tingpaiState") == 4) {
                setTingpaiData();

            } else {
                setHeadData();
            }
            setKlineTitle(klMain);
        }
    }

    /**
     * Resets the click counters and ids to zero.
     */
    private void clear() {
        mCount = 0;
        mFirstClick = 0;
        mLastClick = 0;
        mFirstId = 0;
    }

    /**
     * Builds ten order-book rows labelled 卖5 down to 卖1 and then 买1 to 买5, all sharing the same
     * WuDangInfo, and sets them and the MinXi rows into the two list views. With a WuDangInfo the
     * adapters also get its previous close and the stock type; without one they are built from the
     * lists alone.
     */
    private void setWuDangAdapter(WuDangInfo wuDangInfo, String stockType) {
        sellWuDangList = new ArrayList<SingleWuDangInfo>();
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

        sellWuDangList.add(singleWuDangInfo1);
        sellWuDangList.add(singleWuDangInfo2);
        sellWuDangList.add(singleWuDangInfo3);
        sellWuDangList.add(singleWuDangInfo4);
        sellWuDangList.add(singleWuDangInfo5);
        sellWuDangList.add(singleWuDangInfo6);
        sellWuDangList.add(singleWuDangInfo7);
        sellWuDangList.add(singleWuDangInfo8);
        sellWuDangList.add(singleWuDangInfo9);
        sellWuDangList.add(singleWuDangInfo10);

        // Ten blank MinXiInfo rows are used when there are no detail rows.
        if (null == minXiInfoList || minXiInfoList.size() <= 0) {
            minXiInfoList = new ArrayList<MinXiInfo>();
            for (int i = 0; i < 10; i++) {
                MinXiInfo minXiInfo = new MinXiInfo();
                minXiInfoList.add(minXiInfo);
            }
        }

        SingleWuDangAdapter2 wuDangAdapter, mingXiAdapter;
        if (wuDangInfo != null) {

            wuDangAdapter = new SingleWuDangAdapter2(this, singleWuDangInfo1.getWuDangInfo().getYesterday(), String.valueOf(stockType));
            mingXiAdapter = new SingleWuDangAdapter2(this, singleWuDangInfo1.getWuDangInfo().getYesterday(), String.valueOf(stockType));

            wuDangAdapter.setSingleWuDangInfoList(sellWuDangList);
            mingXiAdapter.setMinXiInfos(minXiInfoList);
        } else {
            wuDangAdapter = new SingleWuDangAdapter2(sellWuDangList, this);
            mingXiAdapter = new SingleWuDangAdapter2(this, minXiInfoList);
        }

        mLvSell.setAdapter(wuDangAdapter);
        mLvMinxi.setAdapter(mingXiAdapter);

        // Scrolls the detail list to its last row.
        if (minXiInfoList != null && minXiInfoList.size() > 0) {
            mLvMinxi.setSelection(minXiInfoList.size() - 1);
        }
    }

    /**
     * Inflates the ex_right layout with no parent; it needs mInflater from onCreate and must run
     * before findViews.
     */
    public void initPopupWindow() {
        mPopupWindowView = mInflater.inflate(R.layout.ex_right, null);
        mPopupWindowView.setClickable(true);
    }

    /**
     * 根据索引值显示对应视图
     *
     * @param index 要显示的子视图索引
     */
    protected void showWhichView(int index) {
        // Hides every child of the minute-chart frame and then shows the child at index;
        // queryFenShiData and queryFiveDayData pass 0, and the index must be below the child
        // count.
        int size = mlltFenshiParent.getChildCount();
        for (int i = 0; i < size; i++) {
            mlltFenshiParent.getChildAt(i).setVisibility(View.GONE);
        }
        mlltFenshiParent.getChildAt(index).setVisibility(View.VISIBLE);
    }

    /**
     * 切换K线复权类型
     *
     * @param type 复权类型
     */
    public void switchKLine(short type) {

        // Shows unadjusted, QFQ or HFQ sticks. The adjusted lists are rebuilt each time from a
        // field-by-field copy of mKLineStickList, so the unadjusted list stays untouched and
        // repeated switches never adjust twice. QFQ and HFQ need mMktExDividendList; if it has not
        // arrived the chart keeps its current sticks.
        RadioButton radioButton = (RadioButton) findViewById(mRgButtom.getCheckedRadioButtonId());
        String tag;
        if (null != radioButton) {
            tag = radioButton.getTag() + "";
        }

        switch (type) {
            case FQ_TYPE_BFQ:
                klMain.setKLineSticks(mKLineStickList);
                break;
            case FQ_TYPE_QFQ:

                if (mMktExDividendList != null) {
                    mKLineStickListQFQ = new ArrayList<KLineChartView_HTF.KLineStick>();
                    copyList(mKLineStickList, mKLineStickListQFQ);

                    complexRight(TYPE_COMPLEX_BEFORE_RIGHT, mMktExDividendList, mKLineStickListQFQ);

                    // Each adjusted stick is passed in order to DataParseUtils.calSecondTarget
                    // together with one list shared across the loop.
                    List<HistoryData> historyDataListBefore = new ArrayList<HistoryData>();
                    for (int i = 0; i < mKLineStickListQFQ.size(); i++) {
                        DataParseUtils.calSecondTarget(mKLineStickListQFQ.get(i), historyDataListBefore);
                    }

                    klMain.setKLineSticks(mKLineStickListQFQ);
                }
                break;
            case FQ_TYPE_HFQ:
                if (mMktExDividendList != null) {
                    mKLineStickListHFQ = new ArrayList<KLineChartView_HTF.KLineStick>();
                    copyList(mKLineStickList, mKLineStickListHFQ);

                    complexRight(TYPE_COMPLEX_AFTER_RIGHT, mMktExDividendList, mKLineStickListHFQ);

                    List<HistoryData> historyDataListAfter = new ArrayList<HistoryData>();
                    for (int i = 0; i < mKLineStickListHFQ.size(); i++) {
                        DataParseUtils.calSecondTarget(mKLineStickListHFQ.get(i), historyDataListAfter);
                    }

                    klMain.setKLineSticks(mKLineStickListHFQ);
                }
                break;
        }
        klMain.postInvalidate();
    }


    /**
     * 开启定时器
     */
    public void startTimer(String taskname, TimerTask taskTimer) {
        // Cancels any task already stored under the name first, so at most one task per name is
        // scheduled, then stores and schedules the new one with a 500 ms delay and a 10 second
        // period.
        stopTimer(taskname);
        if (null != mTimer) {
            mTaskmap.put(taskname, taskTimer);
            mTimer.schedule(taskTimer, 500L, 10000L);
            Log.i("DEBUG", "大图开启了" + taskname);
        }

    }

    /**
     * 关闭定时器
     */
    public void stopTimer(String taskname) {
        // Cancels and forgets the task under the name; an unknown name does nothing.
        TimerTask temp = mTaskmap.get(taskname);
        if (null != temp) {
            try {
                temp.cancel();
                Log.i("DEBUG", "大图关闭了" + taskname);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTaskmap.remove(taskname);
        }
    }

    /**
     * Cancels every stored task and empties the map even if a cancel throws; the Timer is left
     * running so new tasks can still be scheduled.
     */
    public synchronized void StopAllTimer() {
        Iterator<TimerTask> iterator = mTaskmap.values().iterator();
        try {
            while (iterator.hasNext()) {
                TimerTask timertask = iterator.next();
                timertask.cancel();
            }
            Log.i("DEBUG", "关闭了所有定时器");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTaskmap.clear();
    }

    /**
     * Undoes onCreate: removes the same seven listeners, drops the ex-dividend list, cancels the
     * Timer for good, discards pending handler messages so none reach views after destruction, and
     * clears the static mActivity only if a newer instance has not replaced it.
     */
    @Override
    public void onDestroy() {
        NotificationCenter.getInstance().removeListener(Notifications.MKT_STOCK_MINUTE, mHandler);
        NotificationCenter.getInstance().removeListener(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS, mHandler);
        NotificationCenter.getInstance().removeListener(Notifications.MKT_EX_DIVIDEND_LIST, mHandler);
        NotificationCenter.getInstance().removeListener(Notifications.COLOR_CHANGED, mHandler);

        NotificationCenter.getInstance().removeListener(Notifications.MKT_STOCK_HISTORY_DAY, mHandler);
        NotificationCenter.getInstance().removeListener(Notifications.MKT_STOCK_HISTORY_WEEK, mHandler);
        NotificationCenter.getInstance().removeListener(Notifications.MKT_STOCK_HISTORY_MONTH, mHandler);


        mMktExDividendList = null;
        mTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Applies ThemeCenter colours to the header, loading views and lists, restyles the four radio
     * groups with the unselected colours and then their checked child with the selected ones, and
     * sets SingleStockLargeView's static colours. Each group must have a checked button here,
     * because the checked child is looked up and styled with no null check; the static setters
     * affect every SingleStockLargeView, not only this screen's.
     */
    private void onThemeChanged() {
        mRoot.setBackgroundColor(mThemeCenter.getColor(34));
        tvName.setTextColor(mThemeCenter.getColor(43));
        tvCode.setTextColor(mThemeCenter.getColor(43));
        tvNow.setTextColor(mThemeCenter.getColor(43));
        tvUp.setTextColor(mThemeCenter.getColor(43));
        tvUppercent.setTextColor(mThemeCenter.getColor(43));
        layBigStockHead.setBackgroundColor(mThemeCenter.getColor(42));
        tvVolume.setTextColor(mThemeCenter.getColor(65));
        tvVolumeUnit.setTextColor(mThemeCenter.getColor(43));
        tvHsl.setTextColor(mThemeCenter.getColor(43));
        tv_count_value.setTextColor(mThemeCenter.getColor(43));
        tv_count_valueUnit.setTextColor(mThemeCenter.getColor(43));
        tv_water_value.setTextColor(mThemeCenter.getColor(43));
        tv_water_valueUnit.setTextColor(mThemeCenter.getColor(43));
        tvFlux.setTextColor(mThemeCenter.getColor(43));
        tv_fluxUnit.setTextColor(mThemeCenter.getColor(43));
        klineLoading.setBackgroundColor(mThemeCenter.getColor(34));
        fenShiDataLoading.setBackgroundColor(mThemeCenter.getColor(34));


        for (int i = 0; i < mRgButtom.getChildCount(); i++) {
            mRgButtom.getChildAt(i).setBackgroundColor(mThemeCenter.getColor(24));
            ((RadioButton) mRgButtom.getChildAt(i)).setTextColor(mThemeCenter.getColor(22));
        }
        mRgButtom.findViewById(mRgButtom.getCheckedRadioButtonId()).setBackgroundColor(mThemeCenter.getColor(23));
        ((RadioButton) mRgButtom.findViewById(mRgButtom.getCheckedRadioButtonId())).setTextColor(mThemeCenter.getColor(21));
        mRgButtom.setBackgroundColor(mThemeCenter.getColor(34));


        for (int i = 0; i < mRgSingleStock.getChildCount(); i++) {
            mRgSingleStock.getChildAt(i).setBackgroundColor(mThemeCenter.getColor(24));
            ((RadioButton) mRgSingleStock.getChildAt(i)).setTextColor(mThemeCenter.getColor(22));
        }
        mRgSingleStock.findViewById(mRgSingleStock.getCheckedRadioButtonId()).setBackgroundColor(mThemeCenter.getColor(23));
        ((RadioButton) mRgSingleStock.findViewById(mRgSingleStock.getCheckedRadioButtonId())).setTextColor(mThemeCenter.getColor(21));
        mRgSingleStock.setBackgroundColor(mThemeCenter.getColor(34));

        mLvSell.setBackgroundColor(mThemeCenter.getColor(34));
        mLvMinxi.setBackgroundColor(mThemeCenter.getColor(34));


        for (int i = 0; i < rgFQType.getChildCount(); i++) {
            rgFQType.getChildAt(i).setBackgroundColor(mThemeCenter.getColor(24));
            ((RadioButton) rgFQType.getChildAt(i)).setTextColor(mThemeCenter.getColor(22));
        }
        rgFQType.findViewById(rgFQType.getCheckedRadioButtonId()).setBackgroundColor(mThemeCenter.getColor(23));
        ((RadioButton) rgFQType.findViewById(rgFQType.getCheckedRadioButtonId())).setTextColor(mThemeCenter.getColor(21));
        rgFQType.setBackgroundColor(mThemeCenter.getColor(34));

        for (int i = 0; i < rgKLineType.getChildCount(); i++) {
            rgKLineType.getChildAt(i).setBackgroundColor(mThemeCenter.getColor(24));
            ((RadioButton) rgKLineType.getChildAt(i)).setTextColor(mThemeCenter.getColor(22));
        }
        rgKLineType.findViewById(rgKLineType.getCheckedRadioButtonId()).setBackgroundColor(mThemeCenter.getColor(23));
        ((RadioButton) rgKLineType.findViewById(rgKLineType.getCheckedRadioButtonId())).setTextColor(mThemeCenter.getColor(21));
        rgKLineType.setBackgroundColor(mThemeCenter.getColor(34));


        SingleStockLargeView.setRectFontColor(ThemeCenter.getInstance().getColor(8));
        SingleStockLargeView.setLeftPriceColor(ThemeCenter.getInstance().getColor(57));
        SingleStockLargeView.setLeftPriceIMG(ThemeCenter.getInstance().getResourceId(23));
        SingleStockLargeView.setBackgroupColor(ThemeCenter.getInstance().getColor(34));
        SingleStockLargeView.setFenshiPriceLineCOLOR(ThemeCenter.getInstance().getColor(37));
        SingleStockLargeView.setFenshiPriceBGColor(ThemeCenter.getInstance().getColor(38));
        SingleStockLargeView.setAveragePriceLineColor(ThemeCenter.getInstance().getColor(39));
        SingleStockLargeView.setLineColor(ThemeCenter.getInstance().getColor(35));

    }

    /**
     * Crosshair shown: the header displays the touched candle. Crosshair hidden: setHeadData
     * restores the live quote.
     */
    private KLineCrossLineListener kLineCrossLineListener = new KLineCrossLineListener() {
        @Override
        public void onInvisible() {
            setHeadData();
        }

        @Override
        public void onVisible(KLineChartView_HTF.KLineStick kLineStick, KLineChartView_HTF.KLineStick lastKLineStick) {
            changeTitileDate(kLineStick, lastKLineStick);
        }
    };

    /**
     * Created on the main thread, so messages are handled there; it receives both notification
     * codes from NotificationCenter and the numeric codes sent by this activity and by the request
     * tasks given this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by onGetStockMinute. It redraws only if the intraday tab is still checked.
                // A button must be checked here, as it must in case 40.
                // 20: WuDangRequest cached the order book (WuDangAction sends status + 20).
                case 20:
                case 10: {
                    RadioButton radioButton = (RadioButton) findViewById(mRgButtom.getCheckedRadioButtonId());
                    if (SingleStockLargeView.STOCK_TYPE_DAY.equalsIgnoreCase(radioButton.getTag() + "")) {
                        initData(SingleStockLargeView.STOCK_TYPE_DAY);
                        // 盘口五档和明细随分时一起刷新
                        if (msg.what == 10) {
                            queryWuDang();
                            queryMinXi();
                        }
                    }
                    break;
                }
                // Message 12 redraws the five-day chart whatever tab is checked; message 40 does
                // so only while the five-day tab is checked.
                case 12:
                    initData(SingleStockLargeView.STOCK_TYPE_FIVEDAY);
                    break;
                case 40: {
                    RadioButton radioButton = (RadioButton) findViewById(mRgButtom.getCheckedRadioButtonId());
                    if (SingleStockLargeView.STOCK_TYPE_FIVEDAY.equalsIgnoreCase(radioButton.getTag() + "")) {
                        initData(SingleStockLargeView.STOCK_TYPE_FIVEDAY);
                    }
                    break;
                }
                case Notifications.COLOR_CHANGED:
                    onThemeChanged();
                    break;
                case Notifications.MKT_STOCK_MINUTE:
                    onGetStockMinute(msg);
                    break;
                case Notifications.MKT_STOCK_HISTORY_DAY:
                    onGetStockHistory(msg, "day");
                    break;
                case Notifications.MKT_STOCK_MINUTE_FIVE_DAYS:
                    onGetFiveDaysStockMin(msg);
                    break;
                case Notifications.MKT_EX_DIVIDEND_LIST:
                    onGetExDividendList(msg);
                    break;
                case Notifications.MKT_STOCK_HISTORY_WEEK:
                    onGetStockHistory(msg, "week");
                    break;
                case Notifications.MKT_STOCK_HISTORY_MONTH:
                    onGetStockHistory(msg, "month");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the header from the touched candle and the one before it. High is black when its
     * formatted text equals the open and red otherwise; low is black or green the same way. The
     * change is the close minus the previous close, e.g. 10.5 after 10.0 gives +0.5 and 5 percent,
     * shown in red.
     */
    private void changeTitileDate(KLineChartView_HTF.KLineStick kLineStick, KLineChartView_HTF.KLineStick lastKLineStick) {

        String higtStr;
        String lowStr;
        String openStr;

        //高开低
        higtStr = Utility.formatNumAccordingToType(type, kLineStick.getHigh());
        lowStr = Utility.formatNumAccordingToType(type, kLineStick.getLow());
        openStr = Utility.formatNumAccordingToType(type, kLineStick.getOpen());


        tvHigh.setText(higtStr);
        tvLow.setText(lowStr);
        tvOpen.setText(openStr);

        if (higtStr.equals(openStr)) {
            tvHigh.setTextColor(getResources().getColor(R.color.pankou_black));
        } else {
            tvHigh.setTextColor(getResources().getColor(R.color.pankou_red));
        }
        if (lowStr.equals(openStr)) {
            tvLow.setTextColor(getResources().getColor(R.color.pankou_black));
        } else {
            tvLow.setTextColor(getResources().getColor(R.color.pankou_green));
        }

        if (priceInfo.getType().equals("-2")) {
            tvVolume.setText(StringHelper.subStr(Utility.formatLtsz("0",kLineStick.getVolume())));
            tvVolumeUnit.setText(StringHelper.splitStr(Utility.formatLtsz(type,kLineStick.getVolume())) + "股");
        } else {
            tvVolume.setText(StringHelper.subStr(Utility.formatLtsz("0",kLineStick.getVolume())));
            tvVolumeUnit.setText(StringHelper.splitStr(Utility.formatLtsz(type,kLineStick.getVolume())) + "手");
        }


        //涨跌与涨幅
        double gap = kLineStick.getClose() - lastKLineStick.getClose();
        if (gap > 0) {
            tvNow.setTextColor(getResources().getColor(R.color.pankou_red));
            tvUp.setTextColor(getResources().getColor(R.color.pankou_red));
            tvUppercent.setTextColor(getResources().getColor(R.color.pankou_red));
            tvUp.setText("+" + Utility.formatNumAccordingToType("0",gap));
            tvUppercent.setText("+" + Utility.formatNumAccordingToType("0",gap / lastKLineStick.getClose() * 100) + "%");
        } else if (gap < 0) {
            tvNow.setTextColor(getResources().getColor(R.color.pankou_green));
            tvUp.setTextColor(getResources().getColor(R.color.pankou_green));
            tvUppercent.setTextColor(getResources().getColor(R.color.pankou_green));
            tvUp.setText(Utility.formatLtsz(type,gap));
            tvUppercent.setText(Utility.formatNumAccordingToType("0",gap / lastKLineStick.getClose() * 100) + "%");
        } else {
            tvNow.setTextColor(getResources().getColor(R.color.pankou_gray));
            tvUp.setTextColor(getResources().getColor(R.color.pankou_gray));
            tvUppercent.setTextColor(getResources().getColor(R.color.pankou_gray));
            tvUp.setText(Utility.formatLtsz(type,gap));
            tvUppercent.setText(Utility.formatNumAccordingToType("0",gap / lastKLineStick.getClose() * 100) + "%");
        }

        //现价
        tvNow.setText(Utility.formatNumAccordingToType(type, kLineStick.getClose()));

        tvFlux.setText(StringHelper.subStr(Utility.formatLtsz(type,kLineStick.getTotalAmount())));
        tv_fluxUnit.setText(StringHelper.splitStr(Utility.formatLtsz(type,kLineStick.getTotalAmount())));

        // Turnover and market values need the cached finance object; without it those three fields
        // show --.
        MktStockFinance mMktStockFinance = (MktStockFinance) DataObjectCenter.getInstance().getDataObject(
                Notifications.MKT_STOCK_FINANCE);
        if (mMktStockFinance != null) {
            //换手率
            if (null != mMktStockFinance.getFloatAShares()) {
                // Turnover is volume over float shares times 10000, shown times 100, e.g. volume
                // 2000000 with 10000 float shares gives 0.02, shown as 2%.
                double hsl = (kLineStick.getVolume()) / (mMktStockFinance.getFloatAShares() * 10000);
                tvHsl.setText(Utility.format(100*hsl) + "%");
            } else {
                tvHsl.setText("--");
            }
            //总市值
            if (null != mMktStockFinance.getTotalAShares()) {
                // Market values multiply the candle close by the share count times 10000, e.g.
                // close 10 with 5000 shares gives 500000.
                double zz = kLineStick.getClose() * (mMktStockFinance.getTotalAShares() * 10000);
                tv_count_value.setText(StringHelper.subStr(Utility.formatLtsz(type,zz)));
                tv_count_valueUnit.setText(StringHelper.splitStr(Utility.formatLtsz(type,zz)));
            } else {
                tv_count_value.setText("--");
                tv_count_valueUnit.setText("");
            }
            //流通值
            if (null != mMktStockFinance.getFloatAShares()) {
                double tlz = kLineStick.getClose() * (mMktStockFinance.getFloatAShares() * 10000);
                tv_water_value.setText(StringHelper.subStr(Utility.formatLtsz(type,tlz)));
                tv_water_valueUnit.setText(StringHelper.splitStr(Utility.formatLtsz(type,tlz)));
            } else {
                tv_water_value.setText("--");
            }
        } else {
            tvHsl.setText("--");
            tv_count_value.setText("--");
            tv_water_value.setText("--");
        }
    }

    /**
     * 计算除权 分为前复权和后复权
     */
    public void complexRight(int exRightType, MktExDividendList exList, List<KLineChartView_HTF.KLineStick> kLineBean) {

        // Adjusts kLineBean in place. BEFORE goes through the entries from first to last and, for
        // each, walks sticks from the oldest, adjusting each until one is dated on or after the
        // entry; AFTER goes through entries from last to first and walks sticks from the newest
        // until one is dated before the entry. Both rely on sticks in ascending date order,
        // compare yyyyMMdd values as integers, and a non-numeric ex-dividend date makes
        // Integer.parseInt throw.
        switch (exRightType) {
            case TYPE_COMPLEX_BEFORE_RIGHT:
                for (int i = 0; i < exList.getSize(); i++) {
                    Integer indexExDate = Integer.parseInt(exList.getExDividendDate(i));
                    for (int j = 0; j < kLineBean.size(); j++) {
                        Integer indexKLineDate = kLineBean.get(j).getDate();

                        if (indexKLineDate >= indexExDate) {
                            break;
                        }
                        complexBeforeRight(exList, i, kLineBean.get(j));
                    }
                }
                break;
            case TYPE_COMPLEX_AFTER_RIGHT:
                for (int i = exList.getSize() - 1; i >= 0; i--) {
                    Integer indexExDate = Integer.parseInt(exList.getExDividendDate(i));
                    for (int j = kLineBean.size() - 1; j >= 0; j--) {
                        Integer indexKLineDate = kLineBean.get(j).getDate();
                        if (indexKLineDate < indexExDate) {
                            break;
                        }
                        complexAfterRight(exList, i, kLineBean.get(j));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 前复权
     *
     * @param exBean   除权除息参数
     * @param index    除权除息参数数组下标
     * @param lineBean 交易日数据
     */
    public void complexBeforeRight(MktExDividendList exBean, int index,
                                   KLineChartView_HTF.KLineStick lineBean) {
        // Each price becomes (price minus getBonusShares plus getRationedSharesPrice times
        // getGiveStock) over (1 plus getGiveStock). E.g. open 10 with getBonusShares 0.5,
        // getRationedSharesPrice 0 and getGiveStock 0.1 gives 9.5 / 1.1, about 8.64.
        double num = 1 + exBean.getGiveStock(index);
        lineBean.setOpen((lineBean.getOpen() - exBean.getBonusShares(index)
                + exBean.getRationedSharesPrice(index) * exBean.getGiveStock(index)) / num);
        lineBean.setClose((lineBean.getClose() - exBean.getBonusShares(index)
                + exBean.getRationedSharesPrice(index) * exBean.getGiveStock(index)) / num);
        lineBean.setHigh((lineBean.getHigh() - exBean.getBonusShares(index)
                + exBean.getRationedSharesPrice(index) * exBean.getGiveStock(index)) / num);
        lineBean.setLow((lineBean.getLow() - exBean.getBonusShares(index)
                + exBean.getRationedSharesPrice(index) * exBean.getGiveStock(index)) / num);
    }

    /**
     * 后复权
     *
     * @param exList 除权除息参数
     * @param i      除权除息参数数组下标
     * @param lineBean   交易日数据
     */
    public void complexAfterRight(MktExDividendList exList, int i,
                                  KLineChartView_HTF.KLineStick lineBean) {
        // The exact inverse of complexBeforeRight: price times (1 plus getGiveStock) plus
        // getBonusShares minus getRationedSharesPrice times getGiveStock. With the same entry,
        // open 10 becomes 11.5, and 8.64 comes back to about 10.
        double num = 1 + exList.getGiveStock(i);
        lineBean.setOpen(lineBean.getOpen() * num + exList.getBonusShares(i)
                - exList.getRationedSharesPrice(i) * exList.getGiveStock(i));
        lineBean.setClose(lineBean.getClose() * num + exList.getBonusShares(i)
                - exList.getRationedSharesPrice(i) * exList.getGiveStock(i));
        lineBean.setHigh(lineBean.getHigh() * num + exList.getBonusShares(i)
                - exList.getRationedSharesPrice(i) * exList.getGiveStock(i));
        lineBean.setLow(lineBean.getLow() * num + exList.getBonusShares(i)
                - exList.getRationedSharesPrice(i) * exList.getGiveStock(i));
    }

    /**
     * Appends to destList a new stick for each source stick with every field copied one by one, so
     * the adjustment steps change the copies and not the source list. Any KLineStick field not
     * copied here stays at its default in the copies.
     */
    private void copyList(List<KLineChartView_HTF.KLineStick> sourceList, List<KLineChartView_HTF.KLineStick> destList) {
        for (int i = 0; i < sourceList.size(); i++) {
            KLineChartView_HTF.KLineStick oldLineStick = sourceList.get(i);
            KLineChartView_HTF.KLineStick stick = new KLineChartView_HTF.KLineStick();
            stick.setDate(oldLineStick.getDate());
            stick.setOpen(oldLineStick.getOpen());
            stick.setClose(oldLineStick.getClose());
            stick.setHigh(oldLineStick.getHigh());
            stick.setLow(oldLineStick.getLow());

            stick.setVolume(oldLineStick.getVolume());

            stick.setMaShort(oldLineStick.getMaShort());
            stick.setMaMiddle(oldLineStick.getMaMiddle());
            stick.setMaLong(oldLineStick.getMaLong());

            stick.setRsiLong(oldLineStick.getRsiLong());
            stick.setRsiShort(oldLineStick.getRsiShort());

            stick.setBoll(oldLineStick.getBoll());

            stick.setBollUpper(oldLineStick.getBollUpper());
            stick.setBollLower(oldLineStick.getBollLower());

            stick.setDmiPdi(oldLineStick.getDmiPdi());
            stick.setDmiMdi(oldLineStick.getDmiMdi());
            stick.setDmiAdx(oldLineStick.getDmiAdx());
            stick.setDmiAdxr(oldLineStick.getDmiAdxr());

            stick.setKdjK(oldLineStick.getKdjK());
            stick.setKdjD(oldLineStick.getKdjD());
            stick.setKdjJ(oldLineStick.getKdjJ());

            stick.setVolMaShort(oldLineStick.getVolMaShort());
            stick.setVolMaMiddle(oldLineStick.getVolMaMiddle());
            stick.setVolMaLong(oldLineStick.getVolMaLong());

            stick.setMacd(oldLineStick.getMacd());
            stick.setMacdDif(oldLineStick.getMacdDif());
            stick.setMacdDea(oldLineStick.getMacdDea());

            stick.setTotalAmount(oldLineStick.getTotalAmount());


            destList.add(stick);
        }
    }

    /**
     * Scheduled tasks by name; startTimer, stopTimer and StopAllTimer keep it in step with what is
     * scheduled on mTimer.
     */
    private HashMap<String, TimerTask> mTaskmap = new HashMap<String, TimerTask>();

    /**
     * One Timer per activity, shared by all tasks; onDestroy cancels it, and a cancelled Timer
     * cannot schedule again.
     */
    private Timer mTimer = new Timer();
}
