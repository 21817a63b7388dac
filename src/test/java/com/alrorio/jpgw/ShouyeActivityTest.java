/*
 * Tests the home screen against the sample feed served locally. start serves the sample, reports
 * Wi-Fi, creates the activity and settles, and @After stops the server. The tests cover the
 * favourites grid, the keyword grid, the paired product list, the rotating banner pager and price
 * formatting. They also cover the ten category shortcuts and the category screen they open, with
 * its two list styles and key handling, plus the search box, the keyword clicks, and the item and
 * banner links. rows is shared with ZhutiActivityTest.
 */
package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorio.adapter.Product2Adapter;
import com.alrorio.adapter.ProductAdapter;
import com.alrorio.entity.ProductBean;
import com.juyouhui.activity.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopfeed.FeedServer;
import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ShouyeActivityTest {
	private FeedServer server;

	private ShouyeActivity start() throws Exception {
		server = StartApp.serve(StartApp.SAMPLE);
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		ShouyeActivity activity = Robolectric.setupActivity(ShouyeActivity.class);
		StartApp.settle();
		return activity;
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * getAdapter returns a HeaderViewListAdapter here, so unwrapping it gives the app's own
	 * adapter. Callers cast the result to ProductAdapter for paired rows or Product2Adapter for
	 * the flat style.
	 */
	static Object rows(ListView listView) {
		return ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void showsXihuanKeywordsRotatingBannersAndProductPairs() throws Exception {
		ShouyeActivity activity = start();
		// The favourites grid must hold six items from the sample feed.
		assertEquals(6, ((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount());
		GridView keywords = (GridView) activity.findViewById(R.id.jinri);
		// Each keyword item is a list, and the first element of the one at position 1 is the
		// expected keyword.
		assertEquals("T恤", ((List<?>) keywords.getAdapter().getItem(1)).get(0));
		ProductAdapter products = (ProductAdapter) rows((ListView) activity.findViewById(R.id.listview));
		// ProductAdapter rows hold two products each. getTitle2 is the second product's title, the
		// same title that ll2 passes on in productsAndXihuanOpenTheItemPage.
		assertEquals(3, products.getCount());
		assertEquals("纯棉短袖T恤 男款", ((ProductBean) products.getItem(0)).getTitle2());

		ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager_Sc);
		assertEquals(2, pager.getAdapter().getCount());
		// Rotation runs on real time. The loop sleeps 100 ms and drains the main looper up to 45
		// times, giving the banner about 4.5 seconds to advance, and it stops as soon as the page
		// changes.
		int shown = pager.getCurrentItem();
		for (int i = 0; i < 45 && pager.getCurrentItem() == shown; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertNotEquals(shown, pager.getCurrentItem());
	}

	@Test
	public void oneCharacterPriceGetsDecimal() throws Exception {
		ShouyeActivity activity = start();
		ListView listView = (ListView) activity.findViewById(R.id.listview);
		// The row is built straight from the adapter. A one-character price gets ".0" appended (5
		// shows as ￥5.0), while the two-character 59 shows as ￥59.
		View row = ((ProductAdapter) rows(listView)).getView(1, null, listView);
		assertEquals("￥5.0", ((TextView) row.findViewById(R.id.nowprice)).getText().toString());
		assertEquals("￥59", ((TextView) row.findViewById(R.id.nowprice2)).getText().toString());
	}

	@Test
	public void shortcutsOpenTheirCategoryWhichTogglesStyle() throws Exception {
		ShouyeActivity activity = start();
		int[] shortcuts = { R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7,
				R.id.img8, R.id.img9, R.id.img10 };
		String[] titles = { "数码", "女装", "男装", "家居", "母婴", "鞋包", "配饰", "美妆", "美食", "其他" };
		Intent women = null;
		// Shortcut i must open FenleiActivity with titles[i] and cid i+1, so img1 gives cid 1 and
		// img10 gives cid 10. The intent of the second shortcut is kept in women for the steps
		// below.
		for (int i = 0; i < shortcuts.length; i++) {
			activity.findViewById(shortcuts[i]).performClick();
			Intent it = shadowOf(activity).getNextStartedActivity();
			assertEquals(FenleiActivity.class.getName(), it.getComponent().getClassName());
			assertEquals(titles[i], it.getStringExtra("title"));
			assertEquals(String.valueOf(i + 1), it.getStringExtra("cid"));
			women = i == 1 ? it : women;
		}

		// Replaying the second shortcut's intent opens the category with cid 2, whose first row
		// must pair with the expected product title.
		FenleiActivity fenlei = Robolectric.buildActivity(FenleiActivity.class, women).setup().get();
		StartApp.settle();
		ListView listView = (ListView) fenlei.findViewById(R.id.listview);
		assertEquals("女装", ((TextView) fenlei.findViewById(R.id.title)).getText().toString());
		assertEquals("纯棉无痕内衣套装", ((ProductBean) ((ProductAdapter) rows(listView)).getItem(0)).getTitle2());
		// change switches to the flat Product2Adapter style. Idling the main looper lets the swap
		// land before the adapter is read, and the second change below switches back.
		fenlei.findViewById(R.id.change).performClick();
		ShadowLooper.idleMainLooper();
		Product2Adapter flat = (Product2Adapter) rows(listView);
		View row = flat.getView(1, null, listView);
		assertEquals("￥9.0", ((TextView) row.findViewById(R.id.nowprice2)).getText().toString());
		// In the flat style, row 1 shows ￥9.0, and clicking its lv2 must open GoodsDetailActivity
		// for product 1017.
		row.findViewById(R.id.lv2).performClick();
		Intent detail = shadowOf(fenlei).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1017", detail.getStringExtra("id"));
		fenlei.findViewById(R.id.change).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(rows(listView) instanceof ProductAdapter);
		// A volume key must leave the screen open, while back must finish it.
		fenlei.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(fenlei.isFinishing());
		fenlei.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(fenlei.isFinishing());
	}

	@Test
	public void searchBoxAndHotKeywordsOpenSearch() throws Exception {
		ShouyeActivity activity = start();
		EditText edit = (EditText) activity.findViewById(R.id.edit);
		// An empty box must show the toast and start nothing.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("您还没有输入搜索内容哦 ~", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		edit.setText("款");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(SousuoActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("款", it.getStringExtra("content"));

		GridView keywords = (GridView) activity.findViewById(R.id.jinri);
		// The keyword at position 1 is passed on as the search content.
		keywords.performItemClick(null, 1, 1);
		assertEquals("T恤", shadowOf(activity).getNextStartedActivity().getStringExtra("content"));
	}

	@Test
	public void productsAndXihuanOpenTheItemPage() throws Exception {
		ShouyeActivity activity = start();
		ListView listView = (ListView) activity.findViewById(R.id.listview);
		View row = ((ProductAdapter) rows(listView)).getView(0, null, listView);
		// ll1 and ll2 open the first and second product of row 0: 1001 and 1002.
		row.findViewById(R.id.ll1).performClick();
		assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
		row.findViewById(R.id.ll2).performClick();
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals("1002", it.getStringExtra("id"));
		assertEquals("纯棉短袖T恤 男款", it.getStringExtra("title"));
		((GridView) activity.findViewById(R.id.grid)).performItemClick(null, 1, 1);
		assertEquals("1005", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

		// The intent for 1002 is replayed into GoodsDetailActivity. Its web view must load an item
		// URL carrying that id, and the title must come from the extras.
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, it).setup().get();
		String url = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://cloud.shop.example/goto/item.php?app_id=1&"));
		assertTrue(url, url.contains("&id=1002&sche=alrorio"));
		assertEquals("纯棉短袖T恤 男款", ((TextView) detail.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void bannerOpensItsLinkWithAppParameters() throws Exception {
		ShouyeActivity activity = start();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager_Sc);
		// The second banner is shown and its page clicked. The ad link must get app parameters
		// appended and open in GoodsDetail.
		pager.setCurrentItem(1);
		pager.getChildAt(1).performClick();
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetail.class.getName(), it.getComponent().getClassName());
		String url = it.getStringExtra("url");
		assertTrue(url, url.startsWith("http://www.shopfeed.example/ad/2.html?from=app&app_id=1&app_oid="));
		assertTrue(url, url.endsWith("&app_channel=jpgw&sche=alrorio"));
	}
}
