/*
 * Checks the web screens built from a url and a title extra. Long titles are cut and the URL is
 * loaded. The back, forward, refresh and close buttons drive the WebView or finish the activity,
 * and the no-connection screen shows its message.
 */
package com.ixmerex.youhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.juyouhui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	private static final String PAGE = "http://h5.m.taobao.com/my/index.htm";

	/**
	 * Builds and fully sets up the screen with the shared page URL and the given title, which may
	 * be null.
	 */
	private static Activity start(Class<? extends Activity> screen, String title) {
		Intent it = new Intent().putExtra("url", PAGE).putExtra("title", title);
		return Robolectric.buildActivity(screen, it).setup().get();
	}

	@Test
	public void cutsLongTitlesAndLoadsTheUrl() {
		Activity detail = start(GoodsDetailActivity.class, "碎花雪纺连衣裙女夏季新款长裙");
		// The 14-character title keeps its first 11 characters, followed by an ellipsis.
		assertEquals("碎花雪纺连衣裙女夏季新……", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertEquals(PAGE, shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
		Activity more = start(GengduoActivity.class, null);
		assertEquals(PAGE, shadowOf((WebView) more.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void pageButtonsMoveInHistoryReloadAndClose() {
		for (Class<? extends Activity> screen : new Class[] { GoodsDetailActivity.class, GoodsDetail.class,
				MytaobaoActivity.class }) {
			Activity activity = start(screen, "标题");
			WebView webView = (WebView) activity.findViewById(R.id.webview);
			assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
			// With empty history, back and forward only show toasts; the invocation counts of 1
			// below show they did not reach the WebView then.
			activity.findViewById(R.id.backOne).performClick();
			assertEquals("不能再往后了！", ShadowToast.getTextOfLatestToast());
			activity.findViewById(R.id.goOne).performClick();
			assertEquals("不能再往前了！", ShadowToast.getTextOfLatestToast());
			// The client is handed a link, then the shadow is given two history entries so back
			// and forward have somewhere to go.
			shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, PAGE + "?page=2");
			shadowOf(webView).pushEntryToHistory(PAGE);
			shadowOf(webView).pushEntryToHistory(PAGE + "?page=2");
			activity.findViewById(R.id.backOne).performClick();
			activity.findViewById(R.id.goOne).performClick();
			activity.findViewById(R.id.refresh).performClick();
			assertEquals(1, shadowOf(webView).getGoBackInvocations());
			assertEquals(1, shadowOf(webView).getGoForwardInvocations());
			assertEquals(1, shadowOf(webView).getReloadInvocations());
			activity.findViewById(R.id.back).performClick();
			// The close button must finish each of the three screens.
			assertTrue(screen.getSimpleName(), activity.isFinishing());
		}
	}

	@Test
	public void noConnectionScreenSaysSo() {
		Activity activity = Robolectric.setupActivity(CannotConnectInternetActivity.class);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertEquals("网络连接失败，请检查您的网络设置", ((TextView) content.getChildAt(0)).getText().toString());
	}
}
