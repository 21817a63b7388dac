/*
 * Opens a push page in a web view and keeps the user in it only for the first link-driven
 * navigation. The url is built once in onCreate from HttpUrl.push_url, the app id, oid, version
 * name, channel and scheme strings. A progress bar follows page start and finish, and later
 * navigations start GoodsDetail with the link. Both the back arrow and the back key return to
 * MainActivity with the back slide animation.
 */
package com.alrorio.jpgw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.alrorio.service.DataService;
import com.alrorio.util.HttpUrl;
import com.alrorio.view.MyWebView;
import com.umeng.analytics.MobclickAgent;

public class TuisongActivity extends Activity {

	private MyWebView webview;
	private ImageView left;
	private Intent it;
	private String titles;
	private String url;
	/**
	 * Counts the navigations seen by shouldOverrideUrlLoading for the life of this screen.
	 */
	private int count = 0;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		webview = (MyWebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.main_layout);
		left = (ImageView) findViewById(R.id.back);
		it = getIntent();

		// appid follows push_url directly, then app_oid, app_version, app_channel and sche are
		// appended in that order.
		url = HttpUrl.push_url + HttpUrl.appid + "&app_oid=" + DataService.getOid(TuisongActivity.this)
				+ "&app_version=" + DataService.getVerName(TuisongActivity.this) + "&app_channel="
				+ getResources().getString(R.string.channel) + "&sche=" + getResources().getString(R.string.alrorio);
		titles = it.getStringExtra("title");
		webview.loadUrl(url);
		allListener();
	}

	private void allListener() {

		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TuisongActivity.this, MainActivity.class);
				startActivity(it);
				finish();
				overridePendingTransition(R.anim.slide_right_in_back, R.anim.slide_right_out_back);
			}
		});

		webview.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			};

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			};

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The first navigation makes count 1 and loads here; from the second on, count is
				// 2 or more and the link goes to GoodsDetail with an empty title.
				count++;
				// the first navigation stays in this view, later ones open a detail page
				if (count > 1) {
					Intent it = new Intent(TuisongActivity.this, GoodsDetail.class);
					it.putExtra("url", url);
					it.putExtra("title", "");
					startActivity(it);
					overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
				} else {
					view.loadUrl(url);

				}
				// Returns true in both branches, so the web view does not follow the link by
				// itself; the else branch loads it explicitly.
				return true;
			}
		});
	}
	
	public void onBackPressed() {
		// super finishes this screen, and MainActivity is then started as a new entry.
		super.onBackPressed();
		Intent it = new Intent(this, MainActivity.class);
		startActivity(it);
		finish();
		overridePendingTransition(R.anim.slide_right_in_back, R.anim.slide_right_out_back);

	};

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	};

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	};

}
