/*
 * Runs the settings screen: it shows the app version, shows or hides the "more" section from a
 * remote config value, clears the WebView cache directory, and opens feedback, an about page or an
 * app list page. The app list URL is built from the app id, the device ANDROID_ID, the version,
 * and channel and scheme strings from resources, then handed to GoodsDetail as the "url" extra.
 * Each navigation, back included, plays a slide transition.
 */
package com.alrorio.jpgw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.CacheManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.juyouhui.activity.R;
import com.alrorio.service.DataService;
import com.alrorio.util.HttpUrl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;

public class ShezhiActivity extends Activity {

	private TextView cleancache, suggestion, about, gengduo;
	private ImageView left;
	private String js_value = null;
	private TextView version;
	private String versionname;
	private LinearLayout linear = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		cleancache = (TextView) findViewById(R.id.clean);
		suggestion = (TextView) findViewById(R.id.fankui);
		about = (TextView) findViewById(R.id.about);
		gengduo = (TextView) findViewById(R.id.gengduo);
		left = (ImageView) findViewById(R.id.left);
		version = (TextView) findViewById(R.id.vision);
		linear = (LinearLayout) findViewById(R.id.linear);
		versionname = DataService.getVerName(this.getApplicationContext());
		version.setText(versionname);

		MobclickAgent.updateOnlineConfig(this);
		String tuijian_switch = MobclickAgent.getConfigParams(this, "anzhi");

		// The section shows only when the "anzhi" value exists and is not "0"; a null value hides
		// it.
		if (tuijian_switch != null && !tuijian_switch.equals("0")){
			linear.setVisibility(View.VISIBLE);
		}
		else {
			linear.setVisibility(View.GONE);
		}

		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in_back,
						R.anim.slide_right_out_back);
			}
		});
		cleancache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Toast.makeText(ShezhiActivity.this, "正在清除...",
						Toast.LENGTH_LONG).show();
				// Deletes only the direct entries, then the directory; File.delete removes only
				// empty directories, and the results go unchecked.
				File f = CacheManager.getCacheFileBaseDir();
				if (f != null && f.exists() && f.isDirectory()) {
					for (File item : f.listFiles()) {
						item.delete();
					}
					f.delete();
				}
				// Shown whatever the deletions did.
				Toast.makeText(ShezhiActivity.this, "清除成功！",
						Toast.LENGTH_LONG).show();
			}
		});

		suggestion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FeedbackAgent agent = new FeedbackAgent(ShezhiActivity.this);
				agent.startFeedbackActivity();
				MobclickAgent.onEvent(ShezhiActivity.this, "set", "feedBack");
				overridePendingTransition(R.anim.slide_right_in_click,
						R.anim.slide_right_out_click);

			}
		});
		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent it = new Intent(ShezhiActivity.this, AboutActivity.class);
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click,
						R.anim.slide_right_out_click);

			}
		});

		gengduo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String oid = Settings.Secure.getString(ShezhiActivity.this
						.getContentResolver(),
						Settings.Secure.ANDROID_ID );
				// The parameters are concatenated as they are, without URL encoding.
				String url = "http://cloud.example/yunying/applist.php?app_id="
						+ HttpUrl.appid
						+ "&app_oid="
						+ oid
						+ "&app_version="
						+ versionname
						+ "&app_channel="
						+ getResources().getString(R.string.channel)
						+ "&sche=" + getResources().getString(R.string.alrorio);

				Intent it = new Intent(ShezhiActivity.this,
						GoodsDetail.class);
				it.putExtra("url", url);
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click,
						R.anim.slide_right_out_click);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes the activity first, so the same back slide as the
		// left button plays.
		super.onBackPressed();

		overridePendingTransition(R.anim.slide_right_in_back,
				R.anim.slide_right_out_back);
	}

}
