/*
 * A single callback that ITouchEventNotifyX implementations invoke with the chart view.
 */
package com.jalvirex.android.invest.interfaces;

import com.teldatro.android.price.views.TwoXYGridChartView;

/**
 * 处理View触摸事件
 */
public interface ITouchEventResponseX {

    void notifyEvent(TwoXYGridChartView args);
}
