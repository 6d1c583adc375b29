/*
 * Binds a list of PriceInfo (single security) and PlateInfo (sector with its leading stock)
 * objects to rows of LeadPlateActivity, filling the columns and click targets differently for each
 * item type. getView inflates or recycles a row and its ItemView holder, reapplies theme colours,
 * then hands off to setContextData, which formats text, picks colours by sign and sets listeners
 * that open detail activities. For PriceInfo rows the third column's content also depends on
 * mRequestStaticName. Clicking that column flips the static mValueType and sets isChange, which
 * switches every row, and the header TextView, between percent change and change amount.
 * setmRequestStaticName supplies both the request name and that header, so it has to be called
 * before the third column can be clicked.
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

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.LeadPlateActivity;
import com.teldatro.android.price.activities.LedPlateActivity;
import com.teldatro.android.price.activities.NDOFragmentActivity;
import com.teldatro.android.price.activities.StockFragmentActivity;
import com.teldatro.android.price.beans.PlateInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LeadPlateAdapter extends BaseAdapter {

	/**
	 * Untyped list that may hold PriceInfo or PlateInfo objects; an object of any other type
	 * leaves every column text empty.
	 */
	private ArrayList mResourceList = new ArrayList();
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	private LayoutInflater mInflater;
	private Resources mResource;
	private LeadPlateActivity mActivity;
	/**
	 * Set to true on the first third-column click and never set back here; until then rows show
	 * the percent text and the header is left alone.
	 */
	private boolean isChange = false;
	private String mRequestStaticName;
	
	private static final short VALUE_TYPE_CHANGE_ZDF = 0x0000;// 代表显示 涨跌幅
	private static final short VALUE_TYPE_CHANGE_ZDE = 0x0001;// 代表显示 涨跌额
	/**
	 * Static, so the percent/amount choice (0 or 1) is shared by every instance of this adapter
	 * and outlives any one of them.
	 */
	private static int mValueType = VALUE_TYPE_CHANGE_ZDF;
	/**
	 * Header view whose text is rewritten to match the third column's current mode.
	 */
	private TextView tvTitle;
	
	public LeadPlateAdapter(LeadPlateActivity Activity) {
		this.mActivity = Activity;
		this.mInflater = LayoutInflater.from(this.mActivity);
		this.mResource = this.mActivity.getResources();
		
	}
	
	/**
	 * The request name selects how PriceInfo rows fill and colour the third column; the TextView
	 * is the header updated on toggle.
	 */
	public void setmRequestStaticName(String mRequestStaticName, TextView textView){
		this.mRequestStaticName = mRequestStaticName;
		this.tvTitle = textView;
	}
	
	
	/**
	 * Replaces the whole data set, for example on a fresh load or a re-sort, and redraws.
	 */
	public void resetArrayListForResource(ArrayList resource){
		this.mResourceList.clear();
		this.mResourceList.addAll(resource);
		notifyDataSetChanged();
	}
	
	/**
	 * Adds to the end without clearing, so repeated pages accumulate.
	 */
	public void appendArrayListForResource(ArrayList resource){
		this.mResourceList.addAll(resource);
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return this.mResourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mResourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable across reset or append.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// View holder pattern: the inflated row keeps its ItemView in its tag, so findViewById
		// runs only when a row is first created.
		ItemView itemview = null;
		if (convertView == null) {
			itemview = new ItemView();
			convertView = this.mInflater.inflate(
					R.layout.activity_lead_plate_item, null);
			itemview.mlin = (LinearLayout) convertView.findViewById(R.id.item_linearlayout);
			itemview.col1 = (TextView) convertView.findViewById(R.id.col1);// 第一列
			itemview.col1_1 = (TextView) convertView.findViewById(R.id.col1_1);// 第一列子
			itemview.col2 = (TextView) convertView.findViewById(R.id.col2);// 第二列
			itemview.col3 = (TextView) convertView.findViewById(R.id.col3);// 第三列

			// 第四列
			itemview.col4 = (RelativeLayout) convertView.findViewById(R.id.col4);
			itemview.col4_1 = (TextView) convertView.findViewById(R.id.col4_1);
			itemview.col4_2 = (TextView) convertView.findViewById(R.id.col4_2);
			itemview.col4_3 = (TextView) convertView.findViewById(R.id.col4_3);

			convertView.setTag(itemview);
		} else {
			itemview = (ItemView) convertView.getTag();
		}
		
		// Theme drawable and colours are applied on every bind so that recycled rows follow the
		// current theme.
		itemview.mlin.setBackground(mThemeCenter.getDrawable(24));
		itemview.col1.setTextColor(mThemeCenter.getColor(8));
		itemview.col1_1.setTextColor(mThemeCenter.getColor(9));

		this.setContextData(position, itemview, convertView);
		return convertView;
	}


    /**
     * Fills one row. Text is computed into locals, visibility is switched by item type, then text,
     * colours and listeners are applied. Listeners are set again on every bind because recycled
     * rows would otherwise keep the previous item's targets.
     */
    private void setContextData(int position, ItemView itemview, View convertView) {
    		
		String col1_str = "";
		String col1_1_str = "";
		String col2_str = "";
		String col3_str1 = "";
		String col3_str2 = ""; //this is for col3 price change value
		String col4_1_str = "";
		String col4_2_str = "";
		String col4_3_str = "";
		String name = "";
		String code = "";
		String market = "";
		String type = "";
		String flag = "";
		// Sign values default to 0.0, which gives the neutral colour when a branch does not set
		// them.
		Double col2_up_Double = 0.0;
		Double col3_up_Double = 0.0;
		Double col4_up_Double = 0.0;
		if(getItem(position) instanceof PriceInfo){
			PriceInfo priceinfo = (PriceInfo) getItem(position);
			col1_str = priceinfo.getName();
			col1_1_str = priceinfo.getCode();			
			col2_str = Utility.formatNumAccordingToType(priceinfo.getType(), priceinfo.getNow());
			// Turnover request: the third column shows the turnover rate with no sign. Its colour
			// is fixed further down, so the sign values here affect only the second column.
			if("PriceTurnoverRateRequest".equals(mRequestStaticName)){
				col3_str1 = StringNumTurnToPercent(priceinfo.getType(), priceinfo.getHsl()+"");		
				col2_up_Double = priceinfo.getUppercent();
				col3_up_Double = priceinfo.getUppercent();
			}else if("PriceNewStockPriceRequest".equals(mRequestStaticName)){
				// New-stock request: the percent text is the cumulative rise, signed by that same
				// value, while col3_str2 holds the signed price change for amount mode.
				col3_str1 = AddTextSymbol( priceinfo.getUpAccumulativeTotal(),StringNumTurnToPercent(priceinfo.getType(), priceinfo.getUpAccumulativeTotal()+""));	
				col2_up_Double = priceinfo.getUppercent();
				col3_up_Double = priceinfo.getUpAccumulativeTotal();
				col3_str2 = Utility.format(priceinfo.getUp());  //this is price change value
				if(priceinfo.getUp() > 0) {col3_str2 = "+" + col3_str2;}
			}else{
				// Default: the sign comes from the price change amount but the digits come from
				// the percent, e.g. up -0.12 with uppercent -0.015 gives "-" plus the formatted
				// 1.5 and "%".
				col3_str1 = AddTextSymbol( priceinfo.getUp(),StringNumTurnToPercent(priceinfo.getType(), priceinfo.getUppercent()+""));	
				col3_str2 = Utility.format(priceinfo.getUp());  //this is price change value
				if(priceinfo.getUp() > 0) {col3_str2 = "+" + col3_str2;}
				col2_up_Double = priceinfo.getUppercent();
				col3_up_Double = priceinfo.getUppercent();
			}
			
			name = priceinfo.getName();
			code = priceinfo.getCode();
			market = priceinfo.getMarket();
			type = priceinfo.getType();
			// Flag "1" routes the row click to StockFragmentActivity.
			flag = "1";
			itemview.col4.setVisibility(View.GONE);
			itemview.col3.setVisibility(View.VISIBLE);
			itemview.col1_1.setVisibility(View.VISIBLE);
			// Turnover rows get no toggle listener, so their third column always stays in percent
			// mode.
			if (!"PriceTurnoverRateRequest".equals(mRequestStaticName)) {
				itemview.col3.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view) {
						isChange = true;
						// Increment and then modulo 2 makes the value alternate: 0 becomes 1, and
						// 1 becomes 0.
						mValueType = ++mValueType % 2;//两种不同状态之间更替
						// Only percent mode changes the sort key; switching to amount mode keeps
						// the previous currentSortValue.
						switch (mValueType) {
						case VALUE_TYPE_CHANGE_ZDF://涨跌幅
							mActivity.currentSortValue = "1";
							break;
						}
						String order = mActivity.orderCtrl ? "1" : "0";//排序 0为正序，1为降序
						// Data is reloaded from the activity only when its group index is 1;
						// otherwise only the display flips.
						switch (mActivity.mGroupIndexInt) {
						case 1:
							mActivity.downloadExpandableListLeaderPlateDate(mActivity.currentSortValue,order);
							break;
		        		}
						
						// Redraws every visible row so that all of them, and the header, switch
						// mode together.
						notifyDataSetChanged();
					}
				});
			}

		}else if(getItem(position) instanceof PlateInfo){
			PlateInfo plateinfo = (PlateInfo) getItem(position);
			col1_str = plateinfo.getPlateName();
			col1_1_str = plateinfo.getPlateCode();
			// The ratio is a fraction scaled to percent; AddTextSymbol then takes its sign from
			// the plate's up/down value.
			col2_str = AddTextSymbol( plateinfo.getPlateUpAndDown(), com.teldatro.android.price.utils.Utility.format(plateinfo.getPlateChangeRatio()*100)+"%");
			col4_1_str = plateinfo.getUpLeaderStockName();
			col4_2_str = Utility.format(plateinfo.getUpLeaderStockNow());
			// The leading stock's change is shown in brackets, e.g. "[+2.3%]", or with no brackets
			// when the change is zero.
			col4_3_str = AddTextSymbol2( plateinfo.getUpLeaderStockUpAndDown(), com.teldatro.android.price.utils.Utility.format(plateinfo.getUpLeaderStockChangeRatio()*100)+"%");
			col2_up_Double = plateinfo.getPlateUpAndDown();
			col4_up_Double = plateinfo.getUpLeaderStockUpAndDown();
			name = plateinfo.getPlateName();
			code = plateinfo.getPlateCode();
			itemview.col4.setVisibility(View.VISIBLE);
			itemview.col3.setVisibility(View.GONE);
			itemview.col1_1.setVisibility(View.GONE);
			// Copied into final locals so that the listener keeps this row's values after the
			// holder is recycled.
			final String gegu_name = plateinfo.getUpLeaderStockName();
			final String gegu_code = plateinfo.getUpLeaderStockCode();
			// Market and type come from the plate, not from the leading stock, and they decide the
			// bond/stock routing below.
			final String gegu_market = plateinfo.getPlateMarket();
			final String gegu_type = plateinfo.getPlateType();
			
			itemview.col4.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {

					Intent intent =  new Intent();
					intent.setClass(mActivity, StockFragmentActivity.class);
					intent.putExtra("name", gegu_name);
					intent.putExtra("code", gegu_code);
					intent.putExtra("market", gegu_market);
					intent.putExtra("type", gegu_type);
					intent.putExtra("from_plate", false);
					// 债券
					if("14".equals(gegu_type) || "6".equals(gegu_type)||"21".equals(gegu_type)||"22".equals(gegu_type)||"23".equals(gegu_type)||"24".equals(gegu_type))
					{
						intent.putExtra("PRICE_TYPE", "PRICE_TYPE_BOND");
					}
					else
					{
						intent.putExtra("PRICE_TYPE", "PRICE_TYPE_GEGU");
					}
					
					mActivity.startActivity(intent);
				}
			});
		}
		
		
		
			itemview.col1.setText(col1_str);
			itemview.col1_1.setText(col1_1_str);
			itemview.col2.setText(col2_str);
			
			// The type branches above set col4 visible only for plate rows, so this check
			// separates plate rows from price rows.
			if(itemview.col4.getVisibility() == View.VISIBLE){
				itemview.col4_1.setText(col4_1_str);
				itemview.col4_2.setText(col4_2_str);
				itemview.col4_3.setText(col4_3_str);
				ModifyTextColor(itemview.col4 ,col4_up_Double);
				final String groupname = name;
				final String bkcode = code;
				// For a plate row, tapping the whole row opens the plate's member list (group
				// index 7, keyed by bkcode); only the col4 area opens the leading stock.
				convertView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent= new Intent(mActivity, LedPlateActivity.class);
						intent.putExtra("fragmentName", "hushenfragment");
						intent.putExtra("groupIndex", 7);
						intent.putExtra("groupName", groupname);
						intent.putExtra("bkcode", bkcode);
						mActivity.startActivity(intent);
						
					}
				});
			}else{
				// After a toggle, mode 1 shows the change amount and mode 0 shows the percent,
				// each with a matching header; before any toggle the percent is shown and the
				// header keeps its text.
				if(1 == mValueType && isChange){//显示涨跌额
					itemview.col3.setText(col3_str2);
					tvTitle.setText("涨跌额");
				}else if(mValueType == VALUE_TYPE_CHANGE_ZDF && isChange){//显示涨跌幅
					itemview.col3.setText(col3_str1);
					tvTitle.setText("涨跌幅");
				}else{
					itemview.col3.setText(col3_str1);
				}
				
				// Turnover rates get a fixed colour because a rate has no direction.
				if("PriceTurnoverRateRequest".equals(mRequestStaticName)){
					itemview.col3.setTextColor(mThemeCenter.getColor(9));
				}else{
					// The background follows the sign of the third-column value, while the text
					// colour is fixed.
					ModifyThirdTextColor(itemview.col3 ,col3_up_Double);
					itemview.col3.setTextColor(mThemeCenter.getColor(18));
				}
				final String gegu_name = name;
				final String gegu_code = code;
				final String gegu_market = market;
				final String gegu_type = type;
				final String gegu_flag = flag;
				convertView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent =  new Intent();
						// Only flag "1" is set in this method, so the NDOFragmentActivity branch
						// is not taken for rows filled here.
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
						// Intent extras with the same key overwrite, so this value replaces the
						// from_plate set above.
						boolean isHuShen2More = mActivity.isHuShen2More();
						if(isHuShen2More){
							intent.putExtra("from_plate", false);
						}else{
							intent.putExtra("from_plate", true);
						}
						
						// 债券
						if("14".equals(gegu_type) || "6".equals(gegu_type)||"21".equals(gegu_type)||"22".equals(gegu_type)||"23".equals(gegu_type)||"24".equals(gegu_type))
						{
							intent.putExtra("PRICE_TYPE", "PRICE_TYPE_BOND");
						}
						else
						{
							intent.putExtra("PRICE_TYPE", "PRICE_TYPE_GEGU");
						}
						
						mActivity.startActivity(intent);
					}
				});
			}
			// The second column's text colour follows the sign: positive, negative and zero each
			// map to a different theme colour.
			ModifySecondTextColor(itemview.col2 ,col2_up_Double);
	}
	
	
	
	/**
	 * Three-way background choice by sign; exactly 0.0 takes the neutral colour.
	 */
	private void ModifyThirdTextColor(TextView view, Double up){
		try {
			if (up > 0.0) {
				view.setBackgroundColor(mThemeCenter.getColor(14));
			}else if (up < 0.0) {
				view.setBackgroundColor(mThemeCenter.getColor(13));		
			}else{	
				view.setBackgroundColor(mThemeCenter.getColor(15));
			}
		} catch (NumberFormatException e) {

		}
	}
	
	private void ModifySecondTextColor(TextView view, Double up){
		try {
			if (up > 0.0) {
				view.setTextColor(mThemeCenter.getColor(10));
			}else if (up < 0.0) {
				view.setTextColor(mThemeCenter.getColor(11));		
			}else{	
				view.setTextColor(mThemeCenter.getColor(16));
			}
		} catch (NumberFormatException e) {

		}
	}
	
	
	/**
	 * Same sign-to-background mapping as ModifyThirdTextColor, applied to the whole leading-stock
	 * block.
	 */
	private void ModifyTextColor(RelativeLayout view ,Double up) {
		try {
			if (up > 0.0) {
				view.setBackgroundColor(mThemeCenter.getColor(14));
			} else if (up < 0.0) {
				view.setBackgroundColor(mThemeCenter.getColor(13));
			} else {
				view.setBackgroundColor(mThemeCenter.getColor(15));
			}
		} catch (NumberFormatException e) {

		}
	}
	
	/**
	 * Normalises the sign. If the text contains '+' or '-', its first character is dropped, then
	 * the sign of type is put in front; zero leaves it unsigned, e.g. ("-1.5%", 0.3) gives
	 * "+1.5%".
	 */
	private String AddTextSymbol(Double type , String value){
		try {
			if (value.indexOf("+") != -1 || value.indexOf("-") != -1) {
				value = value.substring(1);
			}
			if (type > 0) {
				value = "+" + value;
			}else if (type < 0) {
				value = "-" + value;
			}
		} catch (Exception e) {
		}		
		return value;
	}
	
	/**
	 * Like AddTextSymbol but wraps signed results in brackets, e.g. ("2.0%", -1.0) gives
	 * "[-2.0%]".
	 */
	private String AddTextSymbol2(Double type , String value){
		try {
			if (value.indexOf("+") != -1 || value.indexOf("-") != -1) {
				value = value.substring(1);
			}
			if (type > 0) {
				value = "[+" + value + "]";
			}else if (type < 0) {
				value = "[-" + value + "]";
			}
		} catch (Exception e) {	
		}			
		return value;
	}
	
	/**
	 * Turns a fraction string into display text. Unparsable input counts as 0. Type "30" gives
	 * per-mille with three decimals (0.0123 gives "12.300‰"); other types are scaled by 100 and
	 * get "%".
	 */
	private String StringNumTurnToPercent(String type , String num_str){
		
		 double num_db = 0.0;
		 try{
	    	 num_db = Double.parseDouble(num_str);
	     }catch(Exception e){
	     }
		 String num_str_result;
		 if(type.equals("30")){
			DecimalFormat df = new DecimalFormat("0.000");
			num_str_result = df.format(num_db * 1000) +"‰"; 
		 }else{
			num_str_result = Utility.format(num_db * 100)+"%";
	    }
		return num_str_result;
	}
	
	/**
	 * Cached child views of one row, stored in the row's tag.
	 */
	class ItemView {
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

}
