/*
 * Search screen that turns the typed text into a search URL and opens it in GengduoActivity under
 * the "url" extra. The URL carries the encoded query, the device ANDROID_ID, the app version name
 * and two string resources. Empty input only shows a toast.
 */
package com.ixmerex.youhui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.service.Source;

public class SousuoActivity extends Activity {
	private ImageView image;
	private EditText edit;
	private String content;
	private String oid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sousuo);

		// The device id is read once per creation and reused for every search from this screen.
		oid = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		edit = (EditText) findViewById(R.id.edit);
		image = (ImageView) findViewById(R.id.gosearch);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The version name is looked up again on every click, even when the input is
				// empty.
				String strVersionName = Source.getVerName(SousuoActivity.this);
				content = edit.getText().toString();
				// Only an exactly empty string is rejected; input made only of spaces still builds
				// a URL.
				if (content.equals("")) {
					Toast.makeText(getApplicationContext(), "还没有输入搜索内容哦 ~", Toast.LENGTH_LONG)
							.show();
				} else {
					// Only the query text is percent-encoded, so "a b" becomes "a%20b"; the id,
					// version and resource strings are appended as they are.
					String url = "http://cloud.deals-app.example/searchtb/search.php?q="
							+ Uri.encode(content)
							+ "&app_id="
							+ "1"
							+ "&app_oid="
							+ oid
							+ "&app_version="
							+ strVersionName
							+ "&app_channel="
							+ getResources().getString(R.string.channel)
							+ "&sche=" + getResources().getString(R.string.alrorio);
					Intent it = new Intent(SousuoActivity.this,
							GengduoActivity.class);
					it.putExtra("url", url);
					startActivity(it);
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
