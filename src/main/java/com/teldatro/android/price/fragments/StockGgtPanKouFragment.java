/*
 * Shows a quote panel for one Hong Kong stock, using the code, market and type passed in as
 * fragment arguments. onCreate subscribes mHandler to several notifications and a timer;
 * onCreateView binds the views and starts the first download. downloadGgtPankouData sends a quote
 * request and a finance request; their replies arrive separately through mHandler, and two flags
 * hold back rendering until both have arrived. mergeDataToPriceInfo then builds a PriceInfo,
 * caches it, fills the text views and colours them by price direction. Timer ticks and onRefresh
 * repeat the download, and COLOR_CHANGED reapplies theme colours to the neutral views and the
 * divider lines.
 */
package com.teldatro.android.price.fragments;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktHKStockMarket;
import com.cylelor.xiaofang.data.MktPlate;
import com.cylelor.xiaofang.data.MktPlateStockList;
import com.cylelor.xiaofang.data.MktStockFinance;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.beans.PriceInfo;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.utils.StringHelper;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 港股通盘口
 */
public class StockGgtPanKouFragment extends BaseFragment {

    /**
     * Stock code from the "code" argument; it is sent in both requests, prefixed with "HK:" for
     * the finance one, compared against the returned quote row, and used in cache keys.
     */
    private String mCode;

    /**
     * Market from the "market" argument; here it only appears in the cache keys written in
     * mergeDataToPriceInfo and removed in removeCache.
     */
    private String mMarket;

    /**
     * Type from the "type" argument, passed to Utility.formatNumAccordingToType for three-decimal
     * fields; each merge overwrites it with "-2".
     */
    private String mType;

    private View mView;

    private ColorStateList mColorRed;

    private ColorStateList mColorGreen;

    private ColorStateList mColorBlack;

    private ColorStateList mColorGray;

    /**
     * Rebuilt on each successful merge and null before the first one, so initPankouViewsData does
     * nothing until both replies have been combined.
     */
    private PriceInfo mPriceInfo;

    private TimerTask mTimerTask;

    private Timer mTimer;

    private LinearLayout mLayPlate;

    private TextView mTvUp, mTvUppercent, mTvNow, mTvOpen, mTvVolume, mTvVolumeUnit, mTvYesterday, mTvHigh, mTvQSZ, mChengJiaoE, mZuiDi, mZhenFu, mBiZhong;

    private ImageView mImvType;

    private LinearLayout stockDetailsLayout;

    /**
     * Whether the details panel is expanded; false means it is collapsed and the arrow points
     * down, matching the layout's starting state.
     */
    private boolean btn_stock_details_flag = false;

    /**
     * Six divider views that findViews fills in the order rows 1–3, then columns 1–3;
     * onThemeChanged loops over the whole array, so every slot must be assigned.
     */
    private View[] mLines=new View[6];

    /**
     * Shared cache that receives the suspension state and the merged PriceInfo under two keys.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();

    private MktPlateStockList mMktPlateStockList;

    private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();

    private MktHKStockMarket mMktHKStockMarket;

    private MktStockFinance mMktStockFinance;

    /**
     * Pairing flags: each reply handler sets its own flag, and whichever reply comes second merges
     * the data and clears both, so the merge runs once per pair whatever the arrival order. Failed
     * replies leave both flags as they were.
     */
    private boolean isHKStockDataRecieved = false;
    private boolean isHKFinanceDataRecieved = false;

    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();


    /**
     * Built as a field initializer with the no-argument constructor, so it uses the Looper of the
     * thread that constructs the fragment, and every view update in the callbacks runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The value matches the timer id given to addTimerListener in onCreate and to
                // removeTimerListener in onDetach.
                case 5:
                    // timer tick: refresh data, then falls through to reapply theme colors
                    StockGgtPanKouFragment.this.downloadGgtPankouData();
                case Notifications.COLOR_CHANGED:
                    onThemeChanged();
                    break;
                // The finance and quote replies each go to their own handler, and the two handlers
                // coordinate through the pairing flags.
                case Notifications.MKT_STOCK_FINANCE:
                    StockGgtPanKouFragment.this.onGetStockFinance(msg);
                    break;
                case Notifications.MKT_HK_STOCK_MARKET:
                    StockGgtPanKouFragment.this.onGetHKStockView(msg);
                    break;
                default:
                    break;
            }
        }
    };

    public static StockGgtPanKouFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every listener added here has a matching removal in onDetach; a new notification needs
        // both calls so the handler does not stay registered after the fragment detaches.
        mNotificationCenter.addListener(
                Notifications.MKT_HK_STOCK_MARKET, mHandler);
        mNotificationCenter.addListener(Notifications.MKT_STOCK_FINANCE, mHandler);
        mNotificationCenter.addTimerListener(5, mHandler);
        mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
        mNotificationCenter.addListener(Notifications.MKT_PLATE_STOCK_LIST, mHandler);
        mNotificationCenter.addListener(Notifications.MKT_PLATE, mHandler);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment needs an arguments bundle; if any of the three keys is missing, initData
        // sends no request.
        mCode = getArguments().getString("code");
        mMarket = getArguments().getString("market");
        mType = getArguments().getString("type");

        fragment= this;

        mView = inflater.inflate(R.layout.fragment_stock_ggt_pankou, container, false);

        final ImageButton ibtn_stock_details = (ImageButton) mView.findViewById(R.id.ibtn_open_stock_details);
        // Toggles the details panel between VISIBLE and GONE and swaps the arrow icon to match,
        // with the flag recording the current state.
        ibtn_stock_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!btn_stock_details_flag) {
                    stockDetailsLayout.setVisibility(View.VISIBLE);
                    btn_stock_details_flag = true;
                    ibtn_stock_details.setImageResource(R.drawable.n_stock_details_arrow_up);
                } else {
                    stockDetailsLayout.setVisibility(View.GONE);
                    btn_stock_details_flag = false;
                    ibtn_stock_details.setImageResource(R.drawable.n_stock_details_arrow_down);
                }
            }
        });

        // findViews has to run first because initData and onThemeChanged both write to the bound
        // views; onThemeChanged runs even when initData returns early.
        findViews(mView);
        initData();
        onThemeChanged();
        return mView;
    }

    @Override
    public void findViews(View view) {
        mLayPlate = (LinearLayout) view.findViewById(R.id.lay_plate);

        mImvType = (ImageView) view.findViewById(R.id.imv_type);
        mTvQSZ = (TextView) view.findViewById(R.id.tv_qsz);
        mTvNow = (TextView) view.findViewById(R.id.tv_now);
        mTvUp = (TextView) view.findViewById(R.id.tv_up);
        mTvUppercent = (TextView) view.findViewById(R.id.tv_uppercent);
        mTvOpen = (TextView) view.findViewById(R.id.jinkai_data);
        mTvVolume = (TextView) view.findViewById(R.id.chengjiaoliang_data);
        mTvVolumeUnit = (TextView) view.findViewById(R.id.chengjiaoliang_unit);
        mTvYesterday = (TextView) view.findViewById(R.id.zuoshou_data);
        mTvHigh = (TextView) view.findViewById(R.id.zuigao_data);
        mChengJiaoE = (TextView) view.findViewById(R.id.chenjiaoe_data);
        mZuiDi = (TextView) view.findViewById(R.id.zuidi_data);
        mZhenFu = (TextView) view.findViewById(R.id.zhenfu_data);
        mBiZhong = (TextView) view.findViewById(R.id.bizhong_data);
        stockDetailsLayout = (LinearLayout) view.findViewById(R.id.l_stock_details);
        mLines[0]=view.findViewById(R.id.row1_line);
        mLines[1]=view.findViewById(R.id.row2_line);
        mLines[2]=view.findViewById(R.id.row3_line);
        mLines[3]=view.findViewById(R.id.column1_line);
        mLines[4]=view.findViewById(R.id.column2_line);
        mLines[5]=view.findViewById(R.id.column3_line);
    }

    @Override
    public void initData() {
        // Without all three arguments, no colours are loaded and no request is sent from here.
        if (mCode == null ||mMarket==null||mType==null) {
            return;
        }
        initColor();
        downloadGgtPankouData();
    }

    /**
     * Loads the red, green, black and gray colour lists that setTextColor and setTingpaiColor
     * apply, so it must run before any reply is rendered.
     */
    private void initColor() {
        final Resources resource = getResources();
        mColorRed = resource.getColorStateList(R.color.red);
        mColorGreen = resource.getColorStateList(R.color.green);
        mColorBlack = resource.getColorStateList(R.color.black_absolute);
        mColorGray = resource.getColorStateList(R.color.stock_main_valuefont_color);
    }

    @Override
    public void initViews() {

    }

    /**
     * 盘口信息
     */
    private void initPankouViewsData() {
        if (null != mPriceInfo) {
            // A suspension flag of "1" selects the suspended layout: only the current price and
            // yesterday's close are shown, every other field shows dashes, and setTingpaiColor
            // grays the price fields. Yesterday's close goes through Utility.format here because
            // it passes 2, not 3.
            if (mPriceInfo.getmIsSuSpend().equals("1")) { //停牌
                mTvNow.setText(getTextViewValueFromDouble(mPriceInfo.getNow(), 3));//现价
                mTvUp.setText("--");//涨跌
                mTvUppercent.setText("--%");//涨跌幅
                mTvOpen.setText("--");
                mTvVolume.setText("--");
                mTvYesterday.setText(getTextViewValueFromDouble(mPriceInfo.getYesterday(), 2));
                mTvHigh.setText("--");
                mChengJiaoE.setText("--");
                mZuiDi.setText("--");
                mZhenFu.setText("--");
                setTingpaiColor();
            } else {
                mTvNow.setText(getTextViewValueFromDouble(mPriceInfo.getNow(), 3));

                // Only positive values get an explicit "+"; a zero change formats to a zero
                // string, which the helper turns into "--", so no sign is added.
                String up = getTextViewValueFromDouble(mPriceInfo.getUp(), 3);
                // The change percentage is multiplied by 100 before formatting, so a fraction such
                // as 0.0123 is shown as 1.23 followed by "%"; if the result is "0.00%", it becomes
                // "--".
                String uppercent = getTextViewValueFromString(Utility.format(mPriceInfo.getUppercent() * 100) + "%");

                mTvUp.setText(mPriceInfo.getUp() > 0 ? "+" + up : up);
                mTvUppercent.setText(mPriceInfo.getUppercent() > 0 ? "+" + uppercent : uppercent);
                mTvOpen.setText(getTextViewValueFromDouble(mPriceInfo.getOpen(), 3));
                // The same formatted volume string is split into two parts: StringHelper.subStr
                // gives the number view and StringHelper.splitStr gives the unit view, which then
                // gets "股" appended.
                mTvVolume.setText(StringHelper.subStr(getTextViewValueFromString(Utility.formatLtsz("0", mPriceInfo.getVolume()))));
                mTvVolumeUnit.setText(StringHelper.splitStr(getTextViewValueFromString(Utility.formatLtsz("0", mPriceInfo.getVolume()))) + "股");
                mTvYesterday.setText(getTextViewValueFromDouble(mPriceInfo.getYesterday(), 3));
                mTvHigh.setText(getTextViewValueFromDouble(mPriceInfo.getHigh(), 3));
                mChengJiaoE.setText(getTextViewValueFromString(Utility.formatLtsz("0", mPriceInfo.getAmount())));
                mZuiDi.setText(getTextViewValueFromString(Utility.formatNumAccordingToType(mPriceInfo.getType(),mPriceInfo.getLow())));
                // The amplitude fraction is scaled by 100 and formatted by Utility.format; when
                // the helper returns "--", the view shows "--%".
                mZhenFu.setText(getTextViewValueFromDouble(mPriceInfo.getFlux() * 100, 2) + "%");
                setTextColor();
            }
            // Both branches show HKD as the currency.
            mBiZhong.setText("HKD");
        }

    }

    /**
     * The two requests are independent, and their replies come back only as MKT_HK_STOCK_MARKET
     * and MKT_STOCK_FINANCE notifications; initData, each timer tick and onRefresh all call this
     * method.
     */
    private void downloadGgtPankouData() {
        MarketDataFunctions.getInstance().doGetHKStockView(mCode);
        MarketDataFunctions.getInstance().doGetStockFinance("HK:" + mCode);
    }
    private void downloadPlateStocks(){
        mMktPlateStockList = (MktPlateStockList) mCache
                .getCacheItem("SearchPlateStockRequest");
        if (mMktPlateStockList == null
                || mMktPlateStockList.getSize() == 0) {
            MarketDataFunctions.getInstance().doGetPlateStockList();
        } else {
            findPlateStockInfo(mMktPlateStockList);
        }
    }
    private void onGetPlateStockList(Message msg) {
        if (msg.arg1 == 0) {
            mMktPlateStockList = (MktPlateStockList) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_PLATE_STOCK_LIST);
            if (mMktPlateStockList!=null&&mMktPlateStockList.getSize() > 0) {
                mCache.addCacheItem("SearchPlateStockRequest",
                        mMktPlateStockList);
                findPlateStockInfo(mMktPlateStockList);
                mMktPlateStockList = (MktPlateStockList) mCache.getCacheItem("SearchPlateStockRequest");
            }
        }
    }

    private void onGetPlate(Message msg) {
        if (msg.arg1 == 0) {
            MktPlate mMktPlate = (MktPlate) DataObjectCenter.getInstance()
                    .getDataObject(Notifications.MKT_PLATE);
            for (int i = 0; i < mMktPlate.getSize(); i++) {
                String plateName = mMktPlate.getPlateName(i);
                mTvQSZ.setText(plateName);
                mLayPlate.setVisibility(View.VISIBLE);
            }
        }
    }

    private void findPlateStockInfo(MktPlateStockList plateStockList) {
        boolean isFind = false;// 是否找到标志
        for (int i = 0; i < plateStockList.getSize() && !isFind; i++) {// 遍历plate
            int stockCodeListSize = plateStockList.getStockListSize(i);
            if (stockCodeListSize > 0) {
                for (int j = 0; j < stockCodeListSize; j++) {// 遍历plate里面的股票
                    String marktCode = mMarket+mCode;
                    String stockCode = plateStockList.getStockCode(i, j);
                    if (marktCode.equals(stockCode)) {
                        String plateCode = plateStockList.getPlateCode(i);
                        plateStockList.getPlateName(i);
                        MarketDataFunctions.getInstance().doGetPlate(plateCode);
                        isFind = true;
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removes the same notifications and timer that onCreate registered, so no replies or ticks
     * reach this fragment after it detaches.
     */
    @Override
    public void onDetach() {
        mNotificationCenter.removeListener(
                Notifications.MKT_HK_STOCK_MARKET, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_STOCK_FINANCE, mHandler);
        mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_PLATE_STOCK_LIST, mHandler);
        mNotificationCenter.removeListener(Notifications.MKT_PLATE, mHandler);
        mNotificationCenter.removeTimerListener(5, mHandler);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        removeCache();
        super.onDestroy();
    }

    /**
     * Removes only the "ggtPankouData" entry; the "StockActivityRequest" entry written by the same
     * merge stays in the cache.
     */
    private void removeCache() {
        mCache.remove("ggtPankouData" + mCode + mMarket);
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Passing 3 selects type-aware formatting with mType, and any other value uses Utility.format.
     * Results of "0.00", "0.000" or "0.0000" become "--"; for example, an open of 0 formatted as
     * "0.000" is shown as "--".
     */
    private String getTextViewValueFromDouble(double num, int dNum) {
        String str;
        if (dNum == 3) {
            str = Utility.formatNumAccordingToType(mType, num);
        } else {
            str = Utility.format(num);
        }
        if (str.equals("0.00") || str.equals("0.000") || str.equals("0.0000")) {
            str = "--";
        }
        return str;
    }

    /**
     * Treats null, the empty string, "0", zero decimal strings and "0.00%" as having no value and
     * returns "--"; any other string is returned unchanged.
     */
    private String getTextViewValueFromString(String str) {
        if (str == null || str.equals("0.00") || str.equals("0.000")
                || str.equals("0.0000") || str.equals("0.00%")
                || str.equals("0") || str.equals("")) {
            str = "--";
        }
        return str;
    }


    /**
     * Grays the six price fields for a suspended stock; the plate name and the trend icon keep
     * their previous colours.
     */
    private void setTingpaiColor() {
        mTvUp.setTextColor(mColorGray);
        mTvUppercent.setTextColor(mColorGray);
        mTvNow.setTextColor(mColorGray);
        mTvOpen.setTextColor(mColorGray);
        mTvHigh.setTextColor(mColorGray);
        mZuiDi.setTextColor(mColorGray);
    }

    /**
     * Colours by the sign of the change: red and the red icon for a rise, green for a fall, and
     * gray for no change. High, low and open are each coloured against yesterday's close in the
     * same way.
     */
    private void setTextColor() {
        if (mPriceInfo.getUp() > 0.0) {
            mTvUp.setTextColor(mColorRed);
            mTvUppercent.setTextColor(mColorRed);
            mTvNow.setTextColor(mColorRed);
            mImvType.setImageResource(R.drawable.n_qs_red);
            mTvQSZ.setTextColor(mColorRed);
        } else if (mPriceInfo.getUp() < 0.0) {
            mTvUppercent.setTextColor(mColorGreen);
            mTvUp.setTextColor(mColorGreen);
            mTvNow.setTextColor(mColorGreen);
            mImvType.setImageResource(R.drawable.n_qs_green);
            mTvQSZ.setTextColor(mColorGreen);
        } else if (mPriceInfo.getUp() == 0 ||mPriceInfo.getUp() == 0.0 ||mPriceInfo.getUp() == 0.0) {
            mTvUppercent.setTextColor(mColorGray);
            mTvUp.setTextColor(mColorGray);
            mTvNow.setTextColor(mColorGray);
            mTvQSZ.setTextColor(mColorGray);
            mImvType.setImageResource(R.drawable.n_qs_gray);
        }
        if (mPriceInfo.getHigh() > mPriceInfo.getYesterday()) {
            mTvHigh.setTextColor(mColorRed);
        } else if (mPriceInfo.getHigh() < mPriceInfo.getYesterday()) {
            mTvHigh.setTextColor(mColorGreen);
        } else {
            // When the high equals yesterday's close, it gets theme colour 8, the same colour
            // onThemeChanged applies to the neutral fields.
            mTvHigh.setTextColor(mThemeCenter.getColor(8));
        }
        if (mPriceInfo.getLow() > mPriceInfo.getYesterday()) {
            mZuiDi.setTextColor(mColorRed);
        } else if (mPriceInfo.getLow() < mPriceInfo.getYesterday()) {
            mZuiDi.setTextColor(mColorGreen);
        } else {
            mZuiDi.setTextColor(mThemeCenter.getColor(8));
        }

        // Utility.main compares open with yesterday's close, and its results 1, -1 and 0 choose
        // red, green or black; any other result leaves the colour unchanged.
        if (Utility.main(mPriceInfo.getOpen(), mPriceInfo.getYesterday()) == 1) {
            mTvOpen.setTextColor(mColorRed);
        } else if (Utility.main(mPriceInfo.getOpen(),
                mPriceInfo.getYesterday()) == -1) {
            mTvOpen.setTextColor(mColorGreen);
        } else if (Utility.main(mPriceInfo.getOpen(),
                mPriceInfo.getYesterday()) == 0) {
            mTvOpen.setTextColor(mColorBlack);
        }
    }

    @Override
    public void setListeners() {

    }

    /**
     * Pull-to-refresh just repeats the download; mergeDataToPriceInfo signals completion once both
     * replies have been handled.
     */
    @Override
    public void onRefresh() {
        downloadGgtPankouData();
    }

    /**
     * 获取港股盘口数据的消息处理
     */
    private void onGetHKStockView(Message message) {
        // A nonzero arg1 marks a failed request: a network error toast is shown, and the pairing
        // flag is not set.
        if (message.arg1 != 0) {
            NetUtil.showNetErrToast(mActivity);
        } else {
            mMktHKStockMarket = (MktHKStockMarket) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_HK_STOCK_MARKET);
            // Writes "tingpaiState" as 4 when row 0 is suspended and 2 otherwise; an empty or
            // missing result leaves the earlier value in place but still counts as received.
            if (mMktHKStockMarket != null && mMktHKStockMarket.getSize() > 0) {
                if (mMktHKStockMarket.getIsSuSpend(0).equals("1")) {
                    mCache.addCacheItem("tingpaiState", 4);
                } else {
                    mCache.addCacheItem("tingpaiState", 2);
                }
            }
            isHKStockDataRecieved = true;
            if (isHKFinanceDataRecieved) {
                mergeDataToPriceInfo();
                isHKFinanceDataRecieved = false;
                isHKStockDataRecieved = false;
            }
        }
    }

    /**
     * 获取股票财务数据的消息处理
     */
    private void onGetStockFinance(Message message) {
        if (message.arg1 != 0) {
            NetUtil.showNetErrToast(mActivity);
        } else {
            mMktStockFinance = (MktStockFinance) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_STOCK_FINANCE);
            isHKFinanceDataRecieved = true;
            if (isHKStockDataRecieved) {
                mergeDataToPriceInfo();
                isHKFinanceDataRecieved = false;
                isHKStockDataRecieved = false;
            }
        }
    }

    /**
     * 合并港股盘口数据和财务数据，显示信息
     */
    private void mergeDataToPriceInfo() {
        // Merging needs both data objects and at least one quote row, and only row 0 is read.
        if (mMktHKStockMarket != null && mMktStockFinance != null && mMktHKStockMarket.getSize() > 0) {
            // A reply for a different code stops the refresh indicator but keeps the current
            // PriceInfo and views.
            if (!mMktHKStockMarket.getStockCode(0).equals(mCode)) {
                ((StockFragmentActivity)mActivity).getmCsvScroll().onRefreshComplete();
                return;
            }
            // A new PriceInfo is built each time, so no fields carry over from the previous
            // refresh.
            mPriceInfo = new PriceInfo();
            mPriceInfo.setName(mMktHKStockMarket.getStockName(0));
            mPriceInfo.setMarket("HK");
            mPriceInfo.setCode(mMktHKStockMarket.getStockCode(0));
            mPriceInfo.setNow(mMktHKStockMarket.getPrice(0));// 现价,最新成交价
            mPriceInfo.setUp(mMktHKStockMarket.getRise(0));// 涨跌额
            mPriceInfo.setUppercent(mMktHKStockMarket.getRisePercent(0));// 涨跌幅
            mPriceInfo.setOpen(mMktHKStockMarket.getOpen(0));// 今开
            mPriceInfo.setYesterday(mMktHKStockMarket.getYesClose(0));// 昨收
            mPriceInfo.setAmount(mMktHKStockMarket.getTotalValueTraded(0) + "");// 成交额
            mPriceInfo.setFlux(mMktHKStockMarket.getFlux(0));// 振幅
            mPriceInfo.setHigh(mMktHKStockMarket.getHigh(0));// 最高
            mPriceInfo.setLow(mMktHKStockMarket.getLow(0));// 最低
            mPriceInfo.setVolume(mMktHKStockMarket.getTradeVolume(0) + "");// 成交量
            mPriceInfo.setmIsSuSpend(mMktHKStockMarket.getIsSuSpend(0));
            // Total market value is price times total shares, for example 12.5 × 1000000 =
            // 12500000.0, stored as a string; if either input is null, the value is "0".
            if (mMktHKStockMarket.getPrice(0) != null && mMktStockFinance.getTotalAShares() != null) {
                mPriceInfo.setZsz(mMktHKStockMarket.getPrice(0) * mMktStockFinance.getTotalAShares() + "");// 总市值

            } else {
                mPriceInfo.setZsz("0");
            }
            if (mMktStockFinance.getTotalAShares() == null || mMktHKStockMarket.getPrice(0) == null || mMktStockFinance.getNetProfit() == null) {
                mPriceInfo.setScl(0.0);// 市盈率
            }
            if (mMktStockFinance.getTotalAShares() == null || mMktHKStockMarket.getPrice(0) == null || mMktStockFinance.getNetProfit() == null) {
                mPriceInfo.setLtsz(0 + "");// 流通市值
            } else if (mMktStockFinance.getTotalAShares() != null && mMktHKStockMarket.getPrice(0) != null && mMktStockFinance.getNetProfit() != null) {
                mPriceInfo.setLtsz(mMktHKStockMarket.getPrice(0) * mMktStockFinance.getFloatAShares() + "");// 流通市值
            } else {
                mPriceInfo.setLtsz(0 + "");
            }
            // Turnover is trade volume divided by total shares, and it is 0.0 when either value is
            // null.
            if (mMktHKStockMarket.getTradeVolume(0) == null || mMktStockFinance.getTotalAShares() == null) {
                mPriceInfo.setHsl(0.0);// 换手率
            } else {
                mPriceInfo.setHsl(mMktHKStockMarket.getTradeVolume(0) / mMktStockFinance.getTotalAShares());// 换手率
            }
            if (mMktHKStockMarket.getPrice(0) == null || mMktStockFinance.getTotalAShares() == null || mMktStockFinance.getNetAsset() == null) {
                mPriceInfo.setScl(0.0);// 市净率
            } else {
                mPriceInfo.setScl((mMktHKStockMarket.getPrice(0) * mMktStockFinance.getTotalAShares()) / mMktStockFinance.getNetAsset());// 市净率
            }


            // From the first merge on, three-decimal fields in getTextViewValueFromDouble are
            // formatted with "-2" instead of the type argument.
            mType="-2"; //港股都是-2
            mPriceInfo.setType("HK");
            mPriceInfo.setType(-2 + "");

            // The first key is the one removeCache deletes in onDestroy; the second is keyed by
            // market and code, joined with a colon.
            mCache.addCacheItem("ggtPankouData" + mCode + mMarket, mPriceInfo);
            mCache.addCacheItem("StockActivityRequest" + mMarket + ":" + mCode, mPriceInfo);

            // The views are filled only after mPriceInfo has been fully built and cached.
            initPankouViewsData();
        }
        ((StockFragmentActivity)mActivity).getmCsvScroll().onRefreshComplete();
    }

    /**
     * Recolours the neutral value views and all six dividers from the theme centre; the direction
     * colours set by setTextColor are not changed here. It runs at view creation, on COLOR_CHANGED
     * and after every timer tick.
     */
    private void onThemeChanged(){
        mTvYesterday.setTextColor(mThemeCenter.getColor(8));
        mTvVolume.setTextColor(mThemeCenter.getColor(65));
        mTvVolumeUnit.setTextColor(mThemeCenter.getColor(8));
        mZhenFu.setTextColor(mThemeCenter.getColor(8));
        mChengJiaoE.setTextColor(mThemeCenter.getColor(8));
        mBiZhong.setTextColor(mThemeCenter.getColor(8));
        for(int i=0;i<mLines.length;i++){
            mLines[i].setBackgroundColor(mThemeCenter.getColor(35));
        }

    }
}
