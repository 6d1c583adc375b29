package com.jalvirex.android.app_engine.interfaces;

/**
 * The process-wide memory cache.
 */
public interface IMemCache {

	void saveData(String key, Object value);

	Object loadData(String key);
}
