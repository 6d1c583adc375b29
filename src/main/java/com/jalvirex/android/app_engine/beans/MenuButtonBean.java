package com.jalvirex.android.app_engine.beans;

/**
 * One button of the engine's menu bar, from res/xml/engine_menu_define: the module it shows, its
 * text and icon selector (a drawable name), its type (1 radio button, 2 image), its visibility
 * (0 hidden) and its place in the bar (order, low first).
 */
public class MenuButtonBean implements Comparable<MenuButtonBean> {

	private String module;
	private String text;
	private String iconSelectorResName;
	private int buttonType;
	private int visibility;
	private int order;

	public MenuButtonBean(String module, String text, String iconSelectorResName, int buttonType,
			int visibility, int order) {
		this.module = module;
		this.text = text;
		this.iconSelectorResName = iconSelectorResName;
		this.buttonType = buttonType;
		this.visibility = visibility;
		this.order = order;
	}

	public String getModule() {
		return module;
	}

	public String getText() {
		return text;
	}

	public String getIconSelectorResName() {
		return iconSelectorResName;
	}

	public int getButtonType() {
		return buttonType;
	}

	public int getVisibility() {
		return visibility;
	}

	@Override
	public int compareTo(MenuButtonBean another) {
		return order < another.order ? -1 : (order == another.order ? 0 : 1);
	}
}
