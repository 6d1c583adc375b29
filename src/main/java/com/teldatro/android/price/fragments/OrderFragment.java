/*
 * Shows a list of TitleValueColorEntity rows through BigOrderAdapter, taking the rows from the
 * shared cache item "orderData". onCreateView calls findViews, initData and initViews; a Handler
 * message with what 0 runs onRefresh, which copies the cache into mOrderMapList and notifies the
 * adapter. A static reference lets getInstance hand out the live fragment, and onDestroy removes
 * the cache item and drops that reference only if it still points here.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.limc.androidcharts.entity.TitleValueColorEntity;

import com.teldatro.android.price.R;
import com.teldatro.android.price.adapters.BigOrderAdapter;
import com.teldatro.android.price.views.CapitalFlowsView;
import com.jalvirex.adf.core.Parameter;

import java.util.ArrayList;
import java.util.List;

/** 
 * Description：资金流向Fragment
 */
public class OrderFragment extends BaseFragment{

    private static OrderFragment mFragment;

    private ListView mLvOrder;
    private BigOrderAdapter mAdapter;//大单Adapter
    private View mView;
    protected CapitalFlowsView mCapitalflowschart;//capitalflows图
    /**
     * The adapter is built over this same list, so onRefresh edits it in place rather than
     * replacing it.
     */
    private ArrayList<TitleValueColorEntity> mOrderMapList = new ArrayList<TitleValueColorEntity>();
    
    protected Resources mResources;
    protected ArrayList<Integer> mColors = new ArrayList<Integer>();
    
    List<TitleValueColorEntity> mTitleValueColorEntities = new ArrayList<TitleValueColorEntity>(4);
    
    /**
     * Handler() binds to the Looper of the constructing thread, so onRefresh runs there; messages
     * other than 0 are ignored.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.stock_main_body_order, null);
        findViews(mView);
        initData();
        // mAdapter is created only here, so onRefresh must not run before initViews or after
        // onDestroy nulls it.
        initViews();
        return mView;
    }
    
    @Override  
    public void onAttach(Activity activity) {  
        mActivity = activity;  
        super.onAttach(activity); 
    }
    
    @Override
    public void findViews(View v) {
        // The static instance is set only once a view is created. Until then getInstance() builds
        // a new, unstored fragment on every call. After that it returns the instance that last
        // created its view, until that instance is destroyed.
        mFragment = this;
        mResources = getResources();
        mCapitalflowschart = (CapitalFlowsView) v.findViewById(R.id.capitalflowschart); 
        
        mLvOrder = (ListView)v.findViewById(R.id.lv_order);
    }

    @Override
    public void setListeners() {
    }
    
    @Override
    public void initData() {

        // Only an empty list calls downloadPieChartData, which builds request parameters that are
        // not used in the code shown.
        if(mOrderMapList.size() == 0){
            downloadPieChartData();
        
        }


    }

    @Override
    public void onRefresh() {
        ArrayList<TitleValueColorEntity> cached = (ArrayList<TitleValueColorEntity>) mCache.getCacheItem("orderData");
        // If the cache holds this very list, clearing it first would wipe the source before
        // copying, so it is left as is; a null cache item just empties the list.
        if (cached != mOrderMapList) {
            mOrderMapList.clear();
            if (cached != null) {
                mOrderMapList.addAll(cached);
            }
        }

        // Needs the adapter from initViews.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        mAdapter = new BigOrderAdapter(mActivity,mOrderMapList);
        mLvOrder.setAdapter(mAdapter);
    }
    
    public void downloadPieChartData(){
        Parameter parameter = new Parameter();
        parameter.addParameter("funcNo", "200400");
        parameter.addParameter("trading_day", "0");
        parameter.addParameter("stcok_code", "000001");
    }

    public static OrderFragment getInstance() {
        return (mFragment == null) ? new OrderFragment():mFragment;
    }

    /**
     * @return the mHandler
     */
    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * @param mHandler the mHandler to set
     */
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A later instance starts without this data, so its initData sees an empty list.
        mCache.remove("orderData");
        mAdapter = null;
        // Guards against clearing the reference held by a newer instance that created its view
        // after this one.
        if (mFragment == this) {
            mFragment = null;
        }
    }
    protected void clearViewInParent(View mView) {
        // Detaching from any current parent lets the view be added to another, which Android
        // refuses while it still has a parent.
        ViewGroup vGroup = (ViewGroup) mView.getParent();
        if (vGroup != null) {
            vGroup.removeView(mView);
        }
    }
}
