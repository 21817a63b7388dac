/*
 * Reports whether the device has an available active network and shows a short toast asking the
 * user to check the network when none is active.
 */
package com.alrorio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkUtils {
	public static final int NONE = 0;
	public static final int WIFI = 1;
	public static final int MOBILE = 2;

	// 判断网络是否可用
	public static boolean getNetworkState(Context context) {
		boolean state;
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null with no active network; only that case shows the
		// toast, while a present but unavailable network returns false silently.
		if (netInfo != null) {
			state = netInfo.isAvailable();
			return state;
		} else {
			state = false;
			Toast.makeText(context, "请检查您的网络..", Toast.LENGTH_SHORT).show();
			return state;
		}
	}
}
