/*
 * Stand-in for the zrc.widget pull-to-refresh ListView (not served by Maven Central): pulling down at the top
 * starts a refresh, reaching the end of the list once load more is started starts a load; each stays started
 * until the app reports that it ended.
 */
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Two flags decide whether a start may fire: refreshing is set by a qualifying pull and cleared by
 * setRefreshSuccess or setRefreshFail, and loading is set when scrolling shows the last item and
 * cleared by setLoadMoreSuccess or by a new adapter.
 */
public class ZrcListView extends ListView {
	private static final int PULL_DISTANCE = 60;
	private OnStartListener onRefreshStart;
	private OnStartListener onLoadMoreStart;
	private volatile boolean refreshing = false;
	private volatile boolean loading = false;
	private boolean loadMoreEnabled = false;
	private float downY;

	public interface OnStartListener {
		void onStart();
	}

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (loadMoreEnabled && !loading && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& onLoadMoreStart != null) {
					loading = true;
					onLoadMoreStart.onStart();
				}
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing
				&& ev.getY() - downY > PULL_DISTANCE * getResources().getDisplayMetrics().density
				&& getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop())
				&& onRefreshStart != null) {
			refreshing = true;
			onRefreshStart.onStart();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		loading = false;
		super.setAdapter(adapter);
	}

	public void setHeadable(SimpleHeader header) {
	}

	public void setFootable(SimpleFooter footer) {
	}

	public void startLoadMore() {
		loadMoreEnabled = true;
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		onRefreshStart = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		onLoadMoreStart = listener;
	}

	public void setRefreshSuccess() {
		refreshing = false;
	}

	public void setRefreshFail(String msg) {
		refreshing = false;
	}

	public void setLoadMoreSuccess() {
		loading = false;
	}
}
