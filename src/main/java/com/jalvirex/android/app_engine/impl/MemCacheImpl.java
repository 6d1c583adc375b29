/*
 * Stores and reads engine values in the shared DataCache member cache, so any code reading that
 * cache sees them under the same key.
 */
package com.jalvirex.android.app_engine.impl;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.android.app_engine.interfaces.IMemCache;

/**
 * The process-wide adf cache.
 */
public class MemCacheImpl implements IMemCache {

	@Override
	public void saveData(String key, Object value) {
		DataCache.getInstance().getCache().addCacheItem(key, value);
	}

	@Override
	public Object loadData(String key) {
		return DataCache.getInstance().getCache().getCacheItem(key);
	}
}
