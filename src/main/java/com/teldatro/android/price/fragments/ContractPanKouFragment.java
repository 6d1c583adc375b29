/*
 * Shows the market snapshot for one option contract: last price, change, open, high, low and
 * volumes, with a tap-to-expand details panel. initData reads the contract code and type from the
 * arguments and asks MarketDataFunctions for data. The reply arrives as a MKT_STOCK_OPTION_MARKET
 * notification on mHandler. onGetContractPanKouData copies the market object into an NDOInfo,
 * stores it in the shared MemberCache under "contractPankouData|" plus the code, and initViews
 * reads it back and fills the TextViews. Theme-change notifications go through the same handler to
 * onThemeChanged, and the cache entry is removed in onDestroy.
 */
package com.teldatro.android.price.fragments;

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
import com.cylelor.xiaofang.data.MktStockOptionMarket;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.actions.ContractPanKouAction;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.text.DecimalFormat;

public class ContractPanKouFragment extends BaseFragment
{
	/**
	 * Shared singleton cache; parsed data travels from onGetContractPanKouData to initViews only
	 * through this cache, keyed by contract code, so instances showing the same code share one
	 * entry.
	 */
	private MemberCache mCache = DataCache.getInstance().getCache();

	private ImageView mBtnOpenStock;
	private LinearLayout mLayStockDetails;

	private ContractPanKouAction mAction = new ContractPanKouAction(ContractPanKouFragment.this);
	/**
	 * Inflated once and reused, so a second onCreateView call returns the same view tree instead
	 * of inflating a new one.
	 */
	private View mView = null;

	private String mContractCode;
	private String mType;

	private NDOInfo mNDOInfo = null;
	/**
	 * Tracks whether mLayStockDetails is hidden; it starts true, so the first tap shows the panel
	 * and flips the arrow to its up image.
	 */
	private boolean isClose = true;
	private TextView mTvChangeAmount;
	private TextView mTvChangeRatio;
	private TextView mWaipan;
	private TextView mZhangting;
	private TextView mJiesuan;
	private TextView mLeixing;
	private TextView mNeipan;
	private TextView mDieting;
	private TextView mDanwei;
	private TextView mLianxuJiaoyi;
	private TextView mJinkai;
	private TextView mZuoshou;
	private TextView mXianliang;
	private TextView mZongliang;
	private TextView mZuigao;
	private TextView mJunjia;
	private TextView mChiCang;
	private TextView mShengyu;
	private TextView mZuidi;
	private TextView mJinE;
	private TextView mCangcha;
	private TextView mDaoqi;
	private ColorStateList mColorRed;
	private ColorStateList mColorGreen;
	private ColorStateList mColorBlack;
	private ColorStateList mColorGray;
	private TextView mTvCurrentPrice;
	/**
	 * Divider views for six rows and three columns, filled by findViews and recoloured together in
	 * onThemeChanged.
	 */
	private View[] mLines = new View[9];
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
	private MarketDataFunctions mMarketDataFunctions = MarketDataFunctions.getInstance();
	private DataObjectCenter mDataObjectCenter = DataObjectCenter.getInstance();
	/**
	 * The order matters: findViews must run before onThemeChanged and initViews, which dereference
	 * the view fields. initData loads the colours before requesting data, so they are ready when
	 * setTextColor runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (mView == null)
		{
			mView = inflater.inflate(R.layout.fragment_ndo_contract_pankou, container, false);
		}

		findViews(mView);
		setListeners();
		initData();
		onThemeChanged();
		return mView;
	}

	/**
	 * Binds every value field and divider line; it reruns on each onCreateView, which is harmless
	 * because mView is the same tree.
	 */
	public void findViews(View v)
	{
		mBtnOpenStock = (ImageView) v.findViewById(R.id.ibtn_open_stock_details);
		mLayStockDetails = (LinearLayout) v.findViewById(R.id.lay_stock_details);
		mTvCurrentPrice = (TextView) v.findViewById(R.id.tv_now);
		mTvChangeAmount = (TextView) v.findViewById(R.id.tv_up);
		mTvChangeRatio = (TextView) v.findViewById(R.id.tv_uppercent);
		mJinkai = (TextView) v.findViewById(R.id.jinkai_value);
		mZuoshou = (TextView) v.findViewById(R.id.zuoshou_value);
		mXianliang = (TextView) v.findViewById(R.id.xianliang_value);
		mZongliang = (TextView) v.findViewById(R.id.zongliang_value);
		mZuigao = (TextView) v.findViewById(R.id.zuigao_value);
		mJunjia = (TextView) v.findViewById(R.id.junjia_value);
		mChiCang = (TextView) v.findViewById(R.id.chicang_value);
		mShengyu = (TextView) v.findViewById(R.id.shengyu_value);
		mZuidi = (TextView) v.findViewById(R.id.zuidi_value);
		mJinE = (TextView) v.findViewById(R.id.jine_value);
		mCangcha = (TextView) v.findViewById(R.id.cangcha_value);
		mDaoqi = (TextView) v.findViewById(R.id.daoqi_value);
		mWaipan = (TextView) v.findViewById(R.id.waipan_value);
		mZhangting = (TextView) v.findViewById(R.id.zhangting_value);
		mJiesuan = (TextView) v.findViewById(R.id.jiesuan_value);
		mLeixing = (TextView) v.findViewById(R.id.leixing_value);
		mNeipan = (TextView) v.findViewById(R.id.neipan_value);
		mDieting = (TextView) v.findViewById(R.id.dieting_value);
		mDanwei = (TextView) v.findViewById(R.id.danwei_value);
		mLianxuJiaoyi = (TextView) v.findViewById(R.id.lianxujiaoyi_value);
		mLines[0] = v. findViewById(R.id.row1_line);
		mLines[1] = v. findViewById(R.id.row2_line);
		mLines[2] = v. findViewById(R.id.row3_line);
		mLines[3] = v. findViewById(R.id.row4_line);
		mLines[4] = v. findViewById(R.id.row5_line);
		mLines[5] = v. findViewById(R.id.row6_line);
		mLines[6] = v. findViewById(R.id.column1_line);
		mLines[7] = v. findViewById(R.id.column2_line);
		mLines[8] = v. findViewById(R.id.column3_line);

	}

	/**
	 * The button toggles the details panel and swaps its arrow image between down (hidden) and up
	 * (shown), keeping isClose in step with the visibility.
	 */
	public void setListeners()
	{
		mBtnOpenStock.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				if (!isClose)
				{
					mLayStockDetails.setVisibility(View.GONE);
					mBtnOpenStock.setImageResource(R.drawable.n_stock_details_arrow_down);
					isClose = true;
				}
				else
				{
					mLayStockDetails.setVisibility(View.VISIBLE);
					mBtnOpenStock.setImageResource(R.drawable.n_stock_details_arrow_up);
					isClose = false;
				}
			}
		});
	}

	/**
	 * Listeners are registered here, before any view exists, and removed in onDetach; both price
	 * replies and colour changes arrive on mHandler.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.addListener(Notifications.MKT_STOCK_OPTION_MARKET, mHandler);
	}
	/**
	 * Expects the arguments to hold "type", which selects the decimal places in format, and
	 * "contractCode", which is both the request key and part of the cache key.
	 */
	public void initData()
	{
		mType = getArguments().getString("type");
		mContractCode = getArguments().getString("contractCode");
		initColor();
		downloadContractPanKouData();
	}
	/**
	 * A refresh only reissues the request; the views update later, when the reply notification
	 * reaches mHandler.
	 */
	@Override
	public void onRefresh(){
		downloadContractPanKouData();
	}

	/**
	 * First paints every value field in theme colour 8 and every divider in colour 35. It then
	 * reapplies setTextColor, so the red and green rules for price, change, open, high, low and
	 * the two volume fields win over the theme colour. setTextColor is skipped until data exists
	 * because it dereferences mNDOInfo.
	 */
	private void onThemeChanged() {
		mJinkai.setTextColor(mThemeCenter.getColor(8));
		mZuoshou.setTextColor(mThemeCenter.getColor(8));
		mXianliang.setTextColor(mThemeCenter.getColor(8));
		mZongliang.setTextColor(mThemeCenter.getColor(8));
		mZuigao.setTextColor(mThemeCenter.getColor(8));
		mJunjia.setTextColor(mThemeCenter.getColor(8));
		mChiCang.setTextColor(mThemeCenter.getColor(8));
		mShengyu.setTextColor(mThemeCenter.getColor(8));
		mZuidi.setTextColor(mThemeCenter.getColor(8));
		mJinE.setTextColor(mThemeCenter.getColor(8));
		mCangcha.setTextColor(mThemeCenter.getColor(8));
		mDaoqi.setTextColor(mThemeCenter.getColor(8));
		mWaipan.setTextColor(mThemeCenter.getColor(8));
		mZhangting.setTextColor(mThemeCenter.getColor(8));
		mJiesuan.setTextColor(mThemeCenter.getColor(8));
		mLeixing.setTextColor(mThemeCenter.getColor(8));
		mNeipan.setTextColor(mThemeCenter.getColor(8));
		mDieting.setTextColor(mThemeCenter.getColor(8));
		mDanwei.setTextColor(mThemeCenter.getColor(8));
		mLianxuJiaoyi.setTextColor(mThemeCenter.getColor(8));
		for (View view : mLines) {
			view.setBackgroundColor(mThemeCenter.getColor(35));
		}
		if (mNDOInfo != null)
			setTextColor();
	}

	/**
	 * Fire-and-forget request; the result is read in onGetContractPanKouData from
	 * DataObjectCenter, not returned here.
	 */
	public void downloadContractPanKouData()
	{
		mMarketDataFunctions.doGetUnderlyingMarket(mContractCode);

	}
	/**
	 * Turns a reply into an NDOInfo stored in mCache, then redraws the views from the cache.
	 */
	private void onGetContractPanKouData(Message msg) {
		MktStockOptionMarket mMktStockOptionMarket = null;
		// A non-zero arg1 marks a failed request; both codes are logged in hex and the views are
		// left unchanged.
		if (msg.arg1 != 0) {
			Log.e("Return", Integer.toHexString(msg.arg1));
			Log.e("Detail", Integer.toHexString(msg.arg2));
		} else {
			// The payload is fetched from DataObjectCenter under the same key as the notification,
			// not from the message itself.
			mMktStockOptionMarket = (MktStockOptionMarket)mDataObjectCenter.getDataObject(Notifications.MKT_STOCK_OPTION_MARKET);
			if (mMktStockOptionMarket != null) {
				// This local shadows the field of the same name; the field is set only in
				// initViews, from the cache.
				NDOInfo mNDOInfo = new NDOInfo();
				// Each of the first three string fields falls back to "--" if its getter throws,
				// so one bad field does not stop the rest from being copied.
				try {
					mNDOInfo.setCode(mMktStockOptionMarket.getStockCode());
				} catch (Exception e) {
					mNDOInfo.setCode("--");
					e.printStackTrace();
				}
				try {
					mNDOInfo.setContractCode(mMktStockOptionMarket.getSecurityID());
				} catch (Exception e) {
					mNDOInfo.setContractCode("--");
					e.printStackTrace();
				}
				try {
					mNDOInfo.setContractName(mMktStockOptionMarket.getContractSymbol());
				} catch (Exception e) {
					mNDOInfo.setContractName("--");
					e.printStackTrace();
				}
				// Every numeric field maps null to 0, and every later string field maps null to
				// "--". A 0 later shows as "--" through getTextViewValueFromString, so missing
				// prices look the same as zero prices.
				if(mMktStockOptionMarket.getLastPrice() != null)
					mNDOInfo.setContractCurrentPrice(mMktStockOptionMarket.getLastPrice());
				else
					mNDOInfo.setContractCurrentPrice(0);
				if(mMktStockOptionMarket.getUp() != null)
					mNDOInfo.setContractChangeAmount(mMktStockOptionMarket.getUp());
				else
					mNDOInfo.setContractChangeAmount(0);
				if(mMktStockOptionMarket.getRisePercent() != null)
					mNDOInfo.setContractChangeRatio(mMktStockOptionMarket.getRisePercent());
				else
					mNDOInfo.setContractChangeRatio(0);
				if(mMktStockOptionMarket.getOpen() != null)
					mNDOInfo.setContractOpen(mMktStockOptionMarket.getOpen());
				else
					mNDOInfo.setContractOpen(0);
				if(mMktStockOptionMarket.getPreClose() != null)
					mNDOInfo.setContractClose(mMktStockOptionMarket.getPreClose());
				else
					mNDOInfo.setContractClose(0);
				if(mMktStockOptionMarket.getHiddenWave() != null)
					mNDOInfo.setContractInvisibleFluctuate(mMktStockOptionMarket.getHiddenWave());
				else
					mNDOInfo.setContractInvisibleFluctuate(0);
				if(mMktStockOptionMarket.getBalance() != null)
					mNDOInfo.setContractClearing(mMktStockOptionMarket.getBalance());
				else
					mNDOInfo.setContractClearing(0);
				if (mMktStockOptionMarket.getSurplus() != null)
					mNDOInfo.setContractSurplus(mMktStockOptionMarket.getSurplus());
				else
					mNDOInfo.setContractSurplus(0);
				if(mMktStockOptionMarket.getMaturity() != null)
					mNDOInfo.setContractExpire(mMktStockOptionMarket.getMaturity());
				else
					mNDOInfo.setContractExpire("--");
				if(mMktStockOptionMarket.getType() != null)
					mNDOInfo.setContractType(mMktStockOptionMarket.getType());
				else
					mNDOInfo.setContractType("--");
				if(mMktStockOptionMarket.getUnit() != null)
					mNDOInfo.setContractUnit(mMktStockOptionMarket.getUnit().toString());
				else
					mNDOInfo.setContractUnit("--");
				if(mMktStockOptionMarket.getState()!= null)
					mNDOInfo.setContractStatus(mMktStockOptionMarket.getState());
				else
					mNDOInfo.setContractStatus("--");
				// Volume-like values are truncated with intValue; for example, 1234.9 is stored as
				// 1234.
				if(mMktStockOptionMarket.getOutVol() != null)
					mNDOInfo.setContractOutVol(mMktStockOptionMarket.getOutVol().intValue());
				else
					mNDOInfo.setContractOutVol(0);
				if(mMktStockOptionMarket.getInVol() != null)
					mNDOInfo.setContractInVol(mMktStockOptionMarket.getInVol().intValue());
				else
					mNDOInfo.setContractInVol(0);
				if(mMktStockOptionMarket.getAverage() != null)
					mNDOInfo.setContractAveragePrice(mMktStockOptionMarket.getAverage());
				else
					mNDOInfo.setContractAveragePrice(0);
				if(mMktStockOptionMarket.getHigh() != null)
					mNDOInfo.setContractHigh(mMktStockOptionMarket.getHigh());
				else
					mNDOInfo.setContractHigh(0);
				if(mMktStockOptionMarket.getLow() != null)
					mNDOInfo.setContractLow(mMktStockOptionMarket.getLow());
				else
					mNDOInfo.setContractLow(0);
				if(mMktStockOptionMarket.getTheAmount() != null)
					mNDOInfo.setContractCurrentVolume(mMktStockOptionMarket.getTheAmount().intValue());
				else
					mNDOInfo.setContractCurrentVolume(0);
				if(mMktStockOptionMarket.getTradeVolume() != null)
					mNDOInfo.setContractTotalVolume(mMktStockOptionMarket.getTradeVolume().intValue());
				else
					mNDOInfo.setContractTotalVolume(0);
				if(mMktStockOptionMarket.getAmount() != null)
					mNDOInfo.setContractAmount(mMktStockOptionMarket.getAmount());
				else
					mNDOInfo.setContractAmount(0);
				if(mMktStockOptionMarket.getPositions()!= null)
					mNDOInfo.setContractPosition(mMktStockOptionMarket.getPositions().intValue());
				else
					mNDOInfo.setContractPosition(0);
				if(mMktStockOptionMarket.getPositionDifference() != null)
					mNDOInfo.setContractPositionDifference(mMktStockOptionMarket.getPositionDifference().intValue());
				else
					mNDOInfo.setContractPositionDifference(0);
				// Cached under "contractPankouData|" plus the contract code; the same key is read
				// by initViews and removed in removeCache.
				mCache.addCacheItem("contractPankouData|" + mContractCode, mNDOInfo);
			}
			// Runs even when the market object was null, in which case it redraws from whatever
			// entry the cache already holds for this code.
			initViews();
		}
	}
	/**
	 * Reads the cached NDOInfo into the field and returns silently if none exists yet. Prices go
	 * through format(mType, ...), volumes and amounts through formatLtsz, and most results through
	 * getTextViewValueFromString, which turns zero-like text into "--".
	 */
	public void initViews()
	{
		mNDOInfo = (com.teldatro.android.price.beans.NDOInfo) mCache.getCacheItem("contractPankouData|" + mContractCode);

		if (mNDOInfo == null)
			return;

		mTvCurrentPrice.setText(getTextViewValueFromString(format(mType,mNDOInfo.getContractCurrentPrice())));
		String changeAmount = getTextViewValueFromString(format(mType, mNDOInfo.getContractChangeAmount()));
		// The ratio is scaled by 100 before formatting, so 0.0125 becomes a value near 1.25
		// followed by "%". A zero ratio giving "0.00%" is replaced by "--".
		String changeRatio = getTextViewValueFromString(Utility.formatdouble2Point(mNDOInfo.getContractChangeRatio() * 100)+"%");
		// A plus sign is prefixed only for strictly positive values; negative values already carry
		// their minus sign from the formatter.
		mTvChangeAmount.setText(mNDOInfo.getContractChangeAmount() > 0 ? "+" + changeAmount : changeAmount);
		mTvChangeRatio.setText(mNDOInfo.getContractChangeRatio() > 0 ? "+" + changeRatio : changeRatio);
		mJinkai.setText(getTextViewValueFromString(format(mType,mNDOInfo.getContractOpen())));
		mZuoshou.setText(getTextViewValueFromString(format(mType, mNDOInfo.getContractClose())));
		mJiesuan.setText(getTextViewValueFromString(format(mType, mNDOInfo.getContractClearing())));
		// The remaining days are floored and suffixed with "天" without the "--" check; for
		// example, 12.7 shows as "12天" and 0 as "0天".
		mShengyu.setText((int) Math.floor(mNDOInfo.getContractSurplus())+"天");
		Log.i("ContractSurplus","剩余天数:"+mNDOInfo.getContractSurplus());
		mDaoqi.setText(mNDOInfo.getContractExpire());
		mLeixing.setText(getTextViewValueFromString(mNDOInfo.getContractType()));
		mDanwei.setText(getTextViewValueFromString(mNDOInfo.getContractUnit()));
		// Floored to an int before display, so a zero volume becomes "0" and then "--".
		mWaipan.setText(getTextViewValueFromString(""+(int)Math.floor(mNDOInfo.getContractOutVol())));
		mNeipan.setText(getTextViewValueFromString(""+(int)Math.floor(mNDOInfo.getContractInVol())));
		mJunjia.setText(getTextViewValueFromString(format(mType, mNDOInfo.getContractAveragePrice())));
		mZuigao.setText(getTextViewValueFromString(format(mType, mNDOInfo.getContractHigh())));
		mZuidi.setText(getTextViewValueFromString(format(mType, mNDOInfo.getContractLow())));
		mXianliang.setText(getTextViewValueFromString(formatLtsz(mType, mNDOInfo.getContractCurrentVolume())));
		mZongliang.setText(getTextViewValueFromString(formatLtsz(mType, mNDOInfo.getContractTotalVolume())));
		mJinE.setText(getTextViewValueFromString(formatLtsz(mType, mNDOInfo.getContractAmount())));
		mChiCang.setText(getTextViewValueFromString(formatLtsz(mType, mNDOInfo.getContractPosition())));
		mCangcha.setText(getTextViewValueFromString(formatLtsz(mType, mNDOInfo.getContractPositionDifference())));
		mLianxuJiaoyi.setText(mNDOInfo.getContractStatus());
		setTextColor();
	}

	private void initColor() {
		Resources resource = getResources();
		mColorRed = resource.getColorStateList(R.color.red);
		mColorGreen = resource.getColorStateList(R.color.green);
		mColorBlack = resource.getColorStateList(R.color.black_absolute);
		mColorGray = resource.getColorStateList(R.color.stock_main_valuefont_color);
	}

	/**
	 * The change amount picks red when above 0, green when below 0 and gray when equal, for the
	 * price, change and ratio fields together. High, low and open are each compared with the
	 * previous close through Utility.main: 1 gives red, -1 green and 0 black. Any other return
	 * leaves that field's colour unchanged.
	 */
	private void setTextColor() {
		if (mNDOInfo.getContractChangeAmount() > 0) {
			mTvChangeAmount.setTextColor(mColorRed);
			mTvChangeRatio.setTextColor(mColorRed);
			mTvCurrentPrice.setTextColor(mColorRed);
		} else if (mNDOInfo.getContractChangeAmount() < 0) {
			mTvChangeAmount.setTextColor(mColorGreen);
			mTvChangeRatio.setTextColor(mColorGreen);
			mTvCurrentPrice.setTextColor(mColorGreen);
		}else if(mNDOInfo.getContractChangeAmount()==0){
			mTvChangeAmount.setTextColor(mColorGray);
			mTvChangeRatio.setTextColor(mColorGray);
			mTvCurrentPrice.setTextColor(mColorGray);
		}
		if (Utility.main(mNDOInfo.getContractHigh(),mNDOInfo.getContractClose())==1) {
			mZuigao.setTextColor(mColorRed);
		} else if (Utility.main(mNDOInfo.getContractHigh(),mNDOInfo.getContractClose())==-1) {
			mZuigao.setTextColor(mColorGreen);
		}else if(Utility.main(mNDOInfo.getContractHigh(),mNDOInfo.getContractClose())==0){
			mZuigao.setTextColor(mColorBlack);
		}

		if (Utility.main(mNDOInfo.getContractLow(),mNDOInfo.getContractClose())==1) {
			mZuidi.setTextColor(mColorRed);
		} else if (Utility.main(mNDOInfo.getContractLow(), mNDOInfo.getContractClose())==-1) {
			mZuidi.setTextColor(mColorGreen);
		}else if(Utility.main(mNDOInfo.getContractLow(),mNDOInfo.getContractClose())==0){
			mZuidi.setTextColor(mColorBlack);
		}

		if(Utility.main(mNDOInfo.getContractOpen(), mNDOInfo.getContractClose())==1){
			mJinkai.setTextColor(mColorRed);
		}else if(Utility.main(mNDOInfo.getContractOpen(), mNDOInfo.getContractClose())==-1){
			mJinkai.setTextColor(mColorGreen);
		}else if(Utility.main(mNDOInfo.getContractOpen(), mNDOInfo.getContractClose())==0){
			mJinkai.setTextColor(mColorBlack);
		}
		// These two fields are always red and green respectively, whatever their values.
		mWaipan.setTextColor(mColorRed);
		mNeipan.setTextColor(mColorGreen);
	}

	/**
	 * Formats through Utility.formatNumAccordingToType with the current type, then maps zero
	 * strings with two to four decimals, and "null", to "--".
	 */
	public String getTextViewValueFromDouble(double num)
	{
		String str = Utility.formatNumAccordingToType(mType, num);
		if (str.equals("0.00") || str.equals("0.000") || str.equals("0.0000") || str.equals("null"))
			str = "--";
		return str;
	}

	/**
	 * Maps null, empty, "0", "null", "0.00%" and zero strings with two to four decimals to "--";
	 * any other text, including "-0.000", passes through unchanged.
	 */
	public String getTextViewValueFromString(String str)
	{
		if (str == null || str.equals("0.00") || str.equals("0.000") || str.equals("0.0000") || str.equals("0.00%") || str.equals("0") || str.equals("") || str.equals("null"))
			return "--";
		else
			return str;
	}
	/**
	 * Unregisters both notifications so mHandler stops receiving replies once the fragment leaves
	 * its activity.
	 */
	@Override
	public void onDetach() {
		mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.removeListener(Notifications.MKT_STOCK_OPTION_MARKET, mHandler);
		super.onDetach();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		removeCache();
	}
	/**
	 * Drops this contract's cached snapshot; another fragment sharing the same contract code loses
	 * the entry too.
	 */
	private void removeCache()
	{
		mCache.remove("contractPankouData|" + mContractCode);
	}

	/**
	 * Type "3" or "11" gives four decimals, and any other type, including null, gives three; for
	 * example, 1.5 becomes "1.5000" or "1.500". DecimalFormat's default half-even rounding
	 * applies.
	 */
	public String format(String type, double input) {
		DecimalFormat df = new DecimalFormat();
		if("3".equals(type) || "11".equals(type)) {
			df.applyPattern("######0.0000");
		} else {
			df.applyPattern("######0.000");
		}
		return df.format(input);
	}

	/**
	 * Always two decimals whatever the type; for example, 2.5 becomes "2.50".
	 */
	public String formatForLtsz(String type, double input) {
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("######0.00");
		return df.format(input);
	}
	/**
	 * 量和流通市值格式化
	 */
	public String formatLtsz(String type, double volume) {
		String s;
		// Below 10000 the value is floored with no suffix; for example, 5000.7 becomes "5000".
		if(volume < 10000) { // < 1万
			s = "" + (int) Math.floor(volume);
		} else {
			// Above 100000000 the value is divided by 100000000 and suffixed "亿", and between
			// 10000 and 100000000 it is divided by 10000 and suffixed "万". For 25000, the quotient
			// 2.5 is reformatted by formatForLtsz to "2.50", giving "2.50万".
			if(volume > 100000000) { // > 1亿
				// When the string from Utility.formatDouble2PointTwo is longer than seven
				// characters, for example "12345.67", the quotient is rounded to a whole number
				// (12346) so the text stays short.
				if (Utility.formatDouble2PointTwo(volume / 100000000).length() > 7)
				{
					int i = (int) Math.round((Double.valueOf(Utility.formatDouble2PointTwo(volume / 100000000)).doubleValue()));
					s = new StringBuffer().append(i).append("亿").toString();
				}
				else
					s = new StringBuffer().append(formatForLtsz(type, Double.valueOf(Utility.formatDouble2PointTwo(volume / 100000000)).doubleValue())).append("亿").toString();
			} else if(volume > 10000) { // > 1万
				if (Utility.formatDouble2PointTwo(volume / 10000).length() > 7) {
					int i = (int) Math.round((Double.valueOf(Utility.formatDouble2PointTwo(volume / 10000)).doubleValue()));
					s = new StringBuffer().append(i).append("万").toString();
				} else {
					s = new StringBuffer().append(formatForLtsz(type, Double.valueOf(Utility.formatDouble2PointTwo(volume / 10000)).doubleValue())).append("万").toString();
				}
			} else {
				// Reached only when volume equals exactly 10000, which passes neither strict
				// comparison, so no suffix is added.
				if (Utility.formatDouble2PointTwo(volume).length() > 7) {
					int i = (int) Math.round((Double.valueOf(Utility.formatDouble2PointTwo(volume)).doubleValue()));
					s = new StringBuffer().append(i).toString();
				}
				else
					s = new StringBuffer().append(formatForLtsz(type, Double.valueOf(Utility.formatDouble2PointTwo(volume )).doubleValue())).toString();
			}
		}

		return s;
	}
	/**
	 * Handler created on the thread constructing the fragment; both subscribed notifications land
	 * here and are told apart by msg.what.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case Notifications.MKT_STOCK_OPTION_MARKET:
				onGetContractPanKouData(msg);
				break;
			case Notifications.COLOR_CHANGED:
				onThemeChanged();
				break;
			default:
				break;
			}
			// The base call runs after each case; other message codes fall through to it
			// untouched.
			super.handleMessage(msg);
		}
	};
}
