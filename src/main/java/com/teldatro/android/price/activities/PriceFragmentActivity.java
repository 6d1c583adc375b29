/*
 * Runs the five-tab market quotes screen as a module inside a host app. onCreate empties the
 * shared notification and data-object registries and registers every market-data channel with an
 * empty data holder. It then builds the five tab fragments behind a pager and routes the tab
 * titles, search and pager to one controller. Tab changes go through switchFragment, which shows
 * or hides the watchlist edit icon and slides the highlight cursor in changeTitleLight. Host
 * messages in onMessage start or stop the current fragment's timer, and local broadcasts start
 * watchlist server requests. Plate data is downloaded at most every twelve hours and then written
 * to the database on a worker thread, and a static soft-reference cache supplies decoded resource
 * bitmaps.
 */
package com.teldatro.android.price.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktBondList;
import com.cylelor.xiaofang.data.MktCashFlow;
import com.cylelor.xiaofang.data.MktExDividendList;
import com.cylelor.xiaofang.data.MktFenShiDetailList;
import com.cylelor.xiaofang.data.MktFenShiList;
import com.cylelor.xiaofang.data.MktHKStockHandicap;
import com.cylelor.xiaofang.data.MktHKStockMarket;
import com.cylelor.xiaofang.data.MktMyStockChange;
import com.cylelor.xiaofang.data.MktMyStockList;
import com.cylelor.xiaofang.data.MktPlate;
import com.cylelor.xiaofang.data.MktPlateSorting;
import com.cylelor.xiaofang.data.MktPlateStockList;
import com.cylelor.xiaofang.data.MktStockDetails;
import com.cylelor.xiaofang.data.MktStockExecutionDetail;
import com.cylelor.xiaofang.data.MktStockFinance;
import com.cylelor.xiaofang.data.MktStockHandicap;
import com.cylelor.xiaofang.data.MktStockHistory;
import com.cylelor.xiaofang.data.MktStockList;
import com.cylelor.xiaofang.data.MktStockMarket;
import com.cylelor.xiaofang.data.MktStockMinute;
import com.cylelor.xiaofang.data.MktStockMonthORDate;
import com.cylelor.xiaofang.data.MktStockNews;
import com.cylelor.xiaofang.data.MktStockNewsContent;
import com.cylelor.xiaofang.data.MktStockNotice;
import com.cylelor.xiaofang.data.MktStockOptionContractList;
import com.cylelor.xiaofang.data.MktStockOptionHandicap;
import com.cylelor.xiaofang.data.MktStockOptionList;
import com.cylelor.xiaofang.data.MktStockOptionMarket;
import com.cylelor.xiaofang.data.MktStockPoolInfoList;
import com.cylelor.xiaofang.data.MktStockSort;
import com.cylelor.xiaofang.data.MktSynCodeTable;
import com.cylelor.xiaofang.function.AuthorizeFunctions;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.function.ThemeFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.adapters.PriceFragmentViewPageAdapter;
import com.teldatro.android.price.baseclass.PriceBasicFragment;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.controllers.PriceFragmentActivityControllers;
import com.teldatro.android.price.db.PlateInfoDao;
import com.teldatro.android.price.db.StockInfoDao;
import com.teldatro.android.price.fragments.PriceGgtFragment;
import com.teldatro.android.price.fragments.PriceHuShenFragment;
import com.teldatro.android.price.fragments.PriceNDOFragment;
import com.teldatro.android.price.fragments.PriceNewStockFragment;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.teldatro.android.price.params.GuidePageType;
import com.teldatro.android.price.requests.QueryServerZXGRequest;
import com.teldatro.android.price.requests.UpdateServerZXGRequest;
import com.teldatro.android.price.utils.DisplayUtil;
import com.teldatro.android.price.utils.GuidePageDialogUtils;
import com.teldatro.android.price.utils.PreferenceUtil;
import com.teldatro.android.price.utils.ScreenAdapterUtils;
import com.teldatro.android.price.views.PriceFragmentViewPager;
import com.jalvirex.adf.activitys.v4.BasicActivity;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppControl;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IModule;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PriceFragmentActivity extends BasicActivity implements IModule {
    
    /**
     * Assigned in findViews and returned by getInstance. The delayed guide-dialog runnable in
     * onCreate also reads it, so findViews must run before that runnable fires.
     */
    private static PriceFragmentActivity mActivity;
    
    // 添加Fragment管理对象
    private FragmentManager mFragmentmanager = null;
    // Fragment list 容器
    private List<PriceBasicFragment> mFragment = new ArrayList<PriceBasicFragment>();
    // 导航选项控制器
    private PriceFragmentActivityControllers mControllers = new PriceFragmentActivityControllers();
    // 第一次加载价格tab
    private boolean mIsFirstLoad = true;
    
    // 添加子节点AppControl
    private IAppControl mAppControl;
    
    private ImageView mIvSearch;
    
    /**
     * Flips between day and night theme on click. Its icon shows the mode the next tap will switch
     * to.
     */
    private ImageView mIvChangeSkin;
    
    /**
     * Visible only while tab FRG_ZXG is current; hideEditZXG switches it.
     */
    private ImageView mEditZXG;
    
    // 头文件
    private View mRoot;
    
    private RelativeLayout mRlPriceHeadTitle;
    
    /**
     * Copies the text of the selected tab title; changeTitleLight sets it on every tab change.
     */
    public TextView mTvTitle;
    
    // 超过5个页面改参数
    private static final int TITLENUM = 5;
    
    /**
     * Tab title strip. Its background is recoloured from ThemeCenter slot 2 in onThemeChanged.
     */
    private LinearLayout mListTitle;
    
    /**
     * Track under the tab titles that the cursor image moves along. It is recoloured from slot 3
     * on theme change.
     */
    private LinearLayout mCursorTrack;
    
    /**
     * initData calls setPagingEnabled(false) on it, and switchFragment(int, boolean) moves it with
     * setCurrentItem.
     */
    public PriceFragmentViewPager mViewPager;
    
    private PriceFragmentViewPageAdapter mViewPagerAdapter;
    
    /**
     * Highlight cursor under the selected tab. initImageView sizes it to one fifth of the display
     * width, and changeTitleLight moves it with a TranslateAnimation.
     */
    public ImageView mImageView;
    
    /**
     * Search input area. It is registered with the same event code and controller as the tab
     * titles.
     */
    private RelativeLayout mSearchBar;
    
    private static final int FIRSTSHOWINDEX = 0;
    
    private int mBmpW;// 动画图片宽度
    
    private long mExitTime;
    
    /**
     * 0 is day and 1 is night, the same two values the skin toggle flips between.
     */
    private final int DAY_THEME = 0;
    
    private final int NIGHT_THEME = 1;
    
    private int mOffset = 0;// 动画图片偏移量
    
    private int skinFlg = 0;// 换肤flg
    
    /** 各页卡标题*/
    private TextView[] mTvChildTitleArray = new TextView[TITLENUM];
    
    private int mCurrIndex = 0;// 当前页卡编号
    
    /**
     * Last theme code chosen through the skin toggle. The toggle rereads it from ThemeCenter
     * before flipping, so it never drifts from the stored theme.
     */
    private int mTheme = DAY_THEME;
    
    /**
     * Tab indexes, used as positions both in mFragment and in mTvChildTitleArray. The order in
     * which initData adds fragments must therefore match these values.
     */
    public static final int FRG_ZXG = 0;
    
    public static final int FRG_HS = 1;
    
    public static final int FRG_NEW = 2;
    
    public static final int FRG_GGT = 3;
    
    public static final int FRG_GPQQ = 4;
    
    public static final String FRAGMENT_BONDS = "bondsfragment";
    
    public static final String FRAGMENT_HS = "hushenfragment";
    
    public static final String FRAGMENT_NEWSTOCK = "newstockfragment";
    
    public static final String FRAGMENT_GGTSTOCK = "ggtstockfragment";
    
    public static final String FRAGMENT_NDO = "ndofragment";
    
    /**
     * Receives NotificationCenter events, where msg.what is the notification id, as well as local
     * messages 1 and 2. It is created during field initialization on the main thread, so every
     * case runs on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startRefresh();
                    break;
                case 2:
                    stopRefresh();
                    break;
                // 换肤
                case Notifications.COLOR_CHANGED:
                    onThemeChanged();
                    break;
                // 板块池数据返回后只处理一次
                case Notifications.MKT_PLATE_STOCK_LIST:
                    onGetPlateStockList(msg);
                    mNotificationCenter.removeListener(Notifications.MKT_PLATE_STOCK_LIST, mHandler);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
    /**
     * Process-wide singletons shared with other screens. onCreate empties both registries and then
     * fills them again with this module's channels.
     */
    private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
    
    private DataObjectCenter mDataObjectCenter = DataObjectCenter.getInstance();
    
    private MarketDataFunctions mMarketDataFunctions = MarketDataFunctions.getInstance();
    
    private AuthorizeFunctions mAuthorizeFunctions = AuthorizeFunctions.getInstance();
    
    /**
     * Fetched in onCreate after the theme listener is registered. Theme events reach
     * onThemeChanged later through mHandler on the main thread, and by then this field is set.
     */
    private ThemeCenter mThemeCenter;
    
    /**
     * Guards the registry reset in onCreate. Because it is an instance field that starts false,
     * the reset runs once for each activity instance, including a recreated one.
     */
    private boolean isListener = false;
    
    /**
     * Cleared once the auto-check guide dialog has been shown. If GuidePageDialogUtils returns
     * null it stays true, so the dialog is never marked as shown.
     */
    private boolean isShowGuidePage = true;
    
    /**
     * Static flag set by host message 60001. Once it is set, every later onMessage that finds the
     * module resumed on the first tab calls synServerUserZXG2Local(true); no code in this class
     * resets it.
     */
    public static boolean mIsSendZiXuanDate = false;
    
    /**
     * Follows host lifecycle messages, not Activity.onResume: id 10005 sets it and id 10004 clears
     * it.
     */
    private boolean isResume;
    
    public static final int TIME_INTERVAL = 5;
    
    public static final String START_TIMERLISTENER = "start_timer_listener";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so with a null name every back-stack
        // entry is popped. This happens before super.onCreate restores state.
        if (savedInstanceState != null) {
            //首先将ManagerWindow中的子Fragment清空
            getSupportFragmentManager().popBackStackImmediate(null, 1);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_main);
        
        if (!isListener) {
            isListener = true;
            // Listeners and data objects are cleared before registration, so each channel ends up
            // with only the listener and holder registered below.
            mNotificationCenter.removeAllListener();
            mDataObjectCenter.removeAllDataObject();
            initNotifications();
            initDataObjects();
        }
        
        // Copies the display width and height into static fields of ScreenAdapterUtils. The values
        // are read once here, in the orientation current at creation.
        initScreenSize();
        mThemeCenter = ThemeCenter.getInstance(getApplicationContext());
        // Must be set before initData, which passes it to the pager adapter.
        mFragmentmanager = getSupportFragmentManager();
        // findViews also assigns the static mActivity, which the guide runnable below
        // dereferences.
        findViews();
        
        // 初始化数据
        initData();
        // Must follow findViews, because it sizes mImageView and sets its image matrix.
        initImageView();
        // Needs the title, search and pager views that findViews bound, so it cannot run earlier.
        setListener();
        // Three local actions. Commit and load each start a watchlist server request, and the
        // screen action reloads the first tab only while it is current. onDestroy unregisters the
        // receiver.
        IntentFilter filter = new IntentFilter("broadcast_commitserver");
        filter.addAction("broadcast_loadserver");
        filter.addAction("broadcast_zxgscreen");
        LocalBroadcastManager.getInstance(this).registerReceiver(mSyncZXGServerReceiver, filter);
        
        //更新db
        startServiceForUpdateDB();
        // Decides from a stored timestamp and the plate table whether to request plate data now.
        // The response arrives later through mHandler as MKT_PLATE_STOCK_LIST.
        updatePlatesInfo();
        
        // One-shot layout listener: it removes itself after the first global layout. The guide
        // timer is therefore scheduled at most once per creation, even though layout passes
        // repeat.
        findViewById(R.id.ll_root).getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                
                @Override
                public void onGlobalLayout() {
                    if (isShowGuidePage) {
                        // Posted on mHandler, so onDestroy's removeCallbacksAndMessages(null)
                        // cancels it if the activity is destroyed within the 4000 ms.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View dialogView = mActivity.getLayoutInflater()
                                    .inflate(R.layout.dialog_guide_auto_check,
                                        null, false);
                                // Chooses the day background when ThemeCenter reports theme 0 and
                                // the night background otherwise.
                                int bgResId = ThemeCenter.getInstance()
                                    .getTheme() == 0
                                    ? R.drawable.guide_auto_check
                                    : R.drawable.guide_auto_check_night;
                                // Anchors the dialog on the parent activity when this one is
                                // embedded in a host, otherwise on this activity. It is placed at
                                // the root height plus 52 dp converted by DisplayUtil.dip2px.
                                Dialog guideDialog = GuidePageDialogUtils
                                    .openGuideDialog(dialogView,
                                        mActivity.getParent() != null ? mActivity.getParent() : mActivity, bgResId,
                                        GuidePageType.STOCK_AUTO_CHECK,
                                        findViewById(R.id.ll_root).getHeight()
                                            + DisplayUtil.dip2px(mActivity,
                                                52));
                                if (guideDialog != null) {
                                    guideDialog.show();
                                    isShowGuidePage = false;
                                }
                            }
                        }, 4000);
                    }
                    findViewById(R.id.ll_root).getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                }
            });
    }
    
    private void initScreenSize() {
        ScreenAdapterUtils.screenWidth = getWindow()
            .getWindowManager()
            .getDefaultDisplay()
            .getWidth();
        ScreenAdapterUtils.screenHeight = getWindow()
            .getWindowManager()
            .getDefaultDisplay()
            .getHeight();
    }
    
    /**
     * Registers every market-data channel id with the notification center. Only COLOR_CHANGED,
     * MKT_STOCK_POOL_INFO, MKT_SYNC and MKT_PLATE_STOCK_LIST get this activity's handler as a
     * listener; the others are registered here for other screens to listen on.
     */
    private void initNotifications() {
        // 我的的自选股
        mNotificationCenter.addNotification(Notifications.MY_STOCK_LIST);
        // 行情市场数据
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_MARKET);
        mNotificationCenter.addNotification(Notifications.MKT_PLATE_SORTING);
        mNotificationCenter.addNotification(Notifications.MKT_LED_THE_STOCK);
        mNotificationCenter.addNotification(Notifications.MKT_LED_BY_SHARES);
        mNotificationCenter.addNotification(Notifications.MKT_CASH_INFLOW);
        mNotificationCenter.addNotification(Notifications.MKT_CASH_OUTFLOW);
        mNotificationCenter.addNotification(Notifications.MKT_TURNOVER_RATE);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_HK);
        mNotificationCenter.addNotification(Notifications.MKT_HK_STOCK_MARKET);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_NEW_STOCK);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_OPTION);
        // 换肤
        mNotificationCenter.addNotification(Notifications.COLOR_CHANGED);
        mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_DETAILS);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_MINUTE);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_EXECUTION_DETAIL);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_HANDICAP);
        mNotificationCenter.addNotification(Notifications.MKT_HK_STOCK_HANDICAP);
        mNotificationCenter.addNotification(Notifications.MKT_HK_STOCK_EXECUTION_DETAIL);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_HISTORY_DAY);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_HISTORY_WEEK);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_HISTORY_MONTH);
        mNotificationCenter.addNotification(Notifications.MKT_EX_DIVIDEND_LIST);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_DAY);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_WEEK);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_MONTH);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_FINANCE);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_NEWS);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_NEWS_CONTENT);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_NOTICE);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_MONTH_OR_DATE_FOR_CODE_AND_MARKET);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_OPTION_CONTRACT);
        // 板块池
        mNotificationCenter.addNotification(Notifications.MKT_PLATE_STOCK_LIST);
        mNotificationCenter.addNotification(Notifications.MKT_PLATE);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_OPTION_HANDICAP);
        mNotificationCenter.addNotification(Notifications.MKT_FEN_SHI_DATA);
        mNotificationCenter.addNotification(Notifications.MKT_FEN_SHI_DETAIL);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_OPTION_MARKET);
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_SORT);
        // 债券
        mNotificationCenter.addNotification(Notifications.MKT_BOND_LIST);
        mNotificationCenter.addNotification(Notifications.MKT_PLATE_STOCKS_SORT);
        // 股票池列表
        mNotificationCenter.addNotification(Notifications.MKT_STOCK_POOL_INFO);
        mNotificationCenter.addListener(Notifications.MKT_STOCK_POOL_INFO, mHandler);
        // 代码区间转换接口
        mNotificationCenter.addNotification(Notifications.MKT_SYNC);
        mNotificationCenter.addListener(Notifications.MKT_SYNC, mHandler);

        mNotificationCenter.addListener(Notifications.MKT_PLATE_STOCK_LIST, mHandler);
        mNotificationCenter.addNotification(Notifications.MY_STOCK_CHANGE);
    }
    
    /**
     * Pairs each channel id with a new empty holder, which onGetPlateStockList, for example, reads
     * back by the same id. Several ids share a holder type, such as MktStockSort, MktStockHistory,
     * MktStockList, MktCashFlow, MktStockMinute and MktStockExecutionDetail, but each id gets its
     * own instance. Day and week history therefore live in separate objects.
     */
    private void initDataObjects() {
        // 我的的自选股
        mDataObjectCenter.addDataObject(Notifications.MY_STOCK_LIST, new MktMyStockList());
        // 行情市场
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_MARKET, new MktStockMarket());
        mDataObjectCenter.addDataObject(Notifications.MKT_PLATE_SORTING, new MktPlateSorting());
        mDataObjectCenter.addDataObject(Notifications.MKT_LED_THE_STOCK, new MktStockSort());
        mDataObjectCenter.addDataObject(Notifications.MKT_LED_BY_SHARES, new MktStockSort());
        // 多日资金流向
        mDataObjectCenter.addDataObject(Notifications.MKT_CASH_INFLOW, new MktCashFlow());
        mDataObjectCenter.addDataObject(Notifications.MKT_CASH_OUTFLOW, new MktCashFlow());
        mDataObjectCenter.addDataObject(Notifications.MKT_TURNOVER_RATE, new MktStockSort());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_HK, new MktStockList());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_NEW_STOCK, new MktStockList());
        // 期权
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_OPTION, new MktStockOptionList());
        // 个股详情一览数据
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_DETAILS, new MktStockDetails());
        // 分时
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_MINUTE, new MktStockMinute());
        // 分时成交明细
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_EXECUTION_DETAIL, new MktStockExecutionDetail());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_MINUTE_FIVE_DAYS, new MktStockMinute());
        // 五档
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_HANDICAP, new MktStockHandicap());
        // 五档(港股通)
        mDataObjectCenter.addDataObject(Notifications.MKT_HK_STOCK_HANDICAP, new MktHKStockHandicap());
        mDataObjectCenter.addDataObject(Notifications.MKT_HK_STOCK_EXECUTION_DETAIL, new MktStockExecutionDetail());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_HISTORY_DAY, new MktStockHistory());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_HISTORY_WEEK, new MktStockHistory());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_HISTORY_MONTH, new MktStockHistory());
        // 个股财务信息
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_FINANCE, new MktStockFinance());
        // 港股市场
        mDataObjectCenter.addDataObject(Notifications.MKT_HK_STOCK_MARKET, new MktHKStockMarket());
        // 个股权息数据
        mDataObjectCenter.addDataObject(Notifications.MKT_EX_DIVIDEND_LIST, new MktExDividendList());
        // 个股新闻咨询
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_NEWS, new MktStockNews());
        // 个股新闻咨询内容
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_NEWS_CONTENT, new MktStockNewsContent());
        // 个股资讯
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_NOTICE, new MktStockNotice());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_MONTH_OR_DATE_FOR_CODE_AND_MARKET, new MktStockMonthORDate());
        // 个股期权详情
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_OPTION_CONTRACT, new MktStockOptionContractList());
        // 板块详情
        mDataObjectCenter.addDataObject(Notifications.MKT_PLATE_STOCK_LIST, new MktPlateStockList());
        // 板块详情头部
        mDataObjectCenter.addDataObject(Notifications.MKT_PLATE, new MktPlate());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_OPTION_HANDICAP, new MktStockOptionHandicap());
        mDataObjectCenter.addDataObject(Notifications.MKT_FEN_SHI_DATA, new MktFenShiList());
        mDataObjectCenter.addDataObject(Notifications.MKT_FEN_SHI_DETAIL, new MktFenShiDetailList());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_OPTION_MARKET, new MktStockOptionMarket());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_SORT, new MktStockSort());
        // 获取债券列表
        mDataObjectCenter.addDataObject(Notifications.MKT_BOND_LIST, new MktBondList());
        mDataObjectCenter.addDataObject(Notifications.MKT_PLATE_STOCKS_SORT, new MktStockSort());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_POOL_INFO, new MktStockPoolInfoList());
        mDataObjectCenter.addDataObject(Notifications.MKT_SYNC, new MktSynCodeTable());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_DAY, new MktStockHistory());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_WEEK, new MktStockHistory());
        mDataObjectCenter.addDataObject(Notifications.MKT_STOCK_OPTION_HISTORY_PRICE_MONTH, new MktStockHistory());
        mDataObjectCenter.addDataObject(Notifications.MY_STOCK_CHANGE, new MktMyStockChange());
    }
    
    /**
     * Binds views from the root layout and sets the static mActivity. super.findViews runs last,
     * after every field here is assigned.
     */
    @Override
    public void findViews() {
        mActivity = this;
        mRoot = findViewById(R.id.ll_root);
        mTvTitle = (TextView) mRoot.findViewById(R.id.tv_title);
        mIvSearch = (ImageView) mRoot.findViewById(R.id.iv_search);
        mIvChangeSkin = (ImageView) mRoot.findViewById(R.id.iv_changeskin);
        mListTitle = (LinearLayout) mRoot.findViewById(R.id.list_title);
        mCursorTrack = (LinearLayout) mRoot.findViewById(R.id.cursor_track);
        
        // Each array slot equals its tab index. changeTitleLight and onThemeChanged rely on this
        // to colour the selected title.
        mTvChildTitleArray[FRG_ZXG] = (TextView) mRoot
            .findViewById(R.id.tv_market_option);
        mTvChildTitleArray[FRG_HS] = (TextView) mRoot
            .findViewById(R.id.tv_market_hushen);
        mTvChildTitleArray[FRG_NEW] = (TextView) mRoot
            .findViewById(R.id.tv_market_newstock);
        mTvChildTitleArray[FRG_GGT] = (TextView) mRoot
            .findViewById(R.id.tv_market_ggt);
        mTvChildTitleArray[FRG_GPQQ] = (TextView) mRoot
            .findViewById(R.id.tv_market_ndo);
        
        mViewPager = (PriceFragmentViewPager) mRoot
            .findViewById(R.id.pagecontent_ll);
        
        mImageView = (ImageView) mRoot.findViewById(R.id.cursorlight);
        mSearchBar = (RelativeLayout) mRoot
            .findViewById(R.id.rl_search_input_area);
        mEditZXG = (ImageView) mRoot.findViewById(R.id.iv_edit_zxg);
        mRlPriceHeadTitle = (RelativeLayout) mRoot
            .findViewById(R.id.rl_price_head_title);
        super.findViews();
    }
    
    /**
     * Adds the five fragments in FRG_* order, from the watchlist at 0 to PriceNDOFragment at 4.
     * onMessage and the broadcast receiver cast slot FRG_ZXG to PriceOptionStockFragment, so slot
     * 0 must keep that type.
     */
    @Override
    public void initData() {
        // 关注
        mFragment.add(new PriceOptionStockFragment());
        // 沪深
        mFragment.add(new PriceHuShenFragment());
        
        // 新股
        mFragment.add(new PriceNewStockFragment());

        // 港股通
        mFragment.add(new PriceGgtFragment());
        
        mFragment.add(new PriceNDOFragment());

        mViewPagerAdapter = new PriceFragmentViewPageAdapter(mFragmentmanager,
            mFragment);
        mViewPager.setAdapter(mViewPagerAdapter);
        // With a limit of 3, up to three pages on each side of the current one stay attached. From
        // position 0 only page 4 lies outside that range, from 4 only page 0, and from 1, 2 or 3
        // every page stays attached.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setFocusableInTouchMode(false);
        mViewPager.setFocusable(false);
        mViewPager.setPagingEnabled(false);
        
    }
    
    // 设置监听
    private void setListener() {
        
        // All five titles, the search icon and the search bar share one event code and the same
        // controller, while the pager is registered with a different code. The controller decides
        // what each event does.
        registerListener(7974913,
            mTvChildTitleArray[0], mControllers);
        registerListener(7974913,
            mTvChildTitleArray[1], mControllers);
        registerListener(7974913,
            mTvChildTitleArray[2], mControllers);
        registerListener(7974913,
            mTvChildTitleArray[3], mControllers);
        registerListener(7974913,
            mTvChildTitleArray[4], mControllers);
        registerListener(7974913,
            mIvSearch, mControllers);
        registerListener(7974929,
            mViewPager, mControllers);
        registerListener(7974913,
            mSearchBar, mControllers);
        
        // Reads the current theme from ThemeCenter, flips 0 and 1, stores the result and passes it
        // to ThemeFunctions.doSetTheme. It then shows the other mode's button, so day (0) shows
        // btn_night.
        mIvChangeSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTheme = mThemeCenter.getTheme();
                mTheme = (mTheme == 0) ? 1 : 0;
                mThemeCenter.setTheme(mTheme);
                ThemeFunctions.getInstance().doSetTheme(mTheme);
                if (mTheme == 0) {
                    mIvChangeSkin.setImageResource(R.drawable.btn_night);
                }
                else {
                    mIvChangeSkin.setImageResource(R.drawable.btn_day);
                }
            }
        });
    }
    
    /**
     * Sizes the cursor to one fifth of the display width and shifts its image by mOffset. For
     * example, a 1080 px display gives mBmpW = 216, and when both width readings agree mOffset =
     * 1080 / 5 - 216 = 0.
     */
    private void initImageView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int ActivityWidth = wm.getDefaultDisplay().getWidth();
        mBmpW = ActivityWidth / TITLENUM;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mBmpW,
            LinearLayout.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(params);
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        mOffset = (screenW / TITLENUM - mBmpW);
        Matrix matrix = new Matrix();
        matrix.postTranslate(mOffset, 0);
        mImageView.setImageMatrix(matrix);
    }
    
    /**
     * One tab step is one = 2 * mOffset + mBmpW pixels, and tab i sits at i * one. With mBmpW 216
     * and mOffset 0, moving from tab 1 to tab 3 animates x from 216 to 648. The index must be in
     * 0..4 because it also indexes mTvChildTitleArray.
     */
    public void changeTitleLight(int index) {
        int one = mOffset * 2 + mBmpW;
        int two = one * 2;
        int three = one * 3;
        int four = one * 4;
        int to = 0;
        switch (index) {
            case FRG_ZXG:
                to = 0;
                break;
            case FRG_HS:
                to = one;
                break;
            case FRG_NEW:
                to = two;
                break;
            case FRG_GGT:
                to = three;
                break;
            case FRG_GPQQ:
                to = four;
                break;
            default:
                break;
        }
        int from = 0;
        switch (mCurrIndex) {
            case FRG_ZXG:
                from = 0;
                break;
            case FRG_HS:
                from = one;
                break;
            case FRG_NEW:
                from = two;
                break;
            case FRG_GGT:
                from = three;
                break;
            case FRG_GPQQ:
                from = four;
                break;
            default:
                break;
        }
        // The cursor's layout position never changes; with fillAfter it only appears at the target
        // after the 100 ms run. The start point is therefore worked out from mCurrIndex each time
        // rather than read from the view.
        Animation animation = new TranslateAnimation(from, to, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(100);
        mImageView.startAnimation(animation);
        // 恢复其它title颜色
        for (int i = 0; i < mTvChildTitleArray.length; i++) {
            mTvChildTitleArray[i]
                .setTextColor(mThemeCenter.getColor(1));
        }
        // 设置选中的title颜色
        mTvChildTitleArray[index]
            .setTextColor(mThemeCenter.getColor(0));
        // Updated only after the animation is built, because from is derived from the old value.
        mCurrIndex = index;
        
        // The page header repeats the selected tab's label.
        mTvTitle.setText(mTvChildTitleArray[index].getText());
    }
    
    /**
     * Shows the watchlist edit icon only on tab FRG_ZXG, then moves the highlight. It does not
     * change the pager's page.
     */
    public void switchFragment(int index) {
        if (index == FRG_ZXG) {
            hideEditZXG(false);
        }
        else {
            hideEditZXG(true);
        }
        changeTitleLight(index);
    }
    
    /**
     * Always moves the pager to index. The header and cursor are updated here only while
     * mIsFirstLoad is set and index is FRG_ZXG.
     */
    public void switchFragment(int index, boolean flag) {
        mViewPager.setCurrentItem(index);
        if (mIsFirstLoad && index == FRG_ZXG) {
            switchFragment(index);
        }
    }
    
    private void startRefresh() {
    }
    
    private void stopRefresh() {
    }
    
    /**
     * 数据库更新服务
     * 
     */
    private void startServiceForUpdateDB() {
        // Sends an implicit broadcast with a custom action. FLAG_INCLUDE_STOPPED_PACKAGES lets
        // receivers in apps that are in the stopped state receive it.
        Intent intent = new Intent();  
        intent.setAction("PRICE_START_UPDATEDB_SERVICE");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);  
        sendBroadcast(intent);
    }
    
    @Override
    public boolean init(IAppContext appContext) {
        // Asks the host context for its app-control interface for this module. The method returns
        // true whatever the query yields.
        mAppControl = (IAppControl) appContext
            .queryInterface(this, IID.IID_IAppControl);
        return true;
    }
    
    @Override
    public void onLoad() {
        
    }
    
    @Override
    public void onUnload() {
        
    }
    
    /**
     * Null until the host has called init.
     */
    public IAppControl getAppControl() {
        return mAppControl;
    }
    
    public ImageView getmEditZXG() {
        return mEditZXG;
    }
    
    /**
     * GONE takes the icon out of the layout, so neighbouring header views can shift. VISIBLE puts
     * it back.
     */
    public void hideEditZXG(boolean ishide) {
        if (ishide) {
            getmEditZXG().setVisibility(View.GONE);
        }
        else {
            getmEditZXG().setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Returns the activity most recently set in findViews, or null if findViews has not yet run.
     */
    public static PriceFragmentActivity getInstance() {
        return (mActivity != null) ? mActivity : null;
        
    }
    
    /**
     * Id 10005 sets isResume and picks a tab: the watchlist on the first resume, otherwise it
     * reapplies the current tab. Id 10004 clears isResume, and id 60001 sets the sync flag. After
     * any numeric id, unknown ones included, the current fragment's timer is started when resumed
     * and past first load, and stopped otherwise.
     */
    @Override
    public void onMessage(AppMsg msg) {
        try {
            // A non-numeric id throws NumberFormatException, which is caught below. The timer
            // update is then skipped for that message.
            int msgId = Integer.valueOf(msg.getMsgId());
            Log.i("msg", msgId + "");
            if (10005 == msgId) {
                isResume = true;
                // First 10005 traced: switchFragment(0, true) shows page 0 and, because
                // mIsFirstLoad is still true, updates the header. The flag is then cleared, so the
                // check below starts fragment 0's timer.
                if (mIsFirstLoad) {
                    switchFragment(FRG_ZXG, true);
                    mIsFirstLoad = false;
                }
                else {
                    switchFragment(mCurrIndex);
                }
            }
            else if (10004 == msgId) {
                isResume = false;
            }
            else if (60001 == msgId) {
                mIsSendZiXuanDate = true;
            }

            if (isResume && !mIsFirstLoad) {
                mFragment.get(mCurrIndex).dealTimerListener(true);
                
                // Watchlist sync needs both the first tab to be current and the static flag set by
                // message 60001.
                if (mCurrIndex == 0 && mIsSendZiXuanDate) {
                    ((PriceOptionStockFragment) mFragment.get(FRG_ZXG))
                        .synServerUserZXG2Local(true);
                }
            }
            else {
                // Before the first 10005, mCurrIndex is 0, so the watchlist fragment's timer is
                // the one stopped.
                mFragment.get(mCurrIndex).dealTimerListener(false);
            }
            
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public String onCallMessage(AppMsg msg) {
        return null;
    }
    
    public boolean isResume() {
        return isResume;
    }

    private BroadcastReceiver mSyncZXGServerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("broadcast_commitserver".equals(action)) {
                commitZXG();
            }
            else if ("broadcast_loadserver".equals(action)) {
                loadZXG();
            }else if("broadcast_zxgscreen".equals(action)&&mCurrIndex==PriceFragmentActivity.FRG_ZXG){
                Log.i("zxshowAct:", "重新加载");
                ((PriceOptionStockFragment)mFragment.get(PriceFragmentActivity.FRG_ZXG)).resumeMethod();
            }
        }
    };

    private void commitZXG() {
        // Gives an UpdateServerZXGRequest bound to this activity to the base class's startTask.
        startTask(new UpdateServerZXGRequest(this));
    }

    private void loadZXG() {
        // Gives a QueryServerZXGRequest bound to this activity to startTask. It is triggered by
        // the broadcast_loadserver action.
        startTask(new QueryServerZXGRequest(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("zxg_hqxs", "jing lai le ");
    }
    
    /**
     * Returns the tab index, not a fragment object.
     */
    public int getCurrentFragment(){
        return mCurrIndex;
    }
    
    /**
     * Runs on COLOR_CHANGED through mHandler. It colours the titles as changeTitleLight does, slot
     * 1 for the others and 0 for the selected one, then the strip, track, cursor and root
     * backgrounds from ThemeCenter slots 2, 3, 36 and 34.
     */
    private void onThemeChanged() {
        for (TextView textView : mTvChildTitleArray) {
            textView.setTextColor(mThemeCenter.getColor(1));
        }
        mTvChildTitleArray[mCurrIndex]
            .setTextColor(mThemeCenter.getColor(0));
        mListTitle.setBackgroundColor(mThemeCenter.getColor(2));
        mCursorTrack.setBackgroundColor(mThemeCenter.getColor(3));
        mImageView.setBackgroundColor(mThemeCenter.getColor(36));
        mRoot.setBackgroundColor(mThemeCenter.getColor(34));
    }
    
    /**
     * Set on the main thread in onGetPlateStockList and read by runnable2DB on a worker thread.
     */
    private MktPlateStockList mMktPlateStockList;
    
    /**
     * Downloads when no timestamp is stored or the plate table is empty, or when the stored time
     * is at least 12 hours (43,200,000 ms) old. For example, a stamp 13 hours old gives 46,800,000
     * ms, which is at least the limit, so it downloads and restamps.
     */
    private void updatePlatesInfo() {
        PlateInfoDao dao = PlateInfoDao.getInstance(this);
        List<PlateInfo> plates = dao.queryAllPlates();
        Log.i("DBMANAGER", "已插入板块池数据db数量：" + plates.size());
        String saveTimeStr = PreferenceUtil.readPreference(this,
            "updatePlateTime");
        long currentTime = System.currentTimeMillis();
        // 如果判断条件为无 或 数据库表为空
        if (saveTimeStr == null || "".equals(saveTimeStr) || plates.size() == 0) {
            // Setting saveTimeStr to the current time makes the age check below see 0 ms, so the
            // download just started is not requested a second time.
            saveTimeStr = "" + currentTime;
            // The timestamp is written before the request is sent. A failed download still waits
            // twelve hours before the next attempt, unless the plate table is empty on the next
            // creation.
            PreferenceUtil.savePreference(this, "updatePlateTime", saveTimeStr);
            // 下载板块
            downloadPlateStocks();
        }
        // parseLong throws NumberFormatException if the stored preference is not a number.
        long saveTime = Long.parseLong(saveTimeStr);
        long subTime = 12 * 60 * 60 * 1000;
        if (currentTime - saveTime >= subTime) {
            // 下载板块
            Log.i("DBMANAGER", "开始更新板块池数据");
            PreferenceUtil.savePreference(this,
                "updatePlateTime", "" + currentTime);
            downloadPlateStocks();
        }
        
    }
    
    private void downloadPlateStocks() {
        // Only sends the request. The result reaches mHandler as MKT_PLATE_STOCK_LIST, where
        // onGetPlateStockList handles it once and the listener is then removed.
        MarketDataFunctions.getInstance().doGetPlateStockList();
    }
    
    /**
     * An arg1 of 0 is treated as success. Only then is the shared holder read and, if it has
     * entries, written to the database.
     */
    private void onGetPlateStockList(Message msg) {
        Log.i("DBMANAGER", "请求板块池接口返回状态：" + msg.arg1);
        if (msg.arg1 == 0) {
            mMktPlateStockList = (MktPlateStockList) mDataObjectCenter
                .getDataObject(Notifications.MKT_PLATE_STOCK_LIST);
            Log.i("DBMANAGER",
                "请求板块池接口返回数据：" + mMktPlateStockList.getSize());
            if (mMktPlateStockList != null && mMktPlateStockList.getSize() > 0) {
                insertPlate2DB();
            }
        }
    }
    
    /**
     * Runs the insert on a new thread so the UI thread does not wait on the database. Each call
     * starts its own thread.
     */
    private void insertPlate2DB() {
        Thread newThread = new Thread() {
            @Override
            public void run() {
                runnable2DB.run();
            }
        };
        newThread.start();
    }
    
    /**
     * Clears the plate table before inserting, so the table holds only the latest response. It
     * reads mMktPlateStockList when the thread runs, not when it was started.
     */
    private Runnable runnable2DB = new Runnable() {
        @Override
        public void run() {
            Log.i("DBMANAGER",
                "插入股票数" + mMktPlateStockList.getSize());
            PlateInfoDao dao = PlateInfoDao.getInstance(PriceFragmentActivity.this);
            dao.clearTableData();
            dao.insert(mMktPlateStockList);
        }
    };
    
    private List<PriceInfo> stockPoolInfoList;

    
    private Runnable runnable = new Runnable() {
        public void run() {
            Log.i("PFG", "插入股票数" + stockPoolInfoList.size());
            StockInfoDao dao = StockInfoDao
                    .getInstance(PriceFragmentActivity.this);
            dao.clearTableData();
            dao.insertAllList(stockPoolInfoList);
            
        }
    };
    
    /** 图片缓存*/
    public static final HashMap<Integer, SoftReference> srImageCache = new HashMap<Integer, SoftReference>();
    
    /**
     * Keyed by resource id. A soft reference the garbage collector has cleared counts as a miss,
     * so the bitmap is decoded again with readBitMap and a new reference replaces the old entry.
     */
    public static Bitmap getBitmapFromCache(Context context, Integer imageId) {
        Bitmap tmpBitmap = null;
        if (srImageCache.containsKey(imageId)
            && (null != srImageCache.get(imageId))
            && (null != srImageCache.get(imageId).get())) {
            // 该图片已被缓存
            tmpBitmap = (Bitmap) srImageCache.get(imageId).get();
        }
        else {
            // 该图片未被缓存，读取后放入缓存
            tmpBitmap = PriceFragmentActivity.readBitMap(context, imageId);
            SoftReference<Bitmap> sr = new SoftReference<Bitmap>(tmpBitmap);
            srImageCache.put(imageId, sr);
        }
        return tmpBitmap;
        
    }
    
    /**
     * Recycles the bitmap before removing the entry, so no view may still be drawing it. A null id
     * or an id not in the cache does nothing.
     */
    public static void cleanBitmapFromCache(Integer imageId) {
        if (imageId != null && srImageCache.containsKey(imageId)) {
            SoftReference<Bitmap> reference = srImageCache.get(imageId);
            Bitmap bitmap = reference.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                // 释放图片内存
                bitmap.recycle();
            }
            srImageCache.remove(imageId);
        }
    }
    
    /**
     * Decodes a raw resource as RGB_565, which uses two bytes per pixel instead of four for
     * ARGB_8888, so a 100x100 image takes 20,000 bytes. inPurgeable and inInputShareable are
     * deprecated options that newer Android releases ignore.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        InputStream is = context.getResources().openRawResource(resId);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap thumbnail = null;
        // decodeStream returns null when the data cannot be decoded. getBitmapFromCache would then
        // store a reference to null.
        thumbnail = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return thumbnail;
        
    }
    
    /**
     * Undoes what onCreate set up: the local receiver, pending handler messages and posted
     * runnables including the guide timer, and each listener registered on mHandler. The
     * MKT_PLATE_STOCK_LIST listener may already have been removed by the handler.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSyncZXGServerReceiver);
        mHandler.removeCallbacksAndMessages(null);
        mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_STOCK_POOL_INFO, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_SYNC, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_PLATE_STOCK_LIST, mHandler);
        super.onDestroy();
    }

}
