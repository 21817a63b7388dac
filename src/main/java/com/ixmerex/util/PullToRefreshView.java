/*
 * Wraps an AdapterView child and turns a vertical drag into a request: dragging down past a
 * threshold while the list is at its top calls the header listener, and dragging up while it is at
 * its end calls the footer listener. After a request fires, drags are ignored until the owner
 * calls the matching complete method.
 */
package com.ixmerex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * 包住一个列表：列表在顶部时下拉刷新，在底部时上拉加载更多
 */
public class PullToRefreshView extends LinearLayout {
	// 触发刷新需要拖动的距离
	private static final int PULL_DISTANCE = 60;
	/**
	 * The last AdapterView child found after inflation; the top and end checks assume one exists.
	 */
	private AdapterView<?> mAdapterView;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private float mDownY;
	private boolean mRefreshing = false;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// Saved in the intercept pass, which sees every touch before the child does, so
			// onTouchEvent can measure the drag from it.
			mDownY = e.getRawY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			float deltaY = e.getRawY() - mDownY;
			// Takes the gesture from the list only when the list cannot scroll further in the drag
			// direction and no request is pending.
			return !mRefreshing && (deltaY > 0 && isListTop() || deltaY < 0 && isListEnd());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP && !mRefreshing) {
			float deltaY = e.getRawY() - mDownY;
			// The threshold is 60 dp in pixels, so at density 2 the finger must travel more than
			// 120 pixels.
			float distance = PULL_DISTANCE * getResources().getDisplayMetrics().density;
			if (deltaY > distance && isListTop() && mOnHeaderRefreshListener != null) {
				mRefreshing = true;
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (-deltaY > distance && isListEnd() && mOnFooterRefreshListener != null) {
				mRefreshing = true;
				mOnFooterRefreshListener.onFooterRefresh(this);
			}
		}
		// Returns true for every event so the rest of an intercepted gesture keeps coming here.
		return true;
	}

	private boolean isListTop() {
		// An empty list counts as both top and end, so a drag either way can trigger a request.
		if (mAdapterView.getChildCount() == 0) {
			return true;
		}
		View first = mAdapterView.getChildAt(0);
		return mAdapterView.getFirstVisiblePosition() == 0
				&& first.getTop() >= mAdapterView.getPaddingTop();
	}

	private boolean isListEnd() {
		if (mAdapterView.getChildCount() == 0) {
			return true;
		}
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
	}

	public void onHeaderRefreshComplete() {
		mRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		mRefreshing = false;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
