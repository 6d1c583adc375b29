package com.teldatro.android.price.openudid;

import java.security.SecureRandom;
import java.util.Locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * 设备唯一标识 (OpenUDID): made once and kept in shared preferences, so it stays the same across
 * launches. sync() must run first (TopActivity); before that getOpenUDID() gives null.
 */
public class OpenUDID_manager {

	private static final String PREFS_NAME = "openudid_prefs";
	private static final String PREF_KEY = "openudid";
	// the ANDROID_ID many emulators and some devices share
	private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

	private static String sOpenUDID;

	public static synchronized void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String id = prefs.getString(PREF_KEY, null);
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (id == null || id.length() < 8 || SHARED_ANDROID_ID.equals(id)) {
				id = Long.toHexString(new SecureRandom().nextLong());
			}
			id = id.toLowerCase(Locale.US);
			prefs.edit().putString(PREF_KEY, id).commit();
		}
		sOpenUDID = id;
	}

	public static String getOpenUDID() {
		return sOpenUDID;
	}
}
