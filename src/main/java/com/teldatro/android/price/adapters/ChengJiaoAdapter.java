/*
 * Binds per-trade detail rows for a stock into reused list items, each showing the trade time,
 * price and volume, plus an up or down arrow. The price color compares against the previous close,
 * which the constructor reads once from the ShiDangInfo. The arrow and the volume color come from
 * comparing each row with the one before it and from the row's trade mark. setMingXiInfos replaces
 * the held list's contents in place and triggers a redraw. Any exception while binding is logged,
 * and the row is returned as far as it was filled.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.ShiDangInfo;
import com.teldatro.android.price.beans.ShiDangMingXiInfo;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.log.Logger;

import java.util.ArrayList;

public class ChengJiaoAdapter extends BaseAdapter {
	/**
	 * This list is replaced by the one passed to the constructor, which setMingXiInfos then clears
	 * and refills in place.
	 */
	private ArrayList<ShiDangMingXiInfo> mShiDangMingXiInfos = new ArrayList<ShiDangMingXiInfo>();
	private Context mContext; // 环境上下文
	private LayoutInflater mInflater;
	private Resources mResource;
	private ShiDangInfo mShiDangInfo;
	private double mYesterdayClose;
	private ColorStateList mRed;
	private ColorStateList mGreen;
	private ColorStateList mBlack;
	private String mTradeMark;
	protected String type;
	
	public ChengJiaoAdapter(ShiDangInfo  shiDangInfo, ArrayList<ShiDangMingXiInfo> shiDangMingXiInfos, Context context,String type) {
		this.mShiDangInfo = shiDangInfo;
		this.mContext = context;
		this.mShiDangMingXiInfos = shiDangMingXiInfos;

		mInflater = LayoutInflater.from(mContext);
		mResource = context.getResources();
		
		// shiDangInfo must be non-null here, and the previous close is read only once, so later
		// changes to the info are not picked up.
		mYesterdayClose = mShiDangInfo.getYesterday();
		mRed = mResource.getColorStateList(R.color.pankou_red);
		mGreen = mResource.getColorStateList(R.color.pankou_green);
		mBlack = mResource.getColorStateList(R.color.pankou_gray);
		
		this.type = type;
	}
	public void setMingXiInfos(ArrayList<ShiDangMingXiInfo> shiDangMingXiInfo){
		this.mShiDangMingXiInfos.clear();
		this.mShiDangMingXiInfos.addAll(shiDangMingXiInfo);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mShiDangMingXiInfos == null ? 0 : mShiDangMingXiInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mShiDangMingXiInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try {
			// Rows reuse the view holder and item layout of SingleWuDangAdapter1, so the ids
			// looked up below must exist in that layout.
			SingleWuDangAdapter1.ViewHolder holder;
			if(convertView == null){				
				convertView = mInflater.inflate(R.layout.single_wudang_item1, null);
				holder = new SingleWuDangAdapter1.ViewHolder();
				holder.viewDivider = convertView.findViewById(R.id.view_divider);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvValue1 = (TextView) convertView.findViewById(R.id.tv_value1);
				holder.tvValue2 = (TextView) convertView.findViewById(R.id.tv_value2);
				holder.imvZhangdie = (ImageView) convertView.findViewById(R.id.imv_zhangdie);
				convertView.setTag(holder);
			}else{
				holder = (SingleWuDangAdapter1.ViewHolder) convertView.getTag();
			}
			if (mShiDangMingXiInfos != null && mShiDangMingXiInfos.size() > 0) {
				// Only row 4 keeps the divider's space while hiding it, and every other row drops
				// it from the layout.
				if(position == 4){
					holder.viewDivider.setVisibility(View.INVISIBLE);
				}else{
					holder.viewDivider.setVisibility(View.GONE);
				}
				ShiDangMingXiInfo shiDangMingXiInfo = mShiDangMingXiInfos.get(position);
				
				// A "--" minute marks a row without a trade: its fields show "--", the price color is
				// reset to gray and the arrow is hidden.
				if(!shiDangMingXiInfo.getmMinute().equals("--")){
					// The minute field is parsed as an integer and turned into a clock time. A
					// non-numeric value other than "--" throws, which ends binding for this row in
					// the catch below.
					holder.tvName.setText(DateUtil.getTimeByMinute(Integer.parseInt(shiDangMingXiInfo.getmMinute())));
					holder.tvValue1.setText(Utility.formatNumAccordingToType(type,shiDangMingXiInfo.getmPrice()));
					// The price is red when StockUtil judges it rising against the previous close,
					// and green otherwise.
					holder.tvValue1.setTextColor(StockUtil.isRisingRelativeYeserday(shiDangMingXiInfo.getmPrice(), mYesterdayClose) ? mRed : mGreen);
					holder.tvValue2.setText(Utility.formatVolume2(Double.parseDouble(shiDangMingXiInfo.getmThedeal().trim())));
					// The arrow is made visible first because a recycled row may have hidden it.
					holder.imvZhangdie.setVisibility(View.VISIBLE);
				// Row 0 has no previous price, so it shows no arrow and a gray volume. The arrow and
				// the volume color are only set from row 1 on. An equal price hides the arrow.
				if(position>0){
					double afterValue = shiDangMingXiInfo.getmPrice();
					double beforeValue = mShiDangMingXiInfos.get(position-1).getmPrice();
					// Example: a previous row at 10.20 and this row at 10.35 gives the up arrow,
					// while 10.20 then 10.05 gives the down arrow.
					if(afterValue < beforeValue){
						holder.imvZhangdie.setImageResource(R.drawable.common_price_down);
					}else if(afterValue > beforeValue){
						holder.imvZhangdie.setImageResource(R.drawable.common_price_up);
					}else{
						holder.imvZhangdie.setVisibility(View.INVISIBLE);
					}
					
					// Trade mark "0" colors the volume red, and "1" or any other mark colors it
					// green.
					if(shiDangMingXiInfo.getmTradeMark().equals("0")){
						holder.tvValue2.setTextColor(mContext.getResources().getColor(R.color.red));
					}else if(shiDangMingXiInfo.getmTradeMark().equals("1")){
						holder.tvValue2.setTextColor(mContext.getResources().getColor(R.color.green));
					}else{
						holder.tvValue2.setTextColor(mContext.getResources().getColor(R.color.green));
					}
				}else{
					holder.imvZhangdie.setVisibility(View.INVISIBLE);
					holder.tvValue2.setTextColor(mBlack);
				}
				}else{
					holder.tvName.setText("--");
					holder.tvValue1.setText("--");
					holder.tvValue1.setTextColor(mBlack);
					holder.tvValue2.setText("--");
					holder.imvZhangdie.setVisibility(View.INVISIBLE);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(getClass(), "ChengJiaoAdapter异常!", e);
		}
		// A view is returned even after an exception, so the list still gets a row for this
		// position.
		return convertView;
	}
}
