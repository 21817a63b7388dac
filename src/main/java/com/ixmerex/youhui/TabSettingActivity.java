/*
 * Settings tab hosted by MainActivity, made of five clickable text rows. The rows open a fixed
 * account page in MytaobaoActivity, delete files in the WebView cache directory, start the
 * analytics library's feedback screen and log an event, open AboutActivity, and open an app-list
 * URL in GengduoActivity. The back key shows the same exit dialog as the main screen, and
 * analytics sessions follow pause and resume.
 */
package com.ixmerex.youhui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CacheManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.ixmerex.service.Source;

import java.io.File;

public class TabSettingActivity extends Activity {
	private TextView mytaobao;
	private TextView cleancache;
	private TextView suggestion;
	private TextView about;
	private TextView gengduo;
	private ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);

		mytaobao = (TextView) findViewById(R.id.mytaobao);

		cleancache = (TextView) findViewById(R.id.cleancache);

		suggestion = (TextView) findViewById(R.id.suggestion);
		about = (TextView) findViewById(R.id.about);
		gengduo = (TextView) findViewById(R.id.gengduo);

		mytaobao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The fixed URL goes under the "url" extra, which MytaobaoActivity reads in
				// onCreate.
				String url = "http://my.m.taobao.com/myTaobao.htm";
				Intent it = new Intent(getApplicationContext(),
						MytaobaoActivity.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		});

		cleancache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both toasts are queued during one click on the main thread, and the deletion
				// between them runs synchronously there.
				Toast.makeText(getApplicationContext(), "正在清除...", Toast.LENGTH_LONG).show();
				File dir = CacheManager.getCacheFileBaseDir();
				// The null and directory checks guard against a missing cache dir; in that case
				// nothing is deleted but the second toast still shows.
				if (dir != null && dir.exists() && dir.isDirectory()) {
					// Each entry gets one File.delete call and the results are not checked, so a
					// non-empty subdirectory and its parent dir can remain after the success
					// toast.
					for (File item : dir.listFiles()) {
						item.delete();
					}
					dir.delete();
				}
				Toast.makeText(getApplicationContext(), "清除成功！", Toast.LENGTH_LONG).show();// 显示成功提示
			}
		});

		suggestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FeedbackAgent agent = new FeedbackAgent(TabSettingActivity.this);
				agent.startFeedbackActivity();
				// Logs event id "set" with label "feedBack" after starting the feedback screen.
				MobclickAgent.onEvent(getApplicationContext(), "set",
						"feedBack");
			}
		});

		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplicationContext(),
						AboutActivity.class);
				startActivity(it);
			}
		});

		gengduo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the same id, version and channel parameters as the search screen, without
				// a query or the extra resource parameter, reading them on every click.
				String oid = Settings.Secure.getString(getContentResolver(),
						Settings.Secure.ANDROID_ID);
				String strVersionName = Source
						.getVerName(getApplicationContext());
				String url = "http://cloud.deals-app.example/yunying/applist.php?app_id=1"
						+ "&app_oid="
						+ oid
						+ "&app_version="
						+ strVersionName
						+ "&app_channel="
						+ getResources().getString(R.string.channel);
				Intent it = new Intent(getApplicationContext(),
						GengduoActivity.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		});
	}

	/**
	 * 按下返回键时弹出退出确认对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true keeps the back key from reaching the default handling; confirming kills
		// the whole process and with it the hosting tab activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					int pid = android.os.Process.myPid();
					android.os.Process.killProcess(pid);

				}
			};
			DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			};
			new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(
					"您确定要退出本程序吗？").setPositiveButton("确定", okListener)
					.setNegativeButton("取消", noListener).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics sessions for this tab open and close together.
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
