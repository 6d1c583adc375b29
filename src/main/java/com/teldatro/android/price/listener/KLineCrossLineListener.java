package com.teldatro.android.price.listener;

import com.teldatro.android.price.views.KLineChartView_HTF;

/**
 * Told by KLineChartView_HTF when its cross line shows a stick and when it goes away.
 */
public interface KLineCrossLineListener {

	/**
	 * The cross line stands on cur; prev is the stick before it (cur itself on the first stick).
	 */
	void onVisible(KLineChartView_HTF.KLineStick cur, KLineChartView_HTF.KLineStick prev);

	void onInvisible();
}
