/*
 * Fetches Shanghai and Shenzhen market data (three fixed index quotes, leading sectors, top rising
 * and falling stocks, cash inflow and outflow rankings, turnover rate) and shows it in a
 * pull-to-refresh expandable list. Each download method sends a request through
 * MarketDataFunctions. The result comes back as a notification on mHandler, whose handler reads
 * the shared DataObjectCenter, refills one group's list in place, marks that group in isShowList
 * and calls setRequestListNotifiAdapter to redraw. dealTimerListener turns the data listeners and
 * the timer on and off. Message 8 from the timer repeats every request while this page is current.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktCashFlow;
import com.cylelor.xiaofang.data.MktPlateSorting;
import com.cylelor.xiaofang.data.MktStockMarket;
import com.cylelor.xiaofang.data.MktStockSort;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.teldatro.android.price.adapters.PriceHuShenExpandableListViewAdapter;
import com.teldatro.android.price.baseclass.PriceBasicFragment;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.DBPriceListManager;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.CustomRefreshExpandableView;

import java.util.ArrayList;

/**
 * 说明：
 * 展示股市：大盘行情
 */
public class PriceHuShenFragment extends PriceBasicFragment {

	/**
	 * Set in onAttach; most handlers and view helpers use it without a null check, so it must be
	 * attached before any message or refresh arrives.
	 */
	private PriceFragmentActivity mActivity;
	private DBPriceListManager mDb;
	public CustomRefreshExpandableView mExpandable;

	private boolean isNeedExpand = true;
	private boolean isFirstLoad = true;
	/**
	 * One flag per group, indexed like mFatherList (0 is the header grid, 1 to 6 the ranked
	 * groups); a flag is set after that group's response has been handled and cleared by
	 * resetFinish.
	 */
	private boolean[] isShowList = {false, false, false, false, false, false, false, };

	public LinearLayout mWaitBar;
	private TextView mLoading;

	private PriceHuShenExpandableListViewAdapter mExpandableViewAdapter =null;
	private ArrayList<String> mChildTitleList = new ArrayList<String>(); // 二级list的标题
	private ArrayList<String> mFatherList = new ArrayList<String>(); // 一级列表

	/**
	 * Holds the same list objects as the fields below, so handlers must clear() and add() into
	 * those fields rather than assign new lists, or the adapter keeps showing the old ones.
	 */
	private ArrayList<ArrayList> mChildList = new ArrayList<ArrayList>(); // 二级list链表的链表
	private ArrayList<PriceInfo> mUpLeader3HeadList = new ArrayList<PriceInfo>();//顶部三个指数
	private ArrayList<PlateInfo> mUpLeaderPlateList = new ArrayList<PlateInfo>();//领涨板块
	private ArrayList<PriceInfo> mUpLeaderStockList = new ArrayList<PriceInfo>();//领涨股
	private ArrayList<PriceInfo> mDownLeaderStockList = new ArrayList<PriceInfo>();//领跌股
	private ArrayList<PriceInfo> mMoneyInList = new ArrayList<PriceInfo>();//资金流入
	private ArrayList<PriceInfo> mMoneyOutList = new ArrayList<PriceInfo>();//资金流出
	private ArrayList<PriceInfo> mTurnoverRateList = new ArrayList<PriceInfo>();//换手率

	/**
	 * 顶部三个指数的代码
	 */
	private final String head3code="SH:000001|SZ:399001|SZ:399006";
	/**
	 * Both the cached instance and a fresh getInstance() call are used in onThemeChanged.
	 */
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

	/**
	 * 构造方法
	 */
	public PriceHuShenFragment() {
		super();
	}

	/**
	 * Sends all seven requests without resetting isShowList, unlike pull-to-refresh; each response
	 * is handled later in mHandler.
	 */
	private void doGetAllData() {
		downloadHeadGridDate();
		downloadExpandableListLeaderPlateDate();
		downloadExpandableListLeaderUpStockDate();
		downloadExpandableListLeaderDownStockDate();
		downloadExpandableListMoneyInDate();
		downloadExpandableListMoneyOutDate();
		downloadExpandableListTurnoverRateDate();
	}

	/**
	 * 事件监听
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each data case matches a notification registered in dealTimerListener; 8 is the
			// timer id passed to addTimerListener.
			switch (msg.what) {
			case 8:
				// On another page the timer tick does nothing, and the return also skips the super
				// call below.
				if (mActivity.getCurrentFragment() == 1) {
					Log.i("hushen", "8秒监听");
					doGetAllData();
					break;
				}
				// 非当前页时不再交给父类处理
				return;
			case Notifications.COLOR_CHANGED:
				onThemeChanged();
				break;
			case Notifications.MKT_STOCK_MARKET:
				onGetMktStockMarket(msg);
				break;
			case Notifications.MKT_PLATE_SORTING:
				onGetPlateSorting(msg);
				break;
			case Notifications.MKT_LED_BY_SHARES:
				onGetLedByShares(msg);
				break;
			case Notifications.MKT_LED_THE_STOCK:
				onGetLedTheStock(msg);
				break;
			case Notifications.MKT_TURNOVER_RATE:
				onGetTurnoverRate(msg);
				break;
			case Notifications.MKT_CASH_INFLOW:
				onGetCashInflow(msg);
				break;
			case Notifications.MKT_CASH_OUTFLOW:
				onGetCashOutflow(msg);
				break;
			}
			// Reached for every case except the skipped timer tick.
			super.handleMessage(msg);
		}

	};



	/**
	 * onCreate中添加监听器
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the theme listener lives for the whole fragment lifetime; it is removed in
		// onDetach, while the data listeners are toggled separately.
		NotificationCenter.getInstance().addListener(Notifications.COLOR_CHANGED, // 设置默认皮肤
				mHandler);
	}

	/**
	 * 当创建fragment时进行初始化操作
	 *
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order below matters: initData fills the lists the adapter is built from in init,
		// findViews must run before initViews and onThemeChanged touch mExpandable and mLoading.
		View root = inflater.inflate(R.layout.price_fragmentbody_hushen, container, false);
		// Sets the inherited field, not the private isLoadFinish() method that checks isShowList.
		isLoadFinish = true;
		initData();
		init();
		findViews(root);
		initViews();
		setListeners();
		onThemeChanged();
		return root;
	}

	/**
	 * 对mExpandableViewAdapter 进行初始化
	 */
	@Override
	public void init() {
		// The adapter gets the three group lists by reference, so later in-place changes show up
		// after notifyDataSetChanged.
		mExpandableViewAdapter = new PriceHuShenExpandableListViewAdapter(mActivity, this, mFatherList,
				mChildList, mChildTitleList);
		mDb = DBPriceListManager.getInstance(mActivity);
	}

	/**
	 * 获取本视图的各个控件
	 *
	 * @param root 父视图
	 */
	public void findViews(View root) {
		mExpandable = (CustomRefreshExpandableView) root.findViewById(R.id.hushenfragment_expandablelistview_body);
		mWaitBar = (LinearLayout) root.findViewById(R.id.ll_fragment_hushen_loading);
		mLoading = (TextView) root.findViewById(R.id.laoding);
	}

	/**
	 * 对各个控件进行初始化处理（使其显示与ui中。等同于初始化）
	 */
	@Override
	public void initViews() {
		mExpandable.setAdapter(mExpandableViewAdapter);

		// 自定义的不带加号的展开
		mExpandable.setGroupIndicator(null);
		mExpandable.setDivider(null);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		// Clearing first keeps the three lists the same length (seven entries) if the view is
		// created again.
		mFatherList.clear();
		mChildTitleList.clear();
		mChildList.clear();

		// Group 0 has an empty title and an empty child list; it carries the three-index header
		// set through setHeadGridViewList instead.
		mFatherList.add("");
		mFatherList.add("领涨板块");
		mFatherList.add("领涨股");
		mFatherList.add("领跌股");
		mFatherList.add("资金流入");
		mFatherList.add("资金流出");
		mFatherList.add("换手率");


		// One null child title per group, keeping index alignment with mFatherList and mChildList.
		mChildTitleList.add(null);
		mChildTitleList.add(null);
		mChildTitleList.add(null);
		mChildTitleList.add(null);
		mChildTitleList.add(null);
		mChildTitleList.add(null);
		mChildTitleList.add(null);

		mChildList.add(new ArrayList());
		mChildList.add(mUpLeaderPlateList);
		mChildList.add(mUpLeaderStockList);
		mChildList.add(mDownLeaderStockList);
		mChildList.add(mMoneyInList);
		mChildList.add(mMoneyOutList);
		mChildList.add(mTurnoverRateList);
	}

	/**
	 * 设置一些监听事件
	 */
	@Override
	public void setListeners() {

		// 下拉刷新
		mExpandable.setonRefreshListener(new CustomRefreshExpandableView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Without a network the spinner is stopped right away, because no response would
				// arrive to call onRefreshComplete.
				if (Utility.NetIsLive(mActivity) == false) {
					NetUtil.showNetErrToast(mActivity);
					mExpandable.onRefreshComplete();
				} else {
					// Clears all flags so the first response after this refresh does not update
					// the list by itself (see setRequestListNotifiAdapter).
					resetFinish();
					downloadHeadGridDate();
					downloadExpandableListLeaderPlateDate();
					downloadExpandableListLeaderUpStockDate();
					downloadExpandableListLeaderDownStockDate();
					downloadExpandableListMoneyInDate();
					downloadExpandableListMoneyOutDate();
					downloadExpandableListTurnoverRateDate();
				}
			}
		});
		super.setListeners();
	}

	/**
	 * 网络请求 请求获得顶部的三个指数，均为固定代码的大盘
	 */
	private void downloadHeadGridDate() {
		// The same pipe-separated string is later used to check that the returned codes belong to
		// the header.
		MarketDataFunctions.getInstance().doGetMktStockMarket(head3code);
	}

	private void onGetMktStockMarket(Message message){
		// Responses that arrive while another page is current are dropped and do not set the flag.
		if(mActivity.getCurrentFragment()==1) {
			// A nonzero arg1 means the request failed; arg1 and arg2 are only logged in hex and
			// the previous data stays on screen.
			if (message.arg1 != 0) {
				Log.e("hushene", "" + Integer.toHexString(message.arg1));
				Log.e("hushene", "" + Integer.toHexString(message.arg2));
			} else {
				MktStockMarket mktStockMarket = (MktStockMarket) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_STOCK_MARKET);
				Log.i("i", "HS头部三条" + (mktStockMarket != null ? mktStockMarket.getSize() : 0));
				// Only a reply with exactly three rows is used, since the header shows exactly the
				// three indices in head3code.
				if (mktStockMarket != null && mktStockMarket.getSize() == 3) {
					ArrayList<PriceInfo> headList = new ArrayList<PriceInfo>();
					for (int i = 0; i < mktStockMarket.getSize(); i++) {
						// 返回的代码不属于顶部三个指数时忽略本次结果
						if(!head3code.contains(mktStockMarket.getStockCode(i))){
							headList = null;
							break;
						}
						PriceInfo mPriceInfo = new PriceInfo();
						mPriceInfo.setName(mktStockMarket.getStockName(i));
						mPriceInfo.setMarket(mktStockMarket.getMarketCode(i));
						mPriceInfo.setCode(mktStockMarket.getStockCode(i));
						mPriceInfo.setNow(mktStockMarket.getPrice(i));
						mPriceInfo.setUp(mktStockMarket.getRise(i));
						mPriceInfo.setUppercent(mktStockMarket.getRisePercent(i));
						mPriceInfo.setType(""+mktStockMarket.getStockType(i));
						mPriceInfo.setOpen(mktStockMarket.getOpen(i));
						headList.add(mPriceInfo);
					}
					if (headList != null) {
						mUpLeader3HeadList.clear();
						mUpLeader3HeadList.addAll(headList);
					}
					// Goes straight to the adapter through showHeadGridView, without the
					// isLoadFinish gate used by the other groups.
					if (mUpLeader3HeadList != null && mUpLeader3HeadList.size() > 0) {
						showHeadGridView();
					}
				}
			}
			isShowList[0] = true;
		}
	}
	/**
	 * 网络请求 请求获得领涨的板块与股票
	 */
	private void downloadExpandableListLeaderPlateDate() {
		// Six rows are read from this reply, so the size check below needs at least six.
		MarketDataFunctions.getInstance().doGetPlateSorting("1", "0", "6", "1");
	}

	private void onGetPlateSorting(Message message){
		if (mActivity.getCurrentFragment() == 1) {
			if (message.arg1 != 0) {
				Log.e("hushene", "" + Integer.toHexString(message.arg1));
				Log.e("hushene", "" + Integer.toHexString(message.arg2));
				// Only this failure branch stops the refresh spinner; the other handlers leave it
				// to a later successful update.
				mExpandable.onRefreshComplete();

			} else {
				MktPlateSorting mktPlateSorting = (MktPlateSorting) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_PLATE_SORTING);
				Log.i("i", "领涨板块条目"+(mktPlateSorting != null ? mktPlateSorting.getSize() : 0));
				// A reply with fewer than six rows is ignored and the previous sector list stays.
				if (mktPlateSorting != null && mktPlateSorting .getSize() > 5) {
					mUpLeaderPlateList.clear();
					for (int i = 0; i < 6; i++) {
						PlateInfo mPlateinfo = new PlateInfo();
						mPlateinfo.setPlateName(mktPlateSorting.getBKName(i));
						mPlateinfo.setPlateCode(mktPlateSorting.getBKCode(i));
						mPlateinfo.setPlateNow(mktPlateSorting.getPrice(i));
						mPlateinfo.setHeight(mktPlateSorting.getHigh(i));
						mPlateinfo.setLow(mktPlateSorting.getLow(i));
						mPlateinfo.setOpen(mktPlateSorting.getOpen(i));
						mPlateinfo.setYesterday(mktPlateSorting.getYesClose(i));
						mPlateinfo.setRental(mktPlateSorting.getTotalAmount(i));
						mPlateinfo.setQuantum(mktPlateSorting.getTotalVolume(i).longValue());
						mPlateinfo.setPlateMarket(mktPlateSorting.getMarketCode(i));
						mPlateinfo.setUpLeaderStockCode(mktPlateSorting.getStockCode(i));
						mPlateinfo.setPlateType(mktPlateSorting.getMarketType(i));
						mPlateinfo.setPlateUpAndDown(mktPlateSorting.getRise(i));
						mPlateinfo.setPlateChangeRatio(mktPlateSorting.getRisePercent(i));
						mPlateinfo.setUpLeaderStockName(mktPlateSorting.getStockName(i));
						mPlateinfo.setUpLeaderStockChangeRatio(mktPlateSorting.getStockRisePercent(i));
						mPlateinfo.setUpLeaderStockNow(mktPlateSorting.getStockPrice(i));
						mPlateinfo.setUpLeaderStockUpAndDown(mktPlateSorting.getStockRise(i));
						mUpLeaderPlateList.add(mPlateinfo);

					}
					setRequestListNotifiAdapter();
				}
			}
			// Set after setRequestListNotifiAdapter has run, so this response counts toward the
			// next update, not the current one.
			isShowList[1] = true;
		}
	}


	/**
	 * 网络请求 请求获得领涨的股票
	 */
	public void downloadExpandableListLeaderUpStockDate() {
		MarketDataFunctions.getInstance().doGetLedTheStock("1", "0", "1", "5", "0:2:9:18");
	}

	/**
	 * Unlike most handlers, this one and onGetLedByShares do not check the current page, so they
	 * update and set their flag even when this page is not current.
	 */
	private void onGetLedTheStock(Message message){
		if (message.arg1 != 0) {
			Log.e("hushene", "" + Integer.toHexString(message.arg1));
			Log.e("hushene", "" + Integer.toHexString(message.arg2));
		}else{
			MktStockSort mktStockSort = (MktStockSort) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_LED_THE_STOCK);
			Log.i("i", "领涨股"+(mktStockSort != null ? mktStockSort.getSize() : 0));
			// At least five rows are needed because exactly five are read; shorter replies keep
			// the previous list.
			if (mktStockSort != null && mktStockSort.getSize() > 4) {
				mUpLeaderStockList.clear();
				for (int i = 0; i < 5; i++) {
					PriceInfo mPriceInfo = new PriceInfo();
					mPriceInfo.setName(mktStockSort.getStockName(i));
					mPriceInfo.setCode(mktStockSort.getStockCode(i));
					mPriceInfo.setNow(mktStockSort.getPrice(i));
					mPriceInfo.setHigh(mktStockSort.getHigh(i));
					mPriceInfo.setLow(mktStockSort.getLow(i));
					mPriceInfo.setOpen(mktStockSort.getOpen(i));
					mPriceInfo.setYesterday(mktStockSort.getYesClose(i));
					mPriceInfo.setMarket(mktStockSort.getMarketCode(i));
					mPriceInfo.setType(""+mktStockSort.getStockType(i));
					mPriceInfo.setUp(mktStockSort.getRise(i));
					mPriceInfo.setUppercent(mktStockSort.getRisePercent(i));
					mPriceInfo.setmIsSuSpend(""+mktStockSort.getIsSuspend(i));
					mUpLeaderStockList.add(mPriceInfo);
				}
				setRequestListNotifiAdapter();
			}
		}
		isShowList[2] = true;
	}

	/**
	 * 网络请求 请求获得领跌的股票
	 */
	private void downloadExpandableListLeaderDownStockDate() {
		MarketDataFunctions.getInstance().doGetLedByShares("1", "1", "1", "5", "0:1:2:9:10:18");
	}

	/**
	 * Same mapping as onGetLedTheStock, filling the falling-stocks group at index 3.
	 */
	private void onGetLedByShares(Message message){
		if (message.arg1 != 0) {
			Log.e("hushene",""+Integer.toHexString(message.arg1));
			Log.e("hushene",""+Integer.toHexString(message.arg2));
		}else{
			MktStockSort mktStockSort = (MktStockSort) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_LED_BY_SHARES);
			Log.i("i", "领跌股"+(mktStockSort != null ? mktStockSort.getSize() : 0));
			if (mktStockSort != null && mktStockSort.getSize() > 4) {
				mDownLeaderStockList.clear();
				for (int i = 0; i < 5; i++) {
					PriceInfo mPriceInfo = new PriceInfo();
					mPriceInfo.setName(mktStockSort.getStockName(i));
					mPriceInfo.setCode(mktStockSort.getStockCode(i));
					mPriceInfo.setNow(mktStockSort.getPrice(i));
					mPriceInfo.setHigh(mktStockSort.getHigh(i));
					mPriceInfo.setLow(mktStockSort.getLow(i));
					mPriceInfo.setOpen(mktStockSort.getOpen(i));
					mPriceInfo.setYesterday(mktStockSort.getYesClose(i));
					mPriceInfo.setMarket(mktStockSort.getMarketCode(i));
					mPriceInfo.setType(""+mktStockSort.getStockType(i));
					mPriceInfo.setUp(mktStockSort.getRise(i));
					mPriceInfo.setUppercent(mktStockSort.getRisePercent(i));
					mPriceInfo.setmIsSuSpend(""+mktStockSort.getIsSuspend(i));
					mDownLeaderStockList.add(mPriceInfo);
				}
				setRequestListNotifiAdapter();
			}
		}
		isShowList[3] = true;
	}

	/**
	 * 网络请求 请求获得资金流入的股票
	 */
	private void downloadExpandableListMoneyInDate() {
			MarketDataFunctions.getInstance().doGetCashInflow("0", "0", "1", "1", "5");
	}

	private void onGetCashInflow(Message message){
		if (mActivity.getCurrentFragment() == 1) {
			if (message.arg1 != 0) {
				Log.e("hushene", "" + Integer.toHexString(message.arg1));
				Log.e("hushene", "" + Integer.toHexString(message.arg2));

			} else {
				MktCashFlow mktCashFlow = (MktCashFlow) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_CASH_INFLOW);
				Log.i("i", "资金流入"+(mktCashFlow != null ? mktCashFlow.getSize() : 0));
				// Five rows are read, but entries that hit the catch are skipped, so the list can
				// end up with fewer than five.
				if (mktCashFlow != null && mktCashFlow.getSize() > 4) {
					mMoneyInList.clear();
					for (int i = 0; i < 5; i++) {
						PriceInfo mPriceInfo = new PriceInfo();
						mPriceInfo.setName(mktCashFlow.getStockName(i));
						mPriceInfo.setCode(mktCashFlow.getStockCode(i));
						// Double.parseDouble throws on a null or non-numeric string; an entry
						// with a non-numeric field is skipped.
						try {
							mPriceInfo.setNow(Double.parseDouble(mktCashFlow.getNow(i)));
							mPriceInfo.setOpen(Double.parseDouble(mktCashFlow.getNow(i)));
							mPriceInfo.setUp(Double.parseDouble(mktCashFlow.getUp(i)));
							mPriceInfo.setMarket(mktCashFlow.getMarket(i));
							mPriceInfo.setType(mktCashFlow.getStkType(i));
							mPriceInfo.setUppercent(Double.parseDouble(mktCashFlow.getUpPercent(i)));
						} catch (NumberFormatException e) {
							// Skips the rest of this entry, so its net flow is not set and it is
							// not added.
							continue;
						}
						mPriceInfo.setLtsz(mktCashFlow.getNet_money_flow(i));
						mMoneyInList.add(mPriceInfo);
					}
					setRequestListNotifiAdapter();
				}
			}
			isShowList[4] = true;
		}
	}

	/**
	 * 网络请求 请求获得资金流出的股票
	 */
	private void downloadExpandableListMoneyOutDate() {
			MarketDataFunctions.getInstance().doGetCashOutflow("1", "0", "0", "1", "5");
	}

	/**
	 * Same parsing and skipping as onGetCashInflow, filling the outflow group at index 5.
	 */
	private void onGetCashOutflow(Message message){
		if (mActivity.getCurrentFragment() == 1) {
			if (message.arg1 != 0) {
				Log.e("hushene", "" + Integer.toHexString(message.arg1));
				Log.e("hushene", "" + Integer.toHexString(message.arg2));
			} else {
				MktCashFlow mktCashFlow = (MktCashFlow) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_CASH_OUTFLOW);
				Log.i("i", "资金流出"+(mktCashFlow != null ? mktCashFlow.getSize() : 0));
				if (mktCashFlow != null && mktCashFlow.getSize() > 4) {
					mMoneyOutList.clear();
					for (int i = 0; i < 5; i++) {
						PriceInfo mPriceInfo = new PriceInfo();
						mPriceInfo.setName(mktCashFlow.getStockName(i));
						mPriceInfo.setCode(mktCashFlow.getStockCode(i));
						try {
							mPriceInfo.setNow(Double.parseDouble(mktCashFlow.getNow(i)));
							mPriceInfo.setOpen(Double.parseDouble(mktCashFlow.getNow(i)));
							mPriceInfo.setUp(Double.parseDouble(mktCashFlow.getUp(i)));
							mPriceInfo.setMarket(mktCashFlow.getMarket(i));
							mPriceInfo.setType(mktCashFlow.getStkType(i));
							mPriceInfo.setUppercent(Double.parseDouble(mktCashFlow.getUpPercent(i)));
						} catch (NumberFormatException e) {
							continue;
						}
						mPriceInfo.setLtsz(mktCashFlow.getNet_money_flow(i));
						mMoneyOutList.add(mPriceInfo);
					}
					setRequestListNotifiAdapter();
				}
			}
			isShowList[5] = true;
		}
	}

	/**
	 * 网络请求 请求获得换手率的股票
	 */
	private void downloadExpandableListTurnoverRateDate() {
         MarketDataFunctions.getInstance().doGetTurnoverRate("8", "0", "1", "5", "0:1:2:9:10:18");
	}

	private void onGetTurnoverRate(Message message){
		if (mActivity.getCurrentFragment() == 1) {
			if (message.arg1 != 0) {
				Log.e("hushene", "" + Integer.toHexString(message.arg1));
				Log.e("hushene", "" + Integer.toHexString(message.arg2));
			} else {
				MktStockSort mktStockSort = (MktStockSort) DataObjectCenter.getInstance().getDataObject(Notifications.MKT_TURNOVER_RATE);
				Log.i("i", "换手率"+(mktStockSort != null ? mktStockSort.getSize() : 0));
				// The list is cleared before the size check, so a reply with fewer than five rows
				// leaves the turnover group empty, and no redraw is requested for it.
				mTurnoverRateList.clear();
				if (mktStockSort != null && mktStockSort.getSize() > 4) {
					for (int i = 0; i < 5; i++) {
						PriceInfo mPriceInfo = new PriceInfo();
						mPriceInfo.setName(mktStockSort.getStockName(i));
						mPriceInfo.setCode(mktStockSort.getStockCode(i));
						mPriceInfo.setNow(mktStockSort.getPrice(i));
						mPriceInfo.setHigh(mktStockSort.getHigh(i));
						mPriceInfo.setLow(mktStockSort.getLow(i));
						mPriceInfo.setOpen(mktStockSort.getOpen(i));
						mPriceInfo.setYesterday(mktStockSort.getYesClose(i));
						mPriceInfo.setMarket(mktStockSort.getMarketCode(i));
						mPriceInfo.setType(""+mktStockSort.getStockType(i));
						mPriceInfo.setUp(mktStockSort.getRise(i));
						// Stores turnover rate in place of the rise percent that the other stock
						// groups set.
						mPriceInfo.setHsl(mktStockSort.getTurnOverRate(i));
						mPriceInfo.setmIsSuSpend(""+mktStockSort.getIsSuspend(i));
						mTurnoverRateList.add(mPriceInfo);
					}
					setRequestListNotifiAdapter();
				}
			}
			isShowList[6] = true;
		}
	}

	/**
	 * 显示顶部三个指数
	 */
	private void showHeadGridView() {
		// Skipped while the host is not resumed; the header then stays as it was until a later
		// reply.
		if (mActivity != null && mActivity.isResume()) {
			mExpandableViewAdapter.setHeadGridViewList(mUpLeader3HeadList);
		}

	}

	/**
	 * 用于更新适配器中的数据
	 */
	private void setRequestListNotifiAdapter(){
		// An update needs some earlier response since the last reset. After resetFinish, reply A
		// (flags all false) only stores its data and sets its flag. Reply B then passes the gate,
		// redraws A and B together and clears the flags. Reply C then sets its own flag after this
		// method returns, so the next reply redraws again.
		if(mActivity!= null && mActivity.isResume() && isLoadFinish()) {
			mExpandable.onRefreshComplete();
			// The loading bar is shown only until the first redraw; later updates leave visibility
			// alone.
			if (isFirstLoad) {
				mWaitBar.setVisibility(View.GONE);
				mExpandable.setVisibility(View.VISIBLE);
				isFirstLoad = false;
			}
			mExpandableViewAdapter.notifyDataSetChanged();
			// Groups are expanded only on the first redraw, so groups the user collapses later
			// stay collapsed.
			if (isNeedExpand) {
				setExpandableOpen(1);
				setExpandableOpen(2);
				setExpandableOpen(3);
				setExpandableOpen(4);
				setExpandableOpen(5);
				setExpandableOpen(6);
				isNeedExpand = false;
			}
			resetFinish();
		}

	}

	/**
	 * 判断是否已有请求返回
	 */
	private boolean isLoadFinish() {
		// True as soon as any one flag is set, not when all seven are.
		for (boolean temp : isShowList) {
			if (temp == true) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 重置数据
	 */
	private void resetFinish() {
		for (int i = 0; i < isShowList.length; i++) {
			isShowList[i] = false;
		}
	}

	/**
	 * 不使用加号+展开
	 */
	private void setExpandableOpen(int position1) {
		// Clamps the index to the range 1 to groupCount-1. With seven groups, 1 to 6 pass
		// unchanged. With one group, 3 becomes 0 and the header group is expanded. With zero
		// groups nothing happens.
		int groupCount = mExpandableViewAdapter.getGroupCount();
		if (groupCount ==0){
			return;
		}
		if (position1>groupCount-1){
			position1 = groupCount - 1 ;
		}else if (position1<1){
			position1 = 1 ;
		}
		mExpandable.expandGroup(position1);
	}

	/**
	 * 切换主题时更新颜色
	 */
	private void onThemeChanged() {
		// Depends on findViews having run; the adapter null check below does not protect
		// mExpandable or mLoading.
		mExpandable.setBackgroundColor(ThemeCenter.getInstance().getColor(30));
		if (mExpandableViewAdapter != null) {
			mExpandableViewAdapter.changChildColor();
			mExpandableViewAdapter.notifyDataSetChanged();
		}
		mLoading.setTextColor(mThemeCenter.getColor(19));
	}

	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException if the host is not a PriceFragmentActivity.
		mActivity = (PriceFragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		Log.i("DEBUG", "hushen resume");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i("DEBUG", "hushen pause");
		super.onPause();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Removes only the theme listener; the data and timer listeners are removed through
		// dealTimerListener(false).
		NotificationCenter.getInstance().removeListener(
				Notifications.COLOR_CHANGED, mHandler);
	}

	@Override
	public void dealTimerListener(boolean deal) {
		// isListening is inherited and makes each direction run only on a real change, so repeated
		// calls do not register or remove listeners twice.
		super.dealTimerListener(deal);
		if(deal==true&&isListening==false){
			Log.i("hushenshowFrg:", "开启监听");
			NotificationCenter.getInstance().addListener(Notifications.MKT_STOCK_MARKET, mHandler);
			NotificationCenter.getInstance().addListener(Notifications.MKT_PLATE_SORTING, mHandler);
			NotificationCenter.getInstance().addListener(Notifications.MKT_LED_THE_STOCK, mHandler);
			NotificationCenter.getInstance().addListener(Notifications.MKT_LED_BY_SHARES, mHandler);
			NotificationCenter.getInstance().addListener(Notifications.MKT_CASH_INFLOW, mHandler);
			NotificationCenter.getInstance().addListener(Notifications.MKT_CASH_OUTFLOW, mHandler);
			NotificationCenter.getInstance().addListener(Notifications.MKT_TURNOVER_RATE, mHandler);
			// Registers the periodic message 8 handled in mHandler.
			NotificationCenter.getInstance().addTimerListener(8, mHandler);
			isListening =true;
		}else if(deal==false&&isListening==true){
			Log.i("hushenshowFrg:", "取消监听");
			NotificationCenter.getInstance().removeListener(Notifications.MKT_STOCK_MARKET, mHandler);
			NotificationCenter.getInstance().removeListener(Notifications.MKT_PLATE_SORTING, mHandler);
			NotificationCenter.getInstance().removeListener(Notifications.MKT_LED_THE_STOCK, mHandler);
			NotificationCenter.getInstance().removeListener(Notifications.MKT_LED_BY_SHARES, mHandler);
			NotificationCenter.getInstance().removeListener(Notifications.MKT_CASH_INFLOW, mHandler);
			NotificationCenter.getInstance().removeListener(Notifications.MKT_CASH_OUTFLOW, mHandler);
			NotificationCenter.getInstance().removeListener(Notifications.MKT_TURNOVER_RATE, mHandler);
			// Stops the periodic message 8 along with the seven data listeners.
			NotificationCenter.getInstance().removeTimerListener(8, mHandler);
			isListening =false;
		}
		return;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Becoming visible requests every group at once rather than waiting for the next timer
			// tick.
			doGetAllData();
		} else {
			// This can be called before onCreateView, when the view is still null; hiding the page
			// stops any pull-to-refresh spinner still running.
			if (mExpandable != null) {
				mExpandable.onRefreshComplete();
			}
		}
	}
}
