/*
 * Hosts the app's modules as embedded activities inside a SlideMenu, with a left menu and a main
 * screen. Calling setContentView in onCreate triggers onContentChanged, which finds the SlideMenu
 * and runs init. init reads Configuration, starts each embedded module through the
 * LocalActivityManager and records its decor view and list position, then starts the left menu
 * and, last, the main screen. MainActivity reads the Menu, the module views and the position map
 * through the protected getters during its own onCreate, so these must be filled before the main
 * screen starts. Lifecycle and back-key events reach modules as AppMsg objects sent through
 * MessageService.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Toast;

import com.aretha.slidemenu.SlideMenu;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.R;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.beans.ModuleBean;
import com.jalvirex.android.app_engine.config.Configuration;
import com.jalvirex.android.app_engine.impl.AppContextImpl;
import com.jalvirex.android.app_engine.interfaces.IModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppEngine extends ActivityGroup {
	/** 左侧菜单的View */
	private View mLeftMenu = null;
	/**
	 * Each module activity is started under its module name as id and later looked up by that same
	 * id.
	 */
	private LocalActivityManager mActivityManager;
	/** 是否首次进入onResume */
	private boolean isFirstResume = true;
	/** 界面容器 */
	private SlideMenu mSlideMenu;
	private MessageService mMsgService;
	/**
	 * Maps a module name to its index in mModuleViews: the first module started maps to 0, the
	 * second to 1, and so on.
	 */
	private HashMap<String, Integer> mModuleViewPositionMap;
	private List<View> mModuleViews;
	private Menu mMenu;
	/**
	 * Holds every started activity by id, including "left-menu" and "main-activity", and is also
	 * checked so that a module listed twice in the menu is started only once.
	 */
	private HashMap<String, Activity> mModuleInstanceMap;
	private HashMap<String, ModuleBean> mModuleDefineMap;
	/**
	 * Time in milliseconds of the last back press that showed the exit prompt; it starts at 0, so
	 * the first press always prompts.
	 */
	private long mExitTime;
	private MainActivity mMainModule;
	private Configuration mSysConfig;
	private AppContextImpl mAppContext;
	private Handler mHandler;
	private View mMainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calling setContentView triggers onContentChanged, which does the actual setup.
		setContentView(Utilities.getResourceID(this, "layout", "activity_engine"));
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Without the SlideMenu, init never runs and no module is started.
		mSlideMenu = (SlideMenu) findViewById(R.id.slideMenu);
		if (mSlideMenu == null) {
			Logger.info(AppEngine.class, "未找到界面容器");
		} else {
			mActivityManager = getLocalActivityManager();
			// init must run before the views are added because it creates both mLeftMenu and
			// mMainView; either one stays null, and is skipped, if its activity could not start.
			init();
			if (mLeftMenu != null) {
				mSlideMenu.addView(mLeftMenu, new SlideMenu.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
			}
			if (mMainView != null) {
				mSlideMenu.addView(mMainView, new SlideMenu.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0));
			}
		}
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		// The same context object is handed to every module's init, including the left menu and
		// the main screen.
		mAppContext = new AppContextImpl(this);
		/** 已创建的模块Activity实例 */
		mModuleInstanceMap = new HashMap<String, Activity>();
		mModuleViewPositionMap = new HashMap<String, Integer>();
		mModuleViews = new ArrayList<View>();
		/** 初始化菜单 */
		mMenu = new Menu(this);
		/** 消息服务 */
		mMsgService = new MessageService(this);
		mSysConfig = Configuration.getInstance(this);
		mModuleDefineMap = mSysConfig.getModuleConfig();
		Intent intent = null;
		Class<?> cls = null;
		String activityName = "";
		List<MenuButtonBean> menuDefine = mSysConfig.getMenuDefineConfig();
		// With no menu entries, init returns before the left menu and the main screen are started,
		// so both views stay null and the SlideMenu gets no children.
		if (menuDefine == null || menuDefine.size() < 1) {
			Logger.info(AppEngine.class, "菜单按钮初始化失败");
			return;
		}
		for (int i = 0; i < menuDefine.size(); i++) {
			MenuButtonBean bean = menuDefine.get(i);
			// Entries without a module name get no view.
			if (!Utilities.isEmptyAsString(bean.getModule())) {
				intent = null;
				try {
					ModuleBean moduleBean = mModuleDefineMap.get(bean.getModule());
					// Only category 0 modules are embedded here, and a module already in the
					// instance map is skipped. A name with no definition leaves moduleBean null;
					// the generic catch logs that and leaves intent null, so nothing starts.
					if (moduleBean.getCategory() == 0
							&& !mModuleInstanceMap.containsKey(bean.getModule())) {
						activityName = moduleBean.getCls();
						cls = Class.forName(activityName);
						intent = new Intent(this, cls);
					} else {
						continue;
					}
				} catch (ClassNotFoundException e) {
					Logger.info(AppEngine.class, "未找到模块：" + bean.getModule() + "对应的Activity");
				} catch (Exception e) {
					Logger.info(AppEngine.class, "初始化模块：" + bean.getModule() + "异常：" + e.getMessage());
				}
				// intent is reset to null for each entry, so this only passes when this entry's
				// class was just resolved.
				if (intent != null && cls != null) {
					Window window = mActivityManager.startActivity(bean.getModule(), intent);
					Activity module = mActivityManager.getActivity(bean.getModule());
					if (module != null) {
						((IModule) module).init(mAppContext);
						mModuleInstanceMap.put(bean.getModule(), module);
					}
					// The view is appended even when no activity instance was found, and its index
					// is the new size minus one: with two views already in the list, the third
					// gets position 2.
					mModuleViews.add(window.getDecorView());
					mModuleViewPositionMap.put(bean.getModule(), mModuleViews.size() - 1);
					Logger.info(AppEngine.class, "初始化模块成功：" + bean.getModule());
				}
			}
		}
		try {
			// The left menu must be defined in the module config under "left-menu". A failure here
			// is logged and leaves mLeftMenu null, and setup of the main screen still goes on.
			cls = Class.forName(mModuleDefineMap.get("left-menu").getCls());
			mLeftMenu = mActivityManager.startActivity("left-menu",
					new Intent(this, cls)).getDecorView();
			Activity module = mActivityManager.getActivity("left-menu");
			if (module != null) {
				((IModule) module).init(mAppContext);
				mModuleInstanceMap.put("left-menu", module);
			}
		} catch (ClassNotFoundException e) {
			Logger.info(AppEngine.class, "未找到对应的左菜单Activity");
		} catch (Exception e) {
			Logger.info(AppEngine.class, "初始化左菜单模块异常：" + e.getMessage());
		}

		// The main screen starts last so that mMenu, mModuleViews and mModuleViewPositionMap are
		// complete when MainActivity.onCreate reads them.
		activityName = MainActivity.class.getName();
		try {
			cls = Class.forName(activityName.trim());
			mMainView = mActivityManager.startActivity("main-activity",
					new Intent(this, cls)).getDecorView();
			mMainModule = (MainActivity) mActivityManager.getActivity("main-activity");
			if (mMainModule != null) {
				mMainModule.init(mAppContext);
				mModuleInstanceMap.put("main-activity", mMainModule);
			}
		} catch (ClassNotFoundException e) {
			Logger.info(AppEngine.class, "未找到对应的MainActivity");
		} catch (Exception e) {
			Logger.info(AppEngine.class, "初始化主界面Activity异常：" + e.getMessage());
			e.printStackTrace();
		}
	}

	public void sendMessage(AppMsg msg) {
		mMsgService.sendMessage(msg);
	}

	public String callMessage(AppMsg msg) {
		return mMsgService.callMessage(msg);
	}

	public String callFunction(Context context, AppMsg msg) {
		return mMsgService.callFunction(context, msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends message 10008 to the currently selected module on every resume; onPause sends
		// 10007 to the same module.
		AppMsg msg = new AppMsg(mMenu.getCurrentModule(), "", "10008", null);
		sendMessage(msg);
		// Message 2002 goes out only on the first resume, with an empty module name.
		if (isFirstResume) {
			isFirstResume = false;
			AppMsg msg1 = new AppMsg("", "", "2002", null);
			sendMessage(msg1);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppMsg msg = new AppMsg(mMenu.getCurrentModule(), "", "10007", null);
		sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	/**
	 * 重写回退键，添加按二次退出功能
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 2000 ms exit the app. A press at 10000 ms with mExitTime 0
			// gives a difference of 10000, so it prompts and stores 10000. A press at 11500 ms
			// gives 1500, which is not over 2000, so the app exits; a press at 12500 ms would
			// prompt again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
				// Each prompting press also sends 10003 to the current module.
				AppMsg msg = new AppMsg(mMenu.getCurrentModule(), "", "10003", null);
				sendMessage(msg);
			} else {
				((CoreApplication) getApplication()).exit();
			}
			// The back key is always consumed, so the default finish never runs.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	protected SlideMenu getSlideMenu() {
		return mSlideMenu;
	}
	
	protected HashMap<String, Integer> getModuleViewPositionMap() {
		return mModuleViewPositionMap;
	}

	protected List<View> getModuleViews() {
		return mModuleViews;
	}

	protected Menu getMenu() {
		return mMenu;
	}
	
	protected HashMap<String, Activity> getModuleInstanceMap() {
		return mModuleInstanceMap;
	}
	
	protected HashMap<String, ModuleBean> getModuleDefineMap() {
		return mModuleDefineMap;
	}

	public View getMainView() {
		return mMainView;
	}

	public AppContextImpl getAppContext() {
		return mAppContext;
	}
}
