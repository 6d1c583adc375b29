/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): the ordered parameters
 * of a request.
 */
package com.jalvirex.adf.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Parameter {

	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public synchronized void addParameter(String key, Object value) {
		params.put(key, value);
	}

	public void setParameter(String key, Object value) {
		addParameter(key, value);
	}

	/** The value as a string, null when absent. */
	public synchronized String getString(String key) {
		Object value = params.get(key);
		return value == null ? null : value.toString();
	}

	public synchronized Object getObject(String key) {
		return params.get(key);
	}

	/** The keys in the order they were first added. */
	public synchronized Iterator<String> keys() {
		return new ArrayList<String>(params.keySet()).iterator();
	}

	public synchronized boolean isEmpty() {
		return params.isEmpty();
	}

	public synchronized boolean isExistKey(String key) {
		return params.containsKey(key);
	}

	public synchronized void removeParameter(String key) {
		params.remove(key);
	}

	public synchronized void clearParameter() {
		params.clear();
	}

	@Override
	public synchronized String toString() {
		return params.toString();
	}
}
