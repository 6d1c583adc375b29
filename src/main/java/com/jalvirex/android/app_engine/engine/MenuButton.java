/*
 * Builds the menu bar's button views from the menu definition in Configuration, sorted by the
 * bean's own ordering. Type 1 entries become text radio buttons with an icon on top, type 2
 * entries become image views, and any other type gets no view. Each view gets an id counting up
 * from 100000 and its MenuButtonBean as tag, which MainActivity later reads to find the module. A
 * failure while building one button is logged and only that button is left out.
 */
package com.jalvirex.android.app_engine.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.beans.MenuButtonBean;
import com.jalvirex.android.app_engine.config.Configuration;
import com.jalvirex.android.app_engine.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 创建菜单按钮
 *
 */
public class MenuButton {
	private HashMap<String, String> mMenuConfig;
	private Context mContext;
	private List<MenuButtonBean> mButtonConfigs;
	
	public MenuButton(Context context) {
		mContext = context;
		init();
	}
	
	/**
	 * 初始化变量
	 */
	private void init() {
		Configuration config = Configuration.getInstance(mContext);
		mMenuConfig = config.getEngineStyleConfig();
		mButtonConfigs = config.getMenuDefineConfig();
		// Sorted once at construction, so the buttons appear in that order.
		Collections.sort(mButtonConfigs);
	}

	/**
	 * 创建菜单：ImageView or RadioButton
	 */
	public List<View> createButtons() {
		List<View> buttonViews = null;
		// With no definitions the result is null rather than an empty list.
		if (mButtonConfigs == null || mButtonConfigs.size() < 1) {
			buttonViews = null;
		} else {
			buttonViews = new ArrayList<View>(mButtonConfigs.size());
			View iview;
            RadioButton imageButton;
			/** lp的layout_weight值尤为重要 , 实现了所有的按钮平均分布 */
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(0 , RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);
			// All buttons share one layout params object with width 0 and weight 1, so the bar
			// splits evenly: four visible buttons each get a quarter of its width.
			final String menuButtonBGName = mMenuConfig.get("button-background");
            // Falls back to the platform gray only when the lookup throws NumberFormatException;
            // other exceptions are not caught here.
            int back = android.R.color.darker_gray;
            try {
            	back = Utilities.getResourceID(mContext, "drawable", menuButtonBGName);
            } catch (NumberFormatException e) {
            	// ignore
            }
            final String textColor = mMenuConfig.get("button-text-color");
            // The same fallback applies here, to white, for the colour later read with
            // getColorStateList.
            int resColor = android.R.color.white;
            try {
            	resColor = Utilities.getResourceID(mContext, "drawable", textColor);
            } catch (NumberFormatException e) {
            	// ignore
            }
            // Ids start at 100000, so types 1, 2, 3, 1 give 100000, 100001, no view, 100002,
            // because only types 1 and 2 take an id. The id is taken before the rest of the setup,
            // so a button that fails later still uses one up.
            int idx = 100 * 1000;
			Resources r = mContext.getResources();
			for (MenuButtonBean bean : mButtonConfigs) {
				if (1 == bean.getButtonType()) {
					imageButton = new RadioButton(mContext);
					try {
						imageButton.setId(idx++);
						imageButton.setText(bean.getText());
						imageButton.setTextSize(12);
						imageButton.setGravity(Gravity.CENTER_HORIZONTAL);
						imageButton.setLayoutParams(lp);
						// The transparent button drawable hides the radio circle and leaves only
						// the icon and the text.
						imageButton.setButtonDrawable(android.R.color.transparent);
						imageButton.setPadding(0, CommonUtil.dip2px(mContext, 7), 0, 0);
						final String resName = bean.getIconSelectorResName();
						int rid = Utilities.getResourceID(mContext, "drawable", resName);
						Drawable icon = r.getDrawable(rid);
						icon.setBounds(0, CommonUtil.dip2px(mContext, 15), icon.getIntrinsicWidth(), icon.getIntrinsicHeight() - 5);
						imageButton.setCompoundDrawables(null, icon, null, null);
                        imageButton.setCompoundDrawablesWithIntrinsicBounds(null, icon, null , null);

                        imageButton.setTextColor(r.getColorStateList(resColor));
                        imageButton.setBackgroundResource(back);
                    	imageButton.setTag(bean);
                    	// Visibility 0 hides the button but keeps it in the list with its id; only
                    	// radio buttons apply this setting.
                    	if (bean.getVisibility() == 0) {
                    		imageButton.setVisibility(View.GONE);
                    	}
                    	buttonViews.add(imageButton);
					} catch (Exception e) {
						Logger.info(MenuButton.class , "配置的菜单按钮值存在错误：" + e.getMessage());
					}
				} else if (bean.getButtonType() == 2) {
					// Image views get no visibility handling, and because they are not radio
					// buttons MainActivity gives them no selection listener.
					iview = new ImageView(mContext);
					try {
						iview.setId(idx++);
						iview.setLayoutParams(lp);
	                    final String iconResName = bean.getIconSelectorResName();
	                    int iconId = Utilities.getResourceID(mContext, "drawable", iconResName);
	                    ((ImageView) iview).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	                    ((ImageView) iview).setImageDrawable(r.getDrawable(iconId));
	                    iview.setBackgroundResource(back);
	                    iview.setTag(bean);
	                    buttonViews.add(iview);
					} catch (Exception e) {
						Logger.info(MenuButton.class , "配置的菜单按钮值存在错误：" + e.getMessage());
					}
				}
			}
		}
		// Null when no buttons are defined; otherwise holds only the buttons that were built
		// without error.
		return buttonViews;
	}
}
