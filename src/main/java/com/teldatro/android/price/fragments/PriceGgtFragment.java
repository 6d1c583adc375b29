/*
 * Shows a list of Hong Kong-market stocks (market "HK"), with sorting by price or by the value
 * column and a tappable cell that switches between change rate and change. The fragment registers
 * its handler for theme changes and for timer id 5, and dealTimerListener adds or removes the
 * MKT_STOCK_HK listener. Requests go out through doGetHKStockOrder with the current sortBy and
 * order. Replies arrive as MKT_STOCK_HK messages, and the list is then read from DataObjectCenter
 * and handed to the inner adapter. onAttach must run before onCreateView, because init builds the
 * adapter from mActivity and initViews then attaches that adapter.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.content.Context;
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
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.text.DecimalFormat;
import java.util.Timer;

/**
 * 港股通。
 */
public class PriceGgtFragment extends PriceBasicFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CustomListView.OnRefreshListener {

	private MemberCache mCache = DataCache.getInstance().getCache();
	private LinearLayout mBaseLinearLayout;
	private View mLineBetweentitleAndItem;
	/**
	 * Values of order: DES (0) and ASC (1) are sent as the order argument of each request, and
	 * onThemeChanged also tests order against 0.
	 */
	private static final int DES = 0;
	
	private static final int ASC = 1;
	/**
	 * Public so the inner adapter can use it; it is both the default sortBy and one of the two
	 * showValue modes.
	 */
	public static final int CHANGE_RATE = 1;
	
	private static final int PRICE = 2;

	private static final int CHANGE = 3;

	public int order = 0;

	public int sortBy = CHANGE_RATE;

	/**
	 * Holds the non-price sort to return to when the value header is clicked while sorting by
	 * price.
	 */
	public int lastSortBy = 1;
	private int lastOrder;

	private boolean isFirstLoad = true;

	public LinearLayout mLinearlayoutTitle;

	private TextView mStockNameHeaderText;

	private TextView mPrice;

	private ImageView uppercentArrow;

	private ImageView priceArrow;

	private TextView mValueHeaderText;

	public LinearLayout mWaitBar;

	/**
	 * A single false entry, so isLoadFinish() returns false while the array is unchanged.
	 */
	public boolean[] isShowList = { false };

	public CustomListView mGgtStockListView;

	public PriceGgtListViewAdapter mAdapter;

	/**
	 * Replaced by the object from DataObjectCenter on every successful reply, so the adapter gets
	 * the new reference through setmDataList.
	 */
	public MktStockList mGgtDatalist = new MktStockList();

	public PriceFragmentActivity mActivity;

	private TextView mLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Listeners are registered before super.onCreate; onDetach removes the same two, and timer
		// id 5 matches case 5 in mHandler.
		NotificationCenter.getInstance().addListener(
				Notifications.COLOR_CHANGED, mHandler);
		NotificationCenter.getInstance().addTimerListener(
				5, mHandler);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.price_fragmentbody_ggt,
				container, false);
		// The steps run in a fixed order: views are found first, then the adapter is built, then
		// it is attached, listeners are set and data is initialised. Setting the adapter before
		// init would attach null.
		isLoadFinish = true;
		findViews(view);
		init();
		initViews();
		setListeners();
		initData();
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		NotificationCenter.getInstance().removeListener(
				Notifications.COLOR_CHANGED, mHandler);
		NotificationCenter.getInstance().removeTimerListener(
				5, mHandler);
	}

	public void findViews(View view) {
		mBaseLinearLayout = (LinearLayout) view
				.findViewById(R.id.my_base_linearlayout);
		mLinearlayoutTitle = (LinearLayout) view
				.findViewById(R.id.linearlayoutTitle);
		mWaitBar = (LinearLayout) view // 下面的加载界面
				.findViewById(R.id.ll_fragment_ggtstock_loading);
		mStockNameHeaderText = (TextView) view.findViewById(R.id.name_code);
		mPrice = (TextView) view.findViewById(R.id.now_price);
		uppercentArrow = (ImageView) view.findViewById(R.id.sort_image);
		priceArrow = (ImageView) view.findViewById(R.id.now_price_image);
		mValueHeaderText = (TextView) view.findViewById(R.id.tv_value_header);
		mLineBetweentitleAndItem = view
				.findViewById(R.id.line_between_title_and_item);
		mGgtStockListView = (CustomListView) view
				.findViewById(R.id.newStockCustomListView);
		mLoading = (TextView) view.findViewById(R.id.loading);
		super.findViews();
	}

	@Override
	public void initViews() {
		// 给港股listView设置数据源
		mGgtStockListView.setAdapter(mAdapter);
		super.initViews();
	}

	@Override
	public void init() {
		mAdapter = new PriceGgtListViewAdapter(this.mActivity, mGgtDatalist,
				mValueHeaderText, this);
	}

	@Override
	public void setListeners() {
		mGgtStockListView.setonRefreshListener(this);
		mValueHeaderText.setOnClickListener(this);
		mGgtStockListView.setOnItemClickListener(this);
		mPrice.setOnClickListener(this);
		super.setListeners();
	}

	@Override
	public void initData() {
		// 初始化 港股停牌状态
		mCache.addCacheItem("tingpaiState", 2);
		super.initData();
	}

	/**
	 * An empty or null list leaves the adapter's old rows in place, yet the refresh is still
	 * completed and the list is still shown. The first call also reveals the header row and
	 * divider. The wait bar ends up GONE on every call.
	 */
	public synchronized void setRequestListNotifiAdapter() {
		if(mGgtDatalist != null && mGgtDatalist.getSize() != 0){
			mAdapter.setmDataList(mGgtDatalist);
			mAdapter.notifyDataSetChanged();
		}
		
		
		mGgtStockListView.onRefreshComplete();
		if (isFirstLoad) {
			mWaitBar.setVisibility(View.INVISIBLE);
			mLinearlayoutTitle.setVisibility(View.VISIBLE);
			mLineBetweentitleAndItem.setVisibility(View.VISIBLE);
			isFirstLoad = false;
		}
		mGgtStockListView.setVisibility(View.VISIBLE);
		mWaitBar.setVisibility(View.GONE);
	}

	private boolean isLoadFinish() {
		for (boolean temp : isShowList) {
			if (!temp) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onResume() {
		String tag = "DEBUG";
		Log.i(tag, "ggt resume");
		super.onResume();
	}

	@Override
	public void onPause() {
		String tag = "DEBUG";
		Log.i(tag, "ggt pause");
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		mActivity = (PriceFragmentActivity) activity;
		super.onAttach(activity);
	}

	private void onGetHKStockOrder(Message message) {

		// The pull-refresh indicator is stopped before the result is checked, so it stops on
		// errors too. A nonzero arg1 shows a network toast and keeps the current rows.
		mGgtStockListView.onRefreshComplete();
		if (message.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
		} else {
			mGgtDatalist = (MktStockList) DataObjectCenter.getInstance()
					.getDataObject(Notifications.MKT_STOCK_HK);

			setRequestListNotifiAdapter();

		}

	}

	@Override
	public void onRefresh() {
		PriceFragmentActivity fragmentAcivity = (PriceFragmentActivity) this
				.getActivity();
		// Requests only when the host activity's current fragment index is 3. Timer ticks (what 5)
		// that arrive while another page is shown therefore send nothing.
		int currentFrgouIndex = fragmentAcivity.getCurrentFragment();
		if(currentFrgouIndex == 3){
			MarketDataFunctions.getInstance().doGetHKStockOrder(
					String.valueOf(sortBy), String.valueOf(order), "20", "1");	
		}
		
	}

	@Override
	public void onClick(View v) {
		// Every click hides the list and shows the wait bar until the reply reaches
		// setRequestListNotifiAdapter. Example, starting from sortBy 1 and order 0: click price
		// gives lastSortBy 1, sortBy 2, order 0, request ("2","0"). Clicking price again gives
		// request ("2","1"). Clicking the value header then restores sortBy 1 with order 0,
		// request ("1","0"). Clicking it again sends ("1","1").
		mWaitBar.setVisibility(View.VISIBLE);
		mGgtStockListView.setVisibility(View.GONE);
		if (v.getId() == R.id.now_price) {
			// Only one arrow is visible at a time. Drawable 3 goes with ASC and drawable 4 with
			// DES, the same pairing onThemeChanged uses.
			uppercentArrow.setVisibility(View.INVISIBLE);
			if (sortBy == PRICE) {
				if (order == DES) {
					priceArrow.setImageDrawable(mThemeCenter
							.getDrawable(3));
					order = ASC;
					MarketDataFunctions.getInstance().doGetHKStockOrder(
							String.valueOf(sortBy), String.valueOf(order),
							"20", "1");
				} else {
					priceArrow.setImageDrawable(mThemeCenter
							.getDrawable(4));
					order = DES;
					MarketDataFunctions.getInstance().doGetHKStockOrder(
							String.valueOf(sortBy), String.valueOf(order),
							"20", "1");
				}
			} else {
				lastSortBy = sortBy;
				sortBy = PRICE;
				priceArrow.setImageDrawable(mThemeCenter
						.getDrawable(4));
				order = DES;
				MarketDataFunctions.getInstance().doGetHKStockOrder(
						String.valueOf(sortBy), String.valueOf(order), "20",
						"1");
			}
			priceArrow.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.tv_value_header) {
			priceArrow.setVisibility(View.INVISIBLE);
			if (sortBy == PRICE) {
				sortBy = lastSortBy;
				order = DES;
				uppercentArrow.setImageDrawable(mThemeCenter
						.getDrawable(4));
				MarketDataFunctions.getInstance().doGetHKStockOrder(
						String.valueOf(sortBy), String.valueOf(order), "20",
						"1");
			} else {
				if (order == DES) {
					uppercentArrow.setImageDrawable(mThemeCenter
							.getDrawable(3));
					order = ASC;
					MarketDataFunctions.getInstance().doGetHKStockOrder(
							String.valueOf(sortBy), String.valueOf(order),
							"20", "1");
				} else {
					uppercentArrow.setImageDrawable(mThemeCenter
							.getDrawable(4));
					order = DES;
					MarketDataFunctions.getInstance().doGetHKStockOrder(
							String.valueOf(sortBy), String.valueOf(order),
							"20", "1");
				}
				// Remembers the current value-column sort, so a later switch to price and back
				// returns to it.
				lastSortBy = sortBy;
			}
			uppercentArrow.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 港股拥有跳转页面
		int index = position - 1;
		if (mGgtDatalist != null) {
			Intent intent = new Intent(mActivity, StockFragmentActivity.class);
			intent.putExtra("name", mGgtDatalist.getStockName(index));
			intent.putExtra("code", mGgtDatalist.getBondCode(index));
			// Suspension status is passed as a string, and market, type and PRICE_TYPE are fixed
			// values for this list.
			intent.putExtra("is_suspend", "" + mGgtDatalist.getIsSuSpend(index));
			intent.putExtra("market", "HK");
			intent.putExtra("type", "-2");
			intent.putExtra("PRICE_TYPE",
					"PRICE_TYPE_GGT");
			startActivity(intent);
		}
	}

	class PriceGgtListViewAdapter extends BaseAdapter {
		
		/**
		 * Either CHANGE_RATE (1) or CHANGE (3). It controls what the value cell shows and the text
		 * of the shared header.
		 */
		private int showValue = CHANGE_RATE;
		
		private Context mContext;

		private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

		private LayoutInflater mInflater;

		public MktStockList mDataList;

		private TextView mValueHeader;
		private PriceGgtFragment mFragment;

		/**
		 * 构造函数
		 * 
		 * @param context
		 */
		public PriceGgtListViewAdapter(Context context, MktStockList hkStocks,
				TextView value, PriceGgtFragment fragment) {
			mInflater = LayoutInflater.from(context);
			mDataList = hkStocks;
			mContext = context;
			mValueHeader = value;
			mFragment = fragment;
		}

		public void setmDataList(MktStockList mDataList) {
			this.mDataList = mDataList;
		}

		public final class ViewHolder {
			public LinearLayout linear;// 整个listviewitem

			public TextView name;// 股票名称

			public TextView code;// 股票代码

			public TextView now;// 价格

			public TextView value;// 涨跌幅或涨跌

			public ImageView stockTypeIcon;

			/**
			 * Clears a recycled row before refilling it. Name and code are only set when non-null,
			 * so without this a reused row would keep the previous stock's text.
			 */
			private void resetViewHolder() {
				stockTypeIcon.setImageDrawable(null);
				name.setText("");
				now.setText("");
				value.setText("");
				code.setText("");
			}
		}

		@Override
		public int getCount() {
			// The row count comes straight from the current list, so mDataList must not be null
			// when the list view asks for it.
			return mDataList.getSize();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.lv_item_zxg, null);

				// 初始化控件
				holder.linear = (LinearLayout) convertView
						.findViewById(R.id.list_item);// 整个listviewitem

				holder.name = (TextView) convertView.findViewById(R.id.name);// 股票名称

				holder.now = (TextView) convertView.findViewById(R.id.now);// 价格

				holder.value = (TextView) convertView
						.findViewById(R.id.uppercent);

				holder.code = (TextView) convertView.findViewById(R.id.code);// 股票代码

				holder.stockTypeIcon = (ImageView) convertView
						.findViewById(R.id.iv_stock_type);

				// 点击切换显示涨跌幅/涨跌
				holder.value.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showValue = showValue == CHANGE_RATE ? CHANGE : CHANGE_RATE;
						
						
						// Under a price sort the new mode is drawn locally. Otherwise the list is
						// requested again with the unchanged sortBy and order, and the wait bar is
						// shown until the reply arrives.
						if(sortBy == PRICE){
							notifyDataSetChanged();
						}else{
							mWaitBar.setVisibility(View.VISIBLE);
							mGgtStockListView.setVisibility(View.GONE);
							MarketDataFunctions.getInstance().doGetHKStockOrder(
									String.valueOf(sortBy), String.valueOf(order),
									"20", "1");	
						}
						
						
					}
				});

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				holder.resetViewHolder();
			}
			if (mDataList.getList().get(position) != null) {

				holder.name.setTextColor(mThemeCenter.getColor(8));
				holder.linear
						.setBackgroundResource(mThemeCenter
								.getResourceId(24));
				holder.code.setTextColor(mThemeCenter
						.getColor(9));

				// The sign of the rise amplitude picks the value-cell background and price colour:
				// positive uses colours 14 and 10, negative 13 and 11, zero 15 and 16.
				if(mDataList.getRiseAmplitude(position) > 0){
					holder.value.setBackgroundColor(mThemeCenter
							.getColor(14));				
					holder.now.setTextColor(mThemeCenter
							.getColor(10));
				}else if(mDataList.getRiseAmplitude(position) < 0){
					holder.value.setBackgroundColor(mThemeCenter
							.getColor(13));
					holder.now.setTextColor(mThemeCenter
							.getColor(11));
				}else if(mDataList.getRiseAmplitude(position) == 0){
					holder.value.setBackgroundColor(mThemeCenter
							.getColor(15));	
					holder.now.setTextColor(mThemeCenter
							.getColor(16));
				}
				holder.value.setTextColor(mThemeCenter.getColor(18));

				if (mDataList.getStockName(position) != null) {
					holder.name.setText(mDataList.getStockName(position));
				}
				// At least one integer digit and exactly three decimals, so 12.5 shows as "12.500"
				// and 0.5 as "0.500".
				DecimalFormat df = new DecimalFormat("######0.000");
				holder.now.setText(df.format(mDataList.getPrice(position)));

				
				holder.stockTypeIcon.setVisibility(View.VISIBLE);
				holder.stockTypeIcon.setImageDrawable(mThemeCenter
						.getDrawable(8));
					
					// 设置Value的值
				if(showValue == CHANGE_RATE){
					// A suspended stock (status "1") shows a dash. Otherwise the amplitude is
					// multiplied by 100, formatted by Utility.format, and given "+" when positive
					// and "%" at the end.
					if (!TextUtils.isEmpty(mDataList.getIsSuSpend(position) + "")
							&& "1".equals(mDataList.getIsSuSpend(position) + "")) {
						holder.value.setText("——");
					} else {					
						String value = Utility.format(mDataList
								.getRiseAmplitude(position) * 100);
						if (mDataList.getRiseAmplitude(position) > 0) {
							value = "+" + value;
						}
						holder.value.setText(value + "%");
					}
					// Each bound row rewrites the shared column header, so the header follows
					// showValue after the next redraw.
					mValueHeader.setText("涨跌幅");	
				}else if(showValue == CHANGE){
					if (!TextUtils.isEmpty(mDataList.getIsSuSpend(position) + "")
							&& "1".equals(mDataList.getIsSuSpend(position) + "")) {
						holder.value.setText("——");
					} else {
						// In CHANGE mode the raw rise is formatted with no scaling or percent
						// sign, and gets a "+" only when it is positive.
						String value = Utility.format(mDataList
								.getRise(position));
						if (mDataList.getRise(position) > 0) {
							value = "+" + value;
						}
						holder.value.setText(value);
					}
					mValueHeader.setText("涨跌");
				}
				

				if (mDataList.getBondCode(position) != null) {
					holder.code.setText(mDataList.getBondCode(position));
				}
			}
			return convertView;

		}

	}

	private int skinStyle = 0;
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	private Timer mTimer = new Timer();

	/**
	 * Runs everything on the main thread. Theme changes, HK stock replies and timer id 5 each go
	 * to their own method, and other messages are ignored.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case Notifications.COLOR_CHANGED:
				onThemeChanged();
				break;

			case Notifications.MKT_STOCK_HK:
				onGetHKStockOrder(msg);
				break;
			case 5:// 定时刷新
				onRefresh();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 是否注册时间戳
	private boolean isRegisterTimeListener = false;

	private void onThemeChanged() {
		// Reapplies every theme colour to the header, the divider line and the list, then redraws
		// the rows so that getView picks up the new row colours.
		mGgtStockListView.onThemeChanged();
		mLinearlayoutTitle.setBackgroundColor(mThemeCenter
				.getColor(5));
		mValueHeaderText.setTextColor(mThemeCenter.getColor(4));
		mPrice.setTextColor(mThemeCenter.getColor(4));
		mStockNameHeaderText.setTextColor(mThemeCenter.getColor(4));
		mLineBetweentitleAndItem
				.setBackgroundColor(mThemeCenter
						.getColor(6));

		mGgtStockListView.setDivider(new ColorDrawable(mThemeCenter.getColor(7)));
		mGgtStockListView.setDividerHeight(1);
		mGgtStockListView
		.setBackgroundColor(mThemeCenter
				.getColor(17));
		mBaseLinearLayout
		.setBackgroundColor(mThemeCenter
				.getColor(17));
		mAdapter.notifyDataSetChanged();
		// Both arrows take the drawable for the current order, 4 for DES and 3 for ASC, matching
		// what onClick sets.
		if (order == 0) {
			priceArrow.setImageDrawable(mThemeCenter
					.getDrawable(4));
			uppercentArrow.setImageDrawable(mThemeCenter
					.getDrawable(4));
		} else {
			priceArrow.setImageDrawable(mThemeCenter
					.getDrawable(3));
			uppercentArrow.setImageDrawable(mThemeCenter
					.getDrawable(3));
		}
		mLoading.setTextColor(mThemeCenter
				.getColor(19));
	}

	@Override
	public void dealTimerListener(boolean b) {
		super.dealTimerListener(b);
		// isListening stops the MKT_STOCK_HK listener from being added twice or removed when it
		// was never added. Each state change is logged.
		if (b && !isListening) {
			Log.i("港股showFrg:", "开启监听");
			NotificationCenter.getInstance().addListener(
					Notifications.MKT_STOCK_HK, mHandler);
			isListening = true;
		} else if (!b && isListening) {
			Log.i("港股showFrg:", "取消监听");
			NotificationCenter.getInstance().removeListener(
					Notifications.MKT_STOCK_HK, mHandler);
			isListening = false;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible it requests the list with the current sort. When the
		// page is hidden, any pending pull-refresh is finished; the null check covers calls made
		// before onCreateView has found the list view.
		if (isVisibleToUser) {
			MarketDataFunctions.getInstance().doGetHKStockOrder(
					String.valueOf(sortBy), String.valueOf(order), "20", "1");
		}else{
			if(mGgtStockListView != null){
				mGgtStockListView.onRefreshComplete();
			}
		}
	}
}
