/*
 * Shows a paged product list for a search term passed in the launching Intent, fetched on worker
 * threads and drawn on the main thread through mHandler. loadData and the four sort options fetch
 * the first page into the shared list field and post a message whose what equals adapter_state, so
 * the handler rebuilds whichever adapter is selected. loadMore appends later pages with message 2.
 * The fields list, total, sort and currentPage are written on worker threads and read by the
 * handler and the click listeners.
 */
package com.alrorio.jpgw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.alrorio.adapter.Product2Adapter;
import com.alrorio.adapter.ProductAdapter;
import com.alrorio.entity.ProductBean;
import com.alrorio.entity.TotalProductBean;
import com.alrorio.service.DataService;
import com.alrorio.util.AppFlag;
import com.alrorio.util.HttpUrl;
import com.alrorio.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;
import zrc.widget.ZrcListView.OnStartListener;

public class SousuoActivity extends Activity {
	private ZrcListView mListView;
	/**
	 * Page last loaded; set back to 1 on refresh or sort change, and advanced in loadMore only
	 * when the server reports more pages.
	 */
	private int currentPage = 1;
	private List<ProductBean> list;
	private ImageView back, change, paixu;
	private TextView headerView;
	private Intent it;
	private TextView title;
	private String content, titles;
	private TotalProductBean total;
	private ProductAdapter mAdapter1;
	private Product2Adapter mAdapter2;
	private int width, height;
	private PopupWindow popupWindow;
	private LinearLayout layout;
	private TextView renqi, zuidi, zuigao, xiaoliang;
	/**
	 * Null until a sort option is tapped; loadData leaves the sort parameter out while it is null.
	 */
	private String sort;
	private ProgressBar progressBar;
	/**
	 * Counts layout toggles; odd counts select Product2Adapter and even counts select
	 * ProductAdapter.
	 */
	private int click = 0;
	/**
	 * Also serves as the handler message code: 0 and 1 are both the adapter choice and the what
	 * values that rebuild that adapter, so full reloads post it directly.
	 */
	private int adapter_state = 0;
	/**
	 * Square cell size for ProductAdapter, half the screen width per side; a 1080-pixel-wide
	 * screen gives 540 by 540.
	 */
	private LinearLayout.LayoutParams params;

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there: 0 and 1
	 * rebuild an adapter over list, 2 appends a page, 3 reports failure, 4 reports no more pages.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Builds a new adapter over the current list, replacing any earlier one;
			// setRefreshSuccess closes the pull-down header if a refresh started this load.
			case 0:
				mAdapter1 = new ProductAdapter(SousuoActivity.this, list,
						params, "sousuo");
				mListView.setAdapter(mAdapter1);
				progressBar.setVisibility(View.GONE);
				mListView.setRefreshSuccess();
				break;

			case 1:
				mAdapter2 = new Product2Adapter(list, SousuoActivity.this,
						"sousuo");
				mListView.setAdapter(mAdapter2);
				progressBar.setVisibility(View.GONE);
				mListView.setRefreshSuccess();
				break;

			case 2:
				// 新的一页在主线程里加进列表，再通知适配器
				list.addAll((List<ProductBean>) msg.obj);
				// adapter_state says which adapter is attached, so only that one is notified.
				if (adapter_state == 0) {
					mAdapter1.notifyDataSetChanged();
				} else {
					mAdapter2.notifyDataSetChanged();
				}
				mListView.setLoadMoreSuccess();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "网络不给力哦",
						Toast.LENGTH_LONG).show();
				// 结束正在进行的加载、刷新或加载更多
				progressBar.setVisibility(View.GONE);
				mListView.setRefreshFail("加载失败");
				mListView.setLoadMoreSuccess();
				break;
			case 4:
				Toast.makeText(getApplicationContext(), "没有更多数据了",
						Toast.LENGTH_LONG).show();
				// Closes the footer's loading state even though nothing was added.
				mListView.setLoadMoreSuccess();
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sousuo);
		// initView must run first: loadData reads content and the handler uses the views found
		// there.
		initView();
		loadData();
		allListener();

	}

	private void initView() {
		it = getIntent();
		content = it.getStringExtra("content");
		titles = it.getStringExtra("title");

		width = AppFlag.getPhoneWidth();
		height = AppFlag.getPhoneHeight();

		params = new LayoutParams(width / 2, width / 2);
		mListView = (ZrcListView) findViewById(R.id.listview);
		back = (ImageView) findViewById(R.id.back);
		change = (ImageView) findViewById(R.id.change);
		paixu = (ImageView) findViewById(R.id.paixu);
		progressBar = (ProgressBar) findViewById(R.id.main_layout);
		title = (TextView) findViewById(R.id.title);

		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.red));
		header.setCircleColor(getResources().getColor(R.color.red));
		mListView.setHeadable(header);

		mListView.setDividerHeight(0);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.red));
		mListView.setFootable(footer);
		// Turns on load-more so reaching the footer fires the listener set below.
		mListView.startLoadMore();

		// Pull-down refresh reruns loadData, which keeps the chosen sort.
		mListView.setOnRefreshStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				loadData();
			}
		});
		mListView.setOnLoadMoreStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				loadMore();
			}
		});
	}

	private void loadData() {
		// Without a network nothing is fetched and no message is posted.
		if (NetworkUtils.getNetworkState(this)) {
			new Thread() {
				public void run() {
					try {
						// 刷新时保留当前的排序，从第一页重新开始
						currentPage = 1;
						// The term is URL-encoded and the sort parameter is added only once
						// chosen; with sort "p" the URL ends in "&start=30&sort=p", with no page
						// parameter.
						String url = HttpUrl.sousuo_url
								+ URLEncoder.encode(content) + "&start=30"
								+ (sort == null ? "" : "&sort=" + sort);
						total = DataService.parseSousuo(url,
								SousuoActivity.this);
						list = total.getList();

						Message msg = new Message();
						// Posting adapter_state rebuilds the adapter for the current layout.
						msg.what = adapter_state;
						mHandler.sendMessage(msg);

					} catch (Exception e) {
						mHandler.sendMessage(mHandler.obtainMessage(3));
					}
				};
			}.start();
		}

	}

	private void allListener() {
		change.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null list means the first load has not finished, so the tap only shows a
				// toast.
				if (list != null) {
					progressBar.setVisibility(View.VISIBLE);
					click++;
					// First tap: click becomes 1, odd, so state 1; second tap: click becomes 2,
					// even, so state 0.
					if ((click % 2) == 0) {
						adapter_state = 0;
						change.setBackgroundResource(R.drawable.change1_black);

						// No new fetch: the handler rebuilds the adapter over the list already
						// held.
						mHandler.sendMessage(mHandler.obtainMessage(0));
					} else {
						adapter_state = 1;
						change.setBackgroundResource(R.drawable.change2_black);

						mHandler.sendMessage(mHandler.obtainMessage(1));
					}
				} else {
					Toast.makeText(getApplicationContext(), "稍等哦",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		paixu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow(0, 0);

			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the screen with the same slide animation as onBackPressed.
				finish();
				overridePendingTransition(R.anim.slide_right_in_back,
						R.anim.slide_right_out_back);

			}
		});

	}

	protected void loadMore() {
		// Waits 1000 ms on the main thread, then does the network work on a new thread.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				new Thread() {
					public void run() {
						try {
							// Query the current page first to learn whether more pages exist
							String url = HttpUrl.sousuo_url
									+ URLEncoder.encode(content) + "&start=30"
									+ "&sort=" + sort + "&page=" + currentPage;
							total = DataService.parseSousuo(url,
									SousuoActivity.this);
							String is_end = total.getIs_end();
							System.out.println("is_end==" + is_end);
							// Only "0" leads to the next page; any other value posts message 4.
							if (is_end.equals("0")) {
								currentPage += 1;
								// With currentPage 1 and is_end "0", page 1 is checked,
								// currentPage becomes 2 and page 2 is fetched and appended.
								String url1 = HttpUrl.sousuo_url
										+ URLEncoder.encode(content)
										+ "&start=30" + "&sort=" + sort
										+ "&page=" + currentPage;
								TotalProductBean total1 = DataService
										.parseSousuo(url1, SousuoActivity.this);

								// The page travels as msg.obj so the append to list happens on the
								// main thread.
								mHandler.sendMessage(mHandler.obtainMessage(2,
										total1.getList()));
							} else {
								mHandler.sendMessage(mHandler.obtainMessage(4));
							}

						} catch (Exception e) {
							mHandler.sendMessage(mHandler.obtainMessage(3));
						}
					};
				}.start();
			}
		}, 1000);

	}

	/**
	 * Builds a new popup on every call with four sort options; it is a third of the screen wide
	 * and a quarter of its height minus 10 pixels tall, so 1080 by 1920 gives 360 by 470.
	 */
	public void showPopupWindow(int xPos, int yPos) {
		layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.dialog, null);
		renqi = (TextView) layout.findViewById(R.id.renqi);
		zuidi = (TextView) layout.findViewById(R.id.zuidi);
		zuigao = (TextView) layout.findViewById(R.id.zuigao);
		xiaoliang = (TextView) layout.findViewById(R.id.xiaoliang);
		popupWindow = new PopupWindow(this);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
		popupWindow.setHeight(getWindowManager().getDefaultDisplay()
				.getHeight() / 4 - 10);
		popupWindow.setAnimationStyle(R.style.AnimationPreview);
		// A non-null background together with outside-touchable and focusable lets a tap outside
		// close the popup.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(paixu, xPos, 0);
		popupWindow.showAtLocation(paixu, Gravity.BOTTOM, xPos, -1);

		// Each option sets its sort code, resets currentPage to 1, refetches the first page with
		// that sort and closes the popup; the four differ only in the code.
		renqi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				// Set before the thread starts, so later refreshes and loadMore reuse this sort.
				sort = "s";
				currentPage = 1;
				new Thread() {
					public void run() {
						try {
							String url = HttpUrl.sousuo_url
									+ URLEncoder.encode(content) + "&start=30"
									+ "&sort=" + sort;
							total = DataService.parseSousuo(url,
									SousuoActivity.this);
							list = total.getList();

							mHandler.sendMessage(mHandler.obtainMessage(adapter_state));

						} catch (Exception e) {
							mHandler.sendMessage(mHandler.obtainMessage(3));
						}
					};
				}.start();

				// Dismissed right after the fetch starts; clearing the field means the next paixu
				// tap builds a fresh popup.
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		// Same as the renqi option, with sort code "p".
		zuidi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				sort = "p";
				currentPage = 1;
				new Thread() {
					public void run() {
						try {
							String url = HttpUrl.sousuo_url
									+ URLEncoder.encode(content) + "&start=30"
									+ "&sort=" + sort;
							total = DataService.parseSousuo(url,
									SousuoActivity.this);
							list = total.getList();

							mHandler.sendMessage(mHandler.obtainMessage(adapter_state));

						} catch (Exception e) {
							mHandler.sendMessage(mHandler.obtainMessage(3));
						}
					};
				}.start();
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		// Same as the renqi option, with sort code "pd".
		zuigao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				sort = "pd";
				currentPage = 1;
				new Thread() {
					public void run() {
						try {
							String url = HttpUrl.sousuo_url
									+ URLEncoder.encode(content) + "&start=30"
									+ "&sort=" + sort;
							total = DataService.parseSousuo(url,
									SousuoActivity.this);
							list = total.getList();

							mHandler.sendMessage(mHandler.obtainMessage(adapter_state));

						} catch (Exception e) {
							mHandler.sendMessage(mHandler.obtainMessage(3));
						}
					};
				}.start();
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		// Same as the renqi option, with sort code "d".
		xiaoliang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				sort = "d";
				currentPage = 1;
				new Thread() {
					public void run() {
						try {
							String url = HttpUrl.sousuo_url
									+ URLEncoder.encode(content) + "&start=30"
									+ "&sort=" + sort;
							total = DataService.parseSousuo(url,
									SousuoActivity.this);
							list = total.getList();

							mHandler.sendMessage(mHandler.obtainMessage(adapter_state));

						} catch (Exception e) {
							mHandler.sendMessage(mHandler.obtainMessage(3));
						}
					};
				}.start();
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The default handling finishes the activity, then the slide-back animation replaces the
		// default transition.
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_right_in_back,
				R.anim.slide_right_out_back);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the calls in onResume so both statistics SDKs see when this screen leaves the
		// foreground.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both statistics SDKs are told the screen is back in the foreground, after the superclass
		// call.
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
}
