/*
 * Feeds a list of time slot titles from ZhaoyizhaoTupianBean entries, one row per entry, painting
 * a row red when its flag is 1 and black otherwise.
 */
package com.alrorio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.juyouhui.activity.R;
import com.alrorio.entity.ZhaoyizhaoTupianBean;

import java.util.List;

/**
 * 秒杀时间段适配器，选中的时间段（flag为1）标红
 */
public class MiaoshaTitleAdapter extends BaseAdapter {
	private Activity context;
	private List<ZhaoyizhaoTupianBean> list;

	public MiaoshaTitleAdapter(Activity context, List<ZhaoyizhaoTupianBean> list) {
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
		// Rows are reused, and a recycled view keeps its old text and colour, so both are set
		// again on every call below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.text_item, null);
		}
		TextView textview = (TextView) convertView.findViewById(R.id.textview);
		textview.setText(list.get(position).getTitle());
		// Only flag 1 is highlighted; any other value, including the default 0, gives black.
		if (list.get(position).getFlag() == 1) {
			textview.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			textview.setTextColor(Color.BLACK);
		}
		return convertView;
	}
}
