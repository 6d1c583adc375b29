/*
 * Binds a list of StkNewsInfo items into grid cells, each showing the item's title in the
 * stk_main_f10_gridview_item layout with a text colour and background taken from ThemeCenter. The
 * constructor keeps the given list by reference in the public otherList, so changes to that list
 * appear after the grid redraws. getCount and getView read the list directly.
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
import com.teldatro.android.price.beans.StkNewsInfo;

import java.util.List;

public class StkActivityF10GridViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	public  List<StkNewsInfo> otherList;
	Context mContext;
	/**
	 * A single holder field reused across getView calls; it points at the holder of whichever cell
	 * is being bound, so it is only meaningful inside getView.
	 */
	private ListItemView mListItemView;
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

	public StkActivityF10GridViewAdapter(Context context, List<StkNewsInfo> fStklist) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		otherList = fStklist;
	}

	@Override
	public int getCount() {
		return otherList.size();
	}

	@Override
	public Object getItem(int position) {
		return otherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			if (convertView == null) {
				mListItemView = new ListItemView();
				convertView = mInflater.inflate(R.layout.stk_main_f10_gridview_item, null);
				mListItemView.tltle = (TextView) convertView.findViewById(R.id.tv_lv_item_f10);
			}
			convertView.setTag(mListItemView);
		} else {
			mListItemView = (ListItemView) convertView.getTag();
		}

		// A null title clears the text so that a recycled cell does not keep an earlier item's
		// title.
		if (otherList.get(position).getTitle() != null) {
			mListItemView.tltle.setText(otherList.get(position).getTitle());
		} else {
			mListItemView.tltle.setText("");
		}
		// theme colour and drawable are looked up by index in ThemeCenter
		mListItemView.tltle.setTextColor(mThemeCenter.getColor(28));
		mListItemView.tltle.setBackgroundDrawable(mThemeCenter.getDrawable(15));
		return convertView;
	}

	public final class ListItemView {
		public TextView tltle;
	}
}
