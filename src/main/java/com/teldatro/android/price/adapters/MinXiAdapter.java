/*
 * Binds a list of minute-detail records, one per row: each row shows the record's time, its price
 * to two decimals and its deal count. The adapter keeps the caller's list itself rather than a
 * copy, so the caller changes that list and then notifies the adapter.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.MinXiInfo;
import com.jalvirex.android.invest.utils.DateFormatUtil;
import com.teldatro.android.price.utils.DateUtil;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;

import java.util.ArrayList;

/**
 * 个股分时图明细adapter
 */
public class MinXiAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Caller's list held by reference; null is allowed and counts as zero rows.
	 */
	private ArrayList<MinXiInfo> minXiInfoList;

	/**
	 * @param context
	 */
	public MinXiAdapter(ArrayList<MinXiInfo> minXiInfoList, Context context) {
		super();
		this.minXiInfoList = minXiInfoList;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return minXiInfoList == null ? 0 : minXiInfoList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return minXiInfoList.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 对ViewHolder进行设值
	 */
	@Override
	public View getView(int position, View contextView, ViewGroup parent) {
		// Any failure while binding, including a minute that is not an integer, is logged and the
		// view is still returned, possibly only partly filled.
		try {
			ViewHolder viewHolder = null;
			if (contextView == null) {
				contextView = mInflater.inflate(R.layout.single_stock_minxi_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tvNowTime = (TextView) contextView.findViewById(R.id.tv_nowtime);
				viewHolder.tvNow = (TextView) contextView.findViewById(R.id.tv_now);
				viewHolder.tvVolume = (TextView) contextView.findViewById(R.id.tv_volume);
				contextView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) contextView.getTag();
			}
			// 获取每一条记录
			MinXiInfo minXiInfo = minXiInfoList.get(position);
			// A null record leaves the row's texts as they were.
			if (minXiInfo != null) {
				// The minute string is parsed to an int and turned into a clock time by DateUtil;
				// an empty value blanks the field.
				if (!Utilities.isEmptyAsString(minXiInfo.getMinute())) {
					viewHolder.tvNowTime.setText(DateUtil.getTimeByMinute(Integer.parseInt(minXiInfo.getMinute())));
				} else {
					viewHolder.tvNowTime.setText("");
				}
				if (!Utilities.isEmptyAsString(minXiInfo.getNow() + "")) {
					viewHolder.tvNow.setText(DateFormatUtil.twoPointForDouble(minXiInfo.getNow()));
				}
				if (!Utilities.isEmptyAsString(minXiInfo.getThedeal())) {
					viewHolder.tvVolume.setText(minXiInfo.getThedeal());
				} else {
					viewHolder.tvVolume.setText("");
				}
			}
		} catch (Exception e) {
			Logger.info(getClass(), "个股分时图明细Page异常！", e);
		}
		return contextView;
	}

	class ViewHolder {
		/**
		 * 现在时间 刻度
		 */
		TextView tvNowTime;
		/**
		 * 现价
		 */
		TextView tvNow;
		/**
		 * 成交笔数
		 */
		TextView tvVolume;
	}

}
