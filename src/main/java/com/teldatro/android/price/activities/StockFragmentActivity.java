/*
 * Shows the detail screen for a single security, using the name, code, market and type taken from
 * the launching intent's extras. onCreate runs findViews, initData, initViews and setListeners in
 * that order: initData must run before initViews, because initViews uses the derived price type
 * and the shared argument bundle to choose a pankou fragment variant and to place it, a chart
 * fragment and an info fragment into three containers. Results from market-data requests come back
 * as notifications on the main-thread handler. For individual stocks, the screen also subscribes
 * to pushed socket prices while visible, and its subtitle shows the trading state.
 */
package com.teldatro.android.price.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylelor.framework.data.DataObject;
import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.framework.task.TaskFactory;
import com.cylelor.xiaofang.data.MktExDividendList;
import com.cylelor.xiaofang.data.MktStockFinance;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.function.ThemeFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.beans.StkStateDateInFo;
import com.teldatro.android.price.constants.MyDate;
import com.teldatro.android.price.controllers.StockActivityController;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.fragments.BaseFragment;
import com.teldatro.android.price.fragments.StockChartFragment;
import com.teldatro.android.price.fragments.StockGeguPanKouFragment;
import com.teldatro.android.price.fragments.StockGgtPanKouFragment;
import com.teldatro.android.price.fragments.StockInfoFragment;
import com.teldatro.android.price.fragments.StockPanKouFragment;
import com.teldatro.android.price.params.GuidePageType;
import com.teldatro.android.price.requests.stkStateDateRequest;
import com.teldatro.android.price.utils.DataParseUtils;
import com.teldatro.android.price.utils.DisplayUtil;
import com.teldatro.android.price.utils.GuidePageDialogUtils;
import com.jalvirex.android.invest.utils.NetUtil;
import com.jalvirex.android.invest.utils.StockTools;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.CustomScrollView;
import com.teldatro.android.socket.PricePushService;
import com.teldatro.android.socket.utils.SubscribePrice;
import com.jalvirex.adf.activitys.v4.BasicActivity;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StockFragmentActivity extends BasicActivity implements Handler.Callback {
	/**
	 * Points to the live instance from findViews onward. onDestroy clears it only when it still
	 * points to the instance being destroyed, so an older screen's teardown never clears a newer
	 * one.
	 */
	private static StockFragmentActivity mActivity = null;
	public String mCode, mName, mMarket, mType, mIsSuSpend;
	private LinearLayout mLlScrollViewRoot;
	protected LinearLayout mLltHead;
	private CustomScrollView mCsvScroll;
	protected ProgressBar mProgressBar;
	private ImageView mIvBack, mIvSearch,mChangeTheme;

	public LinearLayout mLlBuy, mLlAddOptional, mLlSell;
	public ImageView mIvAddOptional;
	private ImageView mBuy,mSell;// 买入，卖出
	public TextView mTvAddOptional;
	private TextView mTvSell,mTvBuy;
	public RelativeLayout mTitleBar;
	public StockChartFragment mChartFragment;
	public BaseFragment mPanKouFragment;
	public StockInfoFragment mInfoFragment;
	private TextView mTvTitle, mTvHalfTitle;
	private StkStateDateInFo mStkStateDateInFo;
	protected ZXGDBManager mZxgdbManager;
	private FragmentManager mFragmentManager;
	protected String mPriceType;
	private final int DAY_THEME=0;
	private final int NIGHT_THEME=1;
	private int mTheme=DAY_THEME;
	/**
	 * Starts empty and is replaced in initData by the intent extras. That same bundle is then
	 * given to all three fragments and to the controller, so values added to it in initData reach
	 * all of them.
	 */
	private Bundle mBundle = new Bundle();
	private MemberCache mCache = DataCache.getInstance().getCache();
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
	private DataObjectCenter mDataObjectCenter = DataObjectCenter.getInstance();
	private MarketDataFunctions mMarketDataFunctions = MarketDataFunctions.getInstance();
	public StockActivityController mController;
	private View mLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cancels every pending task in the shared TaskFactory before this screen starts its own
		// requests.
		TaskFactory.getInstance().cancelAllTask();
		// These four registrations are removed in onDestroy, and the removals must stay in step
		// with them so the handler is not left attached after the screen is gone.
		mNotificationCenter.addListener(Notifications.COLOR_CHANGED, handler);
		mNotificationCenter.addListener(Notifications.MKT_EX_DIVIDEND_LIST,handler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_FINANCE, handler);
		mNotificationCenter.addListener(Notifications.MY_STOCK_CHANGE, handler);
		setContentView(R.layout.stock_details_root);
		findViews();
		initData();
		initViews();
		setListeners();
		// These three requests run after initData because they use mMarket and mCode. Their
		// results come back through the handler or, for the state date, through the cache.
		getXRStockDate();
		getStkStateDate();
		mMarketDataFunctions.doGetStockFinance(mMarket+":"+mCode);
		// mActivity is already set here, because findViews assigned it.
		startService(new Intent(mActivity, PricePushService.class));
		onThemeChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the cached trading-state info on each resume; setStateTime does nothing while
		// it is still null.
		mStkStateDateInFo = (StkStateDateInFo) mCache.getCacheItem("stkStateDateRequest");
		setStateTime();
		// Only the individual-stock type subscribes. The key joins market and code with no
		// separator, so market "SH" and code "600000" give "SH600000", the same form the broadcast
		// receiver compares against.
		if ("PRICE_TYPE_GEGU".equals(mPriceType)) {
			List<String> stockList = new ArrayList<>();
			stockList.add(mMarket + mCode);

			if (stockList != null) {
				SubscribePrice.sendSubRequest(stockList);
				// The receiver is registered on every resume and unregistered in onStop under the
				// same price-type condition, keeping each registration paired with one removal.
				registerBoradcastReceiver();
			}
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void findViews() {
		// Set before anything else so later steps, such as startService and the guide dialog, can
		// use it as their Context.
		mActivity=this;
		mChangeTheme =(ImageView) findViewById(R.id.iv_changeskin);
		mFragmentManager = getSupportFragmentManager();
		mCsvScroll = (CustomScrollView) findViewById(R.id.scrollview);
		mTitleBar = (RelativeLayout) findViewById(R.id.stock_detial_title);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_refresh);
		mTvTitle = (TextView) findViewById(R.id.topbar_title);
		mTvHalfTitle = (TextView) findViewById(R.id.tv_subtitle);
		mIvBack = (ImageView) findViewById(R.id.stock_details_goback);
		mIvSearch = (ImageView) findViewById(R.id.stock_details_refresh);
		mLlScrollViewRoot = (LinearLayout) findViewById(R.id.llt_stock_detail_parent);
		mLltHead = (LinearLayout) findViewById(R.id.llt_stock_detail_head);
		mCsvScroll.addHeadView(this, mLlScrollViewRoot);
		mLlBuy = (LinearLayout) findViewById(R.id.ll_buy);
		mLlAddOptional = (LinearLayout) findViewById(R.id.ll_add_optional);
		mTvAddOptional =(TextView) findViewById(R.id.tv_add_optional);
		mIvAddOptional = (ImageView) findViewById(R.id.iv_add_optional);
		mLlSell = (LinearLayout) findViewById(R.id.ll_sell);
		mBuy=(ImageView) findViewById(R.id.iv_buy);
		mSell=(ImageView) findViewById(R.id.iv_sell);
		mTvBuy=(TextView) findViewById(R.id.tv_buy);
		mTvSell=(TextView) findViewById(R.id.tv_sell);
		mLine=findViewById(R.id.line);

	}

	@Override
	public void setListeners() {
		mCsvScroll.setonRefreshListener(new CustomScrollView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		mController = new StockActivityController(this, mBundle);
		// All five views register with the same code and the same controller. The controller was
		// built with the bundle filled by initData, because setListeners runs after initData.
		registerListener(7974913, mIvBack, mController);
		registerListener(7974913, mIvSearch, mController);
		registerListener(7974913, mLlBuy, mController);
		registerListener(7974913, mLlSell, mController);
		registerListener(7974913, mLlAddOptional, mController);
		mChangeTheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current theme is read from ThemeCenter instead of trusting mTheme, so the
				// toggle also works after the theme was changed elsewhere. The value 0 becomes 1,
				// and any other value becomes 0.
				mTheme=mThemeCenter.getTheme();
				mTheme = (mTheme==DAY_THEME)? NIGHT_THEME:DAY_THEME;
				mThemeCenter.setTheme(mTheme);
				ThemeFunctions.getInstance().doSetTheme(mTheme);
				// The icon shows the theme the next tap switches to: the night button while the
				// day theme is active, and the day button otherwise.
				if(mTheme==DAY_THEME){
					mChangeTheme.setImageResource(R.drawable.btn_night);
				}else {
					mChangeTheme.setImageResource(R.drawable.btn_day);
				}

			}
		});

	}

	@Override
	public void initData() {
		// The intent must carry extras; a null bundle here makes the following getString calls
		// throw.
		mBundle = getIntent().getExtras();
		mName = mBundle.getString("name");
		mCode = mBundle.getString("code");
		mIsSuSpend = mBundle.getString("is_suspend");
		mType = mBundle.getString("type");
		Log.d("hut","绘图类型"+mType);
		mMarket = mBundle.getString("market");
		// A null type, an empty type or the literal text "null" becomes "-2" before parsing. Any
		// other non-numeric text would make parseInt throw NumberFormatException.
		String type = (mType == null || mType.equals("") || mType.equals("null")) ? "-2" : mType;
		mPriceType = StockUtil.analyzeStockType(Integer.parseInt(type));
		if (mType != null) {
			mCache.addCacheItem("type", mType);
		}
		// The index type gets "0" under "showbtn", and each type listed below gets "0,1,2". Any
		// other type adds no "showbtn" key.
		if (mPriceType.equals("PRICE_TYPE_ZHISHU")) {
			mBundle.putString("showbtn", "0");
		} else if ("PRICE_TYPE_GEGU".equals(mPriceType) || "PRICE_TYPE_BOND".equals(mPriceType)) {
			mBundle.putString("showbtn", "0,1,2");
		} else if ("PRICE_TYPE_XGRL_DETAIL".equals(mPriceType)) {
			mBundle.putString("showbtn", "0,1,2");
		} else if (mPriceType.equals("PRICE_TYPE_TRADE")) {
			mBundle.putString("showbtn", "0,1,2");
		} else if (mPriceType.equals("PRICE_TYPE_GGT")) {
			mBundle.putString("showbtn", "0,1,2");
		}

		// Writes the values back into the same bundle, so the fragments read them under fixed
		// keys. "type" may be stored as null.
		mBundle.putString("name", mName);
		mBundle.putString("code", mCode);
		mBundle.putString("type", mType);
		mBundle.putString("market", mMarket);
		mBundle.putString("PRICE_TYPE", mPriceType);
	}

	@Override
	public void initViews() {
		mZxgdbManager = new ZXGDBManager(this);
		// The GGT type uses its own pankou fragment. GEGU and TRADE also open the guide dialog,
		// and every other type uses the generic pankou fragment.
		if (mPriceType.equals("PRICE_TYPE_GGT")) {
			mPanKouFragment = new StockGgtPanKouFragment();
			mChartFragment = new StockChartFragment();
			mInfoFragment = new StockInfoFragment();
			initHongKongFragmentOnThread();
		} else if (mPriceType.equals("PRICE_TYPE_GEGU") || mPriceType.equals("PRICE_TYPE_TRADE")) {
			openGuidePage();
			mPanKouFragment = new StockGeguPanKouFragment();
			mChartFragment = new StockChartFragment();
			mInfoFragment = new StockInfoFragment();
			initChinaFragmentOnThread();
		} else {
			mPanKouFragment = new StockPanKouFragment();
			mChartFragment = new StockChartFragment();
			mInfoFragment = new StockInfoFragment();
			initChinaFragmentOnThread();
		}

		initTitle();
		initFooter();
		// Runs after the fragment transactions are scheduled and the footer is set up.
		super.initViews();
	}

	private void openGuidePage() {
        // Waits for a global layout pass so ll_root has a measured height. The dialog is placed at
        // that height plus 52dp converted by DisplayUtil, and the listener removes itself so the
        // dialog opens once.
        findViewById(R.id.ll_root).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int res = ThemeCenter.getInstance().getTheme() == DAY_THEME ? R.drawable.guide_single_stock_detail : R.drawable.guide_single_stock_detail_night;
                Dialog dialog = GuidePageDialogUtils.openGuideDialog(mActivity.getLayoutInflater().inflate(R.layout.dialog_guide, null, false), mActivity, res, GuidePageType.SINGLE_STOCK_DETAIL, findViewById(R.id.ll_root).getHeight() + DisplayUtil.dip2px(mActivity, 52.0F));
                if (dialog != null) {
                    dialog.show();
                }
                findViewById(R.id.ll_root).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

	protected void initHongKongFragmentOnThread() {
		// Commits the three fragment transactions from a worker thread, then posts message 0.
		// Whatever switch branch that message takes, the tail of handleMessage runs and asks the
		// scroll view to keep the pankou view in focus.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mPanKouFragment != null) {
					mPanKouFragment.setArguments(mBundle);
					mFragmentManager.beginTransaction().replace(R.id.llt_stock_detail_head, mPanKouFragment).commit();
				}

				if (mChartFragment != null) {
					mChartFragment.setArguments(mBundle);
					mFragmentManager.beginTransaction().replace(R.id.llt_stock_detail_middle, mChartFragment).commit();
				}

				if (mInfoFragment != null) {
					mInfoFragment.setArguments(mBundle);
					mFragmentManager.beginTransaction().replace(R.id.llt_stock_detail_buttom, mInfoFragment).commit();
				}
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	protected void initChinaFragmentOnThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mPanKouFragment != null) {
					mPanKouFragment.setArguments(mBundle);
					mFragmentManager.beginTransaction().replace(R.id.llt_stock_detail_head, mPanKouFragment).commit();
				}

				if (mChartFragment != null) {
					mChartFragment.setArguments(mBundle);
					mFragmentManager.beginTransaction().replace(R.id.llt_stock_detail_middle, mChartFragment).commit();
				}

				if (mInfoFragment != null) {
					mInfoFragment.setArguments(mBundle);
					mFragmentManager.beginTransaction().replace(R.id.llt_stock_detail_buttom, mInfoFragment).commit();
				}
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	private void initTitle() {
		// The subtitle starts as market and code; setStateTime overwrites it once trading-state
		// info is available.
		mTvTitle.setText(mName);
		mTvHalfTitle.setText(mMarket + " " + mCode);
	}

	private void initFooter() {
		// Index securities hide the buy and sell buttons; only the optional-list button stays.
		if (mPriceType.equals("PRICE_TYPE_ZHISHU")) {
			mLlBuy.setVisibility(View.GONE);
			mLlSell.setVisibility(View.GONE);
		}
		// The label and icon reflect whether the database already holds this stock for the current
		// phone user.
		if (!isOptional()) {
			mTvAddOptional.setText("添加自选");
			mIvAddOptional.setImageResource(R.drawable.add_optional2);
		} else {
			mTvAddOptional.setText("删除自选");
			mIvAddOptional.setImageResource(R.drawable.delect_optional2);
		}
	}

	@Override
	protected void onStop() {
		// The unregister call pairs with the registration made in onResume under the same
		// price-type test.
		if ("PRICE_TYPE_GEGU".equals(mPriceType)) {
			if (mBroadcastReceiver != null) {
				SubscribePrice.cancelRequest();
			}
			unregisterReceiver(mBroadcastReceiver);
		}
		super.onStop();
	}


	@Override
	public void onDestroy() {
		mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, handler);
		mNotificationCenter.removeListener(Notifications.MKT_EX_DIVIDEND_LIST, handler);
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_FINANCE, handler);
		mNotificationCenter.removeListener(Notifications.MY_STOCK_CHANGE, handler);
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	}

	public void showHeadProgressbar(boolean isShow) {
		if (isShow) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Created on the main thread, so messages are handled only after onCreate returns, and by then
	 * initViews has set mPanKouFragment. After every message, the pankou view is asked to keep
	 * focus.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Notifications.COLOR_CHANGED:
				onThemeChanged();
				break;
			case Notifications.MKT_EX_DIVIDEND_LIST:
				onGetXRStockDate(msg);
				break;
			case Notifications.MKT_STOCK_FINANCE:
				onGetStockFinance(msg);
				break;
			case Notifications.MY_STOCK_CHANGE:
				onGetHardSnStockChanged(msg);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
			View view = mPanKouFragment.getView();
			if (mCsvScroll != null && view != null) {
				mCsvScroll.requestChildFocus(view, mCsvScroll.getFocusedChild());
			}
		}
	};

	@Override
	public boolean handleMessage(Message message) {
		return false;
	}

	/**
	 * Called by pull-to-refresh. It reloads the pankou and time-share data; GGT skips the wudang
	 * query.
	 */
	public void refresh() {
		showHeadProgressbar(true);
		mPanKouFragment.initData();
		mChartFragment.queryFenShiData();
		if (!mPriceType.equals("PRICE_TYPE_GGT"))
			mChartFragment.queryWuDang();
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		super.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	public void setStateTime() {
		if (mStkStateDateInFo != null) {
			// Takes characters 4–5, 6–7, 8–9, 10–11 and 12–13 of the date text, so the text must
			// be at least 14 characters long. For example, "XXXX0105093000" becomes "01-05
			// 09:30:00".
			String stkStateTime = mStkStateDateInFo.getZmDate().substring(4, 6) + "-" + mStkStateDateInFo.getZmDate().substring(6, 8) + " " + mStkStateDateInFo.getZmDate().substring(8, 10) + ":" + mStkStateDateInFo.getZmDate().substring(10, 12) + ":" + mStkStateDateInFo.getZmDate().substring(12, 14);
			// The seven window checks below are independent ifs, each testing its lower bound true
			// and its upper bound false. Where more than one matches, the last matching text
			// stays. When the outer test fails, the closed label with the stored time is shown.
			if (StockTools.isTradeState() || (Utility.compareDate(" 09:00:00") && !Utility.compareDate(" 09:28:00"))) {
				if (Utility.compareDate(" 00:00:00") && !Utility.compareDate(" 08:00:00")) {
					mTvHalfTitle.setText("已休市 " + stkStateTime);
				}
				if (Utility.compareDate(" 08:00:00") && !Utility.compareDate(" 09:15:00")) {
					mTvHalfTitle.setText("未开盘 " + MyDate.getDateAndTime());
				}
				if (Utility.compareDate(" 09:15:00") && !Utility.compareDate(" 09:28:00")) {
					mTvHalfTitle.setText("集合竞价 " + MyDate.getDateAndTime());
				}
				if (Utility.compareDate(" 09:28:00") && !Utility.compareDate(" 11:32:00")) {
					mTvHalfTitle.setText("交易中 " + MyDate.getDateAndTime());
				}
				if (Utility.compareDate(" 11:32:00") && !Utility.compareDate(" 12:58:00")) {
					mTvHalfTitle.setText("午间休市 " + MyDate.getDateAndTime());
				}
				if (Utility.compareDate(" 12:58:00") && !Utility.compareDate(" 15:04:00")) {
					mTvHalfTitle.setText("交易中 " + MyDate.getDateAndTime());
				}
				if (Utility.compareDate(" 15:04:00") && !Utility.compareDate(" 23:59:59")) {
					mTvHalfTitle.setText("已休市 " + stkStateTime);
				}
			} else {
				mTvHalfTitle.setText("已休市 " + stkStateTime);
			}
		}
	}

	/** 交易状态时间（功能号29999），取回后刷新副标题 */
	private void getStkStateDate() {
		// The request runs inside the task. setStateTime then runs on the UI thread because it
		// changes a TextView, after reading the item cached under "stkStateDateRequest", the same
		// key onResume reads.
		startTask(new CallBack.SchedulerCallBack() {
			@Override
			public void handler(MessageAction messageAction) {
				new stkStateDateRequest(new Parameter()).handler(messageAction);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mStkStateDateInFo = (StkStateDateInFo) mCache.getCacheItem("stkStateDateRequest");
						setStateTime();
					}
				});
			}
		});
	}

	private void getXRStockDate() {
		// The reply arrives as the MKT_EX_DIVIDEND_LIST notification and is handled by
		// onGetXRStockDate.
		mMarketDataFunctions.doGetExDividendList(mMarket,mCode);
	}

	private void onGetXRStockDate(Message msg) {
		// A nonzero arg1 means the request failed. Otherwise each row becomes a PriceInfo and the
		// list is cached under "xrStockPriceReqeuset"; an empty or missing result leaves any
		// earlier cached list in place.
		if (msg.arg1 != 0) {
			NetUtil.showNetErrToast(this);
		} else {
			MktExDividendList mMktStockMinute = (MktExDividendList) mDataObjectCenter.getDataObject(Notifications.MKT_EX_DIVIDEND_LIST);
			if (mMktStockMinute != null && mMktStockMinute.getSize() > 0) {
				int len = mMktStockMinute.getSize();
				List<PriceInfo> list = new ArrayList<>();
				for (int i = 0; i < len; i++) {
					PriceInfo priceInfo = new PriceInfo();
					priceInfo.setName(mMktStockMinute.getMarketCode(i));
					priceInfo.setCode(mMktStockMinute.getStockCode(i));
					priceInfo.setXrXdDateTime(mMktStockMinute.getExDividendDate(i));
					priceInfo.setGiveStock(mMktStockMinute.getGiveStock(i));
					priceInfo.setRationedShares(mMktStockMinute.getRationedShares(i));
					priceInfo.setRationedSharesPrice(mMktStockMinute.getRationedSharesPrice(i));
					priceInfo.setBonusShares(mMktStockMinute.getBonusShares(i));
					list.add(priceInfo);
				}
				mCache.addCacheItem("xrStockPriceReqeuset", list);
			}
		}
	}

	private void onGetStockFinance(Message msg) {
		if (msg.arg1 == 0) {
			MktStockFinance dataObject = (MktStockFinance) mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_FINANCE);

		}
	}

	private void onGetHardSnStockChanged(Message msg) {
		// The failure code is shown in hex, so an arg1 of 255 appears as "ff". On success, the
		// data object's error number decides which message is shown.
		if (msg.arg1 != 0) {
			Toast.makeText(this, "网络出错:" + Integer.toHexString(msg.arg1), Toast.LENGTH_SHORT).show();
		} else {
			DataObject dataObject = (DataObject) DataObjectCenter.getInstance().getDataObject(Notifications.MY_STOCK_CHANGE);
			if (dataObject.getErrorNo() == 0) {
				Toast.makeText(this, "自选股网络存储成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "自选股网络存储失败:" + dataObject.getErrorNo(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Must match the action tested in onReceive, or pushed prices would be dropped.
		myIntentFilter.addAction("SocketMsg");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	// 定义广播接收器
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A "fenshi" extra refreshes the chart only when it equals market plus code. A
			// "priceinfo" extra refreshes the pankou and the wudang for any stock. The intent is
			// assumed to carry extras.
			if (action.equals("SocketMsg")) {
				Log.i("StockActivity", "3.11处理action名字相对应的广播=====3.11PriceOptionalActivity");
				if (intent.getExtras().containsKey("fenshi")) {
					// 判断是不是要显示的是否一致
					if (intent.getStringExtra("fenshi").equals(mMarket + mCode)) {
						// 刷新分时图
						mChartFragment.refreshAdapter();
					}
				} else if (intent.getExtras().containsKey("priceinfo")) {
					// 刷新数据
					mPanKouFragment.onRefresh();
					//添加更新买入卖出
					mChartFragment.refreshWudang();
				}
			}
		}
	};

	public CustomScrollView getmCsvScroll() {
		return mCsvScroll;
	}

	public StockChartFragment getmMiddleFragment() {
		return mChartFragment;
	}

	/**
	 * Returns the most recently created instance while it is not destroyed, or null otherwise.
	 */
	public static StockFragmentActivity getInstance() {
		return (mActivity != null) ? mActivity : null;
	}

	/**
	 * Returns true only when the table is non-empty and a query by name, market, code and phone
	 * user id returns a record whose name equals mName. An empty table skips the query and gives
	 * false.
	 */
	private boolean isOptional() {
		boolean isExist = false;
		if (mZxgdbManager == null) {
			mZxgdbManager = new ZXGDBManager(this);
		}
		int count = mZxgdbManager.count();
		if (count > 0) {
			PriceInfo query = mZxgdbManager.query(mName, mMarket, mCode, DataParseUtils.getPhoneUserId(this));
			if (query != null) {
				if (query.getName().equals(mName)) {
					isExist = true;
				}
			}
		}
		return isExist;
	}
	//切换主题
	public void onThemeChanged() {
		// Colors and drawables come from ThemeCenter by index so they follow the active theme.
		// This needs findViews to have run, and it is called from onCreate and on COLOR_CHANGED.
		mLlScrollViewRoot.setBackgroundColor(mThemeCenter.getColor(17));
        mBuy.setImageDrawable(mThemeCenter.getDrawable(10));
        mTvBuy.setTextColor(mThemeCenter.getColor(40));
        mSell.setImageDrawable(mThemeCenter.getDrawable(11));
        mTvSell.setTextColor(mThemeCenter.getColor(40));
		mTvAddOptional.setTextColor(mThemeCenter.getColor(40));
        mLine.setBackgroundColor(mThemeCenter.getColor(41));
        // The button background is chosen for themes 1 and 0; any other theme value leaves the
        // current background unchanged.
        if (mThemeCenter.getTheme()==NIGHT_THEME){
            mLlBuy.setBackgroundResource(R.drawable.buy_sell_btn_selector3);
            mLlSell.setBackgroundResource(R.drawable.buy_sell_btn_selector3);
			mLlAddOptional.setBackgroundResource(R.drawable.buy_sell_btn_selector3);
        }else if (mThemeCenter.getTheme()==DAY_THEME){
            mLlBuy.setBackgroundResource(R.drawable.buy_sell_btn_selector2);
            mLlSell.setBackgroundResource(R.drawable.buy_sell_btn_selector2);
			mLlAddOptional.setBackgroundResource(R.drawable.buy_sell_btn_selector2);
        }
        // Passes the change on to the scroll view, which restyles its own parts.
        mCsvScroll.onThemeChanged();
	}

}
