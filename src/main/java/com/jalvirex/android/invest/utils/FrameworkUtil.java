package com.jalvirex.android.invest.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

/**
 * The device's address and MAC for op_station, and the reply format of the login server.
 */
public class FrameworkUtil {

	/**
	 * The MAC of the first network interface that has one, as "aa:bb:cc:dd:ee:ff", or "" when none
	 * can be read.
	 */
	public static String getLocalMacFromBusyBox(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length == 0 || ni.isLoopback()) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					sb.append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			// no interfaces readable
		}
		return "";
	}

	/**
	 * The device's own IPv4 address (first non-loopback interface), or "" when it has none.
	 */
	public static String getRealIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (ni.isLoopback() || !ni.isUp()) {
					continue;
				}
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no interfaces readable
		}
		return "";
	}

	/**
	 * Brings a reply into the form {error_no, error_info, results}: "errorNo"/"errorInfo" are
	 * renamed, and a "DataSet" array becomes results. A reply that is not JSON is returned as is.
	 */
	public static String parseResultFormat1(String result) {
		try {
			JSONObject o = new JSONObject(result);
			if (!o.has("error_no") && o.has("errorNo")) {
				o.put("error_no", o.get("errorNo"));
			}
			if (!o.has("error_info") && o.has("errorInfo")) {
				o.put("error_info", o.get("errorInfo"));
			}
			if (!o.has("results") && o.has("DataSet")) {
				o.put("results", o.get("DataSet"));
			}
			return o.toString();
		} catch (JSONException e) {
			return result;
		}
	}
}
