/*
 * Supplies grid cells for a list of PlateInfo entries, each showing a plate's name and change
 * ratio plus the name and change ratio of its leading stock. getView reuses recycled cells through
 * a ListItemView holder kept as the view tag, colours text from the shared ThemeCenter, and writes
 * ratios as percentages. Tapping a cell opens LedPlateActivity for that plate.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.LedPlateActivity;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.utils.Utility;

import java.util.ArrayList;

public class PriceHuShenExpandableGridViewAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	/**
	 * Holds the caller's list by reference, so later edits to it show up in getCount and getView;
	 * a null list makes getCount throw.
	 */
	public ArrayList<PlateInfo> mGridlist;
	private Context mContext;
	
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	
	public PriceHuShenExpandableGridViewAdapter(Context context, ArrayList<PlateInfo> gridlist){
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mGridlist = gridlist;
	}
	
	@Override
	public int getCount() {
		return mGridlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mGridlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items move.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is inflated only when there is none to recycle; recycled cells reuse the
		// holder stored as their tag instead of looking up views again.
		if (null == convertView) {
			mListItemView = new ListItemView();
			convertView = mInflater.inflate(R.layout.price_hushen_expandablegridview_item, null);
			mListItemView.plateName = (TextView) convertView.findViewById(R.id.tv_expandable_plateName);
			mListItemView.plateUp = (TextView) convertView.findViewById(R.id.tv_expandable_plateUp);
			mListItemView.stockName = (TextView) convertView.findViewById(R.id.tv_expandable_stockName);
			mListItemView.stockUp = (TextView) convertView.findViewById(R.id.tv_expandable_stockUp);
			convertView.setTag(mListItemView);
		} else {
			mListItemView = (ListItemView)convertView.getTag();
		}
		// The background is set on every bind so recycled cells also take the current theme.
		convertView.setBackground(mThemeCenter.getDrawable(24));
		
		mresource = mContext.getResources();
		mresource.getColorStateList(R.color.red);
		mresource.getColorStateList(R.color.green);
		mresource.getColorStateList(R.color.black_absolute);
		
		mListItemView.plateName.setText(mGridlist.get(position).getPlateName());
		mListItemView.plateName.setTextColor(mThemeCenter.getColor(8));
		mListItemView.stockName.setText(mGridlist.get(position).getUpLeaderStockName());
		mListItemView.stockName.setTextColor(mThemeCenter.getColor(8));
		mListItemView.stockUp.setTextColor(mThemeCenter.getColor(8));
		// strip any sign from the formatted ratio before prefixing the direction sign
		if(mGridlist.get(position).getUpLeaderStockUpAndDown() > 0){
			// Only the first character is dropped, so a sign must lead the text: if the formatted
			// text were "-1.23%", it becomes "1.23%" and then "+1.23%".
			String str = Utility.format(mGridlist.get(position).getUpLeaderStockChangeRatio()*100)+"%";
			if(str.indexOf("+") != -1 || str.indexOf("-") != -1){
				str = str.substring(1);
			}
			mListItemView.stockUp.setText("+"+str);
		} else if(mGridlist.get(position).getUpLeaderStockUpAndDown() < 0){
			String strstr = Utility.format(mGridlist.get(position).getUpLeaderStockChangeRatio()*100)+"%";
			if(strstr.indexOf("+") != -1 || strstr.indexOf("-") != -1){
				strstr = strstr.substring(1);
			}
			mListItemView.stockUp.setText("-"+strstr);
		} else {
			mListItemView.stockUp.setText(Utility.format(mGridlist.get(position).getUpLeaderStockChangeRatio()*100)+"%");
		}
		
		// Plate colour follows direction: theme colour 10 for up, 11 for down, 16 for flat; only
		// the up case adds "+", so any minus comes from Utility.format.
		if(mGridlist.get(position).getPlateUpAndDown() > 0){
			mListItemView.plateUp.setTextColor(mThemeCenter.getColor(10));
			mListItemView.plateUp.setText("+"+Utility.format(mGridlist.get(position).getPlateChangeRatio()*100)+"%");
		} else if(mGridlist.get(position).getPlateUpAndDown() < 0){
			mListItemView.plateUp.setTextColor(mThemeCenter.getColor(11));
			mListItemView.plateUp.setText(Utility.format(mGridlist.get(position).getPlateChangeRatio()*100)+"%");
		} else {
			mListItemView.plateUp.setTextColor(mThemeCenter.getColor(16));
			mListItemView.plateUp.setText(Utility.format(mGridlist.get(position).getPlateChangeRatio()*100)+"%");
		}
		// A new listener is attached on each bind so it captures this cell's position; the list is
		// read again at click time.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mintent = new Intent(mContext, LedPlateActivity.class);
				mintent.putExtra("fragmentName", "hushenfragment");
				mintent.putExtra("groupIndex", 7);
				mintent.putExtra("bkcode", mGridlist.get(position).getPlateCode());
				mintent.putExtra("groupName", mGridlist.get(position).getPlateName());
				mContext.startActivity(mintent);
			}
		});
		return convertView;
	}
	public final class ListItemView{
		public TextView plateName;
		public TextView plateUp;
		public TextView stockName;
		public TextView stockUp;
	}
	/**
	 * Shared across getView calls and valid only for the cell being bound in the current call.
	 */
	private ListItemView mListItemView;//gridView的Item
	private Resources mresource;
}
