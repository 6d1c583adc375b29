/*
 * Binds a list of PriceInfo search results to rows that show a name, a code, an optional index
 * icon and either an add or a remove toggle for the current phone user's watch list. Each getView
 * call reapplies theme resources and then queries ZXGDBManager by name, market, code and user id
 * to choose which toggle to show. A toggle click updates the network data through ZXGUtils, resets
 * fields on the item, adds or deletes the database row, redraws the list and sends the local
 * "broadcast_commitserver" broadcast.
 */
package com.teldatro.android.price.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.utils.DataParseUtils;
import com.teldatro.android.price.utils.ZXGUtils;

import java.util.List;

/**
 * @function 搜索股票列表适配器
 */
public class SearchStockListAdapter extends BaseAdapter {
	
	// 股票信息数据库操作类
	private ZXGDBManager mZXGDBManager;  
	// 主题资源
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();  
	private LayoutInflater mInflater;
	/**
	 * Kept by reference, so getCount and getItem see any change the caller makes to this list once
	 * notifyDataSetChanged runs.
	 */
	private List<PriceInfo> mDataList;
	/**
	 * Used on every bind and every click to read the phone user id, and to reach the
	 * LocalBroadcastManager.
	 */
	private Context mContext;

	public SearchStockListAdapter(Context context, List<PriceInfo> dataList) {
		// Each adapter makes its own ZXGDBManager, and every getView call queries it.
		this.mZXGDBManager = new ZXGDBManager(context);
		this.mInflater = LayoutInflater.from(context);
		this.mDataList = dataList;
		this.mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its child views are looked up only once; recycled rows get them
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.lv_item_search_stock, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.addZXG = (ImageView) convertView.findViewById(R.id.search_add);
			holder.code = (TextView) convertView.findViewById(R.id.code);
			holder.unaddZXG = (ImageView) convertView.findViewById(R.id.search_unadd);
			holder.zhishuStockIcon = (ImageView) convertView
					.findViewById(R.id.iv_zhishu_stock);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Theme resources are set on every bind, not only at inflation, so recycled rows also pick
		// up the current theme.
		convertView.setBackground(mThemeCenter.getDrawable(24));
		holder.name.setTextColor(mThemeCenter.getColor(59));
		holder.code.setTextColor(mThemeCenter.getColor(60));
		holder.addZXG.setImageDrawable(mThemeCenter.getDrawable(16));
		holder.unaddZXG.setImageDrawable(mThemeCenter.getDrawable(17));
		
		// 1、获得某支股票的PriceInfo信息
		final PriceInfo searchResultPriceInfo = (PriceInfo) getItem(position);
		holder.name.setText(searchResultPriceInfo.getName());
		// 设置港股市场代码标识
		if ("HK".equals(searchResultPriceInfo.getMarket())) {
			// Only market "HK" gets a suffix, e.g. code "00700" with market "HK" shows "00700.HK".
			holder.code.setText(searchResultPriceInfo.getCode() + "." + searchResultPriceInfo.getMarket());
		}
		else {
			holder.code.setText(searchResultPriceInfo.getCode());
		}
		
		// 指数股票的ICON标识
		boolean shZhishu = "15".equals(searchResultPriceInfo.getType());
		boolean szZhishu = "7".equals(searchResultPriceInfo.getType());
		if (shZhishu || szZhishu) {
			holder.zhishuStockIcon.setVisibility(ImageView.VISIBLE);
			holder.zhishuStockIcon.setImageDrawable(mThemeCenter.getDrawable(26));
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so codes line up whether or not a
			// row has the icon.
			holder.zhishuStockIcon.setVisibility(ImageView.INVISIBLE);
		}
		
		// 需要先在数据库中查询自选股信息
		final PriceInfo ZXGPriceInfo = mZXGDBManager.query(searchResultPriceInfo.getName(), searchResultPriceInfo.getMarket(), searchResultPriceInfo.getCode(), DataParseUtils.getPhoneUserId(mContext));
		// A non-null result means this user already has the stock in the watch list, so the remove
		// toggle is shown.
		if (ZXGPriceInfo != null) {
			// Both branches set clickability, visibility and a new listener on the toggles,
			// because a recycled row may still carry state from another item.
			holder.addZXG.setClickable(false);
			holder.unaddZXG.setClickable(true);
			holder.addZXG.setVisibility(View.GONE);
			holder.unaddZXG.setVisibility(View.VISIBLE);
			holder.unaddZXG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The key joins market, code and name with "|", e.g. "HK|00700|" followed by
					// the name.
					ZXGUtils.deleteAnonymityNetData(searchResultPriceInfo.getMarket()+"|"+searchResultPriceInfo.getCode()+"|"+searchResultPriceInfo.getName());   
					searchResultPriceInfo.setSort(0);
					searchResultPriceInfo.setUp(0.0);
					searchResultPriceInfo.setZsz("0");
					// The user id is set on the item before the delete, which passes that id back
					// from getUserid.
					searchResultPriceInfo.setUserid(DataParseUtils.getPhoneUserId(mContext));
					// 从自选股数据库中删除该股票
					mZXGDBManager.delete(searchResultPriceInfo.getName(), searchResultPriceInfo.getMarket(), searchResultPriceInfo.getCode(), searchResultPriceInfo.getUserid());
					// Redrawing runs getView again, whose database query now returns null, so this
					// row switches to the add toggle.
					notifyDataSetChanged();
					Intent intent = new Intent("broadcast_commitserver");
					LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
			        // LocalBroadcastManager delivers only to receivers in this app's own process.
			        lbm.sendBroadcast(intent);
				}
			});
		} else  {
			holder.addZXG.setClickable(true);
			holder.unaddZXG.setClickable(false);
			holder.addZXG.setVisibility(View.VISIBLE);
			holder.unaddZXG.setVisibility(View.GONE);
			holder.addZXG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ZXGUtils.setAnonymityNetData(searchResultPriceInfo.getMarket()+"|"+searchResultPriceInfo.getCode()+"|"+searchResultPriceInfo.getName());   
					searchResultPriceInfo.setSort(0);
					searchResultPriceInfo.setUp(0.0);
					searchResultPriceInfo.setZsz("0");
					searchResultPriceInfo.setUserid(DataParseUtils.getPhoneUserId(mContext));
					// The item is stored with sort 0, up 0.0, zsz "0" and the current user id; the
					// next bind's query then finds it and shows the remove toggle.
					mZXGDBManager.add(searchResultPriceInfo);
					notifyDataSetChanged();
					Intent intent = new Intent("broadcast_commitserver");
					LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
			        lbm.sendBroadcast(intent);
				}
			});
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView name;
		public TextView code;
		// 加入自选"+"号标识
		public ImageView addZXG;
		// 自选"√"标识
		public ImageView unaddZXG;
		public ImageView zhishuStockIcon;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position.
		return position;
	}

}
