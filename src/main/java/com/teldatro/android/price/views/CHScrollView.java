/*
 * Keeps several horizontal scroll views in step by routing scroll changes through the hosting
 * FinanceDetailFragmentActivity. A touch marks this view as the activity's mTouchView, and only
 * the marked view hands its scroll offsets to the activity's onScrollChanged; every other
 * instance, including one moved by code, gets just the default handling.
 */
package com.teldatro.android.price.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.teldatro.android.price.activities.FinanceDetailFragmentActivity;

/**
 * Description: 自定义滚动view类，为了实现多个横向的滚动条同步滚动
 */
public class CHScrollView extends HorizontalScrollView {

	FinanceDetailFragmentActivity mActivity;
	
	public CHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor casts its context, so the view must be created with a
        // FinanceDetailFragmentActivity as context or a ClassCastException is thrown.
        mActivity = (FinanceDetailFragmentActivity)context;
    }
    public CHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (FinanceDetailFragmentActivity)context;
    }
    public CHScrollView(Context context) {
        super(context);
        mActivity = (FinanceDetailFragmentActivity)context;
    }
    
    /**
 	 * 功能描述：重写该类的触摸事件<br>
 	 */
 	@Override
 	public boolean onTouchEvent(MotionEvent ev) {
 		mActivity.mTouchView = this;
 		return super.onTouchEvent(ev);
 	}
    
    /**
	 * 功能描述：触发平滑滚动方法<br>
	 */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	// Compared by identity: once a touch on another instance reassigns mTouchView, this view
    	// stops forwarding its offsets.
    	if(mActivity.mTouchView == this){
    		mActivity.onScrollChanged(l, t, oldl, oldt);
    	} else {
    		super.onScrollChanged(l, t, oldl, oldt);
    	}
    }

}
