/*
 * Runs DataParsing against a local feed server with Wi-Fi reported as connected, checking which
 * partner ad is picked for an id and how many banners an ad feed yields, and that both calls give
 * null when nothing matches.
 */
package com.alrorio.adwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alrorio.util.HttpUrl;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopfeed.FeedServer;
import shopfeed.Fixtures;
import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class DataParsingTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void picksTheAppsBrandTwoAdElseTheDefaultAndListsAFeedsAds() throws Exception {
		FeedServer server = StartApp.serve(StartApp.SAMPLE);
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		DataParsing parsing = new DataParsing();
		assertEquals("com.example.bijia", parsing.getAdBlinkData(context, "1").getPackagename());
		ADBean fallback = parsing.getAdBlinkData(context, "7");
		assertEquals("省钱快报", fallback.getAdName());
		assertEquals("http://www.shopfeed.example/app/3", fallback.getAdLink());
		// An empty id matches no ad and gets no default either.
		assertNull(parsing.getAdBlinkData(context, ""));

		List<ADBean> ads = parsing.getNewAd(context, HttpUrl.ad_url);
		assertEquals(2, ads.size());
		assertEquals("品牌特卖", ads.get(1).getAdName());
		server.stop();
	}

	@Test
	public void givesNullWhenNothingMatches() throws Exception {
		FeedServer server = StartApp.serve(Fixtures.catalogue(c -> {
			JSONArray ads = c.getJSONArray("partner_ads");
			// Drops the final partner ad and empties the banner list before the catalogue is
			// served.
			ads.remove(ads.length() - 1);
			c.put("banners", new JSONArray());
		}));
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		DataParsing parsing = new DataParsing();
		// With the last partner ad removed, id 7 finds nothing, so the fallback in the first test
		// came from that entry.
		assertNull(parsing.getAdBlinkData(context, "7"));
		// An empty banner list gives null rather than an empty list.
		assertNull(parsing.getNewAd(context, HttpUrl.ad_url));
		server.stop();
	}
}
