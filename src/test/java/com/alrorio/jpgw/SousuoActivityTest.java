/*
 * Tests the search screen for 款 on a catalogue paged three products at a time. Products pair into
 * rows, so a page gives two rows, and scrolling to the end adds the second page and then the
 * no-more toast. Each of the four sort options, picked from a popup, reloads from the first page
 * with a known first row. Further checks: the list style toggles, style and sort survive a pull
 * refresh, a page fetched off the main thread shows only after the main looper runs, and reaching
 * the end again raises the toast once more.
 */
package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alrorio.adapter.Product2Adapter;
import com.alrorio.adapter.ProductAdapter;
import com.alrorio.entity.ProductBean;
import com.juyouhui.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopfeed.FeedServer;
import shopfeed.Fixtures;
import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class SousuoActivityTest {
	private FeedServer server;

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Joins the ids of the first row's two products, for example "1017,1002".
	 */
	private static String ids(ListAdapter adapter) {
		ProductBean first = (ProductBean) adapter.getItem(0);
		return first.getId() + "," + first.getId2();
	}

	/** Searches for 款 on a catalogue of three products a page and lets the first page load. */
	private SousuoActivity start() throws Exception {
		server = StartApp.serve(Fixtures.pageSize(3));
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		SousuoActivity activity = Robolectric
				.buildActivity(SousuoActivity.class, new Intent().putExtra("content", "款")).setup().get();
		Fixtures.loaded();
		return activity;
	}

	@Test
	public void sortsLoadsMorePagesAndTogglesStyle() throws Exception {
		SousuoActivity activity = start();
		ListView listView = (ListView) activity.findViewById(R.id.listview);
		// Three products pair into two rows, and the second page brings the count to four.
		assertEquals(2, listView.getAdapter().getCount());
		Fixtures.scrollToEnd(listView);
		assertEquals(4, listView.getAdapter().getCount());
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

		int[] sorts = { R.id.renqi, R.id.zuidi, R.id.zuigao, R.id.xiaoliang };
		// These are the first rows expected for renqi, zuidi, zuigao and xiaoliang, in order.
		String[] firstRows = { "1017,1002", "1021,1017", "1015,1008", "1017,1021" };
		for (int i = 0; i < sorts.length; i++) {
			activity.findViewById(R.id.paixu).performClick();
			// Each click on paixu opens a new popup, so the latest popup is the one to click in.
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			popup.getContentView().findViewById(sorts[i]).performClick();
			Fixtures.loaded();
			assertEquals(firstRows[i], ids(listView.getAdapter()));
		}
		// after a sort, load more starts again from the sorted list's page 2
		assertEquals(2, listView.getAdapter().getCount());
		Fixtures.scrollToEnd(listView);
		assertEquals(4, listView.getAdapter().getCount());

		activity.findViewById(R.id.change).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(listView.getAdapter() instanceof Product2Adapter);
		activity.findViewById(R.id.change).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(listView.getAdapter() instanceof ProductAdapter);
	}

	@Test
	public void keepsStyleAndSortThroughRefreshAndTakesPagesOnTheMainThread() throws Exception {
		SousuoActivity activity = start();
		ListView listView = (ListView) activity.findViewById(R.id.listview);
		// Flat style and the zuidi sort are both chosen before the reload, and both must still
		// hold after it.
		activity.findViewById(R.id.change).performClick();
		activity.findViewById(R.id.paixu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.zuidi).performClick();
		Fixtures.loaded();
		assertTrue(listView.getAdapter() instanceof Product2Adapter);
		assertEquals("1021,1017", ids(listView.getAdapter()));

		// Selecting row 1 reaches the end and asks for more. After workerDone the count is still
		// 2; only idling the main looper applies the page and brings it to 4.
		listView.setSelection(1);
		Fixtures.workerDone();
		assertEquals(2, listView.getAdapter().getCount());
		ShadowLooper.idleMainLooper();
		assertEquals(4, listView.getAdapter().getCount());

		// a pull refresh starts the sorted list again from its first page
		listView.setSelection(0);
		ShadowLooper.idleMainLooper();
		// Dragging 400 from the top pulls to refresh, which must reload the first page of the
		// zuidi sort in the flat style.
		Fixtures.drag(listView, 400);
		Fixtures.loaded();
		assertTrue(listView.getAdapter() instanceof Product2Adapter);
		assertEquals("1021,1017", ids(listView.getAdapter()));
		Fixtures.scrollToEnd(listView);
		// After the end is reached, the product at index 2 must be 1004, and the no-more toast is
		// shown.
		assertEquals("1004", ((ProductBean) listView.getAdapter().getItem(2)).getId());
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// the end of the list ends that load more: reaching the end again asks again
		int toasts = ShadowToast.shownToastCount();
		listView.setSelection(0);
		ShadowLooper.idleMainLooper();
		Fixtures.scrollToEnd(listView);
		// Exactly one more toast must appear, showing that load more was asked for again.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}
}
