/*
 * Lists themes as picture and title rows; tapping a row opens ZkdDataActivity with that theme's
 * zid as an extra and a slide-in animation.
 */
package com.alrorio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.juyouhui.activity.R;
import com.alrorio.entity.ZhutiBean;
import com.alrorio.jpgw.ZkdDataActivity;
import com.alrorio.util.ImageLoader;

import java.util.List;

/**
 * 主题列表适配器，点击进入主题的商品列表
 */
public class ZkdAdapter extends BaseAdapter {
	private List<ZhutiBean> list;
	private Activity context;
	private ImageLoader imageLoader;

	public ZkdAdapter(List<ZhutiBean> list, Activity context) {
		this.list = list;
		this.context = context;
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.zhuti_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.imgview);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		// Decoded images are halved only while both edges stay at or above 400 pixels.
		imageLoader.DisplayImage(list.get(position).getImg(), context, img, 400);
		title.setText(list.get(position).getTitle());
		// A new listener is set on every bind, replacing the one a recycled row carried, so a tap
		// always refers to the position the row now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, ZkdDataActivity.class);
				it.putExtra("zid", list.get(position).getZid());
				context.startActivity(it);
				// Called right after startActivity so the transition applies to the activity just
				// launched.
				context.overridePendingTransition(R.anim.slide_right_in_click,
						R.anim.slide_right_out_click);
			}
		});
		return convertView;
	}
}
