/*
 * Closes the finance detail activity when its back icon is clicked, using the activity taken from
 * getContext() at click time.
 */
package com.teldatro.android.price.controllers;

import android.view.View;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.FinanceDetailFragmentActivity;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class FinanceDetailController extends ListenerControllerAdapter implements
        View.OnClickListener {

    private FinanceDetailFragmentActivity mActivity;
    private MemberCache mCache = DataCache.getInstance().getCache();

    public FinanceDetailController() {
    }

    /**
     * Every view registered under 7974913 gets this click listener; other ids are ignored.
     */
    @Override
    public void register(int id, View view) {
        switch (id) {
            case 7974913:
                view.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The cast requires the context to be a FinanceDetailFragmentActivity; any other context
        // throws ClassCastException on the first click.
        mActivity = (FinanceDetailFragmentActivity) getContext();
        if (view.getId() == R.id.iv_goback) {
            mActivity.finish();
        }

    }
}
