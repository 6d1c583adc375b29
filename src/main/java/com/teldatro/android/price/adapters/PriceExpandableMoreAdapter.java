/*
 * Binds a mixed list of market-data rows to the list on PriceExpandableMoreActivity. The row types
 * are PriceInfo, NewStockInfo, BondsInfo, PlateInfo, MoneyFlowDirectionInfo and NDOInfo. getView
 * reuses or inflates a row and applies theme colors, then hands off to setContextData.
 * setContextData picks a branch by the item's runtime type, fills the column strings, and chooses
 * between the single col3 value and the col4 leader-stock block. It then colors values by sign and
 * installs click listeners that open detail activities. Call setmRequestStaticName before rows
 * render, because the request name changes col3 formatting and the header TextView is rewritten
 * after a col3 tap. Tapping col3 flips between change percent and change amount and asks the
 * activity to reload with a matching sort field.
 */
package com.teldatro.android.price.adapters;

import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.LedPlateActivity;
import com.teldatro.android.price.activities.NDOFragmentActivity;
import com.teldatro.android.price.activities.PriceExpandableMoreActivity;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.beans.BondsInfo;
import com.teldatro.android.price.beans.MoneyFlowDirectionInfo;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.beans.NewStockInfo;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.utils.DataShowUtils;
import com.teldatro.android.price.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PriceExpandableMoreAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	/**
	 * Raw list of beans; a row whose item matches none of the six instanceof branches gets no
	 * column data, so its texts are set to empty strings.
	 */
	private ArrayList mResourceList = new ArrayList();
	private PriceExpandableMoreActivity mActivity;
	private Resources mResource;
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	/**
	 * Compared with "PriceTurnoverRateRequest" and "PriceNewStockPriceRequest"; null or any other
	 * value takes the default PriceInfo formatting.
	 */
	private String mRequestStaticName;
	/**
	 * Becomes true on the first col3 tap and nothing in this adapter sets it back, so the header
	 * text and col3_str2 are only used after a tap.
	 */
	private boolean isChange = false;
	/**
	 * Static, so the percent/amount toggle is shared by every instance of this adapter and
	 * outlives any single one; it only holds 0 or 1.
	 */
	private static int mValueType = 0;
	private static final short VALUE_TYPE_CHANGE_ZDF = 0;
	private static final short VALUE_TYPE_CHANGE_ZDE = 1;
	/**
	 * Header view whose text is switched between the percent and amount captions once isChange is
	 * set.
	 */
	private TextView tvTitle;
	
	public PriceExpandableMoreAdapter(PriceExpandableMoreActivity Activity){
		mActivity = Activity;
		mInflater = LayoutInflater.from(mActivity);
		mResource = mActivity.getResources();
	}
	
	public void setmRequestStaticName(String mRequestStaticName,TextView tvTitle) {
		this.mRequestStaticName = mRequestStaticName;
		this.tvTitle = tvTitle;
	}

	/**
	 * Copies the caller's entries into the adapter's own list, so later edits to the argument do
	 * not change the rows shown.
	 */
	public void resetArrayListForResource(ArrayList resource){
		mResourceList.clear();
		mResourceList.addAll(resource);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Adds to the end without clearing, for loading further pages onto the list already shown.
	 */
	public void appendArrayListForResource(ArrayList resource){
		
		mResourceList.addAll(resource);
		this.notifyDataSetChanged();
	}
	
	public int getCount(){
		return mResourceList.size();
	}
	
	public Object getItem(int position){
		return mResourceList.get(position);
	}
	
	public long getItemId(int position){
		// Position doubles as the id, so ids are not tied to items and change whenever the list is
		// reset.
		return position;
	}
	
	/**
	 * Holder stored as the row's tag so recycled rows skip the findViewById lookups.
	 */
	class ItemView{
		public LinearLayout mlin;
		public TextView col1;
		public TextView col1_1;
		public TextView col2;
		
		public TextView col3;
		public RelativeLayout col4;
		
		public TextView col4_1;
		public TextView col4_2;
		public TextView col4_3;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent){
		final ItemView itemview;
		if (convertView == null) {
			itemview = new ItemView();
			convertView = mInflater.inflate(R.layout.activity_expandable_more_item, null);
			itemview.mlin = (LinearLayout)convertView.findViewById(R.id.item_linearlayout);
			itemview.col1 = (TextView)convertView.findViewById(R.id.col1);
			itemview.col1_1 = (TextView)convertView.findViewById(R.id.col1_1);
			itemview.col2 = (TextView)convertView.findViewById(R.id.col2);
			
			itemview.col3 = (TextView)convertView.findViewById(R.id.col3);
			itemview.col4 = (RelativeLayout)convertView.findViewById(R.id.col4);
			
			itemview.col4_1 = (TextView)convertView.findViewById(R.id.col4_1);
			itemview.col4_2 = (TextView)convertView.findViewById(R.id.col4_2);
			itemview.col4_3 = (TextView)convertView.findViewById(R.id.col4_3);
			convertView.setTag(itemview);
		} else {
			itemview = (ItemView)convertView.getTag();
		}
		// Theme drawable and colors are reapplied on every bind so a recycled row matches the
		// current theme.
		itemview.mlin.setBackground(mThemeCenter.getDrawable(24));
		itemview.col1.setTextColor(mThemeCenter.getColor(8));
		itemview.col1_1.setTextColor(mThemeCenter.getColor(9));
		
		setContextData(position, itemview, convertView);
		
		return convertView;
	}
	
	private void setContextData(final int position, final ItemView itemview, View convertView){
		PlateInfo plateinfo = new PlateInfo();
		PriceInfo priceinfo = new PriceInfo();
		NewStockInfo newstockinfo = new NewStockInfo();
		BondsInfo bondsinfo = new BondsInfo();
		MoneyFlowDirectionInfo moneyinfo = new MoneyFlowDirectionInfo();
		NDOInfo ndoinfo = new NDOInfo();
		
		// Empty defaults mean any field a branch does not set renders as blank text.
		String col1_str="", col1_1_str="", col2_str="", col3_str1="", col3_str2="", col4_1_str="", col4_2_str="", col4_3_str="";
		String name = "", code = "", market="", type = "",flag = "";
		// Sign values that drive colors; the 0.0 default selects the neutral color.
		Double col2_up_Double = 0.0, col3_up_Double = 0.0, col4_up_Double = 0.0;

		if(getItem(position) instanceof PriceInfo)
		{
			priceinfo = (PriceInfo)getItem(position);
			col1_str = priceinfo.getName();
			col1_1_str = priceinfo.getCode();
			col2_str = Utility.formatNumAccordingToType(priceinfo.getType(), priceinfo.getNow());
			// Turnover rows show the rate as an unsigned percent, and col3_str2 stays empty.
			if("PriceTurnoverRateRequest".equals(mRequestStaticName)){//换手率是百分比
				col3_str1 = StringNumTurnToPercent(priceinfo.getType(), ""+priceinfo.getHsl());
				col2_up_Double = priceinfo.getUppercent();
				col3_up_Double = priceinfo.getUppercent();
			}else if("PriceNewStockPriceRequest".equals(mRequestStaticName)){
				// col3 shows the accumulated change as a percent signed by that value, and
				// col3_str2 holds the day's change amount.
				col3_str1 = AddTextSymbol(priceinfo.getUpAccumulativeTotal(),StringNumTurnToPercent(priceinfo.getType(), ""+priceinfo.getUpAccumulativeTotal()));
				col3_str2 = Utility.format(priceinfo.getUp());
				// Only positive amounts get an explicit "+"; zero and negatives stay as
				// Utility.format returns them.
				if(priceinfo.getUp() > 0){
				    col3_str2 = "+" + col3_str2;
				}
				col2_up_Double = priceinfo.getUppercent();
				col3_up_Double = priceinfo.getUpAccumulativeTotal();
			} else {
				col3_str1 = AddTextSymbol(priceinfo.getUp(),StringNumTurnToPercent(priceinfo.getType(), ""+priceinfo.getUppercent()));
				col3_str2 = Utility.format(priceinfo.getUp());
				if(priceinfo.getUp() > 0){
				    col3_str2 = "+" + col3_str2;
				}
				col2_up_Double = priceinfo.getUppercent();
				col3_up_Double = priceinfo.getUppercent();
			}
			name = priceinfo.getName();
			code = priceinfo.getCode();
		    market = priceinfo.getMarket();
		    type = priceinfo.getType();
		    flag = "1";
		    
			itemview.col4.setVisibility(View.GONE);
			itemview.col3.setVisibility(View.VISIBLE);
			
			 // The toggle listener is attached only to PriceInfo rows and only outside the
			 // turnover request.
			 if(!"PriceTurnoverRateRequest".equals(mRequestStaticName)){//除了换手率，都可以点击，做涨跌幅跟涨跌额的互相转换
		         itemview.col3.setOnClickListener(new View.OnClickListener() {		
				    @Override
				    public void onClick(View v) {
				    	isChange = true;
				    	mValueType ++;
				    	// Steps 0→1→0, so each tap alternates between percent (0) and amount (1).
				    	mValueType %= 2;
				    	String order;
					    // Sort field sent to the activity is "3" while showing amounts and "1"
					    // while showing percents.
					    switch (mValueType)//判断当前点击的列作为排序字段传递
					    {
						    case 1:
						    	mActivity.currentSortValue = "3"; break;
						    case 0:
						    	mActivity.currentSortValue = "1"; break;
					    }
						if (mActivity.orderCtrl){
						    order = "1";			    		
					    }else{
					    	order = "0";
					    }
						// Only group indexes 2 and 3 pass the new sort field; 4–6 reload with the
						// order only, and any other index just redraws.
						switch (mActivity.mGroupIndexInt) {
							case 2://领涨股
								mActivity.downloadExpandableListLeaderUpStockDate(mActivity.currentSortValue,order);
								break;
							case 3://领跌股
								mActivity.downloadExpandableListLeaderDownStockDate(mActivity.currentSortValue,order);
								break;
							case 4:
								mActivity.downloadExpandableListMoneyInDate(order);
								break;
							case 5:
								mActivity.downloadExpandableListMoneyOutDate(order);
								break;
							case 6://换手率
								mActivity.downloadExpandableListTurnoverRateDate(order);
								break;
							default:
								break;
						}
						// Redraw happens right away, so col3 switches content before any download
						// result arrives.
						notifyDataSetChanged();
				    }
			    
			    });
			 }
		   }else if(getItem(position) instanceof NewStockInfo)
		   {
			newstockinfo = (NewStockInfo)getItem(position);
			col1_str = newstockinfo.getIssuenameabbr_online();
			col1_1_str = newstockinfo.getApplycodeonline();
			// Issue price is concatenated as is, with no number formatting.
			col2_str = newstockinfo.getIssueprice()+"";
			col3_str1 = newstockinfo.getOnlinestartdate();
			name = newstockinfo.getIssuenameabbr_online();
			code = newstockinfo.getApplycodeonline();
			market = newstockinfo.getMarket();
			// The type is fixed at "0", and the bean's flag decides at click time which activity
			// opens.
			type = "0";
			flag = newstockinfo.getFlag();
			itemview.col4.setVisibility(View.GONE);
			itemview.col3.setVisibility(View.VISIBLE);
		   }
		   else if(getItem(position) instanceof BondsInfo){
				bondsinfo= (BondsInfo)getItem(position);
				col1_str = bondsinfo.getName();
				col1_1_str = bondsinfo.getCode();
				col2_str = Utility.formatNumAccordingToType(bondsinfo.getType(), bondsinfo.getNow());
				// ups_and_downs is a string parsed here; a non-numeric value throws
				// NumberFormatException out of getView, as nothing in this method catches it.
				col3_str1 = AddTextSymbol(Double.parseDouble(bondsinfo.getUps_and_downs()),StringNumTurnToPercent(bondsinfo.getType(), ""+bondsinfo.getUporyield()));
				col2_up_Double = Double.parseDouble(bondsinfo.getUps_and_downs());
				col3_up_Double = Double.parseDouble(bondsinfo.getUps_and_downs());
				name = bondsinfo.getName();
				code = bondsinfo.getCode();
			    market = bondsinfo.getMarketCode();
			    type = bondsinfo.getType();
			    flag = "1";
				itemview.col4.setVisibility(View.GONE);
				itemview.col3.setVisibility(View.VISIBLE);
			}
			else if(getItem(position) instanceof PlateInfo)
		   {
			plateinfo = (PlateInfo)getItem(position);
			col1_str = plateinfo.getPlateName();
			col1_1_str = plateinfo.getPlateCode();
			// The ratio is scaled by 100 before formatting, so 0.0123 becomes 1.23 with "%"
			// appended, and the sign comes from getPlateUpAndDown.
			col2_str = AddTextSymbol(plateinfo.getPlateUpAndDown(),Utility.format(plateinfo.getPlateChangeRatio()*100)+"%");
			col4_1_str = plateinfo.getUpLeaderStockName();
			col4_2_str = Utility.format(plateinfo.getUpLeaderStockNow());
			col4_3_str = AddTextSymbol2(plateinfo.getUpLeaderStockUpAndDown(),Utility.format(plateinfo.getUpLeaderStockChangeRatio()*100)+"%");
			col2_up_Double = plateinfo.getPlateUpAndDown();
			col4_up_Double = plateinfo.getUpLeaderStockUpAndDown();
			name = plateinfo.getPlateName();
			code = plateinfo.getPlateCode();
			itemview.col4.setVisibility(View.VISIBLE);
			itemview.col3.setVisibility(View.GONE);
			// Plate rows hide col1_1; the non-plate path shows it again, which recycled rows need.
			itemview.col1_1.setVisibility(View.GONE);
			final String gegu_name = plateinfo.getUpLeaderStockName();
			final String gegu_code = plateinfo.getUpLeaderStockCode();
			// The leader stock's detail screen gets the plate's market and type, not values of its
			// own.
			final String gegu_market = plateinfo.getPlateMarket();
			final String gegu_type = plateinfo.getPlateType();
			itemview.col4.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent();
					intent.setClass(mActivity, StockFragmentActivity.class);
					intent.putExtra("name", gegu_name);
					intent.putExtra("code", gegu_code);
					intent.putExtra("market", gegu_market);
					intent.putExtra("type", gegu_type);
					intent.putExtra("from_plate", false);
					// These type codes open the detail screen in bond mode; every other code opens
					// it in stock mode.
					if("14".equals(gegu_type)||"6".equals(gegu_type)||"21".equals(gegu_type)||"22".equals(gegu_type)||"23".equals(gegu_type)||"24".equals(gegu_type)){
						intent.putExtra("PRICE_TYPE", "PRICE_TYPE_BOND");
					}else{
						intent.putExtra("PRICE_TYPE", "PRICE_TYPE_GEGU");
					}
					mActivity.startActivity(intent);
				}
		    
		    });
		   }
		   else if(getItem(position) instanceof MoneyFlowDirectionInfo)
		   {
			   moneyinfo = (MoneyFlowDirectionInfo)getItem(position);
			   col1_str = moneyinfo.getStockname();
			   // The code column shows the market prefixed directly to the stock code.
			   col1_1_str = moneyinfo.getMarket()+moneyinfo.getStockcode();
			   col2_str = Utility.formatNumAccordingToType(moneyinfo.getStktype(), moneyinfo.getNow());
			   col3_str1 = DataShowUtils.millionToHundredMillion(moneyinfo.getNet_money_flow());
			   col2_up_Double = moneyinfo.getUp();
			   col3_up_Double = moneyinfo.getNet_money_flow();
			   name = moneyinfo.getStockname();
			    code = moneyinfo.getStockcode();
			    market = moneyinfo.getMarket();
			    type = moneyinfo.getStktype();
			    flag = "1";
			   itemview.col4.setVisibility(View.GONE);
			   itemview.col3.setVisibility(View.VISIBLE);
		   }
		   else if(getItem(position) instanceof NDOInfo)
   		   {
   			ndoinfo = (NDOInfo)getItem(position);
   			col1_str = ndoinfo.getName();
			col1_1_str = ndoinfo.getCode();
   			col2_str = NDOformat(ndoinfo.getType(), ndoinfo.getNow());
   			col3_str1 = AddTextSymbol(ndoinfo.getUppercent(),StringNumTurnToPercent(ndoinfo.getType(),""+ndoinfo.getUppercent()));
   			col2_up_Double = ndoinfo.getUppercent();
			col3_up_Double = ndoinfo.getUppercent();
			name = ndoinfo.getName();
   			code = ndoinfo.getCode();
   			market = ndoinfo.getMarket();
   		    type = ndoinfo.getType();
   		    // Flag "2" routes the row click to NDOFragmentActivity instead of
   		    // StockFragmentActivity.
   		    flag = "2";
			itemview.col4.setVisibility(View.GONE);
			itemview.col3.setVisibility(View.VISIBLE);
   		   }
		itemview.col1.setText(col1_str);
		itemview.col1_1.setText(col1_1_str);
		itemview.col2.setText(col2_str);
		// Chooses the layout from the visibility the branch just set; a row of an unmatched type
		// keeps whatever visibility its recycled view had.
		if(itemview.col4.getVisibility() == View.VISIBLE)
		{
			itemview.col4_1.setText(col4_1_str);
			itemview.col4_2.setText(col4_2_str);
			itemview.col4_3.setText(col4_3_str);
			ModifyTextColor(itemview.col4,col4_up_Double);
			final String groupname = name;
			final String bkcode = code;
			// Plate rows open LedPlateActivity with a fixed fragment name and group index 7, keyed
			// by plate name and code.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, LedPlateActivity.class);
					intent.putExtra("fragmentName", "hushenfragment");
					intent.putExtra("groupIndex", 7);
					intent.putExtra("groupName", groupname);
					intent.putExtra("bkcode", bkcode);
					mActivity.startActivity(intent);
				}
			});
		}
		else
		{
			itemview.col1_1.setVisibility(View.VISIBLE);
			// Example: after one tap mValueType is 1, so col3 shows the amount (col3_str2) and the
			// header gets the amount caption; before any tap col3 shows col3_str1 and the header
			// is left alone.
			if(VALUE_TYPE_CHANGE_ZDE == mValueType && isChange)
			{
				itemview.col3.setText(col3_str2);
				tvTitle.setText("涨跌");
			}
			else if(VALUE_TYPE_CHANGE_ZDF == mValueType && isChange)
			{
				itemview.col3.setText(col3_str1);
				tvTitle.setText("涨跌幅");
			}		
			else
			{
				itemview.col3.setText(col3_str1);
			}
			// Turnover values get a fixed text color; every other request colors col3's background
			// by sign and then sets its text color.
			if("PriceTurnoverRateRequest".equals(mRequestStaticName)){
				itemview.col3.setTextColor(mThemeCenter.getColor(9));
			}else{
				ModifyThirdTextColor(itemview.col3,col3_up_Double);
				itemview.col3.setTextColor(mThemeCenter.getColor(18));
			}
			final String gegu_name = name;
			final String gegu_code = code;
			final String gegu_market = market;
			final String gegu_type = type;
			final String gegu_flag = flag;
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Flags other than "1" and "2" set no target class on the intent.
					if("1".equals(gegu_flag)){
						intent.setClass(mActivity, StockFragmentActivity.class);
						intent.putExtra("from_plate", true);
					}else if("2".equals(gegu_flag)){
						intent.setClass(mActivity, NDOFragmentActivity.class);
					}
					intent.putExtra("name", gegu_name);
					intent.putExtra("code", gegu_code);
					intent.putExtra("market", gegu_market);
					intent.putExtra("type", gegu_type);
					// This overwrites the from_plate value put for flag "1", so isHushen2More
					// alone decides it.
					boolean isHushen2More = mActivity.isHushen2More();
					if(isHushen2More) {
						intent.putExtra("from_plate", false);
					}else {
						intent.putExtra("from_plate", true);
					}
					
					if("14".equals(gegu_type)||"6".equals(gegu_type)||"21".equals(gegu_type)||"22".equals(gegu_type)||"23".equals(gegu_type)||"24".equals(gegu_type)){
						intent.putExtra("PRICE_TYPE", "PRICE_TYPE_BOND");
					}else{
						intent.putExtra("PRICE_TYPE", "PRICE_TYPE_GEGU");
					}
					mActivity.startActivity(intent);
				}
			});
		}	
		// Runs for every row type, including plate rows, where col2_up_Double is the plate's
		// change.
		ModifySecondTextColor(itemview.col2,col2_up_Double);
	}
	
	/**
	 * Sets the background, not the text, to one of three theme colors for positive, negative or
	 * zero.
	 */
	private void ModifyThirdTextColor(TextView view,Double up){
		try {
			
			if(up>0)
			{
				view.setBackgroundColor(mThemeCenter.getColor(14));
			}
			else if(up<0)
			{
				view.setBackgroundColor(mThemeCenter.getColor(13));
			}
			else
			{
				view.setBackgroundColor(mThemeCenter.getColor(15));
			}
			
		} catch (NumberFormatException e) {
		
		}
	}
	
	/**
	 * Same three-way sign split as the col3 version, but applied to text color with its own color
	 * indexes.
	 */
	private void ModifySecondTextColor(TextView view,Double up){
		try {
			
			if(up>0)
			{
				view.setTextColor(mThemeCenter.getColor(10));
			}
			else if(up<0)
			{
				view.setTextColor(mThemeCenter.getColor(11));
			}
			else
			{
				view.setTextColor(mThemeCenter.getColor(16));
			}
			
		} catch (NumberFormatException e) {
		
		}
	}
	
	/**
	 * Colors the leader-stock block's background with the same indexes used for col3.
	 */
	private void ModifyTextColor(RelativeLayout view,Double up){
		try {
			
			if(up>0)
			{
				view.setBackgroundColor(mThemeCenter.getColor(14));
			}
			else if(up<0)
			{
				view.setBackgroundColor(mThemeCenter.getColor(13));
			}
			else
			{
				view.setBackgroundColor(mThemeCenter.getColor(15));
			}
			
		} catch (NumberFormatException e) {
		
		}
	}
	
	/**
	 * If value contains "+" or "-" anywhere, its first character is dropped; the sign of type is
	 * then prefixed, and zero leaves the value unsigned. Example: type -0.5 and "-1.23%" become
	 * "1.23%" and then "-1.23%". Any exception is swallowed and the value is returned as processed
	 * so far.
	 */
	private String AddTextSymbol(Double type,String value)
	{
		try {
			if(value.indexOf("+")!=-1||value.indexOf("-")!=-1)
			{
				value = value.substring(1);
			}
			if(type>0)
			{
				value = "+" + value;
			}
			else if(type<0)
			{
				value = "-" + value;
			}
		} catch (Exception e) {
		}
		return value;
	}
	/**
	 * Same sign handling as AddTextSymbol but wraps the result in brackets, so 0.8 with "2.10%"
	 * gives "[+2.10%]"; zero is returned without brackets.
	 */
	private String AddTextSymbol2(Double type,String value)
	{
		try {
			if(value.indexOf("+")!=-1||value.indexOf("-")!=-1)
			{
				value = value.substring(1);
			}
			if(type>0)
			{
				value = "[+" + value + "]";
			}
			else if(type<0)
			{
				value = "[-" + value + "]";
			}
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * Unparsable input counts as 0. Type "30" is shown in per mille with three decimals (0.0025
	 * gives "2.500‰"); every other type is scaled by 100 and gets "%".
	 */
	private String StringNumTurnToPercent(String type,String num_str)
	{	
		String num_str_result;
		double num_db=0;
		try {
			num_db = Double.parseDouble(num_str);
		} catch (Exception e) {
		}

		if(type.equals("30"))
		{
			DecimalFormat df = new DecimalFormat("0.000");//设置保留位数
			num_str_result = df.format(num_db*1000)+"‰";	
		}
		else
		{
			num_str_result = Utility.format(num_db*100)+"%";
		}
		return num_str_result;
	}
	/**
	 * Types "3" and "11" get three decimals (1.5 gives "1.500"); all others get two ("1.50"),
	 * using DecimalFormat's default half-even rounding.
	 */
	public String NDOformat(String type ,double input){
		DecimalFormat df = new DecimalFormat();
		  if("3".equals(type) || "11".equals(type))
		  {
			  df.applyPattern("######0.000");
		  }
		  else
		  {
			  df.applyPattern("######0.00");
		  }
		  return df.format(input);
	}

	/**
	 * Passes the order along with fixed literal arguments to the shared MarketDataFunctions
	 * instance.
	 */
	public void downloadExpandableListLeaderUpStockDate(String order) {		
		MarketDataFunctions.getInstance().doGetLedTheStock("1", order, "0", "20", "0:1:2:9:10:18");
	}
	
}
