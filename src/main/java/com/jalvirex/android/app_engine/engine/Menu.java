package com.jalvirex.android.app_engine.engine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvirex.android.app_engine.beans.MenuButtonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's menu bar: a RadioGroup of the configured buttons (MenuButton), and the name of the
 * module shown now.
 */
public class Menu {
	private AppEngine mEngine;
	private RadioGroup mMenuBar;
	private List<View> mButtonViews = new ArrayList<View>();
	private String mCurrentModule;

	public Menu(AppEngine engine) {
		mEngine = engine;
	}

	/**
	 * 创建菜单栏
	 */
	public View createMenu() {
		mMenuBar = new RadioGroup(mEngine);
		mMenuBar.setOrientation(RadioGroup.HORIZONTAL);
		List<View> buttons = new MenuButton(mEngine).createButtons();
		if (buttons != null) {
			mButtonViews = buttons;
		}
		for (View button : mButtonViews) {
			mMenuBar.addView(button);
		}
		return mMenuBar;
	}

	public RadioGroup getMenuBar() {
		return mMenuBar;
	}

	public List<View> getButtonViews() {
		return mButtonViews;
	}

	public String getCurrentModule() {
		return mCurrentModule;
	}

	public void setCurrentModule(String module) {
		mCurrentModule = module;
	}

	/**
	 * Checks the radio button whose MenuButtonBean names the module; the check shows that module.
	 */
	public void setButtonCheckedByModule(String module) {
		for (View button : mButtonViews) {
			MenuButtonBean bean = (MenuButtonBean) button.getTag();
			if (button instanceof RadioButton && bean != null && bean.getModule().equals(module)) {
				mMenuBar.check(button.getId());
				return;
			}
		}
	}
}
