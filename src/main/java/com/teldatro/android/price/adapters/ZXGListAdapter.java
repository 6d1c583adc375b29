/*
 * Shows a watch list of PriceInfo quotes. Each row shows name, code, latest price, a type icon and
 * one value cell that displays either change or change percent. Tapping any row's value cell moves
 * mValueType to the other mode, asks the fragment to resort, swaps the fragment's sort direction
 * code between paired values, and redraws every row. Each bind also rewrites the shared header
 * TextView to match the mode. Recycled rows are cleared through their ViewHolder before rebinding,
 * and a suspended quote replaces the value cell with a dash.
 */
package com.teldatro.android.price.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.tools.Utilities;

import java.util.List;

public class ZXGListAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
	/**
	 * The list is held by reference and read directly by getCount, getItem and getView.
	 */
	public List<PriceInfo> mDataList;
	private Context mContext;
	/**
	 * With two modes, mValueType cycles 0, 1, 0 on successive taps.
	 */
	private static int CLICK_SWITCH_VALUE_COUNT = 2; /* 点击切换的数值种类数 */
	/**
	 * One mode is shared by all rows; it starts at rise percent.
	 */
	private int mValueType = 0;

	public static final int VALUE_TYPE_RISE_PERCENT = 0; /* 涨跌幅*/
	public static final int VALUE_TYPE_RISE = 1; /* 涨跌*/

	/**
	 * A header label outside the list, rewritten by every bind, so the last row bound decides its
	 * text.
	 */
	private TextView mValueHeader;
	private PriceOptionStockFragment mFragment;
	private ThemeCenter mThemeCenter=ThemeCenter.getInstance();

	public ZXGListAdapter(Context context, List<PriceInfo> optionList,TextView tv,PriceOptionStockFragment stockFragment) {
		super();
		mInflater = LayoutInflater.from(context);
		mDataList = optionList;
		mContext = context;
		mValueHeader = tv; 
		mFragment = stockFragment;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder itemView;
		if (convertView == null) {
			itemView = new ViewHolder(); 
			convertView = mInflater.inflate(R.layout.lv_item_zxg, null);
			
			itemView.linear = (LinearLayout) convertView.findViewById(R.id.list_item);
			itemView.name = (TextView) convertView.findViewById(R.id.name);
			itemView.now = (TextView) convertView.findViewById(R.id.now);
			itemView.value = (TextView) convertView.findViewById(R.id.uppercent);
			itemView.code = (TextView) convertView.findViewById(R.id.code);
			itemView.stockTypeIcon = (ImageView) convertView.findViewById(R.id.iv_stock_type);

			// The listener is attached only when the row is inflated. It reads adapter fields
			// rather than the position, so it stays correct after the row is recycled.
			itemView.value.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The pre-increment happens first, then the modulo: 0 becomes 1, and 1 becomes
					// 2 % 2 = 0.
					mValueType = ++mValueType % CLICK_SWITCH_VALUE_COUNT;
					if( mValueType == VALUE_TYPE_RISE_PERCENT ) {
						// The fragment resorts before its direction code is swapped below.
						mFragment.resortByRisePercent();
					} else if( mValueType == VALUE_TYPE_RISE ) {
						mFragment.resortByRise();
					}

					// 切换显示数值后，把排序方向换成对应的另一种
					if (mValueType == 1) {
						// Switching to rise maps 6, 8 and 10 to 5, 7 and 9; switching back maps
						// them the other way. Any other code is left unchanged.
						switch (mFragment.mCurrentSortDirection) {
						case 6:
							mFragment.mCurrentSortDirection = 5;
							break;
						case 8:
							mFragment.mCurrentSortDirection = 7;
							break;
						case 10:
							mFragment.mCurrentSortDirection = 9;
							break;
						default:
							break;
						}
					} else if (mValueType == 0) {
						switch (mFragment.mCurrentSortDirection) {
						case 5:
							mFragment.mCurrentSortDirection = 6;
							break;
						case 7:
							mFragment.mCurrentSortDirection = 8;
							break;
						case 9:
							mFragment.mCurrentSortDirection = 10;
							break;
						default:
							break;
						}
					} 

					// Redraws all rows so that every value cell and the header show the new mode.
					ZXGListAdapter.this.notifyDataSetChanged();
				}
			});
			convertView.setTag(itemView);
		} else {
			itemView = (ViewHolder) convertView.getTag();
			// Clearing matters because name and code are set below only when they are non-null;
			// without it, a recycled row would keep the previous item's text.
			itemView.resetViewHolder();
		}

		// A null entry leaves the row blank, since only the reset above has touched it.
		PriceInfo info = mDataList.get(position);
		if (info != null) {
			itemView.name.setTextColor(mThemeCenter.getColor(8));
			itemView.code.setTextColor(mThemeCenter.getColor(9));
			
			itemView.linear.setBackground(mThemeCenter.getDrawable(24));
			
			// Colours come from the sign of the percent change, even when the cell shows the
			// absolute change.
			if (info.getUppercent() > 0.0) {
				itemView.value.setBackgroundColor(mThemeCenter.getColor(14));
				itemView.now.setTextColor(mThemeCenter.getColor(10));
			} else if (info.getUppercent() < 0.0) {
				itemView.value.setBackgroundColor(mThemeCenter.getColor(13));
				itemView.now.setTextColor(mThemeCenter.getColor(11));
			} else if (info.getUppercent() == 0.0) {
				itemView.value.setBackgroundColor(mThemeCenter.getColor(15));
				itemView.now.setTextColor(mThemeCenter.getColor(16));
			}
			itemView.value.setTextColor(mThemeCenter.getColor(18));

			if (info.getName() != null) {
				itemView.name.setText(info.getName());
			}
			
			// A non-empty type selects type-aware price formatting; a null or empty type falls
			// back to generic formatting.
			if(info.getType() != null && !info.getType().equals("")){
				itemView.now.setText(Utility.formatNumAccordingToTypeNew(info.getType(),info.getNow()));
			}else{
				itemView.now.setText(Utility.format(info.getNow())); 
			}
			
			String type = info.getType();
			// Types "18" and "-2" each get their own icon. INVISIBLE hides the icon for other
			// types while keeping its space, so the columns stay aligned.
			if (!Utilities.isEmptyAsString(type) && type.equals(String.valueOf(18))) {
				itemView.stockTypeIcon.setVisibility(View.VISIBLE);
				itemView.stockTypeIcon.setImageDrawable(mThemeCenter.getDrawable(7));
			} else if (!Utilities.isEmptyAsString(type) && type.equals(String.valueOf(-2))) {
				itemView.stockTypeIcon.setVisibility(View.VISIBLE);
				itemView.stockTypeIcon.setImageDrawable(mThemeCenter.getDrawable(8));
			} else {
				itemView.stockTypeIcon.setVisibility(View.INVISIBLE);
			}
			
			if (VALUE_TYPE_RISE == mValueType) {

				String value =  Utility.format(info.getUp());
				// Only positive values get "+"; zero gets no sign, and negatives keep the sign
				// from formatting.
				if( info.getUp() > 0) {
					value = "+" + value;
				}
				itemView.value.setText(value);
				mValueHeader.setText("涨跌");
			}  else if( VALUE_TYPE_RISE_PERCENT == mValueType) {

				String value =  Utility.format(info.getUppercent());
				if( info.getUppercent() > 0) {
					value = "+" + value;
				}
				itemView.value.setText(value + "%");
				
				mValueHeader.setText("涨跌幅");
			} 
			

			if (info.getCode() != null) {
				itemView.code.setText(info.getCode());
			}
			/*停牌标识*/
			if (info.getmIsSuSpend() != null && info.getmIsSuSpend().equals("1")) {
				// This must stay after the colour and text steps above, because a suspended flag
				// of "1" overrides the value cell's background, text and colour.
				itemView.value.setBackgroundColor(Color.TRANSPARENT);
				itemView.value.setText("——");
				itemView.value.setTextColor(mThemeCenter.getColor(16));
			}
		}
		return convertView;
	}
	
	
	public final class ViewHolder {
		public TextView name;
		public TextView code;
		public TextView now;
		public TextView value;
		public LinearLayout linear;
		public ImageView stockTypeIcon;

		/**
		 * Only text and the icon are cleared. Colours, background and icon visibility are set
		 * again on every bind of a non-null item.
		 */
		private void resetViewHolder(){
			stockTypeIcon.setImageDrawable(null);
			name.setText("");	
			now.setText("");
			value.setText("");
			code.setText("");
		}
	}
	
	/**
	 * No redraw is triggered here, so the new mode shows only on the next bind.
	 */
	public void setValueType(int type){
		mValueType = type;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
