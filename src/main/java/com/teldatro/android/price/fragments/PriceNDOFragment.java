/*
 * Shows a pull-to-refresh list of instruments filled by two requests in a row, and repeats the
 * first request on a timer. downloadStockOption asks MarketDataFunctions for a MktStockOptionList.
 * When the MKT_STOCK_OPTION reply arrives, each entry's market type and subject code are joined
 * into firstRequestCode and sent as a quote request, whose MKT_STOCK_MARKET reply fills
 * mMktStockMarketList. Both replies come through mHandler, are read from DataObjectCenter, and are
 * acted on only while the host activity reports fragment 4 as current. The adapter draws rows from
 * the quote list when it exists and from the subject list otherwise, and a tap on a row's value
 * cell switches every row between percentage and absolute change.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktStockMarket;
import com.cylelor.xiaofang.data.MktStockOptionList;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.NDOFragmentActivity;
import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.teldatro.android.price.baseclass.PriceBasicFragment;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.CustomListView;
import com.jalvirex.adf.tools.Utilities;

public class PriceNDOFragment extends PriceBasicFragment {

    private static final short VALUE_TYPE_CHANGE_ZDF = 0;

    private static final short VALUE_TYPE_CHANGE_ZDE = 1;

    private static final short VALUE_TYPE_VALUE_ZSZ = 2;

    /**
     * Static, so the chosen value column is shared by every instance of this fragment and outlives
     * a recreated view; taps in getView alternate it between 0 and 1.
     */
    private static int mValueType = 0;

    /**
     * Static; holds the quote request built in onGetStockOptionList, which onGetStockMarketList
     * uses to check that a reply belongs to it.
     */
    private static String firstRequestCode = "";

    private PriceFragmentActivity mActivity;

    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

    private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();

    private LinearLayout mLinearLayoutTitle;

    private TextView mNowPrice;

    private TextView mValueHeader;

    private ImageView mNowPriceImage;

    private ImageView mSortImage;

    public CustomListView mPriceNDOListView;

    private LinearLayout mWaitBar;

    private MNDOListAdapter mAdapter;

    private TextView mStockName;

    private View mLineBetweenTitleAndItem;

    private TextView mLoading;

    /**
     * Set only from a successful MKT_STOCK_OPTION reply; it supplies the pairs for the quote
     * request and the row names and codes until quotes exist.
     */
    private MktStockOptionList mStockOptionList;

    /**
     * Once non-null, the adapter takes its row count and every row field from this list instead of
     * mStockOptionList.
     */
    private MktStockMarket mMktStockMarketList;

    /**
     * Receives every notification this fragment subscribes to: theme changes and timer id 5
     * registered in onCreate, and the two data replies while dealTimerListener has them
     * registered.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Notifications.COLOR_CHANGED:
                    onThemeChanged();
                    break;
                case Notifications.MKT_STOCK_OPTION:
                    onGetStockOptionList(msg);
                    break;
                case Notifications.MKT_STOCK_MARKET:
                    onGetStockMarketList(msg);
                    break;
                // Timer tick registered under id 5 in onCreate; downloadStockOption still sends
                // nothing unless fragment 4 is current.
                case 5:
                    downloadStockOption();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Pull-to-refresh restarts the whole two-step load; the spinner is stopped in
     * onGetStockOptionList on success or failure, or when the page is hidden.
     */
    private CustomListView.OnRefreshListener mOnRefreshListener = new CustomListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            downloadStockOption();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two listeners live from creation until onDetach; the data-reply listeners are
        // added and removed separately in dealTimerListener.
        mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
        mNotificationCenter.addTimerListener(5, mHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.price_fragmentbody_ndo, container,
                false);
        isLoadFinish = true;
        // Order matters: init creates the adapter that initViews attaches, and findViews must run
        // before initViews, setListeners and onThemeChanged, which all use the found views.
        init();
        findViews(v);
        initViews();
        setListeners();
        onThemeChanged();
        // Made current before it was attached (期权 tapped from 自选), the page missed its hint.
        if (mActivity.mViewPager.getCurrentItem() == 4) setUserVisibleHint(true);
        return v;
    }

    @Override
    public void init() {
        // Created here rather than in a field initializer because its constructor reads mActivity,
        // which is only set in onAttach.
        mAdapter = new MNDOListAdapter();
    }

    public void findViews(View v) {
        mLinearLayoutTitle = (LinearLayout) v.findViewById(R.id.linearlayoutTitle);
        mNowPrice = (TextView) v.findViewById(R.id.now_price);
        mValueHeader = (TextView) v.findViewById(R.id.tv_value_header);
        mNowPriceImage = (ImageView) v.findViewById(R.id.now_price_image);
        mSortImage = (ImageView) v.findViewById(R.id.sort_image);
        mPriceNDOListView = (CustomListView) v.findViewById(R.id.ndoCustomListView);
        mWaitBar = (LinearLayout) v.findViewById(R.id.ll_fragment_ndostock_loading);
        mStockName = (TextView) v.findViewById(R.id.name_code);
        mLineBetweenTitleAndItem = v.findViewById(R.id.v_line);
        mLoading = (TextView) v.findViewById(R.id.loading);
        super.findViews();
    }

    @Override
    public void initViews() {
        mPriceNDOListView.setAdapter(mAdapter);
        super.initViews();
    }

    @Override
    public void setListeners() {
        mPriceNDOListView.setonRefreshListener(mOnRefreshListener);
        mPriceNDOListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // List positions are one ahead of the data index, so a tap on position 1 opens row
                // 0; taps before quotes arrive, or on a row without a stock type, do nothing.
                position--;
                if (null != mMktStockMarketList && null != mMktStockMarketList.getStockType(position)) {
                    Intent intent = new Intent(getActivity(), NDOFragmentActivity.class);
                    mStockOptionList.getSubjectName(position);
                    mMktStockMarketList.getStockName(position);
                    mStockOptionList.getSubjectCode(position);
                    mMktStockMarketList.getStockCode(position);
                    mStockOptionList.getMarketType(position);
                    mMktStockMarketList.getMarketCode(position);
                    mStockOptionList.getMarketType(position);
                    mMktStockMarketList.getStockType(position).toString();

                    // All four extras come from the quote list, and the type is passed as a
                    // string; NDOFragmentActivity reads them under these keys.
                    intent.putExtra("name", mMktStockMarketList.getStockName(position));
                    intent.putExtra("code", mMktStockMarketList.getStockCode(position));
                    intent.putExtra("market", mMktStockMarketList.getMarketCode(position));
                    intent.putExtra("type", mMktStockMarketList.getStockType(position).toString());
                    getActivity().startActivity(intent);
                }
            }
        });
        super.setListeners();
    }

    @Override
    public void initData() {
        // Relies on downloadStockOption's own check, so calling this while another tab is current
        // sends no request.
        downloadStockOption();
        super.initData();
    }

    private void downloadStockOption() {
        // Index 4 is this fragment's tab in the host activity; the same index is checked in
        // onCreateView and in both reply handlers.
        if (mActivity.getCurrentFragment() == 4) {
            MarketDataFunctions.getInstance().doGetStockOptionList();
        }
    }

    private void onGetStockOptionList(Message msg) {
        if (mActivity.getCurrentFragment() == 4) {
            // A non-zero arg1 marks a failed reply: a toast is shown and the spinner stopped,
            // while whatever lists were loaded before stay on screen.
            if (msg.arg1 != 0) {
                NetUtil.showNetErrToast(mActivity);
                mPriceNDOListView.onRefreshComplete();
            } else {
                mStockOptionList = (MktStockOptionList) DataObjectCenter.getInstance()
                        .getDataObject(Notifications.MKT_STOCK_OPTION);
                Log.i("i", "GeGuSize1：" + mStockOptionList.getSize());
                mPriceNDOListView.onRefreshComplete();
                mLinearLayoutTitle.setVisibility(View.VISIBLE);
                mPriceNDOListView.setVisibility(View.VISIBLE);
                mLineBetweenTitleAndItem.setVisibility(View.VISIBLE);
                // Redrawn before the quote request goes out, so on a first load the rows show
                // names and codes from the subject list, since getCount falls back to it while
                // mMktStockMarketList is null.
                mAdapter.notifyDataSetChanged();
                if (mStockOptionList != null && mStockOptionList.getSize() > 0) {
                    // Cleared first so the string holds only this reply's pairs.
                    firstRequestCode = "";
                    // The index is below the size on every pass, so each entry adds market:code
                    // followed by a bar; two entries give m1:c1|m2:c2| with a bar at the end.
                    for (int i = 0; i < mStockOptionList.getSize(); i++) {
                        String subMarket = mStockOptionList.getMarketType(i);
                        String subCode = mStockOptionList.getSubjectCode(i);
                        firstRequestCode += subMarket + ":" + subCode;
                        if (i < mStockOptionList.getSize()) {
                            firstRequestCode += "|";
                        }
                    }
                    // Sent as a single string through the varargs parameter.
                    downloadStockMarketList(firstRequestCode);
                }
            }
        }
    }

    private void downloadStockMarketList(String... codes) {
        MarketDataFunctions.getInstance().doGetMktStockMarket(codes);
    }

    private void onGetStockMarketList(Message msg) {
        if (mActivity.getCurrentFragment() == 4) {
            if (msg.arg1 != 0) {
                NetUtil.showNetErrToast(mActivity);
            } else {
                mMktStockMarketList = (MktStockMarket) DataObjectCenter.getInstance()
                        .getDataObject(Notifications.MKT_STOCK_MARKET);
                Log.i("i", "GeGuSize2：" + mMktStockMarketList.getSize());
                // Each returned code must occur somewhere inside firstRequestCode; if one does
                // not, the reply belongs to another request and the method returns without
                // redrawing and without hiding the wait bar.
                if (mMktStockMarketList != null && mMktStockMarketList.getSize() > 0) {
                    for (int i = 0; i < mMktStockMarketList.getSize(); i++) {
                        if (firstRequestCode.contains(mMktStockMarketList.getStockCode(i))) {
                            continue;
                        } else {
                            return;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Reached after a failed reply, a matching reply or an empty one, so the loading bar
            // goes away in all of those cases.
            mWaitBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the two registrations made in onCreate; the data-reply listeners are removed
        // through dealTimerListener instead.
        mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
        NotificationCenter.getInstance()
                .removeTimerListener(5, mHandler);
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host is not a PriceFragmentActivity; every later use of
        // mActivity, including the adapter's inflater, depends on this assignment.
        mActivity = (PriceFragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * 只要是主题改变了，都要在这个方法中相应的改变ui
     */
    private void onThemeChanged() {
        mPriceNDOListView.onThemeChanged();
        mStockName.setTextColor(mThemeCenter.getColor(4));
        mNowPrice.setTextColor(mThemeCenter.getColor(4));
        mValueHeader.setTextColor(mThemeCenter.getColor(4));
        mLinearLayoutTitle.setBackgroundColor(mThemeCenter.getColor(5));
        mLineBetweenTitleAndItem.setBackgroundColor(mThemeCenter
                .getColor(6));
        mPriceNDOListView.setDivider(new ColorDrawable(mThemeCenter.getColor(7)));
        mPriceNDOListView.setDividerHeight(1);
        mPriceNDOListView.setBackgroundColor(mThemeCenter.getColor(17));
        // Rows read theme colours in getView, so they must be redrawn to pick up a new theme.
        mAdapter.notifyDataSetChanged();
        mWaitBar.setBackgroundColor(mThemeCenter.getColor(34));
        mLoading.setTextColor(mThemeCenter.getColor(19));
    }

    @Override
    public void dealTimerListener(boolean isNeedReq) {
        super.dealTimerListener(isNeedReq);
        // isListening stops the two data listeners from being added twice or removed when not
        // registered; while they are removed, replies to this fragment's requests go unseen.
        if (isNeedReq && !isListening) {
            Log.i("个股showFrg:", "开启监听");
            mNotificationCenter.addListener(Notifications.MKT_STOCK_OPTION, mHandler);
            mNotificationCenter.addListener(Notifications.MKT_STOCK_MARKET, mHandler);
            isListening = true;
        } else if (!isNeedReq && isListening) {
            Log.i("个股showFrg:", "取消监听");
            mNotificationCenter
                    .removeListener(Notifications.MKT_STOCK_OPTION, mHandler);
            mNotificationCenter.removeListener(Notifications.MKT_STOCK_MARKET, mHandler);
            isListening = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers a fresh request. Becoming hidden stops the pull-to-refresh
        // indicator. The null checks cover calls that arrive before onAttach (initData requests
        // the list then) or before onCreateView has found the list.
        if (isVisibleToUser) {
            if (mActivity != null) downloadStockOption();
        } else {
            if (mPriceNDOListView != null) {
                mPriceNDOListView.onRefreshComplete();
            }
        }
    }

    /**
     * Rows are read by position from the two lists; getItem returns null, so nothing may rely on
     * it for row data.
     */
    private class MNDOListAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        MNDOListAdapter() {
            // Needs mActivity already set, which is why the adapter can only be built after
            // onAttach.
            mInflater = LayoutInflater.from(mActivity);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // Once quotes arrive, their count replaces the subject count; with neither list loaded
            // the list is empty.
            if (mMktStockMarketList != null) {
                return mMktStockMarketList.getSize();
            } else {
                if (mStockOptionList != null) {
                    return mStockOptionList.getSize();
                }
            }
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows get the value-cell click listener once; recycled rows keep it and are
            // cleared first, so an earlier position's text never shows when a field below is null.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.lv_item_zxg, null);
                holder.linear = (LinearLayout) convertView.findViewById(R.id.list_item);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.now = (TextView) convertView.findViewById(R.id.now);
                holder.value = (TextView) convertView.findViewById(R.id.uppercent);
                holder.code = (TextView) convertView.findViewById(R.id.code);
                holder.stockTypeIcon = (ImageView) convertView.findViewById(R.id.iv_stock_type);
                holder.value.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Wraps at 2: 0 becomes 1, and 1 becomes 2 and then 0;
                        // notifyDataSetChanged redraws every row and the shared header in the new
                        // mode.
                        mValueType++;
                        mValueType = mValueType % 2;
                        notifyDataSetChanged();
                    }
                });

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.resetViewHolder();
            }
            //设置股票代码和相关的图标颜色
            holder.name.setTextColor(mThemeCenter.getColor(8));
            holder.linear.setBackground(mThemeCenter.getDrawable(24));
            holder.code.setTextColor(mThemeCenter.getColor(9));

            //设置涨跌幅的背景颜色以及后面的文字的颜色变化
            if (mMktStockMarketList != null) {
                // Positive, negative and zero changes each pick a background for the value cell
                // and a text colour for the price.
                if (mMktStockMarketList.getRisePercent(position) > 0) {
                    holder.value.setBackgroundColor(mThemeCenter.getColor(14));
                    holder.now.setTextColor(mThemeCenter.getColor(10));
                } else if (mMktStockMarketList.getRisePercent(position) < 0) {
                    holder.value.setBackgroundColor(mThemeCenter.getColor(13));
                    holder.now.setTextColor(mThemeCenter.getColor(11));
                } else if (mMktStockMarketList.getRisePercent(position).doubleValue() == 0) {
                    holder.value.setBackgroundColor(mThemeCenter.getColor(15));
                    holder.now.setTextColor(mThemeCenter.getColor(16));
                }
            }

            //设置涨跌幅的颜色
            holder.value.setTextColor(mThemeCenter.getColor(18));

            //设置股票的名称
            String subName = null;
            if (mMktStockMarketList != null) {
                subName = mMktStockMarketList.getStockName(position);
            } else {
                // Without quotes the name comes from the subject list at the same index.
                subName = mStockOptionList.getSubjectName(position);
            }
            if (subName != null) {
                holder.name.setText(subName);
            }

            //决定是否显示港股和创业板的标示
            if (mMktStockMarketList != null) {

                Integer type = mMktStockMarketList.getStockType(position);
                Double price = mMktStockMarketList.getPrice(position);

                // A row with a stock type has its price formatted for that type; a row without one
                // uses plain formatting.
                if (type != null && !type.toString().equals("")) {
                    holder.now.setText(
                            Utility.formatNumAccordingToType(type.toString(), price.doubleValue()));

                } else {
                    holder.now.setText(Utility.format(price.doubleValue()));
                }

                // Holds the stock type as text rather than a code; it also selects the format for
                // the market value below.
                String stockCode = type != null ? type.toString() : "";

                // Type 18 shows ic_cyb and type -2 shows ic_hk; other types use INVISIBLE rather
                // than GONE, so the icon keeps its space and rows stay aligned.
                if (!Utilities.isEmptyAsString(stockCode) && stockCode.equals(
                        String.valueOf(18))) {

                    holder.stockTypeIcon.setVisibility(View.VISIBLE);
                    holder.stockTypeIcon.setImageResource(R.drawable.ic_cyb);

                } else if (!Utilities.isEmptyAsString(stockCode) && stockCode.equals(
                        String.valueOf(-2))) {

                    holder.stockTypeIcon.setVisibility(View.VISIBLE);
                    holder.stockTypeIcon.setImageResource(R.drawable.ic_hk);

                } else {
                    holder.stockTypeIcon.setVisibility(View.INVISIBLE);
                }

                //设置涨跌幅
                if (mValueType == VALUE_TYPE_CHANGE_ZDF) {
                    String v = Utility.format(Double.parseDouble(""
                            + (mMktStockMarketList.getRisePercent(position) * 100)));
                    if (mMktStockMarketList.getRisePercent(position) > 0) {
                        v = "+" + v;
                    }
                    holder.value.setText(v + "%");
                    // Every quote row rewrites the one shared header, so its label follows
                    // mValueType whenever quote rows are drawn.
                    mValueHeader.setText("涨跌幅");

                } else if (VALUE_TYPE_CHANGE_ZDE == mValueType) {
                    // Absolute change; only positive values get a plus sign added here.
                    Double v = mMktStockMarketList.getRise(position);
                    String v1 = Utility.format(v);
                    if (v > 0) {
                        v1 = "+" + v1;
                    }
                    holder.value.setText(v1);
                    mValueHeader.setText("涨跌");

                } else if (VALUE_TYPE_VALUE_ZSZ == mValueType) {
                    // Starts at 0.00, so a failed lookup or formatting shows --, as does a zero
                    // result with either two or three decimals.
                    String v = "0.00";
                    try {
                        Double dv = mMktStockMarketList.getMarketCapitalization(position);
                        v = Utility.formatLtszToTwoPoint(stockCode, dv.doubleValue());
                    } catch (Exception e) {
                    }

                    if (v.equals("0.00") || v.equals("0.000")) {
                        v = "--";
                    }
                    holder.value.setText(v);
                    mValueHeader.setText("总市值");
                }
            }

            String subCode = null;
            // Codes follow the same rule as names: from quotes when present, else the subject code
            // at the same index.
            if (mMktStockMarketList != null) {
                subCode = mMktStockMarketList.getStockCode(position);
            } else {
                subCode = mStockOptionList.getSubjectCode(position);
            }
            if (subCode != null) {
                holder.code.setText(subCode);
            }

            return convertView;
        }

        private final class ViewHolder {

            public LinearLayout linear;

            public TextView name;

            public TextView now;

            public TextView value;

            public TextView code;

            public ImageView stockTypeIcon;

            private void resetViewHolder() {
                // Clears every field that getView fills only conditionally, so a reused row starts
                // blank.
                stockTypeIcon.setImageDrawable(null);
                name.setText("");
                now.setText("");
                value.setText("");
                code.setText("");
            }
        }
    }
}
