package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class NetworkFailureTest {

	@Test
	public void failedLoadsSayTheNetworkIsWeak() throws Exception {
		StartApp.serve(StartApp.SAMPLE).stop();
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		Class<?>[] screens = { ShouyeActivity.class, TttjActivity.class, MiaoshaActivity.class, ZhutiActivity.class };
		String[] toasts = { "网络不给力哦", "网络不给力哦", "网络不给力哦~", "网络不给力哦" };
		for (int i = 0; i < screens.length; i++) {
			Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
			StartApp.settle();
			assertEquals(screens[i].getSimpleName(), toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}
}
