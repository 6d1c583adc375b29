/*
 * Keeps the activity and fragment handed to initActivity and initFragment in fields, each call
 * replacing the earlier reference, and accepts Parameter calls through callFunction.
 */
package com.teldatro.android.price.bll.impl;

import com.teldatro.android.price.bll.interfaces.IFunctionService;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.activitys.v4.BasicFragment;
import com.jalvirex.adf.core.Parameter;

/**
 * 项目中用到的所有操作功能 实现
 */

public class FunctionServiceImpl implements IFunctionService {

    /**
     * Both references stay null until the matching init method is called.
     */
    private BasicActivity mActivity;
    private BasicFragment mFragment;

    @Override
    public void initActivity(BasicActivity activity) {
        mActivity = activity;
    }

    @Override
    public void initFragment(BasicFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void callFunction(Parameter parameter) {

    }
}
