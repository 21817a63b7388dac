/*
 * Checks the settings tab's entries. My-account, more and about each start their screen with the
 * expected extras, and the about screen shows version 1.0. Clearing the cache shows a progress
 * toast and then a success toast, and feedback reports that it is unavailable.
 */
package com.ixmerex.youhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.juyouhui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabSettingActivityTest {

	/**
	 * Clicks the view, reads the next started intent from the application's shadow, and asserts
	 * which screen it targets before returning it for further checks.
	 */
	private static Intent next(int id, TabSettingActivity activity, Class<?> screen) {
		activity.findViewById(id).performClick();
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), it.getComponent().getClassName());
		return it;
	}

	@Test
	public void opensMyTaobaoAboutAndMoreCleansAndFeedsBack() {
		TabSettingActivity activity = Robolectric.setupActivity(TabSettingActivity.class);
		assertEquals("http://my.m.taobao.com/myTaobao.htm",
				next(R.id.mytaobao, activity, MytaobaoActivity.class).getStringExtra("url"));
		String more = next(R.id.gengduo, activity, GengduoActivity.class).getStringExtra("url");
		assertTrue(more, more.startsWith("http://cloud.deals-app.example/yunying/applist.php?app_id=1&app_oid="));
		assertTrue(more, more.endsWith("&app_version=1.0&app_channel=jpgw"));

		// The recorded intent is reused to build and set up AboutActivity, so its version text can
		// be read.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
				next(R.id.about, activity, AboutActivity.class)).setup().get();
		assertEquals("1.0版", ((TextView) about.findViewById(R.id.version)).getText().toString());

		activity.findViewById(R.id.cleancache).performClick();
		// showedToast matches any toast shown so far, so the progress message may come before the
		// final success one.
		assertTrue(ShadowToast.showedToast("正在清除..."));
		assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.suggestion).performClick();
		assertEquals("意见反馈暂不可用", ShadowToast.getTextOfLatestToast());
	}
}
