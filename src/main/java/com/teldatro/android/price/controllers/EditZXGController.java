/*
 * Handles clicks on the watch-list edit screen: the finish button saves the edit and closes the
 * activity, and the search icon opens the stock search screen.
 */
package com.teldatro.android.price.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.EditZXGActivity;
import com.teldatro.android.price.activities.SearchStockActivity;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class EditZXGController extends ListenerControllerAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private EditZXGActivity mActivity;
	private MemberCache mCache = DataCache.getInstance().getCache();

	public EditZXGController() {
	}

	/**
	 * Any view registered under 7974913 gets the click listener, and the view under 7974916 must
	 * be a ListView for the item listener; other ids are ignored.
	 */
	@Override
	public void register(int id, View view) {
		switch (id) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		case 7974916:
			((ListView) view).setOnItemClickListener(this);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// The activity comes from getContext() on every click and is cast, so the context must be
		// an EditZXGActivity.
		mActivity = (EditZXGActivity) getContext();
		if (view.getId() == R.id.btn_finish_edit) {// 完成
			// saveEdit runs before finish, so the edit is stored before the screen closes.
			mActivity.saveEdit(false);
			mActivity.finish();
		} else if (view.getId() == R.id.iv_search_zxgs) {// 搜索
			Intent intent = new Intent(mActivity, SearchStockActivity.class);
			mActivity.startActivity(intent);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mActivity = (EditZXGActivity) getContext();
	}

}
