/*
 * Shows a price panel for one security: on first view creation it reads code, name, market, type
 * and price type from the fragment arguments, asks MarketDataFunctions for stock details, and
 * looks up the text views. The details come back as a MKT_STOCK_DETAILS message to mHandler, which
 * copies them into a new PriceInfo, caches it, records a trading-state flag and redraws every
 * field through initStaticData. The same handler reapplies theme colors on COLOR_CHANGED and
 * re-requests data on message 5, which is also the timer registered in onCreate. All three
 * registrations are removed in onDetach.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.data.MktStockDetails;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.beans.PriceInfo;
import com.jalvirex.android.invest.utils.NetUtil;
import com.jalvirex.android.invest.utils.StockTools;
import com.teldatro.android.price.utils.StringHelper;
import com.teldatro.android.price.utils.Utility;

public class StockPanKouFragment extends BaseFragment {

	private static final String TIMER_GGXQ_INFO = "timer_ggxq_info";
	/**
	 * Kept across calls so onCreateView inflates and wires the layout only once; later calls
	 * return the same root.
	 */
	public View mRoot;

	public String code;
	public String name;
	public String market;
	public String type;
	private String mPriceType;
	/**
	 * True while the details layout is collapsed; the arrow button's click handler flips it along
	 * with the layout visibility and arrow image.
	 */
	private boolean isClose = true;
	// Views
	private TextView mNow;
	private TextView mUp;
	private TextView mUppercent;
	private ImageView mBtnOpenStock;
	private LinearLayout mLayStockDetails;
	private TextView mJinkai;
	private TextView mZuoshou;
	private TextView mChengjiaoliang;
	private TextView mChengjiaoliangUnit;
	private TextView mZhenfu;
	private TextView mZuigao;
	private TextView mWaipan;
	private TextView mChengjiaoE;
	private TextView mLiutongShizhi;
	private TextView mZuidi;
	private TextView mNeipan;
	private TextView mShiyinglv;
	private TextView mZongshizhi;
	protected TextView mtvColumn2_4;
	// Colors
	private ColorStateList red;
	private ColorStateList green;
	private ColorStateList black;
	private ColorStateList gray;
	private final int DAY_THEME = 0;
	private final int NIGHT_THEME = 1;
	private int mTheme = DAY_THEME;
	/**
	 * Four row dividers (indexes 0-3) and three column dividers (4-6), all recolored by
	 * onThemeChanged; the size must match the seven lookups in findViews.
	 */
	private View[] mLines = new View[7];
	// Data
	public PriceInfo mPriceInfo;
	/**
	 * Prefix for the cache key; the bond and index branches append market + ":" + code to it.
	 */
	private String mPriceInfoCacheKey = "StockActivityRequest";
	private Bundle mBundle = new Bundle();

	// Notifications
	private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

	public StockPanKouFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The value 5 passed to addTimerListener is the same value mHandler treats as a refresh
		// tick; onDetach removes exactly these three registrations.
		mNotificationCenter.addListener(Notifications.MKT_STOCK_DETAILS, mHandler);
		mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.addTimerListener(5, mHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// init, initData, findViews and setListeners run only on the first call. A reused root
		// keeps its views, listeners and data.
		if (mRoot == null) {
			mRoot = inflater.inflate(R.layout.stock_main_body_head, null);
			// Initialize
			init();
			initData();
			findViews(mRoot);
			setListeners();
		}
		// Runs on every call, so theme colors are reapplied even when the cached root is returned.
		onThemeChanged();
		return mRoot;
	}

	@Override
	public void init() {
		// Loads the four fixed colors: red and green for up and down moves, black for an unchanged
		// open, gray for zero change and delisted prices.
		Resources resource = getResources();
		red = resource.getColorStateList(R.color.red);
		green = resource.getColorStateList(R.color.green);
		black = resource.getColorStateList(R.color.black_absolute);
		gray = resource.getColorStateList(R.color.stock_main_valuefont_color);
	}

	@Override
	public void findViews(View v) {
		// text
		mNow = (TextView) v.findViewById(R.id.tv_now);
		mUp = (TextView) v.findViewById(R.id.tv_up);
		mUppercent = (TextView) v.findViewById(R.id.tv_uppercent);
		// Button
		mBtnOpenStock = (ImageView) v.findViewById(R.id.ibtn_open_stock_details);
		// Layout
		mLayStockDetails = (LinearLayout) v.findViewById(R.id.lay_stock_details);
		// 股票挂牌详情
		mJinkai = (TextView) v.findViewById(R.id.jinkai_value);
		mZuoshou = (TextView) v.findViewById(R.id.zuoshou_value);
		mChengjiaoliang = (TextView) v.findViewById(R.id.chengjiaoliang_value);
		mChengjiaoliangUnit = (TextView) v.findViewById(R.id.chengjiaoliang_unit);
		mZhenfu = (TextView) v.findViewById(R.id.zhenfu_value);
		mZuigao = (TextView) v.findViewById(R.id.zuigao_value);
		mWaipan = (TextView) v.findViewById(R.id.waipan_value);
		mChengjiaoE = (TextView) v.findViewById(R.id.chengjiaoe_value);
		mLiutongShizhi = (TextView) v.findViewById(R.id.liutongshizhi_value);
		mZuidi = (TextView) v.findViewById(R.id.zuidi_value);
		mNeipan = (TextView) v.findViewById(R.id.neipan_value);
		mShiyinglv = (TextView) v.findViewById(R.id.shiyinglv_value);
		mZongshizhi = (TextView) v.findViewById(R.id.zongshizhi_value);

		// Order matters only in that onThemeChanged walks the whole array. Each slot must be
		// found, because every entry is dereferenced there.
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
		mBtnOpenStock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 展开或收起该股详情
				if (!isClose) {
					mLayStockDetails.setVisibility(View.GONE);
					mBtnOpenStock.setImageResource(R.drawable.n_stock_details_arrow_down);
					isClose = true;
				}
				else {
					mLayStockDetails.setVisibility(View.VISIBLE);
					mBtnOpenStock.setImageResource(R.drawable.n_stock_details_arrow_up);
					isClose = false;
				}
			}
		});
	}

	/**
	 * Every field is first set to "--", then filled by price type. Stocks and trade items use
	 * mPriceInfo as last set by onGetMktStockDetails. Bonds and indexes reload it from the cache
	 * under the market:code key. A missing PriceInfo leaves the placeholders in place.
	 */
	public void initStaticData() {
		// 重置所有对应的textview:--
		resetTextView();

		// 如果是股票的数据
		if (mPriceType.equals("PRICE_TYPE_GEGU")
				|| mPriceType.equals("PRICE_TYPE_TRADE")) {

			mPriceInfoCacheKey = "StockActivityRequest";
			if (mPriceInfo != null) {
				if (StockTools.isDelist(mPriceInfo)) {
					// 1.如果是已经摘牌的股票 ----
					delistStock();
					return;
				}
				// A zero current price is shown as "--" rather than a formatted zero. High and low
				// get the same treatment below.
				mNow.setText((mPriceInfo.getNow() == 0) ? "--" : Utility.formatNumAccordingToType(type, mPriceInfo.getNow()));
				String up = Utility.formatNumAccordingToType(type, mPriceInfo.getUp());
				String uppercent = Utility.format(mPriceInfo.getUppercent()) + "%";

				// Only a strictly positive change gets a "+" on both the amount and the
				// percentage, so zero shows without a sign.
				if (mPriceInfo.getUp() > 0) {
					up = "+" + up;
					uppercent = "+" + uppercent;
				}
				mUp.setText(up);
				mUppercent.setText(uppercent);
				mJinkai.setText(""
						+ Utility.formatNumAccordingToType(type, mPriceInfo.getOpen()));
				mZuoshou.setText(""
						+ Utility.formatNumAccordingToType(type, mPriceInfo.getYesterday()));
				// Flux is scaled by 100 before formatting, so 0.0345 becomes 3.45 and then gets a
				// "%" suffix.
				mZhenfu.setText(Utility.formatNumAccordingToType(type, mPriceInfo.getFlux() * 100) + "%");
				mZuigao.setText((mPriceInfo.getHigh() == 0) ? "--" : (""
						+ Utility.formatNumAccordingToType(type, mPriceInfo.getHigh())));
				mZuidi.setText((mPriceInfo.getLow() == 0) ? "--" : (""
						+ Utility.formatNumAccordingToType(type, mPriceInfo.getLow())));
				// The same formatted volume string feeds two views: subStr gives the number, and
				// splitStr plus "手" gives the unit label.
				mChengjiaoliang.setText(StringHelper.subStr(Utility.formatLtsz(type, mPriceInfo.getVolume())));
				mChengjiaoliangUnit.setText(StringHelper.splitStr(Utility.formatLtsz(type, mPriceInfo.getVolume())) + "手");
				mShiyinglv.setText(""
						+ StringHelper.getTextViewValueFromString(Utility
								.formatNumAccordingToType(type, mPriceInfo.getPrg())));

				// 外盘兼容性判断
				double waipanDouble = Double.valueOf(mPriceInfo.getOutside());
				if (waipanDouble < 10000) {
					int int_waipanDouble = (int) java.lang.Math.floor(waipanDouble);
					mWaipan.setText("" + int_waipanDouble);
				}
				else {
					mWaipan.setText(Utility.formatLtsz(type, waipanDouble));
				}

				// 内盘兼容性判断
				double neipanDouble = Double.valueOf(mPriceInfo.getInside() == null ? "0" : mPriceInfo.getInside());
				if (neipanDouble < 10000) {
					int int_neipanDouble = (int) java.lang.Math.floor(neipanDouble);
					mNeipan.setText("" + int_neipanDouble);
				}
				else {
					mNeipan.setText(Utility.formatLtsz(type, neipanDouble));
				}

				mChengjiaoE.setText(Utility.formatLtsz(type, mPriceInfo.getAmount()));
				mZongshizhi.setText(Utility.formatLtsz(type, mPriceInfo.getZsz()));
				mLiutongShizhi.setText(Utility.formatLtsz(type, mPriceInfo.getLtsz()));
			}

		}
		else if (mPriceType.equals("PRICE_TYPE_BOND")) {
			mPriceInfoCacheKey = "StockActivityRequest";
			// This branch reads from the cache instead of the field. It finds data only after
			// onGetMktStockDetails has stored it under the same market:code key.
			mPriceInfo = (PriceInfo) mCache.getCacheItem(mPriceInfoCacheKey + market
					+ ":" + code);
			if (mPriceInfo != null) {
				/**
				 * 对现价的处理
				 */
				// 1.先判断是否为已经摘牌的股票
				if (StockTools.isDelist(mPriceInfo)) { // 如果是已经摘牌的股票
					delistStock();
					return;
				}
				// Unlike the stock branch, zero current, high and low prices here are formatted as
				// numbers, not shown as "--".
				mNow.setText(Utility.formatNumAccordingToType(type, mPriceInfo.getNow()));
				String up = Utility.formatNumAccordingToType(type, mPriceInfo.getUp());
				String uppercent = Utility.format(mPriceInfo.getUppercent()) + "%";

				if (mPriceInfo.getUp() > 0) {
					up = "+" + up;
					uppercent = "+" + uppercent;
				}

				mUp.setText(up);
				mUppercent.setText(uppercent);

				mJinkai.setText(""
						+ Utility.formatNumAccordingToType(type, mPriceInfo.getOpen()));
				mZuoshou.setText(""
						+ Utility.formatNumAccordingToType(type, mPriceInfo.getYesterday()));
				mChengjiaoliang.setText(StringHelper.subStr(Utility.formatLtsz(type, mPriceInfo.getVolume())));
				mChengjiaoliangUnit.setText(StringHelper.splitStr(Utility.formatLtsz(type, mPriceInfo.getVolume())) + "手");
				mZhenfu.setText(Utility.formatNumAccordingToType(type, mPriceInfo.getFlux() * 100) + "%");
				mZuigao.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getHigh()));
				mZuidi.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getLow()));
				mShiyinglv.setText(""
						+ StringHelper.getTextViewValueFromString(Utility
								.formatNumAccordingToType(type, mPriceInfo.getPrg())));
				// 外盘兼容性判断
				double waipanDouble = Double.valueOf(mPriceInfo.getOutside());
				if (waipanDouble < 10000) {
					int int_waipanDouble = (int) java.lang.Math.floor(waipanDouble);
					mWaipan.setText("" + int_waipanDouble);
				}
				else {
					mWaipan.setText(Utility.formatLtsz(type, waipanDouble));
				}

				// 内盘兼容性判断
				double neipanDouble = Double.valueOf(mPriceInfo.getInside() == null ? "0" : mPriceInfo.getInside());
				if (neipanDouble < 10000) {
					int int_neipanDouble = (int) java.lang.Math.floor(neipanDouble);
					mNeipan.setText("" + int_neipanDouble);
				}
				else {
					mNeipan.setText(Utility.formatLtsz(type, neipanDouble));
				}

				mChengjiaoE.setText(Utility.formatLtsz(type, mPriceInfo.getAmount()));
				mZongshizhi.setText(Utility.formatLtsz(type, mPriceInfo.getZsz()));
				mLiutongShizhi.setText(Utility.formatLtsz(type, mPriceInfo.getLtsz()));
			}
		}// 如果是指数
		else if (mPriceType.equals("PRICE_TYPE_ZHISHU")) {
			mPriceInfoCacheKey = "StockActivityRequest";
			mPriceInfo = (PriceInfo) mCache.getCacheItem(mPriceInfoCacheKey + market
					+ ":" + code);
			if (mPriceInfo != null) {
				mNow.setText(Utility.formatNumAccordingToType(type, mPriceInfo.getNow()));
				String up = Utility.formatNumAccordingToType(type, mPriceInfo.getUp());
				// Only here is the percentage scaled by 100, so a stored 0.0123 shows as "1.23%".
				String uppercent = Utility.format(mPriceInfo.getUppercent() * 100) + "%";
				if (mPriceInfo.getUp() > 0) {
					up = "+" + up;
					uppercent = "+" + uppercent;
				}
				mUp.setText(up);
				mUppercent.setText(uppercent);

				mJinkai.setText(""
						+ Utility.formatNumAccordingToType(type, mPriceInfo.getOpen()));
				mZuoshou.setText(""
						+ Utility.formatNumAccordingToType(type, mPriceInfo.getYesterday()));
				mChengjiaoliang.setText(StringHelper.subStr(Utility.formatLtsz(type, mPriceInfo.getVolume())));
				mChengjiaoliangUnit.setText(StringHelper.splitStr(Utility.formatLtsz(type, mPriceInfo.getVolume())) + "手");
				mZhenfu.setText(Utility.formatNumAccordingToType(type, mPriceInfo.getFlux() * 100) + "%");
				mZuigao.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getHigh()));
				mZuidi.setText("" + Utility.formatNumAccordingToType(type, mPriceInfo.getLow()));

				mShiyinglv.setText(""
						+ StringHelper.getTextViewValueFromString(Utility
								.formatNumAccordingToType(type, mPriceInfo.getPrg())));

				mChengjiaoE.setText(Utility.formatLtsz(type, mPriceInfo.getAmount()));
			}
		}
		// Reached by every branch that does not return early through delistStock. It reads
		// mPriceInfo without a null check.
		textColorSetting();
	}

	/**
	 * Change, percentage and current price turn red when the change is above zero, green below
	 * zero and gray at exactly zero. High, low and open are colored by comparing them with
	 * yesterday's close.
	 */
	private void textColorSetting() {
		/**
		 * 价格，涨跌额，涨跌幅的颜色设置
		 */
		if (mPriceInfo.getUp() > 0) {
			mUp.setTextColor(red);
			mUppercent.setTextColor(red);
			mNow.setTextColor(red);
		}
		else if (mPriceInfo.getUp() < 0) {
			mUppercent.setTextColor(green);
			mUp.setTextColor(green);
			mNow.setTextColor(green);
		}
		else if (mPriceInfo.getUp() == 0) {
			mUppercent.setTextColor(gray);
			mUp.setTextColor(gray);
			mNow.setTextColor(gray);
		}

		/**
		 * 最高和最低颜色的设置
		 */
		// 如果最高大于昨收，为红
		if (mPriceInfo.getHigh() > mPriceInfo.getYesterday()) {
			mZuigao.setTextColor(red);
		}
		else if (mPriceInfo.getHigh() < mPriceInfo.getYesterday()) {// 如果最高小于昨收，为绿
			mZuigao.setTextColor(green);
		}
		else { // 否则用主题色
			// When the high equals yesterday's close, it takes theme color 8, the same color
			// onThemeChanged gives most value fields.
			mZuigao.setTextColor(mThemeCenter.getColor(8));
		}

		// 如果最低大于昨收，为红
		if (mPriceInfo.getLow() > mPriceInfo.getYesterday()) {
			mZuidi.setTextColor(red);
		}
		else if (mPriceInfo.getLow() < mPriceInfo.getYesterday()) { // 如果最低小于昨收，为绿
			mZuidi.setTextColor(green);
		}
		else {// 否则用主题色
			mZuidi.setTextColor(mThemeCenter.getColor(8));
		}
		/**
		 * 今开的颜色设置
		 */
		if (Utility.main(mPriceInfo.getOpen(), mPriceInfo.getYesterday()) == 1) { // 如果今开大于昨收
			mJinkai.setTextColor(red);
		}
		else if (Utility.main(mPriceInfo.getOpen(), mPriceInfo.getYesterday()) == -1) {// 如果今开小于昨收
			mJinkai.setTextColor(green);
		}
		else if (Utility.main(mPriceInfo.getOpen(), mPriceInfo.getYesterday()) == 0) {
			mJinkai.setTextColor(black);
		}
		/**
		 * 内外盘的颜色设置
		 */
		mWaipan.setTextColor(red);
		mNeipan.setTextColor(green);
	}

	/**
	 * 已摘牌股票的显示处理
	 */
	private void delistStock() {
		mUp.setVisibility(View.GONE);
		mUppercent.setVisibility(View.GONE);
		mNow.setText("--");
		mNow.setTextColor(gray);

		mUp.setText("--");
		mUppercent.setText("--");
		mJinkai.setText("--");
		mZuoshou.setText(""
				+ Utility.formatNumAccordingToType(type, mPriceInfo.getYesterday()));
		mZuigao.setText("--");
		mZuidi.setText("--");
		mChengjiaoliang.setText("--");
		mChengjiaoliangUnit.setText("");
		mZongshizhi.setText(Utility.formatLtsz(type, mPriceInfo.getZsz()));
	}

	/**
	 * Leaves the current price, change and percentage untouched. Those are always rewritten by the
	 * branches or by delistStock.
	 */
	private void resetTextView() {
		mJinkai.setText("--");
		mZuoshou.setText("--");
		mChengjiaoliang.setText("--");
		mChengjiaoliangUnit.setText("");
		mZhenfu.setText("--");
		mZuigao.setText("--");
		mZuidi.setText("--");
		mChengjiaoE.setText("--");
		mNeipan.setText("--");
		mWaipan.setText("--");
		mZongshizhi.setText("--");
		mShiyinglv.setText("--");
		mLiutongShizhi.setText("--");
	}

	@Override
	public void initData() {
		// The arguments must contain PRICE_TYPE, because doRefreshData calls equals on it. The
		// download starts here, before findViews has looked up the views.
		mBundle = getArguments();// getArguments()可以获得对应的bundle
		code = mBundle.getString("code");
		name = mBundle.getString("name");
		market = mBundle.getString("market");
		type = mBundle.getString("type");
		mPriceType = mBundle.getString("PRICE_TYPE");

		doRefreshData();
		// Starts the trading-state flag at 2. onGetMktStockDetails later sets 4 when the details
		// mark the stock as suspended and 2 otherwise.
		mCache.addCacheItem("tingpaiState", 2);
	}

	@Override
	public void onRefresh() {
		doRefreshData();
	}

	/**
	 * Stocks, bonds and trade items use downLoadGeGuDate and indexes use downLoadZhiShuData. Both
	 * issue the same request keyed by market:code. Any other price type requests nothing.
	 */
	private void doRefreshData() {
		if (mPriceType.equals("PRICE_TYPE_GEGU")
				|| mPriceType.equals("PRICE_TYPE_BOND")) {
			downLoadGeGuDate();
		}
		else if (mPriceType.equals("PRICE_TYPE_ZHISHU")) {
			downLoadZhiShuData();
		}
		else if (mPriceType.equals("PRICE_TYPE_TRADE")) {
			downLoadGeGuDate();
		}
	}

	/**
	 * 下载股票详细数据
	 */
	public void downLoadGeGuDate() {
		MarketDataFunctions.getInstance().doGetMktStockDetails(market + ":" + code);
	}

	/**
	 * A nonzero arg1 only shows the network toast. Otherwise the shared data object is read and
	 * copied. In every case, including a null object, the activity is told the refresh finished,
	 * which needs mActivity to be a StockFragmentActivity.
	 */
	private void onGetMktStockDetails(Message message) {

		/* 接收数据，刷新ui */
		if (message.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
		}
		else {
			MktStockDetails mktStockDetails = (MktStockDetails) DataObjectCenter.getInstance()
					.getDataObject(Notifications.MKT_STOCK_DETAILS);

			if (null != mktStockDetails) {

				PriceInfo priceInfo = new PriceInfo();
				// Assigned before the fields are filled, so the stock branch of initStaticData
				// sees this object and the cache holds the same instance.
				mPriceInfo = priceInfo;
				priceInfo.setName(mktStockDetails.getStockName());
				priceInfo.setMarket(mktStockDetails.getMarketType());
				priceInfo.setCode(mktStockDetails.getStockCode());
				priceInfo.setNow(mktStockDetails.getNow());
				priceInfo.setUp(mktStockDetails.getRise());

				priceInfo.setUppercent(mktStockDetails.getRisePercent());

				priceInfo.setOpen(mktStockDetails.getOpen());
				priceInfo.setYesterday(mktStockDetails.getYesClose());
				priceInfo.setAmount(mktStockDetails.getAmount() + "");
				priceInfo.setFlux(mktStockDetails.getFlux());
				priceInfo.setHigh(mktStockDetails.getHigh());
				priceInfo.setLow(mktStockDetails.getLow());
				priceInfo.setVolume(mktStockDetails.getVolume() + "");
				priceInfo.setInside(mktStockDetails.getInside() + "");
				priceInfo.setOutside(mktStockDetails.getOutside());
				priceInfo.setZsz(mktStockDetails.getTotalValue() + "");
				priceInfo.setPrg(mktStockDetails.getPValues());
				priceInfo.setLtsz(mktStockDetails.getFlowValues() + "");
				priceInfo.setHsl(mktStockDetails.getTurnOverRate());

				// Overwrites the type from the arguments, so all later formatting uses the
				// server's type. setStktype parses it with Double.parseDouble, which throws on a
				// non-numeric value.
				type = mktStockDetails.getStkType();
				priceInfo.setStktype(Double.parseDouble(mktStockDetails.getStkType()));
				priceInfo.setType(mktStockDetails.getStkType());
				priceInfo.setMgjz(mktStockDetails.getNetAssetsPer());
				priceInfo.setVolrate(mktStockDetails.getVolumeRatio());

				// Stored under the bare key and under key + market:code. The bond and index
				// branches read only the second.
				mCache.addCacheItem("StockActivityRequest", priceInfo);
				mCache.addCacheItem("StockActivityRequest" + market + ":" + code, priceInfo);

				// Only the exact string "1" counts as suspended (4). Any other value records 2.
				if (mktStockDetails.getIsSuSpend().equals("1")) {// 停牌
					mCache.addCacheItem("tingpaiState", 4);
				}
				else {// 交易中
					mCache.addCacheItem("tingpaiState", 2);
				}

				Log.i("gegupankou", "type:" + type);
				initStaticData();
			}
		}

		((StockFragmentActivity) mActivity).getmCsvScroll().onRefreshComplete();
	}

	/**
	 * 下载指数详细数据
	 */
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

	@Override
	public void onAttach(Activity activity) {
		/*
		 * 保存所依附的Activity
		 */
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_DETAILS, mHandler);
		mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.removeTimerListener(5, mHandler);
		super.onDetach();
	}

	/**
	 * Dispatches on message.what. Details replies update the data, color changes recolor the
	 * views, and message 5 re-requests data as in onRefresh.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case Notifications.MKT_STOCK_DETAILS:
				onGetMktStockDetails(message);
				break;
			case Notifications.COLOR_CHANGED:
				onThemeChanged();
				break;
			case 5:
				doRefreshData();
				break;
			}
		}
	};

	/**
	 * Applies theme colors to fields whose color does not depend on price movement: color 8 for
	 * most values, 65 for the volume number and 35 for the divider lines. Price, change, high,
	 * low, open and inside/outside colors come only from textColorSetting.
	 */
	private void onThemeChanged() {
		mZuoshou.setTextColor(mThemeCenter.getColor(8));
		mChengjiaoliang.setTextColor(mThemeCenter.getColor(65));
		mChengjiaoliangUnit.setTextColor(mThemeCenter.getColor(8));
		mZhenfu.setTextColor(mThemeCenter.getColor(8));
		mChengjiaoE.setTextColor(mThemeCenter.getColor(8));
		mLiutongShizhi.setTextColor(mThemeCenter.getColor(8));
		mNeipan.setTextColor(mThemeCenter.getColor(8));
		mShiyinglv.setTextColor(mThemeCenter.getColor(8));
		mZongshizhi.setTextColor(mThemeCenter.getColor(8));

		for (int i = 0; i < mLines.length; i++) {
			mLines[i].setBackgroundColor(mThemeCenter.getColor(35));
		}
	}
}
