/*
 * Shows the option contracts for one underlying security and lets the user pick an expiry date and
 * a call or put side. onCreate registers a single Handler with NotificationCenter for three
 * notifications, and onDetach removes them. onCreateView reads the security from the arguments and
 * requests its expiry dates. When the dates arrive, initPopuWindow builds a full-width dropdown
 * dialog, picks the first date and requests the contract list for that date and side. The list
 * reply rebuilds mDataSource for the adapter, while the call/put choice is kept in step across the
 * fragment's radio group and two groups inside the dialog.
 */
package com.teldatro.android.price.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktStockMonthORDate;
import com.cylelor.xiaofang.data.MktStockOptionContractList;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.NDOFragmentActivity;
import com.teldatro.android.price.adapters.StockNDOContractFragmentListAdapter;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.controllers.StockNDOContractController;
import com.teldatro.android.price.params.GuidePageType;
import com.teldatro.android.price.utils.GuidePageDialogUtils;
import com.jalvirex.android.invest.utils.NetUtil;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 期权合约列表
 */
public class StockNDOContractFragment extends BaseFragment {

	/**
	 * Possible values of clicker, which records where a call/put change started. In this file,
	 * showSelect is the only place that sets clicker, and it sets it to CLICK_DIALOG. The dialog
	 * radio listeners act only when clicker is not CLICK_FRAGMENT.
	 */
	public final byte CLICK_FRAGMENT = 0x00;
	public final byte CLICK_DIALOG = 0x01;
	public byte clicker = 0x00;

	private MemberCache mCache = DataCache.getInstance().getCache();

	private View mRootView = null;

	/**
	 * The fragment's own call/put group; onThemeChanged restyles only this group's buttons.
	 */
	private RadioGroup mRadioGroup = null;// 认购、认沽
	public RadioButton mSubscribeRB = null;
	public RadioButton mPutOptionRB = null;
	public RadioGroup mRadioGroupDialogBottom = null;// 认购、认沽
	public RadioButton mSubscribeRBDialogBottom = null;
	public RadioButton mPutOptionRBDialogBottom = null;
	
	// 弹出框里面的单选按钮
	public RadioGroup mRadioGroupDialog = null;// 认购、认沽
	public RadioButton mSubscribeRBDialog = null;
	public RadioButton mPutOptionRBDialog = null;

	private LinearLayout mSelectLayout = null;// 选择按钮
	//认购、认沽  + 合约按钮  
	private LinearLayout ll_selectbtn_dialog_top = null;
	private LinearLayout ll_selectbtn_dialog_bottom = null;
	private TextView mSelectTextView = null;// 选择日期

	private StockNDOContractController mController = null;

	private ListView mListView = null;
	/**
	 * The adapter keeps this same list, so it is only cleared and refilled in place and never
	 * replaced, and each change is followed by notifyDataSetChanged.
	 */
	private List<NDOInfo> mDataSource = new ArrayList<NDOInfo>();

	public StockNDOContractFragmentListAdapter mAdapter = null;

	private String mName = "";// 代码名称
	private String mCode = "";// 证券代码
	private String mMarket = "";// 市场
	private String mType = "";// 类型
	/**
	 * Stays empty until expiry data arrives; while it is empty, loadContractListData returns
	 * without requesting anything.
	 */
	private String mContractDate = "";// 选择的合约日期

	/**
	 * Set to "1" in initView for the call side; after that it holds the string form of a dialog
	 * radio button's tag.
	 */
	private String mSelectType = "";// 认购、认沽

	private String snCode = "";// 标的代码
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

	private TextView mText;

	/**
	 * 通知中心接收消息处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Notifications.MKT_STOCK_MONTH_OR_DATE_FOR_CODE_AND_MARKET:// 合约月份及到期天数
				onGetStockMonthOrDateForCodeAndMarket(msg);
				break;
			case Notifications.MKT_STOCK_OPTION_CONTRACT:// 期权合约列表
				onGetStockOptionContractList(msg);
				break;
			case Notifications.COLOR_CHANGED:// 换肤
				onThemeChanged();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These three registrations are paired with the removals in onDetach.
		NotificationCenter.getInstance().addListener(
				Notifications.MKT_STOCK_MONTH_OR_DATE_FOR_CODE_AND_MARKET,
				mHandler);
		NotificationCenter.getInstance().addListener(
				Notifications.MKT_STOCK_OPTION_CONTRACT, mHandler);
		NotificationCenter.getInstance().addListener(
				Notifications.COLOR_CHANGED, mHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs on every onCreateView, outside the inflate check, so a new layout listener is added
		// each time the view is requested.
		openHYGuideDialog();
		// The root view is cached, so a recreated view reuses the same tree and the setup steps
		// run only once. initView must run before onThemeChanged below, because both it and the
		// reply handlers use mAdapter.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_stock_ndo_contract,
					container, false);
			findViews(mRootView);
			initData();
			initView();
			setListeners();
		}
		// Runs every time the view is returned; it needs a checked button, which initView supplies
		// by checking the call button.
		onThemeChanged();
		mListView.setFocusable(false);
		return mRootView;
	}

	/**
	 * Waits for the activity's ll_root to be laid out so its height is known, then shows the
	 * contract-list guide. The image is the day version when the theme is 0 and the night version
	 * otherwise. GuidePageDialogUtils may return null, in which case nothing is shown. The
	 * listener removes itself so the guide is attempted once per registration.
	 */
	private void openHYGuideDialog() {
		if (getActivity().findViewById(R.id.ll_root) != null) {
			getActivity().findViewById(R.id.ll_root).getViewTreeObserver()
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							View view = getActivity().getLayoutInflater()
									.inflate(R.layout.dialog_guide, null,
											false);
							int resId = 0;
							if (ThemeCenter.getInstance().getTheme() == 0) {
								resId = R.drawable.guide_biaodi_constract_list;
							} else {
								resId = R.drawable.guide_biaodi_constract_list_night;
							}
							Dialog guideDialog = GuidePageDialogUtils
									.openGuideDialog(
											view,
											getActivity(),
											resId,
											GuidePageType.BAODI_CONSTACT_LIST,
											getActivity()
													.findViewById(R.id.ll_root)
													.getHeight());
							if (guideDialog != null) {
								guideDialog.show();
							}
							getActivity()
									.findViewById(R.id.ll_root)
									.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					});
		}
	}

	@Override
	public void findViews(View root) {
		mRadioGroup = (RadioGroup) root
				.findViewById(R.id.ndo_contract_radiogroup);
		mSubscribeRB = (RadioButton) root.findViewById(R.id.rb_subscribe);
		mPutOptionRB = (RadioButton) root.findViewById(R.id.rb_putoption);
		mSelectLayout = (LinearLayout) root.findViewById(R.id.ll_selectbtn);
		// mText and mSelectTextView below are found from the same id, so both name one view: mText
		// is used for its color and mSelectTextView for its text.
		mText = (TextView) root.findViewById(R.id.tv_select_hint_text);

		ViewTreeObserver vto = mSelectLayout.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				mSelectLayout.getMeasuredHeight();
				mSelectLayout.getMeasuredWidth();
				int[] location = new int[2];
				mSelectLayout.getLocationOnScreen(location);
				return true;
			}
		});
		mSelectTextView = (TextView) root.findViewById(R.id.tv_select_hint_text);
		mListView = (ListView) root.findViewById(R.id.ndo_contract_listview);
	}

	private void initView() {
		mAdapter = new StockNDOContractFragmentListAdapter(mActivity,
				mDataSource,mType);
		mListView.setAdapter(mAdapter);

		mSelectType = "1";// 1表示认购
		mSubscribeRB.setChecked(true);
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		mName = bundle.getString("name");
		mCode = bundle.getString("code");
		mMarket = bundle.getString("market");
		mType = bundle.getString("type");
		loadSelectData();
	}

	@Override
	public void setListeners() {
		// The controller receives this fragment so it can call back into select, showSelect and
		// the other public methods. The call and put buttons are registered under the same numeric
		// id.
		mController = new StockNDOContractController(mActivity, this);

		registerListener(7974913,
				mSelectLayout, mController);// 选择天数(最近到期)
		registerListener(7974914, mSubscribeRB,
				mController);// 认购
		registerListener(7974914, mPutOptionRB,
				mController);// 认沽
		registerListener(7974916, mListView,
				mController);// listview中的item
	}

	/**
	 * 最近到期数据
	 */
	private void loadSelectData() {
		MarketDataFunctions.getInstance()
				.doGetStockMonthOrDateForCodeAndMarket(mCode, mMarket);
	}

	/**
	 * 处理合约月份及到期月的天数
	 * 
	 * @param message
	 */
	private void onGetStockMonthOrDateForCodeAndMarket(Message message) {
		if (message.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
			MktStockMonthORDate date = new MktStockMonthORDate();
			initPopuWindow(date);
			return;
		}

		MktStockMonthORDate dates = (MktStockMonthORDate) DataObjectCenter
				.getInstance().getDataObject(
						Notifications.MKT_STOCK_MONTH_OR_DATE_FOR_CODE_AND_MARKET);
		if (dates != null && dates.getSize() > 0) {
			initPopuWindow(dates);
		}
	}

	/**
	 * 获取期权合约列表
	 */
	public void loadContractListData(boolean isClean) {
		if ("".equals(mContractDate) || "".equals(mSelectType)) {
			return;
		}
		if (isClean) {
			mDataSource.clear();
			mAdapter.notifyDataSetChanged();
		}
		MarketDataFunctions.getInstance().doGetStockOptionContractList(mCode,
				mMarket, mContractDate, mSelectType);
	}

	/**
	 * 处理刷新期权合约列表返回的数据
	 * 
	 * @param message
	 */
	private void onGetStockOptionContractList(Message message) {
		if (message.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
		} else {
			MktStockOptionContractList listData = (MktStockOptionContractList) DataObjectCenter
					.getInstance().getDataObject(
							Notifications.MKT_STOCK_OPTION_CONTRACT);
			if (listData != null && listData.getSize() > 0) {
				mDataSource.clear();
				for (int i = 0; i < listData.getSize(); i++) {
					NDOInfo info = new NDOInfo();
					info.setContractCode(listData.getSecurityID(i));
					info.setContractExecutePrice(listData.getExercisePrice(i)
							+ "");
					info.setContractCurrentPrice(listData.getTradePrice(i));
					info.setContractUp(listData.getUpRise(i) + "");
					info.setContractChangeRatio(listData.getUpPercent(i));
					info.setContractName(listData.getContractSymbol(i));
					mDataSource.add(info);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
		((NDOFragmentActivity) mActivity).showHeadProgressbar(false);
	}

	private LinearLayout popLinear;
	private LinearLayout ll_dialog_top;
	private LinearLayout ll_dialog_bottom;
	private Dialog mDialog;
	private Dialog mTopDialog;

	private View itemView;

	private LinearLayout mLinearBtn;

	/**
	 * 负责加载合约月份以及天数
	 * 
	 * @param date
	 */
	private void initPopuWindow(MktStockMonthORDate date) {
		if (mDialog == null) {
			mDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen);
			popLinear = (LinearLayout) View.inflate(mActivity,
					R.layout.stock_fragment_ndopop_view, null);
			
			mLinearBtn = (LinearLayout) popLinear.findViewById(R.id.ll_selectbtn_dialog_top);
			mLinearBtn.setBackground(mThemeCenter.getDrawable(14));
			
			mSubscribeRBDialog = (RadioButton) popLinear
					.findViewById(R.id.rb_subscribe);
			mPutOptionRBDialog = (RadioButton) popLinear
					.findViewById(R.id.rb_putoption);
			mSubscribeRBDialog.setChecked(true);
			mSubscribeRBDialog.setTextColor(mThemeCenter.getColor(21));
			mPutOptionRBDialog.setTextColor(mThemeCenter.getColor(22));
			mRadioGroupDialog = (RadioGroup) popLinear
					.findViewById(R.id.ndo_contract_radiogroup);
			// Keeps the fragment group in step with a choice made in the top dialog group. The
			// chosen button on both sides gets theme color 21 and the other button gets 22, which
			// is the same checked/unchecked pair that onThemeChanged uses.
			mRadioGroupDialog
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							hideSelect();
							// 只处理点击弹出框后引起的选中变化
							if (clicker == CLICK_DIALOG) {
								if (checkedId == R.id.rb_subscribe) {// 认购
									setmSelectType(mSubscribeRBDialog.getTag()
											+ "");
									mSubscribeRBDialog.setChecked(true);
									mSubscribeRB.setChecked(true);

									mSubscribeRBDialog
											.setTextColor(mThemeCenter
													.getColor(21));
									mSubscribeRB.setTextColor(mThemeCenter
											.getColor(21));

									mPutOptionRBDialog
											.setTextColor(mThemeCenter
													.getColor(22));
									mPutOptionRB.setTextColor(mThemeCenter
											.getColor(22));
								} else if (checkedId == R.id.rb_putoption) {// 认沽
									setmSelectType(mPutOptionRBDialog.getTag()
											+ "");
									mPutOptionRBDialog.setChecked(true);

									mPutOptionRB.setChecked(true);
									mPutOptionRBDialog
											.setTextColor(mThemeCenter
													.getColor(21));
									mPutOptionRB.setTextColor(mThemeCenter
											.getColor(21));

									mSubscribeRBDialog
											.setTextColor(mThemeCenter
													.getColor(22));
									mSubscribeRB.setTextColor(mThemeCenter
											.getColor(22));
								}
							}
						}
					});
			
			mLinearBtn = (LinearLayout) popLinear.findViewById(R.id.ll_selectbtn_dialog_bottom);
			mLinearBtn.setBackground(mThemeCenter.getDrawable(14));
			
			mSubscribeRBDialogBottom = (RadioButton) popLinear
					.findViewById(R.id.rb_subscribe_bottom);
			mPutOptionRBDialogBottom = (RadioButton) popLinear
					.findViewById(R.id.rb_putoption_bottom);
			mSubscribeRBDialogBottom.setChecked(true);
			mSubscribeRBDialogBottom.setTextColor(mThemeCenter.getColor(21));
			mPutOptionRBDialogBottom.setTextColor(mThemeCenter.getColor(22));
			mRadioGroupDialogBottom = (RadioGroup) popLinear
					.findViewById(R.id.ndo_contract_radiogroup_bottom);
			// Mirror of the top listener for the bottom variant; with only two byte values in use,
			// clicker != CLICK_FRAGMENT acts the same as clicker == CLICK_DIALOG.
			mRadioGroupDialogBottom
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							hideSelect();
							// 忽略主页面上的view引起的选中变化
							if (clicker != CLICK_FRAGMENT) {
								if (checkedId == R.id.rb_subscribe_bottom) {// 认购
									setmSelectType(mSubscribeRBDialogBottom.getTag()
											+ "");
									mSubscribeRBDialogBottom.setChecked(true);
									mSubscribeRB.setChecked(true);

									mSubscribeRBDialogBottom
											.setTextColor(mThemeCenter
													.getColor(21));
									mSubscribeRB.setTextColor(mThemeCenter
											.getColor(21));

									mPutOptionRBDialogBottom
											.setTextColor(mThemeCenter
													.getColor(22));
									mPutOptionRB.setTextColor(mThemeCenter
											.getColor(22));
								} else if (checkedId == R.id.rb_putoption_bottom) {// 认沽
									setmSelectType(mPutOptionRBDialogBottom.getTag()
											+ "");
									mPutOptionRBDialogBottom.setChecked(true);

									mPutOptionRB.setChecked(true);
									mPutOptionRBDialogBottom
											.setTextColor(mThemeCenter
													.getColor(21));
									mPutOptionRB.setTextColor(mThemeCenter
											.getColor(21));

									mSubscribeRBDialogBottom
											.setTextColor(mThemeCenter
													.getColor(22));
									mSubscribeRB.setTextColor(mThemeCenter
											.getColor(22));
								}
							}
						}
					});
			
			// Only one of these two strips is visible at a time; showSelect chooses which,
			// depending on whether the dialog opens below or above the fragment's strip.
			ll_dialog_top = (LinearLayout) popLinear
					.findViewById(R.id.ll_dialog_top);
			ll_dialog_bottom = (LinearLayout) popLinear
					.findViewById(R.id.ll_dialog_bottom);
			ll_selectbtn_dialog_top = (LinearLayout) popLinear
					.findViewById(R.id.ll_selectbtn_dialog_top);
			// Tapping the copy of the select strip inside the dialog only closes the dialog.
			ll_selectbtn_dialog_top.setOnClickListener(selectClickListener);
			ll_selectbtn_dialog_bottom = (LinearLayout) popLinear
					.findViewById(R.id.ll_selectbtn_dialog_bottom);
			ll_selectbtn_dialog_bottom.setOnClickListener(selectClickListener);
			// The theme backgrounds for all six buttons are set only when the dialog is created.
			if (mThemeCenter.getTheme() == 0) {
				mSubscribeRB
						.setBackgroundResource(R.drawable.chart_radio_btn_background_day);
				mPutOptionRB
						.setBackgroundResource(R.drawable.chart_radio_btn_background_day);
				mSubscribeRBDialogBottom
				.setBackgroundResource(R.drawable.chart_radio_btn_background_day);
				mPutOptionRBDialogBottom
				.setBackgroundResource(R.drawable.chart_radio_btn_background_day);
				mSubscribeRBDialog
						.setBackgroundResource(R.drawable.chart_radio_btn_background_day);
				mPutOptionRBDialog
						.setBackgroundResource(R.drawable.chart_radio_btn_background_day);
			} else {
				mSubscribeRB
						.setBackgroundResource(R.drawable.chart_radio_btn_background_night);
				mPutOptionRB
						.setBackgroundResource(R.drawable.chart_radio_btn_background_night);
				mSubscribeRBDialogBottom
				.setBackgroundResource(R.drawable.chart_radio_btn_background_night);
		
				mPutOptionRBDialogBottom
				.setBackgroundResource(R.drawable.chart_radio_btn_background_night);
				
				mSubscribeRBDialog
						.setBackgroundResource(R.drawable.chart_radio_btn_background_night);
				mPutOptionRBDialog
						.setBackgroundResource(R.drawable.chart_radio_btn_background_night);
			}
			// The window is anchored at the top-left and spans the display width; its vertical
			// position is set in showSelect before each show.
			mDialog.setContentView(popLinear);
			Window mWindow = mDialog.getWindow();
			mWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			Display d = mWindow.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = mWindow.getAttributes();
			p.width = d.getWidth();
			mWindow.setAttributes(p);

		}
		
		// select disables mSelectLayout while the dialog is open, and this listener re-enables it
		// 500 ms after the dismiss. Because of the delay, a tap that dismisses the dialog over the
		// strip does not reopen it at once.
		final Handler handler = new Handler();  	  
		//为Dialog设置dismiss监听  
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override  
			public void onDismiss(DialogInterface dialog) {  
				handler.postDelayed(new Runnable() {  
					@Override  
					public void run() {  
						mSelectLayout.setClickable(true);  
						mSelectLayout.setFocusableInTouchMode(true);
					}  
				}, 500);
		} });
		
		
		// 条目在popLinear中的插入位置
		int postion = 1;
		for (int i = 0; i < date.getSize(); i++) {
			// The first date becomes the current choice. For example, a leave-day value of "12"
			// gives the header text "<date>(12天)".
			if (i == 0) {
				mContractDate = date.getExpireDate(i);
				mSelectTextView.setText(mContractDate.trim() + "("
						+ date.getLeaveDay(i).trim() + "天)");
			}
			switch (i % 2) {
			case 0:
				itemView = View.inflate(mActivity,
						R.layout.stock_fragment_ndopop, null);
				itemView.findViewById(R.id.shu).setBackgroundColor(
						mThemeCenter.getColor(7));
				itemView.findViewById(R.id.heng).setBackgroundColor(
						mThemeCenter.getColor(7));
				popLinear.addView(itemView, postion++);

				TextView mTextView01 = (TextView) itemView
						.findViewById(R.id.stock_fragment_ndopop_txt01);
				mTextView01.setText(date.getExpireDate(i) + "( "
						+ date.getLeaveDay(i) + "天 )");
				mTextView01.setTextColor(mThemeCenter.getColor(45));
				mTextView01.setGravity(Gravity.CENTER);
				mTextView01.setPadding(5, 15, 5, 15);
				mTextView01.setBackgroundColor(mThemeCenter.getColor(32));
				// The tag stores "date,days". A click splits it on the comma, using part 0 as the
				// new mContractDate and part 1 for the day count. It then closes the dialog and
				// reloads with the list cleared.
				mTextView01.setTag(date.getExpireDate(i) + ","
						+ date.getLeaveDay(i));
				mTextView01.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mContractDate = ((String) v.getTag()).split(",")[0];
						mSelectTextView.setText(((String) v.getTag()).split(",")[0].trim() + "("
								+ ((String) v.getTag()).trim().split(",")[1].trim() + "天)");
						hideSelect();
						loadContractListData(true);
					}
				});
				break;
			case 1:
				TextView mTextView02 = (TextView) itemView
						.findViewById(R.id.stock_fragment_ndopop_txt02);
				mTextView02.setText(date.getExpireDate(i) + "( "
						+ date.getLeaveDay(i) + "天 )");
				mTextView02.setTextColor(mThemeCenter.getColor(45));
				mTextView02.setGravity(Gravity.CENTER);
				mTextView02.setPadding(5, 15, 5, 15);
				mTextView02.setBackgroundColor(mThemeCenter.getColor(32));
				mTextView02.setTag(date.getExpireDate(i) + ","
						+ date.getLeaveDay(i));
				mTextView02.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mContractDate = ((String) v.getTag()).split(",")[0];
						mSelectTextView.setText(((String) v.getTag()).split(",")[0].trim() + "("
								+ ((String) v.getTag()).trim().split(",")[1].trim() + "天)");
						hideSelect();
						loadContractListData(true);
					}
				});
				break;
			}
		}
		// Requests the list for the first date; with no dates it returns early inside
		// loadContractListData.
		loadContractListData(true);

	}

	/**
	 * Shared by both select strips inside the dialog.
	 */
	class SelectClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideSelect();
		}
	}

	private SelectClickListener selectClickListener = new SelectClickListener();

	/**
	 * 显示到期月的天数
	 */
	public void showSelect() {
		// The flag is set before the guard, so it changes even when nothing is shown.
		clicker = CLICK_DIALOG;// 标记是点击的Dialog
		if (mDialog == null || mDialog.isShowing()) {
			return;
		}
		
		Window mWindow = mDialog.getWindow();
		WindowManager.LayoutParams p = mWindow.getAttributes();
		int[] locations = new int[2];
		mSelectLayout.getLocationOnScreen(locations);
		int dialogHigh = 0;
		// Before the first show, popLinear has not been measured, so 240 px is used as its height.
		if (popLinear.getMeasuredHeight() == 0) {// 尚未测量时使用固定高度
			dialogHigh = 240;
		} else {
			dialogHigh = popLinear.getMeasuredHeight();
		}
		// 下方空间不足时显示在上方
		if (locations[1] + dialogHigh + 39 > mWindow.getWindowManager()
				.getDefaultDisplay().getHeight()) {
			p.y = locations[1] - dialogHigh + 39;
			ll_dialog_top.setVisibility(View.GONE);
			ll_dialog_bottom.setVisibility(View.VISIBLE);
		} else {
			p.y = locations[1] - mSelectLayout.getMeasuredHeight() + 39;
			ll_dialog_top.setVisibility(View.VISIBLE);
			ll_dialog_bottom.setVisibility(View.GONE);
		}
		mWindow.setAttributes(p);

		// The header text is copied into both hint views in the dialog, so whichever variant is
		// visible shows the current date.
		CharSequence dialogSelectInfo = "";
		// 动态设置popLinear中textview的显示信息以及文字颜色
		if (TextUtils.isEmpty(mSelectTextView.getText())) {
			dialogSelectInfo = "";
		} else {
			dialogSelectInfo = mSelectTextView.getText();
		}
		((TextView) popLinear
				.findViewById(R.id.tv_select_hint_text))
				.setText(dialogSelectInfo);
		((TextView) popLinear
				.findViewById(R.id.tv_select_hint_text))
				.setTextColor(mThemeCenter.getColor(45));
		
		((TextView) popLinear
				.findViewById(R.id.tv_select_hint_text__bottom))
				.setText(dialogSelectInfo);
		((TextView) popLinear
				.findViewById(R.id.tv_select_hint_text__bottom))
				.setTextColor(mThemeCenter.getColor(45));
		
		// When the text equals "--" the dialog stays hidden, and select then leaves the strip
		// clickable.
		if (!"--".equals(dialogSelectInfo)) {
			mDialog.show();
		}
	}

	public void hideSelect() {
		// Does nothing when there is no dialog or it is already hidden; a real dismiss starts the
		// delayed re-enable.
		if (mDialog == null || !mDialog.isShowing()) {
			return;
		}
		mDialog.dismiss();
	}

	/**
	 * Toggles the dialog. The strip is disabled only if showSelect actually displayed the dialog,
	 * because showSelect can decline.
	 */
	public void select() {
		if (mDialog != null && mDialog.isShowing()) {
			hideSelect();
		} else if (mDialog != null && !mDialog.isShowing()) {
			showSelect();
			if (mDialog.isShowing()) {
				mSelectLayout.setClickable(false);
				mSelectLayout.setFocusableInTouchMode(false);
			}
		}
	}

	/**
	 * Places a fully transparent (alpha 0) dialog over the strip: it sits at the strip's screen
	 * position, spans the display width and has the strip's measured height. The dialog holds an
	 * empty View and is created once and then reused.
	 */
	public void showTopDialog() {
		int[] locations = new int[2];
		mSelectLayout.getLocationOnScreen(locations);

		if (mTopDialog == null) {
			mTopDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen_Top);
			mTopDialog.setContentView(new View(mActivity));
		}
		Window mWindow = mTopDialog.getWindow();
		mWindow.setGravity(Gravity.LEFT | Gravity.TOP);

		WindowManager.LayoutParams p = mWindow.getAttributes();
		p.alpha = 0;
		p.x = locations[0];
		p.y = locations[1];
		Display d = mWindow.getWindowManager().getDefaultDisplay();
		p.width = d.getWidth();
		p.height = mSelectLayout.getMeasuredHeight();
		mWindow.setAttributes(p);

		mTopDialog.show();
	}

	public void setmSelectType(String mSelectType) {
		this.mSelectType = mSelectType;
	}

	@Override
	public void onRefresh() {
		// A refresh keeps the current rows until the reply replaces them.
		loadContractListData(false);
	}

	@Override
	public void onDetach() {
		// Removes the same three listeners that onCreate added.
		NotificationCenter.getInstance().removeListener(
				Notifications.MKT_STOCK_MONTH_OR_DATE_FOR_CODE_AND_MARKET,
				mHandler);
		NotificationCenter.getInstance().removeListener(
				Notifications.MKT_STOCK_OPTION_CONTRACT, mHandler);
		NotificationCenter.getInstance().removeListener(
				Notifications.COLOR_CHANGED, mHandler);
		super.onDetach();
	}

	/**
	 * Every child is cast to RadioButton and set to background 24 and text 22, then the checked
	 * button gets 23 and 21. A checked button must exist, since a missing one yields id -1 and
	 * findViewById returns null. The dialog's buttons are not restyled here, and the adapter is
	 * notified so the rows are rebound.
	 */
	public void onThemeChanged() {
		for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
			mRadioGroup.getChildAt(i).setBackgroundColor(
					mThemeCenter.getColor(24));
			((RadioButton) mRadioGroup.getChildAt(i)).setTextColor(mThemeCenter
					.getColor(22));
		}
		mRadioGroup
				.findViewById(mRadioGroup.getCheckedRadioButtonId())
				.setBackgroundColor(mThemeCenter.getColor(23));
		((RadioButton) mRadioGroup.findViewById(mRadioGroup
				.getCheckedRadioButtonId())).setTextColor(mThemeCenter
				.getColor(21));
		mSelectLayout.setBackground(mThemeCenter.getDrawable(14));
		mText.setTextColor(mThemeCenter.getColor(45));
		mListView.setDivider(new ColorDrawable(mThemeCenter.getColor(7)));
		mListView.setDividerHeight(1);
		mAdapter.notifyDataSetChanged();
	}

}
