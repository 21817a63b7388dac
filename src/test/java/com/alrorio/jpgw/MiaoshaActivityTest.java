/*
 * Runs the timed-sale screen against a local feed server whose catalogue each test rewrites. start
 * builds time slots as offsets from the current hour and spreads the sample products over them
 * round robin, so the first product id shows which slot was loaded. The tests check which slot is
 * flagged as selected at launch, that tapping a slot moves the flag and reloads products, and the
 * toasts for failed products and for an empty slot list. The server field is shared so that @After
 * can stop the most recent server.
 */
package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alrorio.cache.FileCache;
import com.alrorio.entity.ProductBean;
import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.alrorio.util.HttpUrl;
import com.juyouhui.activity.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopfeed.FeedServer;
import shopfeed.Fixtures;
import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class MiaoshaActivityTest {
	/**
	 * The hour is read once per test instance, and every slot in a test is built relative to this
	 * one value.
	 */
	private final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	private FeedServer server;

	@After
	public void stop() {
		server.stop();
	}

	/** Starts the screen on time slots of the given hours, the sample's products spread over them in turn. */
	private MiaoshaActivity start(int... hours) throws Exception {
		server = StartApp.serve(Fixtures.catalogue(c -> {
			JSONArray slots = new JSONArray();
			for (int h : hours) {
				slots.put(new JSONObject().put("id", String.valueOf(h)).put("title", h + ":00"));
			}
			JSONArray products = c.put("slots", slots).getJSONArray("products");
			// The hours.length guard keeps i % hours.length from dividing by zero when start()
			// gets no hours; products then carry no slot. With three hours, products 0, 1 and 2 go
			// to hours[0], hours[1] and hours[2], and product 3 wraps back to hours[0].
			for (int i = 0; hours.length > 0 && i < products.length(); i++) {
				products.getJSONObject(i).put("slot", String.valueOf(hours[i % hours.length]));
			}
		}));
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		MiaoshaActivity activity = Robolectric.setupActivity(MiaoshaActivity.class);
		StartApp.settle();
		return activity;
	}

	/**
	 * The tests expect the flag to be 1 for the selected slot and 0 for the others.
	 */
	private static int flag(MiaoshaActivity activity, int position) {
		GridView slots = (GridView) activity.findViewById(R.id.gridview);
		return ((ZhaoyizhaoTupianBean) slots.getAdapter().getItem(position)).getFlag();
	}

	/**
	 * Given the round-robin spread in start, this id identifies the slot whose products were
	 * loaded: product index k leads slot k.
	 */
	private static String firstProduct(MiaoshaActivity activity) {
		ListView products = (ListView) activity.findViewById(R.id.gridview1);
		return ((ProductBean) products.getAdapter().getItem(0)).getId();
	}

	@Test
	public void selectsTheHoursSlotAndSwitchesOnTap() throws Exception {
		// Slots are at hour-1, hour and hour+1. Position 1 holds the current hour and must be
		// selected, and its first product is the second sample product, 1002.
		MiaoshaActivity activity = start(hour - 1, hour, hour + 1);
		assertEquals(3, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(1, flag(activity, 1));
		assertEquals("1002", firstProduct(activity));

		((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		Fixtures.loaded();
		assertEquals(0, flag(activity, 1));
		assertEquals(1, flag(activity, 2));
		assertEquals("1003", firstProduct(activity));
	}

	@Test
	public void takesTheNextSlotWhenTheHourHasNone() throws Exception {
		// No slot matches the current hour, so the test expects position 0 (hour+1) to be chosen.
		MiaoshaActivity activity = start(hour + 1, hour + 2);
		assertEquals(1, flag(activity, 0));
		assertEquals("1001", firstProduct(activity));
	}

	@Test
	public void looksPastAsManyHoursAsThereAreSlotsAndElseTakesTheFirst() throws Exception {
		// With slots at hour-1 and hour+3, position 1, the later slot, is expected to be chosen.
		MiaoshaActivity activity = start(hour - 1, hour + 3);
		assertEquals(1, flag(activity, 1));
		assertEquals("1002", firstProduct(activity));
		// The first server is stopped here because the next start overwrites the field, and @After
		// stops only the latest server.
		server.stop();

		// The cache file kept under HttpUrl.xianshi_time is deleted before the second launch, so
		// that launch is expected to see the new slots. With both slots before the hour, the first
		// slot is expected.
		new FileCache(activity).getFile(HttpUrl.xianshi_time).delete();
		activity = start(hour - 2, hour - 1);
		assertEquals(1, flag(activity, 0));
		assertEquals("1001", firstProduct(activity));
	}

	@Test
	public void saysSoWhenTheSlotsProductsFail() throws Exception {
		// Removing the products array makes the slot's product load fail. The screen must then
		// show its tilde-ended failure toast and hide relativeLayoutPB. server is set directly so
		// that @After still stops it.
		server = StartApp.serve(Fixtures.catalogue(c -> c.remove("products")));
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		MiaoshaActivity activity = Robolectric.setupActivity(MiaoshaActivity.class);
		StartApp.settle();
		assertEquals("网络不给力哦~", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutPB).getVisibility());
	}

	@Test
	public void saysSoWhenThereAreNoSlots() throws Exception {
		// With no hours, the catalogue gets an empty slot array and no product gets a slot field.
		start();
		assertEquals("这个点还没有宝贝哦~", ShadowToast.getTextOfLatestToast());
	}
}
