package com.teldatro.android.price.utils;

import java.util.ArrayList;
import java.util.List;

import com.teldatro.android.price.beans.PriceInfo;

/**
 * The watch list in memory as entries "market|code|name", joined by "," for the server
 * (the same form as UpdateServerZXGRequest sends).
 */
public class ZXGUtils {

	private static final List<String> sEntries = new ArrayList<String>();

	public static synchronized void deleteAllData() {
		sEntries.clear();
	}

	public static synchronized void localData2Memory(List<PriceInfo> list) {
		if (list == null) {
			return;
		}
		for (PriceInfo info : list) {
			add(info.getMarket() + "|" + info.getCode() + "|" + info.getName());
		}
	}

	/**
	 * Adds one entry or a list of entries joined by ",".
	 */
	public static synchronized void setAnonymityNetData(String data) {
		if (data == null) {
			return;
		}
		for (String entry : data.split(",")) {
			add(entry);
		}
	}

	public static synchronized void deleteAnonymityNetData(String entry) {
		sEntries.remove(entry);
	}

	public static synchronized String getAnonymityNetData() {
		StringBuilder sb = new StringBuilder();
		for (String entry : sEntries) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(entry);
		}
		return sb.toString();
	}

	private static void add(String entry) {
		if (entry.length() > 0 && !sEntries.contains(entry)) {
			sEntries.add(entry);
		}
	}
}
