package com.jalvirex.android.invest.interfaces;

import com.teldatro.android.price.views.TwoXYGridChartView;

/**
 * 通知
 */
public interface ITouchEventNotifyX {
    /**
     * 添加监听
     *
     * @param notify
     */
    void addNotify(ITouchEventResponseX notify);

    /**
     * 移除监听
     *
     * @param index
     */
    void removeNotify(int index);

    /**
     * 移除所有监听器
     */
    void removeAllNotify();

    /**
     * 通知所有事件容器
     *
     * @param args
     */
    void notifyEventAll(TwoXYGridChartView args);

}
