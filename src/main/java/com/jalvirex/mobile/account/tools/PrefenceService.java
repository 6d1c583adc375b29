/*
 * Stores three string values in one private preferences file shared by every instance; save
 * replaces all three together and getData reads them back as one line.
 */
package com.jalvirex.mobile.account.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存视频录制时长限制（最长、最短，单位秒）
 */
public class PrefenceService {

	public static final String PREFS_NAME = "video_time";

	private final Context context;

	public PrefenceService(Context context) {
		this.context = context;
	}

	public void save(String userId, String longestTime, String shortestTime) {
		// commit writes synchronously; a null argument removes that key, which getData then shows
		// as empty.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("user_id", userId)
				.putString("longestTime", longestTime)
				.putString("shortestTime", shortestTime)
				.commit();
	}

	/** 已保存的值，如 user_id=1,longestTime=30,shortestTime=5；未保存过的项为空 */
	public StringBuilder getData() {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		StringBuilder sb = new StringBuilder();
		sb.append("user_id=").append(sp.getString("user_id", ""));
		sb.append(",longestTime=").append(sp.getString("longestTime", ""));
		sb.append(",shortestTime=").append(sp.getString("shortestTime", ""));
		return sb;
	}
}
