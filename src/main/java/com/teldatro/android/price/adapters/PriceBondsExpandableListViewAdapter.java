/*
 * Feeds an expandable list of bond quotes: each group shows a title string from the father list,
 * and its children are BondsInfo rows from the inner list at the same index in the child list. A
 * header row is shown only when the child-title list has a non-null entry at that index. Group and
 * child views are inflated once and then reused, with their widgets kept in holder objects stored
 * as view tags. Each child row is reset to "--" and then filled with name, code, price and change,
 * colored by the sign of the ups-and-downs value. Tapping a group's "more" icon calls back into
 * the fragment with that group's index.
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
import com.teldatro.android.price.beans.BondsInfo;
import com.teldatro.android.price.fragments.PriceBondFragment;
import com.teldatro.android.price.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PriceBondsExpandableListViewAdapter extends BaseExpandableListAdapter {
	/**
	 * Last height read from a bound group or child view; getHeight() is 0 for a view that is
	 * freshly inflated and not yet laid out.
	 */
	public float mGroupHeight = 0;
	public float mChildHeight = 0;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Loaded once in the constructor: red marks a rise, green a fall, black no change.
	 */
	private ColorStateList mRed;
	private ColorStateList mGreen;
	private ColorStateList mBlack;
	private ArrayList<String> mFatherList;
	private ArrayList<ArrayList<BondsInfo>> mChildList;
	/**
	 * One entry per group: null means no header row, otherwise comma-separated labels for the
	 * three header columns.
	 */
	private ArrayList<String> mChildTitleList;
	private PriceBondFragment mFragment;
	private Resources mResource;
	
    public PriceBondsExpandableListViewAdapter(Context context, PriceBondFragment fragment,
    		ArrayList<String> fatherList, ArrayList<ArrayList<BondsInfo>> childList, ArrayList<String> mchildTitleList) {
    	super();
    	mContext = context;
    	mInflater = LayoutInflater.from(mContext);
    	mFatherList = fatherList;
    	mChildList = childList;
    	mChildTitleList = mchildTitleList;
    	mFragment = fragment;
    	
    	mResource = mContext.getResources();
    	mRed = mResource.getColorStateList(R.color.red);
    	mGreen = mResource.getColorStateList(R.color.green);
    	mBlack = mResource.getColorStateList(R.color.black_absolute);
    }
    
    @Override
	public int getGroupCount() {
		// The father list decides the group count, so the child and title lists need an entry for
		// every index below this size.
		return mFatherList.size();
    }

	@Override
	public int getChildrenCount(int groupPosition) {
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
		// Ids are just positions, which is consistent with hasStableIds() returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	public float getGroupHeight(){
		return mGroupHeight;
	}
	
	private void setGroupHeight(float groupHeight){
		this.mGroupHeight = groupHeight;
	}
	public float getChildHeight(){
		return mChildHeight;
	}

	private void setChildHeight(float childHeight){
		this.mChildHeight = childHeight;
	}

	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupView mGroupView;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.price_expandablelistview_group, null);
			
			mGroupView = new GroupView();
			mGroupView.title = (TextView) convertView.findViewById(R.id.tv_groupTitle);
			mGroupView.ico = (ImageView) convertView.findViewById(R.id.iv_ico);
			mGroupView.more = (ImageView) convertView.findViewById(R.id.iv_groupMore);
			mGroupView.top_line = convertView.findViewById(R.id.view_top_line);
			
			convertView.setTag(mGroupView);
		} else {
			mGroupView = (GroupView) convertView.getTag();
		}
		// Restored first because a recycled view may still carry GONE from binding position 0;
		// only the first group hides its top divider.
		mGroupView.top_line.setVisibility(View.VISIBLE);
		if(groupPosition == 0){
			mGroupView.top_line.setVisibility(View.GONE);
		}
		// set Title
		String title = (String) getGroup(groupPosition);
		mGroupView.title.setText(title);

		// set IS EXPANDED ICO
		if (isExpanded) {
			mGroupView.ico.setBackgroundResource(R.drawable.hushen_group_bopen);
			if (mChildTitleList.get(groupPosition) != null){
			}
		} else {
			mGroupView.ico.setBackgroundResource(R.drawable.hushen_group_bclose);
			if (mFatherList.size() != (groupPosition + 1)){
			}
		}

		// A new listener is set on every bind so that a recycled view reports its current group,
		// not the one it was first built for.
		mGroupView.more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFragment.groupGetMoreItem(groupPosition);
			}
		});

		setGroupHeight(convertView.getHeight());

		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildView mChildView;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.price_expandablelistview_child, null);
			
			mChildView = new ChildView();
			mChildView.line_item = (LinearLayout) convertView.findViewById(R.id.ll_expandable_line_item);
			mChildView.name = (TextView) convertView.findViewById(R.id.tv_child_col1);
			mChildView.code = (TextView) convertView.findViewById(R.id.tv_child_col1_1);
			mChildView.price = (TextView) convertView.findViewById(R.id.tv_child_col2);
			mChildView.percent = (TextView) convertView.findViewById(R.id.tv_child_col3);

            mChildView.title_item = (LinearLayout) convertView.findViewById(R.id.ll_title);
            mChildView.nametitle = (TextView) convertView.findViewById(R.id.tv_child_title1);
            mChildView.pricetitle = (TextView) convertView.findViewById(R.id.tv_child_title2);
            mChildView.percenttitle = (TextView) convertView.findViewById(R.id.tv_child_title3);
			mChildView.none_item = (LinearLayout) convertView.findViewById(R.id.ll_expandable_none_item);
			convertView.setTag(mChildView);
		} else {
			mChildView = (ChildView) convertView.getTag();
		}
		// Clears the previous row's text before binding, since holders are reused across
		// positions.
		resetViewCache(mChildView);
		// A null entry in a group's child list is a "no data" placeholder, shown in place of both
		// the quote row and the header.
		if (getChild(groupPosition, childPosition) == null){
			mChildView.line_item.setVisibility(View.GONE);
			mChildView.title_item.setVisibility(View.GONE);
			mChildView.none_item.setVisibility(View.VISIBLE);
			mChildView.none_item.setClickable(false);
		}else{
			mChildView.none_item.setVisibility(View.GONE);
			mChildView.line_item.setVisibility(View.VISIBLE);
			// The header sits inside the first child row only, and only for groups that have a
			// title entry.
			if(childPosition == 0){
				if (mChildTitleList.get(groupPosition) != null){
					mChildView.title_item.setVisibility(View.VISIBLE);
					setViewTitle(mChildView, groupPosition);
				}else{
					mChildView.title_item.setVisibility(View.GONE);
				}
			}else{
				mChildView.title_item.setVisibility(View.GONE);
			}
			setViewContent(mChildView, groupPosition, childPosition);

            // Height is recorded only for real quote rows, not for placeholders.
            setChildHeight(convertView.getHeight());
		}
		return convertView;
	}
	
	private class GroupView{
		public View top_line;
		public TextView title;
		public ImageView ico;
		public ImageView more;
		
	}
	
	private class ChildView{
		public LinearLayout line_item;
		public TextView name;
		public TextView code;
		public TextView price;
		public TextView percent;
		
		public LinearLayout title_item;
		public TextView nametitle;
		public TextView pricetitle;
		public TextView percenttitle;
		
		public LinearLayout none_item;
	}

	private void setViewTitle(ChildView mchildView, final int groupPosition) {
		// For example "Name,Price,Change" gives three labels; with fewer fields the missing index
		// throws, is caught and logged, and that label keeps whatever text it had before.
		String[] title = mChildTitleList.get(groupPosition).split(",");
		// set Title
		try {
			mchildView.nametitle.setText(title[0]);
		} catch (Exception e) {
			Log.e("price", e.getMessage());
		}
		try {
			mchildView.pricetitle.setText(title[1]);
		} catch (Exception e) {
			Log.e("price", e.getMessage());
		}
		try {
			mchildView.percenttitle.setText(title[2]);
		} catch (Exception e) {
			Log.e("price", e.getMessage());
		}
	}

	private void setViewContent(ChildView mchildView, int groupPosition, int childPosition) {
		BondsInfo bondsinfo = (BondsInfo)getChild(groupPosition, childPosition);

		// set Text
		mchildView.name.setText(bondsinfo.getName());
		mchildView.code.setText(bondsinfo.getCode());
		mchildView.price.setText(Utility.formatNumAccordingToType(bondsinfo.getType(), bondsinfo.getNow()));
		// Ups_and_downs must be numeric text, because Double.parseDouble here is not wrapped in a
		// try.
		ModifyTextColor(mchildView.price, Double.parseDouble(bondsinfo.getUps_and_downs()));
		// The change column uses uporyield, formatted as percent or per mille, but takes its sign
		// from ups_and_downs, so text and color always agree with the price movement.
		mchildView.percent.setText(ModifyText(Double.parseDouble(bondsinfo.getUps_and_downs()), StringNumTurnToPercent(bondsinfo.getType(), bondsinfo.getUporyield())));
		ModifyTextColor(mchildView.percent, Double.parseDouble(bondsinfo.getUps_and_downs()));

	}

	private void resetViewCache(ChildView mchildView) {
		// set Text
		mchildView.name.setText("--");
		mchildView.code.setText("--");
		mchildView.price.setText("--");
		mchildView.percent.setText("--");
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	/**
	 * If a "+" or "-" appears anywhere, the first character is dropped and the sign of type is
	 * prefixed instead. For example "-1.23%" with type 0.5 becomes "+1.23%", and with type 0 it
	 * becomes "1.23%" with no sign.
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
		} catch (Exception e) {

		}
		return showtext;
	}

	/**
	 * NaN fails both comparisons and falls through to black, as zero does.
	 */
	private void ModifyTextColor(TextView view, Double up) {
		try {
			if (up > 0) {
				view.setTextColor(mRed);
			} else if (up < 0) {
				view.setTextColor(mGreen);
			} else {
				view.setTextColor(mBlack);
			}
		} catch (NumberFormatException e) {

		}
	}
	
    /**
     * Input that cannot be parsed is treated as 0, so it shows as "0.00%" or "0.000‰" and never
     * throws from the parse.
     */
    private String StringNumTurnToPercent(String type, String num_str) {
        String num_str_result;
        double num_db = 0;
        try {
            num_db = Double.parseDouble(num_str);
        } catch (Exception e) {

        }
        DecimalFormat df;
        // type "30" is shown per mille, all others as percent
        if (type.equals("30")) {
            df = new DecimalFormat("0.000");
            // For example "0.0125" becomes "12.500‰"; DecimalFormat rounds half-even by default.
            num_str_result = df.format(num_db * 1000) + "\u2030";
        } else {
            df = new DecimalFormat("0.00");
            // For example "0.0125" becomes "1.25%" and "-0.0125" becomes "-1.25%"; ModifyText
            // later replaces that leading sign.
            num_str_result = df.format(num_db * 100) + "%";
        }
        return num_str_result;
    }
}
