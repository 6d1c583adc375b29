/*
 * Handles the message box screen's tabs and back button through the activity singleton: the
 * new-stock appointment tab switches to fragment page 0, the price-warning and push tabs only show
 * a notice, and back finishes the activity with a slide-out animation.
 */
package com.teldatro.android.price.controllers;

import android.view.View;
import android.widget.Toast;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.MyMessageBoxFragmentActivity;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class MyMessageBoxFragmentActivityControllers extends ListenerControllerAdapter implements
		View.OnClickListener {

	private MyMessageBoxFragmentActivity mActivity;

	public MyMessageBoxFragmentActivityControllers() {
	}

	/**
	 * Every view registered under 7974913 gets this click listener; other ids are ignored.
	 */
	@Override
	public void register(int id, View view) {

		switch (id) {
		case 7974913:
			view.setOnClickListener(this);
			break;

		}
	}

	@Override
	public void onClick(View view) {
		// The activity comes from the static getInstance(), not from getContext(), so a
		// MyMessageBoxFragmentActivity must have set that instance before any click.
		mActivity = MyMessageBoxFragmentActivity.getInstance();
		if (view.getId() == R.id.messagebox_newstock_appointment) {
			// Page 0 is the new-stock appointment fragment; this is the only tab that switches the
			// fragment page.
			mActivity.switchFragmentPage(0);
		}
		else if (view.getId() == R.id.messagebox_stockprices_warning) {
			Toast.makeText(mActivity, "股价预警,暂不开放", 1000).show();
		}
		else if (view.getId() == R.id.messagebox_message_push) {
			Toast.makeText(mActivity, "消息推送,暂不开放", 1000).show();
		}
		else if (view.getId() == R.id.messagebox_goback) {
			
			mActivity.finish();
			// overridePendingTransition must follow finish directly so that the slide animation
			// applies to this exit.
			mActivity.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
		else if (view.getId() == R.id.messagebox_refresh) {
			
		}
	}
}
