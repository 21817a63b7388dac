/*
 * Binds SingleProduct items to cells showing a picture and the current price, with pictures
 * fetched in the background by an ImageLoader that this adapter owns.
 */
package com.alrorio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.juyouhui.activity.R;
import com.alrorio.entity.SingleProduct;
import com.alrorio.util.ImageLoader;

import java.util.List;

/**
 * 猜你喜欢适配器
 */
public class XihuanAdapter extends BaseAdapter {
	private List<SingleProduct> list;
	private Activity context;
	private ImageLoader imageLoader;

	public XihuanAdapter(List<SingleProduct> list, Activity context) {
		this.list = list;
		this.context = context;
		// The loader gets the application context for its file cache, while the activity is passed
		// on each DisplayImage call so the result can be posted on its UI thread.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.xihuan_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.imgview);
		TextView nowprice = (TextView) convertView.findViewById(R.id.nowprice);
		// The decoded picture is halved only while both of its edges stay at or above 140 pixels.
		imageLoader.DisplayImage(list.get(position).getPic_url(), context, img, 140);
		nowprice.setText("￥" + list.get(position).getNow_price());
		return convertView;
	}
}
