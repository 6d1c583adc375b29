/*
 * Handles taps on the quick menu and on its settings list. register wires event code 7974913 to
 * clicks and 7974916 to ListView row taps. Clicks start sharing to a chosen platform, open
 * settings, flip the PLAY_SOUND preference along with its label and icon, or finish the activity.
 * In QuickMenuActivity, a row tap first waits on a background thread for the phone-binding query,
 * then, on the UI thread, routes by the row's menu title to a screen or to an IndexActivity
 * handler message. In QuickSettingActivity, a row tap toggles the row's check state and saves it.
 */
package com.jalvirex.android.invest.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.teldatro.android.price.activities.SearchStockActivity;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.invest.activities.AboutUsActivity;
import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.MainActivity;
import com.jalvirex.android.invest.activities.PersonalMsgListActivity;
import com.jalvirex.android.invest.activities.QuickMenuActivity;
import com.jalvirex.android.invest.activities.QuickSettingActivity;
import com.jalvirex.android.invest.activities.SettingActivity;
import com.jalvirex.android.invest.activities.TopActivity;
import com.jalvirex.android.invest.adapters.MenuSettingsAdapter;
import com.jalvirex.android.invest.beans.QuickMenuInFo;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.mobile.account_fz.R;

import java.util.List;

import org.json.JSONObject;

public class QuickMenuController extends ListenerControllerAdapter implements OnClickListener,OnItemClickListener{
	/**
	 * App-wide cache: onItemClick reads "ifQuerySuccess" from it and writes "qyl_type" and
	 * "TRANSACTION_PARAM" for the screens it opens.
	 */
	private MemberCache mCache = DataCache.getInstance().getCache();
	/**
	 * Assigned from getContext() inside the handlers before each use, not in register.
	 */
	private QuickMenuActivity mActivity;
	@Override
	public void register(int eventCode, View view) {
		switch (eventCode) {
		case 7974913:
			view.setOnClickListener(this);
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
		switch(v.getId()){
		// Each share case casts the context to QuickMenuActivity and passes the ShareSDK
		// platform's NAME constant.
		case R.id.share_wx_iv:
			((QuickMenuActivity) getContext()).share(Wechat.NAME);
			break;
		case R.id.share_pyq_iv:
			((QuickMenuActivity) getContext()).share(WechatMoments.NAME);
			break;
		case R.id.share_qq_iv:
			((QuickMenuActivity) getContext()).share(QQ.NAME);
			break;
		case R.id.ll_quick_setting:
			Intent intent=new Intent(QuickMenuController.this.getContext(),SettingActivity.class);
			QuickMenuController.this.getContext().startActivity(intent);
			break;
		case R.id.rl_sound_switch:
			mActivity = (QuickMenuActivity) QuickMenuController.this.getContext();
			// PLAY_SOUND is stored as the string "true" or "false"; a missing or other value
			// matches neither branch, so the click changes nothing.
			String isPlaySound = PreferenceUtil.readPreference(mActivity, "PLAY_SOUND");
			if ("false".equals(isPlaySound)) {
				// Turning sound on shows the mute_a icon and stores "true"; the else branch does
				// the reverse with mute_b and "false".
				mActivity.soundSwitchText.setText("声音开");
				mActivity.soundSwitchImg.setImageResource(R.drawable.mute_a);
				PreferenceUtil.savePreference(mActivity, "PLAY_SOUND", "true");
			} else if ("true".equals(isPlaySound)) {
				mActivity.soundSwitchText.setText("声音关");
				mActivity.soundSwitchImg.setImageResource(R.drawable.mute_b);
				PreferenceUtil.savePreference(mActivity, "PLAY_SOUND", "false");
			}
			break;
		case R.id.iv_setting_goback:
			((BasicActivity)QuickMenuController.this.getContext()).finish();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// One controller serves both QuickMenuActivity and QuickSettingActivity, and the context
		// type picks which behaviour applies.
		if(QuickMenuController.this.getContext() instanceof QuickMenuActivity){
			mActivity=(QuickMenuActivity)QuickMenuController.this.getContext();
			new Thread(){
				public void run(){
					boolean ifContinueQuery = true;
					// The static flag is reset before the wait, so a success left over from an
					// earlier tap cannot end the loop at once.
					MainController.ifQuerySuccess = false;
					// Wait until the phone binding query has finished
					while(!MainController.ifQuerySuccess&&mCache.getCacheItem("ifQuerySuccess") == null){
						if(ifContinueQuery) {
							ifContinueQuery = false;
							MainActivity.queryPhoneBind(mActivity);
						}
					}
		            // Views and the handler are touched only on the UI thread, in a runnable
		            // posted once the wait ends.
		            mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// Routing goes ahead only when the cache item exists, so an exit
							// caused by the static flag alone does nothing; the context type is
							// checked again here.
							if(mCache.getCacheItem("ifQuerySuccess") != null &&QuickMenuController.this.getContext() instanceof QuickMenuActivity) {	
							if (TopActivity.sSlideMenu != null) {
								TopActivity.sSlideMenu.close(true);
							}
								List<QuickMenuInFo> quickMenuInFo = QuickMenuActivity.getInstance().quickMenuInFos;
						if(quickMenuInFo != null){
							// Here position indexes quickMenuInFos directly, with no offset, so
							// the tapped row order has to match that list.
							String title=quickMenuInFo.get(position).getMenuName();							
							
							// Titles are matched as exact strings, and a title not listed falls
							// through with no action. Each branch sets MainActivity.sPrice and
							// opens a price screen, swaps the h5Activity and priceActivity
							// visibility, starts an activity, or sends a numbered message to
							// IndexActivity.sHandler.
							if("个股搜索".equals(title)){
								MainActivity.sPrice.setChecked(true);
								Intent intent = new Intent(getContext(),SearchStockActivity.class);
								getContext().startActivity(intent);
							}else
							if("自选股".equals(title)){
								MainActivity.sPrice.setChecked(true);
								PriceFragmentActivity.getInstance().switchFragment(0,true);
							}else
							if ("金乐融".equals(title)) {
								MainActivity.h5Activity.setVisibility(View.VISIBLE);
								MainActivity.priceActivity.setVisibility(View.GONE);
								IndexActivity.sHandler.sendEmptyMessage(29);
							}else
							if ("我的投顾".equals(title)) {
								MainActivity.h5Activity.setVisibility(View.VISIBLE);
								MainActivity.priceActivity.setVisibility(View.GONE);
								IndexActivity.sHandler.sendEmptyMessage(3);
							}else
							if ("泉友利-转入".equals(title)) {
								// The cache entry is written before message 2 is sent, so it is
								// already in place when the handler runs.
								mCache.addCacheItem("qyl_type", "zct");
								IndexActivity.sHandler.sendEmptyMessage(2);
							}else
							if ("金小宝".equals(title)) {
								IndexActivity.sHandler.sendEmptyMessage(30);
							}else
							if ("普通买入".equals(title)) {
								// Builds {"pageCode":"buy"} and caches it as TRANSACTION_PARAM
								// before message 4; the sell branch does the same with "sell" and
								// message 5.
								JSONObject obj = new JSONObject();
								try {
									obj.put("pageCode","buy");
								} catch (Exception e) {}
								if(obj != null) {
									mCache.addCacheItem("TRANSACTION_PARAM", obj.toString());
								}
								IndexActivity.sHandler.sendEmptyMessage(4);
							}else
							if ("普通卖出".equals(title)) {
								JSONObject obj = new JSONObject();
								try {
									obj.put("pageCode","sell");
								} catch (Exception e) {}
								if(obj != null) {
									mCache.addCacheItem("TRANSACTION_PARAM", obj.toString());
								}
								IndexActivity.sHandler.sendEmptyMessage(5);
							}else
							if ("融资买入".equals(title)) {
								IndexActivity.sHandler.sendEmptyMessage(22);
							}else
							if ("现金还款".equals(title)) {
								IndexActivity.sHandler.sendEmptyMessage(23);
							}else
							if ("卖券还款".equals(title)) {
								IndexActivity.sHandler.sendEmptyMessage(24);
							}else
							if ("融券卖出".equals(title)) {
								IndexActivity.sHandler.sendEmptyMessage(25);
							}else
							if ("现券还券".equals(title)) {
								IndexActivity.sHandler.sendEmptyMessage(26);
							}else
							if ("买券还券".equals(title)) {
								IndexActivity.sHandler.sendEmptyMessage(27);
							}else
							if("我的消息".equals(title)){
								Intent intent=new Intent(QuickMenuController.this.getContext(),PersonalMsgListActivity.class);
								Bundle bundle = new Bundle();
								// The quick menu's msgNum count is passed to the list screen under
								// the key "msgNum".
								bundle.putInt("msgNum", QuickMenuActivity.getInstance().msgNum);
								intent.putExtras(bundle);
								QuickMenuController.this.getContext().startActivity(intent);
							}else
								if ("软件意见反馈".equals(title)) {
									IndexActivity.sHandler.sendEmptyMessage(32);
								}else
							if("关于方正证券".equals(title)){
								Intent intent = new Intent(getContext(),AboutUsActivity.class);
								getContext().startActivity(intent);		
							}
							
						}
					}}
					});
				}						
			}.start();
		}else if(QuickMenuController.this.getContext() instanceof QuickSettingActivity){
			QuickSettingActivity quickSettingActivity = QuickSettingActivity.getInstance();
			MenuSettingsAdapter menuSettingsAdapter = (MenuSettingsAdapter)parent.getAdapter();
			// The row is read from the tapped adapter's own menuData, which matches the order
			// shown on screen.
			QuickMenuInFo quickMenuInFo = menuSettingsAdapter.menuData.get(position);
			// Ischeck holds "true" or "false" as a string. The toggle flips it, and any other
			// value is left unchanged but is still written to dbManager.
			if(quickMenuInFo.getIscheck().equals("true")){
				quickMenuInFo.setIscheck("false");
			}else if(quickMenuInFo.getIscheck().equals("false")){
				quickMenuInFo.setIscheck("true");
			}
			// The row is saved first, and then notifyDataSetChanged redraws it with the new state.
			quickSettingActivity.dbManager.updateQuickMenu(quickMenuInFo);
			menuSettingsAdapter.notifyDataSetChanged();
		}
	}	
}
