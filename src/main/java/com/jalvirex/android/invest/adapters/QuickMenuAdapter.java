/*
 * Binds quick-menu entries to list rows showing a name, an optional icon and an unread-message
 * count. Rows are recycled through a ListItemView holder stored as the convertView tag. A recycled
 * row keeps its previous settings, so every branch below sets visibility explicitly. The message
 * count comes from the constructor and stays fixed for the adapter's lifetime.
 */
package com.jalvirex.android.invest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.invest.beans.QuickMenuInFo;
import com.jalvirex.mobile.account_fz.R;

import java.util.ArrayList;
import java.util.List;

public class QuickMenuAdapter extends BaseAdapter {

	private List<QuickMenuInFo> mMenuData = new ArrayList<QuickMenuInFo>();
	private LayoutInflater mInflater;
	/**
	 * Unread count given at construction; only the 我的消息 row displays it.
	 */
	private int msgNum;

	public QuickMenuAdapter(Context context, List<QuickMenuInFo> menuData,
			int msgnum) {
		this.mMenuData = menuData;
		this.msgNum = msgnum;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mMenuData.size();
	}

	@Override
	public Object getItem(int position) {
		return mMenuData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView mListItemView;
		if (convertView == null) {
			mListItemView = new ListItemView();
			convertView = mInflater.inflate(R.layout.quick_menu_lv_item, null);
			mListItemView.tvMenuName = (TextView) convertView
					.findViewById(R.id.quick_menu_item_tv);
			mListItemView.tvMessageNum = (TextView) convertView
					.findViewById(R.id.message_num_tv);
			mListItemView.ivMenuItem = (ImageView) convertView.findViewById(R.id.quick_menu_item_iv);
			convertView.setTag(mListItemView);
		} else {
			mListItemView = (ListItemView) convertView.getTag();
		}
		//判断是否是个股搜索 菜单
		if("个股搜索".equals(mMenuData.get(position).getMenuName())){
			mListItemView.ivMenuItem.setImageResource(R.drawable.navigationbar_button_search);
			mListItemView.ivMenuItem.setVisibility(View.VISIBLE);
		}else if("我的投顾".equals(mMenuData.get(position).getMenuName())){
			mListItemView.ivMenuItem.setImageResource(R.drawable.invest);
			mListItemView.ivMenuItem.setVisibility(View.VISIBLE);
		}else if("软件意见反馈".equals(mMenuData.get(position).getMenuName())){
			mListItemView.ivMenuItem.setImageResource(R.drawable.feedback);
			mListItemView.ivMenuItem.setVisibility(View.VISIBLE);
		}else if("关于方正证券".equals(mMenuData.get(position).getMenuName())){
			mListItemView.ivMenuItem.setImageResource(R.drawable.logo);
			mListItemView.ivMenuItem.setVisibility(View.VISIBLE);
		}else{
			// Names other than the four matched above hide the icon with INVISIBLE, which keeps
			// its layout space, and also clear an icon left on a recycled row.
			mListItemView.ivMenuItem.setVisibility(View.INVISIBLE);
		}
			
		// 判断是否是我的消息item，如果不是，不显示未读消息数
		if ("我的消息".equals(mMenuData.get(position).getMenuName())) {
			mListItemView.tvMessageNum.setVisibility(View.VISIBLE);
			// A count of 0 or below sets empty text rather than hiding the view. For example,
			// msgNum 3 shows "3" and msgNum 0 shows nothing.
			if (msgNum > 0) {
				mListItemView.tvMessageNum.setText("" + msgNum);
			} else {
				mListItemView.tvMessageNum.setText("");
			}
		} else {
			// Hidden on every other row, which also resets a recycled row that last showed the
			// count.
			mListItemView.tvMessageNum.setVisibility(View.INVISIBLE);
		}
		// 设置菜单名称
		if (mMenuData.get(position).getMenuName() != null) {
			mListItemView.tvMenuName.setText(mMenuData.get(position)
					.getMenuName());
		}
		
		return convertView;

	}

	/**
	 * Holder for one row's child views, created once per inflated row and kept as that row's tag.
	 */
	public final class ListItemView {
		public TextView tvMenuName;
		public TextView tvMessageNum;
		
		public ImageView ivMenuItem;
		

	}

}
