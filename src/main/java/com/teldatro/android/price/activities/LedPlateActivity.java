/*
 * Shows one sector's constituent stocks as a sortable, pull-to-refresh list of quotes. onCreate
 * reads the group type, index and sector code from the launching intent, registers mHandler on the
 * notification center, and requests the first page through MarketDataFunctions. The reply arrives
 * as an MKT_PLATE_STOCKS_SORT message, is turned into PriceInfo rows, stored in the shared
 * MemberCache and then pushed to LedPlateAdapter. Tapping the latest-price or rise column header
 * moves mCurrentSortDirection to a new state and re-requests data sorted by the matching field and
 * order. The quote listener is added in onCreate/onResume and removed in onPause/onDestroy,
 * guarded by isListening so this class never registers it twice.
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
import com.cylelor.xiaofang.data.MktStockSort;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.adapters.LedPlateAdapter;
import com.teldatro.android.price.beans.PriceInfo;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.customlistview.CustomListView;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;
import java.util.List;

public class LedPlateActivity extends BasicActivity implements View.OnClickListener{
    /**
     * Sort states held in mCurrentSortDirection; doSort and downloadDataFirstIn map each one to a
     * server field ("1", "2" or "3") and an order ("0" for the DESC states, "1" for ASC). The
     * LATEST states come in pairs that record whether a rise or a rise-percent state came before
     * them, and the NORMAL states request descending data but show no arrow.
     */
    public static final int SORT_DIRECTION_RISE_DESC = 1;//涨跌降序
    public static final int SORT_DIRECTION_RISE_ASC = 2;//涨跌升序
    public static final int SORT_DIRECTION_RISE_PERCENT_DESC = 3;//涨跌幅降序
    public static final int SORT_DIRECTION_RISE_PERCENT_ASC = 4;//涨跌幅升序
    public static final int SORT_DIRECTION_LATEST_DESC_RISE = 5;//最新价涨跌降序
    public static final int SORT_DIRECTION_LATEST_DESC_RISE_PERCENT = 6;//最新价涨跌幅降序
    public static final int SORT_DIRECTION_LATEST_ASC_RISE = 7;//最新价涨跌升序
    public static final int SORT_DIRECTION_LATEST_ASC_RISE_PERCENT = 8;//最新价涨跌幅升序
    public static final int SORT_DIRECTION_NORMAL_RISE = 9;//默认涨跌降序
    public static final int SORT_DIRECTION_NORMAL_RISE_PERCENT = 10;//默认涨跌幅降序

    /**
     * Self reference used by the handler callbacks and the click handler; it is set in onCreate
     * before any data request is made.
     */
    public LedPlateActivity mActivity;
    private ImageView vReturnIv;
    private ImageView vSearchIv;
    private TextView vPlateTitleTv;
    private CustomListView vListView;
    private LedPlateAdapter mListAdapter;
    private String mTitleStr;
    /**
     * Boxed, but filled from Bundle.getInt, which gives 0 when the key is absent; the switch
     * statements below unbox it.
     */
    public Integer mGroupIndexInt;
    private String mGroupTypeStr;
    private LinearLayout vSecondTitleLl;
    private TextView vPlateNameTv;
    private TextView vLatestTv;
    private ImageView vLatestArrowIv;
    private TextView vRiseTv;
    private ImageView vRiseArrowIv;

    private LinearLayout vLatestLl;
    private LinearLayout vRiseLl;
    /**
     * Shared cache: the download result is stored here and read back by setDataSetToAdapter under
     * the name from getCurrentCacheName.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    /**
     * Comes from the "isRefresh" extra, default true, and turns pull-to-refresh on or off.
     */
    private boolean mIsRefresh = true;
    private String mBkCode;
    /**
     * false replaces the adapter's rows and true appends to them; refresh and loadTitle reset it
     * to false.
     */
    private boolean mIsAppend = false;
    /**
     * Cache key for the current page, set by loadListData and read by setDataSetToAdapter.
     */
    private String mRequestStaticName = "";
    /**
     * Tracks whether mHandler is registered for quote replies, so repeated onCreate/onResume calls
     * add it once and onPause/onDestroy remove it once.
     */
    private boolean isListening = false;
    /**
     * Set after the first network-error toast so later failed replies in this activity stay
     * silent.
     */
    private boolean isFirstToast = false;
    /**
     * Starts at the rise-percent default: descending by field "1", with both arrows showing
     * drawable 0.
     */
    public int mCurrentSortDirection = SORT_DIRECTION_NORMAL_RISE_PERCENT;
    /**
     * Page and rows per page are passed to the request as strings; refresh goes back to page 1.
     */
    private String mCurrentPage = "1";
    private final String mRowOfPage = "20";

    private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and quote listeners are added before initData starts the download, so the
        // reply is delivered to mHandler.
        mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
        dealTimerListener(true);
        setContentView(R.layout.activity_led_plate);

        //获取上一个页面传过来的数据
        Bundle bundle = getIntent().getExtras();
        // Missing string extras come back as null; the comparisons below put the literal first, so
        // a null type matches nothing.
        mTitleStr = bundle.getString("groupName");
        mGroupIndexInt = bundle.getInt("groupIndex");
        mGroupTypeStr = bundle.getString("fragmentName");
        mIsRefresh = bundle.getBoolean("isRefresh", true);
        mBkCode = bundle.getString("bkcode");

        // Must be set before initData, because setDataSetToAdapter goes through mActivity.
        mActivity = this;

        mListAdapter = new LedPlateAdapter(this);
        // Drops any list left in the cache by an earlier visit, so the first draw cannot show
        // stale rows.
        cleanCache();
        // Order matters: views must exist before initViews fills them, and the adapter must be
        // attached before loadListData hands it the cache name.
        findViews();
        initViews();
        initData();
        setListeners();

        // Runs after findViews because it colors the looked-up views and the list.
        onThemeChanged();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // onCreate has already registered the listener, so the isListening flag makes this call a
        // no-op the first time; after an onPause it registers again.
        super.onResume();
        //开启行情监听
        dealTimerListener(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops quote replies while the page is hidden; onResume adds the listener back.
        dealTimerListener(false);
    }
    @Override
    public void findViews() {
        vPlateTitleTv = (TextView)findViewById(R.id.led_plate_title);
        vPlateNameTv = (TextView)findViewById(R.id.led_plate_name);
        vLatestTv = (TextView)findViewById(R.id.led_plate_latest_tv);
        vRiseTv = (TextView)findViewById(R.id.led_plate_rise_tv);
        vReturnIv = (ImageView)findViewById(R.id.led_plate_go_back);
        vSearchIv = (ImageView)findViewById(R.id.led_plate_search);

        vLatestArrowIv = (ImageView)findViewById(R.id.led_plate_latest_iv);
        vRiseArrowIv = (ImageView)findViewById(R.id.led_plate_rise_iv);

        vSecondTitleLl = (LinearLayout)findViewById(R.id.list_view_title);
        vLatestLl = (LinearLayout)findViewById(R.id.led_plate_latest_ll);
        vRiseLl = (LinearLayout)findViewById(R.id.led_plate_rise_ll);

        vListView = (CustomListView)findViewById(R.id.led_plate_lv);
    }

    @Override
    public void initViews() {
        vPlateTitleTv.setText(mTitleStr);
        vListView.setAdapter(mListAdapter);
        vListView.setPullRefreshEnable(mIsRefresh);
        // Only one page is shown: load-more is turned off, its indicator is stopped, and
        // onLoadMore below does nothing.
        vListView.setPullLoadEnable(false);
        vListView.stopLoadMore();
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
        // Pull-to-refresh restarts from page 1 in replace mode.
        vListView.setXListViewListener(new CustomListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
            }
        });
        vReturnIv.setOnClickListener(this);
        vSearchIv.setOnClickListener(this);
        vLatestLl.setOnClickListener(this);
        vRiseLl.setOnClickListener(this);
        super.setListeners();
    }

    /**
     * 更新列表
     */
    public void refresh(){
        mCurrentPage = "1";
        mIsAppend = false;
        loadListData();
    }

    /**
     * 将数据加载到适配器中。
     */
    public void setDataSetToAdapter(){
        // Null when nothing is cached under this name; an empty list is then used so the adapter
        // is still reset, and a network toast is shown only when Utility reports no connection.
        ArrayList arr = (ArrayList)mCache.getCacheItem(mRequestStaticName);
        if (arr == null) {
            arr = new ArrayList();
            if (!Utility.NetIsLive(mActivity)) {
                NetUtil.showNetErrToast(this);
            }
        }
        // Append adds to the rows already shown; otherwise the rows are replaced.
        if (mIsAppend){
            mListAdapter.appendArrayListForResource(arr);
        }else{
            mListAdapter.resetArrayListForResource(arr);
        }
        // Ends both pull indicators whether or not data arrived.
        vListView.stopRefresh();
        vListView.stopLoadMore();
    }

    /**
     * 加载标题
     */
    private void loadTitle(){
        // Only the hushen group at index 7 is handled, and it resets paging to page 1 in replace
        // mode; other groups leave paging unchanged.
        if("hushenfragment".equals(mGroupTypeStr)){
            switch(mGroupIndexInt){
                case 7:
                    mCurrentPage = "1";
                    mIsAppend = false;
                    break;
            }
        }
    }

    /**
     * 加载列表数据
     */
    private void loadListData(){
        // Every group gets its cache name here, but only hushenfragment index 7 starts a request.
        mRequestStaticName = getCurrentCacheName();
        if("hushenfragment".equals(mGroupTypeStr)){
            switch(mGroupIndexInt){
                case 7:
                    // Gives the adapter the cache name and the rise header view before the first
                    // request, which uses the current sort state.
                    mListAdapter.setmRequestStaticName(mRequestStaticName, vRiseTv);
                    downloadDataFirstIn();
                    break;
            }
        }
    }

    /**
     * 按指定字段和方向下载板块成分股的排序行情
     */
    public void downloadPlateInfoDate(String sort, String order){
        // Only sends the request; the answer comes back later as an MKT_PLATE_STOCKS_SORT message
        // to mHandler. The page, the rows per page and the sector code from the "bkcode" extra go
        // with it.
        MarketDataFunctions.getInstance().doGePlateStocksSort(sort, order, mCurrentPage, mRowOfPage, mBkCode);
    }

    /**
     *  获取到行情数据后，添加到缓存池中，并将数据传递给适配器
     */
    private void onDownloadPlateInfoDate(Message message) {
        // A non-zero arg1 marks a failed request; the adapter is then refreshed from whatever the
        // cache already holds.
        if (message.arg1 != 0) {
            //出错--提示网络错误
            if(!isFirstToast){
                isFirstToast = true;
                NetUtil.showNetErrToast(this);
            }
        }else{
            // The result is read from DataObjectCenter by notification key, not from the message
            // itself.
            MktStockSort mMktStockSort = (MktStockSort) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_PLATE_STOCKS_SORT);
            List<PriceInfo> dataList = new ArrayList<PriceInfo>();
            PriceInfo item;
            // A null or empty result still caches an empty list, so the page then shows no rows
            // rather than old ones.
            if ((mMktStockSort != null)) {
                if (mMktStockSort.getSize() > 0) {
                    for (int i = 0; i < mMktStockSort.getSize(); i++) {
                        item = new PriceInfo();
                        item.setName(mMktStockSort.getStockName(i));
                        item.setCode(mMktStockSort.getStockCode(i));
                        item.setNow(mMktStockSort.getPrice(i));
                        item.setHigh(mMktStockSort.getHigh(i));
                        item.setLow(mMktStockSort.getLow(i));
                        item.setOpen(mMktStockSort.getOpen(i));
                        item.setYesterday(mMktStockSort.getYesClose(i));
                        item.setMarket(mMktStockSort.getMarketCode(i));
                        // The numeric type and suspend flag are stored as strings by concatenating
                        // with "".
                        item.setType(mMktStockSort.getStockType(i) + "");
                        item.setUp(mMktStockSort.getRise(i));
                        item.setUppercent(mMktStockSort.getRisePercent(i));
                        item.setHsl(mMktStockSort.getTurnOverRate(i));
                        item.setmIsSuSpend(mMktStockSort.getIsSuspend(i) + "");
                        dataList.add(item);
                    }
                }
            }
            // Stored under the fixed name that getCurrentCacheName returns for hushenfragment
            // index 7, the only group that starts a request.
            mCache.addCacheItem("PricePlateInfoListRequest", dataList);
        }
        // Runs on both error and success, so the pull indicators are always stopped.
        mActivity.setDataSetToAdapter();
    }

    /**
     * 打开和销毁此页面时清除当前缓存
     */
    private void cleanCache(){
        // Runs in onCreate and onDestroy, so the entry lives only while this page is open.
        String cacheName = getCurrentCacheName();
        mCache.remove(cacheName);
    }

    /**
     * 获取当前缓存名。
     * @return 当前页面对应的缓存名，无对应时为空串
     */
    private String getCurrentCacheName(){
        // For example, "bondsfragment" with index 2 gives "PriceBondsBusinessDebtRequest", while
        // index 4 matches no case.
        String cacheName = "";
        if("hushenfragment".equals(mGroupTypeStr)){
            switch(mGroupIndexInt){
                case 7:
                    cacheName = "PricePlateInfoListRequest";
                    break;
            }
        }else if("newstockfragment".equals(mGroupTypeStr)){
            switch(mGroupIndexInt){
                case 0:
                    cacheName = "PriceNewStockPriceRequest";
                    break;
            }
        }else if("ggtstockfragment".equals(mGroupTypeStr)){
            switch(mGroupIndexInt){
                case 0:
                    cacheName = "PriceGgtGgtRequest";
                    break;
            }
        }else if("bondsfragment".equals(mGroupTypeStr)){
            switch(mGroupIndexInt){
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
            }
        }else if("ndofragment".equals(mGroupTypeStr)){
            switch(mGroupIndexInt){
                case 0:
                    cacheName = "priceNDORequest";
                    break;
            }
        }

        return cacheName;
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper and its
     * callbacks can touch views. It dispatches the two notifications this page listens for.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Notifications.COLOR_CHANGED:
                    onThemeChanged();
                    break;
                case Notifications.MKT_PLATE_STOCKS_SORT:
                    onDownloadPlateInfoDate(msg);
                    break;
            }
        }
    };

    private void onThemeChanged() {
        // Repaints with theme colors picked by index; notifyDataSetChanged makes the adapter
        // redraw the existing rows in the new colors.
        vListView.onThemeChanged();
        vSecondTitleLl.setBackgroundColor(mThemeCenter.getColor(2));
        vPlateNameTv.setTextColor(mThemeCenter.getColor(4));
        vLatestTv.setTextColor(mThemeCenter.getColor(4));
        vRiseTv.setTextColor(mThemeCenter.getColor(4));
        mListAdapter.notifyDataSetChanged();
        vListView.setDivider(new ColorDrawable(mThemeCenter.getColor(7)));
        vListView.setDividerHeight(1);
        vListView.setBackgroundColor(mThemeCenter.getColor(17));
    }

    /*
     *timer 进行监听
     */
    private void dealTimerListener(boolean deal){
        // Both branches check isListening, so add and remove each happen once per change; a second
        // call with the same argument does nothing.
        if(deal && isListening == false){
            Log.i("二级MoreAT:", "开启监听");
            mNotificationCenter.addListener(Notifications.MKT_PLATE_STOCKS_SORT, mHandler);
            isListening = true;
        }else if(deal == false && isListening == true){
            Log.i("二级MoreAT:", "取消监听");
            mNotificationCenter.removeListener(Notifications.MKT_PLATE_STOCKS_SORT, mHandler);
            isListening = false;
        }
    }

    /**
     * Moves mCurrentSortDirection to its next state according to the header tapped, then sets the
     * arrows and requests data. Example: from default state 10, a latest tap gives 6, which sends
     * field "2" and order "0" with latest arrow drawable 4 and rise arrow 0; another latest tap
     * gives 8 with order "1"; a third gives 6 again.
     */
    private void doSort(TextView sortField) {
        int id = sortField.getId();
        if (id == R.id.led_plate_latest_tv) {//按最新价进行升降序
            // From a rise or rise-percent state, the first latest tap goes to descending and keeps
            // which kind came before: rise states go to 5, rise-percent states to 6.
            switch (mCurrentSortDirection){
                case SORT_DIRECTION_RISE_DESC:
                case SORT_DIRECTION_RISE_ASC:
                case SORT_DIRECTION_NORMAL_RISE:
                    mCurrentSortDirection = SORT_DIRECTION_LATEST_DESC_RISE;
                    break;
                case SORT_DIRECTION_RISE_PERCENT_DESC:
                case SORT_DIRECTION_RISE_PERCENT_ASC:
                case SORT_DIRECTION_NORMAL_RISE_PERCENT:
                    mCurrentSortDirection = SORT_DIRECTION_LATEST_DESC_RISE_PERCENT;
                    break;
                case SORT_DIRECTION_LATEST_DESC_RISE:
                    mCurrentSortDirection = SORT_DIRECTION_LATEST_ASC_RISE;
                    break;
                case SORT_DIRECTION_LATEST_DESC_RISE_PERCENT:
                    mCurrentSortDirection = SORT_DIRECTION_LATEST_ASC_RISE_PERCENT;
                    break;
                case SORT_DIRECTION_LATEST_ASC_RISE:
                    mCurrentSortDirection = SORT_DIRECTION_LATEST_DESC_RISE;
                    break;
                case SORT_DIRECTION_LATEST_ASC_RISE_PERCENT:
                    mCurrentSortDirection = SORT_DIRECTION_LATEST_DESC_RISE_PERCENT;
                    break;
            }
        }else if(id == R.id.led_plate_rise_tv){//按涨跌或涨跌幅进行升降序
            // The rise header's label decides whether rise or rise percent is sorted; any other
            // label leaves the state unchanged and repeats the current request.
            String text = sortField.getText().toString();
            if(text.equals("涨跌幅")){
                switch (mCurrentSortDirection){
                    case SORT_DIRECTION_RISE_PERCENT_DESC:
                        mCurrentSortDirection = SORT_DIRECTION_RISE_PERCENT_ASC;
                        break;
                    case SORT_DIRECTION_RISE_PERCENT_ASC:
                        mCurrentSortDirection = SORT_DIRECTION_RISE_PERCENT_DESC;
                        break;
                    // From any other state, including the latest-price states, the first tap sorts
                    // descending; for example state 8 plus a tap on "涨跌幅" gives 3.
                    default:
                        mCurrentSortDirection = SORT_DIRECTION_RISE_PERCENT_DESC;
                        break;
                }
            }else if(text.equals("涨跌")){
                switch (mCurrentSortDirection){
                    case SORT_DIRECTION_RISE_DESC:
                        mCurrentSortDirection = SORT_DIRECTION_RISE_ASC;
                        break;
                    case SORT_DIRECTION_RISE_ASC:
                        mCurrentSortDirection = SORT_DIRECTION_RISE_DESC;
                        break;
                    default:
                        mCurrentSortDirection = SORT_DIRECTION_RISE_DESC;
                        break;
                }
            }
        }
        String field = "";
        String order = "";
        // The active column shows drawable 4 when descending and 3 when ascending, and the other
        // column shows drawable 0; the NORMAL states show 0 on both.
        switch (mCurrentSortDirection){
            case SORT_DIRECTION_RISE_DESC:
                field = "3";
                order = "0";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(4));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_ASC:
                field = "3";
                order = "1";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(3));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_PERCENT_DESC:
                field = "1";
                order = "0";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(4));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_PERCENT_ASC:
                field = "1";
                order = "1";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(3));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_LATEST_DESC_RISE:
            case SORT_DIRECTION_LATEST_DESC_RISE_PERCENT:
                field = "2";
                order = "0";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(4));
                break;
            case SORT_DIRECTION_LATEST_ASC_RISE:
            case SORT_DIRECTION_LATEST_ASC_RISE_PERCENT:
                field = "2";
                order = "1";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(3));
                break;
            case SORT_DIRECTION_NORMAL_RISE:
                field = "3";
                order = "0";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_NORMAL_RISE_PERCENT:
                field = "1";
                order = "0";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
        }
        // The page number is not reset here, so the new sort is requested for the current
        // mCurrentPage.
        downloadPlateInfoDate(field, order);
    }

    /**
     * 按当前排序方式下载行情数据，默认为涨跌幅降序
     */
    public void downloadDataFirstIn() {
        // Uses the same state-to-field mapping as doSort but leaves the state as it is; with the
        // default state it requests field "1" and order "0".
        String field = "";
        String order = "";
        switch (mCurrentSortDirection){
            case SORT_DIRECTION_RISE_DESC:
                field = "3";
                order = "0";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(4));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_ASC:
                field = "3";
                order = "1";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(3));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_PERCENT_DESC:
                field = "1";
                order = "0";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(4));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_PERCENT_ASC:
                field = "1";
                order = "1";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(3));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_LATEST_DESC_RISE:
            case SORT_DIRECTION_LATEST_DESC_RISE_PERCENT:
                field = "2";
                order = "0";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(4));
                break;
            case SORT_DIRECTION_LATEST_ASC_RISE:
            case SORT_DIRECTION_LATEST_ASC_RISE_PERCENT:
                field = "2";
                order = "1";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(3));
                break;
            case SORT_DIRECTION_NORMAL_RISE:
                field = "3";
                order = "0";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_NORMAL_RISE_PERCENT:
                field = "1";
                order = "0";
                vRiseArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                vLatestArrowIv.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
        }
        downloadPlateInfoDate(field, order);
    }

    /**
     * 排序涨跌
     */
    public void resortByRise(){
        // Switches from a rise-percent state to the matching rise state and requests it; the
        // arrows are not updated here.
        String field = "";
        String order = "0";
        switch (mCurrentSortDirection){
            case SORT_DIRECTION_RISE_PERCENT_DESC://涨跌幅降序---》涨跌降序
                field = "3";
                order = "0";
                mCurrentSortDirection = SORT_DIRECTION_RISE_DESC;
                break;
            case SORT_DIRECTION_RISE_PERCENT_ASC://涨跌幅升序---》涨跌升序
                field = "3";
                order = "1";
                mCurrentSortDirection = SORT_DIRECTION_RISE_ASC;
                break;
            case SORT_DIRECTION_NORMAL_RISE_PERCENT://默认降序---》涨跌降序
                field = "3";
                order = "0";
                mCurrentSortDirection = SORT_DIRECTION_NORMAL_RISE;
                break;
            // Rise and latest-price states are left as they are and no request is sent.
            default:
                return;
        }
        downloadPlateInfoDate(field, order);
    }

    /**
     * 排序涨跌幅
     */
    public void resortByRisePercent(){
        // The reverse of resortByRise: each rise state becomes the matching rise-percent state and
        // is requested.
        String field = "";
        String order = "0";
        switch (mCurrentSortDirection){
            case SORT_DIRECTION_RISE_DESC://涨跌降序---》涨跌幅降序
                field = "1";
                order = "0";
                mCurrentSortDirection = SORT_DIRECTION_RISE_PERCENT_DESC;
                break;
            case SORT_DIRECTION_RISE_ASC://涨跌升序---》涨跌幅升序
                field = "1";
                order = "1";
                mCurrentSortDirection = SORT_DIRECTION_RISE_PERCENT_ASC;
                break;
            case SORT_DIRECTION_NORMAL_RISE://默认降序---》涨跌幅降序
                field = "1";
                order = "0";
                mCurrentSortDirection = SORT_DIRECTION_NORMAL_RISE_PERCENT;
                break;
            // Rise-percent and latest-price states are left as they are and no request is sent.
            default:
                return;
        }
        downloadPlateInfoDate(field, order);
    }

    @Override
    public void onClick(View v) {
        // Back closes the page; onDestroy then clears the cache and the listeners.
        if(v.getId() == R.id.led_plate_go_back){
            mActivity.finish();
        }else if(v.getId() == R.id.led_plate_rise_ll){
            doSort(vRiseTv);
        }else if(v.getId() == R.id.led_plate_latest_ll){
            doSort(vLatestTv);
        }else if(v.getId() == R.id.led_plate_search){
            Intent intent = new Intent(mActivity,SearchStockActivity.class);
            mActivity.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears this page's cached list so the next visit starts empty, stops the data
        // listener in case onPause did not, and removes the theme listener.
        cleanCache();
        dealTimerListener(false);
        mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
        super.onDestroy();
    }
}
