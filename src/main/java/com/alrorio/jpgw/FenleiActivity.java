/*
 * Shows the product list for one category. The category id arrives in the "cid" Intent extra and
 * is fetched on a background thread. The worker stores the result in the shared list field and
 * posts to a Handler on the main thread, which wraps that same list in one of two adapters. The
 * change button switches between the two adapters by posting message 0 or 1 to the same Handler. A
 * scroll listener shows the top bar only while the list's header spacer is the first visible row.
 */
package com.alrorio.jpgw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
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
import com.alrorio.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FenleiActivity extends Activity{
	private ProgressBar progressBar;
	private ListView mListView;
	private TextView title,headerView;
	private Intent it;
	private ImageView back,change;
	private String cid;
	private Product2Adapter mAdapter;
	private ProductAdapter mAdapter2;
	/**
	 * This stays null until the worker thread has fetched data, and the change button checks it
	 * before switching layouts.
	 */
	private List<ProductBean> list=null;
	private LinearLayout.LayoutParams params;
	private RelativeLayout bar;
	private int bar_height;
	private int lastNum=0;
	private Boolean endFlag=true;

	/**
	 * Counts presses of the change button, and its parity picks the adapter: the first press
	 * (click=1) is odd and selects Product2Adapter, the second (click=2) selects ProductAdapter
	 * again.
	 */
	private int click=0;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenlei);
		initView();
		// initView must run first, because loadData reads the intent and the title view that it
		// sets up.
		loadData();
		allClickListener();
	}
	private void allClickListener() { 
		back.setOnClickListener(new View.OnClickListener() { 		
			@Override 
			public void onClick(View v) {
				FenleiActivity.this.finish();
				FenleiActivity.this.overridePendingTransition(R.anim.slide_right_in_back, R.anim.slide_right_out_back);
			}
		});
		change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(list!=null) {
					// The Handler hides the progress bar again once the new adapter is in place.
					progressBar.setVisibility(View.VISIBLE);
					click += 1;
					if(click%2==0) {
						change.setBackgroundResource(R.drawable.change1_black);
						mHandler.sendMessage(mHandler.obtainMessage(0));
					}else {
						change.setBackgroundResource(R.drawable.change2_black);
						mHandler.sendMessage(mHandler.obtainMessage(1));
					}
				}else {
					Toast.makeText(getApplicationContext(),"稍等哦",Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}
	private void initView() {
		it=getIntent();
		cid=it.getStringExtra("cid");
		int width=AppFlag.getPhoneWidth();
		// Each item gets a square of half the screen width, e.g. a width of 720 gives 360x360;
		// these params are passed to ProductAdapter.
		params=new LinearLayout.LayoutParams(width/2, width/2);
		back=(ImageView) findViewById(R.id.back);//返回键 
		bar=(RelativeLayout) findViewById(R.id.rl1);
		title=(TextView) findViewById(R.id.title);
		mListView=(ListView) findViewById(R.id.listview);
		progressBar=(ProgressBar) findViewById(R.id.main_layout);
		mListView.setOnScrollListener(new ScrollListener());	
		
		// The bar is measured with UNSPECIFIED specs to get its natural height before layout. The
		// blank header row below gets that same height, so the first product is not hidden under
		// the bar.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		bar.measure(w, h);
		int height =bar.getMeasuredHeight();
		AppFlag.setBarHeight(height);
		headerView=new TextView(this);
		AbsListView.LayoutParams params = new    	
				AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,height);
		headerView.setLayoutParams(params);	
		mListView.addHeaderView(headerView);
		change=(ImageView) findViewById(R.id.change);
	}  
	private class ScrollListener implements AbsListView.OnScrollListener{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Position 0 is the header spacer, so the bar shows only while the list is scrolled to
			// the top.
			if(firstVisibleItem == 0){
				bar.setVisibility(View.VISIBLE);
			}else{
				bar.setVisibility(View.GONE);
			}
		}
	}
	private void loadData() {
		title.setText(it.getStringExtra("title")); 
		// With no network, nothing is fetched and no message is posted, so list stays null.
		if(NetworkUtils.getNetworkState(FenleiActivity.this)) {
			new Thread() {
				@Override
				public void run() {				 
					try {
						// The request URL is jkj_url with cid appended; a missing extra would
						// append the text "null".
						list = DataService.parseJkj((HttpUrl.jkj_url + cid),FenleiActivity.this);
						Message msg = new Message();
						msg.what = 0;
						// msg.obj is filled, but the Handler reads the list field instead.
						msg.obj = list;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						// Any failure during the fetch or parse is reported as message 2, which
						// shows a network toast.
						mHandler.sendMessage(mHandler.obtainMessage(2));
					}
				}
			}.start();
		}
	}
	/**
	 * The Handler is created while the activity is being constructed on the main thread, so its
	 * cases run on the UI thread and may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) { 
			case 0:
				// Message 0 serves both the initial load and every even-numbered toggle.
				mAdapter2=new ProductAdapter(FenleiActivity.this, list, params);
				mListView.setAdapter(mAdapter2);
				progressBar.setVisibility(View.GONE);
				break;
			case 1:  
				mAdapter = new Product2Adapter(list, FenleiActivity.this);
				mListView.setAdapter(mAdapter);
				progressBar.setVisibility(View.GONE);
				break;
			case 2:
				Toast.makeText(FenleiActivity.this.getApplicationContext(), "网络不给力哦", Toast.LENGTH_LONG).show();
				progressBar.setVisibility(View.GONE);
				break;
			}
		}
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so the exit uses the slide animation instead of the
		// default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			FenleiActivity.this.overridePendingTransition(R.anim.slide_right_in_back, R.anim.slide_right_out_back);
			return true;  
		}
		return super.onKeyDown(keyCode, event);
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
}
