/*
 * Stand-in for the in-house framework com.jalvirex.adf (no registry serves it): base of the controllers
 * that attach listeners to views; BasicActivity.registerListener gives it its context.
 */
package com.jalvirex.adf.listeners;

import android.content.Context;
import android.view.View;

public abstract class ListenerControllerAdapter {

	private Context context;

	/** Attaches the listener that eventCode stands for to view. */
	public abstract void register(int eventCode, View view);

	/** The activity that registered this controller last. */
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
