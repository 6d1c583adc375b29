/*
 * Feeds an Android list with one of two row sets: order-book levels (SingleWuDangInfo rows
 * labelled 卖5 to 卖1 and 买1 to 买5) or per-minute trade detail (MinXiInfo). Each setter empties the
 * other list, so one source drives the list at a time. getCount and getItem read the order-book
 * list first, while getView checks the minute list first. getView inflates one row layout, caches
 * its views in a ViewHolder tag for reuse, and colours prices red, green or gray against a
 * previous close; any exception while binding is logged and the row is returned as bound so far.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.MinXiInfo;
import com.teldatro.android.price.beans.SingleWuDangInfo;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * 五档盘口 / 分时明细列表
 */
public class SingleWuDangAdapter2 extends BaseAdapter {
	/**
	 * Order-book rows. The list starts empty, but the third constructor replaces it with the
	 * caller's own list object, which setSingleWuDangInfoList and setMinXiInfos then clear and
	 * refill in place.
	 */
	private List<SingleWuDangInfo> singleWuDangInfoList = new ArrayList<SingleWuDangInfo>();
	private Context context;
	private LayoutInflater mInflater;
	protected Resources resource;
	/**
	 * Colour lists loaded once in every constructor from the pankou colour resources; black comes
	 * from pankou_gray and marks zero, missing or unchanged values.
	 */
	protected ColorStateList red;
	protected ColorStateList green;
	protected ColorStateList black;
	/**
	 * Previous close used in minute mode to choose red or green for the price. Only the first
	 * constructor sets it, so with the other two it stays 0.0.
	 */
	protected double mYesterdayClose;

	/**
	 * Minute-detail rows; when this list is non-empty getView binds from it rather than from the
	 * order-book list.
	 */
	protected List<MinXiInfo> mMXiInfos = new ArrayList<MinXiInfo>();
	protected String mTradeMark;
	/**
	 * Passed to Utility.formatNumAccordingToType for every price shown. Only the first constructor
	 * sets it, so it is null with the other two.
	 */
	protected String type;

	/**
	 * Builds the adapter with both lists empty and with a previous close and a price format type;
	 * rows arrive later through one of the setters.
	 */
	public SingleWuDangAdapter2(Context context,double close,String type) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		resource = context.getResources();
		mYesterdayClose = close;
		red = resource.getColorStateList(R.color.pankou_red);
		green = resource.getColorStateList(R.color.pankou_green);
		black = resource.getColorStateList(R.color.pankou_gray);
		this.type =type;
	}

	/**
	 * Starts in minute mode over the caller's list and keeps that same object, so a later
	 * non-empty setMinXiInfos call clears and refills the caller's list.
	 */
	public SingleWuDangAdapter2(Context context, List<MinXiInfo> infos) {
		this.mMXiInfos = infos;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		resource = context.getResources();
		red = resource.getColorStateList(R.color.pankou_red);
		green = resource.getColorStateList(R.color.pankou_green);
		black = resource.getColorStateList(R.color.pankou_gray);
	}

	/**
	 * Starts in order-book mode over the caller's list; mYesterdayClose stays 0.0 and type stays
	 * null.
	 */
	public SingleWuDangAdapter2(List<SingleWuDangInfo> singleWuDangInfoList, Context context) {
		this.singleWuDangInfoList = singleWuDangInfoList;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		resource = context.getResources();
		red = resource.getColorStateList(R.color.pankou_red);
		green = resource.getColorStateList(R.color.pankou_green);
		black = resource.getColorStateList(R.color.pankou_gray);
	}

	/**
	 * Order-book rows take precedence, so with both lists non-empty the count comes from
	 * singleWuDangInfoList; null or empty lists on both sides give 0.
	 */
	@Override
	public int getCount() {
		if (singleWuDangInfoList != null && singleWuDangInfoList.size() > 0) {
			return singleWuDangInfoList.size();
		} else if (mMXiInfos != null && mMXiInfos.size() > 0){
			return mMXiInfos.size();
		} else return 0;
	}

	/**
	 * Follows the same precedence as getCount and returns null when both lists are empty; position
	 * must be within the size of the chosen list.
	 */
	@Override
	public Object getItem(int position) {
		if (singleWuDangInfoList != null && singleWuDangInfoList.size() > 0) {
			return singleWuDangInfoList.get(position);
		} else if (mMXiInfos != null && mMXiInfos.size() > 0){
			return mMXiInfos.get(position);
		} else return null;
	}

	/**
	 * Row ids are just positions, so an id does not follow its row when the data changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies the given rows into the held list, then empties the minute list so getView falls
	 * through to the order-book branch. The argument must be non-null because addAll is called on
	 * it.
	 */
	public void setSingleWuDangInfoList(List<SingleWuDangInfo> singleWuDangInfoList) {
	 	this.singleWuDangInfoList.clear();
		this.singleWuDangInfoList.addAll(singleWuDangInfoList);
		if  (mMXiInfos != null) {
			mMXiInfos.clear();
			// Whenever the minute list exists, an invalidation notice is sent before the final
			// change notice.
			notifyDataSetInvalidated();
		}
		notifyDataSetChanged();
	}

	/**
	 * Empties the order-book list first, then copies the new minute rows only when infos is
	 * non-null and non-empty; a null or empty argument keeps the previous minute rows on screen.
	 */
	public void setMinXiInfos (List<MinXiInfo> infos) {
		if  (singleWuDangInfoList != null) {
			singleWuDangInfoList.clear();
			notifyDataSetInvalidated();
		}
		if (infos != null && infos.size() > 0) {
			mMXiInfos.clear();
			mMXiInfos.addAll(infos);
		}
		notifyDataSetChanged();
	}


	/**
	 * Binds one row. Minute mode fills time, price, volume, a trend arrow and a trade-side colour;
	 * order-book mode fills a level label, a price and a volume, picking the fields by the row's
	 * label.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// A row is inflated only when the list hands over no recycled view. The holder stored
			// as the tag lets a recycled row skip the findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.single_wudang_item2, null);
				holder = new ViewHolder();
				holder.viewDivider = convertView.findViewById(R.id.view_divider);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvValue1 = (TextView) convertView.findViewById(R.id.tv_value1);
				holder.tvValue2 = (TextView) convertView.findViewById(R.id.tv_value2);
				holder.imvZhangdie = (ImageView) convertView.findViewById(R.id.imv_zhangdie);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Minute rows are checked first here, the reverse of getCount. The constructors and
			// setters leave at most one list non-empty, so while only they change the lists both
			// orders pick the same source.
			if (mMXiInfos != null && mMXiInfos.size() >0) {
				MinXiInfo pankouItemInfo = mMXiInfos.get(position);
				if (pankouItemInfo.getMinute() != null) {
					// The minute arrives as a string, is parsed as an int and is turned into a
					// clock time by DateUtil; a non-numeric string throws and ends binding in the
					// catch below.
					int minute = Integer.parseInt(pankouItemInfo.getMinute());
					holder.tvName.setText(DateUtil.getTimeByMinute(minute));
				} else {
					holder.tvName.setText("--");
				}

				// Only a price of exactly 0 shows "--", and that text is shown in black.
				if ((pankouItemInfo.getNow() != 0.0) && (pankouItemInfo.getNow() != 0.0) && (pankouItemInfo.getNow() != 0.0)) {
					// Red when StockUtil reports the price as rising against mYesterdayClose,
					// green otherwise.
					holder.tvValue1.setText(Utility.formatNumAccordingToType(type, pankouItemInfo.getNow()));
					Boolean risingRelativeYeserday = StockUtil.isRisingRelativeYeserday(pankouItemInfo.getNow(), mYesterdayClose);
					holder.tvValue1.setTextColor(risingRelativeYeserday?red:green);
				} else {
					holder.tvValue1.setText("--");
					holder.tvValue1.setTextColor(black);
				}

				// Thedeal is a numeric string such as "1200", parsed to a double and formatted by
				// formatVolume3.
				Double amount = 0d;
				if (pankouItemInfo != null && pankouItemInfo.getThedeal() != null) {
					amount = Double.parseDouble(pankouItemInfo.getThedeal());
					holder.tvValue2.setText(Utility.formatVolume3(amount));
				} else {
					holder.tvValue2.setText("--");
				}

				// 设置涨跌符号
				if(position > 0){
					// The arrow compares this row's price with the row above it: 10.05 after 10.02
					// shows the up arrow and 10.00 after 10.02 shows the down arrow. An equal
					// price, or the first row, hides the arrow with INVISIBLE so the column keeps
					// its width.
					double afterValue = pankouItemInfo.getNow();
					double beforeValue = mMXiInfos.get(position - 1).getNow();

					holder.imvZhangdie.setVisibility(View.VISIBLE);

					if(afterValue < beforeValue) {
						holder.imvZhangdie.setImageResource(R.drawable.common_price_down);
					} else if(afterValue > beforeValue) {
						holder.imvZhangdie.setImageResource(R.drawable.common_price_up);
					} else {
						holder.imvZhangdie.setVisibility(View.INVISIBLE);
					}
				} else {
					holder.imvZhangdie.setVisibility(View.INVISIBLE);
				}

				// Volume colour follows the trade mark: "0" gives red, and "1" or any other value
				// gives green. The mark must be non-null, or the exception ends binding in the
				// catch below.
				if (pankouItemInfo.getTradeMark().equals("0")) {
					holder.tvValue2.setTextColor(context.getResources().getColor(R.color.red));
				} else if (pankouItemInfo.getTradeMark().equals("1")) {
					holder.tvValue2.setTextColor(context.getResources().getColor(R.color.green));
				}else{
					holder.tvValue2.setTextColor(context.getResources().getColor(R.color.green));
				}

				// Only position 4 keeps the divider's space with INVISIBLE, and every other minute
				// row removes it with GONE, so in this mode no divider line is drawn.
				if (position == 4) {
					holder.viewDivider.setVisibility(View.INVISIBLE);
				} else {
					holder.viewDivider.setVisibility(View.GONE);
				}
			} else if (singleWuDangInfoList!= null && singleWuDangInfoList.size() > 0) {
                SingleWuDangInfo singleWuDangInfo = singleWuDangInfoList.get(position);
                //设置成默认值，等待下面设置新值
                holder.viewDivider.setVisibility(View.GONE);
                // A recycled row may still carry a divider or an arrow from an earlier binding, so
                // both are reset before the level is filled in; the divider colour comes from
                // StockChartPagerAdapter.
                holder.viewDivider.setBackgroundColor(StockChartPagerAdapter.getViewLineColor());
                holder.imvZhangdie.setImageDrawable(null);
                // The info object holds all ten prices and volumes plus the previous close for
                // this row; when it is null the all-dashes branch further down is used.
                if (singleWuDangInfo.getWuDangInfo() != null) {
                    // An empty item name leaves tvName and both values as the recycled view had
                    // them, and a name outside the ten labels below sets only tvName.
                    if (!Utilities.isEmptyAsString(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						// Every level branch has the same shape: the price goes through
						// formatNumAccordingToType and is coloured against yesterday's close from
						// the same info object, then the volume is printed in black, with 0 shown
						// as "--".
						if ("卖5".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getSell5() + "")) {
								holder.tvValue1.setText(Utility.formatNumAccordingToType(type,singleWuDangInfo.getWuDangInfo().getSell5()));
								// Example with yesterday at 10.00: 9.98 shows green, 10.00 black
								// and 10.02 red. A price of 0 becomes "--" in black only when
								// yesterday is above 0, because that check sits inside the
								// below-close branch.
								if (singleWuDangInfo.getWuDangInfo().getSell5() < singleWuDangInfo.getWuDangInfo().getYesterday()) {//绿
									if (singleWuDangInfo.getWuDangInfo().getSell5() == 0) {
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									} else {
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getSell5() == singleWuDangInfo.getWuDangInfo().getYesterday()) {//黑
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);//红
								}
							}
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getSellValume5() + "")) {
								holder.tvValue2.setTextColor(black);
								// This level casts the volume to int before printing, which drops
								// any fraction, so 1234.7 shows as 1234.
								holder.tvValue2.setText((int) singleWuDangInfo.getWuDangInfo().getSellValume5() + "");
								if (singleWuDangInfo.getWuDangInfo().getSellValume5() == 0) {
									holder.tvValue2.setText("--");
								}
							}
						}else if ("卖4".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getSell4() + "")) {
								holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getSell4()));
								if (singleWuDangInfo.getWuDangInfo().getSell4() < singleWuDangInfo.getWuDangInfo().getYesterday()) {//绿
									if (singleWuDangInfo.getWuDangInfo().getSell4() == 0) {
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									} else {
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getSell4() == singleWuDangInfo.getWuDangInfo().getYesterday()) {//黑
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);//红
								}
							}
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getSellValume4() + "")) {
								holder.tvValue2.setTextColor(black);
								// Sell levels 4 to 1 and buy level 1 format their volume with
								// formatFiveVolume.
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume4()));
								if (singleWuDangInfo.getWuDangInfo().getSellValume4() == 0) {
									holder.tvValue2.setText("--");
								}

							}
						}else if ("卖3".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getSell3() + "")) {
								holder.tvValue1.setText(Utility.formatNumAccordingToType(type,singleWuDangInfo.getWuDangInfo().getSell3()));
								if (singleWuDangInfo.getWuDangInfo().getSell3() < singleWuDangInfo.getWuDangInfo().getYesterday()) {//绿
									if (singleWuDangInfo.getWuDangInfo().getSell3() == 0) {
										holder.tvValue1.setText("--");
										holder.tvValue1.setTextColor(black);//为零时设置为黑色
									} else {
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getSell3() == singleWuDangInfo.getWuDangInfo().getYesterday()) {//黑
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);//红
								}
							}
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getSellValume3() + "")) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume3()));
								// Debug log of the formatted volume, written for this level only.
								Log.d("hut", "成交量==" + holder.tvValue2.getText().toString());
								if (singleWuDangInfo.getWuDangInfo().getSellValume3() == 0) {
									holder.tvValue2.setText("--");
								}
							}
						}else if ("卖2".equals(singleWuDangInfo.getItemName())) {

							holder.tvName.setText(singleWuDangInfo.getItemName());
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getSell2() + "")) {
								holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getSell2()));
								if (singleWuDangInfo.getWuDangInfo().getSell2() < singleWuDangInfo.getWuDangInfo().getYesterday()) {//绿
									if (singleWuDangInfo.getWuDangInfo().getSell2() == 0) {
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									} else {
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getSell2() == singleWuDangInfo.getWuDangInfo().getYesterday()) {//黑
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);//红
								}
							}
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getSellValume2() + "")) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume2()));
								if (singleWuDangInfo.getWuDangInfo().getSellValume2() == 0) {
									holder.tvValue2.setText("--");
								}
							}
						}else if ("卖1".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getSell1() + "")) {
								holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getSell1()));
								if (singleWuDangInfo.getWuDangInfo().getSell1() < singleWuDangInfo.getWuDangInfo().getYesterday()) {//绿
									if (singleWuDangInfo.getWuDangInfo().getSell1() == 0) {
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									} else {
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getSell1() == singleWuDangInfo.getWuDangInfo().getYesterday()) {//黑
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);//红
								}
							}
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getSellValume1() + "")) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume1()));
								if (singleWuDangInfo.getWuDangInfo().getSellValume1() == 0) {
									holder.tvValue2.setText("--");
								}
							}

							// The divider shows only under 卖1, separating the sell levels above
							// from the buy levels below.
							holder.viewDivider.setVisibility(View.VISIBLE);
						}else if ("买1".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getBuy1() + "")) {
								holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getBuy1()));
								if (singleWuDangInfo.getWuDangInfo().getBuy1() < singleWuDangInfo.getWuDangInfo().getYesterday()) {//绿
									if (singleWuDangInfo.getWuDangInfo().getBuy1() == 0) {
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									} else {
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getBuy1() == singleWuDangInfo.getWuDangInfo().getYesterday()) {//黑
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);//红
								}
							}
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getBuyValume1() + "")) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getBuyValume1()));
								if (singleWuDangInfo.getWuDangInfo().getBuyValume1() == 0) {
									holder.tvValue2.setText("--");
								}
							}
						}else if ("买2".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getBuy2() + "")) {
								holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getBuy2()));
								if (singleWuDangInfo.getWuDangInfo().getBuy2() < singleWuDangInfo.getWuDangInfo().getYesterday()) {//绿
									if (singleWuDangInfo.getWuDangInfo().getBuy2() == 0) {
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									} else {
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getBuy2() == singleWuDangInfo.getWuDangInfo().getYesterday()) {//黑
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);//红
								}
							}
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getBuyValume2() + "")) {
								holder.tvValue2.setTextColor(black);
								// Buy levels 2 to 5 format their volume with formatLtsz and the
								// "0" argument.
								holder.tvValue2.setText(Utility.formatLtsz("0", singleWuDangInfo.getWuDangInfo().getBuyValume2()));
								if (singleWuDangInfo.getWuDangInfo().getBuyValume2() == 0) {
									holder.tvValue2.setText("--");
								}
							}
						}else if ("买3".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getBuy3() + "")) {
								holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getBuy3()));
								if (singleWuDangInfo.getWuDangInfo().getBuy3() < singleWuDangInfo.getWuDangInfo().getYesterday()) {//绿
									if (singleWuDangInfo.getWuDangInfo().getBuy3() == 0) {
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									} else {
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getBuy3() == singleWuDangInfo.getWuDangInfo().getYesterday()) {//黑
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);//红
								}
							}
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getBuyValume3() + "")) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatLtsz("0", singleWuDangInfo.getWuDangInfo().getBuyValume3()));
								if (singleWuDangInfo.getWuDangInfo().getBuyValume3() == 0) {
									holder.tvValue2.setText("--");
								}
							}
						}else if ("买4".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getBuy4() + "")) {
								holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getBuy4()));
								if (singleWuDangInfo.getWuDangInfo().getBuy4() < singleWuDangInfo.getWuDangInfo().getYesterday()) {//绿
									if (singleWuDangInfo.getWuDangInfo().getBuy4() == 0) {
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									} else {
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getBuy4() == singleWuDangInfo.getWuDangInfo().getYesterday()) {//黑
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);//红
								}
							}
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getBuyValume4() + "")) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatLtsz("0", singleWuDangInfo.getWuDangInfo().getBuyValume4()));
								if (singleWuDangInfo.getWuDangInfo().getBuyValume4() == 0) {
									holder.tvValue2.setText("--");
								}
							}
						}else if ("买5".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getBuy5() + "")) {
								holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getBuy5()));
								if (singleWuDangInfo.getWuDangInfo().getBuy5() < singleWuDangInfo.getWuDangInfo().getYesterday()) {//绿
									if (singleWuDangInfo.getWuDangInfo().getBuy5() == 0) {
										holder.tvValue1.setTextColor(black);
										holder.tvValue1.setText("--");
									} else {
										holder.tvValue1.setTextColor(green);
									}
								} else if (singleWuDangInfo.getWuDangInfo().getBuy5() == singleWuDangInfo.getWuDangInfo().getYesterday()) {//黑
									holder.tvValue1.setTextColor(black);
								} else {
									holder.tvValue1.setTextColor(red);//红
								}
							}
							if (!Utilities.isEmptyAsString(singleWuDangInfo.getWuDangInfo().getBuyValume5() + "")) {
								holder.tvValue2.setTextColor(black);
								holder.tvValue2.setText(Utility.formatLtsz("0", singleWuDangInfo.getWuDangInfo().getBuyValume5()));
								if (singleWuDangInfo.getWuDangInfo().getBuyValume5() == 0) {
									holder.tvValue2.setText("--");
								}
							}
						}
					}
				} else {//无单档信息
					// With no level data, each known label gets "--" in black for both values, and
					// 卖1 still shows the divider so the split between sell and buy stays visible.
					// A label outside the ten sets nothing.
					if ("卖5".equals(singleWuDangInfo.getItemName())) {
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
						holder.viewDivider.setVisibility(View.VISIBLE);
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
			// Any binding failure, such as a non-numeric minute or a null trade mark, is logged
			// and swallowed, so the list keeps drawing and shows this row as far as it was bound.
			Logger.info(getClass(), "AddGroupInfoAdapter异常!", e);
		}

		return convertView;
	}


	/**
	 * Row views looked up once for each inflated row and stored as that row's tag for reuse.
	 */
	protected static class ViewHolder {
		TextView tvName;
		TextView tvValue1;
		TextView tvValue2;
		View viewDivider;
		/**
		 * Trend arrow used in minute mode; order-book mode clears its drawable on every bind.
		 */
		ImageView imvZhangdie;
	}
}
