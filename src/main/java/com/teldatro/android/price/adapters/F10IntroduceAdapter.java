/*
 * Shows a fixed set of titles beside content strings in two-column rows. The row count comes only
 * from the title array, and setContents fills the content column, matched to the titles by
 * position.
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

public class F10IntroduceAdapter extends BaseAdapter
{

	protected Activity mActivity;
	protected ArrayList<String> mContents;
	protected String [] mStrs;
	
	protected LayoutInflater mInflater;
	
	public F10IntroduceAdapter(Activity activity,String[] strs)
	{
		this.mStrs=strs;
		mActivity = activity;

		mInflater = LayoutInflater.from(activity);
		
		// The list starts empty, so rows show titles only until setContents is called.
		mContents=new ArrayList<String>();
	}
	public void setContents(ArrayList<String> contents)
	{
		mContents.clear();
		// The entries are copied, so later changes to the caller's list do not reach the adapter.
		mContents.addAll(contents);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mStrs.length ;
	}

	@Override
	public Object getItem(int position)
	{
		return mStrs[position];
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

			convertView = mInflater.inflate(R.layout.lv_item_table_two_column, null);
			holder.mtv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mtv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		if (mStrs != null && mStrs.length > 0)
		{
			holder.mtv_title.setText(mStrs[position]);
		}
		// Once contents are set, they need at least as many entries as there are titles, since
		// each row reads the content at its own position.
		if (mContents != null && mContents.size() > 0)
		{
			holder.mtv_content.setText(mContents.get(position));
		}
		return convertView;
	}

	protected static class ViewHolder
	{
		protected TextView mtv_title;
		protected TextView mtv_content;

	}
}
