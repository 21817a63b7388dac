/*
 * Checks that each of the five shopping shortcuts on the personal screen opens GoodsDetail with
 * its own Taobao mobile URL, and that shezhi opens the settings screen.
 */
package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.juyouhui.activity.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WodeActivityTest {

	@Test
	public void shortcutsOpenTheirTaobaoPagesAndSettings() {
		WodeActivity activity = Robolectric.setupActivity(WodeActivity.class);
		Set<String> urls = new HashSet<String>();
		// Every shortcut must open GoodsDetail with a URL starting with the Taobao mobile host.
		for (int id : new int[] { R.id.taobao, R.id.gouwuche, R.id.dingdan, R.id.wuliu, R.id.shoucang }) {
			activity.findViewById(id).performClick();
			Intent it = shadowOf(activity).getNextStartedActivity();
			assertEquals(GoodsDetail.class.getName(), it.getComponent().getClassName());
			assertTrue(it.getStringExtra("url").startsWith("http://h5.m.taobao.com/"));
			urls.add(it.getStringExtra("url"));
		}
		// Five distinct entries in the set prove that no two shortcuts share a URL.
		assertEquals(5, urls.size());
		// shezhi must start ShezhiActivity.
		activity.findViewById(R.id.shezhi).performClick();
		assertEquals(ShezhiActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
