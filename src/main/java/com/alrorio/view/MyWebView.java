/*
 * A WebView subclass that adds nothing beyond the constructor used for layout inflation.
 */
package com.alrorio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 推送页面使用的WebView
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
