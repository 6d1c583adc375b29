package com.teldatro.android.price.listener;

import com.teldatro.android.price.views.KLineChartView_HTF;

/**
 * Told by the K-line chart when its cross-line shows a stick (with the stick before it) and
 * when the cross-line goes away.
 */
public interface KLineCrossLineListener {

	void onVisible(KLineChartView_HTF.KLineStick kLineStick, KLineChartView_HTF.KLineStick lastKLineStick);

	void onInvisible();
}
