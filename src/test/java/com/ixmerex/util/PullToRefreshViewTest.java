/*
 * Checks that PullToRefreshView fires its header listener only for a downward drag while the list
 * is at its top, and not again until onHeaderRefreshComplete. Its footer listener must fire only
 * for an upward drag once the last row is selected.
 */
package com.ixmerex.util;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixmerex.youhui.CannotConnectInternetActivity;
import com.juyouhui.activity.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import shopfeed.Fixtures;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

	@Test
	public void refreshesOnlyAtTheTopAndLoadsMoreOnlyAtTheEnd() {
		CannotConnectInternetActivity activity = Robolectric.setupActivity(CannotConnectInternetActivity.class);
		activity.setContentView(R.layout.layout_tejia);
		PullToRefreshView pull = (PullToRefreshView) activity.findViewById(R.id.main_pull_refresh_view);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Forty rows make the list longer than the screen, so its top and its end are different
		// positions.
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Collections.nCopies(40, "宝贝")));
		ShadowLooper.idleMainLooper();
		// Counters for header and footer firings, kept in an array because the lambdas cannot
		// assign locals.
		int[] fired = new int[2];
		pull.setOnHeaderRefreshListener(view -> fired[0]++);
		pull.setOnFooterRefreshListener(view -> fired[1]++);

		Fixtures.drag(pull, -400);
		assertEquals(0, fired[1]);
		Fixtures.drag(pull, 400);
		assertEquals(1, fired[0]);
		// A second pull while the first refresh is still open leaves the count at 1.
		Fixtures.drag(pull, 400);
		assertEquals(1, fired[0]);
		pull.onHeaderRefreshComplete();

		// Selecting the last row and idling the looper puts the list at its end before dragging.
		list.setSelection(39);
		ShadowLooper.idleMainLooper();
		Fixtures.drag(pull, 400);
		assertEquals(1, fired[0]);
		Fixtures.drag(pull, -400);
		assertEquals(1, fired[1]);
	}
}
