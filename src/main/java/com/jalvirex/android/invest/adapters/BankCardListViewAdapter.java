/*
 * Shows a list of BankCard objects, filling each row with the card's bank name and account from
 * bank_card_list_item.
 */
package com.jalvirex.android.invest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.invest.beans.BankCard;
import com.jalvirex.mobile.account_fz.R;

import java.util.List;

/**
 * Bank cards of the financing account page: bank name and account number.
 */
public class BankCardListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<BankCard> mList;

	public BankCardListViewAdapter(Context context, List<BankCard> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		// The list passed in must not be null. Its current size is read on every call, so changes
		// to the list show after the adapter is notified.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no ids of their own, so the position stands in as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its two texts are reset. A new row is inflated without
		// being attached, since the list adds it itself.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bank_card_list_item, parent, false);
		}
		BankCard card = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(card.getBankName());
		((TextView) convertView.findViewById(R.id.tv_bank_account)).setText(card.getBankAccount());
		return convertView;
	}
}
