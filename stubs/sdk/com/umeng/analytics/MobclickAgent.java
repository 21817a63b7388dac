/*
 * Stand-in for the Umeng analytics SDK (not served by Maven Central): statistics calls do nothing, and there
 * is no online configuration, so getConfigParams always gives null.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event, String label) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return null;
	}
}
