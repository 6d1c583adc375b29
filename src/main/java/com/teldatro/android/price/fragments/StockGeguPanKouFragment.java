/*
 * Shows the quote panel for one instrument and keeps it updated. The code, market, type and price
 * type come from the fragment arguments, and a stock details request goes out through
 * MarketDataFunctions. When the MKT_STOCK_DETAILS notification reaches mHandler, the reply is
 * copied into a PriceInfo, cached, and written to the text views by initStaticData. Timer 5
 * repeats the request, COLOR_CHANGED repaints theme colours, and MKT_PLATE fills the plate row,
 * whose code and name come from a local PlateInfoDao lookup. Listeners are added in onCreate and
 * removed in onDetach, and the last WC and WB values sit in static fields shared by every
 * instance.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktPlate;
import com.cylelor.xiaofang.data.MktPlateStockList;
import com.cylelor.xiaofang.data.MktStockDetails;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.LedPlateActivity;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.PlateInfoDao;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.utils.StringHelper;
import com.teldatro.android.price.utils.Utility;

/**
 * Uses mCache and mActivity without declaring them, so both come from BaseFragment; mActivity is
 * assigned in onAttach.
 */
public class StockGeguPanKouFragment extends BaseFragment {

	private static final String TIMER_GGXQ_INFO = "timer_ggxq_info";
	/**
	 * Written after each successful details reply and read through getWC and getWB; null until the
	 * first reply or after clearWC and clearWB; static, so every instance shares the latest value.
	 */
	private static Integer wcValue = null;
	private static Double wbValue = null;
	public View mRoot;
	public PriceInfo mPriceInfo;
	/**
	 * market and code build both the request key market + ":" + code and the cache key
	 * "StockActivityRequest" + market + ":" + code; type starts from the arguments and is replaced
	 * by the stock type of each details reply.
	 */
	public String code, name, market, type;
	private ColorStateList red, green, gray;
	private TextView mNow, mUp, mUppercent, mJinKai, mZuoShou, mChengjiaoLiang, mChjiaoliangUnit,
			mZuiGao, mZuiDi, mChengjiaoE, mNeiPan, mWaiPan, mZongshiZhi, mShiyingZhi,
			mHuanshouLv, mLiutongShizhi, mNeiPanUnit, mWaiPanUnit;
	/** 股票所属板块名称,代码 **/
	private String mPlateStockName = "--", mPlateStockCode;
	private TextView mTvPlateName, mTvQSZ;
	private ImageView mImvType;
	private LinearLayout mLayPlate, mStockDetailsLayout, mLLHeadLayout,
			mPanKouFirstRow, mllSecondLayout;
	/**
	 * isFindPlateinfo turns true once a plate reply has at least one entry; until then every
	 * refresh queries the plate again. btn_stock_details_flag records whether the details block is
	 * expanded.
	 */
	private boolean isFindPlateinfo = false, btn_stock_details_flag = false;
	/**
	 * Refresh and initStaticData act only for PRICE_TYPE_GEGU, PRICE_TYPE_TRADE, PRICE_TYPE_BOND
	 * and PRICE_TYPE_ZHISHU; any other value sends no request and writes no prices.
	 */
	private String mPriceType;// 价格类型 - 个股 - 行情
	/**
	 * Slots 0 to 3 are the row dividers and 4 to 6 the column dividers; onThemeChanged paints all
	 * seven, so each slot must be filled by findViews first.
	 */
	private View mLines[] = new View[7];// 虚线
	protected TextView mtvColumn2_4;
	private String mPriceInfoCacheKey = "StockActivityRequest";// 公用的缓存key
	private Bundle mBundle = new Bundle();
	private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	/**
	 * Every notification this fragment registers for arrives here, so all view updates run on the
	 * thread that owns this Handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 5 is the id passed to addTimerListener in onCreate.
			case 5:
				doRefreshData();
				// 没有 break，接着刷新主题
			case Notifications.COLOR_CHANGED:
				onThemeChanged();
				break;
			// Answers the doGetPlate requests made in queryPlateStocks.
			case Notifications.MKT_PLATE:
				onGetPlate(msg);
				break;
			// Answers the doGetMktStockDetails requests made in doRefreshData.
			case Notifications.MKT_STOCK_DETAILS:
				onGetMktStockDetails(msg);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same handler serves all four registrations; onDetach removes each of them.
		mNotificationCenter.addListener(Notifications.MKT_STOCK_DETAILS, mHandler);
		mNotificationCenter.addTimerListener(5, mHandler);
		mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_PLATE, mHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated tree is kept in mRoot, so a second onCreateView returns it unchanged and
		// skips all setup and requests.
		if (mRoot == null) {
			mRoot = inflater.inflate(R.layout.fragment_stock_gegu_pankou, null);
			final ImageButton ibtn_stock_details = (ImageButton) mRoot
					.findViewById(R.id.ibtn_open_stock_details);
			ibtn_stock_details.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each click flips between the expanded state (details visible, up arrow) and
					// the collapsed state (details gone, down arrow).
					if (!btn_stock_details_flag) {
						mStockDetailsLayout.setVisibility(View.VISIBLE);
						btn_stock_details_flag = true;
						ibtn_stock_details.setImageResource(R.drawable.n_stock_details_arrow_up);
					} else {
						mStockDetailsLayout.setVisibility(View.GONE);
						btn_stock_details_flag = false;
						ibtn_stock_details.setImageResource(R.drawable.n_stock_details_arrow_down);
					}
				}
			});

			// initData runs before findViews, so the first request and plate query go out while
			// the views are still null; the mTvPlateName null check in queryPlateStocks skips the
			// UI then, and the call at the end of this block repeats the query once the views
			// exist.
			init();
			initData();
			findViews(mRoot);
			onThemeChanged();
			setListeners();
			queryPlateStocks();
		}
		return mRoot;
	};

	@Override
	public void init() {
		// Loads the three colour lists that textColorSetting, onGetPlate and the zero-volume cases
		// use.
		final Resources resource = getResources();
		red = resource.getColorStateList(R.color.red);
		green = resource.getColorStateList(R.color.green);
		gray = resource.getColorStateList(R.color.stock_main_valuefont_color);
	}

	@Override
	public void findViews(View v) {
		mLayPlate = (LinearLayout) v.findViewById(R.id.lay_plate);
		mImvType = (ImageView) v.findViewById(R.id.imv_plant);
		mTvPlateName = (TextView) v.findViewById(R.id.tv_plantName);// 板块名字
		mTvQSZ = (TextView) v.findViewById(R.id.tv_plantPercent);// 板块的涨幅

		mLLHeadLayout = (LinearLayout) v.findViewById(R.id.head_layout);
		mPanKouFirstRow = (LinearLayout) v.findViewById(R.id.pankou_first_row);
		// mllSecondLayout and mStockDetailsLayout are found by the same id, so the expand toggle
		// and the theme background act on one view.
		mllSecondLayout = (LinearLayout) v.findViewById(R.id.l_stock_details);
		mNow = ((TextView) v.findViewById(R.id.tv_now));// 最新价
		mUp = ((TextView) v.findViewById(R.id.tv_up));// 涨跌
		mUppercent = ((TextView) v.findViewById(R.id.tv_uppercent));// 涨跌百分比
		mStockDetailsLayout = (LinearLayout) v.findViewById(R.id.l_stock_details);
		mJinKai = (TextView) v.findViewById(R.id.jinkai_value);// 今开
		mZuoShou = (TextView) v.findViewById(R.id.zuoshou_value);// 昨收
		mChengjiaoLiang = (TextView) v.findViewById(R.id.chengjiaoliang_value);// 成交量
		mChjiaoliangUnit = (TextView) v.findViewById(R.id.chengjiaoliang_unit);// 成交量单位
		mHuanshouLv = (TextView) v.findViewById(R.id.huanshoulv_value);// 换手率
		mZuiGao = (TextView) v.findViewById(R.id.zuigao_value);// 最高
		mWaiPan = (TextView) v.findViewById(R.id.waipan_value);// 外盘
		mWaiPanUnit = (TextView) v.findViewById(R.id.waipan_unit);// 外盘单位
		mChengjiaoE = (TextView) v.findViewById(R.id.chengjiaoe_value);// 成交额
		mLiutongShizhi = (TextView) v
				.findViewById(R.id.liutongshizhi_value);// 流通市值
		mZuiDi = (TextView) v.findViewById(R.id.zuidi_value);// 最低
		mNeiPan = (TextView) v.findViewById(R.id.neipan_value);// 内盘
		mNeiPanUnit = (TextView) v.findViewById(R.id.neipan_unit);// 内盘单位
		mShiyingZhi = (TextView) v.findViewById(R.id.shiyingzhi_value);// 市盈值
		mZongshiZhi = (TextView) v.findViewById(R.id.zongshizhi_value);// 总市值

		// The order here fixes which divider each mLines slot holds.
		mLines[0] = v.findViewById(R.id.row1_line);
		mLines[1] = v.findViewById(R.id.row2_line);
		mLines[2] = v.findViewById(R.id.row3_line);
		mLines[3] = v.findViewById(R.id.row4_line);
		mLines[4] = v.findViewById(R.id.column1_line);
		mLines[5] = v.findViewById(R.id.column2_line);
		mLines[6] = v.findViewById(R.id.column3_line);
	}

	@Override
	public void setListeners() {
		// Opens the plate screen with the code and name that queryPlateStocks or
		// findPlateStockInfo stored; before a lookup these may still be null or "--".
		mLayPlate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 如果是板块进来，就跳回板块
				if (getActivity().getIntent().getBooleanExtra("from_plate", false)) {
					getActivity().finish();
				} else {
					// Not opened from a plate: this starts LedPlateActivity with group index 7 and
					// the plate code and name, then finishes the current activity.
					Intent intent = new Intent(getActivity(), LedPlateActivity.class);
					intent.putExtra("fragmentName", "hushenfragment");
					intent.putExtra("groupIndex", 7);// 查询市场用到的指示
					intent.putExtra("bkcode", mPlateStockCode);// 板块代码
					intent.putExtra("groupName", mPlateStockName);// 板块名称
					getActivity().startActivity(intent);
					getActivity().finish();
				}
			}
		});
	}

	/**
	 * Fills every panel field from mPriceInfo. textColorSetting reads mPriceInfo without a null
	 * check, so this may run only after mPriceInfo is set; onGetMktStockDetails calls it straight
	 * after assigning it. Colours are set before the values are written, so the zero-volume
	 * greying further down overrides them.
	 */
	public void initStaticData() {
		resetTextView();
		textColorSetting();
		if (mPriceType.equals("PRICE_TYPE_GEGU")
				|| mPriceType.equals("PRICE_TYPE_TRADE")) {// 个股行情或交易
			mPriceInfoCacheKey = "StockActivityRequest";
			if (mPriceInfo != null) {
				// A suspension flag of "1" sends the stock to delistStock, which keeps the current
				// price, previous close, total value, PE and float value but shows "--" for the
				// trading fields.
				if (mPriceInfo.getmIsSuSpend().equals("1")) {
					delistStock();
				} else {

					mNow.setText(Utility.formatNumAccordingToTypeNew(type, mPriceInfo.getNow()));
					String up = Utility.formatNumAccordingToType(type, mPriceInfo.getUp());
					// The rise percent is scaled by 100 here only, so 0.0123 becomes 1.23 before
					// Utility.format; "%" is appended, and a "+" is prefixed to both strings only
					// when up is above 0.
					String uppercent = Utility.format(mPriceInfo.getUppercent() * 100) + "%";
					if (mPriceInfo.getUp() > 0) {
						up = "+" + up;
						uppercent = "+" + uppercent;
					}
					mUp.setText(up);
					mUppercent.setText(uppercent);
					mJinKai.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getOpen()));
					mZuoShou.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getYesterday()));
					// One formatted volume string feeds both views: StringHelper.subStr yields the
					// value text and StringHelper.splitStr the unit text, to which 手 is appended.
					mChengjiaoLiang.setText(StringHelper.subStr(Utility.formatLtsz(type, mPriceInfo.getVolume())));
					Log.d("hut", "当前个股成交量==" + mPriceInfo.getVolume());
					mChjiaoliangUnit.setText((StringHelper.splitStr(Utility
							.formatLtsz(type, mPriceInfo.getVolume())) + "手"));
					mZuiGao.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getHigh()));
					mZuiDi.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getLow()));
					mShiyingZhi.setText(""
							+ Utility.formatNumAccordingToType(type, mPriceInfo.getPrg()));

					double waipanDouble = Double.valueOf(mPriceInfo.getOutside());
					Log.d("hut", "当前外盘====" + waipanDouble);
					Log.d("hut", "当前类型" + type);

					// Below 10000 the outer volume is shown as a floored whole number, so 9876.6
					// shows as 9876. From 10000 up it goes through formatLtsz, and the last
					// character of the result goes to the unit view while the rest goes to the
					// value view.
					if (waipanDouble < 10000) {
						mWaiPan.setText("" + (int) Math.floor(waipanDouble));
					} else {

						String waipanStr = Utility.formatLtsz(type, waipanDouble);

						mWaiPan.setText(waipanStr.substring(0, waipanStr.length() - 1));
						mWaiPanUnit.setText(waipanStr.substring(waipanStr.length() - 1));
					}

					if (waipanDouble == 0) {
						mWaiPan.setTextColor(gray);
					}

					// A null inside value is treated as "0", so it parses to 0 and is shown
					// greyed.
					double neipanDouble = Double.valueOf((mPriceInfo.getInside() == null ? "0" : mPriceInfo.getInside()));

					if (neipanDouble < 10000) {
						mNeiPan.setText("" + (int) Math.floor(neipanDouble));
					} else {
						String bavi = Utility.formatLtsz(type, neipanDouble);
						mNeiPan.setText(bavi.substring(0, bavi.length() - 1));
						mNeiPanUnit.setText(bavi.substring(bavi.length() - 1));
					}

					if (neipanDouble == 0) {
						mNeiPan.setTextColor(gray);
					}

					mChengjiaoE.setText(Utility.formatLtsz(type, mPriceInfo.getAmount()));
					mZongshiZhi.setText(Utility.formatLtsz(type, mPriceInfo.getZsz()));
					mLiutongShizhi.setText(Utility.formatLtsz(type, mPriceInfo.getLtsz()));
					// The turnover rate is stringified and scaled by 100 in
					// stringNumTurnToPercent, so 0.0345 is formatted as 3.45 followed by "%".
					mHuanshouLv.setText(stringNumTurnToPercent("" + mPriceInfo.getHsl()));
				}
			}
		} else if (mPriceType.equals("PRICE_TYPE_BOND")) {// 债券
			// Bond and index read PriceInfo back from the per-instrument cache entry that
			// onGetMktStockDetails writes just before calling here, so they see the same object.
			mPriceInfoCacheKey = "StockActivityRequest";
			mPriceInfo = (PriceInfo) mCache.getCacheItem(mPriceInfoCacheKey + market + ":" + code);
			if (mPriceInfo != null) {
				if (mPriceInfo.getmIsSuSpend().equals("1")) {
					delistStock();
				} else {
					mNow.setText(Utility.formatNumAccordingToType(type, mPriceInfo.getNow()));
					String up = Utility.formatNumAccordingToType(type, mPriceInfo.getUp());
					// Unlike the GEGU branch, there is no scaling by 100 here, and the flux text
					// set a few lines below replaces this percent text in mUppercent.
					String uppercent = Utility.format(mPriceInfo.getUppercent()) + "%";
					if (mPriceInfo.getUp() > 0) {
						up = "+" + up;
						uppercent = "+" + uppercent;
					}
					mUp.setText(up);
					mUppercent.setText(uppercent);
					mJinKai.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getOpen()));
					mZuoShou.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getYesterday()));
					mChengjiaoLiang.setText(StringHelper.subStr(Utility.formatLtsz(type,
							mPriceInfo.getVolume())));
					mChjiaoliangUnit.setText((StringHelper.splitStr(Utility.formatLtsz(type,
							mPriceInfo.getVolume())) + "手"));
					mUppercent.setText(Utility.formatNumAccordingToType(type, mPriceInfo.getFlux())
							+ "%");
					mZuiGao.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getHigh()));
					mZuiDi.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getLow()));
					mShiyingZhi.setText(""
							+ Utility.formatNumAccordingToType(type, mPriceInfo.getPrg()));

					double waipanDouble = Double.valueOf(mPriceInfo.getOutside());
					if (waipanDouble < 10000) {
						mWaiPan.setText("" + (int) Math.floor(waipanDouble));
					} else {

						String waipanStr = Utility.formatLtsz(type, waipanDouble);

						mWaiPan.setText(waipanStr.substring(0, waipanStr.length() - 1));
						mWaiPanUnit.setText(waipanStr.substring(waipanStr.length() - 1));
					}
					double neipanDouble = Double.valueOf((mPriceInfo.getInside() == null ? "0"
							: mPriceInfo.getInside()));

					if (neipanDouble < 10000) {
						mNeiPan.setText("" + (int) Math.floor(neipanDouble));
					} else {
						String bavi = Utility.formatLtsz(type, neipanDouble);
						mNeiPan.setText(bavi.substring(0, bavi.length() - 1));
						mNeiPanUnit.setText(bavi.substring(bavi.length() - 1));
					}
					mChengjiaoE.setText(Utility.formatLtsz(type, mPriceInfo.getAmount()));
					mZongshiZhi.setText(Utility.formatLtsz(type, mPriceInfo.getZsz()));
					mLiutongShizhi.setText(Utility.formatLtsz(type, mPriceInfo.getLtsz()));

					mHuanshouLv.setText(stringNumTurnToPercent("" + mPriceInfo.getHsl()));
				}
			}
		} else if (mPriceType.equals("PRICE_TYPE_ZHISHU")) {// 指数
			// Indexes have no suspension check and set no inner or outer volume, market values or
			// turnover, so those fields keep the "--" from resetTextView.
			mPriceInfoCacheKey = "StockActivityRequest";
			mPriceInfo = (PriceInfo) mCache.getCacheItem(mPriceInfoCacheKey + market + ":" + code);
			if (mPriceInfo != null) {
				mNow.setText(Utility.formatNumAccordingToType(type, mPriceInfo.getNow()));
				String up = Utility.formatNumAccordingToType(type, mPriceInfo.getUp());
				String uppercent = Utility.format(mPriceInfo.getUppercent()) + "%";
				if (mPriceInfo.getUp() > 0) {
					up = "+" + up;
					uppercent = "+" + uppercent;
				}
				mUp.setText(up);
				mUppercent.setText(uppercent);
				mJinKai.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getOpen()));
				mZuoShou.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getYesterday()));
				mChengjiaoLiang.setText(StringHelper.subStr(Utility.formatLtsz(type, mPriceInfo.getVolume())));
				mChjiaoliangUnit.setText((StringHelper.splitStr(Utility.formatLtsz(type,mPriceInfo.getVolume())) + "手"));
				mUppercent.setText(Utility.formatNumAccordingToType(type, mPriceInfo.getFlux())+ "%");
				mZuiGao.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getHigh()));
				mZuiDi.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getLow()));
				mShiyingZhi.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getPrg()));
				mChengjiaoE.setText(Utility.formatLtsz(type, mPriceInfo.getAmount()));
			}
		}
	}

	/**
	 * Colours rise and fall against the previous close: red above, green below, theme colour 8
	 * when equal. Applied to the current price, change and percent by the sign of up, and to the
	 * high, low and open by comparing each with yesterday.
	 */
	private void textColorSetting() {
		if (mPriceInfo.getUp() > 0) {
			mUp.setTextColor(red);
			mUppercent.setTextColor(red);
			mNow.setTextColor(red);
		} else if (mPriceInfo.getUp() < 0) {
			mUppercent.setTextColor(green);
			mUp.setTextColor(green);
			mNow.setTextColor(green);
		} else if (mPriceInfo.getUp() == 0) {

			mUppercent.setTextColor(gray);
			mUp.setTextColor(gray);
			mNow.setTextColor(gray);

			// The gray set just above is immediately replaced by theme colour 8, which is what
			// shows.
			mUppercent.setTextColor(mThemeCenter.getColor(8));
			mUp.setTextColor(mThemeCenter.getColor(8));
			mNow.setTextColor(mThemeCenter.getColor(8));
		}

		if (mPriceInfo.getHigh() > mPriceInfo.getYesterday()) {
			mZuiGao.setTextColor(red);
		} else if (mPriceInfo.getHigh() < mPriceInfo.getYesterday()) {
			mZuiGao.setTextColor(green);
		} else {
			mZuiGao.setTextColor(mThemeCenter.getColor(8));
		}

		if (mPriceInfo.getLow() > mPriceInfo.getYesterday()) {
			mZuiDi.setTextColor(red);
		} else if (mPriceInfo.getLow() < mPriceInfo.getYesterday()) {
			mZuiDi.setTextColor(green);
		} else {
			mZuiDi.setTextColor(mThemeCenter.getColor(8));
		}
		// 今开比较，大于红，小于绿，等于用主题色
		if (Utility.main(mPriceInfo.getOpen(), mPriceInfo.getYesterday()) == 1) {
			mJinKai.setTextColor(red);
		} else if (Utility.main(mPriceInfo.getOpen(), mPriceInfo.getYesterday()) == -1) {
			mJinKai.setTextColor(green);
		} else if (Utility.main(mPriceInfo.getOpen(), mPriceInfo.getYesterday()) == 0) {

			mJinKai.setTextColor(gray);
			mJinKai.setTextColor(mThemeCenter.getColor(8));
		}

		// Reads the text already in the view: any value other than "0" or empty, the "--"
		// placeholder included, turns it red.
		String waipai = mWaiPan.getText().toString();
		Log.d("hut", "当前外盘=="+waipai);

		if (!waipai.equals("0") && !waipai.equals("")) {
			mWaiPan.setTextColor(red);
		} else {
			mWaiPan.setTextColor(gray);
		}

		// The inner volume is always green here; initStaticData greys it afterwards when the value
		// is 0.
		mNeiPan.setTextColor(green);

	}

	/**
	 * Suspended view: the trading fields become "--", and the open, outer and inner views take
	 * theme colour 8 instead of rise and fall colours.
	 */
	private void delistStock() {

		mUp.setText("--");
		mNow.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getNow()));
		mUppercent.setText("--%");
		mJinKai.setText("--");
		mZuoShou.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getYesterday()));
		mChengjiaoLiang.setText("--");
		mChjiaoliangUnit.setText("");
		mZuiGao.setText("--");
		mZuiDi.setText("--");
		mChengjiaoE.setText("--");
		mNeiPan.setText("--");
		mWaiPan.setText("--");
		mWaiPan.setText("--");
		mZongshiZhi.setText(Utility.formatLtsz(type, mPriceInfo.getZsz()));
		mShiyingZhi.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getPrg()));
		mHuanshouLv.setText("--");
		mLiutongShizhi.setText(Utility.formatLtsz(type, mPriceInfo.getLtsz()));

		mJinKai.setTextColor(mThemeCenter.getColor(8));
		mWaiPan.setTextColor(mThemeCenter.getColor(8));
		mNeiPan.setTextColor(mThemeCenter.getColor(8));

	}

	/**
	 * Clears every field that a branch of initStaticData may skip; mNow, mUp and the inner and
	 * outer unit views are not touched and keep their previous text.
	 */
	private void resetTextView() {
		mJinKai.setText("--");
		mZuoShou.setText("--");
		mChengjiaoLiang.setText("--");
		mChjiaoliangUnit.setText("");
		mUppercent.setText("--");
		mZuiGao.setText("--");
		mZuiDi.setText("--");
		mChengjiaoE.setText("--");
		mNeiPan.setText("--");
		mWaiPan.setText("--");
		mWaiPan.setText("--");
		mZongshiZhi.setText("--");
		mShiyingZhi.setText("--");
		mHuanshouLv.setText("--");
		mLiutongShizhi.setText("--");
	}

	@Override
	public void initData() {
		mBundle = getArguments();
		code = mBundle.getString("code");
		name = mBundle.getString("name");
		market = mBundle.getString("market");
		type = mBundle.getString("type");

		Log.d("hut", "hut个股" + type);
		mPriceType = mBundle.getString("PRICE_TYPE");
		doRefreshData();
		mCache.addCacheItem("tingpaiState", 2);
	}

	/** 查询此股所属的板块并请求板块行情 **/
	private void queryPlateStocks() {
		String marktCode = market + code;

		PlateInfoDao dao = PlateInfoDao.getInstance(getActivity());
		PlateInfo plateInfo = dao.query(marktCode);
		mPlateStockCode = plateInfo.getPlateCode();
		mPlateStockName = plateInfo.getPlateName();
		Log.i("DBMANAGER", marktCode + "--->>" + mPlateStockName + ":" + mPlateStockCode);

		if (mTvPlateName != null && mPlateStockName != null && !mPlateStockName.equals("")) {
			// Shorter names get larger text: 2 characters or fewer use 21, 3 use 18, 4 use 15 and
			// longer names use 12.
			if (mPlateStockName.length() <= 2) {
				mTvPlateName.setTextSize(21.0f);
			} else if (mPlateStockName.length() == 3) {
				mTvPlateName.setTextSize(18.0f);
			} else if (mPlateStockName.length() == 4) {
				mTvPlateName.setTextSize(15.0f);
			} else if (mPlateStockName.length() > 4) {
				mTvPlateName.setTextSize(12.0f);
			}

			mTvPlateName.setText(mPlateStockName);
			mLayPlate.setVisibility(View.VISIBLE);
		}
		MarketDataFunctions.getInstance().doGetPlate(mPlateStockCode);
	}

	/** 从服务器获得板块内容 **/
	private void onGetPlate(Message msg) {
		if (msg.arg1 == 0) {
			MktPlate mMktPlate = (MktPlate) DataObjectCenter.getInstance().getDataObject(
					Notifications.MKT_PLATE);

			for (int i = 0; i < mMktPlate.getSize(); i++) {
				double upPercent = mMktPlate.getRisePercent(i) * 100;
				String valueStr = Utility.format(upPercent) + "%";

				if (upPercent > 0.0f) {
					valueStr = "+" + valueStr;
					mImvType.setImageResource(R.drawable.n_qs_red);// 红色球
					mTvQSZ.setTextColor(red);
				} else if (upPercent < 0.0f) {
					mImvType.setImageDrawable(mThemeCenter
							.getDrawable(13));// 绿色球
					mTvQSZ.setTextColor(green);
				} else {
					mImvType.setImageResource(R.drawable.n_qs_gray);// 灰色球
					mTvQSZ.setTextColor(gray);
				}
				mTvQSZ.setText(valueStr);
				isFindPlateinfo = true;
			}
		}
	}

	private void findPlateStockInfo(MktPlateStockList plateStockList) {
		boolean isFind = false;
		for (int i = 0; i < plateStockList.getSize() && !isFind; i++) {
			int stockCodeListSize = plateStockList.getStockListSize(i);
			int plateType = plateStockList.getPlateType(i);
			if (stockCodeListSize > 0) {
				for (int j = 0; j < stockCodeListSize; j++) {
					String marktCode = market + code;
					String stockCode = plateStockList.getStockCode(i, j);
					if (marktCode.equals(stockCode) && plateType == 1) {
						mPlateStockCode = plateStockList.getPlateCode(i);
						mPlateStockName = plateStockList.getPlateName(i);
						MarketDataFunctions.getInstance().doGetPlate(mPlateStockCode);
						isFind = true;
					}
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		doRefreshData();
	}

	/**
	 * All four known price types send the same details request for market:code; after that the
	 * plate is queried again until a plate reply has been received.
	 */
	private void doRefreshData() {
		if (mPriceType.equals("PRICE_TYPE_GEGU")
				|| mPriceType.equals("PRICE_TYPE_BOND")) {
			downLoadGeGuDate();
		} else if (mPriceType.equals("PRICE_TYPE_ZHISHU")) {
			downLoadZhiShuData();
		} else if (mPriceType.equals("PRICE_TYPE_TRADE")) {
			downLoadGeGuDate();
		}
		if (!isFindPlateinfo) {
			queryPlateStocks();
		}
	}

	public void downLoadGeGuDate() {
		MarketDataFunctions.getInstance().doGetMktStockDetails(market + ":" + code);
	}

	/**
	 * On success the reply is copied field by field into a new PriceInfo. It is cached under the
	 * bare key and under the per-instrument key that the bond and index branches read, and
	 * tingpaiState becomes 4 for suspended and 2 otherwise. The refresh-complete call runs on
	 * success and on failure, and it requires the host activity to be a StockFragmentActivity.
	 */
	private void onGetMktStockDetails(Message message) {
		if (message.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
		} else {
			MktStockDetails mktStockDetails = (MktStockDetails) DataObjectCenter.getInstance()
					.getDataObject(Notifications.MKT_STOCK_DETAILS);
			if (mktStockDetails != null) {
				mPriceInfo = new PriceInfo();
				mPriceInfo.setName(mktStockDetails.getStockName());
				mPriceInfo.setMarket(mktStockDetails.getMarketType());
				mPriceInfo.setCode(mktStockDetails.getStockCode());
				mPriceInfo.setNow(mktStockDetails.getNow());
				mPriceInfo.setUp(mktStockDetails.getRise());
				mPriceInfo.setUppercent(mktStockDetails.getRisePercent());
				mPriceInfo.setOpen(mktStockDetails.getOpen());
				mPriceInfo.setYesterday(mktStockDetails.getYesClose());
				mPriceInfo.setAmount("" + mktStockDetails.getAmount());
				mPriceInfo.setFlux(mktStockDetails.getFlux());
				mPriceInfo.setHigh(mktStockDetails.getHigh());
				mPriceInfo.setLow(mktStockDetails.getLow());
				mPriceInfo.setVolume("" + mktStockDetails.getVolume());
				mPriceInfo.setInside("" + mktStockDetails.getInside());
				mPriceInfo.setOutside(mktStockDetails.getOutside());
				mPriceInfo.setZsz("" + mktStockDetails.getTotalValue());
				mPriceInfo.setPrg(mktStockDetails.getPValues());
				mPriceInfo.setLtsz("" + mktStockDetails.getFlowValues());
				mPriceInfo.setHsl(mktStockDetails.getTurnOverRate());
				// type is replaced before initStaticData runs, so every formatter below uses the
				// reply's stock type.
				type = mktStockDetails.getStkType();
				mPriceInfo.setStktype(Double.parseDouble(mktStockDetails.getStkType()));
				mPriceInfo.setType(mktStockDetails.getStkType());
				mPriceInfo.setMgjz(mktStockDetails.getNetAssetsPer());
				mPriceInfo.setVolrate(mktStockDetails.getVolumeRatio());
				mPriceInfo.setmIsSuSpend(mktStockDetails.getIsSuSpend());

				mCache.addCacheItem("StockActivityRequest", mPriceInfo);// 原缓存
				mCache.addCacheItem("StockActivityRequest" + market + ":" + code, mPriceInfo);

				Log.i("gegupankou",
						"type:" + type + " isTingPai:" + mktStockDetails.getIsSuSpend());
				if (mktStockDetails.getIsSuSpend().equals("1")) {
					mCache.addCacheItem("tingpaiState", 4);
				} else {
					mCache.addCacheItem("tingpaiState", 2);
				}
				initStaticData();// 对布局中的价格等进行赋值
				wcValue = mktStockDetails.getWC();
				wbValue = mktStockDetails.getWB();
			}
		}
		((StockFragmentActivity) mActivity).getmCsvScroll().onRefreshComplete();// 刷新完成
	}

	/**
	 * Returns the WC value from the latest successful reply of any instance, or null.
	 */
	public static Integer getWC() {
		return wcValue;
	}

	public static Double getWB() {
		return wbValue;
	}

	public static void clearWC() {
		wcValue = null;
	}

	public static void clearWB() {
		wbValue = null;
	}

	public void downLoadZhiShuData() {

		MarketDataFunctions.getInstance().doGetMktStockDetails(market + ":" + code);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Maps null, "", "0", "0.00", "0.000", "0.0000" and "0.00%" to "--"; all other strings, such
	 * as "0.0" or "0.00000", are returned unchanged.
	 */
	public String getTextViewValueFromString(String str) {
		String result = str;
		if (str == null || str.equals("0.00") || str.equals("0.000") || str.equals("0.0000")
				|| str.equals("0.00%") || str.equals("0") || str.equals("")) {
			result = "--";
		}
		return result;
	}

	@Override
	public void onAttach(Activity activity) {
		// mActivity is stored here for the network error toast and the refresh-complete call in
		// onGetMktStockDetails.
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_DETAILS, mHandler);
		mNotificationCenter
				.removeTimerListener(5, mHandler);
		mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_PLATE, mHandler);

		mNotificationCenter
				.removeTimerListener(5, mHandler);
		super.onDetach();
	}

	/**
	 * Uses the views from findViews, so it must not run before them. It applies theme index 17 to
	 * the three backgrounds, 8 to most labels, 65 to the volume value and 35 to the dividers.
	 * Timer ticks also call it, right after the new request is sent.
	 */
	public void onThemeChanged() {
		mLLHeadLayout.setBackgroundColor(mThemeCenter.getColor(17));
		mPanKouFirstRow.setBackgroundColor(mThemeCenter
				.getColor(17));
		mllSecondLayout.setBackgroundColor(mThemeCenter
				.getColor(17));

		mZuoShou.setTextColor(mThemeCenter.getColor(8));
		mHuanshouLv.setTextColor(mThemeCenter.getColor(8));
		mChengjiaoLiang.setTextColor(mThemeCenter.getColor(65));
		mChjiaoliangUnit.setTextColor(mThemeCenter.getColor(8));

		mChengjiaoE.setTextColor(mThemeCenter.getColor(8));
		mLiutongShizhi
				.setTextColor(mThemeCenter.getColor(8));
		mShiyingZhi.setTextColor(mThemeCenter.getColor(8));
		mZongshiZhi.setTextColor(mThemeCenter.getColor(8));
		mTvPlateName.setTextColor(mThemeCenter.getColor(8));// 板块的名字
		mWaiPanUnit.setTextColor(mThemeCenter.getColor(8));
		mNeiPanUnit.setTextColor(mThemeCenter.getColor(8));

		for (int i = 0; i < mLines.length; i++) {
			mLines[i].setBackgroundColor(mThemeCenter.getColor(35));
		}
	}

	/**
	 * Text that does not parse counts as 0, so it yields Utility.format(0) followed by "%" and
	 * never throws.
	 */
	private String stringNumTurnToPercent(String num_str) {
		double num_db = 0.0;
		try {
			num_db = Double.parseDouble(num_str);
		} catch (Exception e) {
			num_db = 0.0;
		}
		return Utility.format(num_db * 100) + "%";
	}
}
