package com.jalvirex.android.app_engine.beans;

/**
 * One module of res/xml/engine_module_define: its activity class and its category (0 embedded in
 * the engine, 2 started as an activity of its own).
 */
public class ModuleBean {

	private int category;
	private String cls;

	public ModuleBean(int category, String cls) {
		this.category = category;
		this.cls = cls;
	}

	public int getCategory() {
		return category;
	}

	public String getCls() {
		return cls;
	}
}
