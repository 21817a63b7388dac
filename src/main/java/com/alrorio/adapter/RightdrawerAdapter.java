/*
 * Lists the given strings in a drawer, one text row per entry, with each row sized from dimensions
 * passed to the constructor.
 */
package com.alrorio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.juyouhui.activity.R;

public class RightdrawerAdapter extends BaseAdapter {
	private String[] list;
	private Activity context;
	private TextView textview;
	/**
	 * Pixel sizes supplied by the caller; barheight is subtracted from height before the row
	 * height is divided out.
	 */
	private int width, height;
	private int barheight;

	public RightdrawerAdapter(String[] list, Activity context, int width,
			int height, int barheight) {

		this.list = list;
		this.context = context;
		this.height = height;
		this.width = width;
		this.barheight = barheight;
	}

	@Override
	public int getCount() {

		return list.length;
	}

	@Override
	public Object getItem(int position) {

		return list[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so no row is reused.
		View view = View.inflate(context, R.layout.rightdrawer_item, null);
		textview = (TextView) view.findViewById(R.id.textview);
		// Width is a quarter of width, and height an eleventh of what remains after barheight,
		// using integer division: 1080, 1920 and 72 give 270 by 168 pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 4, (height - barheight) / 11);
		textview.setLayoutParams(layoutParams);
		textview.setText(list[position]);
		return view;
	}

}
