/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): holder of the
 * process-wide cache.
 */
package com.jalvirex.adf.core.cache;

public class DataCache {

	private static final DataCache INSTANCE = new DataCache();

	private final MemberCache cache = new MemberCache();

	public static DataCache getInstance() {
		return INSTANCE;
	}

	public MemberCache getCache() {
		return cache;
	}
}
