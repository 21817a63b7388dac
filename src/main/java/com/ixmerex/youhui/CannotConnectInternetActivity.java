/*
 * Shows a fixed no-connection page without a title bar and reports pause and resume to two
 * analytics agents.
 */
package com.ixmerex.youhui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 无法连接网络时显示的页面
 */
public class CannotConnectInternetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cannot_connect);
	}

	protected void onPause() {
		super.onPause();
		// Each agent is told after the superclass call, pairing this pause with the resume
		// reported below.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
}
