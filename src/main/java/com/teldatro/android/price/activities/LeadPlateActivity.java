/*
 * Shows a paged list of plates ranked by change, fetched through MarketDataFunctions and delivered
 * asynchronously as notifications. onCreate reads the group type, group index and flags from the
 * intent extras, registers mHandler, builds the views and issues the first request. Each
 * MKT_PLATE_SORTING reply goes to onLeaderPlateDate, which turns the rows into PlateInfo objects
 * and stores them in the shared MemberCache. setDataSetToAdapter then reads that cache entry back
 * and either replaces or appends the adapter list. Paging state (mCurrentPage, mIsAppend) and sort
 * direction (order, orderCtrl) are shared by refresh, load-more, doSort and the reply handler, so
 * each sets them before it requests.
 */
package com.teldatro.android.price.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktPlateSorting;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.adapters.LeadPlateAdapter;
import com.teldatro.android.price.beans.PlateInfo;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.customlistview.CustomListView;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 领涨板块
 */
public class LeadPlateActivity extends BasicActivity implements View.OnClickListener {

    private TextView vTvTitle; // 头部标题
    private TextView vTvLeadStock;
    private TextView vTvRise;
    private ImageView vIvGoBack;
    private ImageView vIvSearch;
    public CustomListView vListView;
    private LinearLayout vLlSecondTitle;

    private TextView vTvName;
    private ImageView vIvRiseArrow;
    private LinearLayout vLlRise;

    private String mTitleStr; // 页面标题
    private LeadPlateAdapter mListAdapter;
    /**
     * Shared cache from the DataCache singleton; pages travel from the reply handler to the
     * adapter through it, keyed by the current cache name.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();

    /**
     * Taken from the "isRefresh" extra, defaulting to true; it only decides whether
     * pull-to-refresh is enabled.
     */
    private boolean mIsRefresh = true;
    /**
     * True means order "1" is sent; doSort keeps it in step with the int field order.
     */
    public boolean orderCtrl = false;
    /**
     * True while a load-more request is pending, so the reply is appended instead of replacing the
     * list, and a failed reply steps the page back.
     */
    private boolean mIsAppend = false;

    /**
     * Together with mGroupTypeStr it selects the cache name and whether loadListData sends any
     * request.
     */
    public Integer mGroupIndexInt;// 组下标
    private String mGroupTypeStr;// 组类型
    /**
     * Cache key read by setDataSetToAdapter; loadListData recomputes it before each request.
     */
    private String mRequestStaticName = ""; // 请求的静态对象名称
    /**
     * One-based page number kept as a String because the request takes strings; after two
     * load-mores it is "3".
     */
    private String mCurrentPage = "1";

    private final String mRowOfPage = "20";
    public LeadPlateActivity mActivity; // 本Activity对象 LeadPlateActivity
    /**
     * Becomes "success" after a good reply and "fail" after an error; only loadTitle reads it.
     */
    private String status = "fail";

    private boolean isHuShen2More = false;

    private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
    /**
     * Guards dealTimerListener so the plate-sorting listener is added once and removed once, even
     * though onCreate and onResume both enable it.
     */
    private boolean isListening = false;
    public String currentSortValue = SORT_VALUE_ZDF;
    /**
     * Either 0 or 1, toggled by doSort to pick the next direction and arrow image.
     */
    private int order = 0;


    public static final String SORT_VALUE_ZDF = "1";

    /**
     * Listeners are registered before any request so the first reply is not missed. The intent
     * must carry extras. The view setup then runs in the order findViews, initViews, initData,
     * setListeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // COLOR_CHANGED stays registered for the whole lifetime and is removed only in onDestroy,
        // while plate sorting is toggled on resume and pause.
        mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
        dealTimerListener(true);
        setContentView(R.layout.activity_lead_plate);
        Bundle bundle = getIntent().getExtras();

        mTitleStr = bundle.getString("groupName");
        mGroupIndexInt = bundle.getInt("groupIndex");
        mGroupTypeStr = bundle.getString("fragmentName");
        mIsRefresh = bundle.getBoolean("isRefresh", true);
        isHuShen2More = bundle.getBoolean("from_plate");
        mActivity = this;
        mListAdapter = new LeadPlateAdapter(this);
        // Must follow reading the extras, because the cache name depends on mGroupTypeStr and
        // mGroupIndexInt; it drops any list left from an earlier opening.
        cleanCache(); // 清空缓存数据

        findViews();
        initViews();
        initData();
        setListeners();
        // Applies the current colours once at start; later calls come from COLOR_CHANGED messages.
        onThemeChanged();

        super.onCreate(savedInstanceState);
    }

    /**
     * Exposes the "from_plate" extra, which is false when absent.
     */
    public boolean isHuShen2More() {
        return isHuShen2More;
    }

    /**
     * Re-adds the plate-sorting listener; right after onCreate this does nothing because
     * isListening is already true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dealTimerListener(true);
    }

    /**
     * Stops listening, so replies that arrive while paused never reach onLeaderPlateDate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dealTimerListener(false);
    }

    @Override
    public void findViews() {
        vTvTitle = (TextView) findViewById(R.id.lead_plate_title);
        vTvName = (TextView) findViewById(R.id.lead_plate_tv_name);
        vTvLeadStock = (TextView) findViewById(R.id.lead_plate_tv_stock);
        vTvRise = (TextView) findViewById(R.id.lead_plate_tv_rise);
        vIvGoBack = (ImageView) findViewById(R.id.lead_plate_go_back);
        vIvSearch = (ImageView) findViewById(R.id.lead_plate_search);
        vIvRiseArrow = (ImageView) findViewById(R.id.lead_plate_iv_rise);
        vLlSecondTitle = (LinearLayout) findViewById(R.id.ll_list_view_title);
        vLlRise = (LinearLayout) findViewById(R.id.ll_lead_plate_rise);
        vListView = (CustomListView) findViewById(R.id.lead_plate_lv);


    }

    @Override
    public void initViews() {
        vTvTitle.setText(mTitleStr);
        vListView.setAdapter(mListAdapter);
        // Pull-to-refresh follows the extra, while load-more is always on; stopLoadMore leaves the
        // list idle until data arrives.
        vListView.setPullRefreshEnable(mIsRefresh);
        vListView.setPullLoadEnable(true);
        vListView.stopLoadMore();

        super.initViews();
    }

    @Override
    public void initData() {

        // loadTitle runs first; on the first load status is still "fail", so it changes nothing.
        loadTitle();
        loadListData();

        super.initData();
    }

    @Override
    public void setListeners() {
        // Load-more raises the page before requesting, for example "1" to "2", and marks the reply
        // for appending; onLeaderPlateDate undoes the step if the reply fails.
        vListView.setXListViewListener(new CustomListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                mCurrentPage = String.valueOf(Integer.parseInt(mCurrentPage) + 1);
                mIsAppend = true;
                loadListData();
            }
        });
        vIvGoBack.setOnClickListener(this);
        vIvSearch.setOnClickListener(this);
        vLlRise.setOnClickListener(this);
        super.setListeners();
    }


    /**
     * 刷新
     */
    public void refresh() {
        // Restarts from page 1 in replace mode, so the reply replaces the whole list.
        mCurrentPage = "1";
        mIsAppend = false;
        loadListData();
    }

    /**
     * 设置数据到ListAdapter
     */
    public void setDataSetToAdapter() {
        // A missing entry becomes an empty list, and a network error toast is shown only when
        // there is no connection.
        ArrayList resource = (ArrayList) mCache.getCacheItem(mRequestStaticName);

        if (null == resource) {
            resource = new ArrayList();
            if (!Utility.NetIsLive(mActivity)) {
                NetUtil.showNetErrToast(this);
            }
        }

        if (mIsAppend) {
            mListAdapter.appendArrayListForResource(resource);
        } else {
            mListAdapter.resetArrayListForResource(resource);
        }

        // Both indicators are stopped, because the same path serves refresh and load-more replies.
        vListView.stopRefresh();
        vListView.stopLoadMore();
    }

    /**
     * 载入头
     */
    private void loadTitle() {

        // Only for hushenfragment group 1 after a successful reply: it resets paging to page 1 in
        // replace mode.
        if ("hushenfragment".equals(mGroupTypeStr)) {
            switch (mGroupIndexInt) {
                case 1:
                    if (status.equals("success")) {
                        mCurrentPage = "1"; // 每次重新载入时，重置Page信息
                        mIsAppend = false;
                    }
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * 载入ListView内容
     */
    private void loadListData() {

        // This local string shadows the int field order and is derived from orderCtrl: true gives
        // "1", false gives "0".
        String order;
        if (orderCtrl) {
            order = "1";
        } else {
            order = "0";
        }
        Log.d("hut", "初始化排序" + order);
        // Recomputed on every load so setDataSetToAdapter reads the same key that the reply is
        // stored under.
        mRequestStaticName = getCurrentCacheName();

        if ("hushenfragment".equals(mGroupTypeStr)) {
            switch (mGroupIndexInt) {
                case 1:
                    // Gives the adapter the cache name and the rise header TextView.
                    mListAdapter.setmRequestStaticName(mRequestStaticName, vTvRise);
                    downloadExpandableListLeaderPlateDate(currentSortValue, order);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求板块排序数据，每页20行
     *
     * @param order 排序方式 "0" 或 "1"
     */
    public void downloadExpandableListLeaderPlateDate(String sort, String order) {

        // Page size is fixed at 20 rows; the reply arrives later as a MKT_PLATE_SORTING
        // notification, not as a return value.
        MarketDataFunctions.getInstance().doGetPlateSorting(sort, order, "20", mCurrentPage);
    }

    /**
     * Built during construction with the no-argument constructor, so it is bound to the main
     * thread's looper and its callbacks may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Notifications.MKT_PLATE_SORTING:
                    onLeaderPlateDate(msg);
                    break;
                case Notifications.COLOR_CHANGED:
                    onThemeChanged();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * A nonzero arg1 is treated as failure. On a failed load-more the page steps back, for example
     * "3" to "2", so the next load-more asks for "3" again. cleanCache then empties the entry, so
     * nothing is appended. A failed refresh leaves the cache alone, so the last cached list is
     * shown again. Both paths end in setDataSetToAdapter.
     */
    private void onLeaderPlateDate(Message msg) {
        if (msg.arg1 != 0) {
            NetUtil.showNetErrToast(this);
            status = "fail";
            if (mIsAppend) {
                mCurrentPage = String.valueOf(Integer.parseInt(mCurrentPage) - 1);
                cleanCache();
            }
        } else {
            MktPlateSorting mMktStockMinute = (MktPlateSorting) DataObjectCenter
                    .getInstance().getDataObject(Notifications.MKT_PLATE_SORTING);

            List<PlateInfo> dataList = new ArrayList<PlateInfo>();
            // A null result or zero rows leaves the list empty.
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
                    // The volume comes back as a boxed number and is stored as a primitive long.
                    plateinfo.setQuantum(mMktStockMinute.getTotalVolume(i).longValue());
                    plateinfo.setPlateMarket(mMktStockMinute.getMarketCode(i));
                    plateinfo.setUpLeaderStockCode(mMktStockMinute
                            .getStockCode(i));
                    plateinfo.setPlateType(mMktStockMinute.getMarketType(i));
                    plateinfo.setPlateUpAndDown(mMktStockMinute.getRise(i));
                    plateinfo
                            .setPlateChangeRatio(mMktStockMinute.getRisePercent(i));
                    plateinfo
                            .setUpLeaderStockName(mMktStockMinute.getStockName(i));
                    plateinfo.setUpLeaderStockChangeRatio(mMktStockMinute
                            .getStockRisePercent(i));
                    plateinfo
                            .setUpLeaderStockNow(mMktStockMinute.getStockPrice(i));
                    plateinfo
                            .setUpLeaderStockUpAndDown(mMktStockMinute.getStockRise(i));

                    dataList.add(plateinfo);
                }
            }
            // This key must equal the name getCurrentCacheName gives for hushenfragment group
            // 1, or setDataSetToAdapter will not find the list. An empty reply (a page past the
            // end) is cached too, so the earlier page is not appended again.
            mCache.addCacheItem("PriceUpLeaderPlateRequest", dataList);
            status = "success";
        }
        // mActivity is this same instance, so the adapter update runs on the handler's thread.
        mActivity.setDataSetToAdapter();

    }

    /**
     * 清理缓存中的数据
     */
    private void cleanCache() {
        // Removes only the entry for the current group's cache name.
        String cacheName = getCurrentCacheName();
        mCache.remove(cacheName);
    }

    /**
     * 获取当前请求的静态对象名称
     */
    private String getCurrentCacheName() {
        // Maps the group type and index to a cache key; a pair that is not listed returns the
        // empty initial value. For example, bondsfragment with index 2 gives
        // "PriceBondsBusinessDebtRequest".
        String cacheName = "";

        if ("hushenfragment".equals(mGroupTypeStr)) {
            switch (mGroupIndexInt) {
                case 1:
                    cacheName = "PriceUpLeaderPlateRequest";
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
     * 页面所有点击事件
     */
    @Override
    public void onClick(View v) {
        // Back finishes, the rise header toggles the sort, and search opens SearchStockActivity.
        if (v.getId() == R.id.lead_plate_go_back) {
            mActivity.finish();
        } else if (v.getId() == R.id.ll_lead_plate_rise) {

            doSort();

        } else if (v.getId() == R.id.lead_plate_search) {
            Intent intent = new Intent(mActivity, SearchStockActivity.class);
            mActivity.startActivity(intent);
        }

    }


    /**
     * 切换涨幅的排序方式并重新请求
     */
    private void doSort() {

        // order and orderCtrl are switched together, so doSort and loadListData agree on the
        // direction. A new order starts again at page 1 and replaces the list.
        mCurrentPage = "1";
        mIsAppend = false;
        // From 0 it switches to 1, shows drawable 3 and requests "1"; the next tap switches back
        // to 0 with drawable 4. It requests directly and skips loadListData's group check and
        // cache-name refresh.
        switch (order) {
            case 0:
                order = 1;
                orderCtrl = true;
                vIvRiseArrow.setImageDrawable(mThemeCenter.getDrawable(3));
                downloadExpandableListLeaderPlateDate(currentSortValue, "1");
                break;
            case 1:
                order = 0;
                orderCtrl = false;
                vIvRiseArrow.setImageDrawable(mThemeCenter.getDrawable(4));
                downloadExpandableListLeaderPlateDate(currentSortValue, "0");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears this group's cache entry and removes both listeners, so a later opening starts
        // empty.
        cleanCache();
        dealTimerListener(false);
        mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
        super.onDestroy();
    }

    /**
     * Reapplies theme colours to the header, list background and a freshly built one-pixel
     * divider; notifyDataSetChanged makes the rows redraw in the new colours.
     */
    private void onThemeChanged() {
        vListView.onThemeChanged();
        vLlSecondTitle.setBackgroundColor(mThemeCenter.getColor(2));
        vTvLeadStock.setTextColor(mThemeCenter.getColor(4));
        vTvRise.setTextColor(mThemeCenter.getColor(4));
        vTvName.setTextColor(mThemeCenter.getColor(4));
        mListAdapter.notifyDataSetChanged();
        vListView.setDivider(new ColorDrawable(mThemeCenter.getColor(7)));
        vListView.setDividerHeight(1);
        vListView.setBackgroundColor(mThemeCenter.getColor(17));
    }

    /**
     * Passing true adds the plate-sorting listener and false removes it, in each case only when
     * the state actually changes.
     */
    private void dealTimerListener(boolean deal) {
        if (deal && !isListening) {
            Log.i("二级MoreAT:", "开启监听");
            mNotificationCenter.addListener(Notifications.MKT_PLATE_SORTING, mHandler);
            isListening = true;
        } else if (!deal && isListening) {
            Log.i("二级MoreAT:", "取消监听");
            mNotificationCenter.removeListener(Notifications.MKT_PLATE_SORTING, mHandler);
            isListening = false;
        }
    }
}
