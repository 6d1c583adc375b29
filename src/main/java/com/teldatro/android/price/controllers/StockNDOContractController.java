/*
 * Connects the NDO contract fragment's select button, type radio buttons and contract list to
 * actions. register assigns listeners by id. The radio handler restyles the buttons, stores the
 * chosen type from the button's tag, mirrors the choice onto the fragment's dialog copies and
 * reloads the contract list. A list tap opens NDOFragmentActivity for that contract, with the
 * underlying stock's details taken from the fragment's arguments.
 */
package com.teldatro.android.price.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.NDOFragmentActivity;
import com.teldatro.android.price.beans.NDOInfo;
import com.teldatro.android.price.fragments.StockNDOContractFragment;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class StockNDOContractController extends ListenerControllerAdapter implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	Activity mActivity = null;
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	StockNDOContractFragment mFragment = null;

	public StockNDOContractController(Activity activity, StockNDOContractFragment fragment) {
		mActivity = activity;
		mFragment = fragment;
	}

	@Override
	public void register(final int id, final View view) {
		// The casts are unchecked: views registered under 7974914 must be RadioButtons, and views
		// under 7974916 must be ListViews. Other ids are ignored.
		switch (id) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		case 7974914:
			((RadioButton)view).setOnCheckedChangeListener(this);
			break;
		case 7974916:
			((ListView)view).setOnItemClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if ( v.getId() == R.id.ll_selectbtn ) {
			mFragment.select();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Both the newly checked and the newly unchecked button run this listener, so each is
		// recolored for its own state. Only the checked one goes on to change the type and reload.
		if ( isChecked ) {
			buttonView.setBackgroundColor(mThemeCenter.getColor(23));
			buttonView.setTextColor(mThemeCenter.getColor(21));
		} else {
			buttonView.setBackgroundColor(mThemeCenter.getColor(24));
			buttonView.setTextColor(mThemeCenter.getColor(22));
		}
		if ( isChecked ) {
			// clicker is cleared before the reload on every type change.
			mFragment.clicker = 0;
			if ( buttonView.getId() == R.id.rb_subscribe ) {
				mFragment.setmSelectType(buttonView.getTag() + "");
				// The dialog's top and bottom button pairs are synced only once the dialog buttons
				// exist. The matching pair is checked and highlighted while the other pair is
				// dimmed, which keeps the dialog in step with the page.
				if ( mFragment.mSubscribeRBDialog != null ) {
					mFragment.mSubscribeRBDialog.setChecked(true);
					mFragment.mSubscribeRBDialogBottom.setChecked(true);
					mFragment.mSubscribeRBDialog.setTextColor(mThemeCenter.getColor(21));
					mFragment.mSubscribeRBDialogBottom.setTextColor(mThemeCenter.getColor(21));
					
					mFragment.mPutOptionRBDialog.setTextColor(mThemeCenter.getColor(22));
					mFragment.mPutOptionRBDialogBottom.setTextColor(mThemeCenter.getColor(22));
				}
				mFragment.loadContractListData(true);
			} else if ( buttonView.getId() == R.id.rb_putoption ) {
				mFragment.setmSelectType(buttonView.getTag() + "");
				if ( mFragment.mPutOptionRBDialog != null ) {
					mFragment.mPutOptionRBDialog.setChecked(true);
					mFragment.mPutOptionRBDialogBottom.setChecked(true);
					mFragment.mPutOptionRBDialog.setTextColor(mThemeCenter.getColor(21));
					mFragment.mPutOptionRBDialogBottom.setTextColor(mThemeCenter.getColor(21));
					mFragment.mSubscribeRBDialog.setTextColor(mThemeCenter.getColor(22));
					mFragment.mSubscribeRBDialogBottom.setTextColor(mThemeCenter.getColor(22));
				}
				mFragment.loadContractListData(true);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		NDOInfo conreactInfo = (NDOInfo) mFragment.mAdapter.getItem(position);
		
		Bundle biaodiInfo = mFragment.getArguments();
		
		// Nothing opens for a null item. The Bundle from getArguments supplies name, code, market
		// and type, which are passed on with the contract's code and name and isContract set to
		// true.
		if ( conreactInfo != null ) {
			Intent intent = new Intent(mActivity, NDOFragmentActivity.class);
			intent.putExtra("name", biaodiInfo.getString("name"));
			intent.putExtra("code", biaodiInfo.getString("code"));
			intent.putExtra("market", biaodiInfo.getString("market"));
			intent.putExtra("type", biaodiInfo.getString("type"));
			intent.putExtra("contractCode", conreactInfo.getContractCode());
			intent.putExtra("contractName", conreactInfo.getContractName());
			intent.putExtra("isContract", true);
			mActivity.startActivity(intent);
		}
	}

}
