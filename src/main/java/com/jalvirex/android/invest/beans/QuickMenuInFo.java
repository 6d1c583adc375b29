package com.jalvirex.android.invest.beans;

/**
 * One row of the quick menu: title and whether it is shown.
 */
public class QuickMenuInFo {

	private int id;
	private String menuName;
	private String ischeck;

	public int getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = (int) id;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getIscheck() {
		return ischeck;
	}

	public void setIscheck(String ischeck) {
		this.ischeck = ischeck;
	}
}
