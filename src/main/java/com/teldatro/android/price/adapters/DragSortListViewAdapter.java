/*
 * Lists stocks on an edit screen where each row can be checked, dragged and pinned to the top. The
 * row list is the one given to ArrayAdapter, so mDataList and the adapter's remove and insert act
 * on the same entries. Tapping a row's checkbox or its name area flips that entry's flag. It then
 * recounts all flags to keep the external select-all checkbox and delete button in step. Pinning
 * moves the entry to index 0; when the host is EditZXGActivity, the activity is also asked to move
 * the drag list's check state and update the sort value.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.EditZXGActivity;
import com.teldatro.android.price.beans.PriceInfo;

import java.util.List;

public class DragSortListViewAdapter extends ArrayAdapter<PriceInfo> {
	private LayoutInflater mInflater;
	private int mResourceId;
	private List<PriceInfo> mDataList;
	/**
	 * The external delete button is clickable, and shows its active image, only while at least one
	 * entry is checked.
	 */
	private ImageView mDelete;
	/**
	 * The external select-all checkbox is checked only when every entry is checked.
	 */
	private CheckBox mCheckBox;
	private Context mContext;
	
	public DragSortListViewAdapter(Context context, int layoutResourceId,
			List<PriceInfo> dataList,CheckBox checkbox,ImageView iv) {
		super(context, layoutResourceId, dataList);
		mInflater = LayoutInflater.from(context);
		mResourceId = layoutResourceId;
		mDataList = dataList;
		mContext = context;
		mCheckBox= checkbox;
		mDelete = iv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(mResourceId, null);
			holder.drag = (ImageView) convertView.findViewById(R.id.iv_drag);
			holder.text = (TextView) convertView.findViewById(R.id.tv_stock_name);
			holder.code = (TextView) convertView.findViewById(R.id.tv_stock_code);
			holder.setTop = (ImageView) convertView.findViewById(R.id.iv_set_top);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
			holder.checkHotArea = (RelativeLayout) convertView.findViewById(R.id.rl_code_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Theme colors are applied on every bind, so a recycled row picks up the current theme.
		holder.text.setTextColor(mThemeCenter.getColor(8));
		holder.code.setTextColor(mThemeCenter.getColor(9));
		

		// This listener is built on every bind and captures this position, so a recycled row's
		// listeners are replaced by ones for its new position.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int CheckedNum = 0;

				if (mDataList.get(position).isCheckBoxBooean()) {
					mDataList.get(position).setCheckBoxBooean(false);
				}else {
					if (!mDataList.get(position).isCheckBoxBooean()) {
						mDataList.get(position).setCheckBoxBooean(true);
					}
				}

				for (int i = 0; i < mDataList.size(); i++) {
					CheckedNum += mDataList.get(i).isCheckBoxBooean() ? 1 : 0;
				}

				// Example: with 3 entries and 2 checked, the header stays unchecked; checking the
				// third makes 3 equal 3 and checks it.
				if (CheckedNum == mDataList.size()) {
					mCheckBox.setChecked(true);
				} else {
					mCheckBox.setChecked(false);
				}

				if (CheckedNum == 0) {
					mDelete.setClickable(false);
					mDelete.setImageResource(R.drawable.btn_delete_optional_stock_inactive);
				} else {
					mDelete.setClickable(true);
					mDelete.setImageResource(R.drawable.btn_delete_optional_stock);
				}

				// The redraw rebinds each row checkbox from its entry's flag.
				notifyDataSetChanged();
			}
		};
		
		holder.checkBox.setOnClickListener(listener);
		holder.checkHotArea.setOnClickListener(listener);
		holder.checkBox.setChecked(getItem(position).isCheckBoxBooean());
		holder.text.setText(getItem(position).getName());
		holder.code.setText(getItem(position).getCode());

		holder.setTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast toast = Toast.makeText(mContext, getItem(position).getName() + "置顶成功", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				PriceInfo item = getItem(position);
				// Removing the entry and inserting it at 0 moves it to the top, and ArrayAdapter
				// notifies the list after each call by default.
				remove(item);
				insert(item, 0);
				// The check state moves from this position to 0 so that checks follow the moved
				// entry.
				if(mContext instanceof EditZXGActivity){
					((EditZXGActivity)mContext).getDragSortListView().moveCheckState(position, 0);
					((EditZXGActivity)mContext).updateSortValue();
				}
			}
		});

		return convertView;
	}

	@Override
	public Context getContext() {
		return super.getContext();
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public PriceInfo getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public void insert(PriceInfo object, int index) {
		super.insert(object, index);
	}

	@Override
	public void remove(PriceInfo object) {
		super.remove(object);
	}

	@Override
	public int getPosition(PriceInfo item) {
		return super.getPosition(item);
	}

	public final class ViewHolder {
		public ImageView drag;
		public TextView text;
		public TextView code;
		public ImageView setTop;
		public CheckBox checkBox;
		public RelativeLayout checkHotArea;
	}

	/**
	 * The theme is fetched once, when the adapter instance is created.
	 */
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
}
