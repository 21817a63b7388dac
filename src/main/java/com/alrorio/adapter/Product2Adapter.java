/*
 * Feeds a list view whose rows each show up to two products taken from one ProductBean: the first
 * product always, the second only when the bean's getIs2 flag is true. getView inflates or
 * recycles a row and keeps its child views in a ViewHolder stored as the row's tag. It then loads
 * images through ImageLoader, fills the text from the bean, and wires each half to open
 * GoodsDetailActivity with that product's id and title. With the tag "sousuo", getCount trims the
 * shared list to an even length before reporting its size.
 */
package com.alrorio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.juyouhui.activity.R;
import com.alrorio.entity.ProductBean;
import com.alrorio.jpgw.GoodsDetailActivity;
import com.alrorio.util.ImageLoader;

import java.util.List;

public class Product2Adapter extends BaseAdapter {
	/**
	 * The caller's list is held by reference, not copied, so the removal in getCount also shrinks
	 * the caller's list.
	 */
	List<ProductBean> list = null;
	Activity context = null;
	public ImageLoader imageLoader;
	/**
	 * Empty unless the three-argument constructor is used, and only the value "sousuo" changes
	 * behaviour, in getCount.
	 */
	String tag = "";

	public Product2Adapter(List<ProductBean> list, Activity context) {

		this.list = list;
		this.context = context;
		imageLoader = new ImageLoader(context);
	}

	public Product2Adapter(List<ProductBean> list, Activity context, String tag) {

		this.list = list;
		this.context = context;
		this.tag = tag;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// 搜索结果只显示偶数行；在这里去掉，不在getView里改变列表
		if (tag.equals("sousuo") && list.size() % 2 != 0) {
			// Example: 7 beans become 6 here. Later calls find an even size and remove nothing, so
			// each odd length is trimmed only once.
			list.remove(list.size() - 1);
		}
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

	/**
	 * Caches the child views of one inflated row so a recycled row skips the findViewById lookups.
	 * lv1 and lv2 take clicks for the first and second product, and lv2_1 is the part hidden when
	 * there is no second product.
	 */
	static class ViewHolder {
		private LinearLayout lv1, lv2, lv2_1;
		private TextView title1, title2;
		private ImageView img1, img2;
		private TextView discount1, discount2;
		private TextView now_price1, now_price2;
		private TextView old_price1, old_price2;
	}

	/**
	 * Reassigned on every getView call, so it only ever refers to the row being bound right now.
	 */
	ViewHolder viewHolder = null;

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.product2_list_item,
					null);
			viewHolder.lv1 = (LinearLayout) convertView.findViewById(R.id.lv1);
			viewHolder.lv2 = (LinearLayout) convertView.findViewById(R.id.lv2);
			viewHolder.lv2_1 = (LinearLayout) convertView
					.findViewById(R.id.lv2_1);
			viewHolder.title1 = (TextView) convertView
					.findViewById(R.id.miaoshu1);
			viewHolder.title2 = (TextView) convertView
					.findViewById(R.id.miaoshu2);
			viewHolder.img1 = (ImageView) convertView
					.findViewById(R.id.iv_img1);
			viewHolder.img2 = (ImageView) convertView
					.findViewById(R.id.iv_img2);
			viewHolder.discount1 = (TextView) convertView
					.findViewById(R.id.zhekou1);
			viewHolder.discount2 = (TextView) convertView
					.findViewById(R.id.zhekou2);
			viewHolder.now_price1 = (TextView) convertView
					.findViewById(R.id.nowprice1);
			viewHolder.now_price2 = (TextView) convertView
					.findViewById(R.id.nowprice2);
			viewHolder.old_price1 = (TextView) convertView
					.findViewById(R.id.oldprice1);
			viewHolder.old_price2 = (TextView) convertView
					.findViewById(R.id.oldprice2);

			// The holder travels with the row view, so the else branch can recover it when the
			// list hands the row back as convertView.
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		imageLoader.DisplayImage(list.get(position).getPic_url(), context,
				viewHolder.img1, 300);
		viewHolder.title1.setText(list.get(position).getTitle());
		String nowprice = list.get(position).getNow_price();
		// A one-character price gets ".0" appended, so "9" shows as "￥9.0", while "19" or "9.9"
		// are shown unchanged.
		if (nowprice.length() == 1) {
			viewHolder.now_price1.setText("￥" + nowprice + ".0");
		} else {
			viewHolder.now_price1.setText("￥" + nowprice);
		}
		viewHolder.old_price1.setText("￥"
				+ list.get(position).getOrigin_price());
		viewHolder.discount1.setText("(" + list.get(position).getDiscount()
				+ "折)");

		// Both branches set the visibility explicitly because a recycled row may still show the
		// second product of the bean it displayed before.
		if (list.get(position).getIs2()) {
			viewHolder.lv2_1.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(list.get(position).getPic_url2(), context,
					viewHolder.img2, 300);
			viewHolder.title2.setText(list.get(position).getTitle2());
			String nowprice2 = list.get(position).getNow_price2();
			if (nowprice2.length() == 1) {
				viewHolder.now_price2.setText("￥" + nowprice2 + ".0");
			} else {
				viewHolder.now_price2.setText("￥" + nowprice2);
			}
			viewHolder.old_price2.setText("￥"
					+ list.get(position).getOrigin_price2());
			viewHolder.discount2.setText("("
					+ list.get(position).getDiscount2() + "折)");
		} else {
			viewHolder.lv2_1.setVisibility(View.GONE);
		}

		// Listeners are replaced on each bind so that a recycled row opens the product at its
		// current position. position is final so the anonymous class can capture it.
		viewHolder.lv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, GoodsDetailActivity.class);
				it.putExtra("id", list.get(position).getId());
				it.putExtra("title", list.get(position).getTitle());
				context.startActivity(it);
				context.overridePendingTransition(R.anim.slide_right_in_click,
						R.anim.slide_right_out_click);
			}
		});
		viewHolder.lv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, GoodsDetailActivity.class);
				it.putExtra("id", list.get(position).getId2());
				it.putExtra("title", list.get(position).getTitle2());

				context.startActivity(it);
				context.overridePendingTransition(R.anim.slide_right_in_click,
						R.anim.slide_right_out_click);
			}
		});
		return convertView;
	}

}
