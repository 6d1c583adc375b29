package com.jalvirex.android.app_engine.interfaces;

/**
 * The device's id, IP address and MAC address.
 */
public interface IDevice {

	String getDeviceId();

	String getIP();

	String getMAC();
}
