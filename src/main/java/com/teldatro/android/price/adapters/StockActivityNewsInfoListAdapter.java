/*
 * Binds news and notice rows to recycled list views, showing each title and a trimmed date, and
 * sets both text colours from the theme on every bind.
 */
package com.teldatro.android.price.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.StkNewsInfo;

import java.util.List;

/**
 * News and notice rows of the stock page: title and date (layout stock_main_news_listview_item).
 * The caller's list is kept by reference; notifyDataSetChanged shows its changes.
 */
public class StockActivityNewsInfoListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Kept by reference; a null list makes getCount throw.
	 */
	private List<StkNewsInfo> mList;

	public StockActivityNewsInfoListAdapter(Activity activity, List<StkNewsInfo> list) {
		mInflater = LayoutInflater.from(activity);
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
		// A new view is inflated only when no recycled one is offered, and every field is rebound,
		// so nothing from an earlier row remains.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.stock_main_news_listview_item, parent, false);
		}
		StkNewsInfo info = mList.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.content_title);
		TextView time = (TextView) convertView.findViewById(R.id.content_time);
		title.setText(info.getTitle());
		// A 19-character timestamp keeps its first 10 characters. A value of 10 characters or
		// fewer is shown unchanged, and null is passed straight to setText.
		String date = info.getCreatedate();
		// "yyyy-MM-dd HH:mm:ss" is shown as its date part.
		time.setText(date != null && date.length() > 10 ? date.substring(0, 10) : date);
		// Colours are set on every bind, so rows recycled after a theme change pick up the current
		// colours.
		ThemeCenter theme = ThemeCenter.getInstance();
		title.setTextColor(theme.getColor(8));
		time.setTextColor(theme.getColor(9));
		return convertView;
	}
}
