/*
 * Closes the activity passed to the constructor when the back icon is clicked.
 */
package com.teldatro.android.price.controllers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.teldatro.android.price.R;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class F10Controller extends ListenerControllerAdapter implements View.OnClickListener{
	protected Activity mActivity;
	public F10Controller(Activity context) {
		this.mActivity=context;
	}
	@Override
	public void register(int id, View view) {
		switch(id){
		// Only ImageView views registered under this id get the click listener; other views are
		// skipped.
		case 7974913:
			if(view instanceof ImageView)
				((ImageView) view).setOnClickListener(this);
			break;
		}
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_goback){
			mActivity.finish();
		}else if (v.getId()==R.id.iv_refresh){
			
		}
		
	}

}
