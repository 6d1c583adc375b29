/*
 * Shows bond quotes in four expandable groups (convertible, national, enterprise and buyback
 * bonds), which map to request types 23, 21, 22 and 24 and to database keys "0" to "3". On
 * creation each group is filled from the local table "bondslist". A pull-to-refresh or a periodic
 * timer task then asks MarketDataFunctions for each type. Replies arrive as MKT_BOND_LIST
 * notifications on mHandler, and onGetBondList turns them into BondsInfo rows, stores them in the
 * cache and the database, and reads them back into the group lists. The isShowList flags mark a
 * refresh round as finished once all four groups have been filled.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktBondList;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.PriceExpandableMoreActivity;
import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.teldatro.android.price.adapters.PriceBondsExpandableListViewAdapter;
import com.teldatro.android.price.baseclass.PriceBasicFragment;
import com.teldatro.android.price.beans.BondsInfo;
import com.teldatro.android.price.controllers.PriceBondsController;
import com.teldatro.android.price.db.DBPriceListManager;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.CustomRefreshExpandableView;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PriceBondFragment extends PriceBasicFragment {
	public PriceFragmentActivity mActivity;
	public CustomRefreshExpandableView mExpandable;
	public LinearLayout mWaitBar;
	public PriceBondsExpandableListViewAdapter mExpandableAdapter;
	private PriceBondsController mController;
	private PriceBondFragment mBondFragment;
	private DBPriceListManager mDb;
	/**
	 * Each reply list is put here under a per-group key and read straight back before it is
	 * written to the database.
	 */
	private MemberCache mCache = DataCache.getInstance().getCache();
	/**
	 * Left public so other code can ask for a new expansion. It is set to false after the first
	 * complete round, so later rounds leave the groups' expanded state alone.
	 */
	public boolean isNeedExpand = true;
	private boolean isFirstLoad = true;
	/**
	 * One flag per group, in the same order as mFatherList. All four must be true before
	 * setRequestListNotifiAdapter treats the refresh round as done.
	 */
	public boolean[] isShowList = { false, false, false, false };
	/**
	 * These three lists are handed to the adapter in init and are only ever changed in place, so
	 * the adapter always sees their current contents.
	 */
	private ArrayList<String> mFatherList = new ArrayList<String>();
	/**
	 * Holds references to the four group lists below, so filling a group list updates the
	 * adapter's child data directly.
	 */
	private ArrayList<ArrayList<BondsInfo>> mChildList = new ArrayList<ArrayList<BondsInfo>>();
	private ArrayList<String> mChildTitleList = new ArrayList<String>();
	public ArrayList<BondsInfo> mConvertible_bebt_list = new ArrayList<BondsInfo>();// 可转债
	public ArrayList<BondsInfo> mNational_debt_list = new ArrayList<BondsInfo>();// 国债
	public ArrayList<BondsInfo> mBusiness_debt_list = new ArrayList<BondsInfo>();// 企业债
	public ArrayList<BondsInfo> mBuy_back_list = new ArrayList<BondsInfo>();// 回购
	/**
	 * Set to null in onDestroy, after which startTimer no longer schedules anything.
	 */
	private Timer mTimer = new Timer();
	/**
	 * Keyed by task name, so starting a task under a name already in use first cancels the older
	 * one.
	 */
	private HashMap<String, TimerTask> mTaskmap = new HashMap<String, TimerTask>();// 定时器存储
	private NotificationCenter mNotificationCenter = NotificationCenter
			.getInstance();
	private MarketDataFunctions mMarketDataFunctions = MarketDataFunctions
			.getInstance();
	private DataObjectCenter mDataObjectCenter = DataObjectCenter.getInstance();
	Parameter mParam = new Parameter();
	/**
	 * Reused for every reply: it is cleared first, and the same object is cached under whichever
	 * group key the reply belongs to.
	 */
	private ArrayList<BondsInfo> mBondsInfoList = new ArrayList<BondsInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Removed again in onDetach. mHandler is a field initializer, so it already exists at this
		// point.
		mNotificationCenter.addListener(Notifications.MKT_BOND_LIST, mHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.price_fragmentbody_bonds, container,
				false);
		// The order matters: init builds the adapter that initViews attaches, findViews must run
		// before anything touches mExpandable, and initData only notifies the adapter once it is
		// attached. mActivity is set earlier, in onAttach.
		init();
		findViews(root);
		initViews();
		setListeners();
		initData();
		return root;
	}

	public void findViews(View root) {
		mExpandable = (CustomRefreshExpandableView) root
				.findViewById(R.id.bondfragment_expandablelistview_body);
		mWaitBar = (LinearLayout) root
				.findViewById(R.id.ll_fragment_bonds_loading);
		super.findViews();
	}

	@Override
	public void initViews() {
		mExpandable.setAdapter(mExpandableAdapter);
		mExpandable.setGroupIndicator(null);
		mExpandable.setDivider(null);
		super.initViews();
	}

	@Override
	public void init() {
		mBondFragment = this;
		mExpandableAdapter = new PriceBondsExpandableListViewAdapter(mActivity,
				this, mFatherList, mChildList, mChildTitleList);
		mController = new PriceBondsController(mBondFragment);
		mDb = DBPriceListManager.getInstance(mActivity);
	}

	@Override
	public void setListeners() {
		mActivity.registerListener(7974928,
				mExpandable, mController);
		mExpandable
				.setonRefreshListener(new CustomRefreshExpandableView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Message 1 is sent on mActivity's handler when a refresh starts, and
						// message 2 whenever a refresh ends, whether through a network failure, an
						// error reply or a completed round.
						mActivity.mHandler
								.sendEmptyMessage(1);
						if (!Utility.NetIsLive(mActivity)) {
							NetUtil.showNetErrToast(mActivity);
							mActivity.mHandler
									.sendEmptyMessage(2);
							mExpandable.onRefreshComplete();
						} else {
							// Clears the flags so that completion waits for a fresh reply from all
							// four requests.
							resetFinish();
							loadBondsclassify(23, 1, 5);
							loadBondsclassify(21, 1, 5);
							loadBondsclassify(22, 1, 5);
							loadBondsclassify(24, 1, 5);
						}
					}
				});
		super.setListeners();
	}

	@Override
	public void initData() {
		// Clearing first keeps the groups from being appended twice when the view is created
		// again.
		mFatherList.clear();
		mChildTitleList.clear();
		mChildList.clear();
		mFatherList.add("可转债");
		mFatherList.add("国债");
		mFatherList.add("企债");
		mFatherList.add("回购");
		mChildTitleList.add(null);
		mChildTitleList.add(null);
		mChildTitleList.add(null);
		// Only the buyback group gets a column header line; the other three groups get null.
		mChildTitleList.add("名称,当前价,日年化收益率");
		mChildList.add(mConvertible_bebt_list);
		mChildList.add(mNational_debt_list);
		mChildList.add(mBusiness_debt_list);
		mChildList.add(mBuy_back_list);

		// The flag is set before the call so the fourth group load sees all four flags true, then
		// finishes the round and resets them.
		isShowList[0] = true;
		setRequestListNotifiAdapter(mDb.queryDataList(
				"bondslist", "0", "5", BondsInfo.class),
				mConvertible_bebt_list);

		isShowList[1] = true;
		setRequestListNotifiAdapter(mDb.queryDataList(
				"bondslist", "1", "5", BondsInfo.class),
				mNational_debt_list);

		isShowList[2] = true;
		setRequestListNotifiAdapter(mDb.queryDataList(
				"bondslist", "2", "5", BondsInfo.class),
				mBusiness_debt_list);

		isShowList[3] = true;
		setRequestListNotifiAdapter(mDb.queryDataList(
				"bondslist", "3", "5", BondsInfo.class),
				mBuy_back_list);
		super.initData();
	}

	/**
	 * Records the type in mParam before requesting. onGetBondList files each reply under its own
	 * rows' type, which is the type it was requested with.
	 */
	public void loadBondsclassify(int type, int curPage, int rowOfPage) {
		mParam.addParameter("type", "" + type);
		mMarketDataFunctions.doGetBondList("1", "0", rowOfPage + "", curPage
				+ "", type + "");
	}

	private void onGetBondList(Message msg) {
		// A nonzero arg1 is an error. Both codes are logged in hex and the refresh indicator is
		// closed, but the group lists are left unchanged.
		if (msg.arg1 != 0) {
			Log.e("Return", Integer.toHexString(msg.arg1));
			Log.e("Detail", Integer.toHexString(msg.arg2));
			if (mExpandable != null) {
				mActivity.mHandler.sendEmptyMessage(2);
				mExpandable.onRefreshComplete();
			}
		} else {
			MktBondList mMktBondList = (MktBondList) mDataObjectCenter
					.getDataObject(Notifications.MKT_BOND_LIST);
			if (mMktBondList != null && mMktBondList.getSize() > 0) {
				mBondsInfoList.clear();
				// The whole reply is filed under the type of its first row. An empty or missing
				// reply is ignored, which leaves that group's flag false.
				String type = mMktBondList.getStockType(0).toString();
				for (int i = 0; i < mMktBondList.getSize(); i++) {
					BondsInfo mBondsInfo = new BondsInfo();
					mBondsInfo.setName(mMktBondList.getBondName(i));
					mBondsInfo.setCode(mMktBondList.getBondCode(i));
					mBondsInfo.setNow(mMktBondList.getPrice(i).toString());
					mBondsInfo.setHeight(mMktBondList.getHigh(i).toString());
					mBondsInfo.setLow(mMktBondList.getLow(i).toString());
					mBondsInfo.setBegin(mMktBondList.getOpen(i).toString());
					mBondsInfo.setYesterday(mMktBondList.getYesClose(i)
							.toString());
					mBondsInfo.setTotalAmount(mMktBondList.getTotalAmount(i)
							.toString());
					mBondsInfo.setTotalQuantum(mMktBondList.getTotalVolume(i)
							.toString());
					mBondsInfo.setMarketCode(mMktBondList.getMarketCode(i));
					mBondsInfo.setType(mMktBondList.getStockType(i).toString());
					mBondsInfo.setUps_and_downs(mMktBondList.getRise(i)
							.toString());
					mBondsInfo.setUps_and_downs_amount(mMktBondList
							.getRiseAmplitude(i).toString());
					// For buyback rows the yield column shows the price divided by 100 and then by
					// 365, so a price of 3.65 gives about 0.0001. The other types show the rise
					// amplitude instead.
					if (type.equals("24"))// 回购
					{
						mBondsInfo
								.setUporyield(mMktBondList.getPrice(i) / 100.0
										/ 365.0 + "");
					} else {
						mBondsInfo.setUporyield(mMktBondList
								.getRiseAmplitude(i).toString());
					}
					mBondsInfoList.add(mBondsInfo);
				}
				// Each branch caches the rows, overwrites that group's database rows, and then
				// re-queries the database, so the list on screen always comes from the database. A
				// reply type other than 23, 21, 22 or 24 is dropped.
				if (type.equals("23"))// 可转债
				{
					mCache.addCacheItem("PriceBondsConvertibleDebtRequest",
							mBondsInfoList);
					List<BondsInfo> datalist = (List<BondsInfo>) mCache
							.getCacheItem("PriceBondsConvertibleDebtRequest");
					mDb.updateDataList(datalist, "bondslist", "0");
					isShowList[0] = true;
					setRequestListNotifiAdapter(mDb.queryDataList(
							"bondslist", "0", "5",
							BondsInfo.class),
							mConvertible_bebt_list);
				} else if (type.equals("21"))// 国债
				{
					mCache.addCacheItem("PriceBondsNationalDebtRequest",
							mBondsInfoList);
					List<BondsInfo> datalist = (List<BondsInfo>) mCache
							.getCacheItem("PriceBondsNationalDebtRequest");
					mDb.updateDataList(datalist, "bondslist", "1");
					isShowList[1] = true;
					setRequestListNotifiAdapter(mDb.queryDataList(
							"bondslist", "1", "5",
							BondsInfo.class),
							mNational_debt_list);
				} else if (type.equals("22"))// 企业债
				{
					mCache.addCacheItem("PriceBondsBusinessDebtRequest",
							mBondsInfoList);
					List<BondsInfo> datalist = (List<BondsInfo>) mCache
							.getCacheItem("PriceBondsBusinessDebtRequest");
					mDb.updateDataList(datalist, "bondslist", "2");
					isShowList[2] = true;
					setRequestListNotifiAdapter(mDb.queryDataList(
							"bondslist", "2", "5",
							BondsInfo.class),
							mBusiness_debt_list);
				} else if (type.equals("24"))// 回购
				{
					mCache.addCacheItem("PriceBondsBuyBackRequest",
							mBondsInfoList);
					List<BondsInfo> datalist = (List<BondsInfo>) mCache
							.getCacheItem("PriceBondsBuyBackRequest");
					mDb.updateDataList(datalist, "bondslist", "3");
					isShowList[3] = true;
					setRequestListNotifiAdapter(mDb.queryDataList(
							"bondslist", "3", "5",
							BondsInfo.class),
							mBuy_back_list);
				}
			}
		}
	}

	/**
	 * Copies cache into the group list toinput and refreshes the adapter. A null cache does
	 * nothing at all, not even the completion check. It is synchronized, but the lists it changes
	 * are also read by the adapter.
	 */
	public synchronized void setRequestListNotifiAdapter(
			ArrayList<BondsInfo> cache, ArrayList<BondsInfo> toinput) {
		if (cache != null) {
			if (cache.size() != 0) {
				toinput.clear();
				toinput.addAll(cache);
				mExpandableAdapter.notifyDataSetChanged();
			} else {
				toinput.clear();
				// An empty result becomes a single null element, so the group still holds one
				// child entry instead of none.
				toinput.add(null);
				mExpandableAdapter.notifyDataSetChanged();
			}
			// 判断全部刷新完成
			if (isLoadFinish()) {
				// Runs only when all four group flags are set, which is once per round.
				mActivity.mHandler
						.sendEmptyMessage(2);
				mExpandable.onRefreshComplete();
				// Only the first completed round swaps the loading bar for the list.
				if (isFirstLoad) {
					mWaitBar.setVisibility(View.GONE);// 有数据隐藏同步进度
					mExpandable.setVisibility(View.VISIBLE);// 有数据显示列表
					isFirstLoad = false;
				}
				if (isNeedExpand) {
					setExpandableOpen(0);
					setExpandableOpen(1);
					setExpandableOpen(2);
					setExpandableOpen(3);
					isNeedExpand = false;
				}
				// Clears the flags so the next round again needs all four groups.
				resetFinish();
			}
		}
	}

	/**
	 * Returns false at the first unset flag.
	 */
	private boolean isLoadFinish() {
		boolean flag = true;
		for (boolean temp : isShowList) {
			if (!temp) {
				flag = false;
				return flag;
			}
		}
		return flag;
	}

	private void resetFinish() {
		for (int i = 0; i < isShowList.length; i++) {
			isShowList[i] = false;
		}
	}

	/**
	 * Clamps the index to the last group: with four groups an index of 5 opens group 3. With no
	 * groups it returns without doing anything.
	 */
	private void setExpandableOpen(int index) {
		int count = mExpandableAdapter.getGroupCount();
		if (count == 0) {
			return;
		}
		if (index > count - 1) {
			index = count - 1;
		}
		mExpandable.expandGroup(index);
	}

	/**
	 * The index must be within 0 to 3, because mFatherList.get throws for any other value.
	 */
	public void groupGetMoreItem(int index) {
		Intent intent = new Intent(mActivity, PriceExpandableMoreActivity.class);
		intent.putExtra("fragmentName", "bondsfragment");
		intent.putExtra("groupIndex", index);
		intent.putExtra("groupName", mFatherList.get(index));
		mActivity.startActivity(intent);
	}

	/**
	 * Each task runs first after 500 ms and then every refreshTime ms on the Timer's own thread.
	 * Replies still come back through mHandler.
	 */
	public void startTimer(String taskname, TimerTask task) {
		stopTimer(taskname);
		// If mTimer is null or timers are disabled, the task is neither stored nor scheduled.
		if (mTimer != null && isTimerEnable) {
			mTaskmap.put(taskname, task);
			mTimer.schedule(task, 500, refreshTime);
			Log.i("DEBUG", "开启了" + taskname);
		}
	}

	/**
	 * Cancelling only stops future runs; a run that is already executing finishes.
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
	 * Cancels every stored task and then empties the map. Cancelled TimerTask objects cannot be
	 * scheduled again.
	 */
	synchronized public void StopAllTimer() {
		Iterator<TimerTask> it = mTaskmap.values().iterator();
		try {
			while (it.hasNext()) {
				it.next().cancel();
			}
			Log.i("DEBUG", "关闭了所有定时器");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTaskmap.clear();
	}

	/**
	 * Builds four new TimerTask objects on each call, because the ones cancelled by StopAllTimer
	 * cannot be reused.
	 */
	public void StartAllTimer() {
		Log.i("DEBUG", "启动了所有定时器");
		StopAllTimer();

		startTimer("convertibledebttask", new TimerTask() {
			@Override
			public void run() {
				loadBondsclassify(23, 1, 5);
			}
		});
		startTimer("nationaldebttask", new TimerTask() {
			@Override
			public void run() {
				loadBondsclassify(21, 1, 5);
			}
		});
		startTimer("businessdebttask", new TimerTask() {
			@Override
			public void run() {
				loadBondsclassify(22, 1, 5);
			}
		});
		startTimer("buybacktask", new TimerTask() {
			@Override
			public void run() {
				loadBondsclassify(24, 1, 5);
			}
		});
	}

	@Override
	public void onResume() {
		// Only logs here; timers stopped in onPause are not restarted by this method.
		Log.i("DEBUG", "bond resume");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i("DEBUG", "bond pause");
		StopAllTimer();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Tasks are cancelled first, then the Timer's thread is ended. Nulling mTimer makes any
		// later startTimer call a no-op.
		StopAllTimer();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		mActivity = (PriceFragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Undoes the registration made in onCreate, so no later bond-list notifications reach this
		// fragment.
		mNotificationCenter.removeListener(Notifications.MKT_BOND_LIST, mHandler);
	}

	/**
	 * Built with the default constructor, so it runs on the looper of the thread that created the
	 * fragment. Messages other than MKT_BOND_LIST are ignored.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Notifications.MKT_BOND_LIST:
				onGetBondList(msg);
				break;
			}
		}
	};
}
