/*
 * Shows search keywords in a list, taking each row's text from the first element of the inner list
 * at that position.
 */
package com.alrorio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.juyouhui.activity.R;

import java.util.List;

/**
 * 热门搜索关键字适配器，每项的第一个值是关键字
 */
public class SousuoAdapter extends BaseAdapter {
	private Activity context;
	/**
	 * Raw inner lists; only element 0 of each is ever read.
	 */
	private List<List> list;

	public SousuoAdapter(Activity context, List<List> list) {
		this.context = context;
		this.list = list;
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
			convertView = View.inflate(context, R.layout.text_item, null);
		}
		TextView textview = (TextView) convertView.findViewById(R.id.textview);
		// Each inner list must hold a String at index 0; an empty inner list or a non-String value
		// throws here.
		textview.setText((String) list.get(position).get(0));
		return convertView;
	}
}
