/*
 * Full-screen web page viewer for the URL passed in the launching Intent's url extra, with
 * JavaScript and built-in zoom controls turned on. Downloads that the page starts are not handled
 * in the app; they are passed out as a view Intent for another app to open. Pause and resume are
 * reported to the two analytics SDKs.
 */
package com.ixmerex.youhui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.umeng.analytics.MobclickAgent;

public class GengduoActivity extends Activity {
	private WebView webview;
	private ImageView back;
	private ImageView backone;
	private ImageView goone;
	private ImageView refresh;
	private TextView textview;
	private int backNum = 0;
	private int firstNum = 0;
	private Activity activity;
	private ProgressBar progressBar1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gengduo);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setBuiltInZoomControls(true);
		Intent it = this.getIntent();
		String url = it.getStringExtra("url");
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.loadUrl(url);
		// Clears whatever back and forward history the WebView holds at this point, right after
		// the first load request.
		webview.clearHistory(); 
		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// The download URL is handed to the system with ACTION_VIEW, so the system picks
				// which installed app receives it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		allListener();
	}

	private void allListener() {

	}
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
