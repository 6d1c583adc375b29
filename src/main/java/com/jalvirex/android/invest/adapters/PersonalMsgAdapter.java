/*
 * Binds NewsInfo messages to list rows that show a tagged title, a shortened timestamp and a
 * read-state icon. Rows are recycled through the convertView tag, which carries a ListItemView
 * holding the three child views. The mListItemView field only holds the holder of the row
 * currently being bound.
 */
package com.jalvirex.android.invest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.invest.beans.NewsInfo;
import com.teldatro.android.price.utils.DateUtil;
import com.jalvirex.mobile.account_fz.R;

import java.util.List;

public class PersonalMsgAdapter extends BaseAdapter {

	private List<NewsInfo> mMsgInfoList;
	private LayoutInflater mInflater;
	private ListItemView mListItemView;

	public PersonalMsgAdapter(Context context, List<NewsInfo> data) {
		this.mMsgInfoList = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mMsgInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMsgInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mListItemView = new ListItemView();
			convertView = mInflater.inflate(R.layout.personal_message_lv_item,
					null);
			mListItemView.tvTitle = (TextView) convertView
					.findViewById(R.id.item_message_title_tv);
			mListItemView.tvDataTime = (TextView) convertView
					.findViewById(R.id.item_message_data_tv);
			mListItemView.ivMsgState = (ImageView) convertView
					.findViewById(R.id.item_message_iv);
			convertView.setTag(mListItemView);
		} else {
			// Recycled row: its holder was stored as the tag when it was first inflated, so the
			// view lookups are not repeated.
			mListItemView = (ListItemView) convertView.getTag();
		}
		/*
		 * 获取data数据
		 */
		if ("0".equals(mMsgInfoList.get(position).getType())) {
			mListItemView.tvTitle
					.setText("[订阅]    " + mMsgInfoList.get(position).getTitle());
		} else if ("1".equals(mMsgInfoList.get(position).getType())) {
			mListItemView.tvTitle
					.setText("[投顾]    " + mMsgInfoList.get(position).getTitle());
		} else if ("2".equals(mMsgInfoList.get(position).getType())) {
			mListItemView.tvTitle
					.setText("[提醒]    " + mMsgInfoList.get(position).getTitle());
		}else{
			// Any type other than "0", "1" or "2", null included, gets the same "[提醒]" prefix as
			// type "2".
			mListItemView.tvTitle
			.setText("[提醒]    " + mMsgInfoList.get(position).getTitle());
		}
		// datetime 2014-01-15 11:18:27
		mListItemView.tvDataTime.setText("");
		// A null or empty datetime leaves the text cleared just above, so a recycled row does not
		// keep an older message's time.
		if (mMsgInfoList.get(position).getDatetime() != null) {
			String datetime = mMsgInfoList.get(position).getDatetime();
			if (datetime.length() > 0) {
				int n = DateUtil.compareDate(datetime);
				String time = "";
				// Expects the "yyyy-MM-dd HH:mm:ss" layout. Results 1 and -1 take characters 5–15
				// ("MM-dd HH:mm"), 0 takes characters 11–15 ("HH:mm"), and any other result shows
				// an empty string. A non-empty string shorter than 16 characters throws from
				// substring.
				switch (n) {
				case 1:
					time = datetime.substring(5, 16);
					break;
				case -1:
					time = datetime.substring(5, 16);
					break;
				case 0:
					time = datetime.substring(11, 16);
					break;
				default:
					break;
				}
				mListItemView.tvDataTime.setText(time);
			}
		}
		// Flag "0" shows the dot drawable; every other flag value, null included, shows the read
		// icon.
		if ("0".equals(mMsgInfoList.get(position).getFlag())) {
			mListItemView.ivMsgState
					.setImageResource(R.drawable.finance_detail_point_nomal_bg);
		} else {
			mListItemView.ivMsgState.setImageResource(R.drawable.personal_message_read);
		}
		return convertView;

	}

	public final class ListItemView {
		public TextView tvTitle;
		public TextView tvDataTime;
		public ImageView ivMsgState;
	}

}
