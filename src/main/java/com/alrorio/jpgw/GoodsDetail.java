/*
 * Opens the page given in the "url" extra inside a WebView, with refresh, forward and back
 * buttons. After each page finishes loading it runs a script taken from the Umeng online parameter
 * js_value, or a built-in script that removes and hides some page elements when that parameter is
 * empty. backNum counts navigations, and firstNum takes a snapshot of it three seconds after
 * start. The back button only works while backNum is above that snapshot, so pages reached during
 * the first three seconds cannot be gone back to. Links that are not http or https are handed to
 * other apps.
 */
package com.alrorio.jpgw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;

public class GoodsDetail extends Activity {
	private ImageView backone, goone, refresh, share;// 前进,后退、刷新、分享按钮
	private int backNum = 0;// 记录后退的次数
	/**
	 * Set by handlerSleep about 3 seconds after onCreate; if the sleeping thread is interrupted it
	 * stays 0.
	 */
	private int firstNum = 0;// 第一次的后退次数
	private WebView webview;
	private String js_value = null;
	private String url = null;
	private String title = null;
	private Activity activity;
	private int clickCount=1;
	private UMSocialService mController;
	private String id;
	private String json = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_detail);
		url = getIntent().getStringExtra("url");
		refresh = (ImageView) findViewById(R.id.refresh);// 刷新按钮
		goone = (ImageView) findViewById(R.id.goOne);// 往前走一步
		backone = (ImageView) findViewById(R.id.backOne);// 往后走一步
		share = (ImageView) findViewById(R.id.share);// 分享
		// The share button is hidden, so nothing is wired to it.
		share.setVisibility(View.GONE);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
		// 友盟统计jar包
		MobclickAgent.updateOnlineConfig(this);
		// This parameter can be changed remotely; a null or empty value falls back to the script
		// below.
		js_value = MobclickAgent.getConfigParams(this, "js_value");
		if (js_value == null || "".equals(js_value)) {
			js_value = "var removead=document.getElementById('J_smartFrame');if(removead)removead.parentNode.removeChild(removead);var smartad=document.getElementById(\"smartAd\");if(smartad)smartad.style.visibility=\"hidden\";document.title=document.title.replace(/折800|【天天特价】|一家网/g,'');var tb_info=document.querySelector(\".d-info\");if(tb_info)tb_info.innerHTML=tb_info.innerHTML.replace(/折800|【天天特价】|一家网/g,'');var noarea=document.getElementById('J_NoArea');if(noarea)noarea.innerHTML='<span>宝贝已抢光</span>';var removetm=document.getElementById('-banner');if(removetm)removetm.parentNode.removeChild(removetm);";
		}
		webview.getSettings().setJavaScriptEnabled(true);// 支持js
		webview.setDrawingCacheEnabled(true);

		webview.canGoBackOrForward(10);
		webview.loadUrl(url);
		webview.clearHistory();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					// The message's what and obj values are ignored, because the Handler only
					// needs to be triggered.
					handlerSleep.sendMessage(handlerSleep.obtainMessage(100, 1));
				} catch (Exception e) {
				}
			}
		}).start();
		allListener();
	}

	/**
	 * This Handler is bound to the main thread, so firstNum is written on the same thread as the
	 * button listeners that read it.
	 */
	Handler handlerSleep = new Handler() {
		public void handleMessage(Message msg) {
			firstNum = backNum;
		}
	};

	private void allListener() {
		// 和webview关联，必须使用回调方法，否则下载不了东西
		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are not saved by the WebView; the URL is passed to whatever app
				// handles ACTION_VIEW for it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		webview.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The script runs after every finished page, including pages reached by later
				// clicks.
				webview.loadUrl("javascript:" + js_value);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// 这里的参数 view代表我们整个加载html页面只是一个浏览器
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links are silently dropped, because the method still returns true without
				// loading them.
				if (!url.startsWith("tel:")) {
					// The count goes up before the outcome is known and is undone below if no app
					// can open the link.
					backNum++;
					Uri uri = Uri.parse(url);
					// 处理特殊的scheme
					if (uri.getScheme().equals("http")|| uri.getScheme().equals("https")) {
						view.loadUrl(url);
					} else {
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(it);
							// The page closes once another app has taken over the link.
							GoodsDetail.this.finish();
						} catch (Exception e) {
							// 没有程序能打开，页面没有变
							backNum--;
						}
					}
				}
				// Returning true always stops the WebView's own handling, which is why http and
				// https links are loaded explicitly above.
				return true;
			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webview.reload();
			}
		});
		goone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webview.canGoForward()) {
					webview.goForward();
					backNum++;
				} else {
					Toast.makeText(GoodsDetail.this, "不能再往前了！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		backone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: two redirects during the first 3 seconds give firstNum=2; a tap on a
				// link makes backNum 3, one back press returns to 2, and the next press shows the
				// toast.
				if (firstNum < backNum) {
					webview.goBack();
					backNum--;
				} else {
					Toast.makeText(GoodsDetail.this, "不能再往后了！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// back键使用
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the whole page rather than going back inside the WebView's history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			GoodsDetail.this.overridePendingTransition(R.anim.slide_right_in_back,
					R.anim.slide_right_out_back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
