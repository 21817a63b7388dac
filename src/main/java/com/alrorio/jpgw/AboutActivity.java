/*
 * Shows a screen with no title bar that displays the app's version name, plus a back image that
 * closes it. The back image and the system back key both leave with the same slide-right
 * animation, and pause and resume are reported to the Umeng and DianJin statistics SDKs.
 */
package com.alrorio.jpgw;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.alrorio.service.DataService;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends Activity {
	private ImageView imageview;
	private TextView textview;
	private String version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, otherwise Android throws
		// when it is applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		imageview = (ImageView) findViewById(R.id.back);
		textview = (TextView) findViewById(R.id.version);
		version = DataService.getVerName(this);
		// The version name is shown with the "版" suffix added to it.
		textview.setText(version + "版");

		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// This is called right after finish() so the slide animation replaces the default
				// exit transition.
				AboutActivity.this.overridePendingTransition(R.anim.slide_right_in_back, R.anim.slide_right_out_back);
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.slide_right_in_back, R.anim.slide_right_out_back);

	}

}
