/*
 * Binds an expandable list whose group titles come from mFatherList and whose rows come from the
 * matching inner list of mChildList. Group 0 is drawn as a header grid of PriceInfo items instead
 * of a title bar. Group 1 has a single child holding a grid of PlateInfo items; both grids read
 * lists that this adapter clears, refills and then notifies their adapters about. Other groups
 * show one row per PriceInfo or MoneyFlowDirectionInfo, with an optional column-title row above
 * the first child and a no-data row when the list is empty. Colours and drawables are re-read from
 * ThemeCenter on every bind, and taps on rows or a group's more icon start other activities with
 * extras describing the selection.
 */
package com.teldatro.android.price.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.LeadPlateActivity;
import com.teldatro.android.price.activities.PriceExpandableMoreActivity;
import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.beans.MoneyFlowDirectionInfo;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.fragments.PriceHuShenFragment;
import com.teldatro.android.price.utils.DataShowUtils;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.Utility;
import com.teldatro.android.price.views.CustomGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PriceHuShenExpandableListViewAdapter extends
		BaseExpandableListAdapter {

	private PriceFragmentActivity mContext;
	private ArrayList<String> mFatherList;
	/**
	 * Position i holds the children of group i; row binding recognises PriceInfo and
	 * MoneyFlowDirectionInfo elements, while group 1's elements are copied into mGridList for the
	 * plate grid.
	 */
	private ArrayList<ArrayList> mChildList;
	/**
	 * One comma-separated column title string per group, indexed like mFatherList; a null entry
	 * means that group gets no title row.
	 */
	private ArrayList<String> mChildTitleList;
	private LayoutInflater mInflater;
	private PriceHuShenFragment mFragment;
	private ArrayList<PlateInfo> mGridList; // 板块grid数据
	/**
	 * Backing list of the header grid shown in group 0; setHeadGridViewList refills this same
	 * instance.
	 */
	private List<PriceInfo> mHeadGridList;
	private PriceHuShenExpandableGridViewAdapter mGridViewAdapter;
	private PriceHuShenGridViewAdapter mHeadGridViewAdapter = null;
	private Resources mResource;
	private ColorStateList mRed, mGreen, mBlack;
	// group偏差高度
	public float groupHeight = 0.0f;
	// child偏差高度
	public float childHeight = 0.0f;

	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();

	/**
	 * Keeps the caller's lists by reference, so later edits to fatherList or childList show after
	 * notifyDataSetChanged. Both grid adapters are built once here, over lists this adapter owns
	 * and refills in place.
	 */
	public PriceHuShenExpandableListViewAdapter(PriceFragmentActivity context,
			PriceHuShenFragment fragment, ArrayList<String> fatherList,
			ArrayList<ArrayList> childList, ArrayList<String> mchildTitleList) {
		super();
		this.mContext = context;
		this.mFragment = fragment;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mFatherList = fatherList;
		this.mChildList = childList;
		this.mChildTitleList = mchildTitleList;
		mGridList = new ArrayList<PlateInfo>();
		mHeadGridList = new ArrayList<PriceInfo>();
		mResource = mContext.getResources();
		mRed = mResource.getColorStateList(R.color.red);
		mGreen = mResource.getColorStateList(R.color.green);
		mBlack = mResource.getColorStateList(R.color.black_absolute);
		mGridViewAdapter = new PriceHuShenExpandableGridViewAdapter(mContext,
				mGridList);
		mHeadGridViewAdapter = new PriceHuShenGridViewAdapter(mContext,
				mHeadGridList);
	}

	/**
	 * Makes both grid adapters redraw their cells; the group and child views of this adapter
	 * re-read ThemeCenter colours on every bind anyway.
	 */
	public void changChildColor() {
		if (mHeadGridViewAdapter != null) {
			mHeadGridViewAdapter.notifyDataSetChanged();
		}
		if (mGridViewAdapter != null) {
			mGridViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the items in place rather than swapping the reference, because the head grid
	 * adapter was given this list instance in the constructor; a null argument makes addAll throw.
	 */
	public void setHeadGridViewList(List<PriceInfo> list) {
		mHeadGridList.clear();
		mHeadGridList.addAll(list);
		mHeadGridViewAdapter.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return this.mFatherList.size();
	}

	@Override
	public int getChildrenCount(int index) {
		if (index == 1) { // 第二个标题显示的是板块gridview
			return 1;
		} else {
			// For other groups an empty list still yields one child: getChild then returns null
			// for position 0, and getChildView shows the no-data row. A list of size 3 gives 3
			// rows; size 0 gives 1.
			return mChildList.get(index).size() > 0 ? mChildList.get(index)
					.size() : 1;
		}
	}

	@Override
	public Object getGroup(int index) {
		return this.mFatherList.get(index);
	}

	@Override
	public Object getChild(int indexFather, int indexChild) {
		// Out-of-range positions or a null list give null instead of throwing; getChildView treats
		// null as the no-data case.
		if (mChildList != null && mChildList.size() > indexFather) {
			if (mChildList.get(indexFather) != null
					&& mChildList.get(indexFather).size() > indexChild) {
				return mChildList.get(indexFather).get(indexChild);
			}
		}
		return null;
	}

	@Override
	public long getGroupId(int index) {

		return index;
	}

	@Override
	public long getChildId(int indexFather, int indexChild) {
		return indexChild;
	}

	/**
	 * Ids are plain positions, so they are reported as unstable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Height of the most recently bound group view, as reported by getHeight; it is 0 for a view
	 * that has not been laid out yet.
	 */
	public float getGroupHeight() {
		return groupHeight;
	}

	private void setGroupHeight(float groupHeight) {
		this.groupHeight = groupHeight;
	}

	public float getChildHeight() {
		return childHeight;
	}

	private void setChildHeight(float childHeight) {
		this.childHeight = childHeight;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View mView, ViewGroup parent) {
		GroupView mgroupView;
		// Widgets are looked up only when a view is inflated; a reused view gets its holder back
		// from the tag. Everything below is re-applied on each bind because a recycled view may
		// carry another group's state.
		if (mView == null) {
			mView = mInflater.inflate(R.layout.price_expandablelistview_group,
					null);
			mgroupView = new GroupView();
			mgroupView.root = mView.findViewById(R.id.group_item_root);
			mgroupView.title = (TextView) mView
					.findViewById(R.id.tv_groupTitle);
			mgroupView.ico = (ImageView) mView.findViewById(R.id.iv_ico);
			mgroupView.more = (ImageView) mView.findViewById(R.id.iv_groupMore);
			mgroupView.top_line = mView.findViewById(R.id.view_top_line);
			mgroupView.bottom_line = mView.findViewById(R.id.view_bottom_line);
			mgroupView.group_item = (RelativeLayout) mView
					.findViewById(R.id.fl_expandable_group_item);
			mgroupView.head_gridview = (CustomGridView) mView
					.findViewById(R.id.hushenfragment_gridview_head);
			mgroupView.head_gridview.setAdapter(mHeadGridViewAdapter);
			mView.setTag(mgroupView);
		} else {
			mgroupView = (GroupView) mView.getTag();
		}
		mgroupView.title.setTextColor(mThemeCenter
				.getColor(31));
		mgroupView.group_item.setBackground(mThemeCenter
				.getDrawable(25));
		mgroupView.top_line.setBackgroundColor(mThemeCenter
				.getColor(33));
		mgroupView.bottom_line.setBackgroundColor(mThemeCenter
				.getColor(33));
		// The top line is made visible before the group-0 branch may hide it, since a recycled
		// view may come from group 0.
		mgroupView.top_line.setVisibility(View.VISIBLE);
		// Group 0 has no title bar, only the header grid; other groups hide that grid and bind
		// title, arrow and more button.
		if (groupPosition == 0) {
			mgroupView.head_gridview.setVisibility(View.VISIBLE);
			mgroupView.top_line.setVisibility(View.GONE);
			mgroupView.group_item.setVisibility(View.GONE);
		} else {
			mgroupView.head_gridview.setVisibility(View.GONE);
			mgroupView.group_item.setVisibility(View.VISIBLE);
			setGroupContent(mgroupView, groupPosition, isExpanded);
		}
		// The default root background is set first, then groups 0 and 1 override it; the later
		// call wins, so this order matters.
		mgroupView.root
				.setBackgroundColor(mThemeCenter.getColor(30));
		if (groupPosition == 1 || groupPosition == 0) {
			mgroupView.root.setBackgroundColor(mThemeCenter
					.getColor(34));
		}
		// For a view inflated in this call the height is still 0 because layout has not run.
		setGroupHeight(mView.getHeight());
		return mView;
	}

	public void setGroupContent(GroupView mgroupView,
			final int groupPosition, boolean isExpanded) {
		// getGroup returns the mFatherList entry, so that list must hold Strings.
		String title = (String) getGroup(groupPosition);
		mgroupView.title.setText(title);
		if (isExpanded) {
			mgroupView.ico.setImageDrawable(mThemeCenter
					.getDrawable(6));
		} else {
			mgroupView.ico.setImageDrawable(mThemeCenter
					.getDrawable(5));
		}
		// A new listener is set on every bind so the captured groupPosition matches the group this
		// recycled view now shows. Group 1 opens LeadPlateActivity and any other group opens
		// PriceExpandableMoreActivity, each with the same four extras.
		mgroupView.more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				if (groupPosition == 1) {
					intent = new Intent(mContext, LeadPlateActivity.class);
				} else {
					intent = new Intent(mContext,
							PriceExpandableMoreActivity.class);
				}
				intent.putExtra("fragmentName", "hushenfragment");
				intent.putExtra("groupIndex", groupPosition);
				intent.putExtra("groupName", mFatherList.get(groupPosition));
				intent.putExtra("from_plate", true);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View mView, ViewGroup parent) {
		ChildView childView;
		// Every inflated child view gets mGridViewAdapter, so all of them share one adapter and
		// its mGridList.
		if (mView == null) {
			mView = mInflater.inflate(
					R.layout.price_expandablelistview_hushen_child, null);
			childView = new ChildView();
			childView.line_item = (LinearLayout) mView
					.findViewById(R.id.ll_hushen_expandable_line_item);
			childView.name = (TextView) mView.findViewById(R.id.tv_child_col1);
			childView.code = (TextView) mView
					.findViewById(R.id.tv_child_col1_1);
			childView.price = (TextView) mView.findViewById(R.id.tv_child_col2);
			childView.percent = (TextView) mView
					.findViewById(R.id.tv_child_col3);
			childView.line_under_item = (ImageView) mView
					.findViewById(R.id.line_under_item);
			childView.grid_item = (LinearLayout) mView
					.findViewById(R.id.ll_hushen_expandable_grid_item);
			childView.gridview = (CustomGridView) mView
					.findViewById(R.id.hushenfragment_gridview_expandable);
			childView.grid_bottom_line = mView
					.findViewById(R.id.grid_bottom_line);
			childView.none_item = (TextView) mView
					.findViewById(R.id.ll_hushen_expandable_none_item);
			childView.title_item = (LinearLayout) mView
					.findViewById(R.id.ll_title);
			childView.title1 = (TextView) mView
					.findViewById(R.id.tv_child_title1);
			childView.title2 = (TextView) mView
					.findViewById(R.id.tv_child_title2);
			childView.title3 = (TextView) mView
					.findViewById(R.id.tv_child_title3);
			childView.gridview.setAdapter(mGridViewAdapter);
			mView.setTag(childView);
		} else {
			childView = (ChildView) mView.getTag();
		}
		// The text columns are cleared first so a recycled row never shows the previous row's
		// values. This matters when the item matches neither bean type in setViewContent, or when
		// ModifyText leaves the percent column untouched for a zero change.
		resetViewCache(childView);
		childView.none_item.setTextColor(mThemeCenter
				.getColor(8));
		childView.none_item.setBackgroundDrawable(mThemeCenter
				.getDrawable(24));
		childView.line_item.setBackground(mThemeCenter
				.getDrawable(24));
		childView.name.setTextColor(mThemeCenter
				.getColor(8));
		childView.code.setTextColor(mThemeCenter
				.getColor(9));
		childView.grid_bottom_line.setBackgroundColor(mThemeCenter
				.getColor(33));
		if (getChild(groupPosition, childPosition) == null) { // 没有数据时，显示没有数据
			// Each branch shows exactly one of the line, grid and no-data layouts and hides the
			// rest, since a recycled view may have any of them visible.
			childView.line_item.setVisibility(View.GONE);
			childView.grid_item.setVisibility(View.GONE);
			childView.title_item.setVisibility(View.GONE);
			childView.none_item.setVisibility(View.VISIBLE);
		} else if (groupPosition == 1) { // 板块grid
			childView.line_item.setVisibility(View.GONE);
			childView.none_item.setVisibility(View.GONE);
			childView.title_item.setVisibility(View.GONE);
			childView.grid_item.setVisibility(View.VISIBLE);
			// Group 1's data is copied into the list the grid adapter reads; clear and addAll keep
			// the same instance it was given.
			mGridList.clear();
			mGridList.addAll(mChildList.get(1));
			childView.gridview.setBackgroundColor(mThemeCenter
					.getColor(7));
			mGridViewAdapter.notifyDataSetChanged();
			// The grid row sets child height to zero instead of measuring it.
			setChildHeight(0.0f);
		} else {
			// Column titles appear only above the first row and only when the group has a title
			// string; other rows hide any title bar a recycled view was showing.
			if (childPosition == 0
					&& mChildTitleList.get(groupPosition) != null) {
				childView.title_item.setVisibility(View.VISIBLE);
				setViewTitle(childView, groupPosition);
			} else {
				childView.title_item.setVisibility(View.GONE);
			}
			childView.line_item.setVisibility(View.VISIBLE);
			childView.grid_item.setVisibility(View.GONE);
			childView.none_item.setVisibility(View.GONE);
			setViewContent(childView, groupPosition, childPosition);
			// The handler fetches the item again through getChild at click time and copies its
			// identity fields into extras. An item of neither bean type still opens
			// StockFragmentActivity, with only PRICE_TYPE set.
			childView.line_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							StockFragmentActivity.class);
					if (getChild(groupPosition, childPosition) instanceof PriceInfo) {
						PriceInfo priceinfo = (PriceInfo) getChild(
								groupPosition, childPosition);
						intent.putExtra("name", priceinfo.getName());
						intent.putExtra("code", priceinfo.getCode());
						intent.putExtra("is_suspend", priceinfo.getmIsSuSpend());
						intent.putExtra("market", priceinfo.getMarket());
						intent.putExtra("type", priceinfo.getType());
					} else if (getChild(groupPosition, childPosition) instanceof MoneyFlowDirectionInfo) {
						MoneyFlowDirectionInfo moneyinfo = (MoneyFlowDirectionInfo) getChild(
								groupPosition, childPosition);
						intent.putExtra("name", moneyinfo.getStockname());
						intent.putExtra("code", moneyinfo.getStockcode());
						intent.putExtra("is_suspend", moneyinfo.getmIsSuSpend());
						intent.putExtra("market", moneyinfo.getMarket());
						intent.putExtra("type", moneyinfo.getStktype());
					}
					intent.putExtra("PRICE_TYPE", "PRICE_TYPE_GEGU");
					mContext.startActivity(intent);

				}
			});
			// Measured height of this row view; it is 0 if the view has not been laid out yet.
			setChildHeight(mView.getHeight());
		}
		// setViewContent sets the ordinary separator colour first; this runs after it, so the last
		// child of a group ends up with the different colour.
		if (isLastChild) {
			childView.line_under_item.setBackgroundColor(mThemeCenter
					.getColor(33));
		}
		return mView;
	}

	/**
	 * Puts the placeholder "--" in each text column; the binders overwrite only the fields they
	 * have data for.
	 */
	private void resetViewCache(ChildView view) {
		view.name.setText("--");
		view.code.setText("--");
		view.price.setText("--");
		view.percent.setText("--");
	}

	/**
	 * Example: "A,B,C" fills all three titles. "A,B" leaves title3 empty, and so does "A,B,"
	 * because split drops trailing empty strings.
	 */
	private void setViewTitle(ChildView view, int groupPosition) {
		// Titles are comma-separated, up to three parts. A missing part throws, the exception is
		// logged, and that TextView is cleared.
		String[] title = mChildTitleList.get(groupPosition).split(",");
		try {
			view.title1.setText(title[0]);
		} catch (Exception e) {
			view.title1.setText("");
			Log.e("price", e.getMessage());
		}
		try {
			view.title2.setText(title[1]);
		} catch (Exception e) {
			view.title2.setText("");
			Log.e("price", e.getMessage());
		}
		try {
			view.title3.setText(title[2]);
		} catch (Exception e) {
			view.title3.setText("");
			Log.e("price", e.getMessage());
		}

	}

	/**
	 * The third column depends on the group. Group 6 shows getHsl as a percent. Groups 4 and 5
	 * show getLtsz scaled by DataShowUtils.millionToHundredMillion, coloured by whether DateUtil
	 * reports the market open. Every other group shows the signed change percent.
	 */
	private void setViewContent(ChildView view, int groupPosition,
			int childPosition) {
		if (getChild(groupPosition, childPosition) instanceof PriceInfo) {
			PriceInfo priceinfo = (PriceInfo) getChild(groupPosition,
					childPosition);
			view.name.setText(priceinfo.getName());
			view.code.setText(priceinfo.getCode());
			view.price.setText(Utility.formatNumAccordingToType(
					priceinfo.getType(), priceinfo.getNow()));
			ModifyColor(view.price, priceinfo.getUp());
			if (groupPosition == 6) { // hsl
				view.percent
						.setText(StringNumTurnToPercent(priceinfo.getHsl() + ""));
				view.percent.setTextColor(mThemeCenter
						.getColor(16));
			} else if (groupPosition == 4) { // 流通市值
				// getLtsz text goes through Double.parseDouble, which throws for null or
				// non-numeric text; nothing in this method catches it.
				view.percent.setText(DataShowUtils
						.millionToHundredMillion(Double.parseDouble(priceinfo
								.getLtsz())));
				if (DateUtil.isOpenQuotationTime(priceinfo.getMarket())) {
					view.percent.setTextColor(mThemeCenter
							.getColor(10));
				} else { // 非开盘时间
					view.percent.setTextColor(mThemeCenter
							.getColor(16));
				}
			} else if (groupPosition == 5) { // 流通市值
				view.percent.setText(DataShowUtils
						.millionToHundredMillion(Double.parseDouble(priceinfo
								.getLtsz())));
				if (DateUtil.isOpenQuotationTime(priceinfo.getMarket())) {
					view.percent.setTextColor(mThemeCenter
							.getColor(8));
				} else { // 非开盘时间
					view.percent.setTextColor(mThemeCenter
							.getColor(16));
				}
			} else { // 其它列表标准显示
				// Uppercent 0.0123 becomes Utility.format(1.23) plus "%"; ModifyText then strips
				// any leading sign and prefixes one taken from getUp.
				ModifyText(view.percent, priceinfo.getUp(),
						StringNumTurnToPercent(priceinfo.getUppercent() + ""));
				ModifyColor(view.percent, priceinfo.getUp());
			}

		} else if (getChild(groupPosition, childPosition) instanceof MoneyFlowDirectionInfo) {
			MoneyFlowDirectionInfo moneyinfo = (MoneyFlowDirectionInfo) getChild(
					groupPosition, childPosition);
			view.name.setText(moneyinfo.getStockname());
			view.code.setText(moneyinfo.getStockcode());
			view.price.setText(Utility.formatNumAccordingToType(
					moneyinfo.getStktype(), moneyinfo.getNow().doubleValue()));
			ModifyColor(view.price, moneyinfo.getUp());
			// The money flow column uses this class's MillionToHundredMillion and is coloured by
			// the sign of the net flow, not by the price change.
			view.percent.setText(MillionToHundredMillion(moneyinfo
					.getNet_money_flow().doubleValue()));
			ModifyColor(view.percent, moneyinfo.getNet_money_flow());
		}
		// Ordinary row separator colour; getChildView may override it afterwards for the last
		// child.
		view.line_under_item.setBackgroundColor(mThemeCenter
				.getColor(7));
	}

	/**
	 * If the text contains '+' or '-' anywhere, its first character is dropped, then a sign chosen
	 * from up is prefixed: "-1.23%" with up -0.4 gives "-1.23%". For up == 0 nothing is set, so
	 * the view keeps the "--" from resetViewCache. Any exception shows "--".
	 */
	private void ModifyText(TextView view, double up, String showtext) {
		try {
			if (showtext.indexOf("+") != -1 || showtext.indexOf("-") != -1) {
				showtext = showtext.substring(1);
			}
			if (up > 0) {
				view.setText("+" + showtext);
			} else if (up < 0) {
				view.setText("-" + showtext);
			}
		} catch (Exception e) {
			view.setText("--");
		}

	}

	/**
	 * Chooses one of three theme colours by the sign of up: positive, negative or zero. An
	 * exception from the theme lookup is swallowed, leaving the previous colour.
	 */
	private void ModifyColor(TextView view, double up) {
		try {
			if (up > 0) {
				view.setTextColor(mThemeCenter
						.getColor(10));
			} else if (up < 0) {
				view.setTextColor(mThemeCenter
						.getColor(11));
			} else {

				view.setTextColor(mThemeCenter
						.getColor(16));
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Scales the parsed value by 100 before formatting: "0.0123" gives Utility.format(1.23)
	 * followed by "%". Unparseable text falls back to 0 rather than throwing.
	 */
	private String StringNumTurnToPercent(String num_str) {
		double num_db = 0;
		try {
			num_db = Double.parseDouble(num_str);
		} catch (Exception e) {

		}
		return Utility.format(num_db * 100) + "%";
	}

	/**
	 * Input is multiplied by 10000, then shown in 亿 (10^8) when its magnitude exceeds 10^8,
	 * otherwise in 万 (10^4). So 25000 gives "2.50亿", 3 gives "3.00万", and 0.5 gives ".50万", since
	 * "#.00" prints no leading zero. Exactly 10^8 is not above the limit and shows as "10000.00万".
	 * The sign is kept because only the comparisons use the absolute value.
	 */
	private String MillionToHundredMillion(double input) {
		String result = "";
		DecimalFormat df = new DecimalFormat("#.00");
		input = input * 10000;
		double temp = Math.abs(input);
		if ((temp / 100000000) > 1) { // 大于亿单位
			result = df.format(input / 100000000) + "亿";
		} else if ((temp / 100000000) <= 1) {
			if ((temp / 10000) > 1) {// 大于万单位
				result = df.format(input / 10000) + "万";
			} else if ((temp / 1000000) <= 1) {
				result = df.format(input / 10000) + "万";
			}
		}
		return result;
	}

	/**
	 * Every child, including the no-data and grid rows, reports itself selectable.
	 */
	@Override
	public boolean isChildSelectable(int indexFather, int indexChild) {

		return true;
	}

	/**
	 * Holder kept in the group view's tag so a recycled view skips the findViewById lookups.
	 */
	private class GroupView {
		public View root;
		public TextView title; // 标题
		public ImageView ico;
		public ImageView more;
		public View top_line;
		public View bottom_line;
		public CustomGridView head_gridview; // 头部gridview
		public RelativeLayout group_item;
	}

	/**
	 * One child layout holds the quote row, the plate grid, the no-data text and the title bar;
	 * getChildView toggles their visibility per row.
	 */
	private class ChildView {
		public LinearLayout line_item;
		public TextView name;
		public TextView code;
		public TextView price;
		public TextView percent;
		public ImageView line_under_item;
		public LinearLayout grid_item; // 板块gridview层
		public CustomGridView gridview; // 板块gridview层
		public View grid_bottom_line; // grid下分隔线
		public TextView none_item;
		public LinearLayout title_item;
		public TextView title1;
		public TextView title2;
		public TextView title3;
	}

}
