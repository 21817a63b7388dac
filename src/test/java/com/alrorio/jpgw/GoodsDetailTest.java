/*
 * Exercises GoodsDetail through Robolectric shadows: it loads the url extra, runs a script when a
 * page finishes, moves back or forward in history or shows a toast when it cannot, reloads,
 * finishes only on the back key, and hands downloads and non-web schemes to the system with
 * ACTION_VIEW.
 */
package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.juyouhui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
	private static final String PAGE = "http://h5.m.taobao.com/my/index.htm";

	/**
	 * Each test builds a fresh activity with the same fixed page as its url extra.
	 */
	private GoodsDetail start() {
		return Robolectric.buildActivity(GoodsDetail.class, new Intent().putExtra("url", PAGE)).setup().get();
	}

	@Test
	public void loadsItsUrlRunsTheScriptAndMovesInHistory() {
		GoodsDetail activity = start();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		ShadowWebView web = shadowOf(webView);
		assertEquals(PAGE, web.getLastLoadedUrl());
		WebViewClient client = web.getWebViewClient();
		// onPageFinished is invoked by hand; the shadow web view records loads but runs no page.
		client.onPageFinished(webView, PAGE);
		assertTrue(web.getLastLoadedUrl().startsWith("javascript:var removead="));

		// With empty history neither direction is possible, so each button shows its toast
		// instead.
		activity.findViewById(R.id.backOne).performClick();
		assertEquals("不能再往后了！", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.goOne).performClick();
		assertEquals("不能再往前了！", ShadowToast.getTextOfLatestToast());

		// An https address is loaded in the same view and reported as handled.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://h5.m.taobao.com/cart.htm"));
		assertEquals("https://h5.m.taobao.com/cart.htm", web.getLastLoadedUrl());
		// Two history entries make going back and then forward possible, so each button now calls
		// the web view once.
		web.pushEntryToHistory(PAGE);
		web.pushEntryToHistory("https://h5.m.taobao.com/cart.htm");
		activity.findViewById(R.id.backOne).performClick();
		assertEquals(1, web.getGoBackInvocations());
		activity.findViewById(R.id.goOne).performClick();
		assertEquals(1, web.getGoForwardInvocations());
		activity.findViewById(R.id.refresh).performClick();
		assertEquals(1, web.getReloadInvocations());
		// A key other than back must leave the activity running.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherSchemesAndDownloadsGoToTheSystem() {
		GoodsDetail activity = start();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		// Only the URL argument matters here; the other download fields are left empty.
		shadowOf(webView).getDownloadListener().onDownloadStart("http://dl.example/app.apk", "", "", "", 1);
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://dl.example/app.apk", download.getDataString());

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "taobao://item?id=1001");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("taobao://item?id=1001", view.getDataString());
		// By the end of these two hand-offs the activity is finishing.
		assertTrue(activity.isFinishing());
	}
}
