/*
 * Reports whether the device has an active network that is currently connected, returning false
 * when the connectivity service or the active network is absent.
 */
package com.evvolia.door;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class FileUtil {

	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
