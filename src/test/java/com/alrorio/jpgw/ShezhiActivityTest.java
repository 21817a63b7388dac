/*
 * Walks the settings screen in one test. It checks the version label, the hidden linear panel, the
 * cache-clean and feedback toasts, the about screen and its version label, the more-apps link and
 * its parameters, and that the left button finishes the activity. getNextStartedActivity hands
 * over each intent once, so each click must be followed by its own read, in this order.
 */
package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.juyouhui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShezhiActivityTest {

	@Test
	public void showsVersionCleansFeedsBackAndOpensAboutAndMoreApps() {
		ShezhiActivity activity = Robolectric.setupActivity(ShezhiActivity.class);
		assertEquals("1.0", ((TextView) activity.findViewById(R.id.vision)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.linear).getVisibility());

		activity.findViewById(R.id.clean).performClick();
		// showedToast accepts any toast shown so far, while the latest must be the success text,
		// so the progress toast has to come first.
		assertTrue(ShadowToast.showedToast("正在清除..."));
		assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.fankui).performClick();
		assertEquals("意见反馈暂不可用", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.about).performClick();
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		// The captured intent is replayed into a real AboutActivity to check that its label is the
		// version followed by a suffix.
		AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("1.0版", ((TextView) aboutActivity.findViewById(R.id.version)).getText().toString());

		activity.findViewById(R.id.gengduo).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetail.class.getName(), more.getComponent().getClassName());
		String url = more.getStringExtra("url");
		// Only the prefix and suffix are fixed; the app_oid value between them is left unchecked.
		assertTrue(url, url.startsWith("http://cloud.example/yunying/applist.php?app_id=1&app_oid="));
		assertTrue(url, url.endsWith("&app_version=1.0&app_channel=jpgw&sche=alrorio"));

		// Clicking left must finish the activity.
		activity.findViewById(R.id.left).performClick();
		assertTrue(activity.isFinishing());
	}
}
