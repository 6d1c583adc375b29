/*
 * Stand-in for Mob ShareSDK (cn.sharesdk.framework.ShareSDK; served only by Mob's own repository): the entry
 * of the share service. This build has no share service: every platform's share() reports failure.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
