/*
 * Shows rows of three text columns, taking the text for each row from a map under the keys
 * "column0", "column1" and "column2". The adapter starts with an empty list, so getCount returns 0
 * until setContents copies rows in and refreshes the view. getView reuses inflated rows through a
 * tagged ViewHolder.
 */
package com.teldatro.android.price.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatro.android.price.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 股东信息对应的适配器
 * 
 */
public class ShareholdesAdapter extends BaseAdapter {
	
	protected LayoutInflater mInflater;
	protected ArrayList<HashMap<String, String>> mContents;
	protected Activity mActivity;
	
	/**
	 * 构造方法
	 */
	public ShareholdesAdapter(Activity activity, String[] mStrs) {
		this.mActivity = activity;
		mInflater = LayoutInflater.from(activity);
		// The adapter owns this list; setContents copies rows into it instead of keeping the
		// caller's list.
		mContents = new ArrayList<HashMap<String, String>>();
	}
	
	/**
	 * 设置数据来源
	 * 
	 * @param contents
	 *            每行三列的内容
	 */
	public void setContents(ArrayList<HashMap<String, String>> contents) {
		// Clearing before addAll replaces the rows rather than appending; later changes to the
		// caller's list do not reach the adapter, and a null argument throws at addAll.
		mContents.clear();
		mContents.addAll(contents);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mContents.size();
	}

	@Override
	public Object getItem(int position) {
		return mContents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_item_table_three_column, null);
			holder.tv_column0 = (TextView) convertView.findViewById(R.id.tv_column0);
			holder.tv_column1 = (TextView) convertView.findViewById(R.id.tv_column1);
			holder.tv_column2 = (TextView) convertView.findViewById(R.id.tv_column2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (mContents != null && mContents.size() > 0) {
			// HashMap.get returns null for a key the row lacks, and that null is passed to
			// setText.
			holder.tv_column0.setText(mContents.get(position).get("column0"));
			holder.tv_column1.setText(mContents.get(position).get("column1"));
			holder.tv_column2.setText(mContents.get(position).get("column2"));
		}

		return convertView;
	}

	/**
	 * Holds the three column views of one inflated row, stored in the row's tag.
	 */
	static protected class ViewHolder { 
		protected TextView tv_column0;
		protected TextView tv_column1;
		protected TextView tv_column2;
	}
}
