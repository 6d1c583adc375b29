package com.jalvirex.android.app_engine.impl;

import android.content.Context;

import com.cylelor.framework.helper.DeviceHelper;
import com.jalvirex.android.app_engine.interfaces.IDevice;
import com.jalvirex.android.invest.utils.FrameworkUtil;
import com.teldatro.android.price.openudid.OpenUDID_manager;
import com.teldatro.android.price.utils.GetUDIDUtil;

/**
 * The device id (OpenUDID), its IPv4 address and its MAC address.
 */
public class DeviceImpl implements IDevice {

	private Context mContext;

	public DeviceImpl(Context context) {
		mContext = context;
	}

	@Override
	public String getDeviceId() {
		// the id is made on the first sync; the engine program has no screen that syncs it before
		if (GetUDIDUtil.getUdid(mContext) == null) {
			OpenUDID_manager.sync(mContext);
		}
		return GetUDIDUtil.getUdid(mContext);
	}

	@Override
	public String getIP() {
		return FrameworkUtil.getRealIp();
	}

	@Override
	public String getMAC() {
		return DeviceHelper.getInstance(mContext).getMacAddress();
	}
}
