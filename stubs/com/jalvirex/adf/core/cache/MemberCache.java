/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): the process-wide cache,
 * a thread-safe map that takes null values.
 */
package com.jalvirex.adf.core.cache;

import java.util.HashMap;
import java.util.Map;

public class MemberCache {

	private final Map<String, Object> items = new HashMap<String, Object>();

	MemberCache() {
	}

	public synchronized void addCacheItem(String key, Object value) {
		items.put(key, value);
	}

	public synchronized Object getCacheItem(String key) {
		return items.get(key);
	}

	/** The value, or defaultValue when the key holds nothing. */
	public synchronized Object getCacheItem(String key, Object defaultValue) {
		Object value = items.get(key);
		return value == null ? defaultValue : value;
	}

	/** The value as a string (numbers and other objects by toString), null when absent. */
	public synchronized String getStringCacheItem(String key) {
		Object value = items.get(key);
		return value == null ? null : value.toString();
	}

	/** The value as an int, 0 when absent. */
	public synchronized int getIntegerCacheItem(String key) {
		Object value = items.get(key);
		if (value == null) {
			return 0;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return Integer.parseInt(value.toString().trim());
	}

	public synchronized boolean isExistKey(String key) {
		return items.containsKey(key);
	}

	public synchronized void remove(String key) {
		items.remove(key);
	}

	public synchronized int size() {
		return items.size();
	}
}
