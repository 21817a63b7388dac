/*
 * Backs a list view in which each ProductBean fills one row with a first product and, when getIs2
 * is true, a second. On first use getView inflates product_list_item, applies the caller's
 * LayoutParams to both product blocks and stores the looked-up views in a ViewHolder tag. It then
 * binds images at size 140, the title, prices and discount, and attaches click handlers that open
 * GoodsDetailActivity with the product's id and title. The tag "sousuo" makes getCount drop a
 * trailing odd item from the shared list.
 */
package com.alrorio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.juyouhui.activity.R;
import com.alrorio.entity.ProductBean;
import com.alrorio.jpgw.GoodsDetailActivity;
import com.alrorio.service.DataService;
import com.alrorio.util.ImageLoader;

import java.util.List;

/**
 * 商品列表适配器
 */
public class ProductAdapter extends BaseAdapter {
	List<ProductBean> list = null;
	Activity context = null;
	public ImageLoader imageLoader;
	String tag = "";
	String oid;
	String version;
	/**
	 * One LayoutParams instance is shared by both product blocks of every row. It is applied to
	 * lnear1 and lnear2 only when a row is first inflated.
	 */
	LinearLayout.LayoutParams params;
	public ProductAdapter(Activity context, List<ProductBean> list,
			LinearLayout.LayoutParams params) {

		this.context = context;
		this.list = list;
		this.params = params;
		// The loader is built with the application context, while each DisplayImage call below
		// still receives the Activity.
		imageLoader = new ImageLoader(
				context.getApplicationContext());
	}

	public ProductAdapter(Activity context, List<ProductBean> list,
			LinearLayout.LayoutParams params, String tag) {

		this.context = context;
		this.list = list;
		this.params = params;
		this.tag = tag;
		imageLoader = new ImageLoader(
				context.getApplicationContext());
	}

	@Override
	public int getCount() {
		// 搜索结果只显示偶数行；在这里去掉，不在getView里改变列表
		if (tag.equals("sousuo") && list.size() % 2 != 0) {
			// This trims the caller's own list, because the list is stored by reference. For
			// example, 5 beans become 4 and stay 4 on later calls.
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
	 * Lookup cache for one row: ll1 and ll2 receive clicks for the two products, ll2_1 is hidden
	 * when the bean holds only one, and lnear1 and lnear2 get the shared sizing.
	 */
	static class ViewHolder {
		private ImageView img = null, img2 = null, collect1 = null,
				collect2 = null;
		private LinearLayout ll1 = null, ll2 = null, ll2_1 = null, lnear1,
				lnear2;
		private TextView miaoshu = null, nowprice = null, oldprice = null,
				zhekou = null, miaoshu2 = null, nowprice2 = null,
				oldprice2 = null, zhekou2 = null;

	}

	ViewHolder viewHolder = null;
	/**
	 * These hold values from the latest getView call only, and each bind overwrites them before
	 * use.
	 */
	String pic_url1;
	String pic_url2;
	String nowprice;

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but on a recycled row it is replaced by the one
		// stored in the row's tag.
		viewHolder = new ViewHolder();
		// Reads the device ANDROID_ID and the app version name on every bind and keeps them in
		// fields.
		oid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		version = DataService.getVerName(context);
		if (convertView == null) {

			convertView = View.inflate(context, R.layout.product_list_item,
					null);
			viewHolder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
			viewHolder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
			viewHolder.ll2_1 = (LinearLayout) convertView
					.findViewById(R.id.ll2_1);
			viewHolder.lnear1 = (LinearLayout) convertView
					.findViewById(R.id.lnear1);
			viewHolder.lnear2 = (LinearLayout) convertView
					.findViewById(R.id.lnear2);
			// Set only at inflation, so recycled rows skip this step and keep the params they
			// received then.
			viewHolder.lnear1.setLayoutParams(params);
			viewHolder.lnear2.setLayoutParams(params);
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.imgview);
			viewHolder.miaoshu = (TextView) convertView
					.findViewById(R.id.miaoshu);
			viewHolder.nowprice = (TextView) convertView
					.findViewById(R.id.nowprice);
			viewHolder.oldprice = (TextView) convertView
					.findViewById(R.id.oldprices);
			viewHolder.zhekou = (TextView) convertView
					.findViewById(R.id.zhekou);
			viewHolder.img2 = (ImageView) convertView
					.findViewById(R.id.imgview2);
			viewHolder.miaoshu2 = (TextView) convertView
					.findViewById(R.id.miaoshu2);
			viewHolder.nowprice2 = (TextView) convertView
					.findViewById(R.id.nowprice2);
			viewHolder.oldprice2 = (TextView) convertView
					.findViewById(R.id.oldprices2);
			viewHolder.zhekou2 = (TextView) convertView
					.findViewById(R.id.zhekou2);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		list.get(position).getId();

		pic_url1 = list.get(position).getPic_url();
		imageLoader.DisplayImage(pic_url1, context, viewHolder.img, 140);

		viewHolder.miaoshu.setText(list.get(position).getTitle());
		nowprice = list.get(position).getNow_price();
		// Single-character prices get ".0", so "5" becomes "￥5.0", while longer strings such as
		// "12" or "5.5" are shown as given.
		if (nowprice.length() == 1) {
			viewHolder.nowprice.setText("￥" + nowprice + ".0");
		} else {
			viewHolder.nowprice.setText("￥" + nowprice);
		}
		viewHolder.oldprice.setText("￥"
				+ list.get(position).getOrigin_price());
		// A discount of "8.5" shows as "8.5折", with no parentheses around it.
		viewHolder.zhekou
				.setText(list.get(position).getDiscount() + "折");

		if (list.get(position).getIs2()) {
			viewHolder.ll2_1.setVisibility(View.VISIBLE);
			pic_url2 = list.get(position).getPic_url2();
			imageLoader.DisplayImage(pic_url2, context, viewHolder.img2, 140);
			viewHolder.miaoshu2.setText(list.get(position).getTitle2());
			String nowprice2 = list.get(position).getNow_price2();
			if (nowprice2.length() == 1) {
				viewHolder.nowprice2.setText("￥" + nowprice2 + ".0");
			} else {
				viewHolder.nowprice2.setText("￥" + nowprice2);
			}
			viewHolder.oldprice2.setText("￥"
					+ list.get(position).getOrigin_price2());
			viewHolder.zhekou2.setText(list.get(position).getDiscount2() + "折");
		} else {
			// Hiding explicitly matters for recycled rows that last showed a second product.
			viewHolder.ll2_1.setVisibility(View.GONE);
		}
		viewHolder.ll1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is read when the click happens, from the list as it stands at that
				// moment, not when the row was bound.
				String id1 = list.get(position).getId();
				Intent it = new Intent(context, GoodsDetailActivity.class);
				it.putExtra("title", list.get(position).getTitle());
				it.putExtra("id", id1);
				context.startActivity(it);
				context.overridePendingTransition(R.anim.slide_right_in_click,
						R.anim.slide_right_out_click);
			}
		});
		// Opens the second product of the same bean, using getId2 and getTitle2.
		viewHolder.ll2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String id2 = list.get(position).getId2();
				Intent it = new Intent(context, GoodsDetailActivity.class);
				it.putExtra("id", id2);
				it.putExtra("title", list.get(position).getTitle2());
				context.startActivity(it);
				context.overridePendingTransition(R.anim.slide_right_in_click,
						R.anim.slide_right_out_click);
			}
		});

		return convertView;
	}

}
