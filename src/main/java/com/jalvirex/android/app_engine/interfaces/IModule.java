package com.jalvirex.android.app_engine.interfaces;

import com.jalvirex.android.app_engine.beans.AppMsg;

/**
 * A module the engine hosts: it is handed the engine's context, loaded and unloaded, and gets
 * the engine's messages.
 */
public interface IModule {

	boolean init(IAppContext appContext);

	void onLoad();

	void onUnload();

	void onMessage(AppMsg msg);

	String onCallMessage(AppMsg msg);
}
