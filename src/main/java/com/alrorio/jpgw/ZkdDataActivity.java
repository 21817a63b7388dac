/*
 * Shows the products of one theme, whose id arrives as the "zid" intent extra and is appended to
 * HttpUrl.zdk_data before DataService.parseProduct loads it on a worker thread. The loaded list is
 * kept in a field and shown through the Handler in one of two styles: message 0 uses
 * ProductAdapter with square cells, and message 1 uses Product2Adapter. Message 3 reports failure.
 * The change button switches styles by re-sending those messages over the same list, without
 * reloading. A blank header row as tall as the top bar keeps the first items from sitting under
 * it, and the scroll listener hides the bar once the list leaves the top.
 */
package com.alrorio.jpgw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.alrorio.adapter.Product2Adapter;
import com.alrorio.adapter.ProductAdapter;
import com.alrorio.entity.ProductBean;
import com.alrorio.service.DataService;
import com.alrorio.util.AppFlag;
import com.alrorio.util.HttpUrl;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ZkdDataActivity extends Activity {
	private GridView mGridView = null;

	private ProductAdapter mAdapter = null;

	private Product2Adapter mAdapter2;

	private List<ProductBean> list = null;

	private ProgressBar progressBar = null;

	private Intent it = null;

	private String zid = null;

	private TextView title = null;

	private ImageView back = null, change = null;

	private ListView mListView;

	private TextView headerView;

	private int width;

	private LinearLayout.LayoutParams params;

	/**
	 * Counts taps on the change button. Odd counts pick the flat style and even counts the 3D
	 * style, so the first tap switches away from the 3D style that the load starts with.
	 */
	private int click = 0;

	private RelativeLayout bar;

	/**
	 * 处理消息
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 处理3D样式
			case 0:
				mAdapter = new ProductAdapter(ZkdDataActivity.this, list,
						params);
				mListView.setAdapter(mAdapter);
				progressBar.setVisibility(View.GONE);
				break;
			// 处理扁平样式
			case 1:
				mAdapter2 = new Product2Adapter(list, ZkdDataActivity.this);
				mListView.setAdapter(mAdapter2);
				progressBar.setVisibility(View.GONE);
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "网络不给力哦", Toast.LENGTH_LONG)
						.show();
				progressBar.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fenlei);
		initView();
		loadData();
		allClickListener();

	}

	private void allClickListener() {
		this.back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until the load finishes the list is null, so a tap only shows a wait toast and
				// is not counted.
				if (list != null) {
					progressBar.setVisibility(View.VISIBLE);
					click++;
					if (click % 2 == 0) {
						// 3D
						mHandler.sendMessage(mHandler.obtainMessage(0));
					} else {
						// 扁平
						mHandler.sendMessage(mHandler.obtainMessage(1));
					}
				} else {
					Toast.makeText(getApplicationContext(), "稍等哦", Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		width = AppFlag.getPhoneWidth();
		// Square cell size for ProductAdapter, half the screen width each way; a 1080-pixel-wide
		// screen gives 540 by 540. The AbsListView params declared further down is a local
		// variable that shadows this field.
		params = new LinearLayout.LayoutParams(
				width / 2, width / 2);

		this.progressBar = (ProgressBar) findViewById(R.id.main_layout);
		this.back = (ImageView) findViewById(R.id.back);
		this.title = (TextView) findViewById(R.id.title);
		this.change = (ImageView) findViewById(R.id.change);
		this.title.setText("主题街道");
		this.bar = (RelativeLayout) findViewById(R.id.rl1);
		// No layout pass has run yet in onCreate, so the bar reports a height of 0. Measuring it
		// unconstrained gives its natural height, which is stored in AppFlag for the header row
		// below.
		if (this.bar.getMeasuredHeight()==0) {
			int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			this.bar.measure(w, h);
			int height =this.bar.getMeasuredHeight();
			AppFlag.setBarHeight(height);
		}
		// ListView
		mListView = (ListView) findViewById(R.id.listview);
		headerView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AppFlag.getBarHeight());
		headerView.setLayoutParams(params);
		mListView.addHeaderView(headerView);
		mListView.setOnScrollListener(new ScrollListener());
	}

	private void loadData() {
		it = this.getIntent();
		this.zid = it.getStringExtra("zid");

		new Thread() {
			public void run() {
				try {

					list = DataService.parseProduct(HttpUrl.zdk_data + zid,
							ZkdDataActivity.this);
					// A null list, meaning no network and no cache, becomes message 3; otherwise
					// the first display uses the 3D style.
					Message msg = new Message();
					// 没有网络也没有缓存时取不到列表
					msg.what = list == null ? 3 : 0;
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					mHandler.sendMessage(mHandler.obtainMessage(3));
				}
			};
		}.start();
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

	private class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The header view added in initView is item 0, so the bar is shown only while that
			// blank row is on screen.
			if (firstVisibleItem == 0) {
				bar.setVisibility(View.VISIBLE);
			} else {
				bar.setVisibility(View.GONE);
			}
		}

	}
}
