/*
 * Shows a list of SingleShiDangInfo rows, each drawn from the single_shidang_item layout as a name
 * cell and two value cells. A caller hands rows to setSingleShiDangInfoList, which copies them
 * into the adapter's own list and asks the attached view to redraw. The view then calls getCount
 * and getView for each position. getView matches the row's item name against the fixed labels
 * "卖10" down to "卖1" and reads the matching numbered getSellN price and getSellVolumeN volume from
 * the row's quote object. Prices are coloured against the quote's getYesterday value using three
 * colour lists loaded once in the constructor, and zero values are shown as "--".
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.SingleShiDangInfo;
import com.teldatro.android.price.utils.Utility;
import com.jalvirex.adf.tools.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ShiDangSellAdapter extends BaseAdapter{

	/**
	 * Owned by the adapter and only changed in place by setSingleShiDangInfoList, so getCount
	 * stays 0 until the first call with a non-empty list.
	 */
	private ArrayList<SingleShiDangInfo> mSingleShiDangInfos = new ArrayList<SingleShiDangInfo>();
	private LayoutInflater mInflater;
	private Context mContext;
	private Resources mResource;
	/**
	 * The colour lists are resolved once here so that getView does not go back to Resources for
	 * every row; mBlack is filled from R.color.pankou_gray and is used for zero prices, for prices
	 * equal to getYesterday, and for all volume text.
	 */
	private ColorStateList mRed;
	private ColorStateList mGreen;
	private ColorStateList mBlack;
	
	
	/**
	 * The inflater and all three colours are taken from the context right away, so its resources
	 * must define pankou_red, pankou_green and pankou_gray.
	 */
	public ShiDangSellAdapter(Context context){
		this.mSingleShiDangInfos = mSingleShiDangInfos;
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mResource = mContext.getResources();
		mRed = mResource.getColorStateList(R.color.pankou_red);
		mGreen = mResource.getColorStateList(R.color.pankou_green);
		mBlack = mResource.getColorStateList(R.color.pankou_gray);
	}
	
	/**
	 * Replaces the contents rather than the reference, so later changes to the caller's list do
	 * not reach the adapter until this is called again. Passing null makes addAll throw after
	 * clear has already emptied the list. notifyDataSetChanged makes the attached view run
	 * getCount and getView again.
	 */
	public void setSingleShiDangInfoList(List<SingleShiDangInfo> singleShiDangInfoList){
		mSingleShiDangInfos.clear();
		mSingleShiDangInfos.addAll(singleShiDangInfoList);	
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return (null == mSingleShiDangInfos) ? 0 : mSingleShiDangInfos.size();	
	}

	@Override
	public Object getItem(int position) {
		// Returns the SingleShiDangInfo at that position; an index outside 0 to getCount()-1
		// throws IndexOutOfBoundsException.
		return mSingleShiDangInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not tied to a row's data and change meaning
		// after each setSingleShiDangInfoList call.
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding is printed and swallowed, and whatever convertView holds at
		// that moment is returned, so a bad row shows partly filled instead of stopping the list.
		try {
			ViewHolder holder;
			// A null convertView means no recycled row is available. A new row is inflated and its
			// three TextViews are cached in a ViewHolder stored as the view's tag, so later reuse
			// of that row skips findViewById.
			if(convertView == null){
				// With a null root, layout attributes on the XML root of the row are not applied
				// by the inflater.
				convertView = mInflater.inflate(R.layout.single_shidang_item, null);
				holder = new ViewHolder();
				holder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
				holder.tvValue1 = (TextView)convertView.findViewById(R.id.tv_value1);
				holder.tvValue2 = (TextView)convertView.findViewById(R.id.tv_value2);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			SingleShiDangInfo singleShiDangInfo = mSingleShiDangInfos.get(position);
			// Recycled rows keep the previous row's text, so all three cells are blanked first,
			// and a row whose name matches no label keeps empty value cells. Only text is cleared
			// here; colours set earlier on the view stay until a branch below sets them.
			holder.tvName.setText("");
			holder.tvValue1.setText("");
			holder.tvValue2.setText("");
			// Rows with no quote object, or with an empty item name, are left blank.
			if(singleShiDangInfo.getShiDangInfo() != null ){
				if(!Utilities.isEmptyAsString(singleShiDangInfo.getItemName())){
					holder.tvName.setText(singleShiDangInfo.getItemName());
					// Item names are compared exactly, so any other string matches no branch and
					// the row shows only its name. Price colour: above getYesterday is mRed, zero
					// is mBlack shown as "--", equal to getYesterday is mBlack, anything else is
					// mGreen. For example, with yesterday at 10.00, a price of 10.50 is red, 9.80
					// is green and 0 shows "--". The zero test comes after the above-yesterday
					// test, so it is reached only when the price does not exceed getYesterday.
					if("卖10".equals(singleShiDangInfo.getItemName())){
						if(!Utilities.isEmptyAsString("" + singleShiDangInfo.getShiDangInfo().getSell10())){
							holder.tvValue1.setText(Utility.formatDouble2PointTwo(singleShiDangInfo.getShiDangInfo().getSell10()));
							if(singleShiDangInfo.getShiDangInfo().getSell10() > singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mRed);
							}else if(singleShiDangInfo.getShiDangInfo().getSell10() == 0f){
								holder.tvValue1.setTextColor(mBlack);
								// Overwrites the formatted text set a few lines above.
								holder.tvValue1.setText("--");
							}else if(singleShiDangInfo.getShiDangInfo().getSell10() == singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mBlack);
							}else{
								holder.tvValue1.setTextColor(mGreen);
							}
						}						
						// Volume text is always mBlack; the formatFiveVolume output is replaced by
						// "--" when the volume is exactly zero.
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSellVolume10())){
							holder.tvValue2.setTextColor(mBlack);
							holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume10()));
							if(singleShiDangInfo.getShiDangInfo().getSellVolume10() == 0f){
								holder.tvValue2.setText("--");
							}
						}						
					}else if("卖9".equals(singleShiDangInfo.getItemName())){
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSell9())){
							holder.tvValue1.setText(Utility.formatDouble2PointTwo(singleShiDangInfo.getShiDangInfo().getSell9()));
							if(singleShiDangInfo.getShiDangInfo().getSell9() > singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mRed);
							}else if(singleShiDangInfo.getShiDangInfo().getSell9() == 0f){
								holder.tvValue1.setTextColor(mBlack);
								holder.tvValue1.setText("--");
							}else if(singleShiDangInfo.getShiDangInfo().getSell9() == singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mBlack);
							}else{
								holder.tvValue1.setTextColor(mGreen);
							}
						}						
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSellVolume9())){
							holder.tvValue2.setTextColor(mBlack);
							holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume9()));
							if(singleShiDangInfo.getShiDangInfo().getSellVolume9() == 0f){
								holder.tvValue2.setText("--");
							}
						}
					}else if("卖8".equals(singleShiDangInfo.getItemName())){
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSell8())){
							holder.tvValue1.setText(Utility.formatDouble2PointTwo(singleShiDangInfo.getShiDangInfo().getSell8()));
							if(singleShiDangInfo.getShiDangInfo().getSell8() > singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mRed);
							}else if(singleShiDangInfo.getShiDangInfo().getSell8() == 0f){
								holder.tvValue1.setTextColor(mBlack);
								holder.tvValue1.setText("--");
							}else if(singleShiDangInfo.getShiDangInfo().getSell8() == singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mBlack);
							}else{
								holder.tvValue1.setTextColor(mGreen);
							}
						}						
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSellVolume8())){
							holder.tvValue2.setTextColor(mBlack);
							holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume8()));
							if(singleShiDangInfo.getShiDangInfo().getSellVolume8() == 0f){
								holder.tvValue2.setText("--");
							}
						}
					}else if("卖7".equals(singleShiDangInfo.getItemName())){
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSell7())){
							holder.tvValue1.setText(Utility.formatDouble2PointTwo(singleShiDangInfo.getShiDangInfo().getSell7()));
							if(singleShiDangInfo.getShiDangInfo().getSell7() > singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mRed);
							}else if(singleShiDangInfo.getShiDangInfo().getSell7() == 0f){
								holder.tvValue1.setTextColor(mBlack);
								holder.tvValue1.setText("--");
							}else if(singleShiDangInfo.getShiDangInfo().getSell7() == singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mBlack);
							}else{
								holder.tvValue1.setTextColor(mGreen);
							}
						}						
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSellVolume7())){
							holder.tvValue2.setTextColor(mBlack);
							holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume7()));
							if(singleShiDangInfo.getShiDangInfo().getSellVolume7() == 0f){
								holder.tvValue2.setText("--");
							}
						}
					}else if("卖6".equals(singleShiDangInfo.getItemName())){
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSell6())){
							holder.tvValue1.setText(Utility.formatDouble2PointTwo(singleShiDangInfo.getShiDangInfo().getSell6()));
							if(singleShiDangInfo.getShiDangInfo().getSell6() > singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mRed);
							}else if(singleShiDangInfo.getShiDangInfo().getSell6() == 0f){
								holder.tvValue1.setTextColor(mBlack);
								holder.tvValue1.setText("--");
							}else if(singleShiDangInfo.getShiDangInfo().getSell6() == singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mBlack);
							}else{
								holder.tvValue1.setTextColor(mGreen);
							}
						}						
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSellVolume6())){
							holder.tvValue2.setTextColor(mBlack);
							holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume6()));
							if(singleShiDangInfo.getShiDangInfo().getSellVolume6() == 0f){
								holder.tvValue2.setText("--");
							}
						}
					}else if("卖5".equals(singleShiDangInfo.getItemName())){
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSell5())){
							holder.tvValue1.setText(Utility.formatDouble2PointTwo(singleShiDangInfo.getShiDangInfo().getSell5()));
							if(singleShiDangInfo.getShiDangInfo().getSell5() > singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mRed);
							}else if(singleShiDangInfo.getShiDangInfo().getSell5() == 0f){
								holder.tvValue1.setTextColor(mBlack);
								holder.tvValue1.setText("--");
							}else if(singleShiDangInfo.getShiDangInfo().getSell5() == singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mBlack);
							}else{
								holder.tvValue1.setTextColor(mGreen);
							}
						}						
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSellVolume5())){
							holder.tvValue2.setTextColor(mBlack);
							holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume5()));
							if(singleShiDangInfo.getShiDangInfo().getSellVolume5() == 0f){
								holder.tvValue2.setText("--");
							}
						}
					}else if("卖4".equals(singleShiDangInfo.getItemName())){
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSell4())){
							holder.tvValue1.setText(Utility.formatDouble2PointTwo(singleShiDangInfo.getShiDangInfo().getSell4()));
							if(singleShiDangInfo.getShiDangInfo().getSell4() > singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mRed);
							}else if(singleShiDangInfo.getShiDangInfo().getSell4() == 0f){
								holder.tvValue1.setTextColor(mBlack);
								holder.tvValue1.setText("--");
							}else if(singleShiDangInfo.getShiDangInfo().getSell4() == singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mBlack);
							}else{
								holder.tvValue1.setTextColor(mGreen);
							}
						}						
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSellVolume4())){
							holder.tvValue2.setTextColor(mBlack);
							holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume4()));
							if(singleShiDangInfo.getShiDangInfo().getSellVolume4() == 0f){
								holder.tvValue2.setText("--");
							}
						}
					}else if("卖3".equals(singleShiDangInfo.getItemName())){
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSell3())){
							holder.tvValue1.setText(Utility.formatDouble2PointTwo(singleShiDangInfo.getShiDangInfo().getSell3()));
							if(singleShiDangInfo.getShiDangInfo().getSell3() > singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mRed);
							}else if(singleShiDangInfo.getShiDangInfo().getSell3() == 0f){
								holder.tvValue1.setTextColor(mBlack);
								holder.tvValue1.setText("--");
							}else if(singleShiDangInfo.getShiDangInfo().getSell3() == singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mBlack);
							}else{
								holder.tvValue1.setTextColor(mGreen);
							}
						}						
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSellVolume3())){
							holder.tvValue2.setTextColor(mBlack);
							holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume3()));
							if(singleShiDangInfo.getShiDangInfo().getSellVolume3() == 0f){
								holder.tvValue2.setText("--");
							}
						}
					}else if("卖2".equals(singleShiDangInfo.getItemName())){
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSell2())){
							holder.tvValue1.setText(Utility.formatDouble2PointTwo(singleShiDangInfo.getShiDangInfo().getSell2()));
							if(singleShiDangInfo.getShiDangInfo().getSell2() > singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mRed);
							}else if(singleShiDangInfo.getShiDangInfo().getSell2() == 0f){
								holder.tvValue1.setTextColor(mBlack);
								holder.tvValue1.setText("--");
							}else if(singleShiDangInfo.getShiDangInfo().getSell2() == singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mBlack);
							}else{
								holder.tvValue1.setTextColor(mGreen);
							}
						}						
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSellVolume2())){
							holder.tvValue2.setTextColor(mBlack);
							holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume2()));
							if(singleShiDangInfo.getShiDangInfo().getSellVolume2() == 0f){
								holder.tvValue2.setText("--");
							}
						}
					}else if("卖1".equals(singleShiDangInfo.getItemName())){
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSell1())){
							holder.tvValue1.setText(Utility.formatDouble2PointTwo(singleShiDangInfo.getShiDangInfo().getSell1()));
							if(singleShiDangInfo.getShiDangInfo().getSell1() > singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mRed);
							}else if(singleShiDangInfo.getShiDangInfo().getSell1() == 0f){
								holder.tvValue1.setTextColor(mBlack);
								holder.tvValue1.setText("--");
							}else if(singleShiDangInfo.getShiDangInfo().getSell1() == singleShiDangInfo.getShiDangInfo().getYesterday()){
								holder.tvValue1.setTextColor(mBlack);
							}else{
								holder.tvValue1.setTextColor(mGreen);
							}
						}						
						if(!Utilities.isEmptyAsString(""+singleShiDangInfo.getShiDangInfo().getSellVolume1())){
							holder.tvValue2.setTextColor(mBlack);
							holder.tvValue2.setText(Utility.formatFiveVolume(singleShiDangInfo.getShiDangInfo().getSellVolume1()));
							if(singleShiDangInfo.getShiDangInfo().getSellVolume1() == 0f){
								holder.tvValue2.setText("--");
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned even after a caught exception; if inflation itself threw, this is still the
		// null that was passed in.
		return convertView;
	}
	
	/**
	 * Per-row cache of the name cell and the two value cells, kept in the row view's tag.
	 */
	private class ViewHolder{
		TextView tvName;
		TextView tvValue1;
		TextView tvValue2;
	}
}
