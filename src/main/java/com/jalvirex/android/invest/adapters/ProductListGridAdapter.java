/*
 * Supplies one grid cell per ProductInfo in the list it was given, using each product's id as the
 * item id. Cells with id -1 are disabled and show empty text, so they can pad a row without
 * reacting to taps.
 */
package com.jalvirex.android.invest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.invest.beans.ProductInfo;
import com.jalvirex.mobile.account_fz.R;

import java.util.List;

/**
 * Product cells of the "more" panel: the product's name; a product with id -1 fills a blank cell.
 */
public class ProductListGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ProductInfo> mList;

	public ProductListGridAdapter(Context context, List<ProductInfo> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mList.get(position).getId();
	}

	@Override
	public boolean isEnabled(int position) {
		return mList.get(position).getId() != -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled view is offered; a reused cell keeps its old text
			// until the line below overwrites it.
			convertView = mInflater.inflate(R.layout.product_list_grid_item, parent, false);
		}
		ProductInfo info = mList.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.tv_product_name);
		// Blank cells get "" instead of their name, so a recycled view never shows a previous
		// product.
		name.setText(info.getId() == -1 ? "" : info.getProductname());
		return convertView;
	}
}
