package com.jalvirex.android.invest;

import android.provider.Settings;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the Robolectric host needs before an ActivityGroup starts its child activities. */
public final class RoboHost {

	private RoboHost() {
	}

	/**
	 * LocalActivityManager launches children through ActivityThread, which on SDK 35 asks the system context
	 * whether the intent is an SDK-sandbox one; Robolectric has no system context or sandbox. Switch that
	 * platform flag off, as a device without sandbox activities has it.
	 */
	public static void prepare() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
				ReflectionHelpers.<FeatureFlags>getStaticField(Flags.class, "FEATURE_FLAGS"));
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// A device has an ANDROID_ID (the price module's user id and the UDID fall back on it); Robolectric's has none.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"5f3a9c2e7b1d4e60");
	}
}
