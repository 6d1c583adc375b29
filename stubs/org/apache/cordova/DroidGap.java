/*
 * Stand-in for Apache Cordova Android 2.x (org.apache.cordova.DroidGap), which no registry serves: the
 * Activity that hosts a web app. init() puts a CordovaWebView (appView) into the window; loadUrl() loads a
 * page into it on the UI thread, over the "backgroundColor" set by setIntegerProperty. No splash screen.
 */
package org.apache.cordova;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class DroidGap extends Activity implements CordovaInterface {

	protected CordovaWebView appView;
	protected LinearLayout root;
	private final Bundle properties = new Bundle();

	public void init() {
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		appView = new CordovaWebView(this);
		root.addView(appView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
		setContentView(root);
	}

	public void loadUrl(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (appView == null) {
					init();
				}
				root.setBackgroundColor(properties.getInt("backgroundColor", Color.BLACK));
				appView.loadUrl(url);
			}
		});
	}

	public void setIntegerProperty(String name, int value) {
		properties.putInt(name, value);
	}

	@Override
	protected void onDestroy() {
		if (appView != null) {
			appView.pluginManager.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
