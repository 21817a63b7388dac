/*
 * Checks TabJkjActivity against the feed server. The first load shows six products, and each
 * side-menu item reloads the list with its category and shows its name in the header. A row opens
 * GoodsDetailActivity with the item's title and URL. A second test serves an edited catalogue
 * whose category loads fail, expecting one toast per attempt while the list keeps its earlier
 * rows. It also checks that dragging the content sideways opens the menu.
 */
package com.ixmerex.youhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.entity.JkjBean;
import com.juyouhui.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopfeed.FeedServer;
import shopfeed.Fixtures;
import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class TabJkjActivityTest {

	@Test
	public void listsTheDefaultListEachMenuCategoryAndOpensItems() throws Exception {
		FeedServer server = StartApp.serve(StartApp.SAMPLE);
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		TabJkjActivity activity = Robolectric.setupActivity(TabJkjActivity.class);
		StartApp.settle();
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		assertEquals(6, list.getAdapter().getCount());

		int[] menu = { R.id.nz, R.id.nanz, R.id.shuma, R.id.jiaju, R.id.muying, R.id.peishi, R.id.xiebao,
				R.id.meizhuang, R.id.meishi, R.id.qita };
		// Expected first product id after each menu click, in the same order as menu.
		String[] firsts = { "1001", "1002", "1003", "1005", "1006", "1009", "1007", "1010", "1011", "1013" };
		for (int i = 0; i < menu.length; i++) {
			TextView item = (TextView) activity.findViewById(menu[i]);
			item.performClick();
			StartApp.settle();
			assertEquals(item.getText(), ((TextView) activity.findViewById(R.id.fenlei_jkj_name)).getText());
			assertEquals(item.getText().toString(), firsts[i], ((JkjBean) list.getAdapter().getItem(0)).getId());
		}

		// The list now holds the last category, qita, whose first row is 1013, hence the title and
		// id expected below.
		list.performItemClick(null, 0, 0);
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("车载手机支架", it.getStringExtra("title"));
		String url = it.getStringExtra("url");
		assertTrue(url, url.startsWith("http://cloud.shop.example/goto/item.php?app_id=1&app_oid="));
		assertTrue(url, url.endsWith("&id=1013&sche=alrorio"));

		activity.findViewById(R.id.rightimg).performClick();
		assertEquals(SousuoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		server.stop();
	}

	@Test
	public void failedCategoryLoadsKeepTheListAndDraggingOpensTheMenu() throws Exception {
		// Replaces jkj_categories with one entry pointing at the unknown.php path, so the category
		// loads below fail.
		FeedServer server = StartApp.serve(Fixtures.catalogue(c -> c.put("jkj_categories",
				new JSONArray().put(new JSONObject().put("id", "http://jkjby.shop.example/unknown.php")))));
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		TabJkjActivity activity = Robolectric.setupActivity(TabJkjActivity.class);
		StartApp.settle();
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		for (int item : new int[] { R.id.nz, R.id.qita }) {
			// Resetting before each click makes the latest toast belong to that click.
			ShadowToast.reset();
			activity.findViewById(item).performClick();
			StartApp.settle();
			assertEquals("您的网络不给力哦 ~", ShadowToast.getTextOfLatestToast());
		}
		server.stop();
		activity.findViewById(R.id.nz).performClick();
		StartApp.settle();
		// One toast from qita after the last reset, plus one from this click made after the server
		// stopped.
		assertEquals(2, ShadowToast.shownToastCount());
		list.performItemClick(null, 0, 0);
		// Row 0 still holds 1001 from the first load, showing the failed loads left the list
		// alone.
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("&id=1001&sche=alrorio"));

		// a drag that pulls the menu out past its half opens it whole
		View content = activity.findViewById(R.id.content3);
		View menu = activity.findViewById(R.id.menu3);
		int width = menu.getLayoutParams().width;
		View.OnTouchListener touch = shadowOf(content).getOnTouchListener();
		touch.onTouch(content, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
		// Moving right by three quarters of the menu width, e.g. 300 px for a 400 px menu, passes
		// the halfway point; after release the menu's left margin must settle at 0, fully open.
		touch.onTouch(content, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, width * 3 / 4, 10, 0));
		touch.onTouch(content, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, width * 3 / 4, 10, 0));
		StartApp.settle();
		assertEquals(0, ((LinearLayout.LayoutParams) menu.getLayoutParams()).leftMargin);
	}
}
