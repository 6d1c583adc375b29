/*
 * Handles clicks on the news article screen: closing it, showing the share popup, and sharing to
 * one of six ShareSDK platforms. register makes this the click listener for views registered under
 * event 7974913. onClick reads the current activity from NewsContentActivity.getInstance() on each
 * tap and works directly on its public popupWindow and share method, rather than holding an
 * activity from construction.
 */
package com.teldatro.android.price.controllers;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teldatro.android.price.R;
import com.teldatro.android.price.activities.NewsContentActivity;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class NewsContentControllers extends ListenerControllerAdapter
		implements View.OnClickListener {

	private MemberCache mCache;
	private NewsContentActivity mActivity;

	/**
	 * Takes no activity; the activity is looked up in onClick instead.
	 */
	public NewsContentControllers() {
		super();
		mCache = DataCache.getInstance().getCache();
	}

	@Override
	public void register(int event, View view) {
		switch (event) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		mActivity = NewsContentActivity.getInstance();
		// The checks are separate ifs, not else-ifs, but each compares a different id, so at most
		// one branch matches per tap.
		if (v.getId() == R.id.stock_details_goback) {
			mActivity.finish();
		}

		if (v.getId() == R.id.text_size_small) {
			WindowManager wm = mActivity.getWindowManager();
			Display d = wm.getDefaultDisplay();
			int desHeight = d.getHeight();
			// NO_GRAVITY with offset 0,0 places the popup at the window's top-left corner; v only
			// supplies the window token.
			mActivity.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		}
		if (v.getId() == R.id.share_xlwb_iv) {
			// Each share branch closes the popup first if it is open, then passes that platform's
			// NAME constant to share.
			if (mActivity.popupWindow.isShowing()) {
				mActivity.popupWindow.dismiss();
			}
			mActivity.share(SinaWeibo.NAME);
		}
		if (v.getId() == R.id.share_txwb_iv) {
			if (mActivity.popupWindow.isShowing()) {
				mActivity.popupWindow.dismiss();
			}
			mActivity.share(TencentWeibo.NAME);
		}
		if (v.getId() == R.id.share_qqkj_iv) {
			if (mActivity.popupWindow.isShowing()) {
				mActivity.popupWindow.dismiss();
			}
			mActivity.share(QZone.NAME);
		}
		if (v.getId() == R.id.share_wx_iv) {
			if (mActivity.popupWindow.isShowing()) {
				mActivity.popupWindow.dismiss();
			}
			mActivity.share(Wechat.NAME);
		}
		if (v.getId() == R.id.share_pyq_iv) {
			if (mActivity.popupWindow.isShowing()) {
				mActivity.popupWindow.dismiss();
			}
			mActivity.share(WechatMoments.NAME);
		}
		if (v.getId() == R.id.share_qq_iv) {
			if (mActivity.popupWindow.isShowing()) {
				mActivity.popupWindow.dismiss();
			}
			mActivity.share(QQ.NAME);
		}

	}

}
