/*
 * Checks that NetworkUtils.getNetworkState maps no active network to 0, Wi-Fi to 1 and mobile to
 * 2.
 */
package com.ixmerex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

	@Test
	public void tellsNoneWifiAndMobile() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network info on the shadow stands for being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, NetworkUtils.getNetworkState(context));
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		assertEquals(1, NetworkUtils.getNetworkState(context));
		StartApp.connect(ConnectivityManager.TYPE_MOBILE);
		assertEquals(2, NetworkUtils.getNetworkState(context));
	}
}
