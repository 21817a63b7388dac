package com.ixmerex.youhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmerex.entity.JkjBean;
import com.juyouhui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopfeed.FeedServer;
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
		String[] firsts = { "1001", "1002", "1003", "1005", "1006", "1009", "1007", "1010", "1011", "1013" };
		for (int i = 0; i < menu.length; i++) {
			TextView item = (TextView) activity.findViewById(menu[i]);
			item.performClick();
			StartApp.settle();
			assertEquals(item.getText(), ((TextView) activity.findViewById(R.id.fenlei_jkj_name)).getText());
			assertEquals(item.getText().toString(), firsts[i], ((JkjBean) list.getAdapter().getItem(0)).getId());
		}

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
}
