/*
 * Feeds a list of price rows, usually PriceInfo items, into a list view, turning each into name,
 * code, last price and a change column. What the change column shows depends on the request name
 * given to setmRequestStaticName: turnover rate, accumulated rise for new stocks, or the day's
 * change. A click on the change column flips the static mValueType between percent and amount,
 * asks the LedPlateActivity to re-sort, and rebinds all rows. A click on a row opens a detail
 * screen with the row's stock fields as extras. The reset and append methods replace or extend the
 * rows, and both redraw.
 */
package com.teldatro.android.price.adapters;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.LedPlateActivity;
import com.teldatro.android.price.activities.NDOFragmentActivity;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LedPlateAdapter extends BaseAdapter {

	private static final short VALUE_TYPE_CHANGE_ZDF = 0;// 涨跌幅
	private static final short VALUE_TYPE_CHANGE_ZDE = 1;// 涨跌额
	/**
	 * Static, so the percent/amount choice is shared by every adapter instance and outlives any
	 * one of them; 0 shows the change percent and 1 the change amount.
	 */
	private static int mValueType = VALUE_TYPE_CHANGE_ZDF;
	private LedPlateActivity mActivity;
	/**
	 * Rows in display order; the reset and append methods copy elements in here, so later changes
	 * to the caller's list do not reach the adapter until one of them is called again.
	 */
	private ArrayList mResourceList = new ArrayList();
	private LayoutInflater mInflater;
	/**
	 * Compared against string constants in setContextData to pick the change column's content;
	 * null falls through to the default day-change branch.
	 */
	private String mRequestStaticName;
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	/**
	 * Stays false until the change column is first clicked, and only after that does binding
	 * rewrite tvTitle.
	 */
	private boolean isChange = false;
	/**
	 * Set while binding a suspended row and cleared at the end of the same bind, so it never
	 * carries over to the next row.
	 */
	private boolean mIsSuspendFlag = false;
	private TextView tvTitle;

	/**
	 * 构造函数
	 * 
	 * @param Activity
	 */
	public LedPlateAdapter(LedPlateActivity Activity) {
		this.mActivity = Activity;
		mInflater = LayoutInflater.from(mActivity);
		mResource = mActivity.getResources();
	}

	/**
	 * Must be called before rows bind after a click, since binding then writes the column header
	 * into tvTitle.
	 */
	public void setmRequestStaticName(String mRequestStaticName, TextView tvTitle) {
		this.mRequestStaticName = mRequestStaticName;
		this.tvTitle = tvTitle;
	}

	/**
	 * Replaces all rows and redraws, whereas append keeps the existing rows and adds after them.
	 */
	public void resetArrayListForResource(ArrayList resource) {
		mResourceList.clear();
		mResourceList.addAll(resource);
		notifyDataSetChanged();
	}

	public void appendArrayListForResource(ArrayList resource) {
		mResourceList.addAll(resource);
		notifyDataSetChanged();
	}

	public int getCount() {
		return mResourceList.size();
	}

	public Object getItem(int position) {
		return mResourceList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private Resources mResource;

	/**
	 * View holder stored as the row view's tag so a recycled row skips the findViewById lookups.
	 */
	class ItemView {
		public LinearLayout mlin;
		public TextView col1;
		public TextView col1_1;
		public TextView col2;
		public TextView col3;
		public RelativeLayout col4;
		public TextView col4_1;
	}

	/**
	 * 僅僅只是用于在views和list中的対象之间産生映射罢了
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item;

		if (convertView == null) {
			item = new ItemView();
			convertView = mInflater.inflate(R.layout.activity_expandable_more_item, null);
			item.mlin = (LinearLayout) convertView.findViewById(R.id.item_linearlayout);
			item.col1 = (TextView) convertView.findViewById(R.id.col1);
			item.col1_1 = (TextView) convertView.findViewById(R.id.col1_1);
			item.col2 = (TextView) convertView.findViewById(R.id.col2);
			item.col3 = (TextView) convertView.findViewById(R.id.col3);
			item.col4 = (RelativeLayout) convertView.findViewById(R.id.col4);
			item.col4_1 = (TextView) convertView.findViewById(R.id.col4_1);
			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}

		// Theme drawable and colours are reapplied on every bind, new or recycled, so rows follow
		// the current ThemeCenter theme.
		item.mlin.setBackground(mThemeCenter.getDrawable(24));
		item.col1.setTextColor(mThemeCenter.getColor(8));
		item.col1_1.setTextColor(mThemeCenter.getColor(9));

		setContextData(position, item, convertView);

		return convertView;
	}

	/**
	 * Fills one row; items that are not PriceInfo leave every text empty and every change value
	 * 0.0, so they show blank with the zero colours.
	 */
	private void setContextData(final int position, final ItemView item, View convertView) {

		String col1_str = "";
		String col1_1_str = "";
		String col2_str = "";
		String col3_str1 = "";
		String col3_str2 = "";
		String col4_1_str = "";

		String name = "";
		String code = "";
		String isSuSpend = "";
		String market = "";
		String type = "";
		String flag = "";

		Double col2_up_Double = 0.0;
		Double col3_up_Double = 0.0;
		Double col4_up_Double = 0.0;

		if (getItem(position) instanceof PriceInfo) { // 个股
			PriceInfo priceinfo = (PriceInfo) getItem(position);

			col1_str = priceinfo.getName();
			col1_1_str = priceinfo.getCode();

			col2_str = Utility.formatNumAccordingToType(priceinfo.getType(), priceinfo.getNow());

			// Turnover request: the column shows the turnover rate as a percent, both colours
			// follow the change percent, and no toggle listener is attached below.
			if ("PriceTurnoverRateRequest".equals(this.mRequestStaticName)) {
				col3_str1 = StringNumTurnToPercent(priceinfo.getType(), "" + priceinfo.getHsl());

				col2_up_Double = priceinfo.getUppercent();
				col3_up_Double = priceinfo.getUppercent();
			} else if ("PriceNewStockPriceRequest".equals(this.mRequestStaticName)) {
				// New-stock request: sign and value both come from the accumulated rise. The
				// column colour follows that total, while the price colour follows the day's
				// change percent.
				col3_str1 = AddTextSymbol(priceinfo.getUpAccumulativeTotal(),
						StringNumTurnToPercent(priceinfo.getType(), "" + priceinfo.getUpAccumulativeTotal()));
				col3_str2 = Utility.format(priceinfo.getUp());
				// Only a positive amount gets an explicit '+'; zero and negative amounts keep the
				// form Utility.format gives them.
				if (priceinfo.getUp() > 0) {
					col3_str2 = "+" + col3_str2;
				}

				col2_up_Double = priceinfo.getUppercent();
				col3_up_Double = priceinfo.getUpAccumulativeTotal();

			} else {
				col3_str1 = AddTextSymbol(priceinfo.getUp(),
						StringNumTurnToPercent(priceinfo.getType(), "" + priceinfo.getUppercent()));
				col3_str2 = Utility.format(priceinfo.getUp());

				if (priceinfo.getUp() > 0) {
					col3_str2 = "+" + col3_str2;
				}
				// Suspension is marked by the string "1"; the flag makes the end of this method
				// replace the change column with a dash.
				if (priceinfo.getmIsSuSpend() != null && priceinfo.getmIsSuSpend().equals("1")) { // 停牌
					mIsSuspendFlag = true;
				}

				col2_up_Double = priceinfo.getUppercent();
				col3_up_Double = priceinfo.getUppercent();

			}

			name = priceinfo.getName();
			code = priceinfo.getCode();
			isSuSpend = "" + priceinfo.getmIsSuSpend();
			market = priceinfo.getMarket();
			type = priceinfo.getType();
			flag = "1";

			// Stock rows always hide col4 and show col3, so the col4 branch below runs only when
			// the view's col4 is already visible.
			item.col4.setVisibility(View.GONE);
			item.col3.setVisibility(View.VISIBLE);

			if (!"PriceTurnoverRateRequest".equals(this.mRequestStaticName)) {
				item.col3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isChange = true;
						// Increment then modulo 2 toggles 0 to 1 and 1 to 0; the activity re-sorts
						// by amount for 1 and by percent for 0, then every row rebinds with the
						// new column.
						mValueType++;
						mValueType %= 2;// 0为涨跌幅，1为涨跌额
						if (mValueType == VALUE_TYPE_CHANGE_ZDE) {
							mActivity.resortByRise();
						} else if (mValueType == VALUE_TYPE_CHANGE_ZDF) {
							mActivity.resortByRisePercent();
						}
						notifyDataSetChanged();
					}
				});
			}
		}

		item.col1.setText(col1_str);
		item.col1_1.setText(col1_1_str);

		item.col2.setText(col2_str);

		// Plate branch: col4 shows the plate value with a background keyed to its sign, and a row
		// click reopens LedPlateActivity for that plate's name and code.
		if (item.col4.getVisibility() == View.VISIBLE) {
			item.col4_1.setText(col4_1_str);
			ModifyTextColor(item.col4, col4_up_Double);

			final String groupname = name;
			final String bkcode = code;

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, LedPlateActivity.class);
					intent.putExtra("fragmentName", "hushenfragment");
					intent.putExtra("groupIndex", 7);
					intent.putExtra("groupName", groupname);
					intent.putExtra("bkcode", bkcode);
					mActivity.startActivity(intent);
				}

			});
		} else {
			// Before the first click the percent string is shown and the header is left as is;
			// after it, both the string and the header follow mValueType.
			if (1 == mValueType && isChange) {
				item.col3.setText(col3_str2);
				tvTitle.setText("涨跌");
			} else if (mValueType == 0 && isChange) {
				item.col3.setText(col3_str1);
				tvTitle.setText("涨跌幅");
			} else {
				item.col3.setText(col3_str1);
			}

			// Turnover rows use a fixed text colour; other rows get a sign-keyed background, then
			// a fixed text colour.
			if ("PriceTurnoverRateRequest".equals(this.mRequestStaticName)) {

				item.col3.setTextColor(mThemeCenter.getColor(9));

			} else {
				ModifyThirdTextColor(item.col3, col3_up_Double);
				item.col3.setTextColor(mThemeCenter.getColor(18));
			}

			final String gegu_name = name;
			final String gegu_code = code;
			final String gegu_issuspend = isSuSpend;
			final String gegu_market = market;
			final String gegu_type = type;
			final String gegu_flag = flag;

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent();

					// Flag "1", set for every PriceInfo row, opens StockFragmentActivity with
					// from_plate; "2" opens NDOFragmentActivity.
					if ("1".equals(gegu_flag)) {
						intent.setClass(mActivity, StockFragmentActivity.class);
						intent.putExtra("from_plate", true);
					} else if ("2".equals(gegu_flag)) {
						intent.setClass(mActivity, NDOFragmentActivity.class);
					}

					intent.putExtra("name", gegu_name);
					intent.putExtra("code", gegu_code);
					intent.putExtra("is_suspend", gegu_issuspend);
					intent.putExtra("market", gegu_market);
					intent.putExtra("type", gegu_type);

					// These six type codes are sent as PRICE_TYPE_BOND and every other type as
					// PRICE_TYPE_GEGU.
					if ("14".equals(gegu_type)
							|| "6".equals(gegu_type)
							|| "21".equals(gegu_type)
							|| "22".equals(gegu_type)
							|| "23".equals(gegu_type)
							|| "24".equals(gegu_type)
					) {
						intent.putExtra("PRICE_TYPE", "PRICE_TYPE_BOND");
					} else {
						intent.putExtra("PRICE_TYPE", "PRICE_TYPE_GEGU");
					}

					mActivity.startActivity(intent);
				}

			});
		}

		// Runs after the colours above, so the dash, transparent background and theme colour 16
		// override them for a suspended row.
		if (mIsSuspendFlag) {
			mIsSuspendFlag = false;
			item.col3.setBackgroundColor(Color.TRANSPARENT);
			item.col3.setText("——");
			item.col3.setTextColor(mThemeCenter.getColor(16));
		}

		// Price colour follows the sign of col2_up_Double: theme colour 10 when positive, 11 when
		// negative, 16 at zero.
		ModifySecondTextColor(item.col2, col2_up_Double);

	}

	/**
	 * Background by sign: colour 14 above zero, 13 below, 15 at exactly zero.
	 */
	private void ModifyThirdTextColor(TextView textview, Double up) {

		try {
			if (up > 0) {
				textview.setBackgroundColor(mThemeCenter.getColor(14));
			} else if (up < 0) {
				textview.setBackgroundColor(mThemeCenter.getColor(13));
			} else {
				textview.setBackgroundColor(mThemeCenter.getColor(15));
			}
		} catch (NumberFormatException e) {

		}

	}

	private void ModifySecondTextColor(TextView textview, Double up) {

		try {
			if (up > 0) {
				textview.setTextColor(mThemeCenter.getColor(10));
			} else if (up < 0) {
				textview.setTextColor(mThemeCenter.getColor(11));
			} else {
				textview.setTextColor(mThemeCenter.getColor(16));
			}
		} catch (NumberFormatException e) {

		}

	}

	/**
	 * Same sign-to-background mapping as ModifyThirdTextColor, applied to the col4 container.
	 */
	private void ModifyTextColor(RelativeLayout relativelayout, Double up) {

		try {
			if (up > 0) {
				relativelayout.setBackgroundColor(mThemeCenter.getColor(14));
			} else if (up < 0) {
				relativelayout.setBackgroundColor(mThemeCenter.getColor(13));
			} else {
				relativelayout.setBackgroundColor(mThemeCenter.getColor(15));
			}
		} catch (NumberFormatException e) {

		}
	}

	/**
	 * 给源字符之前添加上'+'号或'-'号符号
	 * 
	 * @param type
	 *            正负值判断
	 * @param value
	 *            源字符
	 * @return
	 */
	private String AddTextSymbol(Double type, String value) {
		// Drops the first character when the string holds a '+' or '-', then prefixes the sign of
		// type. For example, type -0.5 with "-1.20%" becomes "1.20%" and then "-1.20%"; type 0
		// leaves the stripped string unsigned.
		try {
			if (value.indexOf("+") != -1 || value.indexOf("-") != -1) {
				value = value.substring(1);
			}
			if (type > 0) {
				value = "+" + value;
			} else if (type < 0) {
				value = "-" + value;
			}
		} catch (Exception e) {
			;
		}

		return value;
	}

	private String StringNumTurnToPercent(String type, String num_str) {

		double num_db = 0.0;

		try {
			// An unparsable string leaves num_db at 0.0, so the result is a zero percent rather
			// than an exception.
			num_db = Double.parseDouble(num_str);
		} catch (Exception e) {
			;
		}

		String num_str_result;

		// Type "30" is shown per mille with three decimals, e.g. 0.0012 becomes about 1.2 and
		// "1.200‰". Other types multiply by 100, so 0.0123 reaches Utility.format as about 1.23
		// before '%' is added.
		if (type.equals("30")) {
			DecimalFormat df = new DecimalFormat("0.000");
			num_str_result = df.format(num_db * 1000) + "‰";
		} else {
			num_str_result = Utility.format(num_db * 100) + "%";
		}

		return num_str_result;
	}

	/**
	 * Types "3" and "11" get three decimals and others two, always with at least one integer
	 * digit; e.g. 12.3456 gives "12.346" for type "3" and "12.35" otherwise, and 0.5 gives "0.50".
	 */
	public String NDOformat(String type, double input) {
		DecimalFormat df = new DecimalFormat();
		if ("3".equals(type) || "11".equals(type)) {
			df.applyPattern("######0.000");
		} else
			df.applyPattern("######0.00");
		return df.format(input);
	}

}
