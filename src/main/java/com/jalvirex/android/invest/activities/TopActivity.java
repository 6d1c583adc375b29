/*
 * Hosts the app's top-level slide-menu screen. It shows a launch image dialog, listens for
 * theme-change notifications and, when its layout is set, embeds three child activities into the
 * SlideMenu: quick menu, login and main content. The static sHandler handles startup outcomes. On
 * success it opens GuideActivity no sooner than 3 seconds after onCreate and forwards a price
 * message. On failure it closes with a toast, and on close it exits the application. Pause and
 * resume forward state messages to PriceFragmentActivity, resume also reports any stored pay
 * result to IndexActivity's handler, and the back key needs two presses within 2 seconds to exit.
 */
package com.jalvirex.android.invest.activities;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.aretha.slidemenu.SlideMenu;
import com.chinapay.authplugin.util.CPGlobaInfo;
import com.chinapay.authplugin.util.Utils;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.activities.PriceFragmentActivity;
import com.teldatro.android.price.openudid.OpenUDID_manager;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.mobile.account_fz.R;

import java.io.File;
import java.util.Date;

@SuppressLint("HandlerLeak")
@SuppressWarnings("deprecation")
public class TopActivity extends ActivityGroup {

	private InputMethodManager iMManager;
	Intent intent;
	private MemberCache mCache = DataCache.getInstance().getCache();
	/**
	 * Set at the end of onCreate and returned by getInstance, so it stays null until the first
	 * onCreate finishes.
	 */
	private static TopActivity mActivity = null;
	/**
	 * Creation time in milliseconds, which sHandler uses to keep the launch dialog up for at least
	 * 3000 ms.
	 */
	public static long sTime;
	/**
	 * Chooses in onKeyDown whether a confirmed exit goes through MainActivity.statisticsDateNTime
	 * or straight to CoreApplication.exit.
	 */
	public boolean isAlreadyLoaded = false;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * always shows the toast.
	 */
	private long mExitTime;
	public static final int MSG_SUCCESS = 0;// 获取目标数据成功的标志
	public static final int MSG_FAIL = 1;// 获取目标数据失败的标志
	public static final int MSG_CLOSE = 2;
	private Resources resource;
	private ColorStateList gray;
	private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
	private ThemeCenter mThemeCenter;

	/**
	 * Static so closeRightMenu and other screens can reach it; assigned in onContentChanged.
	 */
	public static SlideMenu sSlideMenu;
	public static Handler sHandler;

	/**
	 * Registered with NotificationCenter for COLOR_CHANGED only; any other code just reaches the
	 * superclass.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Notifications.COLOR_CHANGED:
				onThemeChanged();
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局
		setContentView(R.layout.activity_slide_menu);
		mThemeCenter = ThemeCenter.getInstance(getApplicationContext());
		// 主题改变通知，进行所有app内控件文字颜色设置
		mNotificationCenter.addNotification(Notifications.COLOR_CHANGED);
		mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
		// Recorded before the dialog shows, so the 3-second minimum counts from creation.
		sTime = new Date().getTime();
		Logger.info("TopActivity: onCreate");
		ImageView imageView = new ImageView(getApplicationContext(), null);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setBackgroundResource(R.drawable.launching);
		// Kept final so the sHandler closures below can dismiss it.
		final Dialog dialog = new Dialog(this, R.style.launch_dialog);
		dialog.setContentView(imageView);
		// 显示等待对话框
		dialog.show();

		resource = this.getResources();
		gray = resource.getColorStateList(R.color.nav_font_df);
		ShareSDK.initSDK(this);
		// IndexActivity.sHandler must already exist when this runs.
		IndexActivity.sHandler.sendEmptyMessage(20);
		
		// Replaced on every onCreate; the closures capture this instance's dialog.
		sHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_SUCCESS: {
					long time = new Date().getTime();
					// Example: MSG_SUCCESS at dtime 1200 posts the same steps with a 3000 - 1200 =
					// 1800 ms delay, while dtime 3500 runs them at once.
					long dtime = time - sTime;
					if (dtime >= 3000) {
						// 启动下一个Activity
						Intent intent = new Intent(TopActivity.this, GuideActivity.class);
						startActivity(intent);
						dialog.dismiss();
						AppMsg tmpMsg;
						// tmpMsg is never null, so whether the message is sent depends only on a
						// PriceFragmentActivity instance existing.
						tmpMsg = new AppMsg("price", "", "60001", null);
						PriceFragmentActivity pfa = PriceFragmentActivity.getInstance();
						if (pfa != null && tmpMsg != null)
							pfa.onMessage(tmpMsg);
					} else {
						sHandler.postDelayed(new Runnable() {
							public void run() {
								// 启动下一个Activity
								Intent intent = new Intent(TopActivity.this, GuideActivity.class);
								startActivity(intent);
								dialog.dismiss();
								AppMsg tmpMsg;
								tmpMsg = new AppMsg("price", "", "60001", null);
								PriceFragmentActivity pfa = PriceFragmentActivity.getInstance();
								if (pfa != null && tmpMsg != null)
									pfa.onMessage(tmpMsg);
							}
						}, 3000 - dtime);
					}
					break;
				}
				case MSG_FAIL: {
					// 关闭程序
					dialog.dismiss();
					// The toast still uses this activity as context after finish.
					finish();
					// 打印网络提示信息
					Toast.makeText(TopActivity.this, "网络连接失败，程序将自动退出", Toast.LENGTH_LONG).show();
					break;
				}
				case MSG_CLOSE: {
					((CoreApplication) getApplication()).exit();
					break;
				}
				default:
					break;
				}
			}
		};

		mActivity = this;
		// Removes the whole cache directory, contents first, on each creation.
		deleteDir(getCacheDir());
	}

	/**
	 * setContentView in onCreate triggers this callback, so the child activities are added before
	 * the rest of onCreate runs.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		
		OpenUDID_manager.sync(this);
		

		sSlideMenu = (SlideMenu) findViewById(R.id.slideMenu);
		// Children are added only if the layout has the slideMenu view.
		if (sSlideMenu != null)
			addViews();
	}

	/**
	 * Each child is started through the LocalActivityManager under a fixed id, and its decor view
	 * is added to the SlideMenu with a role.
	 */
	private void addViews() {
		LocalActivityManager activityManager = getLocalActivityManager();

		Intent primaryIntent = new Intent(TopActivity.this, QuickMenuActivity.class);
		Window primaryWindow = activityManager.startActivity("PrimaryActivity", primaryIntent);
		View primaryView = primaryWindow.getDecorView();
		sSlideMenu.addView(primaryView,
				new SlideMenu.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.ROLE_PRIMARY_MENU));

		Intent secondaryIntent = new Intent(TopActivity.this, LoginActivity.class);
		Window secondaryWindow = activityManager.startActivity("SecondaryActivity", secondaryIntent);
		View secondaryView = secondaryWindow.getDecorView();
		sSlideMenu.addView(secondaryView,
				new SlideMenu.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.ROLE_SECONDARY_MENU));

		Intent contentIntent = new Intent(TopActivity.this, MainActivity.class);
		Window contentWindow = activityManager.startActivity("ContentActivity", contentIntent);
		View contentView = contentWindow.getDecorView();
		sSlideMenu.addView(contentView,
				new SlideMenu.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, SlideMenu.LayoutParams.ROLE_CONTENT));

		sSlideMenu.setOnSlideStateChangeListener(new SlideMenu.OnSlideStateChangeListener() {
			@Override
			public void onSlideStateChange(final int slideState) {
				// 滑动状态为 1、2、4 时隐藏软键盘
				if (SlideMenu.STATE_CLOSE == slideState || SlideMenu.STATE_OPEN_LEFT == slideState || SlideMenu.STATE_OPEN_RIGHT == slideState) {
					try {
						iMManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						iMManager.hideSoftInputFromWindow(TopActivity.this.getCurrentFocus().getWindowToken(), 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Sends code 21 to IndexActivity when the menu is closed while MainActivity.sJYB
				// is checked.
				if (!sSlideMenu.isOpen() && MainActivity.sJYB.isChecked()) {
					IndexActivity.sHandler.sendEmptyMessage(21);
				}
			}

			@Override
			public void onSlideOffsetChange(final float offsetPercent) {
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info("TopActivity: onPause");
		// Sends the "10004" message to the price screen.
		sendMessage(false);
	}

	/**
	 * 当Activity从不可见切换到可见状态的时候，将调用此方法，例如页面第一次显示，
	 * 页面从Paused状态切换为Active状态，页面从Stopped状态切换为Active状态。
	 */
	@Override
	protected void onResume() {
		Logger.info("TopActivity: onResume");
		super.onResume();
		// Nothing in this block runs until QuickMenuActivity has an instance.
		if (QuickMenuActivity.getInstance() != null) {
			QuickMenuActivity.getInstance().LoadMineMsgDate();
			QuickMenuActivity.getInstance().initMenu();
			sendMessage(true);
			/**
			 * 返回主界面的时候，如果产生通知进行显示
			 */
			if (Utils.getPayResult() != null && !Utils.getPayResult().equals("")) {
				if (Utils.getPayResult().indexOf("0000") > -1) {
					Log.i("AuthSDK", "认证成功，应答码：" + Utils.getPayResult());
					IndexActivity.sHandler.sendEmptyMessage(37);
				} else if (Utils.getPayResult().indexOf("9902") > -1) {
					IndexActivity.sHandler.sendEmptyMessage(39);
					Log.i("AuthSDK", "中途退出，应答码：\"" + Utils.getPayResult());
				} else {
					Log.i("AuthSDK", "认证失败，应答码：\"" + Utils.getPayResult());
					IndexActivity.sHandler.sendEmptyMessage(38);
				}
			}
			CPGlobaInfo.init();
		}
	}

	/**
	 * true builds message "10005" (resume) and false builds "10004" (pause); the message goes out
	 * only if PriceFragmentActivity has an instance.
	 */
	public void sendMessage(boolean obj) {
		AppMsg tmpMsg;
		if (obj) {
			tmpMsg = new AppMsg("price", "", "10005", null);
		} else {
			tmpMsg = new AppMsg("price", "", "10004", null);
		}
		PriceFragmentActivity pfa = PriceFragmentActivity.getInstance();
		if (pfa != null && tmpMsg != null)
			pfa.onMessage(tmpMsg);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 用户重新进入程序
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info("TopActivity: onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; other keys go to the superclass.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainActivity main = MainActivity.getInstance();
			// While the product list is visible, back hides it and restores the checked radio
			// button instead of starting the exit sequence.
			if (main.sProductListLayout.getVisibility() == View.VISIBLE) {
				main.sProductListLayout.setVisibility(View.GONE);
				main.sJustSetChecked = true;
				MainActivity.getInstance().setCheckedRadioButton();
			} else {
				// Example: a press at 10000 ms shows the toast; a second at 11500 (gap 1500 ≤
				// 2000) exits; one at 12500 instead shows the toast again.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					if (isAlreadyLoaded) {
						MainActivity.getInstance().statisticsDateNTime(sHandler);
					} else {
						((CoreApplication) getApplication()).exit();
					}
				}
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Feeds a synthetic tap at (10,10), a down then an up event, into SlideMenu's own touch
	 * handling; sSlideMenu must already be set.
	 */
	public static void closeRightMenu() {
		long uptimeMillis = SystemClock.uptimeMillis();
		MotionEvent downEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_DOWN, 10, 10, 0);
		MotionEvent upEvent = MotionEvent.obtain(uptimeMillis, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0);
		sSlideMenu.onTouchEvent(downEvent);
		sSlideMenu.onTouchEvent(upEvent);
	}
	
	public static TopActivity getInstance(){
		return mActivity;
	}
	
	/**
	 * 清空缓存
	 */
	private static boolean deleteDir(final File dir) {
		if (dir.isDirectory()) {
			final String[] children = dir.list();
			for (final String aChildren : children) {
				final boolean success = deleteDir(new File(dir, aChildren));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
	
	/**
	 * Runs on mHandler and forwards the theme change to MainActivity if it exists.
	 */
	private void onThemeChanged(){
		Log.i("onThemeChanged", "TopActivity787");
		MainActivity mainActivity = MainActivity.getInstance();
		if (mainActivity != null && mainActivity != null)
			mainActivity.onThemeChanged();
	}
}
