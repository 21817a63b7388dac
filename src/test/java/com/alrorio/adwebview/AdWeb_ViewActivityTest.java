/*
 * Checks that AdWeb_ViewActivity shows the Title extra, loads the Url extra into its web view, and
 * finishes when the back view is clicked.
 */
package com.alrorio.adwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.juyouhui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWeb_ViewActivityTest {

	@Test
	public void showsTheTitleAndLoadsTheUrl() {
		// The extra keys are capitalised here, unlike the lowercase url key GoodsDetail reads.
		Intent it = new Intent().putExtra("Title", "比价助手").putExtra("Url", "http://www.shopfeed.example/app/2");
		AdWeb_ViewActivity activity = Robolectric.buildActivity(AdWeb_ViewActivity.class, it).setup().get();
		assertEquals("比价助手", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals("http://www.shopfeed.example/app/2",
				shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		// performClick runs the click listener synchronously, so finishing can be checked right
		// away.
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
