/*
 * Closes the management review screen when its back icon is clicked, taking the activity from
 * getContext() on each click.
 */
package com.teldatro.android.price.controllers;

import android.view.View;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.ManagementReviewActivity;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class ManagementReviewController extends ListenerControllerAdapter implements
        View.OnClickListener {

    private ManagementReviewActivity mActivity;
    private MemberCache mCache = DataCache.getInstance().getCache();

    public ManagementReviewController() {
    }

    /**
     * Every view registered under 7974913 gets the click listener; other ids are ignored, so the
     * back icon must be registered under this id.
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
        // The cast requires the context to be a ManagementReviewActivity and is repeated on every
        // click.
        mActivity = (ManagementReviewActivity) getContext();
        if (view.getId() == R.id.iv_go_back) {
            mActivity.finish();
        } else if (view.getId() == 2) {
            
        }

    }
}
