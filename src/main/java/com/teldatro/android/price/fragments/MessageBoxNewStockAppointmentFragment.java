/*
 * Shows a pull-to-refresh list of MessageBoxInfo items inside MyMessageBoxFragmentActivity.
 * onCreateView runs init, findViews, initViews, initData and setListeners in that order: init
 * builds the adapter that initViews attaches, and initData starts the first download. Each
 * download sends the device id as "token" in a request whose action is given this fragment, and
 * setRequestListNotifiAdapter copies a result into the shared list and ends the refresh state. One
 * Timer runs repeating tasks kept by name in a map, so a name has at most one live task, and
 * onDestroy cancels them all.
 */
package com.teldatro.android.price.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldatro.android.price.R;
import com.teldatro.android.price.actions.MessageBoxNewStockAppointmentAction;
import com.teldatro.android.price.activities.MyMessageBoxFragmentActivity;
import com.teldatro.android.price.adapters.NewStockAppointmentListViewAdapter;
import com.teldatro.android.price.baseclass.PriceBasicFragment;
import com.teldatro.android.price.beans.MessageBoxInfo;
import com.teldatro.android.price.controllers.MessageBoxNewStockAppointmentFragmentControllers;
import com.teldatro.android.price.requests.MessageBoxNewStockAppointmentListRequest;
import com.teldatro.android.price.views.customlistview.CustomListView;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/** 
 * Description：消息盒子-新股预约Fragment
 */
public class MessageBoxNewStockAppointmentFragment extends PriceBasicFragment {
    /**
     * UI 
     */
    private CustomListView mListView;
    private LinearLayout mWaitBar;
    private NewStockAppointmentListViewAdapter mAdapter;
    
    /**
     * 控制器
     */
    private MessageBoxNewStockAppointmentFragmentControllers mController;
    private MemberCache mCache = DataCache.getInstance().getCache();
    private boolean isFirstLoad = true;//标记是否为该界面第一次加载
    private MyMessageBoxFragmentActivity mActivity;  
    /**
     * The adapter holds this same list object, so contents are replaced in place and never
     * reassigned.
     */
    public ArrayList<MessageBoxInfo> list = new ArrayList<MessageBoxInfo>();  
    /**
     * One Timer thread runs every task; onDestroy sets it to null, after which startTimer still
     * records a task in the map but schedules nothing.
     */
    private Timer mTimer = new Timer();
    /**
     * Maps each task name to its currently scheduled task, which lets stopTimer find and cancel
     * it.
     */
    private HashMap<String,TimerTask> mTaskmap = new HashMap<String, TimerTask>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.messagebox_fragmentbody_newstockappointment, container, false);
        // mActivity is set in onAttach, which Android calls before onCreateView, so init can pass
        // a non-null activity to the adapter.
        init();
        findViews(root);
        initViews();
        initData();
        setListeners();    
        return root;
    }

    @Override
    public void init(){
        mController = new MessageBoxNewStockAppointmentFragmentControllers();
        mAdapter = new NewStockAppointmentListViewAdapter(mActivity,this,this.list);
    }
    
    public void findViews(View root) {
        mListView = (CustomListView) root.findViewById(R.id.messagebox_listview); 
        mWaitBar = (LinearLayout) root.findViewById(R.id.ll_messagebox_loading);
        
        super.findViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        mListView.setAdapter(mAdapter);
        // Loading more is turned off; onLoadMore is left empty to match.
        mListView.setPullLoadEnable(false);
        mWaitBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        
        // The refreshing state stays on until setRequestListNotifiAdapter calls stopRefresh.
        mListView.startRefresh();
        downloadNewStockAppointment();
    }
    
    @Override
    public void setListeners() {
        mListView.setXListViewListener(new CustomListView.IXListViewListener() {
            
            @Override
            public void onRefresh() {
                //push一个loading的状态，即首次加载状态，用户体验
                mActivity.mLoadingHandle.sendEmptyMessage(1);
                downloadNewStockAppointment();
            }
            @Override
            public void onLoadMore() {
                // 已不用获得更多数据
                
            }
        });
        super.setListeners();
    }

    // 下载新股预约列表
    public void downloadNewStockAppointment(){
       
        TelephonyManager tm= (TelephonyManager)mActivity.getSystemService(mActivity.TELEPHONY_SERVICE);
        String deviceid = tm.getDeviceId();
        Parameter param = new Parameter();
        param.addParameter("token", deviceid);
        startTask(new MessageBoxNewStockAppointmentListRequest(param, new MessageBoxNewStockAppointmentAction(this)));
    }
  
    /**
     * Null input changes nothing and leaves the list refreshing; an empty list keeps the old rows
     * but still ends the refresh; a non-empty one replaces them, e.g. 3 new items over 5 old
     * leaves exactly the 3.
     */
    public synchronized void setRequestListNotifiAdapter(ArrayList<MessageBoxInfo> cache,ArrayList<MessageBoxInfo> toinput){
        if(cache!=null){
            if(cache.size()!=0){
                toinput.clear();//清空之前list中的数据
                toinput.addAll(cache);
                mAdapter.notifyDataSetChanged();
            }
            mActivity.mLoadingHandle.sendEmptyMessage(2);
            mListView.stopRefresh();
        }
    }
    
    /**
     * 开启定时器
     * @param taskname
     * @param task
     */
    public void startTimer(String taskname,TimerTask task) {
       // Cancelling any task under the same name first means that startTimer("a", t1) then
       // startTimer("a", t2) leaves only t2 running; each call needs a fresh TimerTask, since
       // java.util.Timer rejects one already scheduled or cancelled.
       stopTimer(taskname);
       //加入管理队列
       mTaskmap.put(taskname, task);      
       if(mTimer!=null){
           // First run after 1 ms, then repeated with a 6000 ms delay between runs.
           mTimer.schedule(task, 1, 6000);
           Log.i("DEBUG", "开启了"+taskname);
       }
    }
    
    /**
     * 关闭对应的定时器
     * @param taskname
     */
    public void stopTimer(String taskname){
        TimerTask temp= mTaskmap.get(taskname);
        if(temp!=null){
            try{
                temp.cancel();
                Log.i("DEBUG", "关闭了"+taskname);
            }catch(Exception e){
                e.printStackTrace();
            }
            // Removing the entry lets a later stopTimer with this name do nothing.
            mTaskmap.remove(taskname);
        }
    }
    
    @Override
    public void onResume() {
       Log.i("DEBUG","new_stock_appointment resume");
        super.onResume();
    }
    
    @Override
    public void onPause() {
       Log.i("DEBUG", "new_stock_appointment pause");
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        if(mTimer!=null){
            // Timer.cancel drops every scheduled task at once; the map is cleared next to match.
            mTimer.cancel();
            mTimer = null;
        }
        mTaskmap.clear();
        super.onDestroy();
    }
    
    @Override  
    public void onAttach(Activity activity) {  
        mActivity = (MyMessageBoxFragmentActivity) activity;  
        super.onAttach(activity); 
    }
}
