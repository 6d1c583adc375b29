package com.jalvirex.android.app_engine.impl;

import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.android.app_engine.interfaces.IAppConfig;

/**
 * Settings from res/xml/configuration.xml: storeKey is the section, innerKey the item.
 */
public class AppConfigImpl implements IAppConfig {

	@Override
	public String getStrValue(String storeKey, String innerKey) {
		return ConfigStore.getConfigValue(storeKey, innerKey);
	}
}
