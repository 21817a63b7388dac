/*
 * Checks that the search screen refuses empty input with a toast, and otherwise opens
 * GengduoActivity with a search URL built from the typed text.
 */
package com.ixmerex.youhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.juyouhui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SousuoActivityTest {

	@Test
	public void searchesTheTypedTextInTheMorePage() {
		SousuoActivity activity = Robolectric.setupActivity(SousuoActivity.class);
		activity.findViewById(R.id.gosearch).performClick();
		assertEquals("还没有输入搜索内容哦 ~", ShadowToast.getTextOfLatestToast());
		// Nothing may be started for empty input.
		assertNull(shadowOf(activity).getNextStartedActivity());

		((EditText) activity.findViewById(R.id.edit)).setText("连衣裙 夏");
		activity.findViewById(R.id.gosearch).performClick();
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(GengduoActivity.class.getName(), it.getComponent().getClassName());
		String url = it.getStringExtra("url");
		// The text must be UTF-8 percent-encoded with the space as %20; the app_oid value between
		// the checked prefix and suffix is not tested.
		assertTrue(url, url.startsWith("http://cloud.deals-app.example/searchtb/search.php?q="
				+ "%E8%BF%9E%E8%A1%A3%E8%A3%99%20%E5%A4%8F&app_id=1&app_oid="));
		assertTrue(url, url.endsWith("&app_channel=jpgw&sche=alrorio"));
	}
}
