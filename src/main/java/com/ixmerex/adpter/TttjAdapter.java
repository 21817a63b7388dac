/*
 * Shows TttjBean lists with the same rows and layout as JkjAdapter.
 */
package com.ixmerex.adpter;

import android.app.Activity;

import com.ixmerex.entity.TttjBean;

import java.util.List;

/**
 * 天天特价列表适配器，与九块九列表显示相同
 */
public class TttjAdapter extends JkjAdapter {

	public TttjAdapter(Activity context, List<TttjBean> list) {
		super(context, list);
	}
}
