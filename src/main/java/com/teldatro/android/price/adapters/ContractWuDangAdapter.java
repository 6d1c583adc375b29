/*
 * Android list adapter that draws either a ten-level order book (five sell and five buy price
 * levels, held as SingleWuDangInfo rows) or a per-minute trade list (MinXiInfo rows) into the same
 * three-column row. The two setters are the only way data changes after construction, and each
 * empties the other list before notifying, so at most one list holds rows at a time. getCount and
 * getItem choose the non-empty list, and getView renders the matching mode. Prices pass through
 * format for three or four decimals and are coloured red, green or neutral against a previous
 * close. Any exception while building a row is logged, and the view built so far is still
 * returned.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.MinXiInfo;
import com.teldatro.android.price.beans.SingleWuDangInfo;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each row has a name column (time or level label), a price column and a volume column, plus a
 * divider that is shown only under the lowest sell level.
 */
public class ContractWuDangAdapter extends BaseAdapter {

	/**
	 * Order-book rows. The order-book constructor can swap in the caller's list object, which is
	 * why every reader checks it for null before use.
	 */
	private List<SingleWuDangInfo> singleWuDangInfoList = new ArrayList<SingleWuDangInfo>();
	/**
	 * Minute-chart rows, filled only by setMinXiInfos; getView checks this list first, so a
	 * non-empty value here puts every row in minute mode.
	 */
	protected List<MinXiInfo> mMXiInfos = new ArrayList<MinXiInfo>();
	private LayoutInflater mInflater;
    private Context context;
    /**
     * Read only by format: "3" or "11" gives four decimals, and any other value, null included,
     * gives three.
     */
    protected String type;
    /**
     * Per-row scratch value that getView overwrites for every minute row, so after a pass it holds
     * only the label of the last row drawn.
     */
    protected String mTradeMark;
    /**
     * Reference price for minute rows only; order-book rows compare against each row's own
     * getYesterday instead.
     */
    protected double mYesterdayClose;

	/**
	 * Loaded once per adapter so getView does no resource lookups; despite its name, black holds
	 * the blue_line resource and marks neutral prices and "--" placeholders.
	 */
	protected ColorStateList red;
	protected ColorStateList green;
	protected ColorStateList black;
	protected Resources resource;
    
	/**
	 * Minute-chart form: yesterdayClose decides red or green for each minute price, and type sets
	 * the decimal count; data arrives later through setMinXiInfos.
	 */
	public ContractWuDangAdapter(Context context,double yesterdayClose,String type) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        resource = context.getResources();
        this.mYesterdayClose = yesterdayClose;
        red = resource.getColorStateList(R.color.red);
    	green = resource.getColorStateList(R.color.green);
    	black = resource.getColorStateList(R.color.blue_line);
    	this.type = type;
    }

    
	/**
	 * Order-book form. The caller's list is kept by reference, so setSingleWuDangInfoList later
	 * clears and refills that same object. Colours match the minute-chart form. Type and
	 * yesterday's close stay unset here, so format uses three decimals.
	 */
	public ContractWuDangAdapter(List<SingleWuDangInfo> singleWuDangInfoList, Context context) {
		this.singleWuDangInfoList = singleWuDangInfoList;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		resource = context.getResources();
		red = resource.getColorStateList(R.color.red);
		green = resource.getColorStateList(R.color.green);
		black = resource.getColorStateList(R.color.blue_line);
	}

	/**
	 * Order-book rows take precedence; with both lists empty the minute list's size of 0 is
	 * returned and the list shows nothing.
	 */
	@Override
	public int getCount() {
		return ((singleWuDangInfoList != null) && (singleWuDangInfoList.size() > 0) 
				? singleWuDangInfoList.size() : mMXiInfos.size());
	}

	/**
	 * Uses the same choice as getCount, so a position always indexes the list that getCount
	 * measured.
	 */
	@Override
	public Object getItem(int position) {
		return ((singleWuDangInfoList != null) && (singleWuDangInfoList.size() > 0) 
				? singleWuDangInfoList.get(position)
				: mMXiInfos.get(position));
	}

	/**
	 * Row ids are just positions, so ids are not stable across data changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * 传入买卖盘及分笔的数据源
	 * @param singleWuDangInfoList
	 */
	public void setSingleWuDangInfoList(List<SingleWuDangInfo> singleWuDangInfoList){
		// The rows are copied into the list already held rather than replacing the reference, so a
		// list handed to the order-book constructor is changed in place. Passing that same held
		// list back in empties it, because clear runs before addAll.
		this.singleWuDangInfoList.clear();
		this.singleWuDangInfoList.addAll(singleWuDangInfoList);
		// Emptying the minute rows is what moves getView out of minute mode; without it getView
		// would keep drawing old minute data even with new order-book rows present.
		if (mMXiInfos != null) {
			mMXiInfos.clear();
			notifyDataSetInvalidated();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 传入分时时间线的数据源
	 * @param minXiInfos
	 */
	public void setMinXiInfos(List<MinXiInfo> minXiInfos) {
		// The order book is emptied first so that getCount falls through to the minute list.
		if (singleWuDangInfoList != null) {
			singleWuDangInfoList.clear();
			notifyDataSetInvalidated();
		}
		
		// A null or empty argument leaves the previous minute rows in place, so the display keeps
		// the old trades while the order book has already been cleared.
		if (minXiInfos != null && minXiInfos.size() > 0) {
			mMXiInfos.clear();
			mMXiInfos.addAll(minXiInfos);
		}
		
		// Notifies even when nothing was copied, so the list still refreshes after the order book
		// was cleared.
		notifyDataSetChanged();
	}

	/**
	 * Fills one recycled row from whichever list is active. Recycled rows keep whatever a branch
	 * does not overwrite, so each branch sets text and colour for the columns it uses.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			// A row is inflated only when no recycled view is offered; its child views are looked
			// up once and kept in the tag through a ViewHolder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.single_wudang_item1, null);
				holder = new ViewHolder();
				holder.viewDivider = convertView.findViewById(R.id.view_divider);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvValue1 = (TextView) convertView.findViewById(R.id.tv_value1);
				holder.tvValue2 = (TextView) convertView.findViewById(R.id.tv_value2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Minute mode is tested first; the setters keep at most one list non-empty, so this
			// order agrees with getCount's preference for the order book.
			if (mMXiInfos != null && mMXiInfos.size() > 0) {
				MinXiInfo minXiInfo = mMXiInfos.get(position);
				// getMinute must be an integer string; anything else throws NumberFormatException,
				// which the catch below logs, leaving the rest of the row as recycled.
				holder.tvName.setText(DateUtil.getTimeByMinute(Integer.parseInt(minXiInfo.getMinute())));
				holder.tvValue1.setText(format(type, minXiInfo.getNow()));
				// Red when StockUtil reports a rise over yesterday's close, otherwise green; this
				// path has no neutral colour for an unchanged price.
				holder.tvValue1.setTextColor(StockUtil.isRisingRelativeYeserday(minXiInfo.getNow(), mYesterdayClose) ? red : green);
				// getThedeal is parsed as a double before formatting, so a non-numeric volume also
				// ends in the catch block.
				holder.tvValue2.setText(Utility.formatVolume2(Double.parseDouble(minXiInfo.getThedeal())));
				// 分时界面不需要五档和分笔中间的横线
				holder.viewDivider.setVisibility(View.GONE);
				// The trade mark is appended after the volume: "0" adds a red "B", "1" adds a
				// green "S", and any other value, null included, adds a gray "--". For example, a
				// volume of 1500 with mark "0" shows the formatted volume followed by "B", and the
				// whole column turns red.
				mTradeMark = minXiInfo.getTradeMark();
				if ("0".equals(mTradeMark)) {
					mTradeMark = "B";
					holder.tvValue2.append(Html.fromHtml("<font color=\"red\">" + mTradeMark + "</font>"));
					// setTextColor recolours the whole column, volume included, so the volume
					// takes the colour of the B or S mark.
					holder.tvValue2.setTextColor(0xffd70b17);
				} else if ("1".equals(mTradeMark)) {
					mTradeMark = "S";
					holder.tvValue2.append(Html.fromHtml("<font color=\"#339900\">" + mTradeMark + "</font>"));
					holder.tvValue2.setTextColor(0xff339900);
				} else {
					mTradeMark = "--";
					holder.tvValue2.append(Html.fromHtml("<font color=\"gray\">" + mTradeMark + "</font>"));
				}
			} else if ((singleWuDangInfoList != null && singleWuDangInfoList.size() > 0)) {
				// Divider starts hidden here and is turned back on only for the 卖1 row, which
				// marks the boundary between sell and buy levels.
				SingleWuDangInfo singleWuDangInfo = singleWuDangInfoList.get(position);
				holder.viewDivider.setVisibility(View.GONE);
				// With price data present, only a non-empty label is filled; a label matching none
				// of the ten levels sets just the name.
				if (singleWuDangInfo.getWuDangInfo() != null) {
					if (!Utilities.isEmptyAsString(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						
						// Every level branch follows one rule for the price column: below
						// getYesterday is green, equal is neutral, above is red. A 0.0 price that
						// is below the reference shows "--" in neutral instead. For example, with
						// yesterday 10.0 a price of 9.98 shows "9.980" in green and 0.0 shows
						// "--". The zero test sits only in the below branch, so if yesterday is
						// also 0.0 a zero price takes the equal branch and shows "0.000".
						if ("卖5".equals(singleWuDangInfo.getItemName())) {
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getSell5())) {
								holder.tvValue1.setText(format(type,singleWuDangInfo.getWuDangInfo().getSell5()));
								if (singleWuDangInfo.getWuDangInfo().getSell5() < singleWuDangInfo.getWuDangInfo().getYesterday()) {
									if(singleWuDangInfo.getWuDangInfo().getSell5() == 0.0){
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									}else{
										holder.tvValue1.setTextColor(green);
									}
									
								} else if (singleWuDangInfo.getWuDangInfo().getSell5() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);
								}
							}
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getSellValume5())) {
								// Volume text starts neutral, and a 0.0 volume is then overwritten
								// with "--".
								holder.tvValue2.setTextColor(black);
								// Only this level casts the volume to int, dropping any fraction
								// (1234.6 shows as "1234"); the other nine levels go through
								// Utility.formatFiveVolume.
								holder.tvValue2.setText("" + (int) singleWuDangInfo.getWuDangInfo().getSellValume5());
								if(singleWuDangInfo.getWuDangInfo().getSellValume5() == 0.0){
									holder.tvValue2.setText("--");
								}
							}
						} else if ("卖4".equals(singleWuDangInfo.getItemName())) {
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getSell4())) {
								holder.tvValue1.setText(format(type,singleWuDangInfo.getWuDangInfo().getSell4()));
								if (singleWuDangInfo.getWuDangInfo().getSell4() < singleWuDangInfo.getWuDangInfo().getYesterday()) {
									if(singleWuDangInfo.getWuDangInfo().getSell4() == 0.0){
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									}else{
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getSell4() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);
								}
							}
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getSellValume4())) {
								holder.tvValue2.setTextColor(black);
								// From here on, every level formats its volume with
								// Utility.formatFiveVolume.
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume4()));
								if(singleWuDangInfo.getWuDangInfo().getSellValume4() == 0.0){
									holder.tvValue2.setText("--");
								}
							}
						} else if ("卖3".equals(singleWuDangInfo.getItemName())) {
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getSell3())) {
								holder.tvValue1.setText(format(type,singleWuDangInfo.getWuDangInfo().getSell3()));
								if (singleWuDangInfo.getWuDangInfo().getSell3() < singleWuDangInfo.getWuDangInfo().getYesterday()) {
									if(singleWuDangInfo.getWuDangInfo().getSell3() == 0.0){
										holder.tvValue1.setText("--");
										holder.tvValue1.setTextColor(black);
									}else{
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getSell3() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);
								}
							}
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getSellValume3())) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume3()));
								if(singleWuDangInfo.getWuDangInfo().getSellValume3() == 0.0){
									holder.tvValue2.setText("--");
								}
							}
						} else if ("卖2".equals(singleWuDangInfo.getItemName())) {
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getSell2())) {
								holder.tvValue1.setText(format(type,singleWuDangInfo.getWuDangInfo().getSell2()));
								if (singleWuDangInfo.getWuDangInfo().getSell2() < singleWuDangInfo.getWuDangInfo().getYesterday()) {
									if(singleWuDangInfo.getWuDangInfo().getSell2() == 0.0){
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									}else{
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getSell2() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);
								}
							}
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getSellValume2())) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume2()));
								if(singleWuDangInfo.getWuDangInfo().getSellValume2() == 0.0){
									holder.tvValue2.setText("--");
								}
							}
						} else if ("卖1".equals(singleWuDangInfo.getItemName())) {
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getSell1())) {
								holder.tvValue1.setText(format(type,singleWuDangInfo.getWuDangInfo().getSell1()));
								if (singleWuDangInfo.getWuDangInfo().getSell1() < singleWuDangInfo.getWuDangInfo().getYesterday()) {
									if(singleWuDangInfo.getWuDangInfo().getSell1() == 0.0){
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									}else{
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getSell1() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);
								}
							}
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getSellValume1())) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume1()));
								if(singleWuDangInfo.getWuDangInfo().getSellValume1() == 0.0){
									holder.tvValue2.setText("--");
								}
							}
							// 卖1 is the last sell level before the bids, so this is the one row
							// that shows the divider.
							holder.viewDivider.setVisibility(View.VISIBLE);
						} else if ("买1".equals(singleWuDangInfo.getItemName())) {
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getBuy1())) {
								holder.tvValue1.setText(format(type,singleWuDangInfo.getWuDangInfo().getBuy1()));
								if (singleWuDangInfo.getWuDangInfo().getBuy1() < singleWuDangInfo.getWuDangInfo().getYesterday()) {
									if(singleWuDangInfo.getWuDangInfo().getBuy1() == 0.0){
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									}else{
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getBuy1() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);
								}
							}
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getBuyValume1())) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getBuyValume1()));
								if(singleWuDangInfo.getWuDangInfo().getBuyValume1() == 0.0){
									holder.tvValue2.setText("--");
								}
							}
						} else if ("买2".equals(singleWuDangInfo.getItemName())) {
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getBuy2())) {
								holder.tvValue1.setText(format(type,singleWuDangInfo.getWuDangInfo().getBuy2()));
								if (singleWuDangInfo.getWuDangInfo().getBuy2() < singleWuDangInfo.getWuDangInfo().getYesterday()) {
									if(singleWuDangInfo.getWuDangInfo().getBuy2() == 0.0){
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									}else{
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getBuy2() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);
								}
							}
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getBuyValume2())) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getBuyValume2()));
								if(singleWuDangInfo.getWuDangInfo().getBuyValume2() == 0.0){
									holder.tvValue2.setText("--");
								}
							}
						} else if ("买3".equals(singleWuDangInfo.getItemName())) {
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getBuy3())) {
								holder.tvValue1.setText(format(type,singleWuDangInfo.getWuDangInfo().getBuy3()));
								if (singleWuDangInfo.getWuDangInfo().getBuy3() < singleWuDangInfo.getWuDangInfo().getYesterday()) {
									if(singleWuDangInfo.getWuDangInfo().getBuy3() == 0.0){
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									}else{
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getBuy3() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);
								}
							}
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getBuyValume3())) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getBuyValume3()));
								if(singleWuDangInfo.getWuDangInfo().getBuyValume3() == 0.0){
									holder.tvValue2.setText("--");
								}
							}
						} else if ("买4".equals(singleWuDangInfo.getItemName())) {
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getBuy4())) {
								holder.tvValue1.setText(format(type,singleWuDangInfo.getWuDangInfo().getBuy4()));
								if (singleWuDangInfo.getWuDangInfo().getBuy4() < singleWuDangInfo.getWuDangInfo().getYesterday()) {
									if(singleWuDangInfo.getWuDangInfo().getBuy4() == 0.0){
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									}else{
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getBuy4() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);
								}
							}
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getBuyValume4())) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getBuyValume4()));
								if(singleWuDangInfo.getWuDangInfo().getBuyValume4() == 0.0){
									holder.tvValue2.setText("--");
								}
							}
						} else if ("买5".equals(singleWuDangInfo.getItemName())) {
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getBuy5())) {
								holder.tvValue1.setText(format(type,singleWuDangInfo.getWuDangInfo().getBuy5()));
								if (singleWuDangInfo.getWuDangInfo().getBuy5() < singleWuDangInfo.getWuDangInfo().getYesterday()) {
									if(singleWuDangInfo.getWuDangInfo().getBuy5() == 0.0){
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									}else{
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getBuy5() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);
								}
							}
							if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getBuyValume5())) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getBuyValume5()));
								if(singleWuDangInfo.getWuDangInfo().getBuyValume5() == 0.0){
									holder.tvValue2.setText("--");
								}
							}
						}
					}
				} else {
					// Without price data, a named row shows its label with "--" in neutral for
					// both price and volume.
					if (!Utilities.isEmptyAsString(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}else if ("卖4".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}else if ("卖3".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}else if ("卖2".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}else if ("卖1".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}else if ("买1".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}else if ("买2".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}else if ("买3".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}else if ("买4".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}else if ("买5".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}
				}
			}
			
		} catch (Exception e) {
			// Any failure while building the row is only logged; the partly filled view is still
			// returned so the list keeps drawing.
			Logger.info(getClass(), "AddGroupInfoAdapter异常!", e);
		}
		return convertView;
	}
	
	/**
	 * Static holder stored in each row's tag so recycled rows skip findViewById; getView's casts
	 * assume every view it receives was inflated here.
	 */
	protected static class ViewHolder {
		TextView tvName; // 显示档位名称或时间
		TextView tvValue1; // 显示价格
		TextView tvValue2; // 显示五档成交量或者分笔成交量
		/**
		 * Shown only on the 卖1 row of the order book and hidden in every other case.
		 */
		View viewDivider;
	}
	
	// 类型3和11保留四位小数，其余保留三位
	public String format(String type,double s){
        // A new DecimalFormat is built on each call with the default locale's symbols, so the
        // decimal separator follows the device locale. The pattern has no grouping, keeps at least
        // one integer digit, and pads to a fixed number of decimals: with type "3", 12.5 becomes
        // "12.5000"; with type null, it becomes "12.500".
        DecimalFormat df=new DecimalFormat();
        if("3".equals(type)||"11".equals(type)){
            df.applyPattern("######0.0000");  
        }else{
        	df.applyPattern("######0.000");   
        }
        return df.format(s);
    }
}
