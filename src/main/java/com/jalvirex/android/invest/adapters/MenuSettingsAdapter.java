/*
 * Binds a list of QuickMenuInFo entries to settings rows, each showing the menu name and a
 * checkbox driven by the entry's ischeck string. The constructor's list is held directly in the
 * public menuData field, so count, item lookup and row binding all read that same list.
 */
package com.jalvirex.android.invest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvirex.android.invest.beans.QuickMenuInFo;
import com.jalvirex.mobile.account_fz.R;

import java.util.ArrayList;
import java.util.List;

public class MenuSettingsAdapter extends BaseAdapter {
	private Context mContext;
	public List<QuickMenuInFo> menuData = new ArrayList<QuickMenuInFo>();
	
	public MenuSettingsAdapter(Context context, List<QuickMenuInFo> menuData){
		this.mContext = context;
		this.menuData = menuData;
	}
	@Override
	public int getCount() {
		return menuData.size();
	}

	@Override
	public Object getItem(int position) {
		return menuData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder {
		TextView menuName;
		CheckBox selectState;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// Each call inflates a fresh row instead of reusing convertView, so every branch below
		// starts from the layout's default view states.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item_menu_setting, null);
		viewHolder.menuName = (TextView) convertView.findViewById(R.id.tv_menu_item_name);
		viewHolder.selectState = (CheckBox) convertView.findViewById(R.id.cb_menu_item_selected);
		
		QuickMenuInFo quickMenuInFo = menuData.get(position);
		viewHolder.menuName.setText(quickMenuInFo.getMenuName());
		
		// Only the exact strings "disable", "true" and "false" change the row. "disable" greys out
		// name and checkbox and swaps the checkbox drawable without setting checked. Any other
		// value, null included, keeps the layout defaults.
		if("disable".equals(quickMenuInFo.getIscheck())){
			viewHolder.menuName.setEnabled(false);
			viewHolder.selectState.setEnabled(false);
			viewHolder.selectState.setButtonDrawable(R.drawable.checkbtn_selected);
		}
		if("true".equals(quickMenuInFo.getIscheck())){
			viewHolder.menuName.setEnabled(true);
			viewHolder.selectState.setEnabled(true);
			viewHolder.selectState.setChecked(true);
		}
		if("false".equals(quickMenuInFo.getIscheck())){
			viewHolder.menuName.setEnabled(true);
			viewHolder.selectState.setEnabled(true);
			viewHolder.selectState.setChecked(false);
		}
		return convertView;
	}

}
