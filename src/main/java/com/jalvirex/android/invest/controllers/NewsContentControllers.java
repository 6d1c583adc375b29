/*
 * Handles clicks on the news detail screen through the NewsContentActivity singleton. It covers
 * going back, switching the text size between 22 and 18, opening the share popup and sharing to a
 * chosen ShareSDK platform.
 */
package com.jalvirex.android.invest.controllers;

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

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.invest.activities.NewsContentActivity;
import com.jalvirex.mobile.account_fz.R;

public class NewsContentControllers extends ListenerControllerAdapter implements View.OnClickListener
{
	private MemberCache mCache = DataCache.getInstance().getCache();
	private NewsContentActivity mActivity;

	@Override
	public void register(int code, View view) {
		// Only the click code 7974913 attaches a listener; other codes are ignored.
		switch (code) {
			case 7974913:
				view.setOnClickListener(this);
				break;
		}
	}

	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View view) {
		// The activity is taken from getInstance() rather than from the context, so getInstance()
		// must return the open news screen.
		mActivity = NewsContentActivity.getInstance();
		switch (view.getId()) {
			//返回
			case R.id.stock_details_goback:
				mActivity.finish();
				break;
			//字号调大
			case R.id.text_size_small:
				// The two size buttons take turns being visible, so only the next possible change
				// is offered: small sets 22 and shows big, and big sets 18 and shows small.
				mActivity.contentTv.setTextSize(22);
				mActivity.textSizeSmall.setVisibility(View.GONE);
				mActivity.textSizeBig.setVisibility(View.VISIBLE);
				break;
			//字号调小
			case R.id.text_size_big:
				mActivity.textSizeSmall.setVisibility(View.VISIBLE);
				mActivity.textSizeBig.setVisibility(View.GONE);
				mActivity.contentTv.setTextSize(18);
				break;
			case R.id.share_news:
				//屏幕高度
				WindowManager windowManager=(WindowManager)mActivity.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				int screenHeight = display.getHeight();
				// The result is passed as the y offset, which puts the popup's top edge one popup
				// height above the bottom of the screen. For example, a 1920 screen and a 400
				// popup give 1520.
				int xPos = (screenHeight - mActivity.popupWindow.getHeight());
				mActivity.popupWindow.showAtLocation(view,Gravity.NO_GRAVITY,0,xPos);
				break;
			case R.id.share_wx_iv:
				// Each share button first dismisses the popup if it is showing, then shares using
				// that platform's NAME constant.
				if (mActivity.popupWindow.isShowing()) {
					mActivity.popupWindow.dismiss();
				}
				mActivity.share(Wechat.NAME);
				break;
			case R.id.share_pyq_iv:
				if (mActivity.popupWindow.isShowing()) {
					mActivity.popupWindow.dismiss();
				}
				mActivity.share(WechatMoments.NAME);
				break;
			case R.id.share_qq_iv:
				if (mActivity.popupWindow.isShowing()) {
					mActivity.popupWindow.dismiss();
				}
				mActivity.share(QQ.NAME);
				break;
			case R.id.share_qqkj_iv:
				if (mActivity.popupWindow.isShowing()) {
					mActivity.popupWindow.dismiss();
				}
				mActivity.share(QZone.NAME);
				break;
			case R.id.share_txwb_iv:
				if (mActivity.popupWindow.isShowing()) {
					mActivity.popupWindow.dismiss();
				}
				mActivity.share(TencentWeibo.NAME);
				break;
			case R.id.share_xlwb_iv:
				if (mActivity.popupWindow.isShowing()) {
					mActivity.popupWindow.dismiss();
				}
				mActivity.share(SinaWeibo.NAME);
				break;
		}

	}
}
