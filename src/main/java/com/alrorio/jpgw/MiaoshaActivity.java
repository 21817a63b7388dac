/*
 * Shows flash-sale time slots as a one-row strip of tabs over the product list of the chosen slot,
 * with a progress overlay while data loads. Network work runs on plain background threads through
 * DataService, and each result is posted to mHandler, which updates views on the main thread: what
 * 0 delivers the slot list, 1 the products, and 2 and 3 show failure or empty toasts. When the
 * slot list arrives, the handler picks the slot for the current hour or the next later one, flags
 * it, scrolls to it and starts its product fetch; tapping a tab moves the flag and fetches that
 * slot's products. Fields such as id, catFlag, fenleilist, product and now_url are shared between
 * the UI thread and these fetch threads.
 */
package com.alrorio.jpgw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.alrorio.adapter.MiaoshaTitleAdapter;
import com.alrorio.adapter.ProductAdapter;
import com.alrorio.entity.ProductBean;
import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.alrorio.service.DataService;
import com.alrorio.util.AppFlag;
import com.alrorio.util.HttpUrl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MiaoshaActivity extends Activity {


	private GridView mGridView;
	private ImageView back = null;
	private MiaoshaTitleAdapter mAdapter;
	private ProductAdapter miaoshaAdapter;
	private int clickcount = 0;
	private int jinming_width = 0;
	private int width = 0;
	private int id = 0;
	private int now_position = 0;
	private int time = 0;
	/**
	 * Built once at construction with time and id both 0; every fetch rebuilds it from the current
	 * time and id before calling DataService.
	 */
	private String now_url = HttpUrl.xianshi_data + time + "&id=" + id;
	private int catFlag = 0;
	private int liubai = 0;
	private List<ZhaoyizhaoTupianBean> fenleilist = null;
	private int tag = 0;
	private HorizontalScrollView horiScroll = null;
	private String version = null;
	private String oid = null;
	private ListView content_mGridView;
	private List<ProductBean> product;
	private RelativeLayout relativeLayoutPB = null;
	private int space = 0;
	private LinearLayout.LayoutParams params;
	private Calendar c;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miaosha);

		width = AppFlag.getPhoneWidth();

		// Square cells half the screen wide, e.g. 720 px gives 360 x 360, handed to ProductAdapter
		// when products load.
		params = new LinearLayout.LayoutParams(width / 2, width / 2);

		horiScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		relativeLayoutPB = (RelativeLayout) this
				.findViewById(R.id.relativeLayoutPB);

		// Width strictly between 500 and 1000 gives 300, above 1000 gives 1100, and anything else,
		// including exactly 1000, gives -300.
		if (width > 500 && width < 1000) {
			liubai = 300;
		} else if (width > 1000) {
			liubai = 1100;
		} else {
			liubai = -300;
		}

		this.version = DataService.getVerName(this.getApplicationContext());
		this.oid = Settings.Secure.getString(
		        this.getContentResolver(),
		        Settings.Secure.ANDROID_ID);
		c = Calendar.getInstance();
		// Starts as the current hour (0 to 23); the what-0 handler later moves it to a slot cid.
		id = c.get(Calendar.HOUR_OF_DAY);
		// 获得商品的分组
		new Thread() {
			@Override
			public void run() {
				try {

					fenleilist = DataService.parseMiaoshaFenLei(
							HttpUrl.xianshi_time,
							MiaoshaActivity.this.getApplicationContext());
					// An empty slot list shows the "nothing at this hour" toast (3); any
					// exception, including a null result failing on size(), shows the network
					// toast (2).
					if (fenleilist.size() == 0) {
						mHandler.sendMessage(mHandler.obtainMessage(3));
					} else {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = fenleilist;
						mHandler.sendMessage(msg);
					}

				} catch (Exception e) {

					mHandler.sendMessage(mHandler.obtainMessage(2));
				}
			}
		}.start();

		// The overlay stays up until the handler receives what 1, 2 or 3.
		relativeLayoutPB.setVisibility(View.VISIBLE);
		mGridView = (GridView) findViewById(R.id.gridview);

		content_mGridView = (ListView) findViewById(R.id.gridview1);

		content_mGridView.setSelector(R.drawable.touming);

		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				relativeLayoutPB.setVisibility(View.VISIBLE);
				// Clears the previously flagged tab before flagging the tapped one, so only one
				// tab is marked; tabs exist only after the slot list has loaded, so fenleilist is
				// set here.
				fenleilist.get(catFlag).setFlag(0);
				fenleilist.get(position).setFlag(1);
				catFlag = position;
				// The cid must be numeric text; otherwise parseInt throws on the main thread.
				id = Integer.parseInt(fenleilist.get(position).getCid());

				new Thread() {
					@Override
					public void run() {
						now_url = HttpUrl.xianshi_data + time + "&id=" + id;
						try {
							product = DataService.parseProduct(now_url,
									MiaoshaActivity.this
											.getApplicationContext());
							Message msg = new Message();
							// 没有网络也没有缓存时取不到商品
							msg.what = product == null ? 3 : 1;
							msg.obj = product;
							mHandler.sendMessage(msg);

						} catch (Exception e) {
							mHandler.sendMessage(mHandler.obtainMessage(3));
						}
					}
				}.start();
				// Runs right away on the main thread to redraw the new flag, without waiting for
				// the product fetch.
				LoadingNavigation();
			}
		});

	}

	private void rightAnimation() {
		AnimationSet animTop = new AnimationSet(true);

		TranslateAnimation transTop = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -0.1f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);

		animTop.setDuration(500);
		animTop.addAnimation(transTop);

		animTop.setFillAfter(true);
	}

	private void leftAnimation() {

		AnimationSet animTop = new AnimationSet(true);

		TranslateAnimation transTop = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				-0.1f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f);

		animTop.setDuration(500);
		animTop.addAnimation(transTop);

		animTop.setFillAfter(true);
	}

	// 加载导航
	protected void LoadingNavigation() {
		// This local adapter shadows the field, so mAdapter keeps the one built when the slot list
		// arrived.
		MiaoshaTitleAdapter mAdapter = new MiaoshaTitleAdapter(this, fenleilist);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		DianJinStatisticsPlatform.onResume(this);
	}

	/**
	 * 退出程序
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
		// The first press sets the static isExit flag and schedules a Timer to clear it after 2000
		// ms; a second press inside that window ends the process.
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

			// Finishes the activity, then kills the process and stops the VM, so nothing after
			// these calls runs.
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);

		}
	}

	/**
	 * Created during field initialisation in the activity, on the main thread, so handleMessage
	 * may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				// 装载分类列表
				fenleilist = (List<ZhaoyizhaoTupianBean>) msg.obj;

				// One column per slot and 160 px per slot keep all tabs on a single row inside the
				// horizontal scroll view, e.g. 8 slots give 1280 px.
				mGridView.setNumColumns(fenleilist.size());
				ViewGroup.LayoutParams params = mGridView.getLayoutParams();

				params.width = fenleilist.size()
						* 160; // 每个Item宽160
				mGridView.setLayoutParams(params);
				// 加载列表
				mAdapter = new MiaoshaTitleAdapter(MiaoshaActivity.this,
						fenleilist);
				mGridView.setAdapter(mAdapter);

				List<Integer> mList = new ArrayList<Integer>();

				for (int m = 0; m < fenleilist.size(); m++) {
					ZhaoyizhaoTupianBean info = fenleilist.get(m);
					mList.add(Integer.parseInt(info.getCid()));
				}

				// 找当前小时或之后一天内最近的场次
				for (int f = 0; f < 24; f++) {

					// Steps id up one hour at a time until it equals a slot cid, e.g. hour 14 with
					// cids 10, 12, 15, 20 stops at 15; id is not wrapped, so after 24 misses it
					// ends 24 higher than it began.
					if (mList.contains(id)) {
						break;
					}
					id++;
				}
				// With duplicate cids the last match wins; with no match, space keeps its earlier
				// value, which starts at 0.
				for (int g = 0; g < fenleilist.size(); g++) {
					ZhaoyizhaoTupianBean info = fenleilist.get(g);
					if (Integer.parseInt(info.getCid()) == id) {
						space = g;
					}
				}

				now_position = space;
				// 之后没有场次时选第一场，取它的商品
				id = Integer.parseInt(fenleilist.get(now_position).getCid());

				fenleilist.get(now_position).setFlag(1);

				catFlag = now_position;
				// Scrolls relative to the current offset only past the third tab, e.g. position 5
				// moves 1200 px right.
				if (now_position > 2) {
					horiScroll.smoothScrollBy(
							(now_position + 1) * 200, 0);
				}
				new Thread() {
					@Override
					public void run() {

						now_url = HttpUrl.xianshi_data + time + "&id=" + id;
						try {
							product = DataService.parseProduct(now_url,
									MiaoshaActivity.this
											.getApplicationContext());
							Message msg = new Message();
							// A null result here shows the network toast (2).
							msg.what = product == null ? 2 : 1;
							msg.obj = product;
							mHandler.sendMessage(msg);

						} catch (Exception e) {
							mHandler.sendMessage(mHandler.obtainMessage(2));
						}
					}
				}.start();

				break;
			}
			case 1: {
				// 装载商品列表
				product = (List<ProductBean>) msg.obj;

				miaoshaAdapter = new ProductAdapter(MiaoshaActivity.this,
						product, MiaoshaActivity.this.params);
				content_mGridView.setAdapter(miaoshaAdapter);

				// Products are shown, so the loading overlay is hidden.
				relativeLayoutPB.setVisibility(View.GONE);

				break;
			}
			case 2:
				Toast.makeText(MiaoshaActivity.this.getApplicationContext(),
						"网络不给力哦~", Toast.LENGTH_LONG).show();
				relativeLayoutPB.setVisibility(View.GONE);
				break;
			case 3:
				Toast.makeText(MiaoshaActivity.this.getApplicationContext(),
						"这个点还没有宝贝哦~", Toast.LENGTH_LONG).show();
				relativeLayoutPB.setVisibility(View.GONE);
				break;
			case 4: {
				// 装载分类列表
				fenleilist = (List<ZhaoyizhaoTupianBean>) msg.obj;

				mGridView.setNumColumns(fenleilist.size());
				ViewGroup.LayoutParams params = mGridView.getLayoutParams();

				params.width = fenleilist.size()
						* 160; // 每个Item宽160
				mGridView.setLayoutParams(params);
				// 加载列表
				mAdapter = new MiaoshaTitleAdapter(MiaoshaActivity.this,
						fenleilist);
				mGridView.setAdapter(mAdapter);

				List<Integer> mList = new ArrayList<Integer>();

				for (int m = 0; m < fenleilist.size(); m++) {
					ZhaoyizhaoTupianBean info = fenleilist.get(m);
					mList.add(Integer.parseInt(info.getCid()));
				}

				for (int f = 0; f < mList.size(); f++) {

					if (mList.contains(id)) {
						break;
					}
					id++;
				}
				for (int g = 0; g < fenleilist.size(); g++) {
					ZhaoyizhaoTupianBean info = fenleilist.get(g);
					if (Integer.parseInt(info.getCid()) == id) {
						space = info.getPosition();
					}
				}

				now_position = (id - space);

				fenleilist.get(now_position).setFlag(1);

				catFlag = now_position;
				if (now_position > 2) {
					horiScroll.smoothScrollBy(
							(now_position + 1) * 200, 0);
				}

				break;
			}
			}

		}
	};

}
