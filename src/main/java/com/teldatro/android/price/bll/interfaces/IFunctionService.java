/*
 * Contract for binding an activity or a fragment to a service object and for passing that object a
 * Parameter through callFunction.
 */
package com.teldatro.android.price.bll.interfaces;

import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.activitys.v4.BasicFragment;
import com.jalvirex.adf.core.Parameter;

/**
 * 项目中用到的所有操作功能
 */

public interface IFunctionService {
    void initActivity(BasicActivity activity);
    void initFragment(BasicFragment fragment);
    void callFunction(Parameter parameter);
}
