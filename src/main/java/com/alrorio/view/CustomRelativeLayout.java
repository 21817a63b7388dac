/*
 * Forwards every size change of this layout to one optional listener, which can compare the new
 * and old height to tell whether the soft keyboard opened or closed.
 */
package com.alrorio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 尺寸变化时通知监听者，用来判断软键盘的弹出和收起
 */
public class CustomRelativeLayout extends RelativeLayout {
	private KeyboardChangeListener listener;

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardChangeListener(KeyboardChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, size changes are simply ignored.
		if (listener != null) {
			listener.onKeyboardChange(w, h, oldw, oldh);
		}
	}

	public interface KeyboardChangeListener {
		void onKeyboardChange(int w, int h, int oldw, int oldh);
	}
}
