/*
 * Builds a one-time full-width guide overlay per screen type, tracked by flags in the default
 * SharedPreferences. Each type maps to its own first-entry flag, and a version code above the
 * stored APP_LAST_VERSION_NO resets all three flags so guides reappear after an upgrade. Once the
 * dialog is built its flag is cleared, so later calls for that type return null until the next
 * version increase.
 */
package com.teldatro.android.price.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.params.GuidePageType;

public class GuidePageDialogUtils {

	/**
	 * 打开程序引导页dialog的工具方法
	 * 
	 * @param view
	 *            引导页的view对象
	 * @param activity
	 *            启动该dialog的activity对象
	 * @param imageId
	 *            引导页的图片id
	 * @param type
	 *            引导页的类型（自选自检、单股详情等等）
	 * @param dialogHeight
	 *            dialog的高度
	 * @return 显示的dialog，无需显示时为null
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static Dialog openGuideDialog(final View view, Activity activity, int imageId, GuidePageType type,
			int dialogHeight) {
		Dialog showDialog = null;
		String key = null;
		// Any other type leaves key null.
		if (type == GuidePageType.STOCK_AUTO_CHECK)
			key = "IS_FIRST_INTO_AUTO_CHECK";
		else if (type == GuidePageType.SINGLE_STOCK_DETAIL)
			key = "IS_FIRST_INTO_SIGNLESTOCK_DETATIL";
		else if (type == GuidePageType.BAODI_CONSTACT_LIST)
			key = "IS_FIRST_INTO_AUTO_BIAODI_CONTRACT_LIST";
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean isAppUpdated = false;
		// A failed package lookup is ignored; isAppUpdated stays false and only the stored flag
		// decides.
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			int versioncode = pi.versionCode;
			// The stored default of -1 makes the first run count as an update and records the
			// current version code.
			if (versioncode > sp.getInt("APP_LAST_VERSION_NO", -1)) {
				sp.edit().putInt("APP_LAST_VERSION_NO", versioncode).commit();
				isAppUpdated = true;
				sp.edit().putBoolean("IS_FIRST_INTO_AUTO_BIAODI_CONTRACT_LIST", true).commit();
				sp.edit().putBoolean("IS_FIRST_INTO_AUTO_CHECK", true).commit();
				sp.edit().putBoolean("IS_FIRST_INTO_SIGNLESTOCK_DETATIL", true).commit();

			}
		} catch (Exception e) {
		}
		boolean value = sp.getBoolean(key, true);
		if (value || isAppUpdated) {
			final Dialog dialog = new Dialog(activity, R.style.Dialog_Fullscreen_Guige_Page);
			showDialog = dialog;
			// Theme 0 gets the day background; any other value gets the night one.
			view.setBackgroundResource(ThemeCenter.getInstance().getTheme() == 0 ? R.drawable.bg_guide_day
					: R.drawable.bg_guide_night);
			dialog.setContentView(view);

			// Not cancelable, so Back does not close it; only the button's listener dismisses it.
			dialog.setCancelable(false);

			Window window = dialog.getWindow();

			window.setGravity(Gravity.LEFT | Gravity.TOP);

			Display display = window.getWindowManager().getDefaultDisplay();

			WindowManager.LayoutParams lp = window.getAttributes();

			// 宽度撑满屏幕，高度由调用方指定
			lp.width = display.getWidth();
			// With LEFT|TOP gravity and the full display width, the dialog is pinned to the top
			// edge, and dialogHeight is used directly as the layout height.
			lp.height = dialogHeight;

			lp.alpha = 1f;

			window.setAttributes(lp);

			view.findViewById(R.id.rl_guide_wrapper).setBackgroundResource(imageId);// 设置不同引导页的顶部的图片
			Button btKnow = (Button) view.findViewById(R.id.btn_guide_auto_check);
			btKnow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Cleared when built, not when dismissed; show() is never called here, so the caller
			// must show the returned dialog.
			sp.edit().putBoolean(key, false).commit();

		}
		return showDialog;
	}
}
