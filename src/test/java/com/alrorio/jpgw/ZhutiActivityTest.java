/*
 * Tests the topic screen against the sample feed. The list of three topics must be replaced by a
 * new adapter of three after a pull refresh. Clicking the topic at position 1 must open
 * ZkdDataActivity with zid 2, which shows its title and the paired products of that topic and
 * toggles to the flat style. The server is a local variable and is stopped at the end of the test.
 */
package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

import shopfeed.FeedServer;
import shopfeed.Fixtures;
import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ZhutiActivityTest {

	@Test
	public void listsTopicsRefreshesAndOpensATopicsProducts() throws Exception {
		FeedServer server = StartApp.serve(StartApp.SAMPLE);
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		ZhutiActivity activity = Robolectric.setupActivity(ZhutiActivity.class);
		StartApp.settle();
		ListView topics = (ListView) activity.findViewById(R.id.zListView);
		// The adapter is kept so that assertNotSame can prove the refresh installed a new object
		// rather than refilling this one.
		ListAdapter loaded = topics.getAdapter();
		assertEquals(3, loaded.getCount());

		Fixtures.drag(topics, 400);
		// Advancing the main looper clock by one second lets tasks posted with a delay up to that
		// long run before the load is awaited.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Fixtures.loaded();
		assertNotSame(loaded, topics.getAdapter());
		assertEquals(3, topics.getAdapter().getCount());

		// The view for position 1 is built straight from the adapter and clicked, and its topic id
		// must be 2.
		topics.getAdapter().getView(1, null, topics).performClick();
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZkdDataActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("2", it.getStringExtra("zid"));

		ZkdDataActivity zkd = Robolectric.buildActivity(ZkdDataActivity.class, it).setup().get();
		StartApp.settle();
		assertEquals("主题街道", ((TextView) zkd.findViewById(R.id.title)).getText().toString());
		ListView products = (ListView) zkd.findViewById(R.id.listview);
		// ShouyeActivityTest.rows unwraps the header adapter, and the first row must pair products
		// 1002 and 1005.
		ProductBean row = (ProductBean) ((ProductAdapter) ShouyeActivityTest.rows(products)).getItem(0);
		assertEquals("1002+1005", row.getId() + "+" + row.getId2());
		zkd.findViewById(R.id.change).performClick();
		ShadowLooper.idleMainLooper();
		// After change and an idle, the wrapped adapter must be the flat Product2Adapter.
		assertTrue(ShouyeActivityTest.rows(products) instanceof Product2Adapter);
		server.stop();
	}
}
