/*
 * Binds rows of a quote list to one of two data sets: five-level order-book rows
 * (SingleWuDangInfo) or trade-detail rows (MinXiInfo). Each setter clears the other list, so
 * normally only one holds data. getCount and getItem check the order-book list first, while
 * getView checks the detail list first. getView colours prices red, green or gray against a
 * previous close, and shows "--" for missing or zero values. Any exception while binding is
 * logged, and the row is returned as bound up to that point.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.MinXiInfo;
import com.teldatro.android.price.beans.SingleWuDangInfo;
import com.teldatro.android.price.utils.DateUtil;
import com.teldatro.android.price.utils.StockUtil;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * 五档盘口 / 分时明细列表的适配器
 */
public class SingleWuDangAdapter1 extends BaseAdapter {

	/**
	 * Order-book rows, one per label from "卖5" down to "买5". Constructor three shares the caller's
	 * list by reference, and setMinXiInfos empties it.
	 */
	private List<SingleWuDangInfo> singleWuDangInfoList = new ArrayList<SingleWuDangInfo>();
	/**
	 * Trade-detail rows. setSingleWuDangInfoList empties this list, and getView gives it priority
	 * when both lists hold data.
	 */
	protected List<MinXiInfo> mMXiInfos = new ArrayList<MinXiInfo>();

	private LayoutInflater mInflater;
	private Context context;

    protected Resources resource;
    /**
     * Gray is used for unchanged prices, volumes and "--" placeholders. Red and green mark prices
     * above or below the reference close.
     */
    protected ColorStateList red;
    protected ColorStateList green;
    protected ColorStateList black; 
	protected String mTradeMark;	
	/**
	 * Reference close for detail rows only; order-book rows compare against their own
	 * getYesterday(). Only the first constructor sets it, so the other two leave it at 0.0.
	 */
	protected double mYesterdayClose;
	/**
	 * Passed to Utility.formatNumAccordingToType to format prices. Only the first constructor sets
	 * it; the others leave it null.
	 */
	protected String type;
    
    
    /**
     * Starts with both lists empty, so getCount returns 0 until one of the setters supplies rows.
     */
    public SingleWuDangAdapter1(Context context,double yesterdayClose,String type){
		this.context = context;
		mInflater = LayoutInflater.from(context);
        resource = context.getResources();
        mYesterdayClose=yesterdayClose;
        red = resource.getColorStateList(R.color.pankou_red);
        green = resource.getColorStateList(R.color.pankou_green);
        black = resource.getColorStateList(R.color.pankou_gray);
        this.type = type;
    }
    
    /**
     * Keeps the caller's detail list by reference rather than copying it, so later calls to
     * setMinXiInfos clear and refill that same list.
     */
    public SingleWuDangAdapter1(Context context,  List<MinXiInfo> mMXiInfos) {
    	this.mMXiInfos = mMXiInfos;
		this.context = context;
		mInflater = LayoutInflater.from(context);
        resource = context.getResources();
        
        red = resource.getColorStateList(R.color.pankou_red);
        green = resource.getColorStateList(R.color.pankou_green);
        black = resource.getColorStateList(R.color.pankou_gray);
        
    }

    /**
     * Keeps the caller's order-book list by reference, so setSingleWuDangInfoList and
     * setMinXiInfos later modify the caller's list directly.
     */
    public SingleWuDangAdapter1(List<SingleWuDangInfo> singleWuDangInfoList, Context context) {
    	this.singleWuDangInfoList = singleWuDangInfoList;
		this.context = context;
		mInflater = LayoutInflater.from(context);
        resource = context.getResources();
        
        red = resource.getColorStateList(R.color.pankou_red);
        green = resource.getColorStateList(R.color.pankou_green);
        black = resource.getColorStateList(R.color.pankou_gray);
        

	}

	@Override
	public int getCount() {
		if (singleWuDangInfoList != null && singleWuDangInfoList.size() > 0){
			return singleWuDangInfoList.size();
		}else if (mMXiInfos != null  && mMXiInfos.size() > 0){
			return mMXiInfos.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (singleWuDangInfoList != null && singleWuDangInfoList.size() > 0){
			return singleWuDangInfoList.get(position);
		}else if (mMXiInfos != null  && mMXiInfos.size() > 0){
			return mMXiInfos.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Copies the rows into the adapter's own list and discards any detail rows, which switches the
	 * adapter into order-book mode.
	 */
	public void setSingleWuDangInfoList(List<SingleWuDangInfo> singleWuDangInfoList){
		// If the argument is already the stored list, the copy is skipped, because clear() would
		// empty the source before addAll could read it.
		if (this.singleWuDangInfoList != singleWuDangInfoList) {
			this.singleWuDangInfoList.clear();
			this.singleWuDangInfoList.addAll(singleWuDangInfoList);
		}
		// Detail rows must be cleared, or getView would keep drawing them, since it checks the
		// detail list before the order-book list.
		if (mMXiInfos != null){
			mMXiInfos.clear();
			notifyDataSetInvalidated();
		}
		notifyDataSetChanged();
	}

	
	/**
	 * Switches to detail mode. A null or empty argument still clears the order-book rows but keeps
	 * any previous detail rows.
	 */
	public void setMinXiInfos(List<MinXiInfo>  minXiInfos){
		if (singleWuDangInfoList != null){
			singleWuDangInfoList.clear();
			notifyDataSetInvalidated();
		}
		// The old detail rows are replaced only by a non-empty list. For example, passing three
		// rows after five leaves exactly three.
		if ( minXiInfos != null && minXiInfos.size() > 0){
			mMXiInfos.clear();
			mMXiInfos.addAll(minXiInfos);
		}
		notifyDataSetChanged();
		
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			if (convertView == null) {
				// The row is inflated without a parent, so the root's layout params from
				// single_wudang_item1 are not applied here.
				convertView = mInflater.inflate(R.layout.single_wudang_item1, null);
				holder = new ViewHolder();
				holder.viewDivider = convertView.findViewById(R.id.view_divider); 
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvValue1 = (TextView) convertView.findViewById(R.id.tv_value1);
				holder.tvValue2 = (TextView) convertView.findViewById(R.id.tv_value2);
				holder.imvZhangdie = (ImageView) convertView.findViewById(R.id.imv_zhangdie);
				// The holder is stored in the tag so that recycled rows skip findViewById. Every
				// branch below resets the fields it uses, because a recycled row keeps the text,
				// colour and visibility of the previous row.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			// Detail mode: each row shows time, price and volume, plus an arrow comparing this
			// price with the previous row's.
			if (mMXiInfos != null  && mMXiInfos.size() > 0){
				MinXiInfo minXiInfo = mMXiInfos.get(position);
				
				// Minute is a string parsed as an int and converted by DateUtil.getTimeByMinute. A
				// non-numeric value throws NumberFormatException, which the catch at the end
				// handles.
				if (minXiInfo.getMinute() != null) {
					int minute = Integer.parseInt(minXiInfo.getMinute());
					holder.tvName.setText(DateUtil.getTimeByMinute(minute));
				} else {
					holder.tvName.setText("--");
				}
				
				// A zero price is treated as no value and shown as "--" in gray, so it is never
				// coloured as a fall.
				if (minXiInfo.getNow() == 0 || minXiInfo.getNow() == 0 || minXiInfo.getNow() == 0) {
					holder.tvValue1.setTextColor(black);
					holder.tvValue1.setText("--");
				} else {
					holder.tvValue1.setText(Utility.formatNumAccordingToType(type,minXiInfo.getNow()));
					// Compared with mYesterdayClose, which stays 0.0 unless the first constructor
					// was used.
					boolean isRise = StockUtil.isRisingRelativeYeserday(minXiInfo.getNow(), mYesterdayClose) ;
					holder.tvValue1.setTextColor(isRise? red : green);
				}
				
				
				Double  theDeal = 0.0;
				// A null deal string shows "--". Otherwise the string is parsed as a double, and
				// unparsable text throws into the catch below.
				if (minXiInfo==null || minXiInfo.getThedeal() == null) {
					holder.tvValue2.setText("--");
				} else {
				    theDeal = Double.parseDouble(minXiInfo.getThedeal());
				    holder.tvValue2.setText(Utility.formatVolume2(theDeal));
				}
				
				// The arrow compares neighbouring rows. For example, if the previous row is 10.05
				// and this row is 10.02, the down icon shows; at 10.05 the icon is hidden. Row 0
				// has no predecessor and is always hidden.
				if (position > 0) {
					double afterValue = minXiInfo.getNow();
					double beforeValue = mMXiInfos.get(position - 1).getNow();
					holder.imvZhangdie.setVisibility(View.VISIBLE);
					if (afterValue < beforeValue) {
						holder.imvZhangdie.setImageResource(R.drawable.common_price_down);//小于
					} else if (afterValue > beforeValue) {
						holder.imvZhangdie.setImageResource(R.drawable.common_price_up);//大于
					} else {
						holder.imvZhangdie.setVisibility(View.INVISIBLE);//隐藏
					}
				} else {
					holder.imvZhangdie.setVisibility(View.INVISIBLE);
				}
							
			    // Trade mark "0" colours the volume red, and every other value colours it green. A
			    // null trade mark throws into the catch, leaving the rest of this row unset.
			    if (minXiInfo.getTradeMark().equals("0")) {
					holder.tvValue2.setTextColor(context.getResources().getColor(R.color.
							red));
				} else if (minXiInfo.getTradeMark().equals("1")){
					holder.tvValue2.setTextColor(context.getResources().getColor(R.color.
							green));
				} else {
					holder.tvValue2.setTextColor(context.getResources().getColor(R.color.
							green));
				}
			    
			    
				// Only the fifth row (index 4) keeps the divider's space, as INVISIBLE. Every
				// other row removes it with GONE.
				if (position == 4){
					holder.viewDivider.setVisibility(View.INVISIBLE);
				} else {
					holder.viewDivider.setVisibility(View.GONE);
				}
			    
				
				
			}else if (singleWuDangInfoList != null && singleWuDangInfoList.size() > 0){
				// Order-book mode: defaults are reset first, and only the "卖1" row turns the
				// divider visible again, separating the sell side from the buy side.
				SingleWuDangInfo singleWuDangInfo = singleWuDangInfoList.get(position);
				holder.viewDivider.setVisibility(View.GONE);
			    holder.viewDivider.setBackgroundColor(StockChartPagerAdapter.getViewLineColor());
				// Clears any arrow left on a recycled view by detail mode; order-book rows show no
				// arrow.
				holder.imvZhangdie.setImageDrawable(null);
				// With a WuDangInfo present, the matching price and volume are drawn. Without it,
				// the else branch below draws "--" placeholders.
				if (singleWuDangInfo.getWuDangInfo() != null) {
		  			// An empty name, or a label not among the ten handled, leaves tvName, tvValue1
		  			// and tvValue2 as they were on the recycled view.
		  			if (!Utilities.isEmptyAsString(singleWuDangInfo.getItemName()))
					{	
						holder.tvName.setText(singleWuDangInfo.getItemName());
						/****************卖五委卖价********************/
		  				if ("卖5".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
  
	  						
	  						/*******************设置委卖价********************/ 
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getSell5())) {
	  							// The price is formatted first, and the zero case below overwrites
	  							// it with "--".
	  							holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getSell5()));
	  							
	  							// Each of the ten labels uses the same colour rule against the
	  							// row's own previous close. With a close of 10.00: 9.98 is green,
	  							// 10.00 is gray, 10.02 is red, and 0 is "--" in gray.
	  							if (singleWuDangInfo.getWuDangInfo().getSell5() < singleWuDangInfo.getWuDangInfo().getYesterday())
	  							{
	  								// Zero is checked only inside the below-close branch. If the
	  								// close is also 0, the equality branch shows the formatted
	  								// zero in gray instead of "--".
	  								if (singleWuDangInfo.getWuDangInfo().getSell5() == 0) {
	  									holder.tvValue1.setTextColor(black);
	  									holder.tvValue1.setText("--"); 
	  								}else {
	  									holder.tvValue1.setTextColor(green);
	  								} 
	  							}else if (singleWuDangInfo.getWuDangInfo().getSell5() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
	  								holder.tvValue1.setTextColor(black);  
	  							}else {
	  								holder.tvValue1.setTextColor(red);
	  							}
	  						}
	  						/*******************设置委卖量********************/
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getSellValume5()))
	  						{
	  							holder.tvValue2.setTextColor(black);
	  							// This row goes through formatFiveVolume, like the other rows.
	  							holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume5())); 
	  							// A zero volume is formatted first and then replaced by "--". The
	  							// same order is used on every label below.
	  							if (singleWuDangInfo.getWuDangInfo().getSellValume5() == 0) {
	  								holder.tvValue2.setText("--"); 
	  							}
	  						}
							
						}
		  				/****************卖四委卖价********************/
		  				else if ("卖4".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
	  						
	  						/*******************设置委卖价********************/ 
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getSell4())) {
	  							holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getSell4()));
	  							
	  							if (singleWuDangInfo.getWuDangInfo().getSell4() < singleWuDangInfo.getWuDangInfo().getYesterday())
	  							{
	  								if (singleWuDangInfo.getWuDangInfo().getSell4() == 0) {
	  									holder.tvValue1.setTextColor(black); 
	  									holder.tvValue1.setText("--"); 
	  									
	  								}else {
	  									holder.tvValue1.setTextColor(green);
	  								}
	  							}else if (singleWuDangInfo.getWuDangInfo().getSell4() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
	  								holder.tvValue1.setTextColor(black);  
	  							}else {
	  								holder.tvValue1.setTextColor(red);
	  							}
	  						}
	  						/*******************设置委卖量********************/
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getSellValume4()))
	  						{
	  							holder.tvValue2.setTextColor(black);
	  							holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume4())); 
	  							if (singleWuDangInfo.getWuDangInfo().getSellValume4() == 0) {
	  								holder.tvValue2.setText("--"); 
								}
	  						}
							
						}
		  				/****************卖三委卖价********************/ 
		  				else if ("卖3".equals(singleWuDangInfo.getItemName())) {
                          holder.tvName.setText(singleWuDangInfo.getItemName());
		  					
	  						
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getSell3()))
	  						{
	  							holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getSell3()));
	  							
	  							if (singleWuDangInfo.getWuDangInfo().getSell3() < singleWuDangInfo.getWuDangInfo().getYesterday())
	  							{
	  								if (singleWuDangInfo.getWuDangInfo().getSell3() == 0) {
	  									//不正常值
	  									holder.tvValue1.setText("--");
	  									holder.tvValue1.setTextColor(black); 
	  								}else {
	  									holder.tvValue1.setTextColor(green);
	  								}
	  								 
	  							}else if (singleWuDangInfo.getWuDangInfo().getSell3() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
	  								holder.tvValue1.setTextColor(black);  
	  							}else {
	  								holder.tvValue1.setTextColor(red);
	  							}
	  							 
	  						} 
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getSellValume3()))
	  						{
	  							holder.tvValue2.setTextColor(black);
	  							holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume3())); 
	  							if (singleWuDangInfo.getWuDangInfo().getSellValume3() == 0) {
	  								holder.tvValue2.setText("--"); 
	  							}
	  						} 
							
						}
		  				/****************卖二委卖价********************/
		  				else if ("卖2".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
		  					
	  						/*******************设置委卖价********************/ 
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getSell2())) {
	  							holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getSell2()));
	  							
	  							if (singleWuDangInfo.getWuDangInfo().getSell2() < singleWuDangInfo.getWuDangInfo().getYesterday())
	  							{
	  								if (singleWuDangInfo.getWuDangInfo().getSell2() == 0) {
	  									holder.tvValue1.setTextColor(black);
	  									holder.tvValue1.setText("--"); 
	  								}else {
	  									holder.tvValue1.setTextColor(green);
	  								} 
	  								 
	  							}else if (singleWuDangInfo.getWuDangInfo().getSell2() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
	  								holder.tvValue1.setTextColor(black);  
	  							}else {
	  								holder.tvValue1.setTextColor(red);
	  							}
	  						} 
	  						/*******************设置委卖量********************/
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getSellValume2()))
	  						{
	  							holder.tvValue2.setTextColor(black);
	  							holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume2())); 
	  							if (singleWuDangInfo.getWuDangInfo().getSellValume2() == 0) {
	  								holder.tvValue2.setText("--"); 
								}
	  						}
							
						}
		  				/****************卖一委卖价********************/
		  				else if ("卖1".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
		  					
	  						/*******************设置委卖价********************/ 
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getSell1())) {
	  							holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getSell1()));
	  							
	  							if (singleWuDangInfo.getWuDangInfo().getSell1() < singleWuDangInfo.getWuDangInfo().getYesterday())
	  							{
	  								if (singleWuDangInfo.getWuDangInfo().getSell1() == 0) {
	  									holder.tvValue1.setTextColor(black);
	  									holder.tvValue1.setText("--"); 
	  								}else {
	  									holder.tvValue1.setTextColor(green);
	  								} 
	  								 
	  							}else if (singleWuDangInfo.getWuDangInfo().getSell1() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
	  								holder.tvValue1.setTextColor(black);  
	  							}else {
	  								holder.tvValue1.setTextColor(red);
	  							}
	  						} 
	  						/*******************设置委卖量********************/
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getSellValume1()))
	  						{
	  							holder.tvValue2.setTextColor(black);
	  							holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getSellValume1())); 
	  							if (singleWuDangInfo.getWuDangInfo().getSellValume1() == 0) {
	  								holder.tvValue2.setText("--"); 
								}
	  						}
	  						// This divider stays visible because it is the last sell row before
	  						// "买1", and it was set to GONE at the top of this branch.
	  						holder.viewDivider.setVisibility(View.VISIBLE);
							
						}
		  				
		  				/****************买一委买价********************/
		  				else if ("买1".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
	  						
	  						/*******************设置委买价********************/ 
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getBuy1())) {
	  							// Buy rows use the same close comparison and zero handling as sell
	  							// rows, reading getBuy1 to getBuy5 and getBuyValume1 to
	  							// getBuyValume5.
	  							holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getBuy1()));
	  							
	  							if (singleWuDangInfo.getWuDangInfo().getBuy1() < singleWuDangInfo.getWuDangInfo().getYesterday())
	  							{
	  								if (singleWuDangInfo.getWuDangInfo().getBuy1() == 0) {
	  									//不正常值
	  									holder.tvValue1.setTextColor(black);
	  									holder.tvValue1.setText("--"); 
	  								}else {
	  									holder.tvValue1.setTextColor(green);
	  								}
	  								
	  								
	  							}else if (singleWuDangInfo.getWuDangInfo().getBuy1() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
	  								holder.tvValue1.setTextColor(black);  
	  							}else {
	  								holder.tvValue1.setTextColor(red);
	  							}
	  							
	  						} 
	  						/*******************设置委买量********************/
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getBuyValume1()))
	  						{
	  							holder.tvValue2.setTextColor(black);
	  							holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getBuyValume1())); 
	  							if (singleWuDangInfo.getWuDangInfo().getBuyValume1() == 0) {
	  								holder.tvValue2.setText("--"); 
	  							}
	  						} 
							
						}  
		  				/****************买二委买价********************/
		  				else if ("买2".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
	  						
	  						/*******************设置委买价********************/ 
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getBuy2())) {
	  							holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getBuy2()));
	  							
	  							if (singleWuDangInfo.getWuDangInfo().getBuy2() < singleWuDangInfo.getWuDangInfo().getYesterday())
	  							{
	  								if (singleWuDangInfo.getWuDangInfo().getBuy2() == 0) {
	  									holder.tvValue1.setTextColor(black);
	  									holder.tvValue1.setText("--"); 
	  								}else {
	  									holder.tvValue1.setTextColor(green);
	  								} 
	  								
	  							}else if (singleWuDangInfo.getWuDangInfo().getBuy2() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
	  								holder.tvValue1.setTextColor(black);  
	  							}else {
	  								holder.tvValue1.setTextColor(red);
	  							}
	  							
	  						}
	  						/*******************设置委买量********************/
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getBuyValume2()))
	  						{
	  							holder.tvValue2.setTextColor(black);
	  							holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getBuyValume2())); 
	  							if (singleWuDangInfo.getWuDangInfo().getBuyValume2() == 0) {
	  								holder.tvValue2.setText("--"); 
	  							}
	  						} 
							
						}
						/****************买三委买价********************/
		  				else if ("买3".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
	  						
	  						/*******************设置委买价********************/ 
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getBuy3())) {
	  							holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getBuy3()));
	  							
	  							if (singleWuDangInfo.getWuDangInfo().getBuy3() < singleWuDangInfo.getWuDangInfo().getYesterday())
	  							{
	  								if (singleWuDangInfo.getWuDangInfo().getBuy3() == 0) {
	  									holder.tvValue1.setTextColor(black); 
	  									holder.tvValue1.setText("--"); 
	  								}else {
	  									holder.tvValue1.setTextColor(green);
	  								}
	  								 
	  							}else if (singleWuDangInfo.getWuDangInfo().getBuy3() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
	  								holder.tvValue1.setTextColor(black);  
	  							}else {
	  								holder.tvValue1.setTextColor(red);
	  							}
	  						}
	  						
	  						/*******************设置委买量********************/
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getBuyValume3()))
	  						{
	  							holder.tvValue2.setTextColor(black);
	  							holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getBuyValume3())); 
	  							if (singleWuDangInfo.getWuDangInfo().getBuyValume3() == 0) {
	  								holder.tvValue2.setText("--"); 
								}
	  						}
							
						}   
						/****************买四委买价********************/
		  				else if ("买4".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
	  						
	  						/*******************设置委买价********************/ 
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getBuy4())) {
	  							holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getBuy4()));
	  							
	  							if (singleWuDangInfo.getWuDangInfo().getBuy4() < singleWuDangInfo.getWuDangInfo().getYesterday())
	  							{
	  								if (singleWuDangInfo.getWuDangInfo().getBuy4() == 0) {
	  									holder.tvValue1.setTextColor(black); 
	  									holder.tvValue1.setText("--");
	  								}else {
	  									holder.tvValue1.setTextColor(green);
	  								}
	  								 
	  							}else if (singleWuDangInfo.getWuDangInfo().getBuy4() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
	  								holder.tvValue1.setTextColor(black);  
	  							}else {
	  								holder.tvValue1.setTextColor(red);
	  							}
	  						}
	  						
	  						/*******************设置委买量********************/
	  						if (!Utilities.isEmptyAsString("" + singleWuDangInfo.getWuDangInfo().getBuyValume4())) {
	  							holder.tvValue2.setTextColor(black);
	  							holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getBuyValume4())); 
	  							if (singleWuDangInfo.getWuDangInfo().getBuyValume4() == 0) {
	  								holder.tvValue2.setText("--"); 
	  							}
	  						} 
							
						}
						
		  				/****************买五委买价********************/
		  				else if ("买5".equals(singleWuDangInfo.getItemName())) {
							holder.tvName.setText(singleWuDangInfo.getItemName());
	  						
	  						/*******************设置委买价********************/ 
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getBuy5())) {
	  							// Last level of the buy side. It follows the same format, colour
	  							// and zero rules as the other nine labels.
	  							holder.tvValue1.setText(Utility.formatNumAccordingToType(type, singleWuDangInfo.getWuDangInfo().getBuy5()));
	  							
	  							if (singleWuDangInfo.getWuDangInfo().getBuy5() < singleWuDangInfo.getWuDangInfo().getYesterday())
	  							{
	  								if (singleWuDangInfo.getWuDangInfo().getBuy5() == 0) {
	  									//不正常值
	  									holder.tvValue1.setTextColor(black);
	  									holder.tvValue1.setText("--");
	  								}else {
	  									holder.tvValue1.setTextColor(green);
	  								}
	  								
	  							}else if (singleWuDangInfo.getWuDangInfo().getBuy5() == singleWuDangInfo.getWuDangInfo().getYesterday()) {
	  								holder.tvValue1.setTextColor(black);  
	  							}else {
	  								holder.tvValue1.setTextColor(red);
	  							}
	  						}
	  						
	  						/*******************设置委买量********************/
	  						if (!Utilities.isEmptyAsString(""+singleWuDangInfo.getWuDangInfo().getBuyValume5()))
	  						{
	  							holder.tvValue2.setTextColor(black);
	  							holder.tvValue2.setText(Utility.formatFiveVolume(singleWuDangInfo.getWuDangInfo().getBuyValume5())); 
	  							if (singleWuDangInfo.getWuDangInfo().getBuyValume5() == 0) {
	  								holder.tvValue2.setText("--"); 
	  							}
	  						}
								
						}
					} 
					 
				}else {
					// No quote data: each known label shows its name with gray "--" for both price
					// and volume.
					if ("卖5".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
						
					}else if ("卖4".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName()); 
	  					holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
						
					}else if ("卖3".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
						
					}else if ("卖2".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName()); 
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
						
					}else if ("卖1".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
						// Keeps the sell and buy separator visible even when there are no values,
						// matching the data branch above.
						holder.viewDivider.setVisibility(View.VISIBLE);
						
					}else if ("买1".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
						
					}else if ("买2".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName()); 
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
						
					}else if ("买3".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}else if ("买4".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName()); 
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}else if ("买5".equals(singleWuDangInfo.getItemName())) {
						holder.tvName.setText(singleWuDangInfo.getItemName());
						holder.tvValue1.setTextColor(black);
						holder.tvValue1.setText("--");
						holder.tvValue2.setTextColor(black);
						holder.tvValue2.setText("--");
					}
					
				}
			 
			}

		} catch (Exception ex) {
			// An exception is logged and not rethrown, so the row is returned with whatever was
			// bound before the failure.
			Logger.info(getClass(), "AddGroupInfoAdapter异常!", ex);
		}

		// Returns the inflated or recycled view, including after a caught exception.
		return convertView;
	}
	
	/**
	 * Holds the row's child views so that getView binds a recycled row without searching the view
	 * tree again.
	 */
	protected static class ViewHolder {
		View viewDivider;//分割线		
		TextView tvValue2;//手
		TextView tvValue1;//价格
		TextView tvName;//卖几
		ImageView imvZhangdie;//是否涨了
		
	}
}
