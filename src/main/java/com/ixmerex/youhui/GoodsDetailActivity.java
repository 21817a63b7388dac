/*
 * Same product-page browser as GoodsDetail, plus a title bar filled from the Intent's title extra
 * and shortened when long. The url extra is loaded with JavaScript on, and after each page
 * finishes, the script held in js_value runs in it. A WebViewClient keeps http and https
 * navigation inside the view, sends other schemes to external apps and ignores tel links. backNum
 * and firstNum keep the back button from stepping past the page first reached after a three-second
 * settling delay.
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

public class GoodsDetailActivity extends Activity {
	private WebView webview;
	private ImageView back;
	private ImageView backone;
	private ImageView goone;
	private ImageView refresh;
	private TextView textview;
	/**
	 * Count of steps taken forward through history: each followed link and each forward tap adds
	 * one, and each back tap subtracts one.
	 */
	private int backNum = 0;
	/**
	 * Floor for backNum on back taps; handlerSleep sets it once, after the initial delay.
	 */
	private int firstNum = 0;
	private Activity activity;
	private ProgressBar progressBar1 = null;
	private String js_value=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_detail);
		textview=(TextView)findViewById(R.id.title);
		refresh = (ImageView) findViewById(R.id.refresh);
		goone = (ImageView) findViewById(R.id.goOne);
		backone = (ImageView) findViewById(R.id.backOne);
		back = (ImageView) findViewById(R.id.back);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setBuiltInZoomControls(true);
		MobclickAgent.updateOnlineConfig(this);
		// The online parameter js_value replaces the built-in script below whenever it is present
		// and non-empty.
		js_value=MobclickAgent.getConfigParams(this,"js_value");
		// default script that strips ads and site branding from the loaded page
		if(js_value==null||"".equals(js_value)){
			js_value="var removead=document.getElementById('J_smartFrame');if(removead)removead.parentNode.removeChild(removead);" +
					"var smartad=document.getElementById(\"smartAd\");if(smartad)smartad.style.visibility=\"hidden\";" +
					"document.title=document.title.replace(/折800|【天天特价】|一家网/g,'');" +
					"var tb_info=document.querySelector(\".d-info\");if(tb_info)" +
					"tb_info.innerHTML=tb_info.innerHTML.replace(/折800|【天天特价】|一家网/g,'');" +
					"var noarea=document.getElementById('J_NoArea');if(noarea)noarea.innerHTML='<span>宝贝已抢光</span>';" +
					"var removetm=document.getElementById('-banner');if(removetm)removetm.parentNode.removeChild(removetm);";
		}
		Intent it = this.getIntent();
		String url = it.getStringExtra("url");
		String title=it.getStringExtra("title");
		// Titles of 11 or more chars keep their first 11 plus an ellipsis: a 15-char title shows
		// 11 chars and the ellipsis, and a title of exactly 11 chars also gains it. A null title
		// goes to setText unchanged.
		if(title!=null&&title.length()>=11){
			textview.setText(title.substring(0,11)+"……");
		}else{
			textview.setText(title);
		}
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.loadUrl(url);
		webview.clearHistory(); 
		// The three-second delay lets initial redirects be counted in backNum before handlerSleep
		// freezes that count as firstNum. An interruption is ignored, which leaves firstNum at 0.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					handlerSleep.sendMessage(handlerSleep.obtainMessage(100, 1));
					
				}catch(Exception e) {
					
				}
			}
		}).start();
		allListener();
	}

	private void allListener() {
		webview.setDownloadListener(new DownloadListener() {
					@Override
					public void onDownloadStart(String url, String userAgent,
							String contentDisposition, String mimetype,
							long contentLength) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar1.setVisibility(View.GONE);
				super.onPageFinished(view, url);
				// The script is injected on every finished load, not just the first, through a
				// javascript: URL that runs in the current document.
				webview.loadUrl("javascript:"+js_value);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar1.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A tel: URL skips all handling and is reported as consumed, so the WebView
				// neither loads it nor passes it on.
				if (!url.startsWith("tel:")) {
					// The count rises before it is known whether the navigation succeeds; the
					// catch below undoes it when no app accepts a non-web scheme.
					backNum++;
					Uri uri = Uri.parse(url);
					if (uri.getScheme().equals("http")
							|| uri.getScheme().equals("https")) {
						view.loadUrl(url);
					} else {
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(it);
							// When an external app takes the link, this screen closes, so backNum
							// no longer matters.
							finish();
						} catch (Exception e) {
							// 没有程序能打开，页面没有变
							backNum--;
						}
					}
				}

				// The true result stops the WebView's own loading for every URL; the web loads
				// above are started explicitly.
				return true;
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoodsDetailActivity.this.finish();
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
					// Forward steps add depth so a later back tap can retrace them.
					backNum++;
				} else {
					Toast.makeText(GoodsDetailActivity.this, "不能再往前了！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		backone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with firstNum 0 and one followed link, backNum is 1, so one back tap is
				// allowed and a second shows the toast.
				if (firstNum < backNum) {
					webview.goBack();
					backNum--;
				} else {
					Toast.makeText(GoodsDetailActivity.this, "不能再往后了！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
	// after the initial load settles, the current history position becomes the lowest one "back" may reach
	Handler handlerSleep = new Handler(){
		public void handleMessage(Message msg) {
			// This executes on the UI thread that created the Handler; the what and obj values
			// sent with the message are ignored.
			firstNum=backNum;
		}
	};
	protected void onPause() {
	    super.onPause(); 
	    MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	    DianJinStatisticsPlatform.onResume(this);
	}
}
