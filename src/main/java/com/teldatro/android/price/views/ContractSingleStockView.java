package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;

import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.PriceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Intraday chart of an option contract. Nothing hands it a quote: the price frame (previous
 * close, high, low, last) comes from the minute points, which carry the contract's previous close.
 */
public class ContractSingleStockView extends SingleStockView {

	public ContractSingleStockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setMinuteInfoList(ArrayList<MinuteInfo> minuteInfoList) {
		PriceInfo p = priceOf(minuteInfoList);
		if (p != null) setPriceInfo(p);
		super.setMinuteInfoList(minuteInfoList);
	}

	/** The quote frame of a minute list (type 24, option contract); null for an empty list. */
	public static PriceInfo priceOf(List<MinuteInfo> minutes) {
		PriceInfo p = null;
		for (MinuteInfo m : minutes == null ? new ArrayList<MinuteInfo>() : minutes) {
			if (m == null) continue;
			if (p == null) {
				p = new PriceInfo();
				p.setType("24");
				p.setYesterday(m.getYesterday());
				p.setOpen(m.getNow());
				p.setHigh(m.getNow());
				p.setLow(m.getNow());
			}
			p.setHigh(Math.max(p.getHigh(), m.getNow()));
			p.setLow(Math.min(p.getLow(), m.getNow()));
			p.setNow(m.getNow());
		}
		return p;
	}
}
