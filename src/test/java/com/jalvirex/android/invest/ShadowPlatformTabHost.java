package com.jalvirex.android.invest;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's TabHost, TabSpec and TabActivity shadows keep the tabs in lists of their own: no indicator reaches the
 * TabWidget and no tab activity is started. These shadows implement nothing, so the platform's own code runs, as a
 * device does (with ShadowEmbeddedActivity for the tab activities' parent).
 */
@Implements(TabHost.class)
public class ShadowPlatformTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(TabActivity.class)
	public static class Host extends ShadowEmbeddedActivity {
	}
}
