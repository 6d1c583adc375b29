/*
 * Drives the personal message list: register wires event code 7974913 to click handling and
 * 7974916 to row taps on a ListView. A back click finishes the list activity, and a row tap either
 * marks an unread message as read through the activity or opens PersonalMsgContentActivity with
 * that message.
 */
package com.jalvirex.android.invest.controllers;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.invest.activities.PersonalMsgContentActivity;
import com.jalvirex.android.invest.activities.PersonalMsgListActivity;
import com.jalvirex.mobile.account_fz.R;

public class PersonalMsgLsitControllers extends ListenerControllerAdapter
		implements OnClickListener, OnItemClickListener {
	private PersonalMsgListActivity mActivity;

	@Override
	public void register(int eventCode, View view) {
		switch (eventCode) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		// The view passed with this code must be a ListView, or the cast fails.
		case 7974916:
			((ListView) view).setOnItemClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		mActivity=(PersonalMsgListActivity)PersonalMsgLsitControllers.this.getContext();
		switch (v.getId()) {
		case R.id.msg_goback:
			mActivity.finish();
			// Passing 0 for both animations closes the screen with no transition.
			mActivity.overridePendingTransition(0, 0);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mActivity=(PersonalMsgListActivity)PersonalMsgLsitControllers.this.getContext();
		// msgInfoList has no entry for list position 0, so position is shifted by one: tapping
		// position 3 reads index 2. A flag of "0" takes the read-update path; any other flag,
		// including null, opens the detail screen.
		if("0".equals(mActivity.msgInfoList.get(position - 1).getFlag())){
			mActivity.setMsgId(mActivity.msgInfoList.get(position - 1).getId());
			mActivity.updateReadFlag(mActivity.msgInfoList.get(position - 1).getId(),mActivity.msgInfoList.get(position - 1));
		}else{
			Intent intent = new Intent(getContext(),PersonalMsgContentActivity.class);
			// The message object goes in under the key "mNewsInfo", so it must be Serializable or
			// Parcelable for putExtra to accept it.
			intent.putExtra("mNewsInfo", mActivity.msgInfoList.get(position - 1));
			getContext().startActivity(intent);	
		}
	}
}
