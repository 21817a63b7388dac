/*
 * Tests the daily-picks list screen. start serves the sample feed and reports Wi-Fi but does not
 * settle, so each test drives the loads itself through Fixtures. The first test walks paging to
 * the end, a pull refresh, filtering by a drawer category without further requests, style
 * toggling, and a refresh failing after the server stops. The second shows that a loaded page is
 * applied only on the main thread and that a failed load more shows the failure toast. Each test
 * stops its own server.
 */
package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.alrorio.adapter.Product2Adapter;
import com.alrorio.adapter.ProductAdapter;
import com.alrorio.entity.ProductBean;
import com.juyouhui.activity.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopfeed.FeedServer;
import shopfeed.Fixtures;
import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class TttjActivityTest {
	private FeedServer server;

	private TttjActivity start() throws Exception {
		server = StartApp.serve(StartApp.SAMPLE);
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		return Robolectric.setupActivity(TttjActivity.class);
	}

	@Test
	public void listsLoadsMoreRefreshesAndFiltersByDrawerCategory() throws Exception {
		TttjActivity activity = start();
		ListView listView = (ListView) activity.findViewById(R.id.zListView);
		Fixtures.scrollToEnd(listView);
		// Scrolling to the end loads every page: 11 rows, then the no-more toast.
		assertEquals(11, listView.getAdapter().getCount());
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

		listView.setSelection(0);
		ShadowLooper.idleMainLooper();
		Fixtures.drag(listView, 400);
		// Besides running pending tasks, this advances the main looper clock by one second, so
		// tasks posted with a delay of up to a second also run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Fixtures.loaded();
		// The refresh must bring the list back to its first page of three rows.
		assertEquals(3, listView.getAdapter().getCount());

		// button opens the drawer: lv2 becomes visible, and the category list holds 11 entries.
		activity.findViewById(R.id.button).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lv2).getVisibility());
		ListView drawer = (ListView) activity.findViewById(R.id.list_drawer);
		assertEquals(11, drawer.getAdapter().getCount());
		// Drawer position 3 filters the list to one row pairing 1007 and 1009.
		drawer.performItemClick(null, 3, 3);
		Fixtures.loaded();
		ProductBean row = (ProductBean) listView.getAdapter().getItem(0);
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("1007+1009", row.getId() + "+" + row.getId2());
		// the category's own list tells that it has no more pages: none past its end is asked for
		int requests = server.requests();
		Fixtures.scrollToEnd(listView);
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, server.requests());

		// Two change clicks switch to Product2Adapter and back to ProductAdapter, each swap
		// applied by idling the main looper.
		activity.findViewById(R.id.change).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(listView.getAdapter() instanceof Product2Adapter);
		activity.findViewById(R.id.change).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(listView.getAdapter() instanceof ProductAdapter);

		// With the server stopped, a refresh from the top must end in the failure toast.
		server.stop();
		listView.setSelection(0);
		ShadowLooper.idleMainLooper();
		Fixtures.drag(listView, 400);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Fixtures.loaded();
		assertTrue(ShadowToast.showedToast("网络不给力哦"));
	}

	@Test
	public void takesPagesOnTheMainThreadAndSaysWhenLoadingMoreFails() throws Exception {
		TttjActivity activity = start();
		ListView listView = (ListView) activity.findViewById(R.id.zListView);
		Fixtures.loaded();
		assertEquals(3, listView.getAdapter().getCount());
		// Selecting row 2, the last of three, asks for more. The count stays 3 after workerDone
		// and reaches 6 only once the main looper idles.
		listView.setSelection(2);
		Fixtures.workerDone();
		assertEquals(3, listView.getAdapter().getCount());
		ShadowLooper.idleMainLooper();
		assertEquals(6, listView.getAdapter().getCount());

		// With the server gone, the next load more must show the failure toast.
		server.stop();
		Fixtures.scrollToEnd(listView);
		assertTrue(ShadowToast.showedToast("网络不给力哦"));
	}
}
