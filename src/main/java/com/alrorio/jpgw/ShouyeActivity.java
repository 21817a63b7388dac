/*
 * Home screen that builds a scrolling product list whose header holds an auto-rotating banner, a
 * one-row grid of items and ten category buttons, plus a search box with a slide-down keyword
 * panel. onCreate finds views, wires listeners and, when the network is up, starts four worker
 * threads. Each thread fills a shared field and posts a numbered message, and mHandler then binds
 * the matching adapter on the UI thread. The banner is advanced by a scheduled executor that is
 * created in onStart and shut down in onStop; it posts message 40 rather than touching the pager
 * itself. pop_state and software_state record whether the panel and keyboard are shown, and the
 * scroll, touch and back-key handlers read them.
 */
package com.alrorio.jpgw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.alrorio.adapter.MyPagerAdapter;
import com.alrorio.adapter.ProductAdapter;
import com.alrorio.adapter.SousuoAdapter;
import com.alrorio.adapter.XihuanAdapter;
import com.alrorio.entity.AdviceBean;
import com.alrorio.entity.ProductBean;
import com.alrorio.entity.SingleProduct;
import com.alrorio.service.DataService;
import com.alrorio.util.AppFlag;
import com.alrorio.util.HttpUrl;
import com.alrorio.util.ImageLoader;
import com.alrorio.util.NetworkUtils;
import com.alrorio.view.CustomRelativeLayout;
import com.alrorio.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ShouyeActivity extends Activity {
	private MyGridView jinri = null;
	private ProgressBar progressBar;
	private ListView mListView;
	private RelativeLayout popwindow = null;
	/**
	 * 1 while the keyword panel is slid in, 0 otherwise; only inAnimation and outAnimation set it,
	 * and the touch, scroll and back-key handlers check it.
	 */
	private int pop_state = 0;
	/**
	 * Set to 1 when a touch on the search box asks for the keyboard and reset to 0 by hideSofware;
	 * the scroll handler uses it to decide whether to hide the keyboard.
	 */
	private int software_state = 0;
	private EditText editText = null;
	private ImageView click = null, img1, img2, img3, img4, img5, img6, img7,
			img8, img9, img10, top = null; // 软键盘下拉按钮
	private ProductAdapter mAdapter;
	private List<ProductBean> list;
	private List<AdviceBean> adviceBeans;
	/**
	 * Written both by the timer thread in ScrollTasks and by onPageSelected on the UI thread.
	 */
	private int currentItem = 0;// 当前图片的索引号
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private ViewPager viewPager;
	private LinearLayout lv, lv1, lv2;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Each inner list is one keyword entry whose first element is read as the search text when a
	 * cell in jinri is tapped.
	 */
	private List<List> listkeywords;
	private ImageLoader imageLoader;
	private GridView gridView;
	private XihuanAdapter xihuanAdapter;
	private List<SingleProduct> singleProduct;
	private SousuoAdapter sousuoadapter;
	/**
	 * Square item size of half the screen width, passed to ProductAdapter when message 2 arrives.
	 */
	private LinearLayout.LayoutParams params;
	private int width=0;
	private int height=0;
	/**
	 * Banner height in pixels, three sixteenths of the screen width.
	 */
	private int length=0;

	public int getSoftware_state() {
		return software_state;
	}

	public void setSoftware_state(int software_state) {
		this.software_state = software_state;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shouye);
		// Order matters: initView must assign every view before clickListener and allListener
		// attach to them, and the threads started by loadData post messages whose cases use those
		// views.
		initView();
		clickListener();
		loadData();
		allListener();
	}

	// 初始化view
	private void initView() {
		// The header layout is inflated detached and only joined to the list at the end of
		// initView, so its children are looked up through view rather than through findViewById.
		View view = LayoutInflater.from(this).inflate(R.layout.ad, null);
		imageLoader = new ImageLoader(this);
		width = AppFlag.getPhoneWidth();
		height = AppFlag.getPhoneHeight();
		// On a 640-pixel-wide screen this gives 320 by 320, and length becomes 640*3/16 = 120
		// pixels for the banner.
		params = new LinearLayout.LayoutParams(width/2, width/2);
		length = width*3/16;
		viewPager = (ViewPager) view.findViewById(R.id.vPager_Sc);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, length);
		viewPager.setLayoutParams(params);
		mListView = (ListView) findViewById(R.id.listview);
		gridView = (GridView) view.findViewById(R.id.grid);
		// Each cell is a third of the screen width, e.g. 213 pixels on a 640-wide screen; the
		// column count is set later from the data size in message 0.
		gridView.setColumnWidth(width/3);
		progressBar = (ProgressBar) findViewById(R.id.main_layout);
		click = (ImageView) findViewById(R.id.click);
		popwindow = (RelativeLayout) findViewById(R.id.lv3);
		jinri = (MyGridView) findViewById(R.id.jinri);
		editText = (EditText) findViewById(R.id.edit);
		top=(ImageView) findViewById(R.id.top);
		CustomRelativeLayout customRelativeLayout = (CustomRelativeLayout) findViewById(R.id.custom);
		customRelativeLayout
				.setOnKeyboardChangeListener(new CustomRelativeLayout.KeyboardChangeListener() {
					@Override
					public void onKeyboardChange(int w, int h, int oldw, int oldh) {
						// Only a growth in the reported height (h above oldh) closes the keyword
						// panel; a shrink leaves it open.
						if (h - oldh > 0) {
							outAnimation();
						}
					}
				});
		lv = (LinearLayout) view.findViewById(R.id.lv);
		lv1 = (LinearLayout) view.findViewById(R.id.lv1);
		lv2 = (LinearLayout) view.findViewById(R.id.lv2);
		// Keeps the category block at a 318:640 height-to-width ratio, so a 640-wide screen gives
		// 318 pixels and a 1080-wide one 1080*318/640 = 536.
		int h= width*318/640;
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lv.getLayoutParams();
		param.height=h;
		lv.setLayoutParams(param);
		img1 = (ImageView) view.findViewById(R.id.img1);
		img2 = (ImageView) view.findViewById(R.id.img2);
		img3 = (ImageView) view.findViewById(R.id.img3);
		img4 = (ImageView) view.findViewById(R.id.img4);
		img5 = (ImageView) view.findViewById(R.id.img5);
		img6 = (ImageView) view.findViewById(R.id.img6);
		img7 = (ImageView) view.findViewById(R.id.img7);
		img8 = (ImageView) view.findViewById(R.id.img8);
		img9 = (ImageView) view.findViewById(R.id.img9);
		img10 = (ImageView) view.findViewById(R.id.img10);
		// Must run before mListView.setAdapter in message 2, because older ListView versions
		// reject header views added after an adapter is set.
		mListView.addHeaderView(view);
	}

	// 加载数据
	private void loadData() {
		// Without a network nothing is fetched, so the progress bar stays visible and no adapter
		// is ever set.
		if (NetworkUtils.getNetworkState(this)) {
			// Each of the four loaders runs on its own thread and stores its result in a field
			// before posting; the handler reads the field, not msg.obj, and the messages can
			// arrive in any order.
			new Thread() {
				public void run() {
					try {
						singleProduct = DataService.parseXihuan(
								HttpUrl.xihuan_url, ShouyeActivity.this);
						Message msg = new Message();
						msg.what = 0;
						msg.obj = singleProduct;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						// Any exception, including a parse failure, posts code 3; if all four
						// loaders fail, the toast is shown four times.
						mHandler.sendMessage(mHandler.obtainMessage(3));
					}
				}
			}.start();
			new Thread() {
				public void run() {
					try {
						listkeywords = DataService.parseKeywords(
								HttpUrl.keywords_url, ShouyeActivity.this);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = listkeywords;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						mHandler.sendMessage(mHandler.obtainMessage(3));
					}
				}
			}.start();
			new Thread() {
				public void run() {
					try {
						// The banner request appends the device oid and the channel and sche
						// resource strings as query parameters.
						adviceBeans = DataService.parseAdvice(HttpUrl.ad_url
								+ "&app_oid=" + DataService.getOid(ShouyeActivity.this)
								+ "&app_channel="
								+ getResources().getString(R.string.channel)
								+ "&sche="
								+ getResources()
										.getString(R.string.alrorio), ShouyeActivity.this);
						mHandler.sendMessage(mHandler.obtainMessage(30));
					} catch (Exception e) {
						mHandler.sendMessage(mHandler.obtainMessage(3));
					}
				}
			}.start();
			new Thread() {
				public void run() {
					try {
						list = DataService.parseJkj(HttpUrl.jkj_url,
								ShouyeActivity.this);
						mHandler.sendMessage(mHandler.obtainMessage(2));
					} catch (Exception e) {
						mHandler.sendMessage(mHandler.obtainMessage(3));
					}
				}
			}.start();
		}
	}

	/**
	 * Created on the UI thread as a field initializer, so handleMessage runs there and may touch
	 * views. Code 0 fills gridView, 1 fills jinri, 2 fills mListView, 3 reports a failure, 30
	 * builds the banner, and 40 applies a timer page change.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				xihuanAdapter = new XihuanAdapter(singleProduct,
						ShouyeActivity.this);
				gridView.setAdapter(xihuanAdapter);
				// One column per item keeps the grid to a single row; 5 items give 5 columns, each
				// width/3 wide.
				gridView.setNumColumns(singleProduct.size());
				break;
			case 1:
				sousuoadapter = new SousuoAdapter(ShouyeActivity.this,
						listkeywords);
				jinri.setAdapter(sousuoadapter);
				break;
			case 2:
				mAdapter = new ProductAdapter(ShouyeActivity.this, list,params);
				mListView.setAdapter(mAdapter);
				// Only the main list's arrival or a failure hides the progress bar; the other
				// loads leave it alone.
				progressBar.setVisibility(View.GONE);
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "网络不给力哦", Toast.LENGTH_LONG).show();
				progressBar.setVisibility(View.GONE);
				break;
			case 30:
				// Builds one ImageView per banner entry and hands each to imageLoader with its
				// picture URL and R.drawable.stub.
				for (int i = 0; i < adviceBeans.size(); i++) {
					ImageView imageView = new ImageView(ShouyeActivity.this);
					String imgurl = adviceBeans.get(i).getPic_url();
					imageLoader.DisplayImage(imgurl, ShouyeActivity.this,
							imageView, 400,
							R.drawable.stub);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageViews.add(imageView);
				}
				MyPagerAdapter myAdapter = new MyPagerAdapter(imageViews);
				viewPager.setAdapter(myAdapter);
				MyPageChangeListener pageChangeListener = new MyPageChangeListener();
				viewPager.setOnPageChangeListener(pageChangeListener);
				// 第一张图不经过翻页，直接给它点击事件
				if (imageViews.size() > 0) {
					// That call also sets currentItem to 0, so the timer counts on from the first
					// picture.
					pageChangeListener.onPageSelected(0);
				}
				break;
			case 40:
				// Runs on the UI thread with the index the timer thread computed; changing the
				// page makes the pager call onPageSelected, which gives the new page its click
				// listener.
				viewPager.setCurrentItem(currentItem);
				break;
			}
		}
	};

// 将点击事件封装成一个无参方法
	private void clickListener() {
		// Each of the ten category images opens FenleiActivity with a display title and a cid
		// string from "1" to "10", sliding in from the right.
		img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ShouyeActivity.this, FenleiActivity.class);
				it.putExtra("title", "数码");
				it.putExtra("cid", "1");
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ShouyeActivity.this,
						FenleiActivity.class);
				it.putExtra("title", "女装");
				it.putExtra("cid", "2");
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ShouyeActivity.this,
						FenleiActivity.class);
				it.putExtra("title", "男装");
				it.putExtra("cid", "3");
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		img4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ShouyeActivity.this, FenleiActivity.class);
				it.putExtra("title", "家居");
				it.putExtra("cid", "4");
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		img5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ShouyeActivity.this, FenleiActivity.class);
				it.putExtra("title", "母婴");
				it.putExtra("cid", "5");
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		img6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ShouyeActivity.this, FenleiActivity.class);
				it.putExtra("title", "鞋包");
				it.putExtra("cid", "6");
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		img7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ShouyeActivity.this, FenleiActivity.class);
				it.putExtra("title", "配饰");
				it.putExtra("cid", "7");
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		img8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ShouyeActivity.this, FenleiActivity.class);
				it.putExtra("title", "美妆");
				it.putExtra("cid", "8");
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		img9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ShouyeActivity.this, FenleiActivity.class);
				it.putExtra("title", "美食");
				it.putExtra("cid", "9");
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		img10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ShouyeActivity.this, FenleiActivity.class);
				it.putExtra("title", "其他");
				it.putExtra("cid", "10");
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
	}

// 将控件监听事件封装为方法
	private void allListener() {
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps straight to position 0, which is the header, with no scroll animation.
				mListView.setSelectionFromTop(0, 0);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A finger drag while the panel is open slides it away, and it also hides the
				// keyboard if the touch handler raised it.
				if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
						&& pop_state == 1) {
					outAnimation();
					software_state = getSoftware_state();
					if (software_state == 1) {
						hideSofware();
					}
				}
				// The back-to-top button is shown on any drag or fling; nothing in this class
				// hides it again.
				if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
						|| (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {
					top.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		jinri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes listkeywords directly, so the adapter's cells must follow the
				// same order as that list.
				String content = (String) listkeywords.get(position).get(0);
				Intent it = new Intent(ShouyeActivity.this, SousuoActivity.class);
				it.putExtra("content", content);
				it.putExtra("title", "搜索");
				startActivity(it);
				overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
			}
		});
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action is handled; returning false leaves the
				// editor's default handling of the action in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String content = editText.getText().toString();
					// An empty query shows a hint and stays on this screen; anything else,
					// including text made only of spaces, is passed on as the content extra.
					if (content.equals("")) {
						Toast.makeText(ShouyeActivity.this, "您还没有输入搜索内容哦 ~", Toast.LENGTH_LONG).show();
					}else{
						String url=HttpUrl.sousuo_url + "&app_oid="
								+ DataService.getOid(ShouyeActivity.this) + "&app_version="
								+ DataService.getVerName(ShouyeActivity.this) + 
								"&app_channel=" + getResources().getString(R.string.channel)
								+ "&sche=" + getResources().getString(R.string.alrorio) +"&q="+content;
						Intent it=new Intent(ShouyeActivity.this, SousuoActivity.class);
						it.putExtra("content", content);
						it.putExtra("title", "搜索");
						startActivity(it);
						overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
					}
				}
				return false;
			}
		});
		editText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Only a touch while the panel is closed opens it; returning false lets the
				// EditText still handle the touch itself.
				if (pop_state == 0) {
					popwindow.setVisibility(View.VISIBLE);
					inAnimation();
					software_state = 1;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(editText, 0);
				}
				return false;
			}
		});
		click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the panel and the keyboard together.
				outAnimation();
				hideSofware();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long id) {
				Intent it = new Intent(ShouyeActivity.this, GoodsDetailActivity.class);
				// position maps straight onto singleProduct, the list the grid's adapter was built
				// from.
				it.putExtra("id", singleProduct.get(position).getId());
				it.putExtra("title", singleProduct.get(position).getTitle());
				startActivity(it);
			}
		});
	}

	// 收起软键盘
	public void hideSofware() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// Resetting the flag keeps the scroll handler from hiding the keyboard again once it is
		// already down.
		software_state = 0;
	}

// 动态设置listview的高度
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// The adapter must be a ProductAdapter, or the cast throws ClassCastException; a null
		// adapter leaves the height unchanged. Otherwise the method adds each row's height to the
		// dividers between rows, so three 100-pixel rows with a 2-pixel divider give 300 + 2*2 =
		// 304.
		ProductAdapter listAdapter = (ProductAdapter) listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
				// natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	// 软键盘下拉动画
	private void inAnimation() {
		// Drops the panel from 500 pixels above into place over one second; fill-after holds it at
		// the end position.
		AnimationSet animTop = new AnimationSet(true);
		TranslateAnimation transTop = new TranslateAnimation(0f, 0f, -500f, 0f);
		animTop.setDuration(1000);
		animTop.addAnimation(transTop);
		animTop.setFillAfter(true);
		popwindow.startAnimation(animTop);
		pop_state = 1;
		popwindow.setVisibility(View.VISIBLE);
		click.setVisibility(View.VISIBLE);
	}

	// 软键盘回缩动画
	public void outAnimation() {
		AnimationSet animTop = new AnimationSet(true);
		// pop_state and visibility change at once, not when the one-second upward slide ends, so
		// every handler treats the panel as closed right away.
		TranslateAnimation transTop = new TranslateAnimation(0f, 0f, 0f, -500f);
		animTop.setDuration(1000);
		animTop.addAnimation(transTop);
		animTop.setFillAfter(false);
		popwindow.startAnimation(animTop);
		pop_state = 0;
		popwindow.setVisibility(View.GONE);
		click.setVisibility(View.GONE);
	}

	// 当Activity不可见的时候停止切换
	@Override
	public void onStop() {
		// A shut-down executor cannot be restarted, so onStart builds a new one each time the
		// activity becomes visible.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	// 当 Activity 显示出来时，每四秒钟切换一次图片显示
	@Override
	public void onStart() {
		super.onStart();
		// The first advance comes after one second and then one every four seconds, all on the
		// executor's single worker thread.
		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTasks(), 1, 4,
				TimeUnit.SECONDS);
	}

	// 图片切换任务
	private class ScrollTasks implements Runnable {
		public void run() {
			synchronized (viewPager) {
				// 广告图未加载时跳过，避免除零异常终止定时任务
				if (imageViews.size() > 0) {
					// With three pictures and currentItem 2, the next index is (2+1) % 3 = 0,
					// wrapping back to the first.
					currentItem = (currentItem + 1) % imageViews.size();
					// 通过Handler切换图片
					mHandler.obtainMessage(40).sendToTarget();
				}
			}
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int positon, float arg1, int arg2) {
		}

		public void onPageSelected(final int position) {
			// Keeping currentItem in step with manual swipes makes the timer continue from the
			// page the user chose.
			currentItem = position;
			oldPosition = position;
			// The listener is attached each time the page is selected and captures that position,
			// so a tap reads adviceBeans at the same index as the picture.
			imageViews.get(position).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// 打开这一页自己的广告，不受定时切换影响
							String url = adviceBeans.get(position).getLink()
									+ "&app_id="
									+ HttpUrl.appid
									+ "&app_oid="
									+ DataService.getOid(ShouyeActivity.this)
									+ "&app_version="
									+ DataService.getVerName(ShouyeActivity.this)
									+ "&app_channel="
									+ getResources().getString(
											R.string.channel)
									+ "&sche="
									+ getResources().getString(R.string.alrorio);
							// GoodsDetail receives the full link with app id, oid, version name,
							// channel and sche appended.
							Intent it = new Intent(ShouyeActivity.this,
									GoodsDetail.class);
							it.putExtra("url", url);
							startActivity(it);
							overridePendingTransition(R.anim.slide_right_in_click, R.anim.slide_right_out_click);
						}
					});
		}
	}
	protected void onPause() {
		super.onPause();
		// Each pause reported to the two statistics agents here is matched by a resume report in
		// onResume.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
	
	@Override
	public void onBackPressed() {
		// Either branch counts the press toward the double-press exit; an open panel is also slid
		// away on the same press.
		if (pop_state == 1) {
			outAnimation();
			exitBy2Click();
		} else {
			exitBy2Click();
		}
	}
	
	/**
	 * Static, so the flag is shared by every instance of this activity and lasts until the timer
	 * clears it or the process ends.
	 */
	private static Boolean isExit = false;

	private void exitBy2Click() {
		// A first press arms the flag and shows a hint, and a Timer thread clears it after 2000
		// ms; a second press before then finishes the activity and ends the whole process.
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				 @Override
				 public void run() {
					isExit=false;
				 }
			}, 2000); // 2秒后取消退出标记，需重新连按两次才能退出
		} else {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
}
