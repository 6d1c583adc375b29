/*
 * Receives view registrations through its ListenerControllerAdapter base and handles the resulting
 * clicks by calling finish or refresh on the activity it was built with, which it keeps for its
 * whole life.
 */
package com.teldatro.android.price.controllers;

import android.view.View;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.PriceExpandableMoreActivity;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

/**
 * 更多列表页：返回关闭页面，刷新重新加载
 */
public class PriceExpandableMoreController extends ListenerControllerAdapter implements
        View.OnClickListener {

    private PriceExpandableMoreActivity mActivity;

    public PriceExpandableMoreController(PriceExpandableMoreActivity activity) {
        mActivity = activity;
    }

    @Override
    public void register(int id, View view) {
        // Only a view registered under the single case id gets this controller as its click
        // listener; other ids are ignored.
        switch (id) {
            case 7974913:
                view.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.expandable_more_goback) {
            mActivity.finish();
        } else if (view.getId() == R.id.expandable_more_refresh) {
            mActivity.refresh();
        }
    }
}
