/*
 * Shows a list of themed entries fetched on a worker thread through DataService.parseZkd and
 * handed to the main thread by a Handler message. Message 0 builds a fresh adapter from the shared
 * list field and ends the pull-to-refresh. Message 1 shows a network toast and marks the refresh
 * as failed. The first load runs from onCreate, but only when NetworkUtils reports a network;
 * later loads come from the pull-down header through refresh. A static flag makes the back key
 * quit the whole process only when it is pressed twice within two seconds.
 */
package com.alrorio.jpgw;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.alrorio.adapter.ZkdAdapter;
import com.alrorio.entity.ZhutiBean;
import com.alrorio.service.DataService;
import com.alrorio.util.HttpUrl;
import com.alrorio.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ZhutiActivity extends Activity {
	// 使用ZrcListView
	private ZrcListView listView;

	private List<ZhutiBean> list;

	private ZkdAdapter mAdapter;

	private ProgressBar progressBar = null;

	/**
	 * Static, so every instance shares it. The first back press sets it, and a Timer clears it
	 * 2000 ms later.
	 */
	private static Boolean isExit = false;

	/**
	 * 处理消息
	 */
	private Handler mHandler = new Handler() {
		// The handler is created on the main thread, so these cases run there and may touch views.
		// The worker threads only send the message code.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The adapter is rebuilt from the current list on every success, so a refresh
				// replaces the whole list rather than merging into it.
				mAdapter = new ZkdAdapter(list, ZhutiActivity.this);
				listView.setAdapter(mAdapter);
				progressBar.setVisibility(View.GONE);
				listView.setRefreshSuccess();
				break;
			case 1:
				Toast.makeText(getApplicationContext(), "网络不给力哦", Toast.LENGTH_LONG).show();
				progressBar.setVisibility(View.GONE);
				listView.setRefreshFail("加载失败");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zhuti);
		initView();// 寻找控件
		loadData();// 加载数据
		allListener();// 监听事件

	}

	private void initView() {
		this.listView = (ZrcListView) this
				.findViewById(R.id.zListView);
		this.progressBar = (ProgressBar) findViewById(R.id.main_layout);
		// 简单样式header
		SimpleHeader header = new SimpleHeader(this);
		// 设置下拉刷新样式颜色
		header.setTextColor(getResources().getColor(R.color.red));
		header.setCircleColor(getResources().getColor(R.color.red));
		this.listView.setHeadable(header);
		// 设置listview没有分割线
		listView.setDivider(getResources().getDrawable(R.drawable.touming));
		// 设置下拉刷新的监听
		this.listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				refresh();
			}
		});

	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		if (NetworkUtils.getNetworkState(ZhutiActivity.this)) {
			new Thread() {
				public void run() {
					try {
						// Runs off the main thread because parseZkd does the fetch; the result
						// goes into the shared list field, which the handler then reads.
						list = DataService.parseZkd(HttpUrl.zkd_url,
								ZhutiActivity.this);
						mHandler.sendMessage(mHandler.obtainMessage(0));

					} catch (Exception e) {
						mHandler.sendMessage(mHandler.obtainMessage(1));
					}
				};
			}.start();

		}

	}

	// 刷新
	private void refresh() {
		// The fetch starts 1000 ms after the pull, so the refresh header stays visible at least
		// that long. A null list, meaning no network and no cache, is reported as failure.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try {
							list = DataService.parseZkd(HttpUrl.zkd_url,
									ZhutiActivity.this);
							// 没有网络也没有缓存时取不到列表
							mHandler.sendMessage(mHandler.obtainMessage(list == null ? 1 : 0));

						} catch (Exception e) {
							mHandler.sendMessage(mHandler.obtainMessage(1));
						}
					};
				}.start();
			}
		}, 1000);
	}

	private void allListener() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计
		MobclickAgent.onPause(this);
		// 推广
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计
		MobclickAgent.onResume(this);
		// 推广
		DianJinStatisticsPlatform.onResume(this);
	}

	// 当按下手机自带返回键的时候，执行这个方法
	public void onBackPressed() {
		exitBy2Click();
	}

	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}

			}, 2000);
		} else {
			// On a second press inside the two-second window, the activity finishes and then the
			// process is killed, so nothing after these calls runs.
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}

	}

}
