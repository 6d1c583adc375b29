/*
 * Runs the quick-menu settings screen, listing every quick-menu row from the database through
 * MenuSettingsAdapter. List taps and the back button go to QuickMenuController, which reaches the
 * screen through getInstance and the public dbManager.
 */
package com.jalvirex.android.invest.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.android.invest.adapters.MenuSettingsAdapter;
import com.jalvirex.android.invest.controllers.QuickMenuController;
import com.jalvirex.android.invest.db.DBQuickMenuManager;
import com.jalvirex.mobile.account_fz.R;

/**
 * 快捷菜单设置：列出全部快捷菜单，点击切换是否在左侧菜单中显示（由 QuickMenuController 保存）。
 */
public class QuickSettingActivity extends BasicActivity {

	/**
	 * Set in onCreate and null before the first creation.
	 */
	private static QuickSettingActivity mActivity;
	public DBQuickMenuManager dbManager;
	private QuickMenuController mController = new QuickMenuController();
	private ListView mMenuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_setting);
		mActivity = this;
		dbManager = new DBQuickMenuManager(this);
		mMenuList = (ListView) findViewById(R.id.lv_menu_setting);
		Long count = dbManager.countQuickMenu();
		// Reads rows 0 up to the current count. A null count gives an empty list.
		mMenuList.setAdapter(new MenuSettingsAdapter(this, dbManager.findAllDataForId(0, count == null ? 0 : count.intValue())));
		registerListener(7974916, mMenuList, mController);
		registerListener(7974913, findViewById(R.id.iv_setting_goback), mController);
	}

	public static QuickSettingActivity getInstance() {
		return mActivity;
	}
}
