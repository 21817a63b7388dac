/*
 * Checks that seven screens report a failed load with a toast and hide their progress view. In the
 * first case Wi-Fi is reported but the feed server has already stopped. In the second, the topic
 * product screen runs with no active network at all. start gives every screen the same cid,
 * content and zid extras, so each screen finds the extra it reads.
 */
package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.juyouhui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class NetworkFailureTest {

	@Test
	public void failedLoadsSayTheNetworkIsWeakAndStopTheProgress() throws Exception {
		// Serving and at once stopping the server leaves the screens' requests with nothing to
		// reach.
		StartApp.serve(StartApp.SAMPLE).stop();
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		Class<?>[] screens = { ShouyeActivity.class, TttjActivity.class, MiaoshaActivity.class, ZhutiActivity.class,
				FenleiActivity.class, SousuoActivity.class, ZkdDataActivity.class };
		// The toasts pair with the screens by index. Only index 2, MiaoshaActivity, expects the
		// tilde ending, and only that screen checks relativeLayoutPB instead of main_layout.
		String[] toasts = { "网络不给力哦", "网络不给力哦", "网络不给力哦~", "网络不给力哦", "网络不给力哦", "网络不给力哦", "网络不给力哦" };
		for (int i = 0; i < screens.length; i++) {
			// Resetting before each screen makes the latest toast belong to that screen.
			ShadowToast.reset();
			Activity activity = start(screens[i]);
			assertEquals(screens[i].getSimpleName(), toasts[i], ShadowToast.getTextOfLatestToast());
			View progress = activity.findViewById(i == 2 ? R.id.relativeLayoutPB : R.id.main_layout);
			assertEquals(screens[i].getSimpleName(), View.GONE, progress.getVisibility());
		}

		// no network and nothing cached: the topic's products can't be had
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline to the app.
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowToast.reset();
		Activity zkd = start(ZkdDataActivity.class);
		assertEquals("网络不给力哦", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, zkd.findViewById(R.id.main_layout).getVisibility());
	}

	/**
	 * Settling before returning puts the load's toast and the progress visibility in place for the
	 * caller to assert.
	 */
	private static Activity start(Class<?> screen) throws Exception {
		Intent it = new Intent().putExtra("cid", "2").putExtra("content", "款").putExtra("zid", "2");
		Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), it).setup().get();
		StartApp.settle();
		return activity;
	}
}
