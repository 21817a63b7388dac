/*
 * Binds product beans to rows showing picture, title, current price and original price, with both
 * prices prefixed by the yuan sign; it accepts a list of JkjBean or of any subclass, which
 * TttjAdapter relies on.
 */
package com.ixmerex.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.juyouhui.activity.R;
import com.alrorio.util.ImageLoader;
import com.ixmerex.entity.JkjBean;

import java.util.List;

/**
 * 商品列表适配器：图片、标题、现价和原价
 */
public class JkjAdapter extends BaseAdapter {
	private Activity context;
	/**
	 * The wildcard type lets a list of TttjBean be passed as it is, without copying.
	 */
	private List<? extends JkjBean> list;
	private ImageLoader imageLoader;

	public JkjAdapter(Activity context, List<? extends JkjBean> list) {
		this.context = context;
		this.list = list;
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
		// Every field is set on each bind, so a recycled row never keeps the previous item's text.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.jkj_item, null);
		}
		JkjBean bean = list.get(position);
		// The picture is halved only while both of its edges stay at or above 140 pixels.
		imageLoader.DisplayImage(bean.getPic_url(), context,
				(ImageView) convertView.findViewById(R.id.imgview), 140);
		((TextView) convertView.findViewById(R.id.miaoshu)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.nowprice)).setText("￥" + bean.getNow_price());
		((TextView) convertView.findViewById(R.id.oldprices)).setText("￥" + bean.getOrigin_price());
		return convertView;
	}
}
