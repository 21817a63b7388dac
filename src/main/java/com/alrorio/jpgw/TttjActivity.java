/*
 * Shows a pull-to-refresh product list whose rows come from DataService.parseTttj. The rows are
 * fetched on background threads and handed to the main thread through mHandler by message code.
 * Loading, refreshing, paging and picking a category each write the shared fields total, list,
 * currentPage, flag and cid, then post a code that the handler turns into adapter binding, a list
 * append or a toast. A right-side drawer of category titles slides over the list, and a toggle
 * button switches between two adapters over the same list. Back must be pressed twice within two
 * seconds to end the process.
 */
package com.alrorio.jpgw;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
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
import com.alrorio.adapter.RightdrawerAdapter;
import com.alrorio.entity.ProductBean;
import com.alrorio.entity.TotalProductBean;
import com.alrorio.service.DataService;
import com.alrorio.util.AppFlag;
import com.alrorio.util.HttpUrl;
import com.alrorio.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class TttjActivity extends Activity {
	/**
	 * The rows shown. Load, refresh and category picks replace it, and handler case 2 grows it in
	 * place with each new page. It stays null until the first fetch succeeds.
	 */
	private List<ProductBean> list;
	/**
	 * Square cell of half the screen width, passed only to ProductAdapter.
	 */
	private LinearLayout.LayoutParams params;
	private ProgressBar progressBar;
	private ZrcListView listView;
	private ProductAdapter mAdapter1;
	private Product2Adapter mAdapter2;
	private TotalProductBean total;
	/**
	 * Last page appended. Refresh and category picks reset it to 1, and loadMore raises it by one
	 * for each page it appends.
	 */
	private int currentPage = 1;
	private String url;
	private int width = 0;
	private ImageView button;
	private LinearLayout lv = null;
	/**
	 * 0 means the unfiltered list and 1 means cid is added to later requests. A drawer pick sets
	 * it to 1, and nothing here sets it back.
	 */
	private int flag = 0;
	/**
	 * 0 while the drawer is away and 1 while it is shown; the button uses it to choose which
	 * animation to play.
	 */
	private int drawer_state = 0;
	private RightdrawerAdapter drawerAdapter;
	private ListView list_drawer;
	/**
	 * 0 binds ProductAdapter and 1 binds Product2Adapter; the change button toggles it.
	 */
	private int adapter_state=0;
	private ImageView change;
	/**
	 * Counts presses of the change button; whether the count is odd or even picks adapter_state.
	 */
	private int click=0;
	/**
	 * Category id, one more than the index of the drawer row picked.
	 */
	private int cid;
	private TextView nvzhuang;
	private TextView nanzhuang;
	private TextView meishi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tttj);
		initView();
		loadData();
		allListener();
	}

	private void initView() {
		width = AppFlag.getPhoneWidth();
		params = new LinearLayout.LayoutParams(width / 2, width / 2);
		listView = (ZrcListView) findViewById(R.id.zListView);
		lv = (LinearLayout) findViewById(R.id.lv2);
		button = (ImageView) findViewById(R.id.button);
		progressBar = (ProgressBar) findViewById(R.id.main_layout);
		list_drawer = (ListView) findViewById(R.id.list_drawer);
		change=(ImageView) findViewById(R.id.change);

		// The message is queued, so the drawer adapter is built on the main thread after onCreate
		// returns; titles is already set by its field initializer.
		mHandler.sendMessage(mHandler.obtainMessage(3));

		// The drawer is a quarter of the screen wide and pinned to the right edge below the bar;
		// at 720 pixels wide that is 180.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width / 4, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.bar);
		lv.setLayoutParams(layoutParams);

		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.red));
		header.setCircleColor(getResources().getColor(R.color.red));
		listView.setHeadable(header);
		listView.setDividerHeight(0);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.red));
		listView.setFootable(footer);

		listView.startLoadMore();

		// Both listeners hand off to methods that wait one second and then fetch on a new thread;
		// the outcome comes back later as handler code 1, 2, 5 or 6.
		listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});
		listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
	}

	/**
	 * The first request only checks whether the current page is the last. Only when is_end is "0"
	 * does it fetch the next page and post it as code 2 for appending; otherwise it posts 6, and
	 * any exception posts 5. With currentPage 1 and no category, page 1 is checked, page 2 is
	 * fetched, and currentPage ends at 2.
	 */
	private void loadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new Thread() {
					@Override
					public void run() {
						try {
							// 选了分类时按分类的列表判断是否还有下一页
							total = DataService.parseTttj(HttpUrl.tttj_url + currentPage
									+ (flag == 0 ? "" : "&cid=" + cid), TttjActivity.this);
							if (total.getIs_end().equals("0")) {
								currentPage++;
								if (flag == 0) {
									total = DataService.parseTttj(HttpUrl.tttj_url + currentPage, TttjActivity.this);
								} else {
									url = HttpUrl.tttj_url + currentPage + "&cid=" + cid;
									total = DataService.parseTttj(url, TttjActivity.this);

								}
								// The page travels in msg.obj, and the main thread adds it to
								// list; this worker does not touch list itself.
								mHandler.sendMessage(mHandler.obtainMessage(2, total.getList()));
							} else {
								mHandler.sendMessage(mHandler.obtainMessage(6));
							}
						} catch (Exception e) {
							mHandler.sendMessage(mHandler.obtainMessage(5));
						}
					}
				}.start();
			}
		}, 1000);
	}

	/**
	 * Goes back to the start: requests tttj_url with no page number, adding cid when a category is
	 * active, replaces list and posts code 1, or code 5 on any exception.
	 */
	private void refresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new Thread() {
					@Override
					public void run() {
						try {
							// Reset before the request so the next loadMore counts from page 1
							// again.
							currentPage = 1;
							if (flag == 0) {
								total = DataService.parseTttj(HttpUrl.tttj_url, TttjActivity.this);
								list = total.getList();
							} else {

								url = HttpUrl.tttj_url + "&cid=" + cid;
								total = DataService.parseTttj(url, TttjActivity.this);
								list = total.getList();

							}
							mHandler.sendMessage(mHandler.obtainMessage(1));
						} catch (Exception e) {
							e.printStackTrace();
							mHandler.sendMessage(mHandler.obtainMessage(5));
						}
					}
				}.start();
			}
		}, 1000);
	}

	/**
	 * Runs only when NetworkUtils reports a connection; otherwise nothing is requested, list stays
	 * null and the change button only shows its wait toast.
	 */
	private void loadData() {
		if (NetworkUtils.getNetworkState(this)) {
			new Thread() {
				@Override
				public void run() {
					try {
						total = DataService.parseTttj(HttpUrl.tttj_url, TttjActivity.this);
						list = total.getList();
						// Code 0 binds from the list field; msg.obj is set as well, but case 0
						// does not read it.
						Message msg = new Message();
						msg.what = 0;
						msg.obj = list;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						mHandler.sendMessage(mHandler.obtainMessage(5));
					}
				}
			}.start();
		}
	}

	private void allListener() {
		list_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0, the first title, gives cid 1, and row 10, the last, gives cid 11.
				cid = position + 1;
				flag = 1;
				currentPage = 1;
				// Built before the thread starts, so the worker reads the url for this pick.
				url = HttpUrl.tttj_url + currentPage + "&cid=" + cid;
				progressBar.setVisibility(View.VISIBLE);
				// Slides the drawer away while the filtered list loads.
				rightAnimation();
				new Thread() {
					public void run() {
						try {
							total = DataService.parseTttj(url, TttjActivity.this);
							list = total.getList();
							mHandler.sendMessage(mHandler.obtainMessage(0));
						} catch (Exception e) {
							mHandler.sendMessage(mHandler.obtainMessage(5));
						}
					}
				}.start();
			}
		});

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (drawer_state == 0) {
					// Made visible before the slide-in so the animation can be seen.
					lv.setVisibility(View.VISIBLE);
					leftAnimation();
				} else {
					rightAnimation();
				}
			}
		});
		
		change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				// An odd count selects Product2Adapter and an even count selects ProductAdapter:
				// the first press gives 1, the second gives 0.
				click++;
				if (list != null) {
					if (click % 2 == 0) {
						adapter_state = 0;
						change.setBackgroundResource(R.drawable.change1);
					} else {
						adapter_state = 1;
						change.setBackgroundResource(R.drawable.change2);
					}
					// Code 0 rebinds the whole list with the chosen adapter and hides the progress
					// bar.
					mHandler.sendMessage(mHandler.obtainMessage(0));
				} else {
					Toast.makeText(getApplicationContext(), "稍等哦", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}

	/**
	 * Slides the drawer in over 500 ms, starting a quarter screen to the right of its place, keeps
	 * the end position, and marks the drawer shown.
	 */
	private void leftAnimation() {
		AnimationSet animTop = new AnimationSet(true);
		TranslateAnimation transTop = new TranslateAnimation(width / 4, 0, 0,
				0);
		transTop.setDuration(500);

		animTop.addAnimation(transTop);
		animTop.setFillAfter(true);
		animTop.setStartOffset(0);
		lv.invalidate();
		lv.startAnimation(animTop);
		drawer_state = 1;
	}

	/**
	 * Slides the drawer one full screen width to the right over 1000 ms; fill-after keeps it away,
	 * and drawer_state 0 lets the next button press bring it back.
	 */
	private void rightAnimation() {
		AnimationSet animTop = new AnimationSet(true);
		TranslateAnimation transTop = new TranslateAnimation(0, width, 0, 0);
		animTop.setDuration(1000);

		animTop.addAnimation(transTop);
		animTop.setFillAfter(true);
		animTop.setStartOffset(0);
		lv.invalidate();
		lv.startAnimation(animTop);
		drawer_state = 0;
	}

	/**
	 * Runs on the main thread and is where adapters are created and the list views are updated.
	 * The codes are: 0 bind, 1 refresh done, 2 append page, 3 build drawer, 4 bind the second
	 * adapter, 5 failure, 6 no more pages.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if(adapter_state==0){
				mAdapter1 = new ProductAdapter(TttjActivity.this, list, params);
				listView.setAdapter(mAdapter1);
				}else{
					mAdapter2  = new Product2Adapter( list, TttjActivity.this);
					listView.setAdapter(mAdapter2);
				}
				progressBar.setVisibility(View.GONE);
				break;
			case 1:
				// 刷新得到的是新列表，重新绑定
				mHandler.sendMessage(mHandler.obtainMessage(0));
				listView.setRefreshSuccess();
				break;
			case 2:
				// 新的一页在主线程里加进列表，再通知适配器
				list.addAll((List<ProductBean>) msg.obj);
				if(adapter_state==0){
				mAdapter1.notifyDataSetChanged();
				}else{
					mAdapter2.notifyDataSetChanged();
				}
				listView.setLoadMoreSuccess();
				break;
			case 3:
				drawerAdapter = new RightdrawerAdapter(titles, TttjActivity.this, width,
						AppFlag.getPhoneHeight(), AppFlag.getBarHeight());
				list_drawer.setAdapter(drawerAdapter);
				break;
			case 4:
				mAdapter2 = new Product2Adapter( list, TttjActivity.this);
				listView.setAdapter(mAdapter2);
				progressBar.setVisibility(View.GONE);
				break;
			case 5:
				Toast.makeText(getApplicationContext(), "网络不给力哦", Toast.LENGTH_LONG).show();
				// 结束正在进行的加载、刷新或加载更多
				progressBar.setVisibility(View.GONE);
				listView.setRefreshFail("加载失败");
				listView.setLoadMoreSuccess();
				break;
			case 6:
				Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_LONG).show();
				listView.setLoadMoreSuccess();
				break;

			}
		}
	};

	/**
	 * Drawer rows in order; a row's index plus one becomes cid.
	 */
	private String[] titles = { "时尚女装", "品质男装", "男鞋女鞋", "包包配饰", "美容护肤", "数码家电", "日用百货",
                "美食特产", "母婴儿童", "车品户外", "舒适内衣" };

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
	 * Static, so the pending-exit state is shared by every instance of this class; the timer
	 * thread clears it.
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
			// On a second press within two seconds, it finishes the screen, then kills the process
			// and exits the VM.
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);

		}
	}
}
