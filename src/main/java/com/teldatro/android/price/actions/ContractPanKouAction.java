/*
 * Routes request results to a ContractPanKouFragment. The callback from update() rebuilds the
 * fragment's views on message id 0 when the bundle's "flag" is 1, and logs the error code and text
 * on id 1. Other ids and flags leave the fragment unchanged.
 */
package com.teldatro.android.price.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.teldatro.android.price.db.DBPriceListManager;
import com.teldatro.android.price.fragments.ContractPanKouFragment;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

public class ContractPanKouAction implements PriceBasicAction {
    private MemberCache mCache = DataCache.getInstance().getCache();
    private DBPriceListManager mDb;
    private ContractPanKouFragment mFragment;

    public ContractPanKouAction(ContractPanKouFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {
            @Override
            public void handler(Context context, int id, Bundle data) {
                mDb = DBPriceListManager.getInstance(context);
                // getInt yields 0 when "flag" is absent, which matches no inner case, so the views
                // stay as they are; a null data bundle throws here for every id.
                int strFlag = data.getInt("flag");

                switch (id) {
                    case 0:
                        switch (strFlag) {
                            case 1:
                                mFragment.initViews();
                                break;
                        }

                        break;

                    case 1:
                        // Code and text come from "error_code" and "error_info"; a missing key
                        // prints as null.
                        Log.e("REQUESTERROR", "错误号: " + data.getString("error_code") + " , 错误信息: " + data.getString("error_info"));
                        break;

                }
            }
        };
    }
}
