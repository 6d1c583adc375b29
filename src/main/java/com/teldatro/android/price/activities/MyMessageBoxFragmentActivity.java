/*
 * Runs the message-centre screen: three tab titles over a content area that holds fragments, a
 * sliding underline that marks the chosen tab, and back and refresh buttons whose clicks go to a
 * shared controller. onCreate binds the views and adds the first tab's fragment hidden. It then
 * shows that fragment through switchFragmentPage, sizes the underline and registers the listeners.
 * switchFragmentPage hides whichever fragment is visible, shows the chosen one and calls
 * changeTitleLight, which slides the underline from the previous tab's position and recolours the
 * titles. A static reference to the live instance is kept from onCreate to onDestroy, and
 * mLoadingHandle swaps the refresh icon and progress bar on messages 1 and 2.
 */
package com.teldatro.android.price.activities;

import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.controllers.MyMessageBoxFragmentActivityControllers;
import com.teldatro.android.price.fragments.MessageBoxNewStockAppointmentFragment;
import com.jalvirex.adf.activitys.v4.BasicActivity;
import com.jalvirex.adf.activitys.v4.BasicFragment;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppControl;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IModule;

/**
 * 消息中心主页活动
 */

public class MyMessageBoxFragmentActivity extends BasicActivity implements IModule{

    /**
     * Number of tabs; the screen width is divided by it to size the underline, and it sets the
     * length of the title array.
     */
    private static final int TITLENUM = 3;
    private IAppControl mAppControl;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so
     * getInstance hands out the live screen.
     */
    private static MyMessageBoxFragmentActivity mActivity = null;
    private View mRoot = null;
    private MemberCache mCache = DataCache.getInstance().getCache();
    private ImageView mGoBack = null;
    private ImageView mRefresh = null;
    private ImageView mSlidingBlock;
    private ProgressBar mProgressBar = null;
    /**
     * Both stay 0 until initSlidingBlock runs; the step between neighbouring tabs is the width
     * plus twice the offset.
     */
    private int mSlidingBlockOffset = 0;
    private int mSlidingBlockWidth = 0;
    /**
     * Tab whose title is highlighted; changeTitleLight slides from this tab and then updates it.
     */
    private int mCurrIndex = 0;
    private LinearLayout mPageContent;
    private FragmentManager mFragmentmanager = null;
    /**
     * One slot per tab; only slot 0 gets a fragment in initData, and switchFragmentPage skips null
     * slots when it looks for the visible one.
     */
    private BasicFragment fragment[] = new BasicFragment[]{null,null,null};
    private TextView tvTitle = null;
    private MyMessageBoxFragmentActivityControllers mControllers = new MyMessageBoxFragmentActivityControllers();
    private TextView mChildTitleArray[] = new TextView[TITLENUM];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_messagebox_main);

        mFragmentmanager = getSupportFragmentManager();
        mActivity = this;

        // Views must be found before initData, which ends by recolouring titles through
        // switchFragmentPage. initSlidingBlock runs after that first switch, so that call works
        // with zero-sized fields; tab 0 sits at distance 0 either way.
        findViews();
        initViews();
        initData();
        initSlidingBlock();
        setListeners();



    }

    /**
     * touch滑动初始化
     */
    private void initSlidingBlock() {

        // The default display width sets the underline width. On a 1080-pixel screen each of the
        // three tabs gets 360 pixels.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int ActivityWidth = wm.getDefaultDisplay().getWidth();

        mSlidingBlockWidth = ActivityWidth/TITLENUM;

        // The underline is one third of the screen wide and 5 pixels tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ActivityWidth/TITLENUM, 5);
        mSlidingBlock.setLayoutParams(params);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Half the space left in a tab's share after the underline. With both widths taken from
        // the same display width this is 0, e.g. (360 - 360) / 2.
        mSlidingBlockOffset = (screenW/TITLENUM - mSlidingBlockWidth)/2;

        Matrix matrix = new Matrix();
        // Shifts the image inside its own bounds by the offset, so it sits centred under the first
        // tab.
        matrix.postTranslate(mSlidingBlockOffset,0);
        mSlidingBlock.setImageMatrix(matrix);

    }

    @Override
    protected void onDestroy() {
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void findViews() {
        super.findViews();
        mRoot = findViewById(R.id.messagebox_ll_root);
        mGoBack = (ImageView) mRoot.findViewById(R.id.messagebox_goback);
        mRefresh = (ImageView)mRoot.findViewById(R.id.messagebox_refresh);
        mProgressBar = (ProgressBar)mRoot.findViewById(R.id.pb_progressbar_btn);

        mSlidingBlock = (ImageView)mRoot.findViewById(R.id.messagebox_cursorlight);

        // Index order here fixes tab order: 0, 1 and 2 are the indexes that switchFragmentPage and
        // changeTitleLight take.
        mChildTitleArray[0] = (TextView)mRoot.findViewById(R.id.messagebox_newstock_appointment);
        mChildTitleArray[1] = (TextView)mRoot.findViewById(R.id.messagebox_stockprices_warning);
        mChildTitleArray[2] = (TextView)mRoot.findViewById(R.id.messagebox_message_push);

    }



    @Override
    public void initViews(){
        super.initViews();

    }

    @Override
    public void initData() {
        super.initData();

        FragmentTransaction fragmentTransaction =  mFragmentmanager.beginTransaction();

        fragment[0] = new MessageBoxNewStockAppointmentFragment();
        // Added hidden so that switchFragmentPage(0) finds no visible fragment and only shows this
        // one.
        fragmentTransaction.add(R.id.messagebox_pagecontent, fragment[0], "").hide(fragment[0]);

        fragmentTransaction.commit();
        switchFragmentPage(0);

    }

    @Override
    public void setListeners() {
        // Every title and both buttons are registered under the same listener type with one
        // controller, which receives all their events.
        super.setListeners();
        //标题、返回及刷新按钮的点击处理
        registerListener(7974913, mChildTitleArray[0], mControllers);
        registerListener(7974913, mChildTitleArray[1], mControllers);
        registerListener(7974913, mChildTitleArray[2], mControllers);

        registerListener(7974913, mGoBack, mControllers);
        registerListener(7974913, mRefresh, mControllers);

    }

    public void changeTitleLight(int index) {

        // Distance between the left edges of neighbouring tabs. With a 360-pixel underline and
        // offset 0 it is 360, so tab 2 sits at 720.
        final int TITlTEBIGDISTANCE = mSlidingBlockOffset*2 + mSlidingBlockWidth;//从第一个到第二个
        final int TITlTEBIGDISTANCE2 = TITlTEBIGDISTANCE*2;
        final int TITlTEBIGDISTANCE3 = TITlTEBIGDISTANCE*3;

        int originDistance = 0;

        // Target position of the new tab; an index outside 0 to 3 leaves it at 0.
        switch (index){
            case 0:
                originDistance = 0;
                break;
            case 1:
                originDistance = TITlTEBIGDISTANCE;
                break;
            case 2:
                originDistance = TITlTEBIGDISTANCE2;
                break;
            case 3:
                originDistance = TITlTEBIGDISTANCE3;
                break;
            default:
                break;
        }

        int  offset = 0;

        // Start position, taken from the tab highlighted before this call.
        switch (mCurrIndex){
            case 0:
                offset = 0;
                break;
            case 1:
                offset = TITlTEBIGDISTANCE;
                break;
            case 2:
                offset = TITlTEBIGDISTANCE2;
                break;
            case 3:
                offset = TITlTEBIGDISTANCE3;
                break;
            default:
                break;
        }

        //平移动画
        Animation animation = new TranslateAnimation(offset, originDistance, 0, 0);
        // fillAfter keeps the underline at the target after the 100 ms slide. Offsets are relative
        // to the view's laid-out position, so moving from tab 1 to tab 2 at 360 pixels per step
        // slides from 360 to 720.
        animation.setFillAfter(true);
        animation.setDuration(100);

        //将动画效果加到组件上
        mSlidingBlock.startAnimation(animation);

        // Every title is reset to grey before the chosen one gets the highlight colour, so only
        // one title is highlighted.
        for(int i = 0;i<mChildTitleArray.length;i++){
            mChildTitleArray[i].setTextColor(0xFF333333);
        }

        mChildTitleArray[index].setTextColor(0xFF415F9B);

        // Stored last so that the next call starts its slide from this tab.
        mCurrIndex = index;

    }

    public void switchFragmentPage(int index) {

        FragmentManager fragmentManager = mFragmentmanager;
        FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();

        //get visible view
        BasicFragment visibleFragment = null;
        // Target comes from the tab slot; the loop below takes the first non-null fragment that is
        // not hidden as the visible one.
        BasicFragment newFragment = fragment[index];

        for(BasicFragment f:fragment){
            if(null != f && !f.isHidden()){
                visibleFragment = f;
                break;
            }
        }

        // Hiding is skipped when the target is already visible, so reselecting a tab only shows it
        // again.
        if(null != visibleFragment && visibleFragment != newFragment){
            fragmentTransaction.hide(visibleFragment);
        }

        // Hide and show go into one transaction and are committed together; the title highlight
        // moves right after.
        fragmentTransaction.show(newFragment).commit();
        changeTitleLight(index);
    }

    private void startRefresh(){
        // Acts only while the refresh icon is visible, so repeated start messages do nothing; the
        // hidden icon is also made unclickable.
        if(mRefresh.getVisibility() == View.VISIBLE){
            mRefresh.setVisibility(View.GONE);
            mRefresh.setClickable(false);

            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void stopRefresh(){
        // Acts only while the icon is GONE, restoring it, clickable, in place of the progress bar.
        if(mRefresh.getVisibility() ==  View.GONE){
            mRefresh.setVisibility(View.VISIBLE);
            mRefresh.setClickable(true);

            mProgressBar.setVisibility(View.GONE);
        }
    }

    public Handler mLoadingHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 1 starts the loading state and 2 stops it; any other what value is ignored.
            // The handler is built with the activity, so the view changes run on that thread.
            switch (msg.what){
                case 1: // 开始加载
                    startRefresh();
                    break;
                case 2: // 停止加载
                    stopRefresh();
                    break;
            }
            super.handleMessage(msg);
        }
    };



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns the activity set in onCreate, or null when no instance exists or it has been destroyed.
     */
    public static MyMessageBoxFragmentActivity getInstance() {

        if(mActivity != null){
            return mActivity;
        }else{
            return null;
        }
    }

    @Override
    public boolean init(IAppContext iAppContext) {
        // Keeps the app-control interface looked up from the context; false is returned whatever
        // the lookup gives.
        mAppControl = (IAppControl)iAppContext.queryInterface(this, IID.IID_IAppControl);
        return false;
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onUnload() {

    }

    @Override
    public void onMessage(AppMsg appMsg) {

    }

    @Override
    public String onCallMessage(AppMsg appMsg) {
        return null;
    }
}
