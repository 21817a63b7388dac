/*
 * Classifies the current connection as NONE, WIFI or MOBILE using ConnectInternet.
 */
package com.ixmerex.util;

import android.content.Context;

import com.alrorio.util.ConnectInternet;

public class NetworkUtils {
	public static final int NONE = 0;
	public static final int WIFI = 1;
	public static final int MOBILE = 2;

	// 当前网络：0 没有网络，1 wifi，2 移动网络
	public static int getNetworkState(Context context) {
		// Wi-Fi is checked first; a connected network of any other type returns NONE.
		if (ConnectInternet.isWifiConnected(context)) {
			return WIFI;
		}
		if (ConnectInternet.isMobileConnected(context)) {
			return MOBILE;
		}
		return NONE;
	}
}
