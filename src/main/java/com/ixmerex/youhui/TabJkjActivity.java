/*
 * Shows a list of goods fetched over the network, with a side menu that slides in from the left
 * and is moved by dragging on the content or by tapping the header image or the heading. The
 * menu's position is its leftMargin, which runs from leftEdge (hidden, minus the menu width) to
 * rightEdge (zero, fully open). Touch drags set that margin directly, and ScrollTask animates it
 * to either end. Lists load on worker threads and come back to mHandler as what-0 messages, and
 * mHandler swaps the adapter on the main thread. Choosing a category first fetches the category
 * list, takes that category's entry by fixed position and loads the goods list it names; tapping a
 * goods row opens a detail screen with a link built from the device id, the app version and
 * resource strings.
 */
package com.ixmerex.youhui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.juyouhui.activity.R;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.adpter.JkjAdapter;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.service.Source;
import com.ixmerex.util.NetworkUtils;
import com.ixmerex.util.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnTouchListener so the content view can report the drags that pull the menu;
 * menuPadding must be set before initValues, which derives the menu width and both edge values
 * from it.
 */
@SuppressLint("ShowToast")
public class TabJkjActivity extends Activity implements OnTouchListener {

	
	/**
	 * Raw screen x of the touch-down; every move is measured from here, so a drag's offset is
	 * relative to where the finger landed, not to the view.
	 */
	private float xDown;

	private float xUp;

	/**
	 * Latest raw x during a drag; used only to compute the offset in the move branch.
	 */
	private float xMove;

	/**
	 * Menu leftMargin when fully hidden: the negative of the menu width, set once in initValues,
	 * e.g. -420 on a 720-pixel-wide screen.
	 */
	private int leftEdge;

	/**
	 * Menu leftMargin when fully open; at zero the menu's left side lines up with the screen's
	 * left side.
	 */
	private int rightEdge = 0;

	/**
	 * Width of the strip left uncovered when the menu is open; chosen in onCreate and subtracted
	 * from the screen width to get the menu width.
	 */
	private int menuPadding = 0;
	private VelocityTracker mVelocityTracker;

	public static final int SNAP_VELOCITY = 200;

	private int screenWidth;
	/**
	 * Both views are found in initValues; menu is moved by changing menuParams, while content is
	 * stretched to the full screen width and receives the touches.
	 */
	private View menu;
	private View content;
	/**
	 * Layout params of the menu, shared by the drag code and ScrollTask; its leftMargin is the one
	 * value that says where the menu is.
	 */
	private LinearLayout.LayoutParams menuParams;
	LinearLayout menuLayout;
	LinearLayout contentLayout;
	/**
	 * Set by every caller of scrollToMenu or scrollToContent at the moment a scroll starts, and
	 * read by the two toggle listeners to choose the direction.
	 */
	boolean isContentShowing = true;
	/**
	 * Set by ScrollTask when an animation finishes; the drag code reads it to know whether offsets
	 * start from the open edge or from the hidden edge.
	 */
	private boolean isMenuVisible;
    private int flag = 0;
    private int start=0;
    PullToRefreshView mPullToRefreshView;
    /**
     * Address of the selected category's goods list, written in onPostExecute and read by the
     * worker thread started right after it.
     */
    private String url = null;
    private int currentPage = 1;
    private JkjAdapter mAdapter;
    /**
     * The rows shown in the list; the handler replaces it with each loaded result, and the item
     * click listener indexes it, so row position and list index match.
     */
    List<JkjBean> list = new ArrayList<JkjBean>();
    private ListView mListView;
    /**
     * Device id read in onCreate and put into every detail link.
     */
    private String oid;
    private TextView jiaju,shuma,xiebao,nz,nanz,meishi,peishi,muying,meizhuang,qita;
    
    private TextView fenlei_jkj_name;
    /**
     * Loading indicator inside the content; the handler hides it after each load, whether or not
     * the load worked.
     */
    private ProgressBar progressBar1;
    private static int refreshCnt = 0;

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_jkj);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Chooses how much of the screen stays uncovered by the open menu: a width of 1080 gives
		// padding 700 and a 380-pixel menu, while a width of 720 gives 300 and a 420-pixel menu.
		if(dm.widthPixels>1000){
			menuPadding=700;
		}else{
			menuPadding=300;
		}
		// Must run after the padding is set and before the listeners below, since it sizes the
		// menu and finds content and fenlei_jkj_name, which are null until then.
		initValues();
		oid = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
		content.setOnTouchListener(this);
		ImageView dianji = (ImageView) findViewById(R.id.img_netease_top);
		// Tapping the header image toggles the menu; the flag flips at once, while the animation
		// runs afterwards on its own.
		dianji.setOnClickListener(new OnClickListener() {  
		    @Override  
		    public void onClick(View v) {  
		        if (!isContentShowing) {  
		        	scrollToContent();  
		            isContentShowing = true;  
		        } else {   
		        	scrollToMenu();  
		            isContentShowing = false;  
		        }  
		    }  
		}); 
		// The heading does the same toggle as the header image, so either one can open or close
		// the menu.
		fenlei_jkj_name.setOnClickListener(new OnClickListener() { 
		    @Override  
		    public void onClick(View v) {  
		        if (!isContentShowing) {  
		        	scrollToContent();  
		            isContentShowing = true;  
		        } else {   
		        	scrollToMenu();  
		            isContentShowing = false;  
		        }  
		    }  
		});
	}

	@SuppressWarnings("deprecation")
	private void initValues() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		content = findViewById(R.id.content3);
		menu = findViewById(R.id.menu3);
		progressBar1 = (ProgressBar) content.findViewById(R.id.main_layout);
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		// 将menu的宽度设置为屏幕宽度减去padding值
		menuParams.width = screenWidth - menuPadding;
		// 左边缘的值赋值为menu宽度的负数
		leftEdge = -menuParams.width;
		// 设置menu的leftMargin为leftEdge
		menuParams.leftMargin = leftEdge;
		// 将content的宽度设置为屏幕宽度
		content.getLayoutParams().width = screenWidth;
		
		// The right-hand image opens the search screen.
		ImageView img=(ImageView) content.findViewById(R.id.rightimg);
		img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(TabJkjActivity.this,SousuoActivity.class);
				startActivity(intent);
				
			}
		});
		mListView = (ListView) content.findViewById(R.id.xListView);
	
		mListView.setOnItemClickListener(
				new OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Builds the detail link from the tapped row's id plus the device id, the
						// app version name and two string resources; arg2 is the row position,
						// which indexes list because list is the same list the handler gave the
						// adapter.
						String version =Source.getVerName(TabJkjActivity.this);
						String id= list.get(arg2).getId();
						String title = list.get(arg2).getTitle();
						String url = "http://cloud.shop.example/goto/item.php?app_id=1&app_oid="+oid+"&app_version="+version+"&app_channel="+getResources().getString(R.string.channel)+"&id="+id+"&sche="+getResources().getString(R.string.alrorio);
						Intent it = new Intent(TabJkjActivity.this,GoodsDetailActivity.class);
						it.putExtra("url", url);
						it.putExtra("title", title);
						startActivity(it);
					}
			
		});
		
		fenlei_jkj_name = (TextView) content.findViewById(R.id.fenlei_jkj_name);
		
		//默认列表的加载
		int i = NetworkUtils.getNetworkState(TabJkjActivity.this);
		if(i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE){
			// The fetch runs on a plain thread and hands its result, possibly null, to mHandler,
			// because views may only be changed on the main thread.
			new Thread(){
				public void run() {
					super.run();
					  List<JkjBean> data=Source.getJkj("http://jkjby.shop.example/jkjby/view/etao99.php");
					  Message msg = mHandler.obtainMessage();
				      msg.what = 0;
				      msg.obj = data;
				      mHandler.sendMessage(msg);}
			}.start();
		}else{
			mHandler.sendEmptyMessage(0);
		}

		
				
		//分类菜单：从接口获取分类后加载对应列表
		nz = (TextView) menu.findViewById(R.id.nz);
		// Each category item shows its label in the heading, closes the menu, then fetches the
		// whole category list and takes the entry at a fixed position, index 0 for this one; when
		// offline, nothing is fetched and no message is sent.
		nz.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("女装");
				scrollToContent();  
				isContentShowing = true;
				int i = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if(i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE){
				// The category list is fetched in doInBackground, and onPostExecute runs on the
				// main thread, where the chosen entry's id is used as the goods-list address.
				new AsyncTask< List<FenleiBean>,Void,List<FenleiBean> >(){

					@Override
					protected List<FenleiBean> doInBackground(
							List<FenleiBean>... params) {
						List<FenleiBean> fenleibeanlist = Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list");
						return fenleibeanlist;
					}
					
					@Override
					protected void onPostExecute(
							List<FenleiBean> result) {
						super.onPostExecute(result);
						// No result, or too few entries, sends an empty what-0 message, so the
						// user sees the network toast instead of an IndexOutOfBoundsException.
						if (result == null || result.size() < 1) {
							mHandler.sendEmptyMessage(0);
							return;
						}
					    FenleiBean feibean = result.get(0);
						url = feibean.getId();
						System.out.println("url=" + url);
						// The goods fetch runs on its own thread and posts its result to mHandler
						// the same way the start-up load does.
						new Thread() {
							public void run() {
								List<JkjBean> data = Source.getJkj(url);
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
		
		nanz = (TextView) menu.findViewById(R.id.nanz);
		// Same flow as the first category item, taking entry 1, so the category list needs at
		// least two entries.
		nanz.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("男装");
				scrollToContent();
				isContentShowing = true;
				int i = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if(i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE){
					new AsyncTask< List<FenleiBean>,Void,List<FenleiBean> >(){

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}
						
						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result == null || result.size() < 2) {
								mHandler.sendEmptyMessage(0);
								return;
							}
						   FenleiBean feibean = result.get(1);
						   url = feibean.getId();
						   System.out.println("url=" + url);
						   new Thread() {
								public void run() {
									List<JkjBean> data = Source.getJkj(url);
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
		
		shuma = (TextView) menu.findViewById(R.id.shuma);
		// Same flow, taking entry 2; fewer than three entries shows the network toast.
		shuma.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("数码");
				scrollToContent();
				isContentShowing = true;
				int i = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if(i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE){
					new AsyncTask< List<FenleiBean>,Void,List<FenleiBean> >(){

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}
						
						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result == null || result.size() < 3) {
								mHandler.sendEmptyMessage(0);
								return;
							}
						   FenleiBean feibean = result.get(2);
						   url = feibean.getId();
						   System.out.println("url=" + url);
						   new Thread() {
								public void run() {
									List<JkjBean> data = Source.getJkj(url);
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
		
		jiaju = (TextView) menu.findViewById(R.id.jiaju);
		// Same flow, taking entry 3; fewer than four entries shows the network toast.
		jiaju.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("家居");
				scrollToContent();
				isContentShowing = true;
				int i = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if(i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE){
					new AsyncTask< List<FenleiBean> ,Void,List<FenleiBean> >(){

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list");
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
						   url = feibean.getId();
						   System.out.println("url=" + url);
						   new Thread() {
								public void run() {
									List<JkjBean> data = Source.getJkj(url);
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
		
		muying = (TextView) menu.findViewById(R.id.muying);
		// Same flow, taking entry 4; fewer than five entries shows the network toast.
		muying.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("母婴");
				scrollToContent();
				isContentShowing = true;
				int i = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if(i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE){
					new AsyncTask< List<FenleiBean>,Void,List<FenleiBean> >(){

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list");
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
						   url = feibean.getId();
						   System.out.println("url=" + url);
						   new Thread() {
								public void run() {
									List<JkjBean> data = Source.getJkj(url);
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
		
		peishi = (TextView) menu.findViewById(R.id.peishi);
		// Same flow, taking entry 5; fewer than six entries shows the network toast.
		peishi.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("配饰");
				scrollToContent();
				isContentShowing = true;
				int i = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if(i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE){
				new AsyncTask< List<FenleiBean> ,Void,List<FenleiBean> >(){

					@Override
					protected List<FenleiBean> doInBackground(
							List<FenleiBean>... params) {
						List<FenleiBean> fenleibeanlist = Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list");
						return fenleibeanlist;
					}
					
					@Override
					protected void onPostExecute(
							List<FenleiBean> result) {
						super.onPostExecute(result);
						if (result == null || result.size() < 6) {
							mHandler.sendEmptyMessage(0);
							return;
						}
						   FenleiBean feibean = result.get(5);
						   url = feibean.getId();
						   System.out.println("url=" + url);
						   new Thread() {
								public void run() {
									List<JkjBean> data = Source.getJkj(url);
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

		xiebao = (TextView) menu.findViewById(R.id.xiebao);
		// Same flow, taking entry 6; fewer than seven entries shows the network toast.
		xiebao.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("鞋包");
				scrollToContent();
				isContentShowing = true;
				int i = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if(i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE){
					new AsyncTask< List<FenleiBean> ,Void,List<FenleiBean> >(){

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}
						
						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result == null || result.size() < 7) {
								mHandler.sendEmptyMessage(0);
								return;
							}
						   FenleiBean feibean = result.get(6);
						   url = feibean.getId();
						   System.out.println("url=" + url);
						   new Thread() {
								public void run() {
									List<JkjBean> data = Source.getJkj(url);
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
		
		meizhuang = (TextView) menu.findViewById(R.id.meizhuang);
		// Same flow, taking entry 7; fewer than eight entries shows the network toast.
		meizhuang.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("美妆");
				scrollToContent();
				isContentShowing = true;
				int i = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if(i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE){
					new AsyncTask< List<FenleiBean> ,Void,List<FenleiBean> >(){

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}
						
						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result == null || result.size() < 8) {
								mHandler.sendEmptyMessage(0);
								return;
							}
						   FenleiBean feibean = result.get(7);
						   url = feibean.getId();
						   System.out.println("url=" + url);
						   new Thread() {
								public void run() {
									List<JkjBean> data = Source.getJkj(url);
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
		
		meishi = (TextView) menu.findViewById(R.id.meishi);
		// Same flow, taking entry 8; fewer than nine entries shows the network toast.
		meishi.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("美食");
				scrollToContent();
				isContentShowing = true;
				int i = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if(i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE){
					new AsyncTask< List<FenleiBean> ,Void,List<FenleiBean> >(){

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}
						
						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result == null || result.size() < 9) {
								mHandler.sendEmptyMessage(0);
								return;
							}
						   FenleiBean feibean = result.get(8);
						   url = feibean.getId();
						   System.out.println("url=" + url);
						   new Thread() {
								public void run() {
									List<JkjBean> data = Source.getJkj(url);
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
		
		qita = (TextView) menu.findViewById(R.id.qita);
		// Same flow, taking entry 9, the last position used, so the category list needs at least
		// ten entries.
		qita.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				fenlei_jkj_name.setText("其他");
				scrollToContent();
				isContentShowing = true;
				int i = NetworkUtils.getNetworkState(TabJkjActivity.this);
				if(i == NetworkUtils.WIFI || i == NetworkUtils.MOBILE){
					new AsyncTask< List<FenleiBean> ,Void,List<FenleiBean> >(){

						@Override
						protected List<FenleiBean> doInBackground(
								List<FenleiBean>... params) {
							List<FenleiBean> fenleibeanlist = Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list");
							return fenleibeanlist;
						}
						
						@Override
						protected void onPostExecute(
								List<FenleiBean> result) {
							super.onPostExecute(result);
							if (result == null || result.size() < 10) {
								mHandler.sendEmptyMessage(0);
								return;
							}
						   FenleiBean feibean = result.get(9);
						   url = feibean.getId();
						   System.out.println("url=" + url);
						   new Thread() {
								public void run() {
									List<JkjBean> data = Source.getJkj(url);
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
	 * Created by the field initializers when the activity is constructed, so it exists before
	 * onCreate posts to it, and it is bound to the looper of the thread that builds the activity,
	 * which is the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 列表只在主线程里换，取不到时保留原来的列表
				if(msg.obj!=null){
					list = (List<JkjBean>) msg.obj;
					mAdapter = new JkjAdapter(TabJkjActivity.this, list);
					mListView.setAdapter(mAdapter);
				} else {
					Toast.makeText(getApplicationContext(), "您的网络不给力哦 ~", Toast.LENGTH_LONG).show();
				}
				// Hidden in both branches, so a failed load does not leave the indicator spinning.
				progressBar1.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{  
	    // Back shows a confirm dialog instead of leaving; returning true consumes the key, so the
	    // default handling does not finish the activity.
	    if (keyCode == KeyEvent.KEYCODE_BACK)  
	    {  
	        new AlertDialog.Builder(this)    
	        .setTitle("温馨提示") 
	        .setMessage("您确定要退出本程序吗？") 
	        .setPositiveButton("确定", new DialogInterface.OnClickListener() {    
	            @Override
	            public void onClick(DialogInterface dialog, int which) {    
	            	// Confirming ends the whole process, not just this activity.
	            	android.os.Process.killProcess(android.os.Process.myPid());  
	            } 
		        }).setNegativeButton("取消", new DialogInterface.OnClickListener(){
		    	@Override    
		    	public void onClick(DialogInterface dialog, int which){
		    		// Cancel only closes the dialog and leaves the screen as it was.
		    		dialog.cancel();
		    	}
		        }).show();
	            return true;  
		    }  
		    else  
		    	return super.onKeyDown(keyCode, event);  
		}		

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true for every event, so the view keeps getting the move and up events of a
		// gesture after its down event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按下时，记录按下时的横坐标值
			xDown = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指移动时，记录移动到的横坐标值
			xMove = event.getRawX();
			// 对比按下时的横坐标值，计算出手指在横向上的偏移值
            int distanceX = (int) (xMove - xDown);
            // 如果menu可见，则只需要处理向左滑动的情况
            if (isMenuVisible) {
                // When the menu is open, its margin starts at rightEdge, which is zero, so the
                // offset alone is the margin: dragging left by 100 gives -100.
                menuParams.leftMargin = distanceX;
            } else {// 如果menu不可见，则只需要处理向右滑动的情况
                // When the menu is hidden, the offset is added to leftEdge: with leftEdge -420,
                // dragging right by 150 gives -270.
                menuParams.leftMargin = leftEdge + distanceX;
            }
            // 限制menu滑动到最左侧不能再继续往左滑动了
            if (menuParams.leftMargin < leftEdge) {
                menuParams.leftMargin = leftEdge;
            } else if (menuParams.leftMargin > rightEdge) {// 限制menu滑动到最右侧不能再继续往右滑动了
                menuParams.leftMargin = rightEdge;
            }
            menu.setLayoutParams(menuParams);
			break;
		case MotionEvent.ACTION_UP:
			// 手指抬起时，菜单拉出超过一半就完全打开，否则收回
			xUp = event.getRawX();
			// leftEdge/2 is the halfway point: with leftEdge -420 it is -210, so -270 closes and
			// -150 opens. A tap with no move leaves the margin at an edge and so keeps the current
			// state.
			if (menuParams.leftMargin > leftEdge / 2) {
				scrollToMenu();
				isContentShowing = false;
			} else {
				scrollToContent();
				isContentShowing = true;
			}
			break;
		default:
			break;
		}
		return true;
	}

    
    /**
     * Animates toward the open edge at 30 pixels per step; callers set isContentShowing
     * themselves.
     */
    private void scrollToMenu() {
        new ScrollTask().execute(30);
    }  
    /**
     * Same animation toward the hidden edge, moving 30 pixels left per step.
     */
    private void scrollToContent() {  
        new ScrollTask().execute(-30);
    }  
	
    
	private void recycleVelocityTracker() {
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	/**
	 * Animates the menu by stepping leftMargin in doInBackground with a 20 ms sleep per step,
	 * applying each step in onProgressUpdate on the main thread.
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {  
	  
	    @Override  
	    protected Integer doInBackground(Integer... speed) {  
	        // Starts from wherever the menu is now, so a scroll can begin from a partly dragged
	        // position.
	        int leftMargin = menuParams.leftMargin;  
	        // 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。  
	        while (true) {  
	            // Example: opening from -420 at +30 reaches 0 after 14 steps, and that value is
	            // published; the 15th step passes rightEdge and is clamped, so there are about 15
	            // iterations and roughly 280 ms.
	            leftMargin = leftMargin + speed[0];  
	            // An overshoot ends the loop without publishing; onPostExecute then sets the exact
	            // edge value, which matters when the menu width is not a multiple of 30.
	            if (leftMargin > rightEdge) {  
	                leftMargin = rightEdge;  
	                break;  
	            }  
	            if (leftMargin < leftEdge) {  
	                leftMargin = leftEdge;  
	                break;  
	            }  
	            publishProgress(leftMargin);  
	            // 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。  
	            sleep(20);  
	        }  
	        // The direction of the scroll, not the final margin, decides the flag the drag code
	        // reads next.
	        if (speed[0] > 0) {  
	            isMenuVisible = true;
	        } else {  
	            isMenuVisible = false;  
	        }  
	        return leftMargin;  
	    }  
	  
	    @Override  
	    protected void onProgressUpdate(Integer... leftMargin) {  
	        // Runs on the main thread, where layout params may be changed; reapplying the params
	        // makes the layout pick up the new margin.
	        menuParams.leftMargin = leftMargin[0];  
	        menu.setLayoutParams(menuParams);  
	    }  
	  
	    @Override  
	    protected void onPostExecute(Integer leftMargin) {  
	        // Applies the clamped edge value that the loop did not publish.
	        menuParams.leftMargin = leftMargin;  

	        menu.setLayoutParams(menuParams);
	    }  
	}  
	
	private void sleep(long millis) {
		try {
			// Pauses the animation thread between steps; an interrupt only prints its stack trace,
			// and the loop goes on.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

    @Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to both analytics libraries after the framework call, so their session
		// timing follows this screen.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to both analytics libraries, pairing with the calls in onPause.
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
}
