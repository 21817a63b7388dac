/*
 * Stand-in for the DianJin ad statistics SDK (not served by Maven Central): statistics calls do nothing.
 */
package com.bodong.dianjinstatistics;

import android.content.Context;

public class DianJinStatisticsPlatform {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
