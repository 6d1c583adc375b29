/*
 * Passes each engine log message unchanged to the adf Logger's info method.
 */
package com.jalvirex.android.app_engine.impl;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.interfaces.ILogger;

/**
 * The adf log.
 */
public class LoggerImpl implements ILogger {

	@Override
	public void info(String message) {
		Logger.info(message);
	}
}
