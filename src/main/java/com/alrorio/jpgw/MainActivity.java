/*
 * Hosts five tabs, each an activity started by intent, and switches between them from a radio
 * group, so every radio button id must stay paired with a tab tag in the listener below. It also
 * records the screen width and height in AppFlag before any tab is built.
 */
package com.alrorio.jpgw;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.juyouhui.activity.R;
import com.alrorio.util.AppFlag;

public class MainActivity extends TabActivity {
	TabHost tabHost;

	RadioGroup radioGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_main);

		// 记录屏幕宽高，各页面按它来排版
		WindowManager wm = getWindowManager();
		AppFlag.setPhoneWidth(wm.getDefaultDisplay().getWidth());
		AppFlag.setPhoneHeight(wm.getDefaultDisplay().getHeight());

		// The tags given here are the ones setCurrentTabByTag looks up below; renaming only one
		// side stops that radio button from switching tabs.
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("Shouye").setIndicator("Shouye")
				.setContent(new Intent(MainActivity.this, ShouyeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Tttj").setIndicator("Tttj")
				.setContent(new Intent(MainActivity.this, TttjActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Miaosha").setIndicator("Miaosha")
				.setContent(new Intent(MainActivity.this, MiaoshaActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Zhuti").setIndicator("Zhuti")
				.setContent(new Intent(MainActivity.this, ZhutiActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Wode").setIndicator("Wode")
				.setContent(new Intent(MainActivity.this, WodeActivity.class)));

		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		// The listener field is already set when onCreate runs, because field initializers run at
		// construction.
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
	}

	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An id with no case leaves the current tab unchanged.
			switch (checkedId) {
			case R.id.radio_shouye:
				tabHost.setCurrentTabByTag("Shouye");
				break;
			case R.id.radio_tttj:
				tabHost.setCurrentTabByTag("Tttj");
				break;
			case R.id.radio_miaosha:
				tabHost.setCurrentTabByTag("Miaosha");
				break;
			case R.id.radio_zhuti:
				tabHost.setCurrentTabByTag("Zhuti");
				break;
			case R.id.radio_wode:
				tabHost.setCurrentTabByTag("Wode");
				break;
			}
		}
	};
}
