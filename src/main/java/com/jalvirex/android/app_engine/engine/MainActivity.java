/*
 * Builds the main screen embedded in AppEngine: a RelativeLayout with the menu bar pinned to the
 * bottom and, above it, a LinearLayout container that holds one module view at a time. On creation
 * it takes the Menu and the module view list from its parent engine, installs a checked-change
 * listener on each radio button, then checks the first button. Checking a button swaps that
 * module's view into the container, sends AppMsg 10004 and 10005 notifications and records the
 * current module in the Menu. Its IModule callbacks do nothing.
 */
package com.jalvirex.android.app_engine.engine;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.app_engine.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity implements IModule {
	/**
	 * Fixed view ids let the content container be placed ABOVE the menu bar by id.
	 */
	public static final int VIEW_ID_MENU = 10001;
	public static final int VIEW_ID_CONTENT = 10002;
	private AppEngine mEngine;
	/** 模块名称到模块视图位置的映射 */
	private HashMap<String, Integer> mModuleViewPositionMap;
	/** 菜单操作类实例对象 */
	private Menu mMenu;
	private LinearLayout mLLContainer;
	private boolean isFirstLaunch = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs only as a child of AppEngine, since getParent is cast to it, and the engine must
		// already hold its Menu and module views.
		super.onCreate(savedInstanceState);
		/** 获取主界面的上一级容器：AppEngine */
		mEngine = (AppEngine)getParent();
		/** 获得菜单操作类实例对象 */
		mMenu = mEngine.getMenu();
		/** 获取模块视图位置的映射 */
		mModuleViewPositionMap = mEngine.getModuleViewPositionMap();
		setContentView(createContentView());
		// Listeners are installed before the first button is checked, so that check runs the
		// listener, shows the first module and records it as current; it also needs at least one
		// button view.
		setListeners();
		/** 默认选中第一个菜单按钮 */
		mMenu.getMenuBar().check(mMenu.getButtonViews().get(0).getId());
	}

	/**
	 * 创建缺省显示的视图（即界面加载以后，默认显示的视图）
	 */
	private View createContentView() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The menu bar height is fixed at 50 dp, converted to pixels for this screen.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, CommonUtil.dip2px(this, 50));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		RelativeLayout main = new RelativeLayout(this);
		main.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
		main.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		View menuBar = mMenu.createMenu();
		menuBar.setId(VIEW_ID_MENU);
		main.addView(menuBar, lp);

		mLLContainer = new LinearLayout(this);
		mLLContainer.setId(VIEW_ID_CONTENT);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		/** 设置视图底端与menuBar的上端对齐 */
		lp3.addRule(RelativeLayout.ABOVE, menuBar.getId());
		/** 设置视图右端与父容器右端对齐 */
		lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT );

		// Until a button is checked, the container shows the first embedded module, which is
		// position 0 in AppEngine's list.
		List<View> views = mEngine.getModuleViews();
		if (views != null && views.size() > 0) {
			mLLContainer.removeAllViews();
			mLLContainer.addView(views.get(0));
		}
	
		main.addView(mLLContainer, lp3);
        return main;
	}

	private void setListeners() {
		List<View> buttons = mMenu.getButtonViews();
		for (final View view : buttons) {
			if (view instanceof RadioButton) {
				((RadioButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						// The tag is the MenuButtonBean set by MenuButton; a view without one is
						// ignored.
						MenuButtonBean buttonBean = (MenuButtonBean) view.getTag();
						if (buttonBean != null) {
							// When the selection moves, the old button reports unchecked and sends
							// 10004 (hidden), and the new one reports checked and sends 10005
							// (shown).
							if (isChecked == false) {
								AppMsg msg = new AppMsg(buttonBean.getModule(), "", "10004", null);
								// 发送通知，界面被隐藏
								mEngine.sendMessage(msg);
							} else {
								// Clearing first keeps at most one module view in the container.
								mLLContainer.removeAllViews();
								// The button's module must have been embedded by AppEngine.init,
								// since its index comes from the engine's position map.
								int position = mModuleViewPositionMap.get(buttonBean.getModule());
								View moduleView = mEngine.getModuleViews().get(position);
								if (moduleView != null) {
									LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
											LayoutParams.MATCH_PARENT);
									mLLContainer.addView(moduleView, lp3);
								}
								AppMsg msg = new AppMsg(buttonBean.getModule(), "", "10005", null);
								// 发送通知，界面被显示
								mEngine.sendMessage(msg);
								// 记录当前被选中的模块名称
								mMenu.setCurrentModule(buttonBean.getModule());
							}
						}
					}
				});
			}
		}
	}

	@Override
	public boolean init(IAppContext context) {
		// Returns true without using the context; AppEngine does not read the result.
		return true;
	}

	@Override
	public void onLoad() {
		
	}

	@Override
	public void onUnload() {
		
	}

	@Override
	public void onMessage(AppMsg msg) {
		
	}

	@Override
	public String onCallMessage(AppMsg msg) {
		return null;
	}

}
