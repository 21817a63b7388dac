/*
 * Runs four list parsers against the sample feed. Each must pack products two to a ProductBean
 * row, with getIs2, getId and getId2 holding the pair, and must leave an odd last product alone in
 * its own row.
 */
package com.alrorio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alrorio.entity.ProductBean;
import com.alrorio.util.HttpUrl;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopfeed.FeedServer;
import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

	@Test
	public void listParsersPairProductsAndLeaveAnOddLastOneSingle() throws Exception {
		FeedServer server = StartApp.serve(StartApp.SAMPLE);
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		Context context = RuntimeEnvironment.getApplication();
		List<List<ProductBean>> lists = Arrays.asList(
				DataService.parseJkj(HttpUrl.jkj_url + "1", context),
				DataService.parseTttj(HttpUrl.tttj_url + "1&cid=6", context).getList(),
				DataService.parseSousuo(HttpUrl.sousuo_url + URLEncoder.encode("手机", "UTF-8"), context).getList(),
				DataService.parseProduct(HttpUrl.zdk_data + "2&page=2", context));
		// Expected first-row pairs and last-row singles per parser, in list order; null means the
		// list holds only the single row, as page 2 of parseProduct does.
		String[] pairs = { "1003+1004", "1003+1004", "1003+1013", null };
		String[] singles = { "1021", "1021", "1021", "1020" };
		for (int i = 0; i < lists.size(); i++) {
			List<ProductBean> rows = lists.get(i);
			ProductBean last = rows.get(rows.size() - 1);
			// Expects two rows when a pair is given, e.g. 1003+1004 then 1021 alone, and one row
			// otherwise; the last row must never be flagged as a pair.
			assertEquals(pairs[i] == null ? 1 : 2, rows.size());
			assertFalse(last.getIs2());
			assertEquals(singles[i], last.getId());
			if (pairs[i] != null) {
				assertTrue(rows.get(0).getIs2());
				assertEquals(pairs[i], rows.get(0).getId() + "+" + rows.get(0).getId2());
			}
		}
		server.stop();
	}
}
