/*
 * Full-screen about screen that shows the app's version name followed by a suffix and closes when
 * the back image is tapped. Pause and resume are forwarded to two analytics SDKs so each can time
 * the session.
 */
package com.ixmerex.youhui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.service.Source;

public class AboutActivity extends Activity {
	private ImageView imageview;
	private TextView textview;
	private String version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		imageview = (ImageView) findViewById(R.id.back);
		textview = (TextView) findViewById(R.id.version);
		version = Source.getVerName(this);
		// If getVerName returned null, string concatenation renders it as the text null before the
		// suffix.
		textview.setText(version+"版");
		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutActivity.this.finish();
			}
		});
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
