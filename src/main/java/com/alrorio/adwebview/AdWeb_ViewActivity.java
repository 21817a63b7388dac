/*
 * Full-screen screen that shows a web page named by the launching Intent, with a title and a back
 * button that closes it. onCreate runs its steps in a fixed order: views are looked up, then the
 * extras are read, then the page is loaded, then the click listener is attached. loadWeb needs
 * both the views and the extras before it runs.
 */
package com.alrorio.adwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.juyouhui.activity.R;

@SuppressLint("SetJavaScriptEnabled")
public class AdWeb_ViewActivity extends Activity {
	
	private ImageView back = null;
	private TextView title = null;
	private WebView web = null;
	
	private String titleContent = null;
	private String url = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		init();
		getIntentData();
		
		loadWeb();
		
		allListener();
		
	}
	
	private void loadWeb() {
		title.setText(titleContent);
		web.getSettings().setJavaScriptEnabled(true);// 设置支持Javascript(JS)
		web.getSettings().setTextSize(TextSize.LARGER);
		web.setDrawingCacheEnabled(true);

		// The scale is a percentage, so 50 opens the page at half size.
		web.setInitialScale(50);// 设置网页初始缩放比例
		web.canGoBackOrForward(10);
		web.loadUrl(url);
		web.clearHistory();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The caller must put "Title" in the extras and "Url" as a string extra; without them the
		// title and the loaded address are null.
		titleContent = bundle.getString("Title");
		url = intent.getStringExtra("Url");
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		web = (WebView) findViewById(R.id.webView);
	}
	
	private void allListener() {
		// The back button only finishes this screen and does not step back through web history.
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
