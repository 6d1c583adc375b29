/*
 * Shows the user's watchlist of stocks as a pull-to-refresh list, stored in a local database
 * through ZXGDBManager and kept current from three sources: timed quote requests, a server copy of
 * the list, and "SocketMsg" push broadcasts. Rows are loaded from the database into
 * mStockListData, which the adapter shares. Quote responses reach mHandler and become PriceInfo
 * lists, which are written back to the database and merged into the rows. The rows are then
 * re-queried in the order given by mCurrentSortDirection, which also drives the header arrows and
 * the adapter's value type. Order matters: onAttach sets mActivity before onCreate uses it, and
 * onCreateView builds the views before any handler touches them.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktHKStockMarket;
import com.cylelor.xiaofang.data.MktMyStockList;
import com.cylelor.xiaofang.data.MktStockMarket;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.EditZXGActivity;
import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.teldatro.android.price.activities.SearchStockActivity;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.adapters.ZXGListAdapter;
import com.teldatro.android.price.baseclass.PriceBasicFragment;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.StockInfoDao;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.utils.DataParseUtils;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.utils.ZXGUtils;
import com.teldatro.android.price.views.CustomListView;
import com.teldatro.android.socket.utils.SubscribePrice;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.tools.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自选股列表
 */
public class PriceOptionStockFragment extends PriceBasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 数据库管理
     */
    private ZXGDBManager mDbManager;
    /**
     * 当前排序方式
     */
    public int mCurrentSortDirection = 10;

    /**
     * 涨跌排序（降序）
     */
    public static final int SORT_DIRECTION_RISE_DESC = 1;
    /**
     * 涨跌排序（升序）
     */
    public static final int SORT_DIRECTION_RISE_ASC = 2;
    /**
     * 涨跌幅排序（降序）
     */
    public static final int SORT_DIRECTION_RISE_PERCENT_DESC = 3;
    /**
     * 涨跌幅排序（升序）
     */
    public static final int SORT_DIRECTION_RISE_PERCENT_ASC = 4;
    /**
     * 现价排序（降序）：涨跌模式
     */
    public static final int SORT_DIRECTION_LATEST_DESC_RISE = 5;
    /**
     * 现价排序（降序）：涨跌幅模式
     */
    public static final int SORT_DIRECTION_LATEST_DESC_RISE_PERCENT = 6;
    /**
     * 现价排序（升序）：涨跌模式
     */
    public static final int SORT_DIRECTION_LATEST_ASC_RISE = 7;
    /**
     * 现价排序（升序）：涨跌幅模式
     */
    public static final int SORT_DIRECTION_LATEST_ASC_RISE_PERCENT = 8;

    /**
     * 正常的排序（无升降）涨跌模式
     */
    public static final int SORT_DIRECTION_NORMAL_RISE = 9;
    /**
     * 正常的排序（无升降）涨跌幅模式
     */
    public static final int SORT_DIRECTION_NORMAL_RISE_PERCENT = 10;

    /**
     * Header labels. doSort reads the text of vTvRisePercent to tell the rise mode ("涨跌") from the
     * rise-percent mode ("涨跌幅"), and the adapter receives the same view.
     */
    private TextView vTvCode;
    private TextView vTvLatest;
    private TextView vTvRisePercent;

    /**
     * Built in initData over the same list object as mStockListData. Changing that list in place
     * and then calling notifyDataSetChanged is enough to redraw the rows.
     */
    public ZXGListAdapter mAdapter;
    public CustomListView mStockListView;
    /**
     * Rows shown on screen, in display order. After initData it is never reassigned; reloadData
     * refills it with clear and addAll, so the adapter keeps pointing at the live data.
     */
    public List<PriceInfo> mStockListData;
    private Button vBtnAddOptional;

    /**
     * The header row and its two sortable columns. vTableHeadLayout is hidden together with the
     * list whenever there are no stocks.
     */
    public LinearLayout vCodeLayout, vLatestLayout, vRisePercentLayout;
    public LinearLayout vTableHeadLayout;
    private ImageView vIvAddOptional, vIvLatestArrow, vIvRisePercentArrow;
    /** 添加自选股视图 */
    private View vAddOptionalView;
    /** 表格标题与股票代码之间的分割线  */
    private View vLineBetweenTitleAndItem;

    /** 沪深代码集合  */
    public ArrayList<PriceInfo> mOptionalStockHSList = new ArrayList<PriceInfo>();
    /** 港股代码集合  */
    public ArrayList<PriceInfo> mOptionalStockHKList = new ArrayList<PriceInfo>();

    /**
     * Set in onAttach and cast to PriceFragmentActivity, so the host activity must be of that
     * type. Most methods dereference it without a null check.
     */
    private PriceFragmentActivity mActivity;

    /**
     * Makes resumeMethod send at most one push subscription until pauseMethod cancels it and
     * resets this flag.
     */
    private boolean mIsSubscibe = false;

    /** 通知分发中心 */
    private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
    /** 行情数据获与解析中心 */
    private MarketDataFunctions mMarketDataFunctions = MarketDataFunctions.getInstance();
    /** 数据获取中心  */
    private DataObjectCenter mDataObjectCenter = DataObjectCenter.getInstance();
    /** 主题管理中心 */
    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

    /**
     * Receives NotificationCenter messages and dispatches them by msg.what. The no-argument
     * Handler is bound to the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Notifications.COLOR_CHANGED:
                    onThemeChanged();
                    break;
                // 5 is the timer id registered through addTimerListener(5, ...) in onCreate, so
                // each timer tick requests fresh quotes.
                case 5:
                    doGetMarketStockData();
                    break;
                // Quote responses only arrive here while dealTimerListener(true) has registered
                // the two market listeners.
                case Notifications.MKT_STOCK_MARKET:
                    onGetMktHSStockMarket(msg);
                    break;
                case Notifications.MKT_HK_STOCK_MARKET:
                    onGetMktHKStockMarket(msg);
                    break;
                // Reply to a list-sync request. Its listener is registered in onCreate before that
                // method sends the first request.
                case Notifications.MY_STOCK_LIST:
                    onGetHardSnStockList(msg);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Status line inside zxgDialog. It stays null until synServerUserZXG2Local builds the dialog.
     */
    private TextView tv_zxg_update_anony;
    /**
     * When offline it shows a toast and ends the refresh at once, so the spinner does not stay
     * open. Otherwise the refresh is ended later, by onReceiveData or by the error branches of the
     * quote handlers.
     */
    private CustomListView.OnRefreshListener mOnRefreshListener = new CustomListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (!Utility.NetIsLive(mActivity)) {
                NetUtil.showNetErrToast(mActivity);
                mStockListView.onRefreshComplete();
            } else {
                doGetMarketStockData();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers three listeners, which onDetach removes. It then builds the database manager
        // and starts a device list sync.
        Log.i("zxg_smzq", "onCreate");
        super.onCreate(savedInstanceState);
        mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
        mNotificationCenter.addTimerListener(5, mHandler);
        mNotificationCenter.addListener(Notifications.MY_STOCK_LIST, mHandler);

        // Relies on onAttach having already set mActivity.
        mDbManager = new ZXGDBManager(mActivity);
        // The reply comes back as a MY_STOCK_LIST message and is handled by onGetHardSnStockList.
        mMarketDataFunctions.doGetHardSnStockList(DataParseUtils.getPhoneUserId(mActivity));
        // Static reference returned by getInstance. Each new instance replaces it when it is
        // created.
        priceOptionStockFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The call order matters. findViews must come first. initData must build mAdapter before
        // onThemeChanged calls notifyDataSetChanged on it. isLoadFinish lets resumeMethod and
        // pauseMethod act from now on.
        View root = inflater.inflate(R.layout.n_activity_optional, container, false);
        isLoadFinish = true;
        findViews(root);
        initData();
        initViews();
        onThemeChanged();
        setListeners();
        registerBroadcastReceiver();

        return root;
    }

    /**
     * Binds the header, the arrows, the add-stock prompt and the list view by id. Every other
     * method assumes this has run.
     */
    public void findViews(View root) {

        vTvCode = (TextView) root.findViewById(R.id.tv_title_name_code);
        vTvLatest = (TextView) root.findViewById(R.id.tv_title_now_price);
        vTvRisePercent = (TextView) root.findViewById(R.id.tv_title_uppercent);
        vLineBetweenTitleAndItem = root.findViewById(R.id.mLineBetweenTitleAndItem);

        this.vBtnAddOptional = (Button) root.findViewById(R.id.btn_add_optional);
        this.vCodeLayout = (LinearLayout) root.findViewById(R.id.l_optional_title_name_code);
        this.vLatestLayout = (LinearLayout) root.findViewById(R.id.l_optional_title_now_price);
        this.vIvLatestArrow = (ImageView) root.findViewById(R.id.iv_title_now_price_sort_image);
        this.vRisePercentLayout = (LinearLayout) root.findViewById(R.id.l_optional_title_uppercent);
        this.vIvRisePercentArrow = (ImageView) root.findViewById(R.id.iv_title_uppercent_sort_image);
        this.vTableHeadLayout = (LinearLayout) root.findViewById(R.id.optional_title);
        this.vAddOptionalView = root.findViewById(R.id.r_optional_layout);
        this.vIvAddOptional = (ImageView) root.findViewById(R.id.iv_optional_add);
        this.mStockListView = (CustomListView) root.findViewById(R.id.option_CustomListView);
        super.findViews();
    }

    @Override
    public void setListeners() {
        vRisePercentLayout.setOnClickListener(this);
        vLatestLayout.setOnClickListener(this);
        vIvAddOptional.setOnClickListener(this);
        vBtnAddOptional.setOnClickListener(this);
        // The edit button belongs to the host activity, so its clicks reach the iv_edit_zxg branch
        // of onClick.
        mActivity.getmEditZXG().setOnClickListener(this);
        mStockListView.setOnItemClickListener(this);
        mStockListView.setonRefreshListener(mOnRefreshListener);
        // Registers a listener with the same offline check and quote request as
        // mOnRefreshListener.
        mStockListView.setonRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (!Utility.NetIsLive(mActivity)) {
                    NetUtil.showNetErrToast(mActivity);
                    mStockListView.onRefreshComplete();
                } else {
                    doGetMarketStockData();
                }
            }
        });
        super.setListeners();
    }


    @Override
    public void initData() {
        try{
            // Loads every row for the current phone user id, from offset 0 up to the row count.
            mStockListData = mDbManager.findAllDataForSort(0, mDbManager.count(),DataParseUtils.getPhoneUserId(mActivity));
            // An empty table seeds the default entries, but only on the first launch.
            if(mStockListData.size() == 0) {
                initNormalTreeStocks();
            }
            // Replaces the ZXGUtils in-memory copy with the rows just loaded, so both hold the
            // same list.
            ZXGUtils.deleteAllData();
            ZXGUtils.localData2Memory(mStockListData);
        }catch(NumberFormatException e) {
            e.printStackTrace();
        }
        mAdapter = new ZXGListAdapter(mActivity, mStockListData, vTvRisePercent, this);
        // Rise-based modes (9, 1, 2, 5, 7) give value type 1, and rise-percent modes (10, 3, 4, 6,
        // 8) give 0. For example, the starting value 10 selects type 0.
        switch (mCurrentSortDirection) {
            case SORT_DIRECTION_NORMAL_RISE:
            case SORT_DIRECTION_RISE_DESC:
            case SORT_DIRECTION_RISE_ASC:
                mAdapter.setValueType(1);
                break;
            case SORT_DIRECTION_NORMAL_RISE_PERCENT:
            case SORT_DIRECTION_RISE_PERCENT_DESC:
            case SORT_DIRECTION_RISE_PERCENT_ASC:
                mAdapter.setValueType(0);
                break;
            case SORT_DIRECTION_LATEST_DESC_RISE:
            case SORT_DIRECTION_LATEST_ASC_RISE:
                mAdapter.setValueType(1);
                break;
            case SORT_DIRECTION_LATEST_DESC_RISE_PERCENT:
            case SORT_DIRECTION_LATEST_ASC_RISE_PERCENT:
                mAdapter.setValueType(0);
                break;
        }
        mStockListView.setAdapter(mAdapter);
        super.initData();
    }

    /** 添加第一次进入应用默认显示的股票*/
    private void initNormalTreeStocks(){
        // The flag is missing on a fresh install, so the default true triggers seeding exactly
        // once.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mActivity);
        boolean isFirstEntered = sp.getBoolean("IS_FIRST_ENTERED_APP",true);
        if(isFirstEntered) {
            // Each seeded row has zero prices until the first quote arrives, and carries the phone
            // user id so the per-user query finds it.
            PriceInfo szzs = new PriceInfo();
            szzs.setName("上证指数");
            szzs.setMarket("SH");
            szzs.setCode("000001");
            szzs.setNow(0.00);
            szzs.setUppercent(0.00);
            szzs.setOpen(0.00);
            szzs.setType("15");
            szzs.setSort(0);
            szzs.setUp(0.00);
            szzs.setZsz("0");
            szzs.setUserid(DataParseUtils.getPhoneUserId(mActivity));
            PriceInfo szcz = new PriceInfo();
            szcz.setName("深证成指");
            szcz.setMarket("SZ");
            szcz.setCode("399001");
            szcz.setNow(0.00);
            szcz.setUppercent(0.00);
            szcz.setOpen(0.00);
            szcz.setType("7");
            szcz.setSort(0);
            szcz.setUp(0.00);
            szcz.setZsz("0");
            szcz.setUserid(DataParseUtils.getPhoneUserId(mActivity));
            PriceInfo fzzq = new PriceInfo();
            fzzq.setName("方正证券");
            fzzq.setMarket("SH");
            fzzq.setCode("601901");
            fzzq.setNow(0.00);
            fzzq.setUppercent(0.00);
            fzzq.setOpen(0.00);
            fzzq.setType("9");
            fzzq.setSort(0);
            fzzq.setUp(0.00);
            fzzq.setZsz("0");
            fzzq.setUserid(DataParseUtils.getPhoneUserId(mActivity));
            // Added to both the in-memory list and the database so the two match. Later reloads
            // come from the database.
            mStockListData.add(szzs);
            mStockListData.add(szcz);
            mStockListData.add(fzzq);
            mDbManager.add(szzs);
            mDbManager.add(szcz);
            mDbManager.add(fzzq);
            Log.i("zxg_op:", "insert three stocks");
            // commit writes the flag synchronously. From then on an empty list stays empty instead
            // of being reseeded.
            sp.edit().putBoolean("IS_FIRST_ENTERED_APP", false).commit();
        }
    }

    @Override
    public void initViews() {

       // Refreshes the arrow icons for the current sort, then shows either the header and list or
       // the add-stock prompt, depending on whether any rows exist.
       getCurrentDirection();
        if (mStockListData.size() <= 0) {
            this.vTableHeadLayout.setVisibility(View.GONE);
            this.mStockListView.setVisibility(View.GONE);
            this.vAddOptionalView.setVisibility(View.VISIBLE);
        } else {
            this.vTableHeadLayout.setVisibility(View.VISIBLE);
            this.mStockListView.setVisibility(View.VISIBLE);
            this.vAddOptionalView.setVisibility(View.GONE);
        }
        super.initViews();
    }

    /**
     * 根据市场类别，生成股票代码，港股如"00697|00700"，沪深股如"SH:600000|SZ:000001"
     * @param type 类型：0，港股；其他，沪深股
     * @return 股票代码串
     */
    private String generateStockCodesForSync(int type) {
        // Returns an empty string when the list is null or no row matches the requested market
        // group.
        StringBuilder sbCodes = new StringBuilder();
        if (mStockListData != null) {
            switch (type) {
                case 0:
                    // j counts the HK rows first, so "|" is only placed between codes. With 00700
                    // and 00697, j is 2; k reaches 1 (separator added), then 2 (none), giving
                    // "00700|00697".
                    int j = 0, k = 0;
                    for (int i = 0; i < mStockListData.size(); i++) {
                        if ("HK".equals(mStockListData.get(i).getMarket())) j++;
                    }
                    for (int i = 0; i < mStockListData.size(); i++) {
                        if ("HK".equals(mStockListData.get(i).getMarket())) {
                            k++;
                            sbCodes.append(mStockListData.get(i).getCode());
                            if (k < j) sbCodes.append("|");
                        }
                    }
                    break;

                default:
                    // Here a separator is added whenever text already exists. SH 600000 and then
                    // SZ 000001 give "SH:600000|SZ:000001".
                    for (int i = 0; i < mStockListData.size(); i++) {
                        if (!"HK".equals(mStockListData.get(i).getMarket())) {
                            if (sbCodes.length() > 0) sbCodes.append("|");
                            sbCodes.append(mStockListData.get(i).getMarket()).append(":").append(mStockListData.get(i).getCode());
                        }
                    }
                    break;
            }
        }
        return sbCodes.toString();
    }


    /**
     * Loads the rows from the database in the order given by value and direction, then swaps them
     * into the shared list and redraws.
     */
    public void reloadData(String value, String direction) {
        List<PriceInfo> stockList;
        //对于港股和沪深此方法都适用，只是有些参数为空
        if (!Utilities.isEmptyAsString(direction)) {
            // A null user id is replaced by an empty string before the sorted query.
            String s = DataParseUtils.getPhoneUserId(mActivity) == null? "": DataParseUtils.getPhoneUserId(mActivity);

            stockList = mDbManager.findAllDataForSort(0, mDbManager.count(), value, direction,s);
        } else {
            if (DataParseUtils.getPhoneUserId(mActivity) == null) {
                stockList = mDbManager.findAllDataForSort(0, mDbManager.count(), "");
            } else {
                stockList = mDbManager.findAllDataForSort(0, mDbManager.count(), DataParseUtils.getPhoneUserId(mActivity));
            }
        }
        // Suspended stocks are only pushed to the end when an explicit direction was applied.
        if (stockList != null && !TextUtils.isEmpty(direction)) {
            sortBySuSpend(stockList);
        }
        // clear followed by addAll keeps the list instance that the adapter holds.
        mStockListData.clear();
        mStockListData.addAll(stockList);
        mAdapter.notifyDataSetChanged();
    }

    /*
    * 将停牌中的股票数据，放在集合后面
    * */
    private void sortBySuSpend(List<PriceInfo> priceInfoList) {
        int i, tmpSize = priceInfoList.size();
        PriceInfo tempPriceInfo;

        for (i = 0; i < tmpSize; i++) {
            if (priceInfoList.get(i).getmIsSuSpend() != null && priceInfoList.get(i).getmIsSuSpend().equals("1")) {
                tempPriceInfo = priceInfoList.get(i);
                // After removal the next element shifts into index i, so i-- re-examines that
                // index. tmpSize shrinks so the moved entries at the tail are never visited again,
                // which would otherwise loop forever. Example: [A*,B,C*,D] becomes [B,D,A*,C*].
                priceInfoList.remove(i);
                priceInfoList.add(tempPriceInfo);
                i--;

                if (tmpSize > 0) {
                    tmpSize--;
                }
            }
        }
    }

    /**
     * Acts only when the host activity reports fragment index 0 as current.
     */
    public void doGetMarketStockData() {
        if (mActivity.getCurrentFragment() == 0) {

            String stockList1 = generateStockCodesForSync(1);
            String stockList0 = generateStockCodesForSync(0);
            boolean stockBoolean1 = TextUtils.isEmpty(stockList1);
            boolean stockBoolean0 = TextUtils.isEmpty(stockList0);
            // With no codes in either market, it ends the refresh and shows the add-stock prompt
            // without sending a request.
            if (stockBoolean1 && stockBoolean0) {
                mStockListView.onRefreshComplete();
                this.vTableHeadLayout.setVisibility(View.GONE);
                this.mStockListView.setVisibility(View.GONE);
                this.vAddOptionalView.setVisibility(View.VISIBLE);
                return;
            }
            this.vTableHeadLayout.setVisibility(View.VISIBLE);
            this.mStockListView.setVisibility(View.VISIBLE);
            this.vAddOptionalView.setVisibility(View.GONE);
            // Each market is requested separately. The replies arrive as MKT_STOCK_MARKET and
            // MKT_HK_STOCK_MARKET messages.
            if (!stockBoolean1) mMarketDataFunctions.doGetMktStockMarket(stockList1);
            if (!stockBoolean0) mMarketDataFunctions.doGetHKStockView(stockList0);
        }
    }

    /**
     * 判断内存中港股代码（装有上次行情数据返回的代码信息）与目前数据代码列表内容是否一致
     * @return 是否包含（一致）
     */
    public boolean JudgeHKCode(){
        boolean isHSCodeRight = true;
        String stockListHK1 = generateStockCodesForSync(0);
        for(int i=0;i<mOptionalStockHKList.size();i++){
            if(!stockListHK1.contains(mOptionalStockHKList.get(i).getCode())){
                isHSCodeRight = false;
                break;
            }
        }
            return isHSCodeRight;
    }

    /**
     * 判断内存中沪深股代码（装有上次行情数据返回的代码信息）与目前数据代码列表内容是否一致
     * @return 是否包含（一致）
     */
    public boolean JudgeHSCode(){
        boolean isHKCodeRight = true;
        String stockListHS1 = generateStockCodesForSync(1);
        for(int i=0;i<mOptionalStockHSList.size();i++){
            if(!stockListHS1.contains(mOptionalStockHSList.get(i).getCode())){
                isHKCodeRight = false;
                break;
            }
        }
        return isHKCodeRight;
    }


    private void onGetMktHSStockMarket(Message msg) {

        // A non-zero arg1 is an error. The refresh is ended and both codes are logged in
        // hexadecimal before returning.
        if (msg.arg1 != 0) {
            mStockListView.onRefreshComplete();
            Log.e("Return", Integer.toHexString(msg.arg1));
            Log.e("Detail", Integer.toHexString(msg.arg2));
            return;
        }
        // The reply itself is read from the shared DataObjectCenter, not from msg. If it is
        // missing or empty, the previous mOptionalStockHSList is kept and still goes through the
        // check below.
        MktStockMarket mMktStockMarket = (MktStockMarket) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_MARKET);
        if (mMktStockMarket != null && mMktStockMarket.getSize() > 0) {
            mOptionalStockHSList.clear();
            Log.i("zx_hs:", mMktStockMarket.getStockName(0));
            for (int i = 0; i < mMktStockMarket.getSize(); i++) {
                PriceInfo mPriceInfoDetail = new PriceInfo();

                mPriceInfoDetail.setCode(mMktStockMarket.getStockCode(i));
                mPriceInfoDetail.setName(mMktStockMarket.getStockName(i));
                mPriceInfoDetail.setType(mMktStockMarket.getStockType(i).toString());
                mPriceInfoDetail.setMarket(mMktStockMarket.getMarketCode(i));
                mPriceInfoDetail.setYesterday(mMktStockMarket.getPreClose(i));
                mPriceInfoDetail.setOpen(mMktStockMarket.getOpen(i));
                mPriceInfoDetail.setHigh(mMktStockMarket.getHigh(i));
                mPriceInfoDetail.setLow(mMktStockMarket.getLow(i));
                mPriceInfoDetail.setNow(mMktStockMarket.getPrice(i));
                mPriceInfoDetail.setUp(mMktStockMarket.getRise(i));
                // The reply gives a fraction, scaled here to percent: 0.0123 becomes 1.23.
                mPriceInfoDetail.setUppercent(mMktStockMarket.getRisePercent(i) * 100);
                mPriceInfoDetail.setAmount(mMktStockMarket.getTotalAmount(i).toString());
                mPriceInfoDetail.setVolume(mMktStockMarket.getTotalVolume(i).toString());
                mPriceInfoDetail.setmIsSuSpend(mMktStockMarket.getIsSuSpend(i));
                // Logs the row for one specific stock name; it does not change the data.
                if (mPriceInfoDetail.getName().equals("东吴证券")) {
                    Log.i("数据库东吴", mPriceInfoDetail.toString());
                }
                mOptionalStockHSList.add(mPriceInfoDetail);
            }

        }

        // Saving happens before merging because onReceiveData ends by re-querying the database.
        if (JudgeHSCode()) {
            saveLatestDataToDB(mOptionalStockHSList);
            onReceiveData(mOptionalStockHSList);
        }
    }

    //港股的行情数据返回
    public void onGetMktHKStockMarket(Message msg) {

        if (msg.arg1 != 0) {
            mStockListView.onRefreshComplete();

            Log.e("Return", Integer.toHexString(msg.arg1));
            Log.e("Detail", Integer.toHexString(msg.arg2));
            return;
        }
        // Same flow as the Shanghai and Shenzhen handler, but it reads MktHKStockMarket and uses
        // its own field names.
        MktHKStockMarket mMktHKStockMarket = (MktHKStockMarket) mDataObjectCenter.getDataObject(Notifications.MKT_HK_STOCK_MARKET);
        if (mMktHKStockMarket != null && mMktHKStockMarket.getSize() > 0) {
            mOptionalStockHKList.clear();
            Log.i("zx_hk:", mMktHKStockMarket.getStockName(0));
            for (int i = 0; i < mMktHKStockMarket.getSize(); i++) {
                PriceInfo mPriceInfoDetail = new PriceInfo();

                mPriceInfoDetail.setName(mMktHKStockMarket.getStockName(i));
                mPriceInfoDetail.setCode(mMktHKStockMarket.getStockCode(i));
                mPriceInfoDetail.setNow(mMktHKStockMarket.getPrice(i));
                mPriceInfoDetail.setHigh(mMktHKStockMarket.getHigh(i));
                mPriceInfoDetail.setLow(mMktHKStockMarket.getLow(i));
                mPriceInfoDetail.setOpen(mMktHKStockMarket.getOpen(i));
                mPriceInfoDetail.setYesterday(mMktHKStockMarket.getYesClose(i));
                mPriceInfoDetail.setAmount(mMktHKStockMarket.getTotalValueTraded(i).toString());
                mPriceInfoDetail.setVolume(mMktHKStockMarket.getTradeVolume(i).toString());
                mPriceInfoDetail.setUppercent(mMktHKStockMarket.getRisePercent(i) * 100);
                mPriceInfoDetail.setUp(mMktHKStockMarket.getRise(i));
                // The market and type are fixed for every HK row. "-2" is also the type
                // onItemClick falls back to when a row has none.
                mPriceInfoDetail.setMarket("HK");
                mPriceInfoDetail.setType("-2");
                mPriceInfoDetail.setmIsSuSpend(mMktHKStockMarket.getIsSuSpend(i));
                mOptionalStockHKList.add(mPriceInfoDetail);
            }
        }
        if (JudgeHKCode()) {
            saveLatestDataToDB(mOptionalStockHKList);
            onReceiveData(mOptionalStockHKList);
        }
    }

    /**
     * The refresh is ended before the empty check, so an empty reply still stops the spinner.
     */
    public void onReceiveData(List<PriceInfo> latestData) {
        mStockListView.onRefreshComplete();
        if(latestData ==null||latestData.size()<1) {
            return;
        }
        for (int i = 0; i < latestData.size(); i++) {
            PriceInfo latest = latestData.get(i);
            if (latest != null) {
                for (int j = 0; j < mStockListData.size(); j++) {
                    PriceInfo old = mStockListData.get(j);
                    // Matches on both market and code, copies the quote fields onto the first
                    // matching row in place, then moves on to the next quote.
                    if (old != null && old.getMarket().equals(latest.getMarket()) && old.getCode().equals(latest.getCode())) {
                        old.setNow(latest.getNow());
                        old.setZsz(latest.getZsz());
                        old.setUppercent(latest.getUppercent());
                        old.setOpen(latest.getOpen());
                        old.setUp(latest.getUp());
                        old.setmIsSuSpend(latest.getmIsSuSpend());
                        break;
                    }
                }
            }
        }
        // Re-queries the database in the current sort. The database already holds the new values
        // from saveLatestDataToDB, so the new order reflects them.
        loadData(mCurrentSortDirection);
    }


    /**
     * 保存实时的行情数据到数据库
     * @param latestData 行情数据集合
     */
    public void saveLatestDataToDB(List<PriceInfo> latestData) {
        // Each row needs its database primary key before update. A row not found in mStockListData
        // gets id 0.
        if (latestData != null) {
            for (PriceInfo entity : latestData) {
                int id = queryIdByMarketCode(entity.getMarket(), entity.getCode());
                entity.setId(id);
                mDbManager.update(entity);
            }
        }
    }

    /**
     * 根据市场和代码在内存中找到对应的主键
     * @param market 市场
     * @param code 代码
     * @return 主键
     */
    private int queryIdByMarketCode(String market, String code) {
        // Linear search by market and code. It returns 0 when there is no match or when the list,
        // market or code is null.
        int id = 0;
        if (mStockListData != null && market != null && code != null) {
            for (PriceInfo entity : mStockListData) {
                if (entity.getMarket().equals(market) && entity.getCode().equals(code)) {
                    id = entity.getId();
                    break;
                }
            }
        }
        return id;
    }

    /**
     * 增加对同步的姓名有新股IPO的兼容性处理
     */
    private void updateStockTypeIfIPOed() {
        // Rows whose type is null or "-1" take their type from StockInfoDao. A row the dao does
        // not know keeps its value.
        if (mStockListData != null) {
            StockInfoDao dao = StockInfoDao.getInstance(mActivity);
            for (PriceInfo entity : mStockListData) {
                if (entity.getType() == null || String.valueOf(-1).equals(entity.getType())) {
                    PriceInfo temp = dao.query(entity.getMarket(), entity.getCode());
                    if (temp != null) entity.setType(temp.getType());
                }
            }
        }
    }

    /**
     * 排序
     * 根据当前排序方式生成新的排序方式，查询出新的数据并显示
     * @param sortField 排序字段
     */
    private void doSort(TextView sortField) {
        // Works in two phases: first it picks the next sort state from the tapped column, then it
        // turns that state into a query field, a direction and arrow icons.
        int id = sortField.getId();

        // The price column cycles descending, ascending, unsorted, and remembers which display
        // mode to return to. From state 10 the taps give 6, then 8, then 10.
        if (id == R.id.tv_title_now_price) {
            switch (mCurrentSortDirection) {
                case SORT_DIRECTION_RISE_DESC:
                case SORT_DIRECTION_RISE_ASC:
                case SORT_DIRECTION_NORMAL_RISE:
                    mCurrentSortDirection = SORT_DIRECTION_LATEST_DESC_RISE;
                    break;
                case SORT_DIRECTION_RISE_PERCENT_ASC:
                case SORT_DIRECTION_RISE_PERCENT_DESC:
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
                    mCurrentSortDirection = SORT_DIRECTION_NORMAL_RISE;
                    break;
                case SORT_DIRECTION_LATEST_ASC_RISE_PERCENT:
                    mCurrentSortDirection = SORT_DIRECTION_NORMAL_RISE_PERCENT;
                    break;
            }
        } else if (id == R.id.tv_title_uppercent) {
            // The meaning of the percent column depends on its current header text. Any other text
            // leaves the state unchanged.
            String fieldName = sortField.getText().toString();
            if (fieldName.equals("涨跌幅")) {
                // From any state other than the two below, the first tap gives descending. The
                // next taps give ascending, then unsorted (10).
                switch (mCurrentSortDirection) {
                    case SORT_DIRECTION_RISE_PERCENT_DESC:
                        mCurrentSortDirection = SORT_DIRECTION_RISE_PERCENT_ASC;
                        break;
                    case SORT_DIRECTION_RISE_PERCENT_ASC:
                        mCurrentSortDirection = SORT_DIRECTION_NORMAL_RISE_PERCENT;
                        break;
                    default:
                        mCurrentSortDirection = SORT_DIRECTION_RISE_PERCENT_DESC;
                }
            } else if (fieldName.equals("涨跌")) {
                switch (mCurrentSortDirection) {
                    case SORT_DIRECTION_RISE_DESC:
                        mCurrentSortDirection = SORT_DIRECTION_RISE_ASC;
                        break;
                    case SORT_DIRECTION_RISE_ASC:
                        mCurrentSortDirection = SORT_DIRECTION_NORMAL_RISE;
                        break;
                    default:
                        mCurrentSortDirection = SORT_DIRECTION_RISE_DESC;
                }
            }
        }

        // "up", "zdf" and "now" are the column names handed to the database query. The unsorted
        // states leave direction empty, so reloadData runs the plain query.
        String fieldName = "";
        String direction = "";
        switch (mCurrentSortDirection) {
            case SORT_DIRECTION_RISE_DESC:
                fieldName = "up";
                direction = "DESC";
                // Arrow drawables are chosen by ThemeCenter index, exactly as in
                // getCurrentDirection.
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(4));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_ASC:
                fieldName = "up";
                direction = "ASC";
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(3));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_PERCENT_DESC:
                fieldName = "zdf";
                direction = "DESC";
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(4));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_PERCENT_ASC:
                fieldName = "zdf";
                direction = "ASC";
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(3));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_LATEST_DESC_RISE: // 降序
            case SORT_DIRECTION_LATEST_DESC_RISE_PERCENT:
                fieldName = "now";
                direction = "DESC";
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(4));
                break;
            case SORT_DIRECTION_LATEST_ASC_RISE: // 升序
            case SORT_DIRECTION_LATEST_ASC_RISE_PERCENT:
                fieldName = "now";
                direction = "ASC";
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(3));
                break;
            case SORT_DIRECTION_NORMAL_RISE:
            case SORT_DIRECTION_NORMAL_RISE_PERCENT:
                fieldName = "zdf";
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
        }
        reloadData(fieldName, direction);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @SuppressWarnings("static-access")
        @Override
        public void onReceive(Context context, Intent intent) {

            // The "priceinfo" extra carries a two-letter market prefix followed by the code.
            if (intent.getAction().equals("SocketMsg")) {
                boolean b = false;
                PriceInfo p = (PriceInfo) intent.getExtras().get("priceinfo");
                if (p != null) {
                    for (int i = 0; i < mStockListData.size(); i++) {
                        PriceInfo mFeatruesSocketPrice = mStockListData.get(i);
                        String market = p.getCode().substring(0, 2);
                        String code = p.getCode().substring(2, p.getCode().length());
                        // HK push codes carry one extra leading digit. "HK000700" becomes "HK"
                        // plus "00700", which matches the stored code. generateStockCodesForPush
                        // adds that digit.
                        if ("HK".equals(market)) code = code.substring(1, code.length());
                        if ((market + code).equals(mFeatruesSocketPrice.getMarket() + mFeatruesSocketPrice.getCode())) {
                            b = true;
                            mFeatruesSocketPrice.setNow(p.getNow());
                            // Rise and percent are recomputed from the previous close. A price of
                            // 10.5 against 10 gives up 0.5 and zdf 5.0. A close of 0 or less gives
                            // zeros instead of a division by zero.
                            if (p.getYesterday() > 0) {
                                double up = p.getNow() - p.getYesterday();
                                mFeatruesSocketPrice.setUp(up);
                                double zdf = up * 100 / p.getYesterday();
                                mFeatruesSocketPrice.setUppercent(zdf);
                            } else {
                                mFeatruesSocketPrice.setUp(0.00);
                                mFeatruesSocketPrice.setUppercent(0.00);
                            }
                            // Each matching row is written to the database at once. The loop does
                            // not break, so duplicate entries are all updated.
                            mDbManager.update(mFeatruesSocketPrice);
                        }
                    }
                    // The UI is only refreshed when at least one row matched the pushed quote.
                    if (b == true) {
                        mAdapter.notifyDataSetChanged();
                        mStockListView.onRefreshComplete();
                        if (mStockListData != null && mStockListData.size() > 0) {
                            vTableHeadLayout.setVisibility(View.VISIBLE);
                            mStockListView.setVisibility(View.VISIBLE);
                            vAddOptionalView.setVisibility(View.GONE);
                        } else {
                            vTableHeadLayout.setVisibility(View.GONE);
                            mStockListView.setVisibility(View.GONE);
                            vAddOptionalView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    };

    /**
     * The receiver is registered on the activity in onCreateView, and onDestroyView unregisters
     * it, so each view creation registers it once.
     */
    public void registerBroadcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();

        myIntentFilter.addAction("SocketMsg");

        this.mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);

    }

    /**
     * Returns the live list that the adapter uses, so changes made by callers affect the screen.
     */
    public List<PriceInfo> getStockListData() {
        return mStockListData;
    }

    @Override
    public void onAttach(Activity activity) {
        Log.i("zxg_smzq", "onAttach");
        // Runs before onCreate. The cast fails if the host is not a PriceFragmentActivity.
        mActivity = (PriceFragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Both add-stock controls open the stock search screen. The header layouts trigger a sort
        // on their column.
        if (v.getId() == R.id.btn_add_optional || v.getId() == R.id.iv_optional_add) {
            Intent intent = new Intent(this.mActivity, SearchStockActivity.class);
            this.mActivity.startActivity(intent);
        }else if(v.getId() == R.id.l_optional_title_uppercent){
            doSort(vTvRisePercent);
        }else if (v.getId() == R.id.l_optional_title_now_price) {
            doSort(vTvLatest);
        } else if (v.getId() == R.id.rl_add_zxg) {
            Intent intent = new Intent(this.mActivity, SearchStockActivity.class);
            this.mActivity.startActivity(intent);
        } else if (v.getId() == R.id.iv_edit_zxg) {
            this.mActivity.startActivity(new Intent(mActivity, EditZXGActivity.class));
        }
    }

    /**
     * Re-applies theme colors and arrow icons, then redraws the rows. It needs the views and
     * mAdapter, which onCreateView creates before calling it.
     */
    private void onThemeChanged() {
        this.mStockListView.onThemeChanged();
        getCurrentDirection();
        vAddOptionalView.setBackgroundColor(mThemeCenter.getColor(2));
        vTableHeadLayout.setBackgroundColor(mThemeCenter.getColor(5));
        vTvCode.setTextColor(mThemeCenter.getColor(4));
        vTvLatest.setTextColor(mThemeCenter.getColor(4));
        vTvRisePercent.setTextColor(mThemeCenter.getColor(4));
        vLineBetweenTitleAndItem.setBackgroundColor(mThemeCenter.getColor(6));
        mStockListView.setDivider(new ColorDrawable(mThemeCenter.getColor(7)));
        mStockListView.setDividerHeight(1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Positions from the list view are offset by one from mStockListData, so position 1 maps
        // to element 0.
        PriceInfo priceInfo = getStockListData().get(arg2-1);
        if (priceInfo != null) {
            Intent intent = new Intent(this.mActivity, StockFragmentActivity.class);
            intent.putExtra("name", priceInfo.getName());
            intent.putExtra("code", priceInfo.getCode());
            intent.putExtra("is_suspend", priceInfo.getmIsSuSpend());
            // A market that is null, empty or the text "null" falls back to "HK". The type falls
            // back to "-2" in the same way, matching what the HK quote handler assigns.
            String market = (priceInfo.getMarket() == null || priceInfo.getMarket().equals("") || priceInfo.getMarket().equals("null")) ? "HK" : priceInfo.getMarket();
            intent.putExtra("market", market);
            String type = (priceInfo.getType() == null || priceInfo.getType().equals("") || priceInfo.getType().equals("null")) ? "-2" : priceInfo.getType();
            intent.putExtra("type", type);
            this.mActivity.startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerBroadcastReceiver in onCreateView.
        this.mActivity.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the three listeners added in onCreate. The market quote listeners are removed by
        // dealTimerListener(false) instead.
        mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
        mNotificationCenter.removeTimerListener(5, mHandler);
        mNotificationCenter.removeListener(Notifications.MY_STOCK_LIST, mHandler);
    }


    /**
     * Only updates the two arrow icons from mCurrentSortDirection. It uses the same icon choices
     * as the second switch in doSort.
     */
    private void getCurrentDirection() {
        switch (mCurrentSortDirection) {
            case SORT_DIRECTION_RISE_DESC:
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(4));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_ASC:
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(3));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_PERCENT_DESC:
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(4));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_RISE_PERCENT_ASC:
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(3));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                break;
            case SORT_DIRECTION_LATEST_DESC_RISE: // 降序
            case SORT_DIRECTION_LATEST_DESC_RISE_PERCENT:
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(4));
                break;
            case SORT_DIRECTION_LATEST_ASC_RISE: // 升序
            case SORT_DIRECTION_LATEST_ASC_RISE_PERCENT:
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(3));
                break;
            case SORT_DIRECTION_NORMAL_RISE:
            case SORT_DIRECTION_NORMAL_RISE_PERCENT:
                vIvRisePercentArrow.setImageDrawable(mThemeCenter.getDrawable(0));
                vIvLatestArrow.setImageDrawable(mThemeCenter.getDrawable(0));
        }
    }

    /**
     * The parameter shadows the field. It applies the same field mapping as doSort without
     * touching the arrows, then reloads from the database.
     */
    public void loadData(int mCurrentSortDirection) {
        String fieldName = "";
        String direction = "";
        switch (mCurrentSortDirection) {
            case SORT_DIRECTION_RISE_DESC:
                fieldName = "up";
                direction = "DESC";
                break;
            case SORT_DIRECTION_RISE_ASC:
                fieldName = "up";
                direction = "ASC";
                break;
            case SORT_DIRECTION_RISE_PERCENT_DESC:
                fieldName = "zdf";
                direction = "DESC";
                break;
            case SORT_DIRECTION_RISE_PERCENT_ASC:
                fieldName = "zdf";
                direction = "ASC";
                break;
            case SORT_DIRECTION_LATEST_DESC_RISE:
            case SORT_DIRECTION_LATEST_DESC_RISE_PERCENT:
                fieldName = "now";
                direction = "DESC";
                break;
            case SORT_DIRECTION_LATEST_ASC_RISE:
            case SORT_DIRECTION_LATEST_ASC_RISE_PERCENT:
                fieldName = "now";
                direction = "ASC";
                break;
            case SORT_DIRECTION_NORMAL_RISE:
            case SORT_DIRECTION_NORMAL_RISE_PERCENT:
                fieldName = "zdf";
                break;
        }
        reloadData(fieldName, direction);
    }

    public void resumeMethod() {
        // Does nothing before onCreateView has set isLoadFinish. A non-null code list, even an
        // empty one, sends the subscription once.
        if (isLoadFinish) {
            loadData(mCurrentSortDirection);
            initViews();
            List<String> stockList = generateStockCodesForPush();
            if (stockList != null && !mIsSubscibe) {
                mIsSubscibe = true;
                SubscribePrice.sendSubRequest(stockList);
            }
        }
    }

    public void pauseMethod() {
        // Cancels the push subscription and clears the flag, so the next resumeMethod subscribes
        // again.
        if (mIsSubscibe && isLoadFinish) {
            SubscribePrice.cancelRequest();
            mIsSubscibe = false;
        }
    }

    /**
     * 恢复按照涨跌排序
     */
    public void resortByRise() {
        String fieldName, direction;
        // Switches the rise-percent states to their rise equivalents and reloads. Any other state,
        // including the price-sort states, returns without reloading.
        switch (mCurrentSortDirection) {
            case SORT_DIRECTION_RISE_PERCENT_DESC:
                fieldName = "up";
                direction = "DESC";
                mCurrentSortDirection = SORT_DIRECTION_RISE_DESC;
                break;
            case SORT_DIRECTION_RISE_PERCENT_ASC:
                fieldName = "up";
                direction = "ASC";
                mCurrentSortDirection = SORT_DIRECTION_RISE_ASC;
                break;
            // The unsorted case passes "up" with an empty direction, so the plain query runs.
            case SORT_DIRECTION_NORMAL_RISE_PERCENT:
                fieldName = "up";
                direction = "";
                mCurrentSortDirection = SORT_DIRECTION_NORMAL_RISE;
                break;
            default:
                return;
        }
        reloadData(fieldName, direction);
    }

    /**
     * 恢复按照涨跌幅排序
     */
    public void resortByRisePercent() {
        String fieldName, direction;
        // The reverse of resortByRise: rise states become rise-percent states. Other states return
        // unchanged.
        switch (mCurrentSortDirection) {
            case SORT_DIRECTION_RISE_DESC:
                fieldName = "zdf";
                direction = "DESC";
                mCurrentSortDirection = SORT_DIRECTION_RISE_PERCENT_DESC;
                break;
            case SORT_DIRECTION_RISE_ASC:
                fieldName = "zdf";
                direction = "ASC";
                mCurrentSortDirection = SORT_DIRECTION_RISE_PERCENT_ASC;
                break;
            case SORT_DIRECTION_NORMAL_RISE:
                fieldName = "zdf";
                direction = "";
                mCurrentSortDirection = SORT_DIRECTION_NORMAL_RISE_PERCENT;
                break;
            default:
                return;
        }
        reloadData(fieldName, direction);
    }

    private List<String> generateStockCodesForPush() {
        // Stays null only when mStockListData is null. Rows of type "-1" are skipped.
        List<String> stockList = null;
        if (mStockListData != null) {
            stockList = new ArrayList<String>(mStockListData.size());
            for (int i = 0; i < mStockListData.size(); i++) {
                PriceInfo entity = mStockListData.get(i);
                if (!String.valueOf(-1).equals(entity.getType())) {
                    String code = entity.getCode();
                    String market = entity.getMarket();
                    // A five-digit code is treated as HK and padded: "00700" becomes "HK000700".
                    // Other rows become market plus code, for example "SH600000".
                    if (code.length() == 5) {
                        code = "0" + code;
                        market = "HK";
                    }
                    String stock = market + code;
                    stockList.add(stock);
                }
            }
        }
        return stockList;
    }

    @Override
    public void dealTimerListener(boolean deal) {
        super.dealTimerListener(deal);
        // resumeMethod runs on every call, whichever value deal has.
        resumeMethod();
        // isListening prevents adding or removing the two quote listeners twice.
        if (deal && !isListening) {
            Log.i("zxshowFrg:", "开启监听&重新加载");
            mNotificationCenter.addListener(Notifications.MKT_STOCK_MARKET, mHandler);
            mNotificationCenter.addListener(Notifications.MKT_HK_STOCK_MARKET, mHandler);
            isListening = true;
        } else if (!deal && isListening) {
            Log.i("zxshowFrg:", "取消监听");
            mNotificationCenter.removeListener(Notifications.MKT_STOCK_MARKET, mHandler);
            mNotificationCenter.removeListener(Notifications.MKT_HK_STOCK_MARKET, mHandler);
            isListening = false;
        }
    }

    private void onGetHardSnStockList(Message msg) {
        // On failure it shows a network toast and sets the dialog text, hides the dialog after
        // 1000 ms if it exists, and leaves local data as it is.
        if (msg.arg1 != 0) {
            NetUtil.showNetErrToast(mActivity);
            Log.i("zxg_stockCodeOut", "fail_noData");

            if (zxgDialog != null) {
                tv_zxg_update_anony.setText("更新自选股数据失败...");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zxgDialog.hide();
                    }
                }, 1000);
            }
            return;
        }
        MktMyStockList myStockList = (MktMyStockList) DataObjectCenter.getInstance().getDataObject(Notifications.MY_STOCK_LIST);

        // The sync flags are only set when the reply has rows. An empty reply leaves them false,
        // so the next visibility change requests the list again.
        if (myStockList != null && myStockList.getSize() > 0) {
            Log.i("zxg_clearLoacalData", "clear");
            Log.i("zxg_clientname", "" + myStockList.getClientName(0));
            // A client name on the first record marks the account sync as done. Without one, the
            // device sync is marked as done.
            if (myStockList.getClientName(0) != null) {
                isSynServerUserZXG = true;
            } else {
                isSynServerAnonyZXG = true;
            }
            String anonOrUser = DataParseUtils.getPhoneUserId(mActivity);
            // Wipes the database table for this user id, the ZXGUtils copy and the shown rows, so
            // the server list fully replaces local data.
            mDbManager.clearTableData(anonOrUser);
            ZXGUtils.deleteAllData();
            mStockListData.clear();

            Log.i("zxg_stockCodeOut", "------------>>" + myStockList.getStockCode(0));
            String stockCode;
            for (int i = 0; i < myStockList.getSize(); i++) {
                stockCode = myStockList.getStockCode(i);
                Log.i("zxg_stockCode", "------------>>" + stockCode);

                if (stockCode != null && stockCode.length() > 0) {
                    ZXGUtils.setAnonymityNetData(stockCode);
                    // Each string holds comma-separated entries of the form market|code|name.
                    // "SH|600000|X,HK|00700|Y" gives two rows. Entries without exactly three
                    // fields are skipped.
                    String[] stocks = stockCode.split(",");
                    for (int j = 0; j < stocks.length; j++) {
                        String[] stock = stocks[j].split("\\|");
                        Log.i("ZXGUtilLengths", "------------->>>>" + stock.length);
                        if (stock.length == 3) {
                            PriceInfo addInfo = new PriceInfo();
                            addInfo.setName(stock[2]);
                            addInfo.setMarket(stock[0]);
                            addInfo.setCode(stock[1]);
                            addInfo.setNow(0.00);
                            addInfo.setUppercent(0.00);
                            addInfo.setOpen(0.00);
                            addInfo.setSort(0);
                            addInfo.setUp(0.00);
                            addInfo.setZsz("0");
                            addInfo.setUserid(anonOrUser);
                            // Each parsed row goes into both the in-memory list and the database,
                            // with zero prices until quotes arrive.
                            mStockListData.add(addInfo);
                            mDbManager.add(addInfo);
                            //启动自选股编辑到提交到服务器同步广播
                            Intent intent = new Intent("broadcast_commitserver");
                            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mActivity);
                            lbm.sendBroadcast(intent);
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        // Whenever arg1 is 0, the success text is shown, even when the reply had no rows. The
        // dialog hides itself 1000 ms later.
        if (zxgDialog != null) {
            tv_zxg_update_anony.setText("更新自选股数据成功...");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zxgDialog.hide();
                }
            }, 1000);
        }
    }

    /**
     * 自选股匿名转自有账户
     * */
    private Dialog zxgDialog;
    /**
     * Static, so the sync state is shared by all instances for the life of the process. It stops
     * synServerUserZXG2Local from sending the device-list request again once a reply with rows has
     * been applied.
     */
    public static boolean isSynServerAnonyZXG;
    /**
     * Set once an account list with a client name has been applied. It stops the account-list
     * request from being sent again.
     */
    public static boolean isSynServerUserZXG;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("zxg_visible", "" + isVisibleToUser);
        // Every visibility change checks whether a list sync is still needed.
        synServerUserZXG2Local(isVisibleToUser);
    }

    public void synServerUserZXG2Local(boolean isVisibleToUser) {
        boolean isUserLogin = false;
        // Builds the dialog once, lazily, on the parent activity when one exists. It is not
        // cancelable, so only the posted hide in onGetHardSnStockList closes it.
        if (zxgDialog == null && this.mActivity != null && isVisibleToUser) {
            Activity activity = this.mActivity.getParent() != null ? this.mActivity.getParent() : this.mActivity;
            zxgDialog = new Dialog(activity, R.style.dialog_sync_zxg);
            View parent = zxgDialog.getLayoutInflater().inflate(R.layout.dialog_zxg_update, null, false);
            tv_zxg_update_anony = (TextView) parent.findViewById(R.id.tv_zxg_update);

            zxgDialog.setContentView(parent);
            zxgDialog.setCancelable(false);
            zxgDialog.getWindow().setGravity(Gravity.CENTER);

        }
        // The user counts as logged in whenever the cache holds a "loginInfo" item. Its string
        // form is sent as the user for the account request.
        if (DataCache.getInstance().getCache().getCacheItem("loginInfo") != null) {
            isUserLogin = true;
        }
        // The account sync comes first. A logged-in user whose account list is already synced
        // still falls through to the device-list branch while the anonymous flag is false.
        if (isVisibleToUser && isUserLogin && !isSynServerUserZXG) {
            String user = DataCache.getInstance().getCache().getCacheItem("loginInfo").toString();
            mMarketDataFunctions.doGetMyStockList(user);
            if (tv_zxg_update_anony != null && zxgDialog != null) {
                tv_zxg_update_anony.setText("更新账号自选股数据...");
                zxgDialog.show();
            }
        } else if (isVisibleToUser && !isSynServerAnonyZXG && this.mActivity != null) {
            mMarketDataFunctions.doGetHardSnStockList(DataParseUtils.getPhoneUserId(this.mActivity));
            if (tv_zxg_update_anony != null && zxgDialog != null) {
                tv_zxg_update_anony.setText("更新手机自选股数据...");
                zxgDialog.show();
            }
            // Marks on the host activity class that the device-list request has been sent.
            PriceFragmentActivity.mIsSendZiXuanDate = true;
        }
    }


    /**
     * Static reference to the most recently created instance. It is null before any instance has
     * run onCreate.
     */
    private static PriceOptionStockFragment priceOptionStockFragment ;
    public static PriceOptionStockFragment getInstance(){
        return priceOptionStockFragment;
    }


}
