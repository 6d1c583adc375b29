/*
 * Checks device connectivity through ConnectivityManager and can warn the user with a toast when
 * nothing is connected.
 */
package com.jalvirex.android.invest.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

public class NetUtil {

    private static Toast toast;


    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
    	boolean flag = false;
    	ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
    			Context.CONNECTIVITY_SERVICE);
    	if (connectivity != null) {
    		NetworkInfo[] info = null;
    		try {
    			// Any exception or StackOverflowError from this query is logged and leaves info
    			// null, which makes the result false.
    			info = connectivity.getAllNetworkInfo();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}catch (StackOverflowError e) {
    			e.printStackTrace();
    		}
    		if (info != null) {
    			// Returns true as soon as any listed network is CONNECTED, whatever its type.
    			for (int i = 0; i < info.length; i++) {
    				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
    					flag = true;
    					break;
    				}
    			}
    		}
    	}
    	return flag;
    }

    public static boolean checkNetworkAvailable(Context context) {
        if (!isNetworkAvailable(context)) {
            // A long toast centred on the screen; the static field holds the most recent one.
            toast = Toast.makeText(context, "网络连接不可用，请检查您的网络是否正常！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return false;
        }
        return true;
    }
    /**
     * The network-error toast of the price screens, shown only when no network is connected.
     */
    public static void showNetErrToast(Context context) {
        if (!isNetworkAvailable(context)) Toast.makeText(context, "网络连接不可用，请检查您的网络是否正常！", Toast.LENGTH_SHORT).show();
    }

    //判断网络是否开启
    public boolean isOpenNetwork(Context context) {  
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checks only the active network and its isAvailable flag, not the CONNECTED state used
		// above; with no active network the result is false.
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	} 
}
