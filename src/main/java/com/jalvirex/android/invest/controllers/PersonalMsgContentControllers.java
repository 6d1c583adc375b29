/*
 * Closes the message-content screen: views registered under event code 7974913 get this object as
 * their click listener, and a click on the back view finishes the hosting
 * PersonalMsgContentActivity.
 */
package com.jalvirex.android.invest.controllers;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.invest.activities.PersonalMsgContentActivity;
import com.jalvirex.mobile.account_fz.R;

public class PersonalMsgContentControllers extends ListenerControllerAdapter
		implements OnClickListener {
	private PersonalMsgContentActivity mActivity;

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
		// The context is cast on every click, so this controller only works when attached to a
		// PersonalMsgContentActivity; any other context throws ClassCastException here.
		mActivity=(PersonalMsgContentActivity)PersonalMsgContentControllers.this.getContext();
		switch (v.getId()) {
		case R.id.msg_content_goback:
			mActivity.finish();
			break;
		}
	}

}
