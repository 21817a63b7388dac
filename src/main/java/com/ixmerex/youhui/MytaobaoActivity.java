/*
 * Shows a web page in an in-app WebView for the URL given in the "url" Intent extra, with buttons
 * for refresh, forward, back and close. Instead of relying on the WebView history, backNum counts
 * the navigations the code itself triggers. Three seconds after start, a worker thread posts to a
 * main-thread Handler that copies that count into firstNum. The back button refuses to go below
 * that floor, so pages loaded during the first seconds count as the start page. Links with other
 * schemes and downloads are handed to external apps through ACTION_VIEW.
 */
package com.ixmerex.youhui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.umeng.analytics.MobclickAgent;

public class MytaobaoActivity extends Activity {
	private ImageView refresh;
	private ImageView goone;
	private ImageView backone;
	private ImageView back;
	private WebView webview;
	private Activity activity;
	private TextView textview;
	/**
	 * backNum rises on each link followed or forward step and falls on each back step; firstNum is
	 * the floor the back button will not go below.
	 */
	private int backNum = 0;
	private int firstNum = 0;
	private ProgressBar progressBar1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_detail);
		refresh = (ImageView) findViewById(R.id.refresh);
		goone = (ImageView) findViewById(R.id.goOne);
		backone = (ImageView) findViewById(R.id.backOne);
		back = (ImageView) findViewById(R.id.back);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setBuiltInZoomControls(true);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.loadUrl(url);
		webview.clearHistory();

		/** 延时3秒后记录初始的历史页面个数 */
		new Thread(new Runnable() {
			// Sleeps 3000 ms off the main thread, then posts a message; the what (100) and obj (1)
			// values are not read by the handler, and an interrupted sleep is swallowed so no
			// snapshot is taken.
			public void run() {
				try {
					Thread.sleep(3000);
					handlerSleep
							.sendMessage(handlerSleep.obtainMessage(100, 1));
				} catch (Exception e) {
				}
			}
		}).start();

		allListener();
	}

	/**
	 * Built during field initialisation on the main thread, so handleMessage runs there, alongside
	 * the WebView callbacks that change backNum. Example: two link loads in the first three
	 * seconds leave backNum at 2, so firstNum becomes 2.
	 */
	Handler handlerSleep = new Handler() {
		public void handleMessage(Message msg) {
			/** 声明历史页面个数 */
			firstNum = backNum;
		}
	};

	/**
	 * 各个监听 1,刷新当前页面 2,后退 3,前进 4,返回商品详情
	 */
	private void allListener() {

		// Downloads are not handled in the WebView; the URL is passed to whatever app accepts
		// ACTION_VIEW for it.
		webview.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		webview.setWebViewClient(new WebViewClient() {
			// The progress bar is shown by onPageStarted and hidden here, so it tracks the most
			// recent page load.
			public void onPageFinished(WebView view, String url) {
				progressBar1.setVisibility(android.view.View.GONE);
				super.onPageFinished(view, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar1.setVisibility(android.view.View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			/** http/https 链接在应用程序中访问，其他协议交给外部程序 */
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links are skipped entirely: nothing loads and the counter is unchanged. For
				// all other links the counter rises before the scheme is checked.
				if (!url.startsWith("tel:")) {
					backNum++;
					Uri uri = Uri.parse(url);

					if (uri.getScheme().equals("http")
							|| uri.getScheme().equals("https")) {
						view.loadUrl(url);
					} else {
						// Non-http schemes go to an external app and this screen finishes; if no
						// app can handle the link, the exception path undoes the earlier increment
						// because the page has not changed.
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(it);
							finish();
						} catch (Exception e) {
							// 没有程序能打开，页面没有变
							backNum--;
						}
					}
				}
				// Returning true in every case means the WebView never navigates by itself; pages
				// change only through the explicit loadUrl above.
				return true;
			}
		});

		/** 返回按钮的监听，点击按钮返回 */
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MytaobaoActivity.this.finish();

			}
		});

		/** 刷新按钮的监听 */
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				webview.reload();
			}
		});

		goone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Forward steps raise the counter so later back presses can undo them.
				if (webview.canGoForward()) {
					webview.goForward();
					backNum++;
				} else {
					Toast.makeText(MytaobaoActivity.this, "不能再往前了！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		backone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Example: with firstNum 1 and backNum 3, two back presses are allowed; the third
				// shows the toast.
				if (firstNum < backNum) {
					webview.goBack();
					backNum--;
				} else {
					Toast.makeText(MytaobaoActivity.this, "不能再往后了！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
}
