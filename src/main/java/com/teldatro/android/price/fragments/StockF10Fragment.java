/*
 * Shows a fixed list of company-data section titles for one stock through F10Adapter and registers
 * the list with a StockActivityController built from the fragment arguments. onCreateView finds
 * the list and reads the arguments, builds the adapter, then builds and registers the controller.
 * The adapter is created lazily in initData and dropped in onDestroyView. It is rebuilt when the
 * view is created again or the fragment becomes visible.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.adapters.F10Adapter;
import com.teldatro.android.price.beans.StkNewsInfo;
import com.teldatro.android.price.controllers.StockActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StockF10Fragment extends BaseFragment {
    /**
     * Points at the instance whose findViews ran most recently; it is static, so every instance
     * shares it.
     */
    public static StockF10Fragment mF10Fragment;
    public View mView;
    protected Bundle mBundle;
    protected ListView mlv;
    protected F10Adapter mF10Adapter;
    protected String[] mTitle = {"公司概况", "股本股东", "分红送配", "财务数据"};
    public List<StkNewsInfo> gridViewInfos = new ArrayList<>();
    private StockActivityController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no container layout params are applied to the root.
        mView = inflater.inflate(R.layout.stock_main_body_f10, null);
        findViews(mView);
        initData();
        setListeners();
        return mView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can be called before onCreateView; initData checks mView, so nothing happens until the
        // view exists.
        if (isVisibleToUser) {
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void clearViewInParent(View view) {
        // Detaches the view from its current parent if it has one; a view with no parent is left
        // as it is.
        ViewGroup vGroup = (ViewGroup) view.getParent();
        if (vGroup != null) {
            vGroup.removeView(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void findViews(View v) {
        mF10Fragment = this;
        // Requires arguments to be set; a null bundle fails here. If no "code" is passed in,
        // "000001" is used before the controller is built from this bundle.
        mBundle = this.getArguments();
        if (!mBundle.containsKey("code")) {
            mBundle.putString("code", "000001");
        }
        mlv = ((ListView) v.findViewById(R.id.lv_f10));
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void setListeners() {
        // Runs after findViews, so the controller gets the bundle with "code" already filled in.
        mController = new StockActivityController(mActivity, mBundle);
        registerListener(7974916, mlv, mController);
    }

    @Override
    public void initData() {
        if (mView != null) {
            // Reused while the view lives; onDestroyView sets it to null, so a new view gets a new
            // adapter.
            if (mF10Adapter == null) {
                mF10Adapter = new F10Adapter(mActivity, mTitle);
            }
            mlv.setAdapter(mF10Adapter);
            mF10Adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the adapter together with the view it was bound to.
        mF10Adapter = null;
    }

    /**
     * Appends eight entries, each with guid "-1", to gridViewInfos; every call appends again, so
     * two calls yield sixteen entries.
     */
    private void initGridViewData() {
        StkNewsInfo info = new StkNewsInfo();
        info.setTitle("公司简况");
        info.setGuid("-1");
        gridViewInfos.add(info);

        info = new StkNewsInfo();
        info.setTitle("财务分析");
        info.setGuid("-1");
        gridViewInfos.add(info);

        info = new StkNewsInfo();
        info.setTitle("经营分析");
        info.setGuid("-1");
        gridViewInfos.add(info);

        info = new StkNewsInfo();
        info.setTitle("行业分析");
        info.setGuid("-1");
        gridViewInfos.add(info);

        info = new StkNewsInfo();
        info.setTitle("股东情况");
        info.setGuid("-1");
        gridViewInfos.add(info);

        info = new StkNewsInfo();
        info.setTitle("股本股改");
        info.setGuid("-1");
        gridViewInfos.add(info);

        info = new StkNewsInfo();
        info.setTitle("分红扩股");
        info.setGuid("-1");
        gridViewInfos.add(info);

        info = new StkNewsInfo();
        info.setTitle("价值分析");
        info.setGuid("-1");
        gridViewInfos.add(info);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 清空支持库 Fragment 内部的子 FragmentManager
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager to null
            // after detach. If the field is missing or cannot be accessed, the exception is
            // rethrown unchecked and onDetach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
