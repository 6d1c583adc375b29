package com.teldatro.android.price.params;

/**
 * Which first-run guide overlay to show.
 */
public enum GuidePageType {
	STOCK_AUTO_CHECK, SINGLE_STOCK_DETAIL, BAODI_CONSTACT_LIST
}
