/*
 * Answers whether the device has a connected active network, and whether that network is Wi-Fi or
 * mobile, all from the ConnectivityManager's active network info.
 */
package com.alrorio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectInternet {

	// 判断是否有可用网络
	public static boolean isConnectInternet(Context context) {
		NetworkInfo netInfo = getNetworkInfo(context);
		// No active network gives null, which counts as not connected.
		return netInfo != null && netInfo.isConnected();
	}

	// 判断当前是否是wifi网络
	public static boolean isWifiConnected(Context context) {
		NetworkInfo netInfo = getNetworkInfo(context);
		return netInfo != null && netInfo.isConnected()
				&& netInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	// 判断当前是否是移动网络
	public static boolean isMobileConnected(Context context) {
		NetworkInfo netInfo = getNetworkInfo(context);
		return netInfo != null && netInfo.isConnected()
				&& netInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	private static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Read afresh on each call, so each answer reflects the state at that moment.
		return conMan.getActiveNetworkInfo();
	}
}
