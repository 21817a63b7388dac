/*
 * Checks TabTejiaActivity's list against catalogues served by the feed server: category menu
 * loads, pull-down refresh, pull-up paging until the last page, and toasts for failed loads. Each
 * test starts its own server through start, which keeps it in the server field so the @After
 * method can stop it even when an assertion fails. Fixtures.pageSize sets how many products a page
 * holds, which makes the paging counts below predictable.
 */
package com.ixmerex.youhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.entity.TttjBean;
import com.juyouhui.activity.R;

import org.junit.After;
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
public class TabTejiaActivityTest {
	/**
	 * Set by start and stopped after every test.
	 */
	private FeedServer server;

	private TabTejiaActivity start(String catalogue) throws Exception {
		server = StartApp.serve(catalogue);
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		TabTejiaActivity activity = Robolectric.setupActivity(TabTejiaActivity.class);
		StartApp.settle();
		return activity;
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void listsEachMenuCategoryAndOpensItems() throws Exception {
		TabTejiaActivity activity = start(StartApp.SAMPLE);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertEquals(6, list.getAdapter().getCount());

		int[] menu = { R.id.jingxuan1, R.id.nz1, R.id.neiyi1, R.id.peishi1, R.id.nvxie1, R.id.nanzhuang1,
				R.id.muying1, R.id.baihuo1, R.id.meishi1, R.id.shuma1, R.id.meirong1, R.id.cheping1 };
		String[] firsts = { "1001", "1001", "1014", "1007", "1008", "1002", "1006", "1005", "1011", "1003",
				"1010", "1013" };
		for (int i = 0; i < menu.length; i++) {
			TextView item = (TextView) activity.findViewById(menu[i]);
			item.performClick();
			StartApp.settle();
			assertEquals(item.getText(), ((TextView) activity.findViewById(R.id.fenlei_jkj_name)).getText());
			assertEquals(item.getText().toString(), firsts[i], ((TttjBean) list.getAdapter().getItem(0)).getId());
		}

		list.performItemClick(null, 0, 0);
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("车载手机支架", it.getStringExtra("title"));
	}

	@Test
	public void pullsDownToRefreshAndUpToLoadMorePagesUntilTheLast() throws Exception {
		// With 11 per page, the first load fills exactly one page.
		TabTejiaActivity activity = start(Fixtures.pageSize(11));
		View pull = activity.findViewById(R.id.main_pull_refresh_view);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		ListAdapter first = list.getAdapter();
		assertEquals(11, first.getCount());

		Fixtures.drag(pull, 400);
		StartApp.settle();
		// A refresh installs a new adapter rather than changing the old one, yet shows the same
		// first page of 11.
		assertNotSame(first, list.getAdapter());
		assertEquals(11, list.getAdapter().getCount());

		list.setSelection(10);
		ShadowLooper.idleMainLooper();
		Fixtures.drag(pull, -400);
		StartApp.settle();
		// Loading more from the end appends the second page, 11 + 11 = 22; the next attempt adds
		// nothing and shows the no-more toast.
		assertEquals(22, list.getAdapter().getCount());
		list.setSelection(21);
		ShadowLooper.idleMainLooper();
		Fixtures.drag(pull, -400);
		StartApp.settle();
		assertEquals(22, list.getAdapter().getCount());
		assertEquals("没有更多宝贝啦 ~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagesACategoryByItsOwnCountOnTheMainThreadAndRefreshesFromItsFirstPage() throws Exception {
		TabTejiaActivity activity = start(Fixtures.pageSize(1));
		View pull = activity.findViewById(R.id.main_pull_refresh_view);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		activity.findViewById(R.id.nz1).performClick();
		StartApp.settle();
		assertEquals(1, list.getAdapter().getCount());

		// workerDone lets the load's thread finish without running the main looper; the count
		// still at 1 shows the append waits on the main thread until settle runs it.
		Fixtures.drag(pull, -400);
		Fixtures.workerDone();
		assertEquals(1, list.getAdapter().getCount());
		StartApp.settle();
		assertEquals(2, list.getAdapter().getCount());
		// Two more pulls from the end: the first adds the third product, and the second finds no
		// more and shows the toast.
		for (int i = 0; i < 2; i++) {
			list.setSelection(list.getCount() - 1);
			ShadowLooper.idleMainLooper();
			Fixtures.drag(pull, -400);
			StartApp.settle();
		}
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("没有更多宝贝啦 ~", ShadowToast.getTextOfLatestToast());

		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		// Refreshing from the top drops back to the category's first page, 1001 alone; the next
		// pull-up then gives 2 rather than 4, so paging restarts from page one.
		Fixtures.drag(pull, 400);
		StartApp.settle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("1001", ((TttjBean) list.getAdapter().getItem(0)).getId());
		Fixtures.drag(pull, -400);
		StartApp.settle();
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void failedCategoryLoadsSaySo() throws Exception {
		// A catalogue without products makes the category loads fail.
		TabTejiaActivity activity = start(Fixtures.catalogue(c -> c.remove("products")));
		ShadowToast.reset();
		activity.findViewById(R.id.nvxie1).performClick();
		StartApp.settle();
		assertEquals("您的网络不给力哦 ~", ShadowToast.getTextOfLatestToast());
		server.stop();
		activity.findViewById(R.id.jingxuan1).performClick();
		StartApp.settle();
		// One toast from the failed category after the reset, and one from the click made once the
		// server had stopped.
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
