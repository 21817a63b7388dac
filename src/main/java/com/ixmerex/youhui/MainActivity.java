/*
 * Builds the app's main screen: a TabHost with three tabs, each filled by its own activity
 * launched through an Intent, driven by a bottom bar of three radio buttons. The radio buttons are
 * stretched to a third of the screen width. When one is checked, the listener switches the tab by
 * tag and swaps every button's background between a highlighted and an unhighlighted drawable.
 * Analytics sessions from two libraries are paused and resumed with the activity. The back key
 * asks for confirmation before the whole process is killed.
 */
package com.ixmerex.youhui;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends TabActivity {
	private int phoneWidth;
	private RadioButton tejia;
	private RadioButton zkb;
	private RadioButton jkj;

	TabHost tabHost;
	TabHost.TabSpec tabSpec;

	RadioGroup radioGroup;

	RelativeLayout bottom_layout;

	int startLeft;
	int width;

	ImageView img;

	private static final String INFO = "info";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		WindowManager wm = getWindowManager();
		// Screen width in pixels, read once at creation and used only to split the bottom bar into
		// three equal buttons.
		phoneWidth = wm.getDefaultDisplay().getWidth();

		bottom_layout = (RelativeLayout) findViewById(R.id.layoutbottom);
		tejia = (RadioButton) bottom_layout.findViewById(R.id.radio_tejia);
		zkb = (RadioButton) bottom_layout.findViewById(R.id.radio_zkb);
		jkj = (RadioButton) bottom_layout.findViewById(R.id.radio_jkj);
		// One LayoutParams instance is shared by all three buttons; integer division means a 1080
		// px screen gives 360 px each and a 1081 px screen also gives 360.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				phoneWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		tejia.setLayoutParams(layoutParams);
		zkb.setLayoutParams(layoutParams);
		jkj.setLayoutParams(layoutParams);

		SharedPreferences info = getApplicationContext().getSharedPreferences(
				INFO, MODE_PRIVATE);
		// Reads the "width" preference with a default of 0, so an unset value makes every offset
		// below 0; a stored 720 gives 240, and the Jkj case then sets startLeft to 480.
		width = info.getInt("width", 0) / 3;

		img = new ImageView(this);

		tabHost = getTabHost();

		// Tags given here must match the strings passed to setCurrentTabByTag in the listener;
		// "Jkj" is added first, so TabHost shows it before any button is checked.
		tabHost.addTab(tabHost
				.newTabSpec("Jkj")
				.setIndicator("Jkj")
				.setContent(new Intent(MainActivity.this, TabJkjActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Tejia")
				.setIndicator("Tejia")
				.setContent(new Intent(MainActivity.this, TabTejiaActivity.class)));
		// The "Zkb" tag and its button open TabSettingActivity.
		tabHost.addTab(tabHost.newTabSpec("Zkb")
				.setIndicator("Zkb")
				.setContent(new Intent(MainActivity.this, TabSettingActivity.class)));
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);

		// Tabs change only through this listener; the text indicators set above are not the way
		// users switch.
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
	}

	/**
	 * Each case selects a tab, gives the checked button its plain drawable and the other two their
	 * "x"-suffixed drawables, and sets startLeft to 0, 1 or 2 times width for Tejia, Zkb and Jkj.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radio_tejia:
				tabHost.setCurrentTabByTag("Tejia");
				jkj.setBackgroundResource(R.drawable.jiukuaijiux);
				zkb.setBackgroundResource(R.drawable.zhekoux);
				tejia.setBackgroundResource(R.drawable.tejia);
				startLeft = 0;
				break;
			case R.id.radio_jkj:
				tabHost.setCurrentTabByTag("Jkj");
				tejia.setBackgroundResource(R.drawable.tejiax);
				zkb.setBackgroundResource(R.drawable.zhekoux);
				jkj.setBackgroundResource(R.drawable.jiukuaijiu);
				startLeft = 2 * width;
				break;
			case R.id.radio_zkb:
				tabHost.setCurrentTabByTag("Zkb");
				tejia.setBackgroundResource(R.drawable.tejiax);
				jkj.setBackgroundResource(R.drawable.jiukuaijiux);
				zkb.setBackgroundResource(R.drawable.zhekou);
				startLeft = width;
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Both analytics calls must stay paired with the matching onResume calls so sessions open
		// and close together.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}

	/** 按下返回键时弹出退出确认对话框 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key by returning true; confirming kills this app's own process, which
		// ends every tab activity at once instead of finishing one.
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
}
