/*
 * Shows a paged, sortable list for one market group chosen by intent extras, and fills it in two
 * ways: MarketDataFunctions calls whose results come back to mHandler as NotificationCenter
 * messages, or request objects handed to startTask. For the hushenfragment group type,
 * loadListData picks a download by group index. Each result handler turns the posted data object
 * into bean lists and stores them in the shared MemberCache under the name from
 * getCurrentCacheName. setDataSetToAdapter then reads that entry back into the adapter, either
 * appending or replacing. Paging state, sort direction and load state are fields shared by the
 * pull gestures, the header clicks and the handlers, and a map of named TimerTasks runs periodic
 * work on one Timer.
 */
package com.teldatro.android.price.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktCashFlow;
import com.cylelor.xiaofang.data.MktPlateSorting;
import com.cylelor.xiaofang.data.MktStockSort;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.actions.PriceExpandableMoreAction;
import com.teldatro.android.price.adapters.PriceExpandableMoreAdapter;
import com.teldatro.android.price.beans.MoneyFlowDirectionInfo;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.controllers.PriceExpandableMoreController;
import com.teldatro.android.price.requests.PriceBondsRequest;
import com.teldatro.android.price.requests.PriceGgtRequest;
import com.teldatro.android.price.requests.PriceNDORequest;
import com.teldatro.android.price.requests.PriceNewStockCalenderRequest;
import com.teldatro.android.price.requests.PriceNewStockPriceRequest;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.customlistview.CustomListView;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The list content, column headers and sort order all depend on the fragmentName and groupIndex
 * extras, and only the hushenfragment group type makes loadListData start a request.
 */
public class PriceExpandableMoreActivity extends BasicActivity {
    /**
     * These are sort values sent as the sort argument. currentSortValue starts at SORT_VALUE_ZDF
     * and is passed for groups 1, 2, 3 and 7.
     */
    public static final String SORT_VALUE_ZDF = "1";
    public static final String SORT_VALUE_ZDE = "3";

    /**
     * Self reference used by the handlers and by ColTitle. It is assigned in onCreate before
     * findViews, because ColTitle's constructor calls mActivity.findViewById.
     */
    public PriceExpandableMoreActivity mActivity;

    private PriceExpandableMoreController mController;

    private ImageView mGoBackView;
    private ImageView mSearchView;
    public CustomListView mListView;
    private TextView mTitleView;
    private PriceExpandableMoreAdapter mListAdapter;
    /**
     * Cache taken from the DataCache singleton. Result handlers write bean lists into it by name
     * and setDataSetToAdapter reads them back, so the cache entry is the hand-off between a result
     * and the adapter.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();

    private String mTitleStr;
    private String mGroupTypeStr;
    /**
     * Group index from the extras. Together with the group type it picks the cache name, the
     * download method and the header labels. getInt yields 0 when the extra is absent.
     */
    public Integer mGroupIndexInt;
    private String mBkCode;

    /**
     * These say whether pull-to-load and pull-to-refresh are enabled on the list. Both default to
     * true when the extras omit them.
     */
    private boolean mIsLoadMore = true;
    private boolean mIsRefresh = true;
    /**
     * Cache key for the group being shown, set by loadListData from getCurrentCacheName.
     * undoLoadMore removes this key and setDataSetToAdapter reads it.
     */
    private String mRequestStaticName = "";

    /**
     * One-based page number, kept as a string because it goes straight into request parameters.
     * refresh resets it to 1, loadMore adds one, and undoLoadMore subtracts one after a failed
     * append.
     */
    private String mCurrentPage = "1";
    /**
     * Page size for every hushenfragment request.
     */
    private final String mRowOfPage = "20";

    /**
     * One timer thread runs every task started through startTimer.
     */
    private Timer mTimer = new Timer();

    /**
     * Running periodic tasks keyed by name, so starting a task under a name already in use cancels
     * the old one first.
     */
    private HashMap<String, TimerTask> mTaskmap = new HashMap<String, TimerTask>();
    /**
     * True while the pending load is a next-page load. setDataSetToAdapter then appends instead of
     * replacing, and undoLoadMore only rolls back in that case.
     */
    private boolean mIsAppend = false;
    /**
     * Sort direction sent as order: loadListData maps true to "1" and false to "0". setTitleImage
     * rewrites it whenever it shows an arrow, so the header arrow and this flag change together.
     */
    public boolean orderCtrl = true;
    private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
    private LinearLayout mLayLoading;
    private ProgressBar mProgressBar;
    private LinearLayout mListViewTitle;
    /**
     * Column header labels recoloured by onThemeChanged. The third slot is the same view as
     * tvTitle.
     */
    private TextView[] mTextViews = new TextView[3];
    /**
     * Records which stock list request was started last: up leader, down leader or turnover.
     * onLeaderUpStockDate uses it, not the message id, to pick the cache key. moneyFlowRequestFlag
     * plays the same role for inflow and outflow.
     */
    private String requestFlag = "";
    private String moneyFlowRequestFlag = "";
    /**
     * Guards dealTimerListener so the data listeners are added and removed once each, even though
     * onCreate and onResume both ask to add them.
     */
    private boolean isListening = false;
    /**
     * Public and read on every loadListData call, so a change takes effect with the next load.
     */
    public String currentSortValue = SORT_VALUE_ZDF;
    private boolean isHushen2More = false;
    /**
     * Header cells and their arrows, created in findViews and configured by loadTitle.
     */
    private ColTitle mColTitle;
    /**
     * Header click listener built by loadTitle for groups 2 to 6. For every other group it stays
     * null, so setDataSetToAdapter never attaches a header listener.
     */
    private View.OnClickListener onClick;
    private TextView tvTitle;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity, and handleMessage runs there. It routes by msg.what: theme
     * changes, the three stock list results, the two cash flow results, plate sorting and plate
     * stocks.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Notifications.COLOR_CHANGED:
                    onThemeChanged();
                    break;
                // All three ids share one converter, which reads the data object stored under the
                // id that arrived.
                case Notifications.MKT_LED_BY_SHARES:
                case Notifications.MKT_LED_THE_STOCK:
                case Notifications.MKT_TURNOVER_RATE:
                    onLeaderUpStockDate(msg);
                    break;
                case Notifications.MKT_CASH_INFLOW:
                case Notifications.MKT_CASH_OUTFLOW:
                    onMoneyInDate(msg);
                    break;
                case Notifications.MKT_PLATE_SORTING:
                    onLeaderPlateDate(msg);
                    break;
                case Notifications.MKT_PLATE_STOCKS_SORT:
                    onDownloadPlateInfoDate(msg);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * False from the moment a download starts until a result handler reports success, and after
     * some failures. A header click only flips the sort arrow while it is true.
     */
    private boolean isVisable = true;
    /**
     * Outcome of the last result, "fail" until the first success. Header clicks only reload when
     * it is "success", and only then does setDataSetToAdapter reattach the header listener.
     */
    private String status = "fail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme listener is added here and removed only in onDestroy, so unlike the data
        // listeners it stays active while the activity is paused.
        mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
        // Data listeners are added before initData sends the first request, so the handler is
        // registered when results are posted. The isListening guard turns the later onResume call
        // into a no-op.
        dealTimerListener(true);

        setContentView(R.layout.activity_expandable_more1);

        // getExtras returns null when the intent carries no extras, so the caller must supply
        // them. A missing individual key falls back to null, 0 or the default given here.
        Bundle bundle = getIntent().getExtras();
        mTitleStr = bundle.getString("groupName");
        mGroupIndexInt = bundle.getInt("groupIndex");
        mGroupTypeStr = bundle.getString("fragmentName");
        mIsLoadMore = bundle.getBoolean("isLoadMore", true);
        mIsRefresh = bundle.getBoolean("isRefresh", true);
        mBkCode = bundle.getString("bkcode");
        isHushen2More = bundle.getBoolean("from_plate");
        mActivity = this;
        mListAdapter = new PriceExpandableMoreAdapter(this);
        mController = new PriceExpandableMoreController(this);
        // Runs after the group type and index are read, because getCurrentCacheName depends on
        // them. Removing the entry keeps a list cached by an earlier screen from showing before
        // the first result.
        cleanCache();
        // Order matters: findViews creates mColTitle and the views that initViews, loadTitle
        // inside initData, and onThemeChanged all use.
        findViews();
        initViews();
        // initData runs loadTitle before loadListData, so for groups 2 to 6 the header arrow has
        // already set orderCtrl when the first order is computed. For example, group 2 shows a
        // down arrow, orderCtrl becomes false, and the first request sends order "0".
        initData();
        setListeners();
        onThemeChanged();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-adds the data listeners that onPause removed.
        dealTimerListener(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the data listeners, so results posted while paused are not delivered to this
        // handler.
        dealTimerListener(false);
    }

    @Override
    public void findViews() {
        mTitleView = (TextView) findViewById(R.id.expandable_more_title);
        mSearchView = (ImageView) findViewById(R.id.expandable_more_refresh);
        mGoBackView = (ImageView) findViewById(R.id.expandable_more_goback);
        mListView = (CustomListView) findViewById(R.id.expandable_more_lv);
        // Built after setContentView has inflated the layout, since its constructor looks up the
        // header views through mActivity.
        mColTitle = this.new ColTitle();
        mProgressBar = (ProgressBar) findViewById(R.id.pb_progressbar_btn);
        mLayLoading = (LinearLayout) findViewById(R.id.ll_loading);
        mListViewTitle = (LinearLayout) findViewById(R.id.list_view_title);
        mTextViews[0] = (TextView) findViewById(R.id.expandable_more_title1);
        mTextViews[1] = (TextView) findViewById(R.id.expandable_more_title2);
        mTextViews[2] = (TextView) findViewById(R.id.expandable_more_title3);
        // Same view id as mTextViews[2]. This reference is handed to the adapter together with the
        // cache name.
        tvTitle = (TextView) findViewById(R.id.expandable_more_title3);
        super.findViews();
    }

    /**
     * Value of the from_plate extra, false when absent.
     */
    public boolean isHushen2More() {
        return isHushen2More;
    }

    @Override
    public void initViews() {

        mTitleView.setText(mTitleStr);
        mListView.setAdapter(mListAdapter);
        // The extras decide which pull gestures are on. stopLoadMore resets the footer state
        // before the first load.
        mListView.setPullRefreshEnable(mIsRefresh);
        mListView.setPullLoadEnable(mIsLoadMore);
        mListView.stopLoadMore();

        super.initViews();
    }

    @Override
    public void initData() {
        loadTitle();
        loadListData();
        super.initData();
    }

    @Override
    public void setListeners() {
        // Pull-to-refresh reloads page one and replaces the rows. Pull-to-load fetches the next
        // page and appends it.
        mListView.setXListViewListener(new CustomListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // The back and refresh buttons both route clicks to the same controller with the same id
        // argument.
        registerListener(7974913, mGoBackView, mController);
        registerListener(7974913, mSearchView, mController);
        super.setListeners();
    }

    //刷新函数
    public void refresh() {
        // startRefresh swaps the refresh button for the progress bar and disables the header cells
        // until setDataSetToAdapter calls stopRefresh.
        startRefresh();
        mCurrentPage = "1";
        mIsAppend = false;
        loadListData();
    }

    //上拉加载函数
    public void loadMore() {
        startRefresh();
        // The page string is parsed, incremented and stored back, so "2" becomes "3". If that
        // request fails, undoLoadMore brings it back to "2".
        mCurrentPage = String.valueOf(Integer.parseInt(mCurrentPage) + 1);
        mIsAppend = true;
        loadListData();
    }

    /**
     * Builds a paged request from mCurrentPage and mRowOfPage and passes it to startTask, with a
     * PriceExpandableMoreAction bound to this activity.
     */
    private void downloadNewStockCalenderData() {
        Parameter parameter = new Parameter();
        parameter.addParameter("currentPage", mCurrentPage);
        parameter.addParameter("rowOfPage", mRowOfPage);
        PriceNewStockCalenderRequest request = new PriceNewStockCalenderRequest(parameter, this, new PriceExpandableMoreAction(this));
        startTask(request);
    }

    private void downloadNewStockPriceData(String order) {
        Parameter parameter = new Parameter();
        parameter.addParameter("version", "1");
        parameter.addParameter("sort", "99");
        parameter.addParameter("order", order);
        parameter.addParameter("curPage", mCurrentPage);
        // The page size is Integer.MAX_VALUE, where the other requests use 20. The colon-separated
        // field list is passed through as given.
        parameter.addParameter("rowOfPage", "2147483647");
        parameter.addParameter("field", "22:24:2:10:11:9:12:14:6:23:21:3:1:40");
        PriceNewStockPriceRequest request = new PriceNewStockPriceRequest(parameter, this, new PriceExpandableMoreAction(this));
        startTask(request);
    }

    /**
     * type is sent as a decimal string. The page size here is the literal "20" rather than
     * mRowOfPage, which holds the same value.
     */
    public void loadBondsclassify(int type, String order) {
        Parameter param = new Parameter();
        param.addParameter("funcno", "30003");
        param.addParameter("version", "1");
        param.addParameter("sort", "1");
        param.addParameter("order", order);
        param.addParameter("curPage", mCurrentPage);
        param.addParameter("rowOfPage", "20");
        param.addParameter("field", "22:24:2:10:11:9:12:14:6:23:21:3:1");
        param.addParameter("type", "" + type);
        PriceBondsRequest bondsRequest = new PriceBondsRequest(param, this, new PriceExpandableMoreAction(this));
        startTask(bondsRequest);
    }

    /**
     * The plate sorting call takes the row count before the page number. isVisable is cleared so
     * that header clicks during the request reload without flipping the arrow.
     */
    public void downloadExpandableListLeaderPlateDate(String sort, String order) {
        MarketDataFunctions.getInstance().doGetPlateSorting(sort, order, mRowOfPage, mCurrentPage);
        isVisable = false;
    }

    /**
     * Builds PlateInfo rows from the MKT_PLATE_SORTING data object. A non-zero arg1 means failure:
     * status and isVisable are cleared and an appended page is rolled back. On success the cache
     * is written only when at least one row arrived, unlike the stock and cash handlers, which
     * store even an empty list.
     */
    private void onLeaderPlateDate(Message msg) {
        if (msg.arg1 != 0) {
            status = "fail";
            isVisable = false;
            undoLoadMore();
        } else {
            MktPlateSorting mMktStockMinute = (MktPlateSorting) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_PLATE_SORTING);
            List<PlateInfo> dataList = new ArrayList<PlateInfo>();
            if (mMktStockMinute != null && mMktStockMinute.getSize() > 0) {
                int len = mMktStockMinute.getSize();
                for (int i = 0; i < len; i++) {
                    PlateInfo plateinfo = new PlateInfo();
                    plateinfo.setPlateName(mMktStockMinute.getBKName(i));
                    plateinfo.setPlateCode(mMktStockMinute.getBKCode(i));

                    plateinfo.setPlateNow(mMktStockMinute.getPrice(i));
                    plateinfo.setHeight(mMktStockMinute.getHigh(i));
                    plateinfo.setLow(mMktStockMinute.getLow(i));
                    plateinfo.setOpen(mMktStockMinute.getOpen(i));
                    plateinfo.setYesterday(mMktStockMinute.getYesClose(i));
                    plateinfo.setRental(mMktStockMinute.getTotalAmount(i));
                    plateinfo.setQuantum(mMktStockMinute.getTotalVolume(i).longValue());

                    plateinfo.setPlateMarket(mMktStockMinute.getMarketCode(i));
                    plateinfo.setUpLeaderStockCode(mMktStockMinute.getStockCode(i));
                    plateinfo.setPlateType(mMktStockMinute.getMarketType(i));
                    plateinfo.setPlateUpAndDown(mMktStockMinute.getRise(i));
                    plateinfo.setPlateChangeRatio(mMktStockMinute.getRisePercent(i));
                    plateinfo.setUpLeaderStockName(mMktStockMinute.getStockName(i));
                    plateinfo.setUpLeaderStockChangeRatio(mMktStockMinute.getStockRisePercent(i));
                    plateinfo.setUpLeaderStockNow(mMktStockMinute.getStockPrice(i));
                    plateinfo.setUpLeaderStockUpAndDown(mMktStockMinute.getStockRise(i));
                    dataList.add(plateinfo);
                }
                mCache.addCacheItem("PriceUpLeaderPlateRequest", dataList);
            }
            status = "success";
            isVisable = true;
        }
        // Runs on failure as well, so the list always stops its indicators, and a missing cache
        // entry falls back to an empty list.
        mActivity.setDataSetToAdapter();
        mLayLoading.setVisibility(View.GONE);
    }

    /**
     * Lists the stocks of the plate named by the bkcode extra. This call takes the page before the
     * row count, the opposite order from doGetPlateSorting.
     */
    public void downloadPlateInfoDate(String sort, String order) {
        MarketDataFunctions.getInstance().doGePlateStocksSort(sort, order, mCurrentPage, mRowOfPage, mBkCode);
        isVisable = false;
    }

    /**
     * Same shape as onLeaderPlateDate, but it builds PriceInfo rows from MKT_PLATE_STOCKS_SORT and
     * always caches the list on success. It hides the loading panel only on success, and on
     * failure isVisable keeps the false set when the request started.
     */
    private void onDownloadPlateInfoDate(Message msg) {

        if (msg.arg1 != 0) {
            status = "fail";
            undoLoadMore();
        } else {
            MktStockSort mMktStockMinute = (MktStockSort) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_PLATE_STOCKS_SORT);
            List<PriceInfo> dataList = new ArrayList<PriceInfo>();
            if (mMktStockMinute != null && mMktStockMinute.getSize() > 0) {
                for (int i = 0; i < mMktStockMinute.getSize(); i++) {
                    PriceInfo priceInfo = new PriceInfo();
                    priceInfo.setName(mMktStockMinute.getStockName(i));
                    priceInfo.setCode(mMktStockMinute.getStockCode(i));
                    priceInfo.setNow(mMktStockMinute.getPrice(i));
                    priceInfo.setHigh(mMktStockMinute.getHigh(i));
                    priceInfo.setLow(mMktStockMinute.getLow(i));
                    priceInfo.setOpen(mMktStockMinute.getOpen(i));
                    priceInfo.setYesterday(mMktStockMinute.getYesClose(i));
                    priceInfo.setMarket(mMktStockMinute.getMarketCode(i));
                    priceInfo.setType("" + mMktStockMinute.getStockType(i));
                    priceInfo.setUp(mMktStockMinute.getRise(i));
                    priceInfo.setUppercent(mMktStockMinute.getRisePercent(i));
                    priceInfo.setHsl(mMktStockMinute.getTurnOverRate(i));
                    dataList.add(priceInfo);
                }
            }
            mCache.addCacheItem("PricePlateInfoListRequest", dataList);
            mLayLoading.setVisibility(View.GONE);
            status = "success";
            isVisable = true;
        }
        mActivity.setDataSetToAdapter();
    }

    /**
     * requestFlag is set before the call so onLeaderUpStockDate knows which cache key the result
     * belongs to. The last argument is a colon-separated field list passed as given.
     */
    public void downloadExpandableListLeaderUpStockDate(String sort, String order) {
        // 获取领涨股票数据
        requestFlag = "PriceUpLeaderStockRequest";
        MarketDataFunctions.getInstance().doGetLedTheStock(sort, order, mCurrentPage, mRowOfPage, "0:1:2:9:10:18");
        isVisable = false;
    }

    /**
     * Converter shared by three notification ids. It reads the data object under the id that
     * arrived, but takes the cache key from requestFlag, the request started last. An unknown id
     * leaves the object null and gives an empty list. If requestFlag matches none of the three
     * keys, as when no such request has started, nothing is cached.
     */
    private void onLeaderUpStockDate(Message msg) {
        if (msg.arg1 != 0) {
            status = "fail";
            isVisable = false;
            undoLoadMore();
        } else {
            List<PriceInfo> dataList = new ArrayList<PriceInfo>();
            MktStockSort mMktStockMinute = null;
            switch (msg.what) {
                case Notifications.MKT_LED_BY_SHARES:
                    mMktStockMinute = (MktStockSort) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_LED_BY_SHARES);
                    break;
                case Notifications.MKT_LED_THE_STOCK:
                    mMktStockMinute = (MktStockSort) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_LED_THE_STOCK);
                    break;
                case Notifications.MKT_TURNOVER_RATE:
                    mMktStockMinute = (MktStockSort) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_TURNOVER_RATE);
                    break;
                default:
                    break;
            }
            if (mMktStockMinute != null && mMktStockMinute.getSize() > 0) {
                for (int i = 0; i < mMktStockMinute.getSize(); i++) {
                    PriceInfo priceInfo = new PriceInfo();
                    priceInfo.setName(mMktStockMinute.getStockName(i));
                    priceInfo.setCode(mMktStockMinute.getStockCode(i));
                    priceInfo.setNow(mMktStockMinute.getPrice(i));
                    priceInfo.setHigh(mMktStockMinute.getHigh(i));
                    priceInfo.setLow(mMktStockMinute.getLow(i));
                    priceInfo.setOpen(mMktStockMinute.getOpen(i));
                    priceInfo.setYesterday(mMktStockMinute.getYesClose(i));
                    priceInfo.setMarket(mMktStockMinute.getMarketCode(i));
                    priceInfo.setType("" + mMktStockMinute.getStockType(i));
                    priceInfo.setUp(mMktStockMinute.getRise(i));
                    priceInfo.setUppercent(mMktStockMinute.getRisePercent(i));
                    priceInfo.setHsl(mMktStockMinute.getTurnOverRate(i));
                    dataList.add(priceInfo);
                }
            }
            if (requestFlag.equals("PriceUpLeaderStockRequest")) {
                mCache.addCacheItem("PriceUpLeaderStockRequest", dataList);
                Log.d("hut", "领涨股数据" + dataList.toString());
            } else if (requestFlag.equals("PriceDownLeaderStockRequest")) {
                mCache.addCacheItem("PriceDownLeaderStockRequest", dataList);
            } else if (requestFlag.equals("PriceTurnoverRateRequest")) {
                mCache.addCacheItem("PriceTurnoverRateRequest", dataList);
            }
            mLayLoading.setVisibility(View.GONE);
            status = "success";
            isVisable = true;

        }

        mActivity.setDataSetToAdapter();

    }

    public void downloadExpandableListLeaderDownStockDate(String sort, String order) {
        // 获取领跌股票数据
        requestFlag = "PriceDownLeaderStockRequest";
        MarketDataFunctions.getInstance().doGetLedByShares(sort, order, mCurrentPage, mRowOfPage, "0:1:2:9:10:18");
        isVisable = false;
    }

    /**
     * moneyFlowRequestFlag decides which data object onMoneyInDate reads and where it caches. The
     * third argument is "1" here and "0" in the outflow call.
     */
    public void downloadExpandableListMoneyInDate(String order) {
        // 获取资金流入数据
        moneyFlowRequestFlag = "PriceMoneyInRequest";
        MarketDataFunctions.getInstance().doGetCashInflow(order, "0", "1", mCurrentPage, mRowOfPage);
        isVisable = false;
    }

    /**
     * Handles both cash inflow and cash outflow, and on failure it also shows the network error
     * toast. On success the data object is chosen by moneyFlowRequestFlag rather than by msg.what.
     */
    private void onMoneyInDate(Message msg) {
        Log.d("hut", "是否请求解析到数据" + msg.arg1);

        if (msg.arg1 != 0) {
            status = "fail";
            undoLoadMore();
            NetUtil.showNetErrToast(this);
            Log.d("hut", "没有请求到正确数据" + isVisable);
            isVisable = false;
        } else {
            ArrayList<MoneyFlowDirectionInfo> dataList = new ArrayList<MoneyFlowDirectionInfo>();

            MktCashFlow mMktStockMinute = null;
            if ("PriceMoneyInRequest".equals(moneyFlowRequestFlag)) {
                mMktStockMinute = (MktCashFlow) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_CASH_INFLOW);
            } else if ("PriceMoneyOutRequest".equals(moneyFlowRequestFlag)) {
                mMktStockMinute = (MktCashFlow) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_CASH_OUTFLOW);
            }
            if (mMktStockMinute != null && mMktStockMinute.getSize() > 0) {
                for (int i = 0; i < mMktStockMinute.getSize(); i++) {
                    MoneyFlowDirectionInfo moneyflowdirectioninfo = new MoneyFlowDirectionInfo();
                    moneyflowdirectioninfo.setStockname(mMktStockMinute.getStockName(i));
                    moneyflowdirectioninfo.setStockcode(mMktStockMinute.getStockCode(i));
                    // This conversion sits outside the try below, so only the three conversions
                    // inside it can cause a row to be skipped.
                    moneyflowdirectioninfo.setNet_money_flow(Double.valueOf(mMktStockMinute.getNet_money_flow(i)));

                    moneyflowdirectioninfo.setMarket(mMktStockMinute.getMarket(i));
                    moneyflowdirectioninfo.setCurpage(mMktStockMinute.getCurPage(i));
                    moneyflowdirectioninfo.setTotal_page(mMktStockMinute.getTotal_page(i));
                    moneyflowdirectioninfo.setRowofpage(mMktStockMinute.getRowOfPage(i));
                    moneyflowdirectioninfo.setTotal_rows(mMktStockMinute.getTotal_rows(i));

                    // If any of these three conversions throws NumberFormatException, the row is
                    // dropped, so the list can hold fewer rows than getSize reports.
                    try {
                        moneyflowdirectioninfo.setNow(Double.valueOf(mMktStockMinute.getNow(i)));
                        moneyflowdirectioninfo.setUp(Double.valueOf(mMktStockMinute.getUp(i)));
                        moneyflowdirectioninfo.setUppercent(Double.valueOf(mMktStockMinute.getUpPercent(i)));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    moneyflowdirectioninfo.setStktype(mMktStockMinute.getStkType(i));
                    dataList.add(moneyflowdirectioninfo);
                }

            }
            if (moneyFlowRequestFlag.equals("PriceMoneyInRequest")) {
                mCache.addCacheItem("PriceMoneyInRequest", dataList);
                Log.d("hut", "是否添加数据：==" + dataList);
            } else if (moneyFlowRequestFlag.equals("PriceMoneyOutRequest")) {
                mCache.addCacheItem("PriceMoneyOutRequest", dataList);
            }

            status = "success";
            isVisable = true;
            Log.d("hut", "已经请求到正确数据" + isVisable);
            mLayLoading.setVisibility(View.GONE);
        }
        mActivity.setDataSetToAdapter();
    }

    /**
     * Rolls back a failed next-page load. The page number goes back by one and the cache entry is
     * removed, so setDataSetToAdapter finds nothing and appends an empty list. For example, a
     * failed load of page 3 leaves mCurrentPage at "2". A failed refresh or header reload changes
     * nothing here.
     */
    private void undoLoadMore() {
        if (mIsAppend) {
            mCurrentPage = String.valueOf(Integer.parseInt(mCurrentPage) - 1);
            mCache.remove(mRequestStaticName);
        }
    }

    /**
     * moneyFlowRequestFlag is set before the call so onMoneyInDate reads MKT_CASH_OUTFLOW and
     * caches under PriceMoneyOutRequest.
     */
    public void downloadExpandableListMoneyOutDate(String order) {
        // 获取资金流出数据
        moneyFlowRequestFlag = "PriceMoneyOutRequest";
        MarketDataFunctions.getInstance().doGetCashOutflow(order, "0", "0", mCurrentPage, mRowOfPage);
        isVisable = false;
        Log.d("hut", "资金流出是否点击" + isVisable);
    }

    /**
     * Uses the fixed sort value "8" instead of currentSortValue. requestFlag makes the shared
     * stock converter cache under the turnover key.
     */
    public void downloadExpandableListTurnoverRateDate(String order) {
        // 获取换手率数据
        requestFlag = "PriceTurnoverRateRequest";
        MarketDataFunctions.getInstance().doGetTurnoverRate("8", order, mCurrentPage, mRowOfPage, "0:1:2:9:10:18");
        isVisable = false;

    }

    /**
     * requestType carries the same string that getCurrentCacheName returns for ggtstockfragment
     * index 0.
     */
    public void downloadExpandableListGGTData(String order) {
        Parameter param = new Parameter();
        param.addParameter("funcno", "51000");
        param.addParameter("version", "1");
        param.addParameter("sort", "1");
        param.addParameter("order", order);
        param.addParameter("curPage", mCurrentPage);
        param.addParameter("rowOfPage", mRowOfPage);
        param.addParameter("field", "22:24:2:1:10");
        param.addParameter("requestType", "PriceGgtGgtRequest");
        PriceGgtRequest ggtRequest = new PriceGgtRequest(param, mActivity, new PriceExpandableMoreAction(this));
        startTask(ggtRequest);
    }

    /**
     * The NDO request constructor takes only the parameters and the action. type and field are
     * colon-separated lists passed as given.
     */
    public void downloadExpandableListNDOData(String order) {
        Parameter param = new Parameter();
        param.addParameter("funcno", "60001");
        param.addParameter("version", "1");
        param.addParameter("sort", "24");
        param.addParameter("order", order);
        param.addParameter("curPage", mCurrentPage);
        param.addParameter("rowOfPage", mRowOfPage);
        param.addParameter("type", "60:61");
        param.addParameter("field", "23:24:22:34");
        PriceNDORequest ndoRequest = new PriceNDORequest(param, new PriceExpandableMoreAction(this));
        startTask(ndoRequest);
    }

    /**
     * Moves the cached list for mRequestStaticName into the adapter. A missing entry becomes an
     * empty list, and the network error toast shows when Utility reports no live connection.
     * mIsAppend chooses between appending a page and replacing all rows. After a success the
     * header listener goes back on the third cell, and finally the refresh and load-more
     * indicators stop.
     */
    public void setDataSetToAdapter() {
        ArrayList resource = (ArrayList) mCache.getCacheItem(mRequestStaticName);
        if (resource == null) {
            resource = new ArrayList();
            if (!Utility.NetIsLive(mActivity)) {
                NetUtil.showNetErrToast(this);
            }
        }
        if (mIsAppend)
            mListAdapter.appendArrayListForResource(resource);
        else
            mListAdapter.resetArrayListForResource(resource);
        if ("success".equals(status) && onClick != null) {
            mColTitle.setVisible(onClick);
        }
        stopRefresh();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    /**
     * Applies only to hushenfragment groups 2 to 6. It builds the header click listener and sets
     * three labels, hides the second column arrow, and shows the starting direction on the third.
     * Because setTitleImage also sets orderCtrl, this arrow fixes the first request's order: down
     * (order "0") for groups 2, 4 and 6, and up (order "1") for groups 3 and 5.
     */
    private void loadTitle() {
        if ("hushenfragment".equals(mGroupTypeStr)) {
            switch (mGroupIndexInt) {
                case 2://领涨股:列表各列标题:名称代码、当前价、涨跌幅
                    // After a successful load, a click restarts at page one in replace mode, flips
                    // the arrow and orderCtrl if no request is running, and reloads. For example,
                    // with orderCtrl false the arrow turns up, orderCtrl becomes true, and the
                    // reload sends order "1". While a request runs, isVisable is false and the
                    // reload keeps the current order.
                    onClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (status.equals("success")) {
                                mCurrentPage = "1";
                                mIsAppend = false;
                                if (isVisable) {
                                    if (!orderCtrl) {
                                        mColTitle.setTitleImage(null, ColTitle.VISIBLE_UP);
                                    } else {
                                        mColTitle.setTitleImage(null, ColTitle.VISIBLE_DOWN);
                                    }
                                }
                                loadListData();
                            } else {
                                // After a failed load, setInVisible removes the click listeners
                                // from both header cells. They are reattached after the next
                                // successful load.
                                mColTitle.setInVisible();
                                Log.d("hut", "请求失败" + status);
                            }
                        }
                    };
                    // Passed in the Click3 slot, so the listener goes on the third column cell and
                    // the second column cell loses any listener.
                    mColTitle.setTitleText(new String[]{"名称代码", "当前价", "涨跌幅"}, ColTitle.GONE, ColTitle.VISIBLE_DOWN, null, onClick);
                    break;
                case 3://领跌股:列表各列标题:名称代码、当前价、涨跌幅
                    // Same flow as group 2; only the starting arrow differs.
                    onClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (status.equals("success")) {
                                mCurrentPage = "1";
                                mIsAppend = false;
                                if (isVisable) {
                                    if (!orderCtrl) {
                                        mColTitle.setTitleImage(null, ColTitle.VISIBLE_UP);
                                    } else {
                                        mColTitle.setTitleImage(null, ColTitle.VISIBLE_DOWN);
                                    }
                                }
                                loadListData();
                            } else {
                                mColTitle.setInVisible();
                            }
                        }
                    };
                    mColTitle.setTitleText(new String[]{"名称代码", "当前价", "涨跌幅"}, ColTitle.GONE, ColTitle.VISIBLE_UP, null, onClick);
                    break;
                case 4://资金流入:列表各列标题:名称代码、当前价、净入额
                    onClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (status.equals("success")) {
                                mCurrentPage = "1";
                                mIsAppend = false;
                                if (isVisable) {
                                    Log.d("hut", "请求资金流入" + isVisable);
                                    if (!orderCtrl) {
                                        mColTitle.setTitleImage(null, ColTitle.VISIBLE_UP);
                                    } else {
                                        mColTitle.setTitleImage(null, ColTitle.VISIBLE_DOWN);
                                    }
                                    Log.d("hut", "点击请求成功" + status);
                                }
                                loadListData();
                            } else {
                                mColTitle.setInVisible();
                                Log.d("hut", "请求失败" + status);
                            }
                        }
                    };
                    mColTitle.setTitleText(new String[]{"名称代码", "当前价", "净入额"}, ColTitle.GONE, ColTitle.VISIBLE_DOWN, null, onClick);

                    break;
                case 5://资金流出:列表各列标题:名称代码、当前价、净出额
                    onClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (status.equals("success")) {
                                mCurrentPage = "1";
                                mIsAppend = false;
                                if (isVisable) {
                                    Log.d("hut", "请求资金流出" + isVisable);
                                    if (!orderCtrl) {
                                        mColTitle.setTitleImage(null, ColTitle.VISIBLE_UP);
                                    } else {
                                        mColTitle.setTitleImage(null, ColTitle.VISIBLE_DOWN);
                                    }
                                }
                                loadListData();
                            } else {
                                Log.d("hut", "请求失败" + status);
                                mColTitle.setInVisible();
                            }
                        }
                    };
                    mColTitle.setTitleText(new String[]{"名称代码", "当前价", "净出额"}, ColTitle.GONE, ColTitle.VISIBLE_UP, null, onClick);

                    break;
                case 6://换手率:列表各列标题:名称代码、当前价、换手率
                    // Unlike groups 2 to 5, this listener resets the page and append mode before
                    // checking status, so the reset also happens in the failed state.
                    onClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentPage = "1";
                            mIsAppend = false;
                            if (status.equals("success")) {
                                if (isVisable) {
                                    if (!orderCtrl) {
                                        mColTitle.setTitleImage(null, ColTitle.VISIBLE_UP);
                                    } else {
                                        mColTitle.setTitleImage(null, ColTitle.VISIBLE_DOWN);
                                    }
                                }
                                loadListData();
                            } else {
                                mColTitle.setInVisible();
                            }
                        }
                    };
                    mColTitle.setTitleText(new String[]{"名称代码", "当前价", "换手率"}, ColTitle.GONE, ColTitle.VISIBLE_DOWN, null, onClick);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Computes order from orderCtrl, shows the loading panel, records the cache key and dispatches
     * by group index. Each hushenfragment case first gives the adapter the cache key and tvTitle,
     * then starts its download. Other group types and indices only show the panel and set the key.
     */
    private void loadListData() {
        String order;
        if (orderCtrl) {
            order = "1";
        } else {
            order = "0";
        }
        Log.d("hut", "初始化排序" + order);
        mLayLoading.setVisibility(View.VISIBLE);
        mRequestStaticName = getCurrentCacheName();
        if ("hushenfragment".equals(mGroupTypeStr)) {
            switch (mGroupIndexInt) {
                case 1:
                    mListAdapter.setmRequestStaticName(mRequestStaticName,tvTitle);
                    downloadExpandableListLeaderPlateDate(currentSortValue, order);
                    break;
                case 2:
                    mListAdapter.setmRequestStaticName(mRequestStaticName,tvTitle);
                    downloadExpandableListLeaderUpStockDate(currentSortValue, order);
                    break;
                case 3:
                    mListAdapter.setmRequestStaticName(mRequestStaticName,tvTitle);
                    downloadExpandableListLeaderDownStockDate(currentSortValue, order);
                    break;
                case 4:
                    mListAdapter.setmRequestStaticName(mRequestStaticName,tvTitle);
                    downloadExpandableListMoneyInDate(order);
                    break;
                case 5:
                    mListAdapter.setmRequestStaticName(mRequestStaticName,tvTitle);
                    downloadExpandableListMoneyOutDate(order);
                    break;
                case 6:
                    mListAdapter.setmRequestStaticName(mRequestStaticName,tvTitle);
                    downloadExpandableListTurnoverRateDate(order);
                    break;
                case 7:
                    mListAdapter.setmRequestStaticName(mRequestStaticName,tvTitle);
                    downloadPlateInfoDate(currentSortValue, order);
                    break;
                default:
                    break;
            }
        }
    }

    private void cleanCache() {
        String cacheName;
        cacheName = getCurrentCacheName();
        mCache.remove(cacheName);
    }

    /**
     * Maps the group type and index to the cache key shared by the result handlers,
     * setDataSetToAdapter, undoLoadMore and cleanCache. The handlers hard-code the same strings,
     * so a key changed here must also change there. Unmatched combinations return an empty string.
     */
    private String getCurrentCacheName() {
        String cacheName = "";
        if ("hushenfragment".equals(mGroupTypeStr)) {
            switch (mGroupIndexInt) {
                case 1:
                    cacheName = "PriceUpLeaderPlateRequest";
                    break;
                case 2:
                    cacheName = "PriceUpLeaderStockRequest";
                    break;
                case 3:
                    cacheName = "PriceDownLeaderStockRequest";
                    break;
                case 4:
                    cacheName = "PriceMoneyInRequest";
                    break;
                case 5:
                    cacheName = "PriceMoneyOutRequest";
                    break;
                case 6:
                    cacheName = "PriceTurnoverRateRequest";
                    break;
                case 7:
                    cacheName = "PricePlateInfoListRequest";
                    break;
                default:
                    break;
            }
        } else if ("newstockfragment".equals(mGroupTypeStr)) {
            switch (mGroupIndexInt) {
                case 0:
                    cacheName = "PriceNewStockPriceRequest";
                    break;
                default:
                    break;
            }
        } else if ("ggtstockfragment".equals(mGroupTypeStr)) {
            switch (mGroupIndexInt) {
                case 0:
                    cacheName = "PriceGgtGgtRequest";
                    break;
                default:
                    break;
            }
        } else if ("bondsfragment".equals(mGroupTypeStr)) {
            switch (mGroupIndexInt) {
                case 0:
                    cacheName = "PriceBondsConvertibleDebtRequest";
                    break;
                case 1:
                    cacheName = "PriceBondsNationalDebtRequest";
                    break;
                case 2:
                    cacheName = "PriceBondsBusinessDebtRequest";
                    break;
                case 3:
                    cacheName = "PriceBondsBuyBackRequest";
                    break;
                default:
                    break;
            }
        } else if ("ndofragment".equals(mGroupTypeStr)) {
            switch (mGroupIndexInt) {
                case 0:
                    cacheName = "priceNDORequest";
                    break;
                default:
                    break;
            }
        }
        return cacheName;
    }

    /**
     * Cancels any task already registered under the name, then schedules the new one to run first
     * after 6000 ms and repeat every 6000 ms. A TimerTask can be scheduled only once, so each call
     * needs a fresh task.
     */
    public void startTimer(String taskname, TimerTask task) {
        stopTimer(taskname);
        mTaskmap.put(taskname, task);
        if (mTimer != null) {
            mTimer.schedule(task, 6000, 6000);
            Log.i("DEBUG", "开启了" + taskname);
        }
    }

    /**
     * Cancels and forgets the task for the name. An unknown name does nothing.
     */
    public void stopTimer(String taskname) {
        TimerTask temp = mTaskmap.get(taskname);
        if (temp != null) {
            try {
                temp.cancel();
                Log.i("DEBUG", "关闭了" + taskname);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTaskmap.remove(taskname);
        }

    }

    /**
     * Cancels every registered task and empties the map, but leaves mTimer itself able to schedule
     * new tasks.
     */
    public synchronized void StopAllTimer() {
        Iterator<TimerTask> it = mTaskmap.values().iterator();
        try {
            while (it.hasNext()) {
                TimerTask timertask = it.next();
                timertask.cancel();
            }
            Log.i("DEBUG", "关闭了所有定时器");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTaskmap.clear();
    }

    /**
     * Acts only while the refresh button is visible, so a second call changes nothing. It hides
     * the button, shows the progress bar, and disables both header cells so a header click cannot
     * start another load meanwhile.
     */
    private void startRefresh() {
        if (mSearchView.getVisibility() == View.VISIBLE) {
            mSearchView.setVisibility(View.GONE);
            mSearchView.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
            mColTitle.title2_ll.setEnabled(false);
            mColTitle.title3_ll.setEnabled(false);
        }
    }

    /**
     * Mirror of startRefresh, triggered by the refresh button being gone, and it also hides the
     * loading panel. When the button is already visible, as after a header-click reload, it
     * changes nothing and the panel stays as the result handler left it.
     */
    private void stopRefresh() {
        if (mSearchView.getVisibility() == View.GONE) {
            mSearchView.setVisibility(View.VISIBLE);
            mSearchView.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
            mLayLoading.setVisibility(View.GONE);
            mColTitle.title2_ll.setEnabled(true);
            mColTitle.title3_ll.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops this group's cached list so a later instance starts empty. The data listener
        // removal is usually a no-op because onPause has already run.
        cleanCache();
        dealTimerListener(false);
        mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
        // Ends the timer thread. Tasks still scheduled are discarded, and startTimer can no longer
        // schedule on it.
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * 主题更新事件处理
     */
    private void onThemeChanged() {
        // Reads colours from ThemeCenter by index and applies them to the list, the header strip
        // and the header labels. notifyDataSetChanged makes the adapter rebind its rows.
        mListView.onThemeChanged();
        mListViewTitle.setBackgroundColor(mThemeCenter.getColor(2));
        for (int i = 0; i < mTextViews.length; i++) {
            mTextViews[i].setTextColor(mThemeCenter.getColor(4));
        }
        mListAdapter.notifyDataSetChanged();
        mListView.setDivider(new ColorDrawable(mThemeCenter.getColor(7)));
        // setDivider takes its height from the drawable, so the one-pixel height is set after it.
        mListView.setDividerHeight(1);
        mListView.setBackgroundColor(mThemeCenter.getColor(17));

    }

    /**
     * true adds the seven data listeners and false removes them. isListening makes each direction
     * take effect only once until the other one runs.
     */
    private void dealTimerListener(boolean deal) {
        if (deal && !isListening) {
            Log.i("二级MoreAT:", "开启监听");
            mNotificationCenter.addListener(Notifications.MKT_PLATE_SORTING, mHandler);
            mNotificationCenter.addListener(Notifications.MKT_LED_THE_STOCK, mHandler);
            mNotificationCenter.addListener(Notifications.MKT_LED_BY_SHARES, mHandler);
            mNotificationCenter.addListener(Notifications.MKT_TURNOVER_RATE, mHandler);
            mNotificationCenter.addListener(Notifications.MKT_CASH_INFLOW, mHandler);
            mNotificationCenter.addListener(Notifications.MKT_CASH_OUTFLOW, mHandler);
            mNotificationCenter.addListener(Notifications.MKT_PLATE_STOCKS_SORT, mHandler);
            isListening = true;
        } else if (!deal && isListening) {
            Log.i("二级MoreAT:", "取消监听");
            NotificationCenter.getInstance().removeListener(Notifications.MKT_PLATE_SORTING, mHandler);
            NotificationCenter.getInstance().removeListener(Notifications.MKT_LED_THE_STOCK, mHandler);
            NotificationCenter.getInstance().removeListener(Notifications.MKT_LED_BY_SHARES, mHandler);
            NotificationCenter.getInstance().removeListener(Notifications.MKT_TURNOVER_RATE, mHandler);
            NotificationCenter.getInstance().removeListener(Notifications.MKT_CASH_INFLOW, mHandler);
            NotificationCenter.getInstance().removeListener(Notifications.MKT_CASH_OUTFLOW, mHandler);
            NotificationCenter.getInstance().removeListener(Notifications.MKT_PLATE_STOCKS_SORT, mHandler);
            isListening = false;
        }

    }

    /**
     * Wraps the three header cells: a plain first label, and second and third cells that each have
     * text and an arrow image. It reports the sort direction by setting the outer orderCtrl
     * whenever it shows an arrow.
     */
    private class ColTitle {
        public static final String VISIBLE_UP = "visible_up";
        public static final String VISIBLE_DOWN = "visible_down";
        public static final String GONE = "gone";
        public TextView title1;
        public LinearLayout title2_ll;
        public TextView title2;
        public ImageView title2_img;
        public LinearLayout title3_ll;
        public TextView title3;
        public ImageView title3_img;

        public ColTitle() {
            title1 = (TextView) mActivity.findViewById(R.id.expandable_more_title1);
            title2_ll = (LinearLayout) mActivity.findViewById(R.id.expandable_more_title2_ll);
            title2 = (TextView) mActivity.findViewById(R.id.expandable_more_title2);
            title2_img = (ImageView) mActivity.findViewById(R.id.expandable_more_title2_iv);
            title3_ll = (LinearLayout) mActivity.findViewById(R.id.expandable_more_title3_ll);
            title3 = (TextView) mActivity.findViewById(R.id.expandable_more_title3);
            title3_img = (ImageView) mActivity.findViewById(R.id.expandable_more_title3_iv);
        }

        /**
         * The shorter overloads pass null for the missing listeners, which leaves the cells' click
         * listeners untouched.
         */
        public void setTitleText(String[] s, String d1, String d2) {
            setTitleText(s, d1, d2, null, null);
        }

        public void setTitleText(String[] s, String d1, String d2, View.OnClickListener Click) {
            setTitleText(s, d1, d2, Click, null);
        }

        /**
         * Callers pass three labels. A non-null Click2 goes on the second cell and clears the
         * third. A non-null Click3 goes on the third and clears the second, and it wins if both
         * are given.
         */
        public void setTitleText(String[] s, String d1, String d2, View.OnClickListener Click2, View.OnClickListener Click3) {
            if (s.length > 0 && s.length <= 3) {
                title1.setText(s[0]);
                title2.setText(s[1]);
                title3.setText(s[2]);
                setTitleImage(d1, d2);
            }
            if (Click2 != null) {
                title2_ll.setOnClickListener(Click2);
                title3_ll.setOnClickListener(null);
            }
            if (Click3 != null) {
                title2_ll.setOnClickListener(null);
                title3_ll.setOnClickListener(Click3);
            }
        }

        /**
         * Nulls become empty strings so they match no state. Up uses theme drawable 3 and sets
         * orderCtrl to true; down uses drawable 4 and sets it to false. Showing one arrow hides
         * the other, and GONE only hides its own arrow. Checks run up, down, gone in that order.
         * Example: (null, VISIBLE_DOWN) shows the third arrow, hides the second, and sets
         * orderCtrl to false.
         */
        public void setTitleImage(String title2, String title3) {
            if (title2 == null) {
                title2 = "";
            }
            if (title3 == null) {
                title3 = "";
            }
            if (VISIBLE_UP.equals(title2)) {
                title2_img.setImageDrawable(mThemeCenter.getDrawable(3));
                title2_img.setVisibility(View.VISIBLE);
                title3_img.setVisibility(View.GONE);
                orderCtrl = true;
            }
            if (VISIBLE_UP.equals(title3)) {
                title3_img.setImageDrawable(mThemeCenter.getDrawable(3));
                title3_img.setVisibility(View.VISIBLE);
                title2_img.setVisibility(View.GONE);
                orderCtrl = true;
            }
            if (VISIBLE_DOWN.equals(title2)) {
                title2_img.setImageDrawable(mThemeCenter.getDrawable(4));
                title2_img.setVisibility(View.VISIBLE);
                title3_img.setVisibility(View.GONE);
                orderCtrl = false;
            }
            if (VISIBLE_DOWN.equals(title3)) {
                title3_img.setImageDrawable(mThemeCenter.getDrawable(4));
                title3_img.setVisibility(View.VISIBLE);
                title2_img.setVisibility(View.GONE);
                orderCtrl = false;
            }
            if (GONE.equals(title2)) {
                title2_img.setVisibility(View.GONE);
            }
            if (GONE.equals(title3)) {
                title3_img.setVisibility(View.GONE);
            }
        }

        /**
         * Labels and arrows are left as they are.
         */
        public void setInVisible() {
            title2_ll.setOnClickListener(null);
            title3_ll.setOnClickListener(null);
        }

        /**
         * Attaches the listener to the third cell only. The second cell keeps whatever listener it
         * has, which after setInVisible is none.
         */
        public void setVisible(View.OnClickListener Click) {
            title3_ll.setOnClickListener(Click);
        }
    }
}
