/*
 * Adapts title/value/color entries into three-column table rows with a color tag. The rows live in
 * the list handed to the constructor, which setDataList empties and refills in place before asking
 * for a redraw. getView binds each row from that list, but shows positions 4 and above in reverse
 * order.
 */
package com.teldatro.android.price.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.limc.androidcharts.entity.TitleValueColorEntity;

import com.teldatro.android.price.R;

import java.util.ArrayList;
import java.util.List;

public class BigOrderAdapter extends BaseAdapter
{

	protected Activity mActivity;
	/**
	 * This is the caller's own list, not a copy, so setDataList changes it in place.
	 */
	protected ArrayList<TitleValueColorEntity> mContents;

	/**
	 * Scratch slot that every getView call overwrites, so it holds no row state between calls.
	 */
	protected TitleValueColorEntity mTitleEntity;
	protected LayoutInflater mInflater;
	
	public BigOrderAdapter(Activity activity, ArrayList<TitleValueColorEntity> contents)
	{
		mActivity = activity;
		mContents = contents;

		mInflater = LayoutInflater.from(activity);
	}
	public void setDataList(List<TitleValueColorEntity> dataList) {
		// A null or empty list is ignored, so the previous rows stay on screen.
		if(dataList != null && dataList.size() > 0) {
			mContents.clear();
			mContents.addAll(dataList);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount()
	{
		return mContents.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns entries in list order, while getView reverses positions 4 and above, so for
		// those positions the result can differ from the row on screen.
		return mContents.get(position);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if (convertView == null)
		{
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.lv_item_table_bigorder_column, null);
			holder.vColor = convertView.findViewById(R.id.v_colortag);
			holder.tv_column0 = (TextView) convertView.findViewById(R.id.tv_column0);
			holder.tv_column1 = (TextView) convertView.findViewById(R.id.tv_column1);
			holder.tv_column2 = (TextView) convertView.findViewById(R.id.tv_column2);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// First four rows in list order, the rest taken from the end backwards
		if(position < 4) {
			mTitleEntity = mContents.get(position);
		}else {
			// Positions 4 and up read from the end, so position 4 reads the last index and the
			// last position reads index 4. Every entry is shown once.
			mTitleEntity = mContents.get(mContents.size() + 3 - position);
		}
		
		holder.vColor.setBackgroundColor(mTitleEntity.getColor());
		holder.tv_column0.setText(mTitleEntity.getTitle());
		holder.tv_column1.setText(mTitleEntity.getMoney());
		// The value is shown as a percentage by appending "%" to it.
		holder.tv_column2.setText(mTitleEntity.getValue()+"%");

		return convertView;
	}

	protected static class ViewHolder
	{
		protected View vColor;
		protected TextView tv_column0;
		protected TextView tv_column1;
		protected TextView tv_column2;
	}
}
