package com.jalvirex.android.app_engine.interfaces;

/**
 * The engine's log.
 */
public interface ILogger {

	void info(String message);
}
