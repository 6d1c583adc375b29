/*
 * Abstract base for the base functions that MessageService loads by reflection. Each subclass
 * takes a JSON argument object and returns a JSON string keyed by the constants here.
 */
package com.jalvirex.android.app_engine.function;

import android.content.Context;

import com.jalvirex.android.app_engine.interfaces.IAppContext;

import org.json.JSONObject;

public abstract class Function {
	
	/**
	 * Prefix of every subclass name; MessageService appends the message id to it.
	 */
	public final static String BASE_CLASS = "com.jalvirex.android.app_engine.function.impl.Function";
	
	public final static String SUCCESS = "0";
	public final static String RESULT = "result";
	public final static String ERROR_NO = "error_no";
	public final static String ERROR_INFO = "error_info";
	public final static String SUCCESS_INFO = "调用成功";
	/**
	 * Negative codes mark failures and "0" marks success.
	 */
	public final static String ERROR_FUNCTION_NOT_FOUND = "-100";
	public final static String ERROR_REQUEST_INVALID = "-101";
	public final static String ERROR_INSTANTIATION_EXCEPTION = "-102";
	public final static String ERROR_ILLEGAL_ACCESS_EXCEPTION = "-103";
	
	public abstract String invoke(Context context, IAppContext engine, JSONObject jsonObj );
}
