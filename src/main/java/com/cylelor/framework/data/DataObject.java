/*
 * Abstract base for objects that a subclass fills from a JSON string in Parse. Each object carries
 * an error number and error text, which subclasses set and callers read through the final getters.
 */
package com.cylelor.framework.data;

import org.json.JSONException;

/**
 * Abstract
 */
public abstract class DataObject {

	protected int mErrorNo;
	protected String mErrorInfo;

	public final int getErrorNo() {
		return this.mErrorNo;
	}

	public final String getErrorInfo() {
		return this.mErrorInfo;
	}

	/**
	 * Parse JSON formation string.
	 * 
	 * @param json
	 * @throws JSONException
	 */
	public abstract void Parse(String json) throws JSONException;

	/**
	 * Exception
	 */
	public static class NotDataObjectSubclassException extends RuntimeException {

		public NotDataObjectSubclassException() {
		}

		public NotDataObjectSubclassException(String msg) {
			super(msg);
		}
	}
}
