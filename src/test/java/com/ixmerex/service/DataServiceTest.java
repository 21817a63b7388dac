/*
 * Checks Source's feed readers and DataService's parser against the sample feed: a list page's
 * fields, a later page, the total page count and two category lists. It then checks that bad JSON,
 * an unknown path and, once the server stops, each Source read give null instead of throwing.
 */
package com.ixmerex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.ConnectivityManager;

import com.ixmerex.entity.JkjBean;
import com.ixmerex.entity.TttjBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopfeed.FeedServer;
import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {
	/**
	 * Base of the deals API; each call appends the model name and any page parameter.
	 */
	private static final String TTTJ = "http://api.shopdeals.example/newapps/zhekoubao/api/index.php?model=";

	@Test
	public void parsesListsPagesAndCategoriesAndGivesNullOnFailure() throws Exception {
		FeedServer server = StartApp.serve(StartApp.SAMPLE);
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		List<JkjBean> jkj = Source.getJkj("http://jkjby.shop.example/jkjby/view/etao99.php?cid=3");
		assertEquals(2, jkj.size());
		JkjBean first = jkj.get(0);
		// Joins id, title, current price, original price and picture URL, so one assertion covers
		// all five fields of the first item.
		assertEquals("1002 纯棉短袖T恤 男款 19.9 59 http://img.shopfeed.example/p/1002.jpg", first.getId() + " "
				+ first.getTitle() + " " + first.getNow_price() + " " + first.getOrigin_price() + " " + first.getPic_url());
		List<TttjBean> tttj = Source.getTttj(TTTJ + "tttj_data&page=4");
		assertEquals("1019", tttj.get(0).getId());
		assertEquals("4", Source.getTttjOther(TTTJ + "tttj_data").getTotalPage());
		assertEquals("11", Source.getTttjAndZkbId(TTTJ + "tttj_cate_list").get(2).getId());
		assertEquals("http://jkjby.shop.example/jkjby/view/etao99.php?cid=3",
				Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list").get(1).getId());

		assertNull(DataService.parseJkj("<html>"));
		assertNull(DataService.getByteArrayDataFromServer("http://jkjby.shop.example/unknown.php"));
		// Stopping the server first makes each following read fail at the connection.
		server.stop();
		assertNull(Source.getTttj(TTTJ + "tttj_data"));
		assertNull(Source.getTttjAndZkbId(TTTJ + "tttj_cate_list"));
		assertNull(Source.getJkjId("http://app.api.shop.example/cnine/api/index.php?model=cate_list"));
		assertNull(Source.getAdvices("http://app.api.shopfeed.example/zkb/api/ad.php?app_id=1"));
	}
}
