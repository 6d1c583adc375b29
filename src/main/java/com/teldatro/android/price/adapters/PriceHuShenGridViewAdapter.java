/*
 * Adapts a list of PriceInfo to grid cells, inflating a cell only when no recycled view is
 * offered. Each bind colours the price, change and percentage from theme colours chosen by the
 * sign of the change.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.utils.Utility;

import java.util.List;

/**
 * Index cells at the head of the 沪深 list: name, last price, change and change % (layout
 * price_hushen_gridview_item), coloured by rise (10), fall (11) or flat (16).
 */
public class PriceHuShenGridViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Kept by reference, so changes to the caller's list appear after notifyDataSetChanged. A null
	 * list makes getCount throw.
	 */
	private List<PriceInfo> mList;

	public PriceHuShenGridViewAdapter(Context context, List<PriceInfo> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.price_hushen_gridview_item, parent, false);
		}
		PriceInfo info = mList.get(position);
		ThemeCenter theme = ThemeCenter.getInstance();
		// The sign of getUp alone picks one colour for all three numbers, and the name always uses
		// colour 8. For example, up 0.25 gives colour 10 and a "+" prefix, up -0.30 gives colour
		// 11, and 0 gives colour 16. No prefix is added for a fall or no change.
		int color = info.getUp() > 0 ? theme.getColor(10) : info.getUp() < 0 ? theme.getColor(11) : theme.getColor(16);
		String sign = info.getUp() > 0 ? "+" : "";
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView now = (TextView) convertView.findViewById(R.id.tv_now);
		TextView up = (TextView) convertView.findViewById(R.id.tv_up);
		TextView uppercent = (TextView) convertView.findViewById(R.id.tv_uppercent);
		name.setText(info.getName());
		name.setTextColor(theme.getColor(8));
		now.setText(Utility.format(info.getNow()));
		now.setTextColor(color);
		up.setText(sign + Utility.format(info.getUp()));
		up.setTextColor(color);
		// getUppercent is a fraction: 0.0123 becomes 1.23 before Utility.format and then gets the
		// sign and "%".
		uppercent.setText(sign + Utility.format(info.getUppercent() * 100) + "%");
		uppercent.setTextColor(color);
		return convertView;
	}
}
