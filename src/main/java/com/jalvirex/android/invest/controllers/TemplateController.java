/*
 * Registers itself as the click listener for views under event code 7974913. On a click it casts
 * the context to BasicActivity and switches on the view id; the switch has no cases, so a click
 * only stores the activity.
 */
package com.jalvirex.android.invest.controllers;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class TemplateController extends ListenerControllerAdapter implements OnClickListener{
	private MemberCache mCache = DataCache.getInstance().getCache();  
	private BasicActivity mActivity;
	@Override
	public void register(int eventCode, View view) {
		switch (eventCode) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		mActivity = (BasicActivity)TemplateController.this.getContext();
		switch(v.getId()){
		
		}
	}
}
