/*
 * Shows a stock's news, notices and F10 sections as three switchable panels under a radio-button
 * tab bar. News and notices are requested through MarketDataFunctions by stock code. The replies
 * come back as NotificationCenter messages to mHandler, which copies the shared data object into
 * StkNewsInfo rows, shortens each timestamp and switches the panel between list, no-data and error
 * views. The F10 panel is a grid of eight fixed titles, and its list request starts only when the
 * cache has no entry for the code. A popup copy of the tab bar mirrors the main bar's selection.
 */
package com.teldatro.android.price.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktStockNews;
import com.cylelor.xiaofang.data.MktStockNotice;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.adapters.StkActivityF10GridViewAdapter;
import com.teldatro.android.price.adapters.StockActivityNewsInfoListAdapter;
import com.teldatro.android.price.beans.StkNewsInfo;
import com.teldatro.android.price.controllers.StockInfoFragmentController;
import com.teldatro.android.price.requests.StkMainF10ListRequest;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.DisplayUtil;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.views.CustomStockNewsInfoListView;
import com.jalvirex.adf.core.Parameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * 股票详情F10新闻财经
 * 
 */
public class StockInfoFragment extends BaseFragment {
	// layout 布局
	private LinearLayout mRootView;
	/**
	 * Tab bar inflated on its own and inserted as the first child of the root in findViews;
	 * mRadioGroup lives inside it.
	 */
	private LinearLayout mRadioGroupLayout;
	private RadioGroup mRadioGroup;
	/**
	 * Radio group of the popup copy of the tab bar. openPopuWindow and the popup's dismiss
	 * listener keep it in step with mRadioGroup.
	 */
	private RadioGroup mRadioGroupFloat;
	private LinearLayout mLayoutUnderLine;
	private LinearLayout mNewsError, mReportError, mNewsNoData, mReportNoData;
	private LinearLayout mNewsLoading, mReportLoading, mNewsLoadMore,
			mReportLoadMore;
	private CustomStockNewsInfoListView mNewsListview, mReportListview;
	private GridView mGvF10;
	private StkActivityF10GridViewAdapter mF10GvAdapter;

	// 控制器
	private StockInfoFragmentController mController;
	/**
	 * Indexed by tab: 0 news, 1 notices, 2 F10. mBodyLayout, mLineUnderTitles and mState use the
	 * same indexes.
	 */
	private RadioButton[] mRadioArray = new RadioButton[3];
	private LinearLayout[] mBodyLayout = new LinearLayout[3];
	private ImageView[] mLineUnderTitles = new ImageView[3];

	/**
	 * Comma-separated indexes of the tab buttons to show. onNewIntent replaces it from the showbtn
	 * argument, which defaults to 0 through 4.
	 */
	private String mShowRadioParam = "0";
	private int mFragmentheight = 0;

	private PopupWindow mNewsRadioGroupBarPopuWindow = null;
	/**
	 * Index of the tab whose body is visible; LoadData uses it to choose which request to send.
	 */
	private int mIndex = 0;
	/**
	 * Per-tab load state. LoadData marks the current tab LOADING, and a filled list in setNewsData
	 * or setReportData sets it back to NORMAL.
	 */
	private String[] mState = new String[] { "normal", "normal", "normal" };
	private static final String NORMAL = "normal";
	private static final String LOADING = "loading";
	private static final String ERROR = "error";
	/**
	 * Lets only the first hideRadioBtn call pick the starting tab. The later call for the popup
	 * bar leaves mIndex alone.
	 */
	private boolean isFirstLoad = true;

	private Bundle mBundle = new Bundle();
	public List<StkNewsInfo> gridViewInfos = new ArrayList<StkNewsInfo>();

	private MarketDataFunctions mMarketDataFunctions = MarketDataFunctions.getInstance();

	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

	private NotificationCenter mNotificationCenter = NotificationCenter
			.getInstance();
	private DataObjectCenter mDataObjectCenter = DataObjectCenter.getInstance();

	/**
	 * Status and footer labels of the news and notice bodies, recoloured together in
	 * onThemeChanged.
	 */
	private TextView mTextViews[] = new TextView[8];

	/**
	 * Runs on the looper of the thread that created the fragment. msg.what selects a theme
	 * refresh, a news reply or a notice reply.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Notifications.COLOR_CHANGED:
				onThemeChanged();
				break;
			case Notifications.MKT_STOCK_NEWS:
				onLoadNewsDate(msg);
				break;
			case Notifications.MKT_STOCK_NOTICE:
				onLoadReportDate(msg);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each of these three registrations is removed one-for-one in onDetach.
		mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_NEWS, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_NOTICE, mHandler);
		super.onCreate(savedInstanceState);
	}

	/**
	 * The annotation silences lint's API-level check for the two-argument Bundle.getString used
	 * below.
	 */
	@SuppressLint("NewApi")
	protected void onNewIntent() {
		// Runs on every onCreateView, so the code, name, market and tab list follow the current
		// arguments even when the cached root view is reused.
		mBundle = getArguments();
		mCode = mBundle.getString("code");
		mName = mBundle.getString("name");
		mMarket = mBundle.getString("market");
		mType = mBundle.getString("type");
		mCategory = mBundle.getString("mCategory");
		mShowRadioParam = mBundle.getString("showbtn", "0,1,2,3,4");
		mPriceType = mBundle.getString("PRICE_TYPE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		onNewIntent();
		// The root view is built once and kept; later calls return the same tree without repeating
		// setup. The order matters: the controller and adapters must exist before listeners and
		// adapters are attached. onThemeChanged comes last because it reads the F10 adapter and
		// the tab button checked by the earlier steps.
		if (mRootView == null) {
			initObject();
			mRootView = (LinearLayout) inflater.inflate(
					R.layout.stock_main_body_buttom, null);
			findViews(mRootView);
			setListeners();
			initData();
			initF10Views();
			initPopuWindow();
			onThemeChanged();
		}
		return mRootView;
	}

	private void initObject() {
		mController = new StockInfoFragmentController(this);
		// Both lists are shared by reference with their adapters, so the reply handlers refill
		// them in place and only need to notify the adapters.
		newsLists = new ArrayList<StkNewsInfo>();
		noticeLists = new ArrayList<StkNewsInfo>();
		newsListViewAdapter = new StockActivityNewsInfoListAdapter(
				activity, newsLists);
		reportListViewAdapter = new StockActivityNewsInfoListAdapter(
				activity, noticeLists);
	}

	@Override
	public void findViews(View root) {
		// Inserting the bar at index 0 places it above the body panels, and the radio buttons can
		// then be found through root because root now contains the bar.
		mRadioGroupLayout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.stock_details_news_radiogroup_bar, null);
		mRadioGroup = (RadioGroup) mRadioGroupLayout
				.findViewById(R.id.news_radiogroup);
		((LinearLayout) root).addView(mRadioGroupLayout, 0);

		mRadioArray[0] = (RadioButton) root.findViewById(R.id.rb_news);
		mRadioArray[1] = (RadioButton) root.findViewById(R.id.rb_notice);
		mRadioArray[2] = (RadioButton) root.findViewById(R.id.rb_f10);

		mLayoutUnderLine = (LinearLayout) root
				.findViewById(R.id.layout_of_line);
		mLineUnderTitles[0] = (ImageView) mRadioGroupLayout
				.findViewById(R.id.line_under_news);
		mLineUnderTitles[1] = (ImageView) mRadioGroupLayout
				.findViewById(R.id.line_under_announcement);
		mLineUnderTitles[2] = (ImageView) mRadioGroupLayout
				.findViewById(R.id.line_under_F10);

		mBodyLayout[0] = (LinearLayout) root.findViewById(R.id.ll_news_body);
		mBodyLayout[1] = (LinearLayout) root.findViewById(R.id.ll_report_body);
		mBodyLayout[2] = (LinearLayout) root.findViewById(R.id.ll_f10_body);

		// The news and notice bodies both use the loading-layout id, so each lookup is scoped to
		// its own body layout.
		mNewsLoading = (LinearLayout) mBodyLayout[0]
				.findViewById(R.id.linearlayout_data_loading);
		mReportLoading = (LinearLayout) mBodyLayout[1]
				.findViewById(R.id.linearlayout_data_loading);
		mNewsError = (LinearLayout) mBodyLayout[0]
				.findViewById(R.id.ll_loadingnews_error);
		mReportError = (LinearLayout) mBodyLayout[1]
				.findViewById(R.id.ll_loadingreport_error);
		mNewsNoData = (LinearLayout) mBodyLayout[0]
				.findViewById(R.id.ll_loadingnews_nodata);
		mReportNoData = (LinearLayout) mBodyLayout[1]
				.findViewById(R.id.ll_loadingreport_nodata);

		mNewsListview = (CustomStockNewsInfoListView) mBodyLayout[0]
				.findViewById(R.id.news_listview);
		mReportListview = (CustomStockNewsInfoListView) mBodyLayout[1]
				.findViewById(R.id.report_listview);

		mNewsLoadMore = (LinearLayout) mBodyLayout[0]
				.findViewById(R.id.news_footer_ll);
		mReportLoadMore = (LinearLayout) mBodyLayout[1]
				.findViewById(R.id.report_footer_ll);

		mGvF10 = (GridView) mBodyLayout[2].findViewById(R.id.f10_gridview);

		mTextViews[0] = (TextView) mBodyLayout[0].findViewById(R.id.news_loading);
		mTextViews[1] = (TextView) mBodyLayout[0].findViewById(R.id.tv_news_more);
		mTextViews[2] = (TextView) mBodyLayout[0].findViewById(R.id.no_data);
		mTextViews[3] = (TextView) mBodyLayout[0].findViewById(R.id.failed);
		mTextViews[4] = (TextView) mBodyLayout[1].findViewById(R.id.failed);
		mTextViews[5] = (TextView) mBodyLayout[1].findViewById(R.id.no_data);
		mTextViews[6] = (TextView) mBodyLayout[1].findViewById(R.id.tv_report_more);
		mTextViews[7] = (TextView) mBodyLayout[1].findViewById(R.id.loading);
	}

	@Override
	public void setListeners() {
		// All listed views report their events to the same controller: the tab bar, both lists,
		// the activity's scroll view, both error panels and the F10 grid.
		registerListener(51, mRadioGroup, mController);
		registerListener(7974916, mNewsListview, mController);
		registerListener(7974916, mReportListview, mController);
		registerListener(7974920,
				activity.getmCsvScroll(), mController);
		registerListener(7974913, mNewsError, mController);
		registerListener(7974913, mReportError, mController);
		registerListener(7974916, mGvF10, mController);

	}

	@Override
	public void initData() {
		// The adapters are attached before switchPage sends the first request, so the reply has a
		// bound list to fill.
		mNewsListview.setAdapter(newsListViewAdapter);
		mReportListview.setAdapter(reportListViewAdapter);

		// hideRadioBtn picks the starting mIndex on first load, so it must run before switchPage
		// loads that tab.
		hideRadioBtn(mRadioGroup);
		switchPage(mIndex, true);

		initGridViewData();
		loadF10NewsData();
	}

	/**
	 * Hides tabs to the left of the lowest listed index with GONE and tabs to its right with
	 * INVISIBLE. It then makes every listed index VISIBLE again.
	 */
	private void hideRadioBtn(RadioGroup rg) {
		// With an empty mShowRadioParam, values[0] stays null, parseInt throws, and the catch
		// falls back to tab 0 on first load.
		String[] values = new String[1];
		if (mShowRadioParam.indexOf(",") != -1) {
			values = mShowRadioParam.split(",");
		} else if (mShowRadioParam.length() > 0) {
			values[0] = mShowRadioParam;
		}
		try {
			// Sorting compares strings. Example: "2,1" sorts to ["1","2"] and str_int is 1. Child
			// 0 becomes GONE and children 2 and up INVISIBLE, then children 1 and 2 become
			// VISIBLE. On first load mIndex becomes 1 and rb_notice is checked. Note that "10"
			// would sort before "2".
			Arrays.sort(values);
			int str_int = Integer.parseInt(values[0]);
			for (int i = 0; i < rg.getChildCount(); i++) {
				if (i < str_int) {
					rg.getChildAt(i).setVisibility(View.GONE);
				} else if (i > str_int) {
					rg.getChildAt(i).setVisibility(View.INVISIBLE);
				}
			}

			for (String num : values) {
				int num_int = Integer.parseInt(num);
				rg.getChildAt(num_int).setVisibility(View.VISIBLE);
			}
			if (isFirstLoad) {
				mIndex = Integer.parseInt(values[0]);
				// This uses mRadioGroup even when rg is the popup group. initData runs before
				// initPopuWindow, so isFirstLoad is already false by the popup call.
				mRadioGroup.check(mRadioArray[mIndex].getId());
				isFirstLoad = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (isFirstLoad) {
				mIndex = 0;
				isFirstLoad = false;
			}
		}
	}

	/**
	 * Shows only the body at index and records it as mIndex; index must be 0 to 2. When isLoadData
	 * is true, the tab's request is sent.
	 */
	public void switchPage(int index, boolean isLoadData) {
		for (int i = 0; i < mBodyLayout.length; i++) {
			if (index != i) {
				mBodyLayout[i].setVisibility(View.GONE);
			}
		}
		mBodyLayout[index].setVisibility(View.VISIBLE);

		mIndex = index;
		if (isLoadData) {
			LoadData();
		}
	}

	/**
	 * Chooses one of three views: the error panel when the list is null, the no-data panel when it
	 * is empty, otherwise the list. Only the filled case sets mState[0] back to NORMAL.
	 */
	public void setNewsData() {
		if (newsLists == null) {
			mNewsError.setVisibility(View.VISIBLE);
			mNewsListview.setVisibility(View.GONE);
			mNewsLoading.setVisibility(View.GONE);
			mNewsLoadMore.setVisibility(View.GONE);
		} else if (newsLists.size() <= 0) {
			mNewsNoData.setVisibility(View.VISIBLE);
			mNewsError.setVisibility(View.GONE);
			mNewsListview.setVisibility(View.GONE);
			mNewsLoading.setVisibility(View.GONE);
			mNewsLoadMore.setVisibility(View.GONE);
		} else {
			mNewsLoading.setVisibility(View.GONE);
			mNewsError.setVisibility(View.GONE);
			mNewsNoData.setVisibility(View.GONE);
			mNewsLoadMore.setVisibility(View.GONE);
			mNewsListview.setVisibility(View.VISIBLE);
			
			newsListViewAdapter.notifyDataSetChanged();
			// Sizing follows notifyDataSetChanged, so getCount already reflects the refilled list.
			setListViewHeightBasedOnChildren(mNewsListview);
			mState[0] = NORMAL;
		}
	}

	public void setReportData() {
		if (noticeLists == null) {
			mReportError.setVisibility(View.VISIBLE);
			mReportListview.setVisibility(View.GONE);
			mReportLoadMore.setVisibility(View.GONE);
			mReportLoading.setVisibility(View.GONE);
		} else if (noticeLists.size() <= 0) {
			mReportNoData.setVisibility(View.VISIBLE);
			mReportError.setVisibility(View.GONE);
			mReportListview.setVisibility(View.GONE);
			mReportLoadMore.setVisibility(View.GONE);
			mReportLoading.setVisibility(View.GONE);
		} else {
			mReportLoading.setVisibility(View.GONE);
			mReportError.setVisibility(View.GONE);
			mReportNoData.setVisibility(View.GONE);
			mReportLoadMore.setVisibility(View.GONE);
			mReportListview.setVisibility(View.VISIBLE);
			
			reportListViewAdapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(mReportListview);
			mState[1] = NORMAL;
		}
	}
	
	/**
	 * Sets the list's height to fit all rows at once instead of letting it scroll on its own, and
	 * clears its margins.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		StockActivityNewsInfoListAdapter listAdapter = (StockActivityNewsInfoListAdapter) listView
				.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Every row is taken as 74 dp rather than measured, so rows of other heights would be cut
		// off or padded.
		int itemHeight = DisplayUtil.dip2px(mActivity, 74.0F);
		for (int i = 0; i < listAdapter.getCount(); i++) {
			totalHeight += itemHeight;
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows at 148 px each with the 1 px divider set in onThemeChanged gives 3 × 148
		// + 1 × 2 = 446 px. Callers size only non-empty lists, so the count - 1 term is never
		// negative here.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
		listView.setLayoutParams(params);
	}
	
	public StockFragmentActivity activity;

	@Override
	public void onAttach(Activity activity) {
		// The host must be a StockFragmentActivity, or the cast throws. The field is used later
		// for inflating, building adapters and reaching the scroll view.
		this.activity = (StockFragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onRefresh() {

	}

	public String mCode = "";
	private String mName = "";
	private String mMarket = "";
	private String mType = "";
	private String mCategory = "";
	private String mPriceType = "";
	public StockActivityNewsInfoListAdapter newsListViewAdapter;
	public StockActivityNewsInfoListAdapter reportListViewAdapter;
	private List<StkNewsInfo> newsLists;
	private List<StkNewsInfo> noticeLists;

	/**
	 * Only sends the request. The result arrives later as an MKT_STOCK_NEWS message to mHandler.
	 */
	private void loadNewsDate() {
		mMarketDataFunctions.doGetStockNews(this.mCode);
	}

	/**
	 * Rebuilds newsLists from the shared MktStockNews object. The list is cleared or recreated
	 * first, so a failed reply (non-zero arg1) leaves it empty and setNewsData shows the no-data
	 * panel after the network toast. A null list, as left by onDetach, gets a new list and adapter
	 * bound to the list view.
	 */
	private void onLoadNewsDate(Message msg) {
		if (newsLists != null) {
			newsLists.clear();
		} else {
			newsLists = new ArrayList<StkNewsInfo>();
			newsListViewAdapter = new StockActivityNewsInfoListAdapter(
					activity, newsLists);
			mNewsListview.setAdapter(newsListViewAdapter);
		}

		if (0 != msg.arg1) {
			NetUtil.showNetErrToast(mActivity);
		} else {
			// The message carries only status in arg1; the rows are read from DataObjectCenter
			// under the same notification key.
			MktStockNews mMktStockMinute = (MktStockNews) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_NEWS);
			if (mMktStockMinute != null && mMktStockMinute.getSize() > 0) {
				Log.i("newsdata:", mMktStockMinute.getTitle(0));
				for (int i = 0; i < mMktStockMinute.getSize(); i++) {
					StkNewsInfo newsInfo = new StkNewsInfo();
					String guid = mMktStockMinute.getGuid(i);
					String createdate = mMktStockMinute.getCreatedate(i);
					String source = mMktStockMinute.getSource(i);
					String author = mMktStockMinute.getAuthor(i);
					String title = mMktStockMinute.getTitle(i);
					String gathertime = mMktStockMinute.getGatheruptime(i);

					String time = "";
					// The timestamp is shortened by DateUtil.compareDate's result. 1 keeps
					// characters 0 to 9, 0 keeps characters 11 to 15, and -1 uses "昨天" when
					// compare_date1 is true and characters 0 to 9 otherwise. Any other result, or
					// an empty timestamp, leaves time empty.
					if (gathertime != null && gathertime.length() > 0) {
						int n = DateUtil.compareDate(gathertime);
						switch (n) {
						case 1:
							time = gathertime.substring(0, 10);
							break;
						case 0:
							time = gathertime.substring(11, 16);
							break;
						case -1:
							if (DateUtil.compare_date1(gathertime)) {
								time = "昨天";
							} else {
								time = gathertime.substring(0, 10);
							}
							break;

						default:
							break;
						}
					}

					newsInfo.setAuthor(author);
					newsInfo.setCreatedate(createdate);
					// Both time fields receive the shortened text, not the raw timestamp.
					newsInfo.setGathertime(time);
					newsInfo.setGatheruptime(time);
					newsInfo.setGuid(guid);
					newsInfo.setSource(source);
					newsInfo.setTitle(title);
					newsLists.add(newsInfo);
				}
			}
		}
		setNewsData();
	}

	/**
	 * Only sends the notice request. The reply arrives as an MKT_STOCK_NOTICE message.
	 */
	private void LoadReportDate() {
		mMarketDataFunctions.doGetStockNotice(this.mCode);
	}

	/**
	 * Works like onLoadNewsDate for notices: it fills noticeLists and finishes in setReportData.
	 * On error, arg1 and arg2 are also logged in hex.
	 */
	private void onLoadReportDate(Message msg) {
		if (noticeLists != null) {
			noticeLists.clear();
		} else {
			noticeLists = new ArrayList<StkNewsInfo>();
			reportListViewAdapter = new StockActivityNewsInfoListAdapter(
					activity, noticeLists);
			mReportListview.setAdapter(reportListViewAdapter);
		}
		if (0 != msg.arg1) {
			Log.e("Return", Integer.toHexString(msg.arg1));
			Log.e("Detail", Integer.toHexString(msg.arg2));
			NetUtil.showNetErrToast(mActivity);
		} else {
			MktStockNotice mMktStockNotice = (MktStockNotice) mDataObjectCenter
					.getDataObject(Notifications.MKT_STOCK_NOTICE);
			if (mMktStockNotice != null && mMktStockNotice.getSize() > 0) {
				Log.i("gonggao", mMktStockNotice.getSize() + ";" +this.mCode+ ":"
						+ mMktStockNotice.getTitle(0));
				
				// The size is read once and then used as the loop bound.
				int len = mMktStockNotice.getSize();
				for (int i = 0; i < len; i++) {
					Log.i("gonggao", mMktStockNotice.getSize() + ";" +this.mCode+ ":"
							+ mMktStockNotice.getTitle(i));
					StkNewsInfo newsInfo = new StkNewsInfo();
					
					String guid = mMktStockNotice.getGuid(i);
					String createdate = mMktStockNotice.getCreatedate(i);
					String source = mMktStockNotice.getSource(i);
					String author = mMktStockNotice.getAuthor(i);
					String title = mMktStockNotice.getTitle(i);
					String gathertime = mMktStockNotice.getGatheruptime(i);

					String time = "";
					// Same timestamp shortening as in the news handler.
					if (gathertime != null && gathertime.length() > 0) {
						int n = DateUtil.compareDate(gathertime);
						switch (n) {
						case 1:
							time = gathertime.substring(0, 10);
							break;
						case 0:
							time = gathertime.substring(11, 16);
							break;
						case -1:
							if (DateUtil.compare_date1(gathertime)) {
								time = "昨天";
							} else {
								time = gathertime.substring(0, 10);
							}
							break;

						default:
							break;
						}
					}

					newsInfo.setAuthor(author);
					newsInfo.setCreatedate(createdate);
					newsInfo.setGathertime(time);
					newsInfo.setGatheruptime(time);
					newsInfo.setGuid(guid);
					newsInfo.setSource(source);
					newsInfo.setTitle(title);
					noticeLists.add(newsInfo);
				}
			}
		}
		setReportData();
	}

	/**
	 * Sends the F10 list request only when the cache has no item under the stock code plus the
	 * request suffix. When an item exists, nothing is sent.
	 */
	public void loadF10NewsData() {
		if (mCache
				.getCacheItem(mCode + "|StockDetailsActivityNews3Request") == null) {

			Parameter param = new Parameter();
			param.addParameter("funcNo", "200104");
			param.addParameter("stock_code", mCode);
			super.startTask(new StkMainF10ListRequest(param));
		}
	}

	private void LoadF10NewsDataNew() {

	}

	/**
	 * Index 2, the F10 tab, sends nothing here, but its state is still marked LOADING.
	 */
	private void LoadData() {
		switch (mIndex) {
		case 0:
			loadNewsDate();
			break;
		case 1:
			LoadReportDate();
			break;
		}

		mState[mIndex] = LOADING;
	}

	/**
	 * Shows the current tab's loading panel and hides its error panel and list before sending the
	 * request again.
	 */
	public void reLoadData() {
		switch (mIndex) {
		case 0:
			mNewsError.setVisibility(View.GONE);
			mNewsLoading.setVisibility(View.VISIBLE);
			mNewsListview.setVisibility(View.GONE);
			break;
		case 1:
			mReportError.setVisibility(View.GONE);
			mReportLoading.setVisibility(View.VISIBLE);
			mReportListview.setVisibility(View.GONE);
			break;
		}
		LoadData();
		mState[mIndex] = LOADING;
	}

	/**
	 * Builds the popup once, with its own copy of the tab bar filtered by the same showbtn rule.
	 * Dismissing it copies the popup's checked button back to mRadioGroup, which is how a choice
	 * made in the popup reaches the main bar.
	 */
	private void initPopuWindow() {
		if (mNewsRadioGroupBarPopuWindow == null) {
			View view = activity.getLayoutInflater().inflate(
					R.layout.stock_details_news_radiogroup_bar, null);
			mRadioGroupFloat = (RadioGroup) view
					.findViewById(R.id.news_radiogroup);
			hideRadioBtn(mRadioGroupFloat);
			mNewsRadioGroupBarPopuWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mNewsRadioGroupBarPopuWindow.update();
			registerListener(51, mRadioGroupFloat, mController);
			mNewsRadioGroupBarPopuWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							mRadioGroup.check(mRadioGroupFloat
									.getCheckedRadioButtonId());
						}
					});
		}
	}

	/**
	 * Before showing, the popup bar takes the main bar's selection so both start equal. Nothing
	 * happens when the popup is already showing or underView is null.
	 */
	private void openPopuWindow(View underView) {
		if (mNewsRadioGroupBarPopuWindow != null && underView != null) {
			if ( !isPopuWindowShow()){
				mRadioGroupFloat.check(mRadioGroup.getCheckedRadioButtonId());
				mNewsRadioGroupBarPopuWindow.showAsDropDown(underView);
			}
		}
	}

	private void closePopuWindow() {
		if (mNewsRadioGroupBarPopuWindow != null) {
			if (isPopuWindowShow()) {
				mNewsRadioGroupBarPopuWindow.dismiss();
			}
		}
	}

	/**
	 * Returns false when the popup has not been built yet.
	 */
	public boolean isPopuWindowShow() {
		if (mNewsRadioGroupBarPopuWindow != null) {
			if (mNewsRadioGroupBarPopuWindow.isShowing()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public void changeNewsTitleOnScroll(float touchY, float Y) {

	}

	/**
	 * Eight fixed F10 entries in display order, each with the same guid "-1".
	 */
	private void initGridViewData() {
		StkNewsInfo info = new StkNewsInfo();
		info.setTitle("公司简况");
		info.setGuid("-1");
		gridViewInfos.add(info);
		StkNewsInfo info1 = new StkNewsInfo();
		info1.setTitle("财务分析");
		info1.setGuid("-1");
		gridViewInfos.add(info1);
		StkNewsInfo info2 = new StkNewsInfo();
		info2.setTitle("经营分析");
		info2.setGuid("-1");
		gridViewInfos.add(info2);
		StkNewsInfo info3 = new StkNewsInfo();
		info3.setTitle("行业分析");
		info3.setGuid("-1");
		gridViewInfos.add(info3);
		StkNewsInfo info4 = new StkNewsInfo();
		info4.setTitle("股东情况");
		info4.setGuid("-1");
		gridViewInfos.add(info4);
		StkNewsInfo info5 = new StkNewsInfo();
		info5.setTitle("股本股改");
		info5.setGuid("-1");
		gridViewInfos.add(info5);
		StkNewsInfo info6 = new StkNewsInfo();
		info6.setTitle("分红扩股");
		info6.setGuid("-1");
		gridViewInfos.add(info6);
		StkNewsInfo info7 = new StkNewsInfo();
		info7.setTitle("价值分析");
		info7.setGuid("-1");
		gridViewInfos.add(info7);
	}

	public void initF10Views() {
		mF10GvAdapter = new StkActivityF10GridViewAdapter(getActivity(),
				gridViewInfos);
		mGvF10.setAdapter(mF10GvAdapter);
		mF10GvAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDetach() {
		// Removes the three listeners added in onCreate. Nulling the lists is why the reply
		// handlers recreate a list and adapter when they find null.
		mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_NEWS, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_NOTICE, mHandler);
		
		if(newsLists != null){
			newsLists.clear();
			newsLists = null;
		}
		
		if(noticeLists != null){
			noticeLists.clear();
			noticeLists = null;
		}
		
		super.onDetach();
	}

	/**
	 * Every underline gets theme drawable 2, then the one at index gets drawable 1; index must be
	 * 0 to 2.
	 */
	public void setLineUnderTitles(int index) {
		for (int i = 0; i < mLineUnderTitles.length; i++) {
			mLineUnderTitles[i].setImageDrawable(mThemeCenter
					.getDrawable(2));
		}
		mLineUnderTitles[index].setImageDrawable(mThemeCenter
				.getDrawable(1));
	}

	/**
	 * Reapplies theme colours to the tab bar, lists, grid, bodies and status labels. The checked
	 * button is recoloured after the loop so its colour replaces the shared one. The adapters are
	 * notified so their rows are redrawn.
	 */
	public void onThemeChanged() {
		mRadioGroup.setBackgroundColor(mThemeCenter
				.getColor(5));
		for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
			((RadioButton) mRadioGroup.getChildAt(i))
					.setTextColor(mThemeCenter
							.getColor(22));
		}
		((RadioButton) mRadioGroup.findViewById(mRadioGroup
				.getCheckedRadioButtonId())).setTextColor(mThemeCenter
				.getColor(25));

		mLayoutUnderLine.setBackgroundColor(mThemeCenter
				.getColor(5));
		mNewsListview.setBackgroundColor(mThemeCenter
				.getColor(17));
		mReportListview.setBackgroundColor(mThemeCenter
				.getColor(17));
		mGvF10.setBackgroundColor(mThemeCenter
				.getColor(17));

		newsListViewAdapter.notifyDataSetChanged();
		reportListViewAdapter.notifyDataSetChanged();
		mF10GvAdapter.notifyDataSetChanged();

		mBodyLayout[0].setBackgroundColor(mThemeCenter
				.getColor(17));
		mBodyLayout[1].setBackgroundColor(mThemeCenter
				.getColor(17));
		for (int i = 0; i < mTextViews.length; i++) {
			mTextViews[i].setTextColor(mThemeCenter
					.getColor(4));
		}

		// The dividers are reset to 1 px here, which is the divider height that
		// setListViewHeightBasedOnChildren adds between rows.
		mNewsListview.setDivider(new ColorDrawable(mThemeCenter
				.getColor(7)));
		mNewsListview.setDividerHeight(1);
		mReportListview.setDivider(new ColorDrawable(mThemeCenter
				.getColor(7)));
		mReportListview.setDividerHeight(1);
	}

}
