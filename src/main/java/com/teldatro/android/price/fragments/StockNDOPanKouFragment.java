/*
 * Shows a quote panel and intraday chart for one instrument, identified by the market, code and
 * type fragment arguments. Creating the view requests the instrument's details. The reply reaches
 * mHandler through the shared notification center, is copied into an NDOInfo and is rendered into
 * the price, change, open, previous close, inside/outside volume, turnover and volume fields.
 * Rendering the details also requests minute data, which becomes a MinuteInfo list handed to the
 * SingleStockView chart along with a PriceInfo built from the same details. Theme changes recolour
 * the labels, divider lines and chart colours.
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
import com.cylelor.xiaofang.data.MktStockDetails;
import com.cylelor.xiaofang.data.MktStockMinute;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.actions.StockNDOPanKouAction;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.jalvirex.android.invest.utils.NetUtil;
import com.teldatro.android.price.utils.StringHelper;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.SingleStockView;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * NDO盘口
 */
public class StockNDOPanKouFragment extends BaseFragment {

	private ImageView mBtnOpenStock;
	private LinearLayout mLayStockDetails;
	/**
	 * Shared cache; removeCache clears this fragment's two keys from it when the fragment is
	 * destroyed.
	 */
	private MemberCache mCache = DataCache.getInstance().getCache();
	private StockNDOPanKouAction mAction = new StockNDOPanKouAction(this);
	private ColorStateList mColorRed = null;
	private ColorStateList mColorGreen = null;
	private ColorStateList mColorBlack = null;
	private ColorStateList mColorGray = null;
	private View mView = null;
	private SingleStockView mSsvFenShi = null;

	/**
	 * True while the details layout is treated as collapsed; the open button flips it on each
	 * click.
	 */
	private boolean isClose = true;

	private TextView mTvNow = null;
	private TextView mTvUp = null;
	private TextView mTvUppercent = null;
	private TextView mTvJinkai = null;
	private TextView mTvZuoshou = null;
	private TextView mTvChengjiaoliang = null;
	private TextView mTvChengjiaoliangUnit = null;
	private TextView mTvHuanshouLv = null;
	private TextView mTvNeipan = null;
	private TextView mTvNeipanUnit = null;
	private TextView mTvWaipan = null;
	private TextView mTvWaipanUnit = null;
	private TextView mTvXianliang = null;
	private TextView mTvZongshizhi = null;

	/**
	 * Six divider views: rows 1 to 3, then columns 1 to 3. They are filled in findViews and
	 * recoloured in onThemeChanged, which needs every slot non-null.
	 */
	private View[] mLines = new View[6];

	private String mMarket = "";
	private String mCode = "";
	private String mType = "";

	/**
	 * Rebuilt on each successful detail reply and null until the first one; initPanKouViewsData
	 * does nothing while it is null.
	 */
	private NDOInfo mNdoInfo = null;
	private PriceInfo mPriceInfo = null;
	/**
	 * Cleared and refilled in place on later minute replies, so the chart keeps receiving the same
	 * list instance.
	 */
	private ArrayList<MinuteInfo> mMinuteInfoList = null;

	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listeners are registered here and removed in onDetach, so replies still reach
		// mHandler across view recreation; the handler switches on these same ids as msg.what.
		NotificationCenter.getInstance()
				.addListener(Notifications.MKT_STOCK_DETAILS, mHandler);
		NotificationCenter.getInstance().addListener(
				Notifications.MKT_STOCK_MINUTE, mHandler);
		NotificationCenter.getInstance().addListener(
				Notifications.COLOR_CHANGED, mHandler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated only once and then reused, but the steps below run on every call,
		// so the click listener is reset and a fresh detail request is sent each time.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_stock_ndo_pankou,
					container, false);
		}
		// Any of these may be null; initData then skips the colours and the request.
		mCode = getArguments().getString("code");
		mMarket = getArguments().getString("market");
		mType = getArguments().getString("type");
		findViews(mView);
		setListeners();
		initData();
		initViews();
		// Runs last because it needs findViews to have filled every text view and divider.
		onThemeChanged();
		return mView;
	}

	@Override
	public void findViews(View view) {
		mBtnOpenStock = (ImageView) view
				.findViewById(R.id.ibtn_open_stock_details);
		mLayStockDetails = (LinearLayout) view
				.findViewById(R.id.lay_stock_details);
		mSsvFenShi = (SingleStockView) view.findViewById(R.id.ssv_fenshi);

		mTvNow = (TextView) view.findViewById(R.id.tv_now);
		mTvUp = (TextView) view.findViewById(R.id.tv_up);
		mTvUppercent = (TextView) view.findViewById(R.id.tv_uppercent);
		mTvJinkai = (TextView) view.findViewById(R.id.jinkai_value);
		mTvZuoshou = (TextView) view.findViewById(R.id.zuoshou_value);
		mTvChengjiaoliang = (TextView) view
				.findViewById(R.id.chengjiaoliang_value);
		mTvChengjiaoliangUnit = (TextView) view
				.findViewById(R.id.chengjiaoliang_unit);
		mTvHuanshouLv = (TextView) view.findViewById(R.id.huanshoulv_value);
		mTvNeipan = (TextView) view.findViewById(R.id.neipan_value);
		mTvNeipanUnit = (TextView) view.findViewById(R.id.neipan_unit);
		mTvWaipan = (TextView) view.findViewById(R.id.waipan_value);
		mTvWaipanUnit = (TextView) view.findViewById(R.id.waipan_unit);
		mTvXianliang = (TextView) view.findViewById(R.id.xianliang_value);
		mTvZongshizhi = (TextView) view.findViewById(R.id.zongshizhi_value);

		mLines[0] = view.findViewById(R.id.row1_line);
		mLines[1] = view.findViewById(R.id.row2_line);
		mLines[2] = view.findViewById(R.id.row3_line);
		mLines[3] = view.findViewById(R.id.column1_line);
		mLines[4] = view.findViewById(R.id.column2_line);
		mLines[5] = view.findViewById(R.id.column3_line);
	}

	@Override
	public void setListeners() {
		mBtnOpenStock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isClose) {
					mLayStockDetails.setVisibility(View.GONE);
					mBtnOpenStock
							.setImageResource(R.drawable.n_stock_details_arrow_down);
					isClose = true;
				} else {
					mLayStockDetails.setVisibility(View.VISIBLE);
					mBtnOpenStock
							.setImageResource(R.drawable.n_stock_details_arrow_up);
					isClose = false;
				}
			}
		});
	}

	@Override
	public void initData() {
		// Colours are loaded only here, before the first request, so setTextColor finds them set
		// when a detail reply arrives.
		if (mCode != null && mMarket != null && mType != null) {
			initColor();
			downloadNDOPanKouData();
		}
	}

	@Override
	public void onRefresh() {
		downloadNDOPanKouData();
	}

	@Override
	public void initViews() {

	}

	/**
	 * 下载盘口数据
	 */
	public void downloadNDOPanKouData() {
		// The key joins market and code with a colon, e.g. "SH" and "600000" give "SH:600000". The
		// reply arrives asynchronously as MKT_STOCK_DETAILS.
		MarketDataFunctions.getInstance().doGetMktStockDetails(
				mMarket + ":" + mCode);
	}

	/**
	 * 请求MktStockDetails返回
	 * 
	 * @param message
	 */
	private void onGetMktStockDetails(Message message) {
		// A nonzero arg1 is treated as failure: a toast is shown and the previously shown data
		// stays. The reply object is read from DataObjectCenter by notification id, not from the
		// message.
		if (message.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
		} else {
			MktStockDetails mktStockDetails = (MktStockDetails) DataObjectCenter
					.getInstance().getDataObject(
							Notifications.MKT_STOCK_DETAILS);
			if (mktStockDetails != null) {
				mNdoInfo = new NDOInfo();
				mNdoInfo.setName(mktStockDetails.getStockName());
				mNdoInfo.setMarket(mktStockDetails.getMarketType());
				mNdoInfo.setCode(mktStockDetails.getStockCode());
				mNdoInfo.setOpen(mktStockDetails.getOpen());
				mNdoInfo.setYesterday(mktStockDetails.getYesClose());
				// Inside and volume are stored as strings and parsed back to numbers when
				// rendered.
				mNdoInfo.setInside("" + mktStockDetails.getInside());
				mNdoInfo.setOutside(mktStockDetails.getOutside());
				mNdoInfo.setHsl(mktStockDetails.getTurnOverRate());
				mNdoInfo.setVolume("" + mktStockDetails.getVolume());
				mNdoInfo.setNow(mktStockDetails.getNow());
				mNdoInfo.setUppercent(mktStockDetails.getRisePercent());
				mNdoInfo.setUp(mktStockDetails.getRise());
				mNdoInfo.setHigh(mktStockDetails.getHigh());
				mNdoInfo.setLow(mktStockDetails.getLow());
				mNdoInfo.setType(mktStockDetails.getStkType());
				initPanKouViewsData();
			}
		}
	}

	/**
	 * 下载分时数据
	 */
	public void downloadFenShiData() {
		MarketDataFunctions.getInstance().doGetStockMinute(mCode, mMarket, "");
	}

	/**
	 * 分时图数据返回
	 * 
	 * @param msg
	 */
	private void onGetStockMinute(Message msg) {
		if (msg.arg1 != 0) {
			NetUtil.showNetErrToast(mActivity);
		} else {
			MktStockMinute mMktStockMinute = (MktStockMinute) DataObjectCenter
					.getInstance().getDataObject(
							Notifications.MKT_STOCK_MINUTE);
			// Missing or empty minute data leaves the list and chart as they were.
			if (mMktStockMinute != null && mMktStockMinute.getSize() > 0) {
				Log.i("iso", "NDO分时图:" + mMktStockMinute.getPrice(0));
				if (mMinuteInfoList != null) {
					mMinuteInfoList.clear();
				} else {
					mMinuteInfoList = new ArrayList<MinuteInfo>();
				}
				for (int i = 0; i < mMktStockMinute.getSize(); i++) {
					MinuteInfo mMinuteInfo = new MinuteInfo();
					mMinuteInfo.setMinute(mMktStockMinute.getMinutes(i));
					mMinuteInfo.setNow(mMktStockMinute.getPrice(i));
					mMinuteInfo.setAvgPrice(mMktStockMinute.getAvgPrice(i));
					// Minute volume is truncated to an int.
					mMinuteInfo.setVolume(mMktStockMinute.getVolume(i)
							.intValue());
					mMinuteInfoList.add(mMinuteInfo);
				}
				// The chart update runs as a separate message with what 10, handled by
				// initFenShiViewsData.
				mHandler.sendEmptyMessage(10);
			}
		}
	}

	/**
	 * 刷新盘口视图数据
	 */
	public void initPanKouViewsData() {
		if (mNdoInfo != null) {
			// Low, high, previous close and type feed the chart. This is assigned before the
			// minute request below, so it is set when that reply arrives.
			mPriceInfo = new PriceInfo();
			mPriceInfo.setLow(mNdoInfo.getLow());
			mPriceInfo.setHigh(mNdoInfo.getHigh());
			mPriceInfo.setYesterday(mNdoInfo.getYesterday());
			mPriceInfo.setType(mNdoInfo.getType());
			// 分时图数据
			downloadFenShiData();
			// 当前价格
			mTvNow.setText(formatdouble3Point(mNdoInfo.getNow()));
			// 涨跌额/涨幅
			
			String up = getTextViewValueFromDoubleForNDO(mNdoInfo.getUp());
			// The rise fraction is scaled to a percent, e.g. 0.0123 gives "1.23%". A zero rise
			// gives "0.00%", which becomes "--".
			String uppercent = getTextViewValueFromString(formatdouble2Point(mNdoInfo.getUppercent() * 100) + "%");
			
			// Only positive values get a "+"; negative values already carry a minus sign from
			// formatting.
			mTvUp.setText(mNdoInfo.getUp() > 0 ? "+" + up : up);
			mTvUppercent.setText(mNdoInfo.getUppercent() > 0 ? "+" + uppercent : uppercent);
			// 今开
			mTvJinkai
					.setText(getTextViewValueFromDoubleForNDO(mNdoInfo.getOpen()));
			// 昨收
			mTvZuoshou
					.setText(getTextViewValueFromDoubleForNDO(mNdoInfo
							.getYesterday()));
			// 内盘(不带单位)
			double neipan = Double.valueOf(mNdoInfo.getInside() == null ? "0"
					: mNdoInfo.getInside());
			// Values below 10000 are shown whole with an empty unit, e.g. 9876.6 shows "9876".
			// Larger values go through Utility.formatLtsz, whose last character is moved into the
			// unit view. A null inside value counts as "0"; a non-numeric one makes Double.valueOf
			// throw.
			if (neipan < 10000) {
				mTvNeipan.setText("" + (int) Math.floor(neipan));
				mTvNeipanUnit.setText("");
			} else {
				String neipanStr = Utility.formatLtsz(mType, neipan);
				mTvNeipan.setText(neipanStr.substring(0,
						neipanStr.length() - 1));
				mTvNeipanUnit.setText(neipanStr.substring(neipanStr.length() - 1));
			}
			// 外盘(不带单位)
			double waipan = mNdoInfo.getOutside();
			// Same split as the inside value, but the outside value is already a double.
			if (waipan < 10000) {
				mTvWaipan.setText("" + (int) Math.floor(waipan));
				mTvWaipanUnit.setText("");
			} else {
				String waipanStr = Utility.formatLtsz(mType, waipan);
				mTvWaipan.setText(waipanStr.substring(0,
						waipanStr.length() - 1));
				mTvWaipanUnit.setText(waipanStr.substring(waipanStr.length() - 1));
			}
			// 换手率
			mTvHuanshouLv.setText(getTextViewValueFromString(Utility
					.formatdouble2Point(mNdoInfo.getHsl() * 100) + "%"));
			// 成交量（单位：手）
			mTvChengjiaoliang.setText(StringHelper.subStr(getTextViewValueFromString(formatLtsz(
					mType, turnStringToDouble(mNdoInfo.getVolume())))));
			mTvChengjiaoliangUnit.setText(StringHelper.splitStr(getTextViewValueFromString(formatLtsz(
					mType, turnStringToDouble(mNdoInfo.getVolume())))) + "手");
			// 现量
			mTvXianliang.setText(getTextViewValueFromString(formatLtsz(mType,
					mNdoInfo.getContractCurrentVolume())));
			// Must run after the texts are set, because the outside colour is chosen by reading
			// mTvWaipan's text back.
			setTextColor();
		}
	}

	/**
	 * 刷新分时图数据
	 */
	private void initFenShiViewsData() {
		// Uses the PriceInfo from the latest detail reply and the shared minute list.
		mSsvFenShi.setmStockType(mType);
		mSsvFenShi.setPriceInfo(mPriceInfo);
		mSsvFenShi.setMinuteInfoList(mMinuteInfoList);
	}

	/**
	 * 得到相应的数据
	 * 
	 * @param num
	 * @return
	 */
	public String getTextViewValueFromDouble(double num) {
		String str = Utility.formatNumAccordingToType(mType, num);
		// Zero at two, three or four decimals is shown as "--"; other strings pass through
		// unchanged.
		if (str.equals("0.00") || str.equals("0.000") || str.equals("0.0000")) {
			str = "--";
		}
		return str;
	}

	public String getTextViewValueFromString(String str) {
		String result = str;
		// Null, empty, "0", zero at two to four decimals and "0.00%" all count as missing and
		// become "--".
		if (str == null || str.equals("0.00") || str.equals("0.000")
				|| str.equals("0.0000") || str.equals("0.00%")
				|| str.equals("0") || str.equals("")) {
			result = "--";
		}
		return result;
	}

	/**
	 * 设置字体颜色
	 */
	private void setTextColor() {
		// 涨幅
		if (mNdoInfo.getUp() > 0) {
			// The change's sign sets the colour of change, percent and price: red above zero,
			// green below, gray at zero.
			mTvUp.setTextColor(mColorRed);
			mTvUppercent.setTextColor(mColorRed);
			mTvNow.setTextColor(mColorRed);
		} else if (mNdoInfo.getUp() < 0) {
			mTvUppercent.setTextColor(mColorGreen);
			mTvUp.setTextColor(mColorGreen);
			mTvNow.setTextColor(mColorGreen);
		} else if (mNdoInfo.getUp() == 0) {
			mTvUppercent.setTextColor(mColorGray);
			mTvUp.setTextColor(mColorGray);
			mTvNow.setTextColor(mColorGray);
		}
		// 今开
		if (Utility.main(mNdoInfo.getOpen(), mNdoInfo.getYesterday()) == 1) {
			mTvJinkai.setTextColor(mColorRed);
		} else if (Utility.main(mNdoInfo.getOpen(), mNdoInfo.getYesterday()) == -1) {
			mTvJinkai.setTextColor(mColorGreen);
		} else if (Utility.main(mNdoInfo.getOpen(), mNdoInfo.getYesterday()) == 0) {
			mTvJinkai.setTextColor(mThemeCenter.getColor(8));
		}
		// 外盘
		String str = mTvWaipan.getText().toString();
		if (str.equals("0") || str.equals("")) {
			mTvWaipan.setTextColor(mColorGray);
		}else{
			mTvWaipan.setTextColor(mColorRed);
		}
		// 内盘
		mTvNeipan.setTextColor(mColorGreen);
	}

	/**
	 * 初始化颜色
	 */
	private void initColor() {
		// Loaded from resources, so the fragment must be attached when this runs.
		Resources resource = getResources();
		mColorRed = resource.getColorStateList(R.color.red);
		mColorGreen = resource.getColorStateList(R.color.green);
		mColorBlack = resource.getColorStateList(R.color.black_absolute);
		mColorGray = resource
				.getColorStateList(R.color.stock_main_valuefont_color);
	}

	/**
	 * 消息处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Notifications.MKT_STOCK_MINUTE:
				onGetStockMinute(msg);
				break;
			case Notifications.MKT_STOCK_DETAILS:
				onGetMktStockDetails(msg);
				break;
			case 10:
				initFenShiViewsData();
				break;
			case Notifications.COLOR_CHANGED:
				onThemeChanged();
				break;
			default:
				break;
			}
		}
	};

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	/**
	 * 删除缓存
	 */
	public void removeCache() {
		// The two keys use different layouts: pipe-separated code and market, and a plain prefix
		// followed by "market:code".
		mCache.remove("ndoPankouData|" + mCode + "|" + mMarket);
		mCache.remove("minuteInfoList" + mMarket + ":" + mCode);
	}

	@Override
	public void onDestroy() {
		// Cache entries are removed before the superclass teardown.
		removeCache();
		super.onDestroy();
	}

	/**
	 * 格式化输出
	 * 
	 * @param type
	 * @param input
	 * @return
	 */
	public String format(String type, double input) {
		DecimalFormat df = new DecimalFormat();
		// Types "3" and "11" get three decimals and all others two, e.g. 1.23456 gives "1.235" or
		// "1.23".
		if ("3".equals(type) || "11".equals(type)) {
			df.applyPattern("######0.000");
		} else {
			df.applyPattern("######0.00");
		}
		return df.format(input);
	}

	/**
	 * 格式化输出 for 流通市值
	 * 
	 * @param type
	 * @param input
	 * @return
	 */
	public String formatForLtsz(String type, double input) {
		// Always two decimals; the type argument is not read.
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("######0.00");

		return df.format(input);

	}

	/**
	 * 金额显示格式化
	 * 
	 * @param type
	 * @param volume
	 * @return
	 */
	public String formatLtsz(String type, double volume) {
		String s;
		// Below 1e4 the value is floored to an integer, e.g. 9999.9 gives "9999". Above 1e8 it is
		// scaled to 亿 and above 10000 to 万. Exactly 10000 matches neither test and reaches the
		// last branch with no unit, while exactly 1e8 is scaled to 万.
		if (volume < 1e4) {
			s = "" + (int) Math.floor(volume);
		} else if (volume > 1e8) {
			// A scaled string longer than seven characters, such as "12345.67", is parsed and
			// rounded to a whole number, giving "12346亿".
			if (Utility.formatDouble2PointTwo(volume / 1e8).length() > 7) {
				int i = (int) Math.round((Double.valueOf(Utility
						.formatDouble2PointTwo(volume / 1e8))));
				s = new StringBuffer().append(i).append("亿").toString();
			} else {
				s = new StringBuffer().append(formatForLtsz(type, Double
						.valueOf(Utility.formatDouble2PointTwo(volume / 1e8))))
						.append("亿").toString();
			}
		} else if (volume > 10000) {
			if (Utility.formatDouble2PointTwo(volume / 1e4).length() > 7) {
				int i = (int) Math.round((Double.valueOf(Utility
						.formatDouble2PointTwo(volume / 1e4))));
				s = new StringBuffer().append(i).append("万").toString();
			} else {
				s = new StringBuffer().append(formatForLtsz(type, Double
						.valueOf(Utility.formatDouble2PointTwo(volume / 1e4))))
						.append("万").toString();
			}
		} else {
			if (Utility.formatDouble2PointTwo(volume).length() > 7) {
				int i = (int) Math.round((Double.valueOf(Utility
						.formatDouble2PointTwo(volume))));
				s = new StringBuffer().append(i).toString();
			} else {
				s = new StringBuffer().append(formatForLtsz(type, Double
						.valueOf(Utility.formatDouble2PointTwo(volume))))
						.toString();
			}
		}
		return s;
	}

	/**
	 * 将字符串转为double
	 * 
	 * @param str
	 * @return
	 */
	private double turnStringToDouble(String str) {
		double num = 0.0;
		try {
			// Null input throws NullPointerException and non-numeric input throws
			// NumberFormatException; both are caught, so the result stays 0.0.
			num = Double.valueOf(str);
		} catch (Exception e) {
		}
		return num;
	}

	/**
	 * 将Double类型的换成需要显示的String
	 * 
	 * @param num
	 * @return
	 */
	public String getTextViewValueFromDoubleForNDO(double num) {
		// Same zero-to-"--" mapping as getTextViewValueFromDouble, based on the type-dependent
		// formatting.
		String str = Utility.formatNumAccordingToType(mType, num);
		if (str.equals("0.00") || str.equals("0.000") || str.equals("0.0000")) {
			str = "--";
		}
		return str;
	}

	/**
	 * 默认double保留两位小数输入
	 * 
	 * @param value
	 * @return
	 */
	public static String formatdouble2Point(double value) {
		// Zero is returned as "0.00" here; callers pass the result through
		// getTextViewValueFromString to get "--".
		DecimalFormat df = new DecimalFormat("######0.00");// 格式
		return df.format(value);
	}

	/**
	 * 默认double保留三位小数输入
	 * 
	 * @param value
	 * @return
	 */
	public static String formatdouble3Point(double value) {
		DecimalFormat df = new DecimalFormat("######0.000");// 格式
		String result = df.format(value);
		// Values that round to zero, such as 0.0004, are shown as "--".
		if (result.equals("0.000")) {
			result = "--";
		}
		return result;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// These removals mirror the three registrations in onCreate, using the current mHandler
		// field.
		NotificationCenter.getInstance().removeListener(
				Notifications.MKT_STOCK_DETAILS, mHandler);
		NotificationCenter.getInstance().removeListener(
				Notifications.MKT_STOCK_MINUTE, mHandler);
		NotificationCenter.getInstance().removeListener(
				Notifications.COLOR_CHANGED, mHandler);
	}

	private void onThemeChanged() {
		// Theme colour 8 is used for most labels and 65 only for the volume value.
		int subCol = mThemeCenter.getColor(8);
		int selCol = mThemeCenter.getColor(65);

		mTvJinkai.setTextColor(subCol);
		mTvZuoshou.setTextColor(subCol);
		mTvChengjiaoliang.setTextColor(selCol);
		mTvChengjiaoliangUnit.setTextColor(subCol);
		mTvHuanshouLv.setTextColor(subCol);
		mTvNeipanUnit.setTextColor(subCol);
		mTvWaipanUnit.setTextColor(subCol);
		mTvXianliang.setTextColor(subCol);
		mTvZongshizhi.setTextColor(subCol);

		for (int i = 0; i < mLines.length; i++) {
			mLines[i].setBackgroundColor(mThemeCenter.getColor(35));
		}

		// These setters are called on the SingleStockView class rather than on mSsvFenShi.
		SingleStockView.setFillColor(mThemeCenter.getColor(38));
		SingleStockView.setLineColor(mThemeCenter.getColor(35));
		SingleStockView.setPirceLineColor(mThemeCenter.getColor(37));
		SingleStockView.setPriceBackgroupColor(mThemeCenter.getColor(38));
		SingleStockView.setAveragePriceLineColor(mThemeCenter.getColor(39));
	}
}
