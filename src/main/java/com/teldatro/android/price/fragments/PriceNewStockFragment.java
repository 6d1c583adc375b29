/*
 * Shows a pull-to-refresh list of new stocks, sorted by the column header the user taps, and opens
 * a stock detail screen when a row is tapped. Requests go out through MarketDataFunctions. Results
 * come back as a notification on mHandler, which reads the list from DataObjectCenter, refreshes
 * the inner adapter and swaps the wait bar for the list. The sort column and direction live in
 * static fields, so every instance shares them and they outlast a recreated fragment. mHandler
 * also gets theme changes and timer ticks, and it listens for results only while dealTimerListener
 * has turned that on.
 */
package com.teldatro.android.price.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.cylelor.xiaofang.data.MktStockList;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.baseclass.PriceBasicFragment;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.CustomListView;
import com.jalvirex.adf.tools.Utilities;

public class PriceNewStockFragment extends PriceBasicFragment implements View.OnClickListener {
    public CustomListView mNewStockListView;
    public MNewStockListAdapter mAdapter;
    public TextView mNowPrice;
    public TextView mValueHeader;
    public ImageView mNowPriceImage;
    public ImageView mSortImage;
    public LinearLayout mWaitBar;
    /**
     * Starts as an empty list so the adapter's getCount can run before the first response arrives;
     * each response replaces it wholesale.
     */
    public MktStockList mMktNewStockList = new MktStockList();
    public LinearLayout mLinearLayoutTitle;
    private TextView mStockNameTile;
    private View mLineBetweenTitleAndItem;
    private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
    /**
     * Set in onAttach; the adapter's inflater and every request rely on it, so init and downloads
     * must come after attach.
     */
    private PriceFragmentActivity mActivity;

    // 点击现价表头后锁定，列表内切换涨跌幅/涨跌不再触发请求
    private boolean isLockThreeSort = false;
    private TextView mLoading;
    private TextView mValueHeaderText;

    public static final String SORT_DIRECTION_DESC = "0"; // 降序
    public static final String SORT_DIRECTION_ASC = "1";  // 升序

    public static final String SORT_VALUE_ZDF = "1"; // 涨跌幅
    public static final String SORT_VALUE_DQJ = "2"; // 现价
    public static final String SORT_VALUE_ZDE = "3"; // 涨跌额


    /**
     * Both sortable headers share this value and each header tap flips it, so a tap on one header
     * continues from whatever direction the last tap on either left. Example: starting at "0", a
     * price header tap sends sort "2" with "1"; a following value header tap sends the value
     * column with "0".
     */
    public static String currentDirection = SORT_DIRECTION_DESC;
    private static String currentTwoSortValue = SORT_VALUE_DQJ;
    /**
     * Column shown and sorted by the value header; tapping any value cell toggles it between ZDF
     * and ZDE. It only ever holds one of these two constants, so getView can compare it by
     * reference.
     */
    private static String currentThreeSortValue = SORT_VALUE_ZDF;
    /**
     * The sort value actually sent with each request; it holds either currentTwoSortValue or
     * currentThreeSortValue, depending on which header was tapped last.
     */
    private static String currentSortValue = currentThreeSortValue; // 当前排序方式
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDetach, so theme changes and timer ticks reach the handler
        // for as long as the fragment is attached, even off screen; the result listener is handled
        // separately in dealTimerListener.
        NotificationCenter.getInstance().addListener(Notifications.COLOR_CHANGED, mHandler);
        NotificationCenter.getInstance().addTimerListener(7, mHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.price_fragmentbody_newstock, container, false);
        isLoadFinish = true;
        // Order matters: init builds the adapter that initViews attaches, and findViews must fill
        // the view fields before initViews and setListeners use them.
        init();
        findViews(contentView);
        initViews();
        setListeners();

        return contentView;
    }


    @Override
    public void init() {
        mAdapter = new MNewStockListAdapter();
    }

    public void findViews(View rootView) {
        mLinearLayoutTitle = ((LinearLayout) rootView.findViewById(R.id.linearlayoutTitle));
        mNowPrice = (TextView) rootView.findViewById(R.id.now_price);
        mValueHeader = (TextView) rootView.findViewById(R.id.tv_value_header);
        mNowPriceImage = (ImageView) rootView.findViewById(R.id.now_price_image);
        mSortImage = (ImageView) rootView.findViewById(R.id.sort_image);
        mNewStockListView = (CustomListView) rootView.findViewById(R.id.newStockCustomListView);
        mWaitBar = (LinearLayout) rootView.findViewById(R.id.ll_fragment_newstock_loading);
        mStockNameTile = (TextView) rootView.findViewById(R.id.name_code);
        mLineBetweenTitleAndItem = rootView.findViewById(R.id.mLineBetweenTitleAndItem);
        mLoading = (TextView) rootView.findViewById(R.id.loading);
        super.findViews();
    }

    @Override
    public void initViews() {
        mNewStockListView.setAdapter(mAdapter);
        super.initViews();
    }

    @Override
    public void initData() {
        // The first load uses the stored sort and does not show the wait bar.
        downloadSearchNewStock(currentSortValue, currentDirection, false);
        super.initData();
    }

    @Override
    public void setListeners() {
        mNewStockListView.setonRefreshListener(mOnRefreshListener);
        mNewStockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns the list view position into an index into mMktNewStockList by subtracting
                // one, so tapping position 3 opens entry 2. Entries whose stock type is null are
                // ignored.
                position = position - 1;
                if (null != mMktNewStockList && mMktNewStockList.getStockType(position) != null) {
                    Intent intent = new Intent(getActivity(), StockFragmentActivity.class);
                    intent.putExtra("name", mMktNewStockList.getStockName(position));
                    intent.putExtra("code", mMktNewStockList.getBondCode(position));
                    // The suspend flag and the stock type are passed as strings.
                    intent.putExtra("is_suspend", "" + mMktNewStockList.getIsSuSpend(position));
                    intent.putExtra("market", mMktNewStockList.getMarketCode(position));
                    intent.putExtra("type", mMktNewStockList.getStockType(position).toString());
                    intent.putExtra("PRICE_TYPE", "PRICE_TYPE_GEGU");
                    getActivity().startActivity(intent);
                }
            }
        });
        mNowPrice.setOnClickListener(this);
        mValueHeader.setOnClickListener(this);
        super.setListeners();
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = (PriceFragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        Log.i("DEBUG", "newstock resume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.i("DEBUG", "newstock pause");
        super.onPause();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NotificationCenter.getInstance().removeListener(Notifications.COLOR_CHANGED, mHandler);
        NotificationCenter.getInstance().removeTimerListener(7, mHandler);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles three message kinds: a new-stock response, a theme change, and timer id 7,
            // which quietly re-requests with the current sort.
            switch (msg.what) {
                case Notifications.MKT_STOCK_NEW_STOCK:
                    onGetNewStockOrder(msg);
                    break;
                case Notifications.COLOR_CHANGED:
                    onThemeChanged();
                    break;
                case 7:
                    downloadSearchNewStock(currentSortValue, currentDirection, false);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    private CustomListView.OnRefreshListener mOnRefreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            downloadSearchNewStock(currentSortValue, currentDirection, false);
        }
    };

    public void downloadSearchNewStock(final String sort, final String order, boolean isShowWait) {
        // A request is sent only while the host activity reports fragment 2 as current; otherwise
        // nothing happens, and the wait bar is not shown either. When shown, the wait bar hides
        // the list until onGetNewStockOrder shows it again.
        if (mActivity.getCurrentFragment() == 2) {
            MarketDataFunctions.getInstance().doGetSearchNewStock(sort, order, "20", "1");
            if (isShowWait) {
                mNewStockListView.setVisibility(View.GONE);
                mWaitBar.setVisibility(View.VISIBLE);
                mLineBetweenTitleAndItem.setVisibility(View.GONE);
            }
        }
    }

    private void onGetNewStockOrder(Message message) {
        // On failure a toast is shown and the pull-to-refresh ends. The wait bar is left as it was.
        if (message.arg1 != 0) {
            NetUtil.showNetErrToast(getActivity());
            mNewStockListView.onRefreshComplete();
        } else {
            mNewStockListView.onRefreshComplete();
            // Replaces the list the adapter reads from. getCount uses this field directly, so the
            // adapter is notified whenever the list is replaced, including when it is empty.
            mMktNewStockList = (MktStockList) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_STOCK_NEW_STOCK);
            Log.i("i", "NewStockSize : " + mMktNewStockList.getSize());
            if (null != mMktNewStockList) {
                mAdapter.notifyDataSetChanged();
            }
            mNewStockListView.onRefreshComplete();
            // Shows the list, title and divider and hides the wait bar in every success case,
            // undoing what downloadSearchNewStock did when isShowWait was true.
            mNewStockListView.setVisibility(View.VISIBLE);
            mLinearLayoutTitle.setVisibility(View.VISIBLE);
            mLineBetweenTitleAndItem.setVisibility(View.VISIBLE);
            mWaitBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Price header tap: locks the value column so cell taps no longer send requests, sorts by
        // DQJ and flips the shared direction. The price icon shows drawable 3 when switching to
        // ascending and drawable 4 when switching to descending, and the value icon is cleared.
        if (v.getId() == R.id.now_price) {
            isLockThreeSort = true;
            currentSortValue = currentTwoSortValue;
            mSortImage.setImageDrawable(null);
            mNowPriceImage.setVisibility(View.VISIBLE);
            if (currentDirection.equals(SORT_DIRECTION_DESC)) {
                mNowPriceImage.setImageDrawable(mThemeCenter.getDrawable(3));
                currentDirection = SORT_DIRECTION_ASC;
            } else if (currentDirection.equals(SORT_DIRECTION_ASC)) {
                mNowPriceImage.setImageDrawable(mThemeCenter.getDrawable(4));
                currentDirection = SORT_DIRECTION_DESC;
            }
        }
        // Value header tap: unlocks, sorts by whichever of ZDF or ZDE is shown, and flips the
        // shared direction, using the value header's icon instead.
        if (v.getId() == R.id.tv_value_header) {
            isLockThreeSort = false;
            currentSortValue = currentThreeSortValue;
            mNowPriceImage.setImageDrawable(null);
            if (currentDirection.equals(SORT_DIRECTION_DESC)) {
                mSortImage.setImageDrawable(mThemeCenter.getDrawable(3));
                currentDirection = SORT_DIRECTION_ASC;
            } else if (currentDirection.equals(SORT_DIRECTION_ASC)) {
                mSortImage.setImageDrawable(mThemeCenter.getDrawable(4));
                currentDirection = SORT_DIRECTION_DESC;
            }

        }
        // Runs after either branch, so each header tap re-requests with the wait bar shown.
        downloadSearchNewStock(currentSortValue, currentDirection, true);
    }

    /**
     * Reapplies theme colors and icons to the header, list, dividers and wait bar, then redraws
     * the rows so getView picks up the new colors. Both sort icons are set to drawable 4 here,
     * whatever the current direction.
     */
    private void onThemeChanged() {
        mNewStockListView.onThemeChanged();
        mLinearLayoutTitle.setBackgroundColor(mThemeCenter.getColor(5));
        mStockNameTile.setTextColor(mThemeCenter.getColor(4));
        mNowPrice.setTextColor(mThemeCenter.getColor(4));
        mValueHeader.setTextColor(mThemeCenter.getColor(4));
        mLineBetweenTitleAndItem.setBackgroundColor(mThemeCenter.getColor(6));
        mNewStockListView.setDivider(new ColorDrawable(mThemeCenter.getColor(7)));
        mNewStockListView.setDividerHeight(1);
        mNewStockListView.setBackgroundColor(mThemeCenter.getColor(17));
        mAdapter.notifyDataSetChanged();
        mSortImage.setImageDrawable(mThemeCenter.getDrawable(4));
        mNowPriceImage.setImageDrawable(mThemeCenter.getDrawable(4));
        mWaitBar.setBackgroundColor(mThemeCenter.getColor(34));
        mLoading.setTextColor(mThemeCenter.getColor(19));
    }

    // 初始化判断是否要监听方法
    @Override
    public void dealTimerListener(boolean isOpen) {
        super.dealTimerListener(isOpen);
        // isListening comes from the superclass; checking it keeps the result listener from being
        // added twice or removed when it is not there.
        if (isOpen && !isListening) {// 开启且未开启监听 -->开启监听
            Log.i("新股showFrg:", "开启监听");
            NotificationCenter.getInstance().addListener(Notifications.MKT_STOCK_NEW_STOCK, mHandler);
            isListening = true;
        } else if (!isOpen && isListening) {// 不开启且已开启 -->取消监听
            Log.i("新股showFrg:", "取消监听");
            NotificationCenter.getInstance().removeListener(Notifications.MKT_STOCK_NEW_STOCK, mHandler);
            isListening = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads without the wait bar; becoming hidden ends any pull-to-refresh
        // in progress. The null check covers calls that come before onCreateView has found the
        // list.
        if (isVisibleToUser) {
            downloadSearchNewStock(currentSortValue, currentDirection, false);
        } else {
            if (null != mNewStockListView) {
                mNewStockListView.onRefreshComplete();
            }
        }
    }

    /**
     * Reads rows directly from mMktNewStockList by position instead of keeping its own copy, so
     * new data appears by replacing that field and notifying.
     */
    private class MNewStockListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MNewStockListAdapter() {
            // Uses mActivity, so the adapter must be built after onAttach; init runs from
            // onCreateView, which meets that.
            this.mInflater = LayoutInflater.from(mActivity);
        }

        @Override
        public int getCount() {
            return mMktNewStockList.getSize();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; row data is read from mMktNewStockList by index, both here and in the
            // item click listener.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and binds its listener only once; recycled rows reuse the holder kept
            // in the view's tag.
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.lv_item_zxg, null);
                holder.linear = (LinearLayout) view.findViewById(R.id.list_item);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.now = (TextView) view.findViewById(R.id.now);
                holder.value = (TextView) view.findViewById(R.id.uppercent);
                holder.code = (TextView) view.findViewById(R.id.code);
                holder.stockTypeIcon = (ImageView) view.findViewById(R.id.iv_stock_type);
                // A tap toggles the column for all rows at once, because currentThreeSortValue is
                // static; notifyDataSetChanged at the end redraws every row and the header text
                // whether or not a request was sent.
                holder.value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When unlocked, the request sorts by the newly shown column and reuses
                        // currentDirection. The icon only reflects the current direction.
                        if (currentThreeSortValue == SORT_VALUE_ZDF) {
                            currentThreeSortValue = SORT_VALUE_ZDE;
                        } else {
                            currentThreeSortValue = SORT_VALUE_ZDF;
                        }
                        if (!isLockThreeSort) {//若锁定三处，则点击不会触发请求
                            currentSortValue = currentThreeSortValue;
                            mNowPriceImage.setImageDrawable(null);
                            if (currentDirection.equals(SORT_DIRECTION_ASC)) {
                                mSortImage.setImageDrawable(mThemeCenter.getDrawable(3));
                            } else {
                                mSortImage.setImageDrawable(mThemeCenter.getDrawable(4));
                            }
                            downloadSearchNewStock(currentSortValue, currentDirection, true);
                        }
                        notifyDataSetChanged();
                    }
                });
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                // Clears the recycled row's text and icon first. Name and code below are set only
                // when non-null, so without this a row could still show the text of the row it was
                // recycled from.
                holder.resetViewHolder();
            }
            holder.linear.setBackground(mThemeCenter.getDrawable(24));
            holder.name.setTextColor(mThemeCenter.getColor(8));
            holder.code.setTextColor(mThemeCenter.getColor(9));

            // The sign of the rise amplitude picks the value background and the price text colors.
            if (mMktNewStockList.getRiseAmplitude(position) > 0) {
                holder.value.setBackgroundColor(mThemeCenter.getColor(14));
                holder.now.setTextColor(mThemeCenter.getColor(10));
            } else if (mMktNewStockList.getRiseAmplitude(position) < 0) {
                holder.value.setBackgroundColor(mThemeCenter.getColor(13));
                holder.now.setTextColor(mThemeCenter.getColor(11));
            } else if (mMktNewStockList.getRiseAmplitude(position) == 0) {
                holder.value.setBackgroundColor(mThemeCenter.getColor(15));
                holder.now.setTextColor(mThemeCenter.getColor(16));
            }
            holder.value.setTextColor(mThemeCenter.getColor(18));

            String name = mMktNewStockList.getStockName(position);
            if (null != name) {
                holder.name.setText(name);
            }
            Integer stockType = mMktNewStockList.getStockType(position);
            Double price = mMktNewStockList.getPrice(position);
            // With a stock type the price is formatted for that type; without one, the general
            // format is used.
            if (stockType != null && !stockType.toString().equals("")) {
                holder.now.setText(Utility
                        .formatNumAccordingToType(stockType.toString(),
                                price));
            } else {
                holder.now.setText(Utility.format(price));
            }
            String stockTypeStr = stockType != null ? stockType.toString() : "";
            // Stock types 18 and -2 each get their own icon. Any other type, or none, hides the
            // icon with INVISIBLE, which keeps its space in the row.
            if (!Utilities.isEmptyAsString(stockTypeStr)
                    && stockTypeStr.equals(String.valueOf(18))) {
                holder.stockTypeIcon.setVisibility(View.VISIBLE);
                holder.stockTypeIcon.setImageDrawable(mThemeCenter
                        .getDrawable(7));
            } else if (!Utilities.isEmptyAsString(stockTypeStr)
                    && stockTypeStr.equals(String
                    .valueOf(-2))) {
                holder.stockTypeIcon.setVisibility(View.VISIBLE);
                holder.stockTypeIcon.setImageDrawable(mThemeCenter
                        .getDrawable(8));
            } else {
                holder.stockTypeIcon.setVisibility(View.INVISIBLE);
            }
            String value = "";
            // Whether ZDF or ZDE is shown decides the cell text and also renames the shared value
            // header, so the header follows the column each time a row is drawn. A suspend flag of
            // "1" shows a dash instead of a number.
            if (PriceNewStockFragment.SORT_VALUE_ZDF == currentThreeSortValue) {
                if (!TextUtils.isEmpty("" + mMktNewStockList.getIsSuSpend(position)) && "1".equals("" + mMktNewStockList.getIsSuSpend(position))) {
                    holder.value.setText("——");
                } else {
                    // The amplitude is multiplied by 100 for the percent display. For example,
                    // 0.05 gives Utility.format(5.0), then a leading "+" because it is positive,
                    // then "%". Zero and negative values get no added "+".
                    value = Utility.format(Double.parseDouble("" + (mMktNewStockList.getRiseAmplitude(position) * 100)));
                    if (mMktNewStockList.getRiseAmplitude(position) > 0) {
                        value = "+" + value;
                    }
                    holder.value.setText(value + "%");
                }
                mValueHeader.setText("涨跌幅");
            } else if (PriceNewStockFragment.SORT_VALUE_ZDE == currentThreeSortValue) {
                if (!TextUtils.isEmpty("" + mMktNewStockList.getIsSuSpend(position)) && "1".equals("" + mMktNewStockList.getIsSuSpend(position))) {
                    holder.value.setText("——");
                } else {
                    Double floatValue = mMktNewStockList.getRise(position);
                    value = Utility.format(floatValue);
                    // Unboxes the rise. The change amount gets a "+" only when it is positive, and
                    // no percent sign.
                    if (floatValue > 0) {
                        value = "+" + value;
                    }
                    holder.value.setText(value);
                }
                mValueHeader.setText("涨跌");
            }
            String code = mMktNewStockList.getBondCode(position);
            if (null != code) {
                holder.code.setText(code);
            }
            return view;
        }

        private final class ViewHolder {
            public TextView now;
            public TextView name;
            public TextView value;
            public TextView code;
            public LinearLayout linear;
            public ImageView stockTypeIcon;

            /**
             * Empties every text field and the type icon. Colors and backgrounds are not reset
             * here, because getView sets them again on each bind.
             */
            private void resetViewHolder() {
                stockTypeIcon.setImageDrawable(null);
                name.setText("");
                now.setText("");
                value.setText("");
                code.setText("");
            }
        }
    }
}
