/*
 * Shows a paged, pull-to-refresh list of discounted items next to a category menu on the left,
 * which slides in and out by changing its left margin. Data loads run on plain threads or
 * AsyncTasks and pass their results to mHandler, which alone replaces or extends the list and its
 * adapter on the main thread. handlerError instead opens the no-connection screen and ends the
 * process. Picking a category fetches the category list, takes the entry at that item's fixed
 * index, stores its id, sets flag to 1 and reloads page 1. The fields currentPage, id and flag are
 * the shared state linking category clicks, header refresh (back to page 1) and footer refresh
 * (the next page, up to the server's total).
 */
package com.ixmerex.youhui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.TttjAdapter;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.OtherBean;
import com.ixmerex.entity.TttjBean;
import com.ixmerex.service.Source;
import com.ixmerex.util.NetworkUtils;
import com.ixmerex.util.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the pull-to-refresh view as both header and footer listener; each of the
 * two callbacks picks its request from flag and id.
 */
public class TabTejiaActivity extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	public static final int SNAP_VELOCITY = 200;

	/**
	 * 整个内容的布局
	 */
	LinearLayout contentLayout;

	/**
	 * 菜单所对应的布局
	 */
	LinearLayout menuLayout;

	/**
	 * 屏幕的宽度
	 */
	private int screenWidth;

	/**
	 * Found inside content and hidden only when mHandler handles a message 0, so it stays up until
	 * the first list load succeeds or fails.
	 */
	private ProgressBar progressBar1;
	/**
	 * 主内容的布局
	 */
	private View content;

	/**
	 * 菜单的布局
	 */
	private View menu;

	/**
	 * 菜单布局的布局参数
	 */
	private LinearLayout.LayoutParams menuParams;

	/**
	 * 手指按下时的屏幕坐标
	 */
	private float xDown;

	/**
	 * 手指离开时的屏幕坐标
	 */
	private float xUp;

	/**
	 * 手指滑动时的屏幕坐标
	 */
	private float xMove;

	/**
	 * 菜单显示时的左边缘
	 */
	private int rightEdge = 0;

	/**
	 * 菜单完全隐藏时留下的屏幕宽度
	 */
	private int menuPadding = 0;
	/**
	 * 菜单是否正在显示
	 */
	private boolean isMenuVisible;
	/**
	 * 菜单完全隐藏时的左边缘
	 */
	private int leftEdge;
	PullToRefreshView mPullToRefreshView;

	/**
	 * True while the list is in view. The header image and the title text flip it on each tap, and
	 * every category click sets it back to true after closing the menu.
	 */
	boolean contentShown = true;

	/**
	 * 记录瞬时速度
	 */
	private VelocityTracker mVelocityTracker;
	private List<FenleiBean> fenleibean;
	private FenleiBean fenleiBean;
	private TextView fenlei_jkj_name;
	private int location = 0;

	private ImageView qianggou;

	private TextView nz;

	private TextView jingxuan;

	private TextView neiyi;

	private TextView peishi;

	private TextView nanxienvxie;

	private TextView nanzhuang;

	private TextView muying;

	private TextView baihuo;

	private TextView meishi;

	private TextView shuma;

	private TextView meirong;

	private TextView cheping;

	/**
	 * Category id taken from the category list on the last category click; it is appended as &id=
	 * to every request made while flag is not 0.
	 */
	private String id;

	/**
	 * Written on the main thread in onPostExecute just before the loader thread that reads it is
	 * started.
	 */
	private String url = null;
	/**
	 * Page last loaded, counting from 1. Example: after a header refresh it is 1; with a total of
	 * 3 pages, footer pulls move it to 2 and then 3, and the next pull sends message 5.
	 */
	private int currentPage = 1;// 当前的页数
	/**
	 * Backs the adapter and the item-click lookup. Message 0 replaces the reference and message 1
	 * appends to it.
	 */
	private List<TttjBean> list = new ArrayList<TttjBean>();
	private TttjAdapter mAdapter;
	private ListView mListView;
	/**
	 * The device ANDROID_ID, read once in onCreate and sent as app_oid in every detail link.
	 */
	private String oid;
	/**
	 * 0 while the default list is shown. Every category click sets it to 1, and no code here sets
	 * it back, so later refreshes always carry the category id.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_tejia);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a display 1080 pixels wide gets 700, leaving a 380-pixel menu; a display 720
		// pixels wide gets 300, leaving a 420-pixel menu.
		if (dm.widthPixels > 1000) {
			// menupadding为屏宽减掉显示宽度的值
			menuPadding = 700;
		} else {
			menuPadding = 300;
		}
		// Runs after menuPadding is chosen because it sizes the menu from it. It also runs before
		// the title listener below, because initValues is what assigns fenlei_jkj_name.
		initValues();
		// Read here so that item clicks can put it into the detail link without looking it up
		// again.
		oid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		ImageView dianji = (ImageView) findViewById(R.id.img_netease_top);
		// The header image toggles the menu: it opens the menu when the list is showing and closes
		// it otherwise, keeping contentShown in step.
		dianji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!contentShown) {
					scrollToContent();
					contentShown = true;
				} else {
					scrollToMenu();
					contentShown = false;
				}
			}
		});
		// The title text gives the same open/close toggle as the header image.
		fenlei_jkj_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!contentShown) {
					scrollToContent();
					contentShown = true;
				} else {
					scrollToMenu();
					contentShown = false;
				}

			}
		});
	}

	/**
	 * 获取屏幕的宽度和侧拉距离，对组件进行初始化
	 */
	private void initValues() {

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		// Full display width. The content is pinned to this width, and the menu gets whatever
		// menuPadding leaves.
		screenWidth = wm.getDefaultDisplay().getWidth();
		content = findViewById(R.id.content1);
		menu = findViewById(R.id.menu1);
		progressBar1 = (ProgressBar) content.findViewById(R.id.main_layout);

		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		// Hides the menu by pushing it left by its own width. With a width of 380, leftEdge and
		// the starting margin are both -380, and ScrollTask moves the margin between that value
		// and rightEdge, which is 0.
		menuParams.width = screenWidth - menuPadding;
		leftEdge = -menuParams.width;
		menuParams.leftMargin = leftEdge;

		content.getLayoutParams().width = screenWidth;
		ImageView img = (ImageView) findViewById(R.id.rightimg);
		// The search image opens SousuoActivity without extras.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(TabTejiaActivity.this,
						SousuoActivity.class);

				startActivity(intent);
			}
		});

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mListView = (ListView) findViewById(R.id.listview);
		// position indexes list, the list the current adapter was built from, so the clicked row
		// and the item used here match.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String version = Source.getVerName(TabTejiaActivity.this);
				String id1 = list.get(position).getId();
				String title = list.get(position).getTitle();

				// Builds the detail link from the device id, the app version, the channel string,
				// the item id and the alrorio string. The item title goes along as a separate
				// extra for the detail screen.
				String url = "http://cloud.shopdeals.example/goto/item.php?app_id=1&app_oid="
						+ oid
						+ "&app_version="
						+ version
						+ "&app_channel="
						+ getResources().getString(R.string.channel)
						+ "&id="
						+ id1
						+ "&sche="
						+ getResources().getString(R.string.alrorio);
				Intent it = new Intent(TabTejiaActivity.this,
						GoodsDetailActivity.class);
				it.putExtra("url", url);
				it.putExtra("title", title);
				startActivity(it);
			}
		});
		fenlei_jkj_name = (TextView) findViewById(R.id.fenlei_jkj_name);
		// The first load happens only when the network state is WIFI or MOBILE. Otherwise no
		// request is made and progressBar1 stays visible.
		int i = NetworkUtils.getNetworkState(this);
		if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

			// Network work runs off the main thread. The result comes back as message 0, so only
			// the handler touches the ListView.
			new Thread() {
				@Override
				public void run() {
					super.run();

					List<TttjBean> data = Source
							.getTttj("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data");

					Message message = mHandler.obtainMessage();
					message.what = 0;
					message.obj = data;
					mHandler.sendMessage(message);

				}
			}.start();

		}

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		jingxuan = (TextView) findViewById(R.id.jingxuan1);
		// Each category item below follows the same pattern: set the title, set flag to 1, close
		// the menu, fetch the category list, take the entry at a fixed index, reset to page 1 and
		// load it. This item takes index 0, so it needs at least one entry.
		jingxuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("精选");
				flag = 1;
				scrollToContent();
				contentShown = true;

				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);

							// A missing or too short category list sends an empty message 0. The
							// handler then sees a null obj, shows the network toast and keeps the
							// old list.
							if (result == null || result.size() < 1) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(0);

							// id, currentPage and url are all set here on the main thread before
							// the loader thread starts, so that thread reads the new url.
							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									List<TttjBean> data = Source.getTttj(url);
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

		nz = (TextView) menu.findViewById(R.id.nz1);
		// Takes index 1 of the category list, so it needs at least two entries.
		nz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("时尚女装");
				flag = 1;
				scrollToContent();
				contentShown = true;

				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);

							// Example: a one-entry category list gives size 1 < 2, so this item
							// falls back to the toast.
							if (result == null || result.size() < 2) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(1);

							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									List<TttjBean> data = Source.getTttj(url);
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

		// Binds the neiyi1 view from the menu to the jingxuan field. The listener set on the
		// earlier jingxuan1 view stays attached to that view. This item takes index 2.
		jingxuan = (TextView) menu.findViewById(R.id.neiyi1);
		jingxuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("舒适内衣");
				flag = 1;
				scrollToContent();
				contentShown = true;

				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result=" + result);

							if (result == null || result.size() < 3) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(2);

							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									List<TttjBean> data = Source.getTttj(url);
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

		peishi = (TextView) menu.findViewById(R.id.peishi1);
		// Takes index 3 of the category list, so it needs at least four entries.
		peishi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("包包配饰");
				flag = 1;
				scrollToContent();
				contentShown = true;

				new NetworkUtils();
				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);

							if (result == null || result.size() < 4) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(3);

							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									List<TttjBean> data = Source.getTttj(url);
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

		nanxienvxie = (TextView) menu.findViewById(R.id.nvxie1);
		// Takes index 4, so it needs at least five entries.
		nanxienvxie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("男鞋女鞋");
				flag = 1;
				scrollToContent();
				contentShown = true;

				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);

							if (result == null || result.size() < 5) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(4);

							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									System.out.println("女装url=" + url);
									List<TttjBean> data = Source.getTttj(url);
									System.out.println("点击女装后的list="
											+ (data != null ? data.size() : null));
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

		nanzhuang = (TextView) menu.findViewById(R.id.nanzhuang1);
		// Takes index 5, so it needs at least six entries.
		nanzhuang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("品质男装");
				flag = 1;
				scrollToContent();
				contentShown = true;

				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result=" + result);

							if (result == null || result.size() < 6) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(5);

							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									System.out.println("女装url=" + url);
									List<TttjBean> data = Source.getTttj(url);
									System.out.println("点击女装后的list="
											+ (data != null ? data.size() : null));
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

		muying = (TextView) menu.findViewById(R.id.muying1);
		// Takes index 6, so it needs at least seven entries.
		muying.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("母婴儿童");
				flag = 1;
				scrollToContent();
				contentShown = true;

				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result=" + result);

							if (result == null || result.size() < 7) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(6);

							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									System.out.println("女装url=" + url);
									List<TttjBean> data = Source.getTttj(url);
									System.out.println("点击女装后的list="
											+ (data != null ? data.size() : null));
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

		baihuo = (TextView) menu.findViewById(R.id.baihuo1);
		// Takes index 7, so it needs at least eight entries.
		baihuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("日用百货");
				flag = 1;
				scrollToContent();
				contentShown = true;

				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result=" + result);

							if (result == null || result.size() < 8) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(7);

							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									System.out.println("女装url=" + url);
									List<TttjBean> data = Source.getTttj(url);
									System.out.println("点击女装后的list="
											+ (data != null ? data.size() : null));
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

		meishi = (TextView) menu.findViewById(R.id.meishi1);
		// Takes index 8, so it needs at least nine entries.
		meishi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("美食特产");
				flag = 1;
				scrollToContent();
				contentShown = true;

				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result=" + result);

							if (result == null || result.size() < 9) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(8);

							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									System.out.println("女装url=" + url);
									List<TttjBean> data = Source.getTttj(url);
									System.out.println("点击女装后的list="
											+ (data != null ? data.size() : null));
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

		shuma = (TextView) menu.findViewById(R.id.shuma1);
		// Takes index 9, so it needs at least ten entries.
		shuma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("数码家电");
				flag = 1;
				scrollToContent();
				contentShown = true;

				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result=" + result);

							if (result == null || result.size() < 10) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(9);

							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									System.out.println("女装url=" + url);
									List<TttjBean> data = Source.getTttj(url);
									System.out.println("点击女装后的list="
											+ (data != null ? data.size() : null));
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

		meirong = (TextView) menu.findViewById(R.id.meirong1);
		// Takes index 10, so it needs at least eleven entries.
		meirong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("美容护肤");
				flag = 1;
				scrollToContent();
				contentShown = true;

				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result=" + result);

							if (result == null || result.size() < 11) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(10);

							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									System.out.println("女装url=" + url);
									List<TttjBean> data = Source.getTttj(url);
									System.out.println("点击女装后的list="
											+ (data != null ? data.size() : null));
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

		cheping = (TextView) menu.findViewById(R.id.cheping1);
		// Takes index 11, the last position used by the menu, so it needs at least twelve entries.
		cheping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("车品户外");
				flag = 1;
				scrollToContent();
				contentShown = true;

				int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
				if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {

					new AsyncTask<List<FenleiBean>, Void, List<FenleiBean>>() {

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {

							List<FenleiBean> fenleibeanlist = Source
									.getTttjAndZkbId("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_cate_list");
							return fenleibeanlist;
						}

						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							System.out.println("result=" + result);

							// Example: with an 11-entry category list, 11 < 12 holds, so this item
							// shows the toast and loads nothing.
							if (result == null || result.size() < 12) {
								mHandler.sendEmptyMessage(0);
								return;
							}
							FenleiBean feibean = result.get(11);

							id = feibean.getId();
							currentPage = 1;
							url = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
									+ id;
							new Thread() {
								public void run() {

									System.out.println("女装url=" + url);
									List<TttjBean> data = Source.getTttj(url);
									System.out.println("点击女装后的list="
											+ (data != null ? data.size() : null));
									Message msg = new Message();
									msg.what = 0;
									msg.obj = data;
									mHandler.sendMessage(msg);

								};
							}.start();

						}

					}.execute();

				}

			}
		});

	}

	/**
	 * 将屏幕滚动到menu界面，滚动速度设定为30
	 */
	private void scrollToMenu() {
		// A positive step opens the menu, because the margin grows toward rightEdge.
		new ScrollTask().execute(30);
	}

	/**
	 * 将屏幕滚动到content界面，滚动速度设定为-30
	 */
	private void scrollToContent() {
		// A negative step closes the menu, because the margin shrinks toward leftEdge.
		new ScrollTask().execute(-30);
	}

	/**
	 * 主要用于完成滚动
	 * 
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		/**
		 * Moves the margin by speed per frame, starting from its current value and clamped to the
		 * range from leftEdge to rightEdge. Example: from -380 with a step of 30 it publishes
		 * -350, -320 and so on up to -20. That is 12 frames with about 240 ms of sleeps. The next
		 * value, 10, exceeds 0, so it is clamped to 0 and the loop stops.
		 */
		@Override
		protected Integer doInBackground(Integer... speed) {
			int leftMargin = menuParams.leftMargin;
			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。
			while (true) {
				leftMargin = leftMargin + speed[0];
				// Hitting either edge ends the loop without publishing. The clamped value is
				// returned instead and applied in onPostExecute.
				if (leftMargin > rightEdge) {
					leftMargin = rightEdge;
					break;
				}
				if (leftMargin < leftEdge) {
					leftMargin = leftEdge;
					break;
				}
				// Layout changes go through publishProgress so that the view is only changed on
				// the main thread.
				publishProgress(leftMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。
				// 让线程睡眠
				sleep(20);
			}
			// The direction decides this value, not the final margin, so it is set even when the
			// menu was already at that edge.
			if (speed[0] > 0) {
				isMenuVisible = true;
			} else {
				isMenuVisible = false;
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			// Changing menuParams alone does nothing on screen; passing it to setLayoutParams
			// makes the menu lay out again at the new margin.
			menuParams.leftMargin = leftMargin[0];
			menu.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			// Applies the final clamped margin, which the loop breaks on without publishing.
			menuParams.leftMargin = leftMargin;
			menu.setLayoutParams(menuParams);
		}
	}

	/**
	 * Prints and then swallows an interruption, so an interrupted frame just ends early and the
	 * scroll loop continues.
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without network it ends the footer spinner at once. Otherwise, after a delay of 1000 ms, a
	 * thread asks the list endpoint for the total page count (adding &id= when flag is not 0) and
	 * then fetches the next page.
	 */
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
		if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {
			// postDelayed runs the Runnable on the main thread, so the network calls are moved
			// onto a new thread inside it.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {

					new Thread() {

						public void run() {

							// 选了分类时取这个分类的总页数
							OtherBean bean = Source
									.getTttjOther("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data"
											+ (flag == 0 ? "" : "&id=" + id));
							if (bean != null) {

								String totalpage = bean.getTotalPage();
								System.out.println("totalpage=" + totalpage);
								// Example: totalpage "3" with currentPage 2 loads page 3 and
								// appends it. A further pull finds 3 < 3 false and sends message
								// 5.
								int allpage = Integer.parseInt(totalpage);
								if (currentPage < allpage) {
									// Incremented before the request so that the URL asks for the
									// page after the one last loaded.
									currentPage++;
									if (flag == 0) {
										List<TttjBean> list1 = Source
												.getTttj("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&page="
														+ currentPage);
										if (list1 != null) {
											// Message 1 carries only the new page. The handler
											// appends it to list on the main thread.
											mHandler.sendMessage(mHandler
													.obtainMessage(1, list1));
										} else {
											// A null page result goes to handlerError with what
											// set to 100, which leaves the app.
											handlerError.sendMessage(handlerError.obtainMessage(100, 1));
										}

									} else {

										List<TttjBean> list2 = Source
												.getTttj("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
														+ id
														+ "&page=" + currentPage);
										if (list2 != null) {
											mHandler.sendMessage(mHandler
													.obtainMessage(1, list2));
										} else {
											handlerError.sendMessage(handlerError.obtainMessage(100, 1));
										}
									}
								} else {
									// The last page is already loaded. Message 5 shows the no-more
									// toast and ends the footer spinner.
									mHandler.sendMessage(mHandler
											.obtainMessage(5));
								}

							} else {
								// A null page-count result is treated the same way as a failed
								// page fetch.
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}

						};

					}.start();

				}
			}, 1000);
		} else {
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * Without network it ends the header spinner at once. Otherwise, after a delay of 1000 ms, a
	 * thread reloads from page 1 and replaces the list through message 0.
	 */
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		int i = NetworkUtils.getNetworkState(TabTejiaActivity.this);
		if (i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE) {
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {

					new Thread() {
						@Override
						public void run() {
							super.run();

							// 刷新从第一页重新开始
							currentPage = 1;
							List<TttjBean> data;
							// The default list (flag 0) is requested without a page parameter; a
							// chosen category reloads its page 1 explicitly.
							if (flag == 0) {
								data = Source
										.getTttj("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data");
							} else {
								data = Source
										.getTttj("http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=tttj_data&id="
												+ id + "&page=" + currentPage);
							}
							if (data != null) {
								// Message 0 replaces the whole list and adapter, which drops any
								// pages added earlier by footer pulls.
								mHandler.sendMessage(mHandler.obtainMessage(0, data));
							} else {
								handlerError.sendMessage(handlerError.obtainMessage(100, 1));
							}

						}
					}.start();

				}
			}, 1000);
		} else {
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so every list, adapter and
	 * spinner change made through it runs there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 列表只在主线程里换，取不到时保留原来的列表
				if (msg.obj != null) {
					// Builds a new adapter on the new list rather than copying into the old one.
					// Item clicks and later appends then use this same list object.
					list = (List<TttjBean>) msg.obj;
					mAdapter = new TttjAdapter(TabTejiaActivity.this, list);
					mListView.setAdapter(mAdapter);

				} else {
					Toast.makeText(getApplicationContext(), "您的网络不给力哦 ~", Toast.LENGTH_LONG)
							.show();
				}
				// Runs whether or not data came, so the first-load spinner and any pending header
				// refresh always end.
				progressBar1.setVisibility(View.GONE);
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			case 1:
				// 新的一页在主线程里加进列表，再通知适配器
				list.addAll((List<TttjBean>) msg.obj);
				mAdapter.notifyDataSetChanged();
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			case 2:// 刷新的消息
				mAdapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			case 5: // 没有更多了
				// Shown when currentPage has reached the server's total page count.
				Toast.makeText(TabTejiaActivity.this, "没有更多宝贝啦 ~", Toast.LENGTH_LONG)
						.show();
				mPullToRefreshView.onFooterRefreshComplete();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Handles any message the same way, whatever its what or obj. It opens
	 * CannotConnectInternetActivity with the extra flag set to 1 and then ends the process with
	 * System.exit(0).
	 */
	Handler handlerError = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.putExtra("flag", 1);
			intent.setClass(TabTejiaActivity.this,
					CannotConnectInternetActivity.class);
			startActivity(intent);
			System.exit(0);
		}
	};

	/**
	 * Back shows a confirmation dialog and returns true, so the key is consumed and the activity
	 * stays. Confirming kills the process; cancelling just closes the dialog. Other keys get the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			new AlertDialog.Builder(TabTejiaActivity.this)
					.setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Passes the pause to the two statistics agents. onResume passes the matching resume, so each
	 * visible period is opened and closed in pairs.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	/**
	 * Passes the resume to the same two agents, matching the calls in onPause.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
}
