/*
 * Attaches itself as the click listener to views registered under id 7974913 and ignores other
 * ids. On each click it casts its context to BasicActivity, stores that in mActivity, and then
 * compares the view id against 0 and 2.
 */
package com.teldatro.android.price.controllers;

import android.view.View;

import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

/**
 * 类描述:<br> 业务逻辑控制器 <br>
 */

public class TemplateController extends ListenerControllerAdapter implements
		View.OnClickListener{
	
	private BasicActivity mActivity;
	private MemberCache mCache = DataCache.getInstance().getCache();
	

	public TemplateController() {
	}
	
	@Override
	public void register(int i, View view) {

		switch (i) {
		
			case 7974913:
				view.setOnClickListener(this);
				break;
	
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		mActivity = (BasicActivity) getContext();
		if (v.getId() == 0) {
			
		} else if ( v.getId() == 2) {
			
        }
		
	}

	

}
