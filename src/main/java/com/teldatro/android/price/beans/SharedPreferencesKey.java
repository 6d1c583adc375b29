/*
 * Gathers string constants used as keys; each constant's value is spelled the same as its name.
 * Interface fields are implicitly public, static and final, so they can be used without an
 * instance.
 */
package com.teldatro.android.price.beans;

public interface SharedPreferencesKey {
	
	public static final String IS_FIRST_INTO_AUTO_CHECK = "IS_FIRST_INTO_AUTO_CHECK";
	/**
	 * The key text keeps this exact spelling; changing it would stop matching values already
	 * stored under the old text.
	 */
	public static final String IS_FIRST_INTO_SIGNLESTOCK_DETATIL = "IS_FIRST_INTO_SIGNLESTOCK_DETATIL";
	public static final String IS_FIRST_INTO_AUTO_BIAODI_CONTRACT_LIST ="IS_FIRST_INTO_AUTO_BIAODI_CONTRACT_LIST";
	/**
	 * 是否是首次进入APP
	 */
	public static final String IS_FIRST_ENTERED_APP="IS_FIRST_ENTERED_APP";
	/**
	 * 记录 是否是更新后首次进入app
	 */
	public static final String IS_UPDATE_SUCCEED = "IS_UPDATE_SUCCEED";
	/**
	 * 是否需要更新
	 */
	public static final String IS_CUSTOMER_NEED_UPDATE = "IS_CUSTOMER_NEED_UPDATE";
	/**
	 * 更新成功 时间
	 */
	public static final String UPDATE_SUCCEED_DATE = "UPDATE_SUCCEED_DATE";
	
	/**
	 * 进入App的时间
	 */
	public static final String ENTER_DATE = "ENTER_DATE";
	
	/**
	 * 上次记录的app版本号
	 */
	public static final String APP_LAST_VERSION_NO = "APP_LAST_VERSION_NO";
}
