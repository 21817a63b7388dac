/*
 * Lays out a personal menu of image buttons sized from the screen width and opens a page for each
 * one. Five buttons start GoodsDetail with a fixed mobile shopping url in the "url" extra, and the
 * settings button starts ShezhiActivity with no extras; each opening uses the same slide-in
 * animation. Back must be pressed twice within two seconds to end the process, tracked by a static
 * flag separate from the one in TttjActivity.
 */
package com.alrorio.jpgw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.alrorio.util.AppFlag;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class WodeActivity extends Activity {
	private int width, height;
	private ImageView taobao = null;
	private ImageView gouwu = null;
	private ImageView dingdan = null;
	private ImageView wuliu = null;
	private ImageView shoucang = null;
	private ImageView shezhi;
	private ImageView gengduo = null;
	private ImageView fankui = null;
	private ImageView about = null;
	private ImageView clean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wode);
		initView();
		allListener();
	}

	private void initView() {
		width = AppFlag.getPhoneWidth();
		height = AppFlag.getPhoneWidth();
		// Heights scale a design 480 pixels wide, where the top banner is 144 and each row is 58.
		// At 720 pixels wide, integer division gives 216 and 87 (720 × 58 / 480 = 87).
		int h = width * 144 / 480;
		int h1 = width * 58 / 480;
		taobao = (ImageView) findViewById(R.id.taobao);
		gouwu = (ImageView) findViewById(R.id.gouwuche);
		dingdan = (ImageView) findViewById(R.id.dingdan);
		wuliu = (ImageView) findViewById(R.id.wuliu);
		shoucang = (ImageView) findViewById(R.id.shoucang);
		shezhi = (ImageView) findViewById(R.id.shezhi);
		// param1 is used only for the banner; param is shared by the five rows below it.
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h1);
		taobao.setLayoutParams(param1);
		gouwu.setLayoutParams(param);
		dingdan.setLayoutParams(param);
		wuliu.setLayoutParams(param);
		shoucang.setLayoutParams(param);
		shezhi.setLayoutParams(param);
	}

	private void allListener() {

		// Each click builds a new intent, and GoodsDetail receives only the url extra, with no
		// title.
		gouwu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(WodeActivity.this, GoodsDetail.class);
				String url = "http://h5.m.taobao.com/awp/base/cart.htm?pds=gotocart%23h%23mytb#!/awp/base/cart.htm";
				it.putExtra("url", url);
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		wuliu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(WodeActivity.this, GoodsDetail.class);
				String url = "http://h5.m.taobao.com/my/index.htm#!orderList-5/-Z1";
				it.putExtra("url", url);
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		dingdan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(WodeActivity.this, GoodsDetail.class);
				String url = "http://h5.m.taobao.com/my/index.htm#!orderList-4/-Z1";
				it.putExtra("url", url);
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		shoucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://h5.m.taobao.com/fav/index.htm?#!goods/queryColGood-1";
				Intent it = new Intent(WodeActivity.this, GoodsDetail.class);
				it.putExtra("url", url);
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		taobao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(WodeActivity.this, GoodsDetail.class);
				String url = "http://h5.m.taobao.com/my/index.htm#!myTaobao";
				it.putExtra("url", url);
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		shezhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Settings opens with no extras and, like the other buttons, leaves this screen on
				// the back stack.
				Intent it = new Intent(WodeActivity.this, ShezhiActivity.class);
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
	}

	/**
	 * Pause and resume are forwarded to both analytics libraries so each session is timed per
	 * screen.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	};

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	};

	/**
	 * Static, so it belongs to this class alone and is shared by every instance; a timer thread
	 * resets it.
	 */
	private static Boolean isExit = false;

	@Override
	public void onBackPressed() {
		exitBy2Click(); // 调用双击退出函数
	}

	/**
	 * 双击退出函数
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		// On the first press it arms the flag and shows a toast; a timer clears the flag after
		// 2000 ms, so the second press must come within that window.
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

		} else {
			// On the second press it finishes, then kills the whole process rather than only
			// closing this screen.
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);

		}
	}
}
