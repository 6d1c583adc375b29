package com.cylelor.framework.helper;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Device helper
 */
public final class DeviceHelper {

	private static DeviceHelper mInstance;

	private Context mContext;
	private float mDensity;
	private String mMacAddress;

	/**
	 * Create instance
	 * 
	 * @param context
	 * @return
	 */
	public static DeviceHelper getInstance(Context context) {
		if (mInstance == null)
			mInstance = new DeviceHelper(context);

		return mInstance;
	}

	/**
	 * Get instance
	 * 
	 * @return
	 */
	public static DeviceHelper getInstance() {
		return mInstance;
	}

	private DeviceHelper(Context context) {
		this.mContext = context;
		this.mDensity = this.mContext.getResources().getDisplayMetrics().density;
	}

	/**
	 * Change global DP unit to PX unit
	 * 
	 * @param dpValue
	 *            DP unit
	 * @return PX unit
	 */
	public int dp2px(float dpValue) {
		return (int) (dpValue * this.mDensity + 0.5f);
	}

	/**
	 * Change global PX unit to DP unit
	 * 
	 * @param pxValue
	 *            PX unit
	 * @return DP unit
	 */
	public int px2dp(float pxValue) {
		return (int) (pxValue / mDensity + 0.5f);
	}

	/**
	 * Get device mac address
	 * 
	 * @return
	 */
	public String getMacAddress() {
		if (this.mMacAddress != null && !this.mMacAddress.isEmpty())
			return this.mMacAddress;

		try {
			Enumeration<NetworkInterface> nis = NetworkInterface
					.getNetworkInterfaces();
			while (nis.hasMoreElements()) {
				// Only the first interface with a hardware address is used
				NetworkInterface ni = nis.nextElement();
				byte[] macBytes = ni.getHardwareAddress();
				if (macBytes == null)
					continue;
				this.mMacAddress = "";
				for (int i = 0; i < macBytes.length; i++) {
					byte b = macBytes[i];
					int v = b >= 0 ? b : b + 256;
					if (v < 0x10)
						this.mMacAddress += "0";
					this.mMacAddress += Integer.toHexString(v).toLowerCase();
					if (i < macBytes.length - 1)
						this.mMacAddress += ":";
				}

				return this.mMacAddress;
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}

		return "";
	}
}
