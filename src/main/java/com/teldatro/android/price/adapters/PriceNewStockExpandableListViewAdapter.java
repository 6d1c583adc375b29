/*
 * Feeds an ExpandableListView from three parallel lists indexed by group position: group titles,
 * one list of child objects per group, and an optional comma-separated column header per group, so
 * each list needs an entry for every group. getGroupView and getChildView reuse inflated rows
 * through holder objects kept in each view's tag, and each bind stores the row's height in the
 * public groupHeight or childHeight field. A null child draws a placeholder row; any other child
 * is read as a PriceInfo and shown with signed, red/green/black colored values. The group's "more"
 * icon calls back into the fragment.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.NewStockInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.fragments.PriceNewStockFragment;
import com.teldatro.android.price.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PriceNewStockExpandableListViewAdapter extends
		BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> mFatherList;
	/**
	 * One list of child objects per group, indexed like mFatherList; an element may be null, which
	 * getChildView draws as the placeholder row.
	 */
	private ArrayList<ArrayList> mChildList;
	/**
	 * Null means the group shows no header row and keeps its bottom divider while expanded;
	 * otherwise setViewTitle splits the text on commas.
	 */
	private ArrayList<String> mChildTitleList;
	private PriceNewStockFragment mFragment;
	/**
	 * Heights of the last bound group and data child row, readable directly or through the getters
	 * below.
	 */
	public float groupHeight = 0;
	public float childHeight = 0;
	private Context mContext;
	private Resources resource;
	/**
	 * Resolved once in the constructor so binding a row does no resource lookups; ModifyTextColor
	 * uses red for positive, green for negative and black for zero.
	 */
	private ColorStateList red;
	private ColorStateList green;
	private ColorStateList black;

	public PriceNewStockExpandableListViewAdapter(Context context,
			PriceNewStockFragment fragment, ArrayList<String> fatherList,
			ArrayList<ArrayList> childList,
			ArrayList<String> mchildTitleList) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mFatherList = fatherList;
		this.mChildList = childList;
		this.mChildTitleList = mchildTitleList;
		this.mFragment = fragment;
		resource = this.mContext.getResources();
		red = resource.getColorStateList(R.color.red);
		green = resource.getColorStateList(R.color.green);
		black = resource.getColorStateList(R.color.black_absolute);

	}

	@Override
	public int getGroupCount() {
		return mFatherList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if the group's child list is null, so an empty group needs an empty list, or a
		// list holding one null element to show the placeholder row.
		return mChildList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mFatherList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and repeat across groups; hasStableIds returns false so the list
		// does not treat them as stable.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupView mGroupView;
		// findViewById runs only when a row is first inflated; a recycled row gets its cached
		// views back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.price_expandablelistview_group, null);
			mGroupView = new GroupView();
			mGroupView.title = (TextView) convertView
					.findViewById(R.id.tv_groupTitle);
			mGroupView.ico = (ImageView) convertView.findViewById(R.id.iv_ico);
			mGroupView.more = (ImageView) convertView
					.findViewById(R.id.iv_groupMore);
			mGroupView.top_line = convertView.findViewById(R.id.view_top_line);
			mGroupView.bottom_line = convertView
					.findViewById(R.id.view_bottom_line);
			convertView.setTag(mGroupView);
		} else {
			mGroupView = (PriceNewStockExpandableListViewAdapter.GroupView) convertView
					.getTag();
		}
		// Both dividers are reset first because a recycled row may still carry visibility set for
		// another group; only the first group hides its top line.
		mGroupView.top_line.setVisibility(View.VISIBLE);
		mGroupView.bottom_line.setVisibility(View.VISIBLE);
		if (groupPosition == 0) {
			mGroupView.top_line.setVisibility(View.GONE);
		}

		String title = (String) getGroup(groupPosition);
		mGroupView.title.setText(title);
		// Expanded: the bottom divider is hidden when the first child will draw a header row,
		// shown when there is none. Collapsed: it is hidden on every group except the last, e.g.
		// with three groups only group 2 shows it.
		if (isExpanded) {
			mGroupView.ico.setBackgroundResource(R.drawable.expandable_open);
			if (mChildTitleList.get(groupPosition) != null) {
				mGroupView.bottom_line.setVisibility(View.GONE);
			} else {
				mGroupView.bottom_line.setVisibility(View.VISIBLE);
			}
		} else {
			mGroupView.ico.setBackgroundResource(R.drawable.expandable_close);
			if (mFatherList.size() != groupPosition + 1) {
				mGroupView.bottom_line.setVisibility(View.GONE);
			} else {
				mGroupView.bottom_line.setVisibility(View.VISIBLE);
			}
		}
		// A new listener is set on every bind so a recycled row reports its current groupPosition,
		// not the one it was inflated for.
		mGroupView.more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFragment.groupGetMoreItem(groupPosition);
			}

		});

		// getHeight returns the row's current laid-out height, so a freshly inflated row that has
		// not been measured yet records 0.
		setGroupHeight(convertView.getHeight());
		return convertView;
	}

	public float getGroupHeight() {
		return this.groupHeight;
	}

	private void setGroupHeight(float height) {
		this.groupHeight = height;
	}

	public float getChildHeight() {
		return childHeight;
	}

	private void setChildHeight(float childHeight) {
		this.childHeight = childHeight;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildView mChildView;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.price_expandablelistview_child, null);
			mChildView = new ChildView();
			mChildView.line_item = (LinearLayout) convertView
					.findViewById(R.id.ll_expandable_line_item);
			mChildView.name = (TextView) convertView
					.findViewById(R.id.tv_child_col1);
			mChildView.code = (TextView) convertView
					.findViewById(R.id.tv_child_col1_1);
			mChildView.price = (TextView) convertView
					.findViewById(R.id.tv_child_col2);
			mChildView.dateOrPercent = (TextView) convertView
					.findViewById(R.id.tv_child_col3);
			mChildView.title_item = (LinearLayout) convertView
					.findViewById(R.id.ll_title);
			mChildView.title1 = (TextView) convertView
					.findViewById(R.id.tv_child_title1);
			mChildView.title2 = (TextView) convertView
					.findViewById(R.id.tv_child_title2);
			mChildView.title3 = (TextView) convertView
					.findViewById(R.id.tv_child_title3);
			mChildView.none_item = (LinearLayout) convertView
					.findViewById(R.id.ll_expandable_none_item);
			convertView.setTag(mChildView);
		} else {
			mChildView = (ChildView) convertView.getTag();
		}

		// Sets the four data cells to "--" before binding so a recycled row never shows another
		// item's values.
		resetViewCache(mChildView);

		// A null child hides the data line and the header and shows only the placeholder row, made
		// not clickable.
		if (getChild(groupPosition, childPosition) == null) {
			mChildView.line_item.setVisibility(View.GONE);
			mChildView.title_item.setVisibility(View.GONE);
			mChildView.none_item.setVisibility(View.VISIBLE);
			mChildView.none_item.setClickable(false);
		} else {
			mChildView.none_item.setVisibility(View.GONE);
			mChildView.line_item.setVisibility(View.VISIBLE);
			// Only the first child of a group with a non-null header string carries the header row
			// above its data line.
			if (childPosition == 0
					&& mChildTitleList.get(groupPosition) != null) {
				mChildView.title_item.setVisibility(View.VISIBLE);
				setViewTitle(mChildView, groupPosition);
			} else {
				mChildView.title_item.setVisibility(View.GONE);
			}
			// Non-null children are cast to PriceInfo here, so every non-null child given to this
			// adapter must be one.
			setPriceViewContent(mChildView, groupPosition, childPosition);
			
			// Only data rows update childHeight; placeholder rows leave it unchanged.
			setChildHeight(convertView.getHeight());
		}

		return convertView;
	}

	/**
	 * Splits the header on commas into up to three columns, e.g. "A,B,C". Each column has its own
	 * try, so "A,B" still sets two columns, logs the out-of-bounds index, and leaves title3
	 * empty.
	 */
	private void setViewTitle(ChildView childView, int groupPosition) {
		String titlestr = mChildTitleList.get(groupPosition);
		String[] titles = titlestr.split(",");
		childView.title1.setText("");
		childView.title2.setText("");
		childView.title3.setText("");
		try {
			childView.title1.setText(titles[0]);
		} catch (Exception e) {
			Log.e("price", e.getMessage());
		}
		try {
			childView.title2.setText(titles[1]);
		} catch (Exception e) {
			Log.e("price", e.getMessage());
		}
		try {
			childView.title3.setText(titles[2]);
		} catch (Exception e) {
			Log.e("price", e.getMessage());
		}
	}

	private void resetViewCache(ChildView childView) {
		childView.name.setText("--");
		childView.code.setText("--");
		childView.price.setText("--");
		childView.dateOrPercent.setText("--");
	}

	/**
	 * Fills a row from a NewStockInfo; passing 0 colors the issue price black and passing 1 colors
	 * the online start date red.
	 */
	private void setCalenderViewContent(ChildView childView, int groupPosition,
			int childPosition) {
		NewStockInfo newstockinfo = (NewStockInfo) getChild(groupPosition,
				childPosition);
		childView.name.setText(newstockinfo.getIssuenameabbr_online());
		childView.code.setText(newstockinfo.getApplycodeonline());
		childView.price.setText(newstockinfo.getIssueprice());
		childView.dateOrPercent.setText(newstockinfo.getOnlinestartdate());
		ModifyTextColor(childView.price, new Double(0));
		ModifyTextColor(childView.dateOrPercent, new Double(1));
	}

	private void setPriceViewContent(ChildView childView, int groupPosition,
			int childPosition) {
		// For a cumulative change of 0.0123 the last cell becomes "+1.23%" in red; for -0.0123 it
		// becomes "-1.23%" in green. The price cell is formatted by Utility according to the
		// item's type and colored by the sign of getUp.
		PriceInfo priceinfo = (PriceInfo) getChild(groupPosition, childPosition);
		childView.name.setText(priceinfo.getName());
		childView.code.setText(priceinfo.getCode());
		childView.price.setText(Utility.formatNumAccordingToType(
				priceinfo.getType(), priceinfo.getNow()));
		String percent = this.StringNumTurnToPercent(priceinfo
				.getUpAccumulativeTotal() + "");
		childView.dateOrPercent.setText(this.ModifyText(
				priceinfo.getUpAccumulativeTotal(), percent));
		this.ModifyTextColor(childView.price, priceinfo.getUp());
		this.ModifyTextColor(childView.dateOrPercent,
				priceinfo.getUpAccumulativeTotal());

	}

	/**
	 * Strips the first character when the text contains a '+' or '-', then prefixes a sign taken
	 * from type. E.g. type -0.5 with "-50.00%" gives "50.00%" and then "-50.00%"; type 0 leaves
	 * "0.00%" unsigned.
	 */
	private String ModifyText(double type, String showtext) {
		try {
			if (showtext.indexOf("+") != -1 || showtext.indexOf("-") != -1) {
				showtext = showtext.substring(1);
			}
			if (type > 0) {
				showtext = "+" + showtext;
			} else if (type < 0) {
				showtext = "-" + showtext;
			}
		} catch (Exception ex) {

		}
		return showtext;
	}

	/**
	 * Falls back to 0 when parsing fails, then multiplies by 100 and formats with two decimals, so
	 * "0.0123" becomes "1.23%" and "abc" becomes "0.00%".
	 */
	private String StringNumTurnToPercent(String num_str) {
		double num_db = 0.00;
		try {
			num_db = Double.parseDouble(num_str);
		} catch (Exception ex) {
		}
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(num_db * 100) + "%";

	}

	private void ModifyTextColor(TextView view, Double up) {
		try {
			if (up > 0) {
				view.setTextColor(red);
			} else if (up < 0) {
				view.setTextColor(green);
			} else {
				view.setTextColor(black);
			}
		} catch (NumberFormatException ex) {

		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holder for a group row's views, stored in that row's tag.
	 */
	private class GroupView {
		public TextView title;
		public ImageView ico;
		public ImageView more;
		public View bottom_line;
		public View top_line;
	}

	/**
	 * Holder for a child row; after binding, either line_item (with title_item above it on a
	 * group's first child) or none_item is visible, never both.
	 */
	private class ChildView {
		public LinearLayout title_item;
		public TextView title1;
		public TextView title2;
		public TextView title3;

		public LinearLayout none_item;
		public LinearLayout line_item;
		public TextView name;
		public TextView code;
		public TextView price;
		public TextView dateOrPercent;
	}
}
