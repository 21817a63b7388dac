/*
 * Pages a ViewPager over a fixed list of ImageViews, adding each view to the container when its
 * page is created and removing it when the page is dropped.
 */
package com.alrorio.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页广告图的ViewPager适配器
 */
public class MyPagerAdapter extends PagerAdapter {
	private List<ImageView> imageViews;

	public MyPagerAdapter(List<ImageView> imageViews) {
		this.imageViews = imageViews;
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(imageViews.get(position));
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		return imageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
