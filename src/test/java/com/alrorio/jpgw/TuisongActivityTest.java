/*
 * Tests the push page screen. It loads a push URL with app parameters appended. Its WebViewClient
 * loads one shown link in place and opens another in GoodsDetail with the URL as an extra. Both
 * the back view and the system back must start MainActivity.
 */
package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.juyouhui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TuisongActivityTest {

	@Test
	public void loadsThePushPageAndOpensLaterLinksApart() {
		TuisongActivity activity = Robolectric.setupActivity(TuisongActivity.class);
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		String url = shadowOf(webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://app.api.shopfeed.example/zkb/view/android_push/index.php?appid=1&app_oid="));
		assertTrue(url, url.endsWith("&app_channel=jpgw&sche=alrorio"));

		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The push link must load in the same web view, while the item link must instead start
		// GoodsDetail carrying that URL.
		client.shouldOverrideUrlLoading(webView, "http://www.shopfeed.example/push/1.html");
		assertEquals("http://www.shopfeed.example/push/1.html", shadowOf(webView).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(webView, "http://www.shopfeed.example/item/1001.html");
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetail.class.getName(), it.getComponent().getClassName());
		assertEquals("http://www.shopfeed.example/item/1001.html", it.getStringExtra("url"));

		// The back view must start MainActivity and finish this screen.
		activity.findViewById(R.id.back).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// A fresh activity is used because the first one is already finishing.
		TuisongActivity other = Robolectric.setupActivity(TuisongActivity.class);
		other.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}
}
